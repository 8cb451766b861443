package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TeamPlayerShowActivity$$InjectAdapter extends Binding<TeamPlayerShowActivity> implements Provider<TeamPlayerShowActivity>, MembersInjector<TeamPlayerShowActivity> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public TeamPlayerShowActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.TeamPlayerShowActivity", "members/com.zenberel.android.ui.activities.TeamPlayerShowActivity", false, TeamPlayerShowActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TeamPlayerShowActivity.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamPlayerShowActivity.class, getClass().getClassLoader());
    // The supertype binding lets ZenberelBaseActivity inject its own fields on the same instance.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", TeamPlayerShowActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamPlayerShowActivity get() {
    TeamPlayerShowActivity result = new TeamPlayerShowActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamPlayerShowActivity object) {
    // This class's two fields are set first, then the base class members are injected through the
    // supertype binding.
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
