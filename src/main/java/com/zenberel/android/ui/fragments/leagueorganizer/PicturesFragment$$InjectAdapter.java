/*
 * Dagger 1 binding that creates PicturesFragment instances and fills their injected fields. attach
 * must run before get or injectMembers, since it resolves the ImageLoader and DataManager bindings
 * and the members binding of BaseLeagueOrganizerFragment. getDependencies reports all three to the
 * graph as members-injection dependencies. get builds the fragment through its no-arg constructor
 * and hands it to injectMembers, which sets this class's two fields and then passes the same
 * object to the supertype binding for the base-class fields.
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Supplies a member injection statement of the object graph of
 * {@link PicturesFragment}.
 */
public final class PicturesFragment$$InjectAdapter extends Binding<PicturesFragment> implements MembersInjector<PicturesFragment>, Provider<PicturesFragment> {
  /**
   * Each of these bindings stays null until attach runs, so calling get or injectMembers earlier
   * would fail.
   */
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<BaseLeagueOrganizerFragment> supertype;

  public PicturesFragment$$InjectAdapter() {
    // Passes the provide key, the members key (with its "members/" prefix) and singleton false, so
    // every get call builds a new fragment.
    super("com.zenberel.android.ui.fragments.leagueorganizer.PicturesFragment", "members/com.zenberel.android.ui.fragments.leagueorganizer.PicturesFragment", false, PicturesFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", PicturesFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", PicturesFragment.class, getClass().getClassLoader());
    // Requested by members key with the trailing flags false (injections not required) and true
    // (library), so only field injection of the superclass is linked, not a way to construct it.
    supertype = (Binding<BaseLeagueOrganizerFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueorganizer.BaseLeagueOrganizerFragment", PicturesFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override public PicturesFragment get() {
    PicturesFragment result = new PicturesFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PicturesFragment object) {
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    // Runs after this class's own fields are set, so base-class injection is applied last to the
    // same object.
    supertype.injectMembers(object);
  }

}
