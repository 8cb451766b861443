package com.zenberel.android.ui.fragments.calendar;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation for {@link ComingGamesFragment}.
 *
 * This class can be used to inject instances of {@link ComingGamesFragment}, and supports constructor injection, members injection, or both.
 *
 */
public final class ComingGamesFragment$$InjectAdapter extends Binding<ComingGamesFragment> implements MembersInjector<ComingGamesFragment>, Provider<ComingGamesFragment> {
  /**
   * Bindings stay null until attach runs. injectMembers and get must not be called before that.
   */
  private Binding<DataManager> mDataManager;
  private Binding<CalendarInfiniteScrollingFragment> supertype;

  public ComingGamesFragment$$InjectAdapter() {
    super("com.zenberel.android.ui.fragments.calendar.ComingGamesFragment", "members/com.zenberel.android.ui.fragments.calendar.ComingGamesFragment", false, ComingGamesFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The binding is looked up by its fully qualified class name. Renaming or moving DataManager
    // means this key string must change too.
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", ComingGamesFragment.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the base class, not for a way to construct
    // it.
    supertype = (Binding<CalendarInfiniteScrollingFragment>)linker.requestBinding("members/com.zenberel.android.ui.fragments.calendar.CalendarInfiniteScrollingFragment", ComingGamesFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set because this class is filled through fields. getBindings stays
    // empty because no constructor dependencies exist.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ComingGamesFragment get() {
    ComingGamesFragment result = new ComingGamesFragment();
    // The no-argument constructor is used, so every dependency arrives through injectMembers.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ComingGamesFragment object) {
    // This class's own field is set first. Then the base class fills its inherited @Inject fields.
    // Dropping the supertype call would leave those fields null.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
