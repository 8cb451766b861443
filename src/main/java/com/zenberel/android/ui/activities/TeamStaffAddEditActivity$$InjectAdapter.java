/*
 * Dagger binding that supplies TeamStaffAddEditActivity with its DataManager and ImageLoader
 * fields. attach looks up bindings for those two types and for the members of
 * ImageCaptureZenberelActivity. getDependencies reports all three as member-injection
 * dependencies. injectMembers fills the two fields and then hands the object to the superclass
 * binding. attach must run before get or injectMembers, because the three binding fields stay null
 * until then.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TeamStaffAddEditActivity$$InjectAdapter extends Binding<TeamStaffAddEditActivity> implements MembersInjector<TeamStaffAddEditActivity>, Provider<TeamStaffAddEditActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ImageCaptureZenberelActivity> superBinding;

  public TeamStaffAddEditActivity$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get builds a new activity;
    // the members key lets callers that only need field injection find it.
    super("com.zenberel.android.ui.activities.TeamStaffAddEditActivity", "members/com.zenberel.android.ui.activities.TeamStaffAddEditActivity", false, TeamStaffAddEditActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamStaffAddEditActivity.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TeamStaffAddEditActivity.class, getClass().getClassLoader());
    // Requested by its members key, so this binding only sets the superclass's own injected fields
    // and never constructs an instance.
    superBinding = (Binding<ImageCaptureZenberelActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ImageCaptureZenberelActivity", TeamStaffAddEditActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(superBinding);
  }

  @Override
  public TeamStaffAddEditActivity get() {
    TeamStaffAddEditActivity result = new TeamStaffAddEditActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamStaffAddEditActivity object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    superBinding.injectMembers(object);
  }

}
