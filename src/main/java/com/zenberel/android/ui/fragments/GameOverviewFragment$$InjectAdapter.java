package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<GameOverviewFragment>} implementation which satisfies
 * Dagger's standard injection requirements.
 */
public final class GameOverviewFragment$$InjectAdapter extends Binding<GameOverviewFragment>
    implements Provider<GameOverviewFragment>, MembersInjector<GameOverviewFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<BaseGameFragment> supertype;

  public GameOverviewFragment$$InjectAdapter() {
    super("com.zenberel.android.ui.fragments.GameOverviewFragment", "members/com.zenberel.android.ui.fragments.GameOverviewFragment", false, GameOverviewFragment.class);
  }

  /**
   * Used internally by Dagger to resolve references to types that may themselves
   * have injectable members.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Bindings are requested by key. The key must match the one the bound type is registered
    // under.
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", GameOverviewFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", GameOverviewFragment.class, getClass().getClassLoader());
    // The members/ key injects the fields declared in BaseGameFragment. It does not construct a
    // BaseGameFragment.
    supertype = (Binding<BaseGameFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.BaseGameFragment", GameOverviewFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to collect the bindings this adapter depends on.
   * All of them are needed for members injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  /**
   * Created by Dagger to construct instances of {@code GameOverviewFragment}.
   */
  @Override
  public GameOverviewFragment get() {
    // Built with the no-argument constructor, then its fields are filled in.
    GameOverviewFragment result = new GameOverviewFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Created by Dagger to inject dependencies into the fields of {@code GameOverviewFragment}
   * and its supertype.
   */
  @Override
  public void injectMembers(GameOverviewFragment object) {
    // This class's own fields are set first, then the supertype's.
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }
}
