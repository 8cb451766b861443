/*
 * Builds EventReportStartFragment instances and fills their injected fields through the Dagger
 * binding graph. attach first resolves bindings for DataManager, ImageLoader and the
 * ZenberelBaseFragment members. get and injectMembers then use those bindings. getDependencies
 * reports all three as members-injection dependencies, because the fragment takes no constructor
 * arguments.
 */
package com.zenberel.android.ui.fragments.eventreport;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EventReportStartFragment$$InjectAdapter extends Binding<EventReportStartFragment> implements MembersInjector<EventReportStartFragment>, Provider<EventReportStartFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public EventReportStartFragment$$InjectAdapter() {
    // The first key is the provide key and the second is the members key. Passing false means the
    // binding is not a singleton, so each get() creates a new fragment.
    super("com.zenberel.android.ui.fragments.eventreport.EventReportStartFragment", "members/com.zenberel.android.ui.fragments.eventreport.EventReportStartFragment", false, EventReportStartFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before get or injectMembers, because both of them dereference these binding
    // fields.
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", EventReportStartFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", EventReportStartFragment.class, getClass().getClassLoader());
    // Requesting the superclass members binding lets the fields of ZenberelBaseFragment be
    // injected too.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", EventReportStartFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings go into the members set. Nothing is passed to a constructor; only fields
    // are set after construction.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EventReportStartFragment get() {
    EventReportStartFragment result = new EventReportStartFragment();
    // The fragment is created with its no-argument constructor and its fields are filled
    // immediately, so callers of get() receive a fully injected instance.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EventReportStartFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // The subclass's own fields are set first. Then the superclass binding injects the fields
    // declared in ZenberelBaseFragment into the same object.
    supertype.injectMembers(object);
  }
}
