/*
 * Supplies and fills ConnectMemberToPersonActivity instances for a Dagger object graph. attach
 * looks up the DataManager, ImageLoader and base-activity member bindings through the Linker, and
 * getDependencies reports them to the graph. injectMembers copies each binding's value into the
 * activity's package-visible fields, then hands the same object to the base-activity binding.
 * attach must run before get or injectMembers, because the three binding fields stay null until it
 * does.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConnectMemberToPersonActivity$$InjectAdapter extends Binding<ConnectMemberToPersonActivity> implements Provider<ConnectMemberToPersonActivity>, MembersInjector<ConnectMemberToPersonActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseActivity> supertype;

  public ConnectMemberToPersonActivity$$InjectAdapter() {
    // Registers the key for providing instances and the "members/" key for injecting them; false
    // marks this binding as not a singleton.
    super("com.zenberel.android.ui.activities.ConnectMemberToPersonActivity", "members/com.zenberel.android.ui.activities.ConnectMemberToPersonActivity", false, com.zenberel.android.ui.activities.ConnectMemberToPersonActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", com.zenberel.android.ui.activities.ConnectMemberToPersonActivity.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", com.zenberel.android.ui.activities.ConnectMemberToPersonActivity.class, getClass().getClassLoader());
    // The supertype binding is requested so that fields injected into ZenberelBaseActivity are
    // filled as well.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", com.zenberel.android.ui.activities.ConnectMemberToPersonActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go to the members-injection set and none to getBindings, because get uses the
    // no-argument constructor and needs nothing to build the object.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.zenberel.android.ui.activities.ConnectMemberToPersonActivity get() {
    com.zenberel.android.ui.activities.ConnectMemberToPersonActivity result = new com.zenberel.android.ui.activities.ConnectMemberToPersonActivity();
    // A new instance gets the same field injection as one handed to injectMembers.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.zenberel.android.ui.activities.ConnectMemberToPersonActivity object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // Subclass fields are set first, then the base-activity binding fills the fields declared on
    // ZenberelBaseActivity.
    supertype.injectMembers(object);
  }

}
