/*
 * Dagger 1 binding that creates and fills a LeagueActivity. attach resolves the DataManager
 * binding and the base-class members binding through the linker, and getDependencies reports both
 * so the graph links them. get and injectMembers then read from those bindings. attach has to run
 * before either of those calls, since both binding fields stay null until then.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects DataManager into LeagueActivity and then hands the same object to the
 * ZenberelBaseActivity member binding, so base class fields are filled too.
 */
public final class LeagueActivity$$InjectAdapter extends Binding<LeagueActivity> implements MembersInjector<LeagueActivity>, Provider<LeagueActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public LeagueActivity$$InjectAdapter() {
    // The first key names the provided type and the second is its members-injection key. false
    // marks the binding as not a singleton, so every get call builds a new activity.
    super("com.zenberel.android.ui.activities.LeagueActivity", "members/com.zenberel.android.ui.activities.LeagueActivity", false, com.zenberel.android.ui.activities.LeagueActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", com.zenberel.android.ui.activities.LeagueActivity.class, getClass().getClassLoader());
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", com.zenberel.android.ui.activities.LeagueActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.zenberel.android.ui.activities.LeagueActivity get() {
    com.zenberel.android.ui.activities.LeagueActivity result = new com.zenberel.android.ui.activities.LeagueActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.zenberel.android.ui.activities.LeagueActivity object) {
    object.mDataManager = mDataManager.get();
    // The subclass field is set first, then the base members binding fills the inherited fields on
    // the same instance.
    supertype.injectMembers(object);
  }

}
