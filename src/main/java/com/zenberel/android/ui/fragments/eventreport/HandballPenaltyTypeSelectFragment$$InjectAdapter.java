/*
 * Dagger binding that creates HandballPenaltyTypeSelectFragment instances and injects their
 * fields. The linker calls attach to look up the DataManager binding and the base fragment's
 * members binding. getDependencies then lists both as members-injection dependencies.
 * injectMembers sets mDataManager and then runs the base class injector, and get combines
 * construction with injection. Both binding fields stay null until attach has run, so attach must
 * come before get or injectMembers.
 */
package com.zenberel.android.ui.fragments.eventreport;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injector
 *
 */
public final class HandballPenaltyTypeSelectFragment$$InjectAdapter extends Binding<HandballPenaltyTypeSelectFragment> implements Provider<HandballPenaltyTypeSelectFragment>, MembersInjector<HandballPenaltyTypeSelectFragment> {
  /**
   * Supplies the DataManager value copied into the fragment's package-visible field.
   */
  private Binding<DataManager> mDataManager;
  /**
   * Injector for the ZenberelBaseFragment members, so inherited injected fields are filled.
   */
  private Binding<ZenberelBaseFragment> supertype;

  public HandballPenaltyTypeSelectFragment$$InjectAdapter() {
    // Provide key, "members/" key, false for not singleton, and the class that requires the
    // binding.
    super("com.zenberel.android.ui.fragments.eventreport.HandballPenaltyTypeSelectFragment", "members/com.zenberel.android.ui.fragments.eventreport.HandballPenaltyTypeSelectFragment", false, HandballPenaltyTypeSelectFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", HandballPenaltyTypeSelectFragment.class, getClass().getClassLoader());
    // Looked up by the members key, because only the base class fields are injected, not a base
    // instance.
    supertype = (Binding<ZenberelBaseFragment>)linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", HandballPenaltyTypeSelectFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-only dependencies; construction needs neither.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(HandballPenaltyTypeSelectFragment object) {
    object.mDataManager = mDataManager.get();
    // Runs after this class's own field is set, so inherited fields are injected as well.
    supertype.injectMembers(object);
  }

  @Override
  public HandballPenaltyTypeSelectFragment get() {
    // Built with the no-argument constructor, then injected like any other instance.
    HandballPenaltyTypeSelectFragment result = new HandballPenaltyTypeSelectFragment();
    injectMembers(result);
    return result;
  }
}
