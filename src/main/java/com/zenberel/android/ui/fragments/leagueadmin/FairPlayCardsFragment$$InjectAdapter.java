/*
 * Dagger binding that creates FairPlayCardsFragment instances and fills their injected fields.
 * attach must run first. It looks up the ImageLoader binding and the members binding of
 * BaseLeagueAdminRecycleViewFragment, and both fields stay null until then. getDependencies
 * reports both as member-injection dependencies. get builds a fragment with the no-argument
 * constructor and passes it to injectMembers, which sets the image loader and then lets the
 * base-class binding inject the inherited fields.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FairPlayCardsFragment$$InjectAdapter extends Binding<FairPlayCardsFragment> implements MembersInjector<FairPlayCardsFragment>, Provider<FairPlayCardsFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<BaseLeagueAdminRecycleViewFragment> supertype;

  public FairPlayCardsFragment$$InjectAdapter() {
    super("com.zenberel.android.ui.fragments.leagueadmin.FairPlayCardsFragment", "members/com.zenberel.android.ui.fragments.leagueadmin.FairPlayCardsFragment", false, FairPlayCardsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", FairPlayCardsFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseLeagueAdminRecycleViewFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueadmin.BaseLeagueAdminRecycleViewFragment", FairPlayCardsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FairPlayCardsFragment get() {
    FairPlayCardsFragment result = new FairPlayCardsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FairPlayCardsFragment object) {
    object.mImageLoader = mImageLoader.get();
    // Base-class fields are filled after this class's own field, by the members binding requested
    // in attach.
    supertype.injectMembers(object);
  }
}
