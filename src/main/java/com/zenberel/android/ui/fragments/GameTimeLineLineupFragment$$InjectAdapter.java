/*
 * Creates GameTimeLineLineupFragment instances for Dagger and injects them. attach resolves the
 * ImageLoader binding and the superclass members binding into the fields, which get and
 * injectMembers read afterwards, so attach must come first.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that fills mImageLoader and then the fields of ZenberelBaseFragment.
 */
public final class GameTimeLineLineupFragment$$InjectAdapter extends Binding<GameTimeLineLineupFragment> implements MembersInjector<GameTimeLineLineupFragment>, Provider<GameTimeLineLineupFragment>
{
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public GameTimeLineLineupFragment$$InjectAdapter()
  {
    // The false flag makes the binding non-singleton, so each get() builds a new fragment.
    super("com.zenberel.android.ui.fragments.GameTimeLineLineupFragment", "members/com.zenberel.android.ui.fragments.GameTimeLineLineupFragment", false, GameTimeLineLineupFragment.class);
  }

  public void attach(Linker linker)
  {
    this.mImageLoader = ((Binding)linker.requestBinding("com.android.volley.toolbox.ImageLoader", GameTimeLineLineupFragment.class, getClass().getClassLoader()));
    // The members/ key asks for the base fragment's field injector, not for a new base instance.
    this.supertype = ((Binding)linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", GameTimeLineLineupFragment.class, getClass().getClassLoader(), false, true));
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Both are member-injection dependencies; getBindings stays empty because the fragment is made
    // with its no-argument constructor.
    injectMembersBindings.add(this.mImageLoader);
    injectMembersBindings.add(this.supertype);
  }

  public GameTimeLineLineupFragment get()
  {
    // The fragment has no arguments here, so only the injected fields are set.
    GameTimeLineLineupFragment fragment = new GameTimeLineLineupFragment();
    injectMembers(fragment);
    return fragment;
  }

  public void injectMembers(GameTimeLineLineupFragment fragment)
  {
    fragment.mImageLoader = this.mImageLoader.get();
    this.supertype.injectMembers(fragment);
  }
}
