/*
 * Supplies TeamMemberInviteActivity instances and fills their injected fields for the dependency
 * graph. attach looks up the DataManager binding and the members binding of ZenberelBaseActivity,
 * and getDependencies reports both as member-injection dependencies so the graph can link them.
 * After linking, get builds a new activity and passes it to injectMembers, which sets mDataManager
 * and then lets the base class binding fill the inherited fields.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TeamMemberInviteActivity$$InjectAdapter extends Binding<TeamMemberInviteActivity> implements MembersInjector<TeamMemberInviteActivity>, Provider<TeamMemberInviteActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public TeamMemberInviteActivity$$InjectAdapter() {
    // The first key provides instances and the second injects members only; false marks the
    // binding as not a singleton, so each get call returns a new activity.
    super("com.zenberel.android.ui.activities.TeamMemberInviteActivity", "members/com.zenberel.android.ui.activities.TeamMemberInviteActivity", false, TeamMemberInviteActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamMemberInviteActivity.class, getClass().getClassLoader());
    // The base class is requested as a members-only binding, so the fields ZenberelBaseActivity
    // injects itself are filled too.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", TeamMemberInviteActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamMemberInviteActivity get() {
    TeamMemberInviteActivity result = new TeamMemberInviteActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamMemberInviteActivity object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
