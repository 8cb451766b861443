package com.zenberel.android.ui.activities.teamconnect;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's dependencies. The dependencies
 * of this type are:
 * <ul>
 * <li>com.zenberel.android.datamanager.DataManager
 * <li>members/com.zenberel.android.ui.activities.ZenberelBaseActivity
 * </ul>
 *
 */
public final class TeamConnectRoleActivity$$InjectAdapter extends Binding<TeamConnectRoleActivity> implements MembersInjector<TeamConnectRoleActivity>, Provider<TeamConnectRoleActivity> {
  /**
   * Dagger binding that fills mDataManager and then runs the ZenberelBaseActivity member
   * injection.
   */
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public TeamConnectRoleActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity", "members/com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity", false, com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamConnectRoleActivity.class, getClass().getClassLoader());
    // Requests the base class members binding by its "members/" key, so inherited fields are
    // filled too.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", TeamConnectRoleActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity get() {
    // Built with the no-argument constructor, then injected the same way as injectMembers.
    com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity result = new com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity object) {
    // Assigned directly, so mDataManager must stay non-private in the same package.
    object.mDataManager = mDataManager.get();
    // The supertype is injected after this class's own field.
    supertype.injectMembers(object);
  }

}
