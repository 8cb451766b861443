/*
 * Supplies GameTimelineFragment instances to the Dagger object graph and fills their injected
 * fields. attach resolves one binding for each of the three fields and one for the members of
 * BaseGameFragment. getDependencies reports all four as members-injection dependencies. get builds
 * a fragment and runs injectMembers on it, so attach must run first, or every binding is still
 * null.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.interfaces.MediaAssetContainer;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GameTimelineFragment$$InjectAdapter extends Binding<GameTimelineFragment> implements Provider<GameTimelineFragment>, MembersInjector<GameTimelineFragment> {
  private Binding<MediaAssetContainer> mMediaAssetContainer;

  private Binding<DataManager> mDataManager;

  private Binding<ImageLoader> mImageLoader;

  private Binding<BaseGameFragment> supertype;

  public GameTimelineFragment$$InjectAdapter() {
    // The first key provides the fragment itself, while the "members/" key only injects fields
    // into an existing one. NOT_SINGLETON makes each get call build a fresh fragment.
    super("com.zenberel.android.ui.fragments.GameTimelineFragment", "members/com.zenberel.android.ui.fragments.GameTimelineFragment", NOT_SINGLETON, GameTimelineFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mMediaAssetContainer = (Binding<MediaAssetContainer>) linker.requestBinding("com.zenberel.android.interfaces.MediaAssetContainer", GameTimelineFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", GameTimelineFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", GameTimelineFragment.class, getClass().getClassLoader());
    // Requested by its members key, so this binding only injects BaseGameFragment's own fields
    // into this fragment and never creates one.
    supertype = (Binding<BaseGameFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.BaseGameFragment", GameTimelineFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMediaAssetContainer);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GameTimelineFragment get() {
    GameTimelineFragment result = new GameTimelineFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GameTimelineFragment object) {
    object.mMediaAssetContainer = mMediaAssetContainer.get();
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // Superclass fields are injected after this class's three fields.
    supertype.injectMembers(object);
  }

}
