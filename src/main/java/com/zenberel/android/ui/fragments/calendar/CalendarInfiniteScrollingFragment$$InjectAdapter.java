/*
 * A Dagger 1 binding that, when attached to a Linker, looks up the bindings for the fragment's two
 * injected fields and for the ZenberelBaseFragment members injector. It then reports all three as
 * members-injection dependencies. attach must run before injectMembers, because the binding fields
 * stay null until then.
 */
package com.zenberel.android.ui.fragments.calendar;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects DataManager and ImageLoader into the fragment, then runs the ZenberelBaseFragment
 * injection.
 */
public final class CalendarInfiniteScrollingFragment$$InjectAdapter extends Binding<CalendarInfiniteScrollingFragment>
    implements MembersInjector<CalendarInfiniteScrollingFragment> {

  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;

  private Binding<ZenberelBaseFragment> supertype;

  public CalendarInfiniteScrollingFragment$$InjectAdapter() {
    // Per Dagger 1's Binding(provideKey, membersKey, singleton, requiredBy): no provide key, so
    // this binding only injects into existing instances and is not a singleton.
    super(null,
      "members/com.zenberel.android.ui.fragments.calendar.CalendarInfiniteScrollingFragment",
      false,
      CalendarInfiniteScrollingFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding(
        "com.zenberel.android.datamanager.DataManager",
        CalendarInfiniteScrollingFragment.class,
        getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding(
        "com.android.volley.toolbox.ImageLoader",
        CalendarInfiniteScrollingFragment.class,
        getClass().getClassLoader());
    // The trailing false and true are Dagger 1's mustHaveInjections and library flags for this
    // supertype lookup.
    supertype =
      (Binding<ZenberelBaseFragment>) linker.requestBinding(
          "members/com.zenberel.android.ui.fragments.ZenberelBaseFragment",
          CalendarInfiniteScrollingFragment.class,
          getClass().getClassLoader(),
          false,
          true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go in the members-injection set and none in the get set, since this binding never
    // constructs the fragment.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CalendarInfiniteScrollingFragment object) {
    // Subclass fields are filled first, then the supertype binding injects the same object.
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
