/*
 * Lets Dagger create and fill a PaymentsFragment. attach requests the data manager binding and the
 * members binding of SeasonTicketListFragment, getDependencies reports both, and get and
 * injectMembers use them, so attach has to run first.
 */
package com.zenberel.android.ui.fragments.seasonticketadmin;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PaymentsFragment$$InjectAdapter extends Binding<PaymentsFragment>
    implements MembersInjector<PaymentsFragment>, Provider<PaymentsFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<SeasonTicketListFragment> supertype;

  public PaymentsFragment$$InjectAdapter() {
    // The false flag makes the binding not a singleton, so each get builds a new fragment.
    super("com.zenberel.android.ui.fragments.seasonticketadmin.PaymentsFragment", "members/com.zenberel.android.ui.fragments.seasonticketadmin.PaymentsFragment", false, PaymentsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", PaymentsFragment.class, getClass().getClassLoader());
    supertype = (Binding<SeasonTicketListFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.seasonticketadmin.SeasonTicketListFragment", PaymentsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set only, because construction needs no injected values.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PaymentsFragment get() {
    PaymentsFragment result = new PaymentsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PaymentsFragment object) {
    object.mDataManager = mDataManager.get();
    // The base class's fields are filled after mDataManager, through its members binding.
    supertype.injectMembers(object);
  }
}
