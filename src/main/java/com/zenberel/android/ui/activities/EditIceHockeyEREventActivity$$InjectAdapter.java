/*
 * Supplies Dagger with the dependencies of EditIceHockeyEREventActivity. attach looks up a
 * DataManager binding and a members binding for EditEREventActivity, and getDependencies lists
 * both under members injection. injectMembers assigns the activity's own mDataManager and then
 * passes the object on to the supertype binding. get creates the activity through its no-argument
 * constructor and injects it before returning it.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EditIceHockeyEREventActivity$$InjectAdapter extends Binding<EditIceHockeyEREventActivity> implements MembersInjector<EditIceHockeyEREventActivity>, Provider<EditIceHockeyEREventActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<EditEREventActivity> supertype;

  public EditIceHockeyEREventActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key, false so every get yields a new
    // instance, and the class requiring the binding.
    super("com.zenberel.android.ui.activities.EditIceHockeyEREventActivity", "members/com.zenberel.android.ui.activities.EditIceHockeyEREventActivity", false, EditIceHockeyEREventActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", EditIceHockeyEREventActivity.class, getClass().getClassLoader());
    // Passing false lets the supertype have no injected members of its own without failing the
    // request.
    supertype = (Binding<EditEREventActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.EditEREventActivity", EditIceHockeyEREventActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditIceHockeyEREventActivity get() {
    EditIceHockeyEREventActivity result = new EditIceHockeyEREventActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditIceHockeyEREventActivity object) {
    // This subclass field is filled before the supertype binding injects the members declared on
    // EditEREventActivity.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
