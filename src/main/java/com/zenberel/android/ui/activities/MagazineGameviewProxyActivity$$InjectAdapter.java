/*
 * Links MagazineGameviewProxyActivity into the object graph. attach looks up the two bindings by
 * key, and getDependencies reports both as members-injection dependencies. injectMembers sets
 * mDataManager and then runs the ZenberelBaseActivity members binding on the same object. get
 * creates a new activity and injects it the same way.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for MagazineGameviewProxyActivity. It injects the DataManager field and then the
 * members of ZenberelBaseActivity.
 */
public final class MagazineGameviewProxyActivity$$InjectAdapter extends Binding<MagazineGameviewProxyActivity> implements MembersInjector<MagazineGameviewProxyActivity>, Provider<MagazineGameviewProxyActivity> {
  /**
   * Null until attach runs, so injectMembers must only be called after linking.
   */
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public MagazineGameviewProxyActivity$$InjectAdapter() {
    // First key provides instances, second injects members; false marks the binding as not a
    // singleton.
    super("com.zenberel.android.ui.activities.MagazineGameviewProxyActivity", "members/com.zenberel.android.ui.activities.MagazineGameviewProxyActivity", false,MagazineGameviewProxyActivity.class);
  }

  @Override
  public void attach(Linker linker) {
      mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", MagazineGameviewProxyActivity.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's field injector rather than a provider of
    // ZenberelBaseActivity.
    supertype = (Binding<ZenberelBaseActivity>)linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", MagazineGameviewProxyActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Both bindings are needed only for field injection, so nothing goes into getBindings.
      injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MagazineGameviewProxyActivity get() {
    MagazineGameviewProxyActivity result = new MagazineGameviewProxyActivity();
      injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MagazineGameviewProxyActivity object) {
      // The subclass field is set before the superclass members are injected.
      object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
