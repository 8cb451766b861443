/*
 * Supplies and fills FairPlayCardsFragment objects for Dagger's object graph. The linker first
 * calls attach, which looks up the ImageLoader binding and the members binding of
 * BaseLeagueOrganizerFragment. getDependencies reports both, so they are linked before either is
 * used. get builds a fragment with the no-argument constructor and passes it to injectMembers.
 * injectMembers sets the image loader and then lets the parent-class binding fill the inherited
 * fields of the same object.
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FairPlayCardsFragment$$InjectAdapter extends Binding<FairPlayCardsFragment> implements MembersInjector<FairPlayCardsFragment>, Provider<FairPlayCardsFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<BaseLeagueOrganizerFragment> supertype;

  public FairPlayCardsFragment$$InjectAdapter() {
    // Dagger 1's Binding takes the provide key, the members key, a singleton flag and the
    // requiring class. Passing false means every get() call returns a new fragment.
    super("com.zenberel.android.ui.fragments.leagueorganizer.FairPlayCardsFragment", "members/com.zenberel.android.ui.fragments.leagueorganizer.FairPlayCardsFragment", false, com.zenberel.android.ui.fragments.leagueorganizer.FairPlayCardsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", com.zenberel.android.ui.fragments.leagueorganizer.FairPlayCardsFragment.class, getClass().getClassLoader());
    // The members binding of the parent class injects the fields that FairPlayCardsFragment
    // inherits. The false argument lets that class have no injectable members of its own.
    supertype = (Binding<BaseLeagueOrganizerFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueorganizer.BaseLeagueOrganizerFragment", com.zenberel.android.ui.fragments.leagueorganizer.FairPlayCardsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are needed only for member injection, so neither goes into getBindings. get()
    // reaches them through injectMembers.
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.zenberel.android.ui.fragments.leagueorganizer.FairPlayCardsFragment get() {
    com.zenberel.android.ui.fragments.leagueorganizer.FairPlayCardsFragment result = new com.zenberel.android.ui.fragments.leagueorganizer.FairPlayCardsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.zenberel.android.ui.fragments.leagueorganizer.FairPlayCardsFragment object) {
    // Order matters: the subclass field is set first, then the parent-class binding fills the
    // inherited fields.
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
