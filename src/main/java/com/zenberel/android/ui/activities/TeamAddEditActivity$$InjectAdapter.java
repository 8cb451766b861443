/*
 * Dagger 1 binding that creates TeamAddEditActivity and fills its injected fields. attach resolves
 * the DataManager and ImageLoader bindings and the members binding of
 * ImageCaptureZenberelActivity. getDependencies reports all three for graph checking.
 * injectMembers fills the two fields and then hands the object to the supertype binding. attach
 * has to run before get or injectMembers, because the binding fields are null until it does.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TeamAddEditActivity$$InjectAdapter extends Binding<TeamAddEditActivity> implements MembersInjector<TeamAddEditActivity>, Provider<TeamAddEditActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ImageCaptureZenberelActivity> supertype;

  public TeamAddEditActivity$$InjectAdapter() {
    // The first key is used when the activity is provided and the second when only its fields are
    // injected; false marks the binding as not a singleton.
    super("com.zenberel.android.ui.activities.TeamAddEditActivity", "members/com.zenberel.android.ui.activities.TeamAddEditActivity", false, TeamAddEditActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamAddEditActivity.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TeamAddEditActivity.class, getClass().getClassLoader());
    // The trailing false and true are mustHaveInjections and library, so linking does not fail if
    // the ancestor declares no injected fields of its own.
    supertype = (Binding<ImageCaptureZenberelActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ImageCaptureZenberelActivity", TeamAddEditActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamAddEditActivity get() {
    TeamAddEditActivity result = new TeamAddEditActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamAddEditActivity object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // Inherited fields are injected last, after this class's own two fields.
    supertype.injectMembers(object);
  }

}
