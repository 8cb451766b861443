/*
 * Supplies Dagger with the dependencies of EditHandballEREventActivity. attach resolves a binding
 * for DataManager and a members binding for the EditEREventActivity supertype, and getDependencies
 * reports both as members dependencies. injectMembers fills the activity's own mDataManager and
 * then hands the object to the supertype binding. get builds the activity with its no-argument
 * constructor and injects it the same way.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EditHandballEREventActivity$$InjectAdapter extends Binding<EditHandballEREventActivity> implements MembersInjector<EditHandballEREventActivity>, Provider<EditHandballEREventActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<EditEREventActivity> supertype;

  public EditHandballEREventActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for a non-singleton binding, and
    // the class that requires it.
    super("com.zenberel.android.ui.activities.EditHandballEREventActivity", "members/com.zenberel.android.ui.activities.EditHandballEREventActivity", false, EditHandballEREventActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", EditHandballEREventActivity.class, getClass().getClassLoader());
    // The false flag lets EditEREventActivity have no injected members of its own without the
    // request failing.
    supertype = (Binding<EditEREventActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.EditEREventActivity", EditHandballEREventActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditHandballEREventActivity get() {
    EditHandballEREventActivity result = new EditHandballEREventActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditHandballEREventActivity object) {
    // The activity's own field is set first, then the supertype binding fills the fields declared
    // on EditEREventActivity.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
