/*
 * Creates ClubPlayerSelectFragment and fills its injected DataManager and ImageLoader fields for
 * the Dagger object graph. attach resolves three bindings through the linker, and getDependencies
 * reports them as member-injection dependencies. injectMembers copies the current instances into
 * the fragment before handing it to the ZenberelBaseFragment binding. attach has to run first,
 * because until then every binding field is null.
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
 * Dagger injection adapter class for the {@link ClubPlayerSelectFragment}
 *  @Inject annotated fields
 */
public final class ClubPlayerSelectFragment$$InjectAdapter extends Binding<ClubPlayerSelectFragment>
    implements MembersInjector<ClubPlayerSelectFragment>, Provider<ClubPlayerSelectFragment> {

  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public ClubPlayerSelectFragment$$InjectAdapter() {
    // Not a singleton binding, so each get returns a newly constructed fragment.
    super("com.zenberel.android.ui.fragments.ClubPlayerSelectFragment", "members/com.zenberel.android.ui.fragments.ClubPlayerSelectFragment", false, ClubPlayerSelectFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", ClubPlayerSelectFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ClubPlayerSelectFragment.class, getClass().getClassLoader());
    // Requested as a members-only binding that may come from a library module, which covers the
    // fields declared on ZenberelBaseFragment.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", ClubPlayerSelectFragment.class, getClass().getClassLoader(), false, true);
  }
  
  /**
   * Used internally to collect dependencies for the Provider.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ClubPlayerSelectFragment get() {
    ClubPlayerSelectFragment result = new ClubPlayerSelectFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ClubPlayerSelectFragment object) {
    object.mDataManager = mDataManager.get();
    // Both fields are package-visible in the fragment, which lets this class, in the same package,
    // assign them directly.
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
