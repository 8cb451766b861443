/*
 * Wires injected values into CupTeamSelectFragment. attach looks up the ImageLoader and
 * DataManager bindings and BaseCupFragment's members binding by key, and getDependencies reports
 * all three to the graph. get builds a new fragment and injects it, while injectMembers fills an
 * existing one. attach must run before get or injectMembers, because the binding fields are null
 * until then.
 */
package com.zenberel.android.ui.fragments.cup;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's members. Use this class to inject members into
 * an existing object.
 */
public final class CupTeamSelectFragment$$InjectAdapter extends Binding<CupTeamSelectFragment> implements MembersInjector<CupTeamSelectFragment>, Provider<CupTeamSelectFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<BaseCupFragment> supertype;

  public CupTeamSelectFragment$$InjectAdapter() {
    // The provide key is the plain class name and the members key carries the "members/" prefix;
    // NOT_SINGLETON makes every get() return a fresh fragment.
    super("com.zenberel.android.ui.fragments.cup.CupTeamSelectFragment", "members/com.zenberel.android.ui.fragments.cup.CupTeamSelectFragment", NOT_SINGLETON, CupTeamSelectFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupTeamSelectFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupTeamSelectFragment.class, getClass().getClassLoader());
    // The "members/" key yields a binding that fills BaseCupFragment's own fields, and false lets
    // that superclass declare no injected fields at all.
    supertype = (Binding<BaseCupFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.cup.BaseCupFragment", CupTeamSelectFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are listed only as member-injection dependencies, because get() uses the
    // no-argument constructor and needs nothing for construction.
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CupTeamSelectFragment get() {
    CupTeamSelectFragment result = new CupTeamSelectFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CupTeamSelectFragment object) {
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    // This class's two fields are assigned first, then the superclass binding fills the fields
    // declared in BaseCupFragment.
    supertype.injectMembers(object);
  }

}
