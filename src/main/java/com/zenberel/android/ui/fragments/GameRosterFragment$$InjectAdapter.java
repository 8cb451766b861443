/*
 * Builds GameRosterFragment instances for Dagger and fills their injected fields. attach must run
 * first: it resolves the DataManager, ImageLoader and base-fragment member bindings into the three
 * fields, which stay null until then. get and injectMembers both read those fields, and
 * injectMembers is the one path that writes into a fragment.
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
 * Dagger binding for GameRosterFragment. It supplies DataManager and ImageLoader, then fills the
 * fields of ZenberelBaseFragment.
 */
public final class GameRosterFragment$$InjectAdapter extends Binding<GameRosterFragment> implements MembersInjector<GameRosterFragment>, Provider<GameRosterFragment>
{
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public GameRosterFragment$$InjectAdapter()
  {
    // The first key serves requests for a fragment instance and the second serves field-only
    // injection. The false flag makes the binding non-singleton, so each get() returns a new
    // fragment.
    super("com.zenberel.android.ui.fragments.GameRosterFragment", "members/com.zenberel.android.ui.fragments.GameRosterFragment", false, GameRosterFragment.class);
  }

  public void attach(Linker linker)
  {
    this.mDataManager = ((Binding)linker.requestBinding("com.zenberel.android.datamanager.DataManager", GameRosterFragment.class, getClass().getClassLoader()));
    this.mImageLoader = ((Binding)linker.requestBinding("com.android.volley.toolbox.ImageLoader", GameRosterFragment.class, getClass().getClassLoader()));
    // The members/ key asks for the superclass's field injector rather than a provider of a new
    // superclass instance.
    this.supertype = ((Binding)linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", GameRosterFragment.class, getClass().getClassLoader(), false, true));
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // All three go into the members set and none into getBindings, since the fragment is built
    // with its no-argument constructor and every dependency is a field.
    injectMembersBindings.add(this.mDataManager);
    injectMembersBindings.add(this.mImageLoader);
    injectMembersBindings.add(this.supertype);
  }

  public GameRosterFragment get()
  {
    GameRosterFragment fragment = new GameRosterFragment();
    injectMembers(fragment);
    return fragment;
  }

  public void injectMembers(GameRosterFragment fragment)
  {
    fragment.mDataManager = this.mDataManager.get();
    fragment.mImageLoader = this.mImageLoader.get();
    // The base-class fields are filled after this class's own two fields, so by return the whole
    // object is injected.
    this.supertype.injectMembers(fragment);
  }
}
