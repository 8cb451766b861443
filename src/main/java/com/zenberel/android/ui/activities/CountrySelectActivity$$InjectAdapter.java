/*
 * Supplies and fills CountrySelectActivity instances for a Dagger object graph. attach looks up
 * the DataManager binding and the base-activity member binding through the Linker. injectMembers
 * sets mDataManager, then lets the base-activity binding fill the inherited fields. attach must
 * run before get or injectMembers, because both binding fields are null until then.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CountrySelectActivity$$InjectAdapter extends Binding<CountrySelectActivity> implements Provider<CountrySelectActivity>, MembersInjector<CountrySelectActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public CountrySelectActivity$$InjectAdapter() {
    // Registers the provide key and the "members/" key; false marks this binding as not a
    // singleton.
    super("com.zenberel.android.ui.activities.CountrySelectActivity", "members/com.zenberel.android.ui.activities.CountrySelectActivity", false, com.zenberel.android.ui.activities.CountrySelectActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", com.zenberel.android.ui.activities.CountrySelectActivity.class, getClass().getClassLoader());
    // The supertype binding is requested so that fields injected into ZenberelBaseActivity are
    // filled as well.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", com.zenberel.android.ui.activities.CountrySelectActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go to the members-injection set, because get builds the activity with its no-argument
    // constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.zenberel.android.ui.activities.CountrySelectActivity get() {
    com.zenberel.android.ui.activities.CountrySelectActivity result = new com.zenberel.android.ui.activities.CountrySelectActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.zenberel.android.ui.activities.CountrySelectActivity object) {
    object.mDataManager = mDataManager.get();
    // The subclass field is set first, then the fields declared on ZenberelBaseActivity.
    supertype.injectMembers(object);
  }

}
