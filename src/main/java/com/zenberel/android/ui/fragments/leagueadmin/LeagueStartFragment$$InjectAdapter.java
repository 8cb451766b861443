/*
 * Dagger binding that builds and injects LeagueStartFragment. attach looks up an image loader
 * binding and a members-only binding for the base fragment. get builds a fragment with the
 * no-argument constructor and injects it. injectMembers sets mImageLoader, then passes the same
 * object to the base binding for inherited fields. attach must run before get or injectMembers,
 * since both read the bindings it stores.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LeagueStartFragment$$InjectAdapter extends Binding<LeagueStartFragment> implements Provider<LeagueStartFragment>, MembersInjector<LeagueStartFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<BaseLeagueAdminFragment> supertype;

  public LeagueStartFragment$$InjectAdapter() {
    // The "members/" key lets callers ask for field injection alone, and NOT_SINGLETON makes each
    // get return a new fragment.
    super("com.zenberel.android.ui.fragments.leagueadmin.LeagueStartFragment", "members/com.zenberel.android.ui.fragments.leagueadmin.LeagueStartFragment", NOT_SINGLETON, LeagueStartFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", LeagueStartFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseLeagueAdminFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueadmin.BaseLeagueAdminFragment", LeagueStartFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because the constructor takes no arguments.
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LeagueStartFragment get() {
    LeagueStartFragment result = new LeagueStartFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LeagueStartFragment object) {
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
