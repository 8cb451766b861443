/*
 * Supplies TeamsFragment to Dagger. attach looks up bindings for DataManager, ImageLoader and
 * BaseClubAdminFragment's members from the linker, and getDependencies reports them. get and
 * injectMembers then fill the two fields and pass the same object to the supertype binding. attach
 * must run before get or injectMembers, because the three binding fields stay null until it does.
 */
package com.zenberel.android.ui.fragments.clubadmin;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TeamsFragment$$InjectAdapter extends Binding<TeamsFragment> implements MembersInjector<TeamsFragment>, Provider<TeamsFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<BaseClubAdminFragment> supertype;

  public TeamsFragment$$InjectAdapter() {
    // The first key is the provides key and the second the members key; false marks the binding as
    // not a singleton.
    super("com.zenberel.android.ui.fragments.clubadmin.TeamsFragment", "members/com.zenberel.android.ui.fragments.clubadmin.TeamsFragment", false, TeamsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamsFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TeamsFragment.class, getClass().getClassLoader());
    // The trailing false and true are the mustHaveInjections and library flags, so a superclass
    // without injected fields still links.
    supertype = (Binding<BaseClubAdminFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.clubadmin.BaseClubAdminFragment", TeamsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go only in the members set, since get just calls the no-arg constructor and then
    // injectMembers.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamsFragment get() {
    TeamsFragment result = new TeamsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamsFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
