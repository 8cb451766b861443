/*
 * Creates EditFootballEREventActivity objects and fills in their injected fields for the Dagger
 * object graph. attach looks up one binding for DataManager and one for the members of the
 * EditEREventActivity parent. getDependencies reports both bindings so the linker can check the
 * graph. get and injectMembers read those bindings, so attach has to run before either of them.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.zenberel.android.ui.activities.EditFootballEREventActivity}'s
 * members.
 */
public final class EditFootballEREventActivity$$InjectAdapter extends Binding<EditFootballEREventActivity> implements MembersInjector<EditFootballEREventActivity>, Provider<EditFootballEREventActivity> {
  /**
   * Null until attach resolves it by the DataManager key.
   */
  private Binding<DataManager> mDataManager;
  /**
   * Members binding of the parent class, so that fields declared on EditEREventActivity also get
   * injected.
   */
  private Binding<EditEREventActivity> supertype;

  public EditFootballEREventActivity$$InjectAdapter() {
    // Passes the provider key, the "members/" key and false for the singleton flag, so each get()
    // builds a new activity.
    super("com.zenberel.android.ui.activities.EditFootballEREventActivity", "members/com.zenberel.android.ui.activities.EditFootballEREventActivity", false, com.zenberel.android.ui.activities.EditFootballEREventActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", EditFootballEREventActivity.class, getClass().getClassLoader());
    // Requested by its "members/" key because only the parent's fields are needed here, never a
    // parent instance.
    supertype = (Binding<EditEREventActivity>)linker.requestBinding("members/com.zenberel.android.ui.activities.EditEREventActivity", EditFootballEREventActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve dependencies of a type.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set and none into getBindings, because the activity is
    // built with its no-argument constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditFootballEREventActivity get() {
    EditFootballEREventActivity result = new EditFootballEREventActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditFootballEREventActivity object) {
    object.mDataManager = mDataManager.get();
    // Sets this class's own field first, then hands the same object to the parent's binding.
    supertype.injectMembers(object);
  }

}
