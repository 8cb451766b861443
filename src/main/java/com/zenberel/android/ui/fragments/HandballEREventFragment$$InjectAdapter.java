/*
 * Dagger binding that constructs HandballEREventFragment and fills its injected fields. attach
 * resolves the DataManager binding and the member-injection binding for BaseEREventFragment.
 * getDependencies reports both bindings as member-injection dependencies. get creates the fragment
 * and injects it. attach must run before get or injectMembers, because both fields start out null.
 */
package com.zenberel.android.ui.fragments;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HandballEREventFragment$$InjectAdapter extends Binding<HandballEREventFragment> implements MembersInjector<HandballEREventFragment>, Provider<HandballEREventFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<BaseEREventFragment> supertype;

  public HandballEREventFragment$$InjectAdapter() {
    super("com.zenberel.android.ui.fragments.HandballEREventFragment", "members/com.zenberel.android.ui.fragments.HandballEREventFragment", false, HandballEREventFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", HandballEREventFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseEREventFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.BaseEREventFragment", HandballEREventFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HandballEREventFragment get() {
    HandballEREventFragment result = new HandballEREventFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HandballEREventFragment object) {
    object.mDataManager = mDataManager.get();
    // The subclass field is set first, then the supertype binding fills the fields declared in
    // BaseEREventFragment.
    supertype.injectMembers(object);
  }

}
