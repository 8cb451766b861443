/*
 * Fills the injected fields of ZenberelBaseFollowerListFragment through Dagger's members-injection
 * protocol. attach resolves one binding per field, plus a members-only binding for
 * ZenberelBaseFragment. getDependencies reports all three bindings to the linker. injectMembers
 * assigns this class's fields and then hands the same object to the superclass binding. attach has
 * to run before injectMembers, because the binding fields stay null until it does.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the members of {@link ZenberelBaseFollowerListFragment} and its supertype.
 */
public final class ZenberelBaseFollowerListFragment$$InjectAdapter extends Binding<ZenberelBaseFollowerListFragment> implements MembersInjector<ZenberelBaseFollowerListFragment> {
  /**
   * Each binding fills the public field of the same name on ZenberelBaseFollowerListFragment.
   */
  private Binding<DataManager> mDataManager;
  /**
   * Resolved against the key qualified with Named "persistent", not the plain ImageLoader key, so
   * it matches the qualifier on the fragment's field.
   */
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> superBinding;

  public ZenberelBaseFollowerListFragment$$InjectAdapter() {
    // The null provide key means this binding can only fill an existing fragment, never construct
    // one. The false flag marks it as not a singleton.
    super(null, "members/com.zenberel.android.ui.fragments.ZenberelBaseFollowerListFragment", false, ZenberelBaseFollowerListFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", ZenberelBaseFollowerListFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("@javax.inject.Named(value=persistent)/com.android.volley.toolbox.ImageLoader", ZenberelBaseFollowerListFragment.class, getClass().getClassLoader());
    // A members-only binding for the superclass, so ZenberelBaseFragment's fields are injected as
    // well.
    superBinding = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", ZenberelBaseFollowerListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members-injection set, since they are used only while filling fields.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(superBinding);
  }

  @Override
  public void injectMembers(ZenberelBaseFollowerListFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // Runs after this class's own fields are set, so the analytics helper declared in
    // ZenberelBaseFragment is injected too.
    superBinding.injectMembers(object);
  }
}
