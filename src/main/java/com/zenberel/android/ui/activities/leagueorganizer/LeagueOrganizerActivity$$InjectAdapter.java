/*
 * Dagger binding that builds and fills LeagueOrganizerActivity. attach looks up the bindings,
 * getDependencies reports them to the graph, and injectMembers sets the two fields on the object.
 * It then hands the same object to the ZenberelBaseActivity members binding.
 */
package com.zenberel.android.ui.activities.leagueorganizer;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for LeagueOrganizerActivity. It fills mImageLoader and mDataManager, then lets
 * the ZenberelBaseActivity members binding inject the base-class fields.
 */
public final class LeagueOrganizerActivity$$InjectAdapter extends Binding<LeagueOrganizerActivity> implements Provider<LeagueOrganizerActivity>, MembersInjector<LeagueOrganizerActivity> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public LeagueOrganizerActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.leagueorganizer.LeagueOrganizerActivity", "members/com.zenberel.android.ui.activities.leagueorganizer.LeagueOrganizerActivity", false, LeagueOrganizerActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", LeagueOrganizerActivity.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", LeagueOrganizerActivity.class, getClass().getClassLoader());
    // The members-only key is requested for the base class, so only its fields are injected. The
    // false flag allows that binding to have no injectable members.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", LeagueOrganizerActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are members-injection dependencies. getBindings stays empty because the
    // no-argument constructor needs nothing.
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LeagueOrganizerActivity get() {
    LeagueOrganizerActivity result = new LeagueOrganizerActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LeagueOrganizerActivity object) {
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    // The subclass fields are set first, and then the base-class fields are injected into the same
    // object.
    supertype.injectMembers(object);
  }

}
