/*
 * Dagger binding that creates and injects EditVolleyballEREventActivity. attach looks up two
 * bindings through the Linker: the DataManager binding and the members binding of the
 * EditEREventActivity supertype. getDependencies reports both as member-injection dependencies.
 * injectMembers sets mDataManager and then delegates to the supertype binding. get constructs a
 * new activity and runs injectMembers on it, so attach must have run first or both bindings are
 * still null.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for com.zenberel.android.ui.activities.EditVolleyballEREventActivity.
 */
public final class EditVolleyballEREventActivity$$InjectAdapter extends Binding<EditVolleyballEREventActivity> implements MembersInjector<EditVolleyballEREventActivity>, Provider<EditVolleyballEREventActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<EditEREventActivity> supertype;

  public EditVolleyballEREventActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.EditVolleyballEREventActivity", "members/com.zenberel.android.ui.activities.EditVolleyballEREventActivity", false, EditVolleyballEREventActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", EditVolleyballEREventActivity.class, getClass().getClassLoader());
    supertype = (Binding<EditEREventActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.EditEREventActivity", EditVolleyballEREventActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditVolleyballEREventActivity get() {
    EditVolleyballEREventActivity result = new EditVolleyballEREventActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditVolleyballEREventActivity object) {
    object.mDataManager = mDataManager.get();
    // The supertype binding runs after this class's own field is set, so fields declared in
    // EditEREventActivity are filled by that class's adapter.
    supertype.injectMembers(object);
  }

}
