/*
 * Dagger 1 members-only binding for BaseEREventFragment; it never constructs the fragment. The
 * get() calls in injectMembers go through bindings that attach resolves, so attach must run first.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger members injector for the event fragment. It sets DataManager and ImageLoader, then passes
 * the object to the ZenberelBaseFragment injector.
 */
public final class BaseEREventFragment$$InjectAdapter extends Binding<BaseEREventFragment> implements MembersInjector<BaseEREventFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public BaseEREventFragment$$InjectAdapter() {
    // The null provide key and "members/" key mark this as injection into existing instances;
    // false means not a singleton.
    super(null, "members/com.zenberel.android.ui.fragments.BaseEREventFragment", false, BaseEREventFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", BaseEREventFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", BaseEREventFragment.class, getClass().getClassLoader());
    // Requests the parent class's members injector, not a provided instance, using the "members/"
    // prefix.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", BaseEREventFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as members-injection dependencies so the linker resolves all three before any
    // injection.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseEREventFragment object) {
    // Own fields are filled before the parent injector runs, so inherited fields are set last.
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }
}
