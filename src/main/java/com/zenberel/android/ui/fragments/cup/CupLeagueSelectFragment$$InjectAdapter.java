/*
 * Creates and field-injects CupLeagueSelectFragment for Dagger. attach looks up DataManager and
 * BaseCupFragment's members binding, and getDependencies lists both. get builds a fragment, and
 * injectMembers sets mDataManager and then runs the parent's injection. get and injectMembers
 * depend on attach having run, since the bindings are null until then.
 */
package com.zenberel.android.ui.fragments.cup;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CupLeagueSelectFragment$$InjectAdapter extends Binding<CupLeagueSelectFragment> implements MembersInjector<CupLeagueSelectFragment>, Provider<CupLeagueSelectFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<BaseCupFragment> supertype;

  public CupLeagueSelectFragment$$InjectAdapter() {
    super("com.zenberel.android.ui.fragments.cup.CupLeagueSelectFragment", "members/com.zenberel.android.ui.fragments.cup.CupLeagueSelectFragment", false, CupLeagueSelectFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupLeagueSelectFragment.class, getClass().getClassLoader());
    // Fields declared in BaseCupFragment are injected through this binding, not by this adapter.
    supertype = (Binding<BaseCupFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.cup.BaseCupFragment", CupLeagueSelectFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CupLeagueSelectFragment get() {
    CupLeagueSelectFragment result = new CupLeagueSelectFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CupLeagueSelectFragment object) {
    // mDataManager has package access, so this adapter in the same package can assign it directly.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
