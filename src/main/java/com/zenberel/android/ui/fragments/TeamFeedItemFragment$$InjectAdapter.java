/*
 * Lets Dagger build and fill a TeamFeedItemFragment. attach resolves the ImageLoader, DataManager
 * and base-class member bindings through the Linker, and getDependencies reports all three as
 * member-injection dependencies. get creates a fragment with the no-argument constructor and
 * passes it to injectMembers. injectMembers sets the two fields and then hands the same object to
 * the ZenberelBaseFragment binding, so the base class's injected members are filled as well.
 * attach has to run before get or injectMembers, because until then the three binding fields are
 * null.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is a generated code!
 */
public final class TeamFeedItemFragment$$InjectAdapter extends Binding<TeamFeedItemFragment> implements MembersInjector<TeamFeedItemFragment>, Provider<TeamFeedItemFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseFragment> supertype;

  /**
   * The first key is the provider key used by get, and the "members/" key is used when only
   * members are injected; false marks the binding as not a singleton.
   */
  public TeamFeedItemFragment$$InjectAdapter() {
    super("com.zenberel.android.ui.fragments.TeamFeedItemFragment", "members/com.zenberel.android.ui.fragments.TeamFeedItemFragment", false, TeamFeedItemFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TeamFeedItemFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamFeedItemFragment.class, getClass().getClassLoader());
    // The last two arguments mark this as a members-only request for the supertype, so it injects
    // fields into an existing object and never constructs one.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", TeamFeedItemFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of the injected members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamFeedItemFragment get() {
    TeamFeedItemFragment result = new TeamFeedItemFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to set values on properties that were injected by dependency injection.
   */
  @Override
  public void injectMembers(TeamFeedItemFragment object) {
    // The fields are package-private in the fragment, so this adapter in the same package can
    // assign them directly.
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
