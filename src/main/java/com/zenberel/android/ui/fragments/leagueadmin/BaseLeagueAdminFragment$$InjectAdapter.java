/*
 * Dagger binding that can either construct a BaseLeagueAdminFragment or inject an existing one.
 * attach resolves the DataManager binding and the ZenberelBaseFragment members binding from the
 * linker, and getDependencies reports both as members-injection dependencies. get builds a
 * fragment and then runs injectMembers on it.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for BaseLeagueAdminFragment. It supplies the DataManager field and then delegates
 * to ZenberelBaseFragment's member injection.
 */
public final class BaseLeagueAdminFragment$$InjectAdapter extends Binding<BaseLeagueAdminFragment>
    implements MembersInjector<BaseLeagueAdminFragment>, Provider<BaseLeagueAdminFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseFragment> supertype;

  public BaseLeagueAdminFragment$$InjectAdapter() {
    // The third argument, false, marks the binding as not a singleton, so each get call creates a
    // new fragment.
    super("com.zenberel.android.ui.fragments.leagueadmin.BaseLeagueAdminFragment", "members/com.zenberel.android.ui.fragments.leagueadmin.BaseLeagueAdminFragment", false, BaseLeagueAdminFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", BaseLeagueAdminFragment.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the superclass, and the extra flags mark
    // it as not requiring injectable members and as library code.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", BaseLeagueAdminFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BaseLeagueAdminFragment get() {
    BaseLeagueAdminFragment result = new BaseLeagueAdminFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BaseLeagueAdminFragment object) {
    // This class's own field is set first, and then the superclass fields are filled through the
    // supertype binding.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
