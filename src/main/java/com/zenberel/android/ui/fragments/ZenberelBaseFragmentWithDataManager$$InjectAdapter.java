/*
 * Fills ZenberelBaseFragmentWithDataManager's DataManager and ImageLoader fields through Dagger.
 * attach resolves a binding for each field and a members-only binding for ZenberelBaseFragment.
 * getDependencies reports all three bindings to the linker. injectMembers sets both fields and
 * then delegates, so the superclass's analytics helper is injected too. attach must run before
 * injectMembers.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the members of {@link ZenberelBaseFragmentWithDataManager} and its supertype.
 */
public final class ZenberelBaseFragmentWithDataManager$$InjectAdapter extends Binding<ZenberelBaseFragmentWithDataManager> implements MembersInjector<ZenberelBaseFragmentWithDataManager> {
  /**
   * Each binding fills the public field of the same name on ZenberelBaseFragmentWithDataManager.
   */
  private Binding<DataManager> mDataManager;
  /**
   * Bound to the unqualified ImageLoader key. The follower-list fragment uses the "persistent" one
   * instead, so the two base classes can receive different loaders.
   */
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> superBinding;

  public ZenberelBaseFragmentWithDataManager$$InjectAdapter() {
    // A members-only key with a null provide key: this binding fills an existing fragment and
    // never constructs one.
    super(null, "members/com.zenberel.android.ui.fragments.ZenberelBaseFragmentWithDataManager", false, ZenberelBaseFragmentWithDataManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", ZenberelBaseFragmentWithDataManager.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ZenberelBaseFragmentWithDataManager.class, getClass().getClassLoader());
    // A members-only binding, so ZenberelBaseFragment's analytics field is injected as well.
    superBinding = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", ZenberelBaseFragmentWithDataManager.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members-injection dependencies, because none of them is needed to construct
    // the fragment.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(superBinding);
  }

  @Override
  public void injectMembers(ZenberelBaseFragmentWithDataManager object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // The superclass chain continues from here through ZenberelBaseFragment down to BugFragment.
    superBinding.injectMembers(object);
  }
}
