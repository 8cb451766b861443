/*
 * Dagger members injector for BaseRefreshableCupFragment. attach resolves the DataManager binding
 * and the members binding of ZenberelBaseFragment, getDependencies reports both, and injectMembers
 * uses them. attach must run before injectMembers, since both binding fields are null until then.
 */
package com.zenberel.android.ui.fragments.cup;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects mDataManager into any BaseRefreshableCupFragment, then the fields of
 * ZenberelBaseFragment.
 */
public final class BaseRefreshableCupFragment$$InjectAdapter extends Binding<BaseRefreshableCupFragment> implements MembersInjector<BaseRefreshableCupFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseFragment> supertype;

  public BaseRefreshableCupFragment$$InjectAdapter() {
    // The null provide key means this binding only injects an existing fragment and never creates
    // one, which fits an abstract class.
    super(null, "members/com.zenberel.android.ui.fragments.cup.BaseRefreshableCupFragment", NOT_SINGLETON, BaseRefreshableCupFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", BaseRefreshableCupFragment.class, getClass().getClassLoader());
    // The trailing false, true request the supertype's members binding without requiring it to
    // have injectable members, and mark it as a library binding.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", BaseRefreshableCupFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseRefreshableCupFragment object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
