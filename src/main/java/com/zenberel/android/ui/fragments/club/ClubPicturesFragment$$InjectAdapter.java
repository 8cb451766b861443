/*
 * Dagger binding that builds ClubPicturesFragment and injects its members. attach resolves the
 * ImageLoader binding and the members binding of BaseLeagueAdminFragment, so it must run before
 * get or injectMembers. get makes a fragment with the no-argument constructor and injects it,
 * setting mImageLoader and then handing the inherited fields to the supertype binding.
 */
package com.zenberel.android.ui.fragments.club;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.ui.fragments.leagueadmin.BaseLeagueAdminFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ClubPicturesFragment$$InjectAdapter extends Binding<ClubPicturesFragment> implements Provider<ClubPicturesFragment>, MembersInjector<ClubPicturesFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<BaseLeagueAdminFragment> supertype;

  public ClubPicturesFragment$$InjectAdapter() {
    // Registers the class under its provider key and its members key, and marks it as not a
    // singleton, so each get call builds a new fragment.
    super("com.zenberel.android.ui.fragments.club.ClubPicturesFragment", "members/com.zenberel.android.ui.fragments.club.ClubPicturesFragment", false, ClubPicturesFragment.class);
  }

  @Override public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ClubPicturesFragment.class, getClass().getClassLoader());
    // Asks for the members-only binding of the superclass, so its injected fields are filled
    // without building a separate instance.
    supertype = (Binding<BaseLeagueAdminFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueadmin.BaseLeagueAdminFragment", ClubPicturesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported as member-injection dependencies, because the fragment receives
    // them through fields, not through its constructor.
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override public ClubPicturesFragment get() {
    ClubPicturesFragment result = new ClubPicturesFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ClubPicturesFragment object) {
    object.mImageLoader = mImageLoader.get();
    // The subclass field is set first, then the superclass binding fills the inherited fields of
    // the same object.
    supertype.injectMembers(object);
  }

}
