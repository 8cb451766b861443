/*
 * Dagger binding that can both create a CupAccommodationSelectFragment and inject an existing one.
 * attach resolves DataManager and BaseCupFragment's members binding, and getDependencies reports
 * both as member dependencies. get builds a new fragment through injectMembers, which sets
 * mDataManager and then lets the supertype binding fill the inherited fields.
 */
package com.zenberel.android.ui.fragments.cup;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CupAccommodationSelectFragment$$InjectAdapter extends Binding<CupAccommodationSelectFragment> implements MembersInjector<CupAccommodationSelectFragment>, Provider<CupAccommodationSelectFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<BaseCupFragment> supertype;

  public CupAccommodationSelectFragment$$InjectAdapter() {
    // NOT_SINGLETON makes each get call return a new fragment.
    super("com.zenberel.android.ui.fragments.cup.CupAccommodationSelectFragment", "members/com.zenberel.android.ui.fragments.cup.CupAccommodationSelectFragment", NOT_SINGLETON, CupAccommodationSelectFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupAccommodationSelectFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseCupFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.cup.BaseCupFragment", CupAccommodationSelectFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CupAccommodationSelectFragment get() {
    CupAccommodationSelectFragment result = new CupAccommodationSelectFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CupAccommodationSelectFragment object) {
    // The subclass field is filled first, then inherited fields through the BaseCupFragment
    // binding, so the fragment is fully injected when this returns.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
