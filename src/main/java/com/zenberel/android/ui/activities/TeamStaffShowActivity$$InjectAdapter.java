package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class that does injection for TeamStaffShowActivity
 */
public final class TeamStaffShowActivity$$InjectAdapter extends Binding<TeamStaffShowActivity> implements MembersInjector<TeamStaffShowActivity>, Provider<TeamStaffShowActivity> {
  /**
   * Bindings resolved by key in attach. The two field keys are plain type names, while supertype
   * uses a "members/" key.
   */
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public TeamStaffShowActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.TeamStaffShowActivity", "members/com.zenberel.android.ui.activities.TeamStaffShowActivity", false, TeamStaffShowActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TeamStaffShowActivity.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamStaffShowActivity.class, getClass().getClassLoader());
    // The "members/" key injects ZenberelBaseActivity's own fields. injectMembers calls it after
    // setting this class's fields.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", TeamStaffShowActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public TeamStaffShowActivity get() {
    TeamStaffShowActivity result = new TeamStaffShowActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance.
   */
  @Override
  public void injectMembers(TeamStaffShowActivity object) {
    // Assigns the fields directly, so mImageLoader and mDataManager must not be private in
    // TeamStaffShowActivity.
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
