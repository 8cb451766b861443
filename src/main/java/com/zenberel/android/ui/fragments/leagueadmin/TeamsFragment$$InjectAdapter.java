/*
 * Dagger binding that builds TeamsFragment instances and fills their injected fields. attach looks
 * up the ImageLoader binding and the members binding of BaseLeagueAdminRecycleViewFragment through
 * the Linker, and getDependencies reports both to the graph. get and injectMembers set
 * mImageLoader and then hand the parent class's fields to the supertype binding. attach must run
 * before get or injectMembers, because both read the bindings it stores.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TeamsFragment$$InjectAdapter extends Binding<TeamsFragment> implements MembersInjector<TeamsFragment>, Provider<TeamsFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<BaseLeagueAdminRecycleViewFragment> supertype;

  public TeamsFragment$$InjectAdapter() {
    // The first key is used to provide the fragment and the members/ key is used to inject fields.
    // The false flag marks it as not a singleton.
    super("com.zenberel.android.ui.fragments.leagueadmin.TeamsFragment", "members/com.zenberel.android.ui.fragments.leagueadmin.TeamsFragment", false, TeamsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TeamsFragment.class, getClass().getClassLoader());
    // The parent class is requested by its members key, so only field injection is asked of it,
    // not construction.
    supertype = (Binding<BaseLeagueAdminRecycleViewFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueadmin.BaseLeagueAdminRecycleViewFragment", TeamsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamsFragment get() {
    TeamsFragment result = new TeamsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamsFragment object) {
    object.mImageLoader = mImageLoader.get();
    // Running this after the own field means the parent's injected fields are filled on the same
    // object.
    supertype.injectMembers(object);
  }

}
