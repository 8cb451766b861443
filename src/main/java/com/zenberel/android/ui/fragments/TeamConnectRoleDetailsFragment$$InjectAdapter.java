/*
 * Supplies and injects TeamConnectRoleDetailsFragment through Dagger's binding graph. attach asks
 * the Linker for the DataManager and for the members binding of ZenberelBaseFragment, and
 * getDependencies reports both as members-injection dependencies. get builds a fragment with the
 * no-argument constructor and passes it to injectMembers, which sets mDataManager and then lets
 * the supertype binding fill the base class fields.
 */
package com.zenberel.android.ui.fragments;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TeamConnectRoleDetailsFragment$$InjectAdapter extends Binding<TeamConnectRoleDetailsFragment> implements MembersInjector<TeamConnectRoleDetailsFragment>, Provider<TeamConnectRoleDetailsFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseFragment> supertype;

  public TeamConnectRoleDetailsFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call returns a new
    // fragment.
    super("com.zenberel.android.ui.fragments.TeamConnectRoleDetailsFragment", "members/com.zenberel.android.ui.fragments.TeamConnectRoleDetailsFragment", false, com.zenberel.android.ui.fragments.TeamConnectRoleDetailsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", com.zenberel.android.ui.fragments.TeamConnectRoleDetailsFragment.class, getClass().getClassLoader());
    // The members/ prefix requests the base class's field injector rather than a provider of it.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", com.zenberel.android.ui.fragments.TeamConnectRoleDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.zenberel.android.ui.fragments.TeamConnectRoleDetailsFragment get() {
    com.zenberel.android.ui.fragments.TeamConnectRoleDetailsFragment result = new com.zenberel.android.ui.fragments.TeamConnectRoleDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.zenberel.android.ui.fragments.TeamConnectRoleDetailsFragment object) {
    object.mDataManager = mDataManager.get();
    // The base class fields are injected after this class's own field.
    supertype.injectMembers(object);
  }

}
