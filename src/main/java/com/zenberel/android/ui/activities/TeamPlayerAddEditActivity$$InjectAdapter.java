/*
 * Connects TeamPlayerAddEditActivity to Dagger: attach looks up bindings for DataManager,
 * ImageLoader and the members of ImageCaptureZenberelActivity, and injectMembers copies the first
 * two into the activity's fields before handing the object to the superclass binding. get builds
 * an activity with its no-argument constructor and injects it the same way.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<T>} implementation which injects members for
 * {@code T}'s supertype, and also acts as a
 * {@code Provider<T>} and a {@code MembersInjector<T>}.
 */
public final class TeamPlayerAddEditActivity$$InjectAdapter extends Binding<TeamPlayerAddEditActivity>
    implements MembersInjector<TeamPlayerAddEditActivity>, Provider<TeamPlayerAddEditActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ImageCaptureZenberelActivity> supertype;

  public TeamPlayerAddEditActivity$$InjectAdapter() {
    // The first key lets the class be requested as a provided instance and the second as a
    // members-only injection; false marks it as not a singleton, so each get call returns a new
    // activity.
    super("com.zenberel.android.ui.activities.TeamPlayerAddEditActivity", "members/com.zenberel.android.ui.activities.TeamPlayerAddEditActivity", false, TeamPlayerAddEditActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before get or injectMembers, because both call these bindings, which stay
    // null until the Linker fills them in.
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamPlayerAddEditActivity.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TeamPlayerAddEditActivity.class, getClass().getClassLoader());
    supertype = (Binding<ImageCaptureZenberelActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ImageCaptureZenberelActivity", TeamPlayerAddEditActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set because get takes no constructor arguments, so getBindings
    // is left empty.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamPlayerAddEditActivity get() {
    TeamPlayerAddEditActivity result = new TeamPlayerAddEditActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamPlayerAddEditActivity object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
