/*
 * Supplies CalendarFragment instances and fills their injected DataManager field for the Dagger
 * object graph. The linker calls attach first to resolve the DataManager binding and the member
 * binding of ZenberelBaseFragment. Only after that can get or injectMembers run, since both read
 * those bindings.
 */
package com.zenberel.android.ui.fragments;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger injection adapter class for the {@link CalendarFragment}
 *  @Inject annotated fields
 */
public final class CalendarFragment$$InjectAdapter extends Binding<CalendarFragment>
    implements MembersInjector<CalendarFragment>, Provider<CalendarFragment> {

  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseFragment> supertype;

  public CalendarFragment$$InjectAdapter() {
    // Registers under the class name as provide key and a members/ key, not as a singleton, so
    // each get builds a new fragment.
    super("com.zenberel.android.ui.fragments.CalendarFragment", "members/com.zenberel.android.ui.fragments.CalendarFragment", false, CalendarFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CalendarFragment.class, getClass().getClassLoader());
    // The supertype request asks for member injection only and allows the binding to come from a
    // library module.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", CalendarFragment.class, getClass().getClassLoader(), false, true);
  }
  
  /**
   * Used internally to collect dependencies for the Provider.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CalendarFragment get() {
    CalendarFragment result = new CalendarFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CalendarFragment object) {
    object.mDataManager = mDataManager.get();
    // Runs after the subclass field is set, so ZenberelBaseFragment's own injected fields are
    // filled as well.
    supertype.injectMembers(object);
  }

}
