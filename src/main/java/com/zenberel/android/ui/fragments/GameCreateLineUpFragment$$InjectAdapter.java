/*
 * Dagger 1 binding that builds GameCreateLineUpFragment objects and fills their injected fields.
 * attach() must run before any other call: it resolves the DataManager binding, the ImageLoader
 * binding and the members-only binding of ZenberelBaseFragment. injectMembers() then copies one
 * value from each field binding into the fragment and passes the same object to the base class
 * binding.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GameCreateLineUpFragment$$InjectAdapter extends Binding<GameCreateLineUpFragment> implements MembersInjector<GameCreateLineUpFragment>, Provider<GameCreateLineUpFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public GameCreateLineUpFragment$$InjectAdapter() {
    // The provide key is the plain class name and the members key carries the "members/" prefix;
    // false marks the binding as not a singleton, so each get() builds a new fragment.
    super("com.zenberel.android.ui.fragments.GameCreateLineUpFragment", "members/com.zenberel.android.ui.fragments.GameCreateLineUpFragment", false, GameCreateLineUpFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", GameCreateLineUpFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", GameCreateLineUpFragment.class, getClass().getClassLoader());
    // A "members/" key asks only for field injection of the base class, not for a way to construct
    // it.
    supertype = (Binding<ZenberelBaseFragment>)linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", GameCreateLineUpFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into the get set, because get() uses
    // only the no-argument constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override public GameCreateLineUpFragment get() {
    GameCreateLineUpFragment result = new GameCreateLineUpFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GameCreateLineUpFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // The subclass fields are set first and the base class fields last, on the same object.
    supertype.injectMembers(object);
  }

}
