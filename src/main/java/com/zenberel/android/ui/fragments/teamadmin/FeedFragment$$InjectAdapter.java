/*
 * Supplies FeedFragment instances to Dagger's object graph. attach resolves the ImageLoader
 * binding and the parent class's members binding, and get or injectMembers then uses them to fill
 * the fragment. attach must run before get or injectMembers, because both binding fields stay null
 * until then. Injection sets mImageLoader first and then hands the same object to the parent's
 * members binding, so fields declared in MagazineTeamFeedFragment are filled as well.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.ui.fragments.MagazineTeamFeedFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FeedFragment$$InjectAdapter extends Binding<FeedFragment>
        implements MembersInjector<FeedFragment>, Provider<FeedFragment> {
  private Binding<com.android.volley.toolbox.ImageLoader> mImageLoader;
  private Binding<MagazineTeamFeedFragment> supertype;

  public FeedFragment$$InjectAdapter() {
    // The first key is for providing a fragment and the "members/" key is for injecting an
    // existing one. The false argument marks the binding as not a singleton, so each get builds a
    // new fragment.
    super("com.zenberel.android.ui.fragments.teamadmin.FeedFragment", "members/com.zenberel.android.ui.fragments.teamadmin.FeedFragment", false, FeedFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mImageLoader = (Binding<com.android.volley.toolbox.ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", FeedFragment.class, getClass().getClassLoader());
    supertype = (Binding<MagazineTeamFeedFragment>)linker.requestBinding("members/com.zenberel.android.ui.fragments.MagazineTeamFeedFragment", FeedFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override public FeedFragment get() {
    FeedFragment result = new FeedFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FeedFragment object) {
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }
}
