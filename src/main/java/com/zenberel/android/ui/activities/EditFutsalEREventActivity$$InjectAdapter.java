/*
 * Creates EditFutsalEREventActivity objects and fills in their injected fields for the Dagger
 * object graph. attach looks up a DataManager binding and a binding for the members of the
 * EditEREventActivity parent. getDependencies reports both bindings for the linker's graph check.
 * get and injectMembers read those bindings, so attach has to run before either of them.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.zenberel.android.ui.activities.EditFutsalEREventActivity}'s
 * members.
 */
public final class EditFutsalEREventActivity$$InjectAdapter extends Binding<EditFutsalEREventActivity> implements MembersInjector<EditFutsalEREventActivity>, Provider<EditFutsalEREventActivity> {
  /**
   * Null until attach resolves it by the DataManager key.
   */
  private Binding<DataManager> mDataManager;
  /**
   * Members binding of the parent class, so that fields declared on EditEREventActivity get
   * injected too.
   */
  private Binding<EditEREventActivity> supertype;

  public EditFutsalEREventActivity$$InjectAdapter() {
    // Passes the provider key, the "members/" key and false for the singleton flag, so each get()
    // builds a new activity.
    super("com.zenberel.android.ui.activities.EditFutsalEREventActivity", "members/com.zenberel.android.ui.activities.EditFutsalEREventActivity", false, com.zenberel.android.ui.activities.EditFutsalEREventActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", EditFutsalEREventActivity.class, getClass().getClassLoader());
    // Requested by its "members/" key because only the parent's fields are injected here, never a
    // parent instance.
    supertype = (Binding<EditEREventActivity>)linker.requestBinding("members/com.zenberel.android.ui.activities.EditEREventActivity", EditFutsalEREventActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve dependencies of a type.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set and none into getBindings, because the activity has a
    // no-argument constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditFutsalEREventActivity get() {
    EditFutsalEREventActivity result = new EditFutsalEREventActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditFutsalEREventActivity object) {
    object.mDataManager = mDataManager.get();
    // Sets this class's own field first, then hands the same object to the parent's binding.
    supertype.injectMembers(object);
  }

}
