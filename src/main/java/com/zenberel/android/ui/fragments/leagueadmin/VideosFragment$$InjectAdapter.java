/*
 * Dagger binding that builds VideosFragment instances and fills their injected fields. attach
 * looks up the ImageLoader and DataManager bindings plus the members binding of
 * BaseLeagueAdminFragment, and getDependencies reports all three to the graph. injectMembers sets
 * both fields and then lets the supertype binding inject the parent class's fields; get creates a
 * fragment with new and runs injectMembers on it. attach must run first, because get and
 * injectMembers read the bindings it stores.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VideosFragment$$InjectAdapter extends Binding<VideosFragment> implements MembersInjector<VideosFragment>, Provider<VideosFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<BaseLeagueAdminFragment> supertype;

  public VideosFragment$$InjectAdapter() {
    super("com.zenberel.android.ui.fragments.leagueadmin.VideosFragment", "members/com.zenberel.android.ui.fragments.leagueadmin.VideosFragment", false, VideosFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", VideosFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", VideosFragment.class, getClass().getClassLoader());
    // The parent class is requested by its members key, so only field injection is asked of it,
    // not construction.
    supertype = (Binding<BaseLeagueAdminFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueadmin.BaseLeagueAdminFragment", VideosFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VideosFragment get() {
    VideosFragment result = new VideosFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VideosFragment object) {
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    // The parent's fields are filled after this class's own fields, on the same object.
    supertype.injectMembers(object);
  }

}
