/*
 * Dagger binding that creates FootballEREventFragment and fills its injected fields. attach asks
 * the linker for bindings of DataManager and ImageLoader and for the members binding of
 * BaseEREventFragment, and getDependencies reports all three as member-injection dependencies. get
 * builds the fragment with its no-argument constructor and then calls injectMembers. attach has to
 * run first, or the three binding fields are still null.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FootballEREventFragment$$InjectAdapter extends Binding<FootballEREventFragment> implements MembersInjector<FootballEREventFragment>, Provider<FootballEREventFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<BaseEREventFragment> supertype;

  public FootballEREventFragment$$InjectAdapter() {
    // The first key is used when the fragment itself is requested; the second is used when only
    // its fields are injected into an existing instance.
    super("com.zenberel.android.ui.fragments.FootballEREventFragment", "members/com.zenberel.android.ui.fragments.FootballEREventFragment", false, FootballEREventFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", FootballEREventFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", FootballEREventFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseEREventFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.BaseEREventFragment", FootballEREventFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FootballEREventFragment get() {
    FootballEREventFragment result = new FootballEREventFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FootballEREventFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // Base-class fields are filled after this class's own two fields, through the base class's
    // members binding.
    supertype.injectMembers(object);
  }

}
