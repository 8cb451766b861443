/*
 * Dagger binding that creates TeamConnectRoleRelationFragment and sets its DataManager and
 * ImageLoader fields before running the base fragment's member injection. attach must be called
 * first, because it resolves the three bindings that injectMembers reads. getDependencies lists
 * all three as member-injection dependencies so the linker can validate them.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Supplies DataManager and ImageLoader to TeamConnectRoleRelationFragment, then runs
 * ZenberelBaseFragment's member injection.
 */
public final class TeamConnectRoleRelationFragment$$InjectAdapter extends Binding<TeamConnectRoleRelationFragment> implements Provider<TeamConnectRoleRelationFragment>, MembersInjector<TeamConnectRoleRelationFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public TeamConnectRoleRelationFragment$$InjectAdapter() {
    // The binding provides under the class key and injects under the members key. The false
    // argument marks it as not a singleton, so each get builds a new fragment.
    super("com.zenberel.android.ui.fragments.TeamConnectRoleRelationFragment", "members/com.zenberel.android.ui.fragments.TeamConnectRoleRelationFragment", false, TeamConnectRoleRelationFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamConnectRoleRelationFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TeamConnectRoleRelationFragment.class, getClass().getClassLoader());
    // The members key yields the base class's injector, which is used on an object that already
    // exists.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", TeamConnectRoleRelationFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamConnectRoleRelationFragment get() {
    TeamConnectRoleRelationFragment result = new TeamConnectRoleRelationFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamConnectRoleRelationFragment object) {
    // Subclass fields are set before the base fragment's, so base injection always runs last.
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
