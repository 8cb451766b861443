/*
 * Fills ZenberelBaseFragment's analytics helper through Dagger. attach resolves the
 * AnalyticsHelper binding and a members-only binding for BugFragment. injectMembers sets the field
 * and then delegates, so BugFragment's members are injected as well. The subclass adapters reach
 * this adapter through their own superBinding.
 */
package com.zenberel.android.ui.fragments;

import com.zenberel.android.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the members of {@link ZenberelBaseFragment} and its supertype.
 */
public final class ZenberelBaseFragment$$InjectAdapter extends Binding<ZenberelBaseFragment> implements MembersInjector<ZenberelBaseFragment> {
  private Binding<AnalyticsHelper> mAnalyticsHelper;
  private Binding<BugFragment> superBinding;

  public ZenberelBaseFragment$$InjectAdapter() {
    // With a null provide key this binding only injects a fragment that already exists; it never
    // creates one.
    super(null, "members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", false, ZenberelBaseFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mAnalyticsHelper = (Binding<AnalyticsHelper>) linker.requestBinding("com.zenberel.android.analytics.AnalyticsHelper", ZenberelBaseFragment.class, getClass().getClassLoader());
    superBinding = (Binding<BugFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.BugFragment", ZenberelBaseFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAnalyticsHelper);
    injectMembersBindings.add(superBinding);
  }

  @Override
  public void injectMembers(ZenberelBaseFragment object) {
    object.mAnalyticsHelper = mAnalyticsHelper.get();
    // The superclass is filled last, after this class's field.
    superBinding.injectMembers(object);
  }
}
