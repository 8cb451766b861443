/*
 * Dagger binding that creates CupArenaSelectFragment instances and injects existing ones. After
 * attach has resolved the DataManager binding and BaseCupFragment's members binding, get
 * constructs a fragment and runs injectMembers on it. injectMembers assigns mDataManager and then
 * delegates the inherited fields to the supertype binding.
 */
package com.zenberel.android.ui.fragments.cup;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CupArenaSelectFragment$$InjectAdapter extends Binding<CupArenaSelectFragment> implements MembersInjector<CupArenaSelectFragment>, Provider<CupArenaSelectFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<BaseCupFragment> supertype;

  public CupArenaSelectFragment$$InjectAdapter() {
    // The provide key lets this binding build the fragment, and NOT_SINGLETON gives a fresh one on
    // every get.
    super("com.zenberel.android.ui.fragments.cup.CupArenaSelectFragment", "members/com.zenberel.android.ui.fragments.cup.CupArenaSelectFragment", NOT_SINGLETON, CupArenaSelectFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupArenaSelectFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseCupFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.cup.BaseCupFragment", CupArenaSelectFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CupArenaSelectFragment get() {
    // Construction alone leaves mDataManager null, so the new fragment is injected before it is
    // returned.
    CupArenaSelectFragment result = new CupArenaSelectFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CupArenaSelectFragment object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
