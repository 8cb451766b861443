/*
 * Dagger 1 binding for ClubAboutFragment. attach looks up the ImageLoader binding and the
 * BaseClubAdminFragment members binding, and get builds the fragment with its no-argument
 * constructor. injectMembers sets mImageLoader and then hands the object to the superclass
 * binding. attach must run first, because both binding fields are null until then.
 */
package com.zenberel.android.ui.fragments.clubadmin;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ClubAboutFragment$$InjectAdapter extends Binding<ClubAboutFragment> implements MembersInjector<ClubAboutFragment>, Provider<ClubAboutFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<BaseClubAdminFragment> supertype;

  public ClubAboutFragment$$InjectAdapter() {
    super("com.zenberel.android.ui.fragments.clubadmin.ClubAboutFragment", "members/com.zenberel.android.ui.fragments.clubadmin.ClubAboutFragment", false, ClubAboutFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ClubAboutFragment.class, getClass().getClassLoader());
    // Asks for the superclass's members binding, so any fields it declares for injection are
    // filled through this adapter as well.
    supertype = (Binding<BaseClubAdminFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.clubadmin.BaseClubAdminFragment", ClubAboutFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ClubAboutFragment get() {
    ClubAboutFragment result = new ClubAboutFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ClubAboutFragment object) {
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
