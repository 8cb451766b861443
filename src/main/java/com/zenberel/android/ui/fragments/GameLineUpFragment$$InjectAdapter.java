/*
 * Plugs GameLineUpFragment into the Dagger object graph. attach() must run first and resolves the
 * two bindings. getDependencies() reports both as members-only dependencies, because construction
 * needs no arguments. injectMembers() fills DataManager and then passes the fragment to the base
 * class binding.
 */
package com.zenberel.android.ui.fragments;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger 1 adapter that sets mDataManager and then the ZenberelBaseFragment members. It is not a
 * singleton, so each get() returns a new fragment.
 */
public final class GameLineUpFragment$$InjectAdapter extends Binding<GameLineUpFragment> implements MembersInjector<GameLineUpFragment>, Provider<GameLineUpFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseFragment> supertype;

  public GameLineUpFragment$$InjectAdapter() {
    super("com.zenberel.android.ui.fragments.GameLineUpFragment", "members/com.zenberel.android.ui.fragments.GameLineUpFragment", false, GameLineUpFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", GameLineUpFragment.class, getClass().getClassLoader());
    // The two trailing flags are passed the same way as in the other fragment adapters, for the
    // "members/" key of the base class.
    supertype = (Binding<ZenberelBaseFragment>)linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", GameLineUpFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override public GameLineUpFragment get() {
    GameLineUpFragment result = new GameLineUpFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GameLineUpFragment object) {
    object.mDataManager = mDataManager.get();
    // Runs after this class's own field is set.
    supertype.injectMembers(object);
  }

}
