/*
 * Builds LeagueOrganizerStartFragment instances for Dagger and fills their injected fields.
 * attach() resolves two bindings, the ImageLoader provider and the member injector of
 * BaseLeagueOrganizerFragment, and getDependencies() reports both to the graph. get() constructs
 * the fragment and passes it to injectMembers(), which sets mImageLoader and then lets the base
 * class inject its own members.
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a type's dependencies.
 */
public final class LeagueOrganizerStartFragment$$InjectAdapter extends Binding<LeagueOrganizerStartFragment> implements MembersInjector<LeagueOrganizerStartFragment>, Provider<LeagueOrganizerStartFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<BaseLeagueOrganizerFragment> supertype;

  public LeagueOrganizerStartFragment$$InjectAdapter() {
    // Registers under both the provide key and the members/ key; the false argument marks the
    // binding as not a singleton, so every get() returns a new fragment.
    super("com.zenberel.android.ui.fragments.leagueorganizer.LeagueOrganizerStartFragment", "members/com.zenberel.android.ui.fragments.leagueorganizer.LeagueOrganizerStartFragment", false, com.zenberel.android.ui.fragments.leagueorganizer.LeagueOrganizerStartFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", com.zenberel.android.ui.fragments.leagueorganizer.LeagueOrganizerStartFragment.class, getClass().getClassLoader());
    // The members/ key requests the base class's member injector rather than a provider for it.
    supertype = (Binding<BaseLeagueOrganizerFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueorganizer.BaseLeagueOrganizerFragment", com.zenberel.android.ui.fragments.leagueorganizer.LeagueOrganizerStartFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LeagueOrganizerStartFragment get() {
    LeagueOrganizerStartFragment result = new LeagueOrganizerStartFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LeagueOrganizerStartFragment object) {
    object.mImageLoader = mImageLoader.get();
    // Runs after this class's own field is set, so the inherited fields are filled as well.
    supertype.injectMembers(object);
  }

}
