/*
 * Dagger members-injection binding for BaseEventReportFragment. attach asks the Linker for the
 * DataManager and ImageLoader bindings and for the members binding of ZenberelBaseFragment.
 * getDependencies reports all three as members-injection dependencies. injectMembers then reads
 * the resolved bindings, so attach must run first or every field here is still null.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseEventReportFragment$$InjectAdapter extends Binding<BaseEventReportFragment>
    implements MembersInjector<BaseEventReportFragment> {
  private Binding<ZenberelBaseFragment> supertype;
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;

  public BaseEventReportFragment$$InjectAdapter() {
    // The provide key is null, so this binding only injects members of an existing fragment and
    // never constructs one; the false argument marks it as not a singleton.
    super(null, "members/com.zenberel.android.ui.fragments.BaseEventReportFragment", false, BaseEventReportFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", BaseEventReportFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", BaseEventReportFragment.class, getClass().getClassLoader());
    // The two extra flags let the superclass binding resolve even when ZenberelBaseFragment
    // declares no injectable members of its own.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", BaseEventReportFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members-injection set because each is needed only when an existing
    // instance is filled, not to construct one.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  /**
   * Own fields are set first, then ZenberelBaseFragment's fields through the supertype binding.
   */
  @Override
  public void injectMembers(BaseEventReportFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
