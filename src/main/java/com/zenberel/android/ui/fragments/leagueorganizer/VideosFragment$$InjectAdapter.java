/*
 * Dagger 1 binding that constructs VideosFragment and injects its fields. attach links the
 * ImageLoader and DataManager bindings plus the members binding of BaseLeagueOrganizerFragment,
 * and getDependencies lists those three as members-injection dependencies. get calls the no-arg
 * constructor and then injectMembers. injectMembers assigns the two fields declared on
 * VideosFragment and then lets the supertype binding inject the inherited ones. attach has to run
 * before get or injectMembers, because the bindings start out null.
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Supplies a member injection statement of the object graph of
 * {@link VideosFragment}.
 */
public final class VideosFragment$$InjectAdapter extends Binding<VideosFragment> implements MembersInjector<VideosFragment>, Provider<VideosFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<BaseLeagueOrganizerFragment> supertype;

  public VideosFragment$$InjectAdapter() {
    // The provide key, the members key and singleton false mean that each get call yields a fresh
    // fragment.
    super("com.zenberel.android.ui.fragments.leagueorganizer.VideosFragment", "members/com.zenberel.android.ui.fragments.leagueorganizer.VideosFragment", false, VideosFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", VideosFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", VideosFragment.class, getClass().getClassLoader());
    // Linked by members key only, with the flags false (injections not required) and true
    // (library), so the binding injects superclass fields and never constructs an instance.
    supertype = (Binding<BaseLeagueOrganizerFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueorganizer.BaseLeagueOrganizerFragment", VideosFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    // All three go into the members-injection set and none into getBindings, since the fragment is
    // built with a plain constructor.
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
    // Inherited fields are injected after the subclass fields, on the same object.
    supertype.injectMembers(object);
  }

}
