/*
 * Dagger 1 binding that constructs TeamAdministratorSelectActivity and fills its injected fields.
 * The linker calls attach to resolve the DataManager, ImageLoader and base-class member bindings,
 * and getDependencies reports them as members-injection dependencies. get and injectMembers read
 * those bindings, so attach must have run before either is used.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TeamAdministratorSelectActivity$$InjectAdapter extends Binding<TeamAdministratorSelectActivity>
    implements MembersInjector<TeamAdministratorSelectActivity>, Provider<TeamAdministratorSelectActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseActivity> supertype;

  public TeamAdministratorSelectActivity$$InjectAdapter() {
    // Registers both the provider key and the "members/" key used to inject an existing instance;
    // false marks the binding as not a singleton, so each get call builds a new activity.
    super("com.zenberel.android.ui.activities.TeamAdministratorSelectActivity", "members/com.zenberel.android.ui.activities.TeamAdministratorSelectActivity", false, TeamAdministratorSelectActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamAdministratorSelectActivity.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TeamAdministratorSelectActivity.class, getClass().getClassLoader());
    // The base class is requested under its members key so that its own injected fields get
    // filled; the false flag lets the request succeed even if the base class declares no injected
    // fields.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", TeamAdministratorSelectActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamAdministratorSelectActivity get() {
    TeamAdministratorSelectActivity result = new TeamAdministratorSelectActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamAdministratorSelectActivity object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // Subclass fields are set first, and the base class's binding then fills the inherited fields.
    supertype.injectMembers(object);
  }

}
