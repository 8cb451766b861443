/*
 * Dagger binding that constructs or injects a ClubGamesFragment. attach resolves the DataManager
 * binding and the ZenberelBaseFragment members binding, getDependencies reports them, and get
 * builds a fragment and then injects it.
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
 * Dagger binding for ClubGamesFragment. It injects the DataManager field, then the
 * ZenberelBaseFragment members.
 */
public final class ClubGamesFragment$$InjectAdapter extends Binding<ClubGamesFragment>
    implements MembersInjector<ClubGamesFragment>, Provider<ClubGamesFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseFragment> supertype;

  public ClubGamesFragment$$InjectAdapter() {
    // The false flag makes the binding non-singleton, so get returns a new fragment on each call.
    super("com.zenberel.android.ui.fragments.leagueadmin.ClubGamesFragment", "members/com.zenberel.android.ui.fragments.leagueadmin.ClubGamesFragment", false, ClubGamesFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", ClubGamesFragment.class, getClass().getClassLoader());
    // The members/ key requests only superclass field injection, without requiring it to have
    // injectable members.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", ClubGamesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ClubGamesFragment get() {
    ClubGamesFragment result = new ClubGamesFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ClubGamesFragment object) {
    // The DataManager field is assigned before the superclass members are injected.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
