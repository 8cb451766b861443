package com.zenberel.android.ui.fragments.calendar;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation for {@link TodaysGamesFragment}.
 *
 * This class can be used to inject instances of {@link TodaysGamesFragment}, and supports constructor injection, members injection, or both.
 *
 */
public final class TodaysGamesFragment$$InjectAdapter extends Binding<TodaysGamesFragment> implements MembersInjector<TodaysGamesFragment>, Provider<TodaysGamesFragment> {
  /**
   * Bindings stay null until attach runs. injectMembers and get must not be called before that.
   */
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public TodaysGamesFragment$$InjectAdapter() {
    super("com.zenberel.android.ui.fragments.calendar.TodaysGamesFragment", "members/com.zenberel.android.ui.fragments.calendar.TodaysGamesFragment", false, TodaysGamesFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", TodaysGamesFragment.class, getClass().getClassLoader());
    // ImageLoader is looked up by its Volley class name. It is handed to each row's
    // GameListHeader.update.
    mImageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", TodaysGamesFragment.class, getClass().getClassLoader());
    // The supertype here is ZenberelBaseFragment, unlike the paged calendar fragments. Its
    // members/ key requests field injection only.
    supertype = (Binding<ZenberelBaseFragment>)linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", TodaysGamesFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are members bindings. Nothing is constructor-injected, so getBindings
    // stays empty.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TodaysGamesFragment get() {
    TodaysGamesFragment result = new TodaysGamesFragment();
    // The no-argument constructor is used, so every dependency arrives through injectMembers.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TodaysGamesFragment object) {
    // Both fields are set before the base class injects its own fields. onViewCreated and row
    // binding use them, so injection must finish before those run.
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
