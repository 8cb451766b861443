/*
 * Supplies Dagger with a binding for PlayersFragment: attach looks up the ImageLoader binding and
 * the members binding of BaseTeamConnectListFragment, and getDependencies reports both so the
 * object graph can be checked. get and injectMembers then fill a fragment from them, so attach
 * must run before either is called.
 */
package com.zenberel.android.ui.fragments.teamconnect;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a collection of callbacks for a single object that's necessary for Dagger
 * to perform injections and reverse-injections.
 */
public final class PlayersFragment$$InjectAdapter extends Binding<PlayersFragment> implements MembersInjector<PlayersFragment>, Provider<PlayersFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<BaseTeamConnectListFragment> supertype;

  public PlayersFragment$$InjectAdapter() {
    // Registers the provide key and the members key for the fragment; false marks the binding as
    // not a singleton, so every get call builds a new fragment.
    super("com.zenberel.android.ui.fragments.teamconnect.PlayersFragment", "members/com.zenberel.android.ui.fragments.teamconnect.PlayersFragment", false, PlayersFragment.class);
  }

  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", PlayersFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseTeamConnectListFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.teamconnect.BaseTeamConnectListFragment", PlayersFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PlayersFragment get() {
    PlayersFragment result = new PlayersFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayersFragment object) {
    // The field is package-private, so it is written directly here; the base class binding then
    // fills the inherited fields.
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
