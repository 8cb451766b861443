/*
 * Supplies TeamInfoFragment instances and fills their injected fields for Dagger's runtime linker.
 * attach must run first: it resolves bindings for the persistent-named ImageLoader, the
 * DataManager and the ZenberelBaseFragment members. getDependencies reports those three as
 * members-injection dependencies. get or injectMembers then copies the resolved values into the
 * fragment's fields and lets the supertype binding fill the base-class fields.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TeamInfoFragment$$InjectAdapter extends Binding<TeamInfoFragment> implements MembersInjector<TeamInfoFragment>, Provider<TeamInfoFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseFragment> supertype;

  public TeamInfoFragment$$InjectAdapter() {
    // The provide key is the plain class name, and the members key carries the "members/" prefix
    // that other adapters use to find this one; false marks the binding as not a singleton.
    super("com.zenberel.android.ui.fragments.teamadmin.TeamInfoFragment", "members/com.zenberel.android.ui.fragments.teamadmin.TeamInfoFragment", false, TeamInfoFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("@javax.inject.Named(value=persistent)/com.android.volley.toolbox.ImageLoader", TeamInfoFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamInfoFragment.class, getClass().getClassLoader());
    // The base class's members binding is requested so the fields injected into
    // ZenberelBaseFragment are filled as well.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", TeamInfoFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into getBindings, because get builds the fragment
    // with its no-argument constructor and needs nothing for construction.
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamInfoFragment get() {
    TeamInfoFragment result = new TeamInfoFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamInfoFragment object) {
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    // This runs after this class's own two fields are set, so the base-class fields are filled
    // last.
    supertype.injectMembers(object);
  }

}
