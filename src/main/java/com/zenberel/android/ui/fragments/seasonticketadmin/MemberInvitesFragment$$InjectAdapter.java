/*
 * Lets Dagger create and fill a MemberInvitesFragment. attach requests the data manager binding
 * and the members binding of SeasonTicketListWithHeadersFragment, getDependencies reports them,
 * and get and injectMembers use them, so attach must run first.
 */
package com.zenberel.android.ui.fragments.seasonticketadmin;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MemberInvitesFragment$$InjectAdapter extends Binding<MemberInvitesFragment>
    implements MembersInjector<MemberInvitesFragment>, Provider<MemberInvitesFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<SeasonTicketListWithHeadersFragment> supertype;

  public MemberInvitesFragment$$InjectAdapter() {
    // The false flag means the binding is not a singleton, so each get returns a new fragment.
    super("com.zenberel.android.ui.fragments.seasonticketadmin.MemberInvitesFragment", "members/com.zenberel.android.ui.fragments.seasonticketadmin.MemberInvitesFragment", false, MemberInvitesFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", MemberInvitesFragment.class, getClass().getClassLoader());
    supertype = (Binding<SeasonTicketListWithHeadersFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.seasonticketadmin.SeasonTicketListWithHeadersFragment", MemberInvitesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are listed, since the constructor takes no arguments.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MemberInvitesFragment get() {
    MemberInvitesFragment result = new MemberInvitesFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MemberInvitesFragment object) {
    object.mDataManager = mDataManager.get();
    // The base class's fields are injected after mDataManager, through its members binding.
    supertype.injectMembers(object);
  }
}
