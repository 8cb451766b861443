/*
 * Creates and injects LeagueAddEditActivity for Dagger. attach must run first to resolve the
 * DataManager binding and the base class's members binding. injectMembers then sets mDataManager
 * and passes the object on for ZenberelBaseActivity's fields. get builds a fresh instance and
 * injects it the same way.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for LeagueAddEditActivity. It injects mDataManager and then the members of
 * ZenberelBaseActivity.
 */
public final class LeagueAddEditActivity$$InjectAdapter extends Binding<LeagueAddEditActivity> implements MembersInjector<LeagueAddEditActivity>, Provider<LeagueAddEditActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public LeagueAddEditActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.LeagueAddEditActivity", "members/com.zenberel.android.ui.activities.LeagueAddEditActivity", false, LeagueAddEditActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", LeagueAddEditActivity.class, getClass().getClassLoader());
    // The "members/" key resolves ZenberelBaseActivity's field injector rather than a provider, so
    // only the base class's fields are filled by it.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", LeagueAddEditActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LeagueAddEditActivity get() {
    LeagueAddEditActivity result = new LeagueAddEditActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LeagueAddEditActivity object) {
    // The own field is set before the base class members are injected, and mDataManager must not
    // be null, so attach has to have run.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
