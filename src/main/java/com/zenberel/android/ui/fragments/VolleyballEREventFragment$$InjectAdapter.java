/*
 * Dagger 1 binding for the volleyball event fragment: it creates the fragment with its no-argument
 * constructor and fills its injected fields. attach must run first, because it resolves the two
 * bindings that get and injectMembers later dereference. Injection sets the DataManager field on
 * the fragment itself, then hands the same object to the base fragment's members binding so
 * inherited fields are filled too.
 */
package com.zenberel.android.ui.fragments;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VolleyballEREventFragment$$InjectAdapter extends Binding<VolleyballEREventFragment> implements MembersInjector<VolleyballEREventFragment>, Provider<VolleyballEREventFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<BaseEREventFragment> supertype;

  public VolleyballEREventFragment$$InjectAdapter() {
    // The first key is the provider key and the second is the members-injection key; NOT_SINGLETON
    // means each get call builds a new fragment.
    super("com.zenberel.android.ui.fragments.VolleyballEREventFragment", "members/com.zenberel.android.ui.fragments.VolleyballEREventFragment", NOT_SINGLETON, VolleyballEREventFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", VolleyballEREventFragment.class, getClass().getClassLoader());
    // A members-only binding for the base fragment, so the base class's injected fields are set on
    // this same instance.
    supertype = (Binding<BaseEREventFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.BaseEREventFragment", VolleyballEREventFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members-injection set, since construction itself needs nothing injected.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VolleyballEREventFragment get() {
    VolleyballEREventFragment result = new VolleyballEREventFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VolleyballEREventFragment object) {
    // The subclass field is set before the base class members are injected.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
