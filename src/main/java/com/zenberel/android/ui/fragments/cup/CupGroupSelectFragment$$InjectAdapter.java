/*
 * Supplies CupGroupSelectFragment instances to Dagger's object graph. attach resolves a
 * DataManager binding and a members-only binding for BaseCupFragment, and getDependencies reports
 * both so the graph can check them. injectMembers fills the fragment's DataManager field and then
 * hands the object to the parent's injection. attach must run before get or injectMembers, because
 * both read the bindings it sets.
 */
package com.zenberel.android.ui.fragments.cup;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CupGroupSelectFragment$$InjectAdapter extends Binding<CupGroupSelectFragment> implements MembersInjector<CupGroupSelectFragment>, Provider<CupGroupSelectFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<BaseCupFragment> supertype;

  public CupGroupSelectFragment$$InjectAdapter() {
    // The first key provides new instances and the members/ key injects fields only; false marks
    // the binding as not a singleton.
    super("com.zenberel.android.ui.fragments.cup.CupGroupSelectFragment", "members/com.zenberel.android.ui.fragments.cup.CupGroupSelectFragment", false, CupGroupSelectFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupGroupSelectFragment.class, getClass().getClassLoader());
    // Passing false for mustHaveInjections lets this lookup succeed even when BaseCupFragment
    // itself declares no injected fields.
    supertype = (Binding<BaseCupFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.cup.BaseCupFragment", CupGroupSelectFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CupGroupSelectFragment get() {
    CupGroupSelectFragment result = new CupGroupSelectFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CupGroupSelectFragment object) {
    object.mDataManager = mDataManager.get();
    // The subclass field is set first, then any fields BaseCupFragment declares.
    supertype.injectMembers(object);
  }
}
