package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Acts as link between the injector and the dependencies of the type.
 */
public final class MemberVerificationActivity$$InjectAdapter extends Binding<MemberVerificationActivity> implements MembersInjector<MemberVerificationActivity>, Provider<MemberVerificationActivity> {
  private Binding<DataManager> mDataManager;

  private Binding<ZenberelBaseActivity> supertype;

  public MemberVerificationActivity$$InjectAdapter() {
    // NOT_SINGLETON, so get() builds a new activity on every call. The second key is the one used
    // for members injection.
    super("com.zenberel.android.ui.activities.MemberVerificationActivity", "members/com.zenberel.android.ui.activities.MemberVerificationActivity", NOT_SINGLETON, MemberVerificationActivity.class);
  }

  /**
   * Used internally link bindings/providers together at runtime.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", MemberVerificationActivity.class, getClass().getClassLoader());
    // Members-only binding for the superclass, so ZenberelBaseActivity's fields are injected as
    // well.
    supertype = (Binding<ZenberelBaseActivity>)linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", MemberVerificationActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are needed only for members injection; the constructor takes none.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any member fields annotated with dependencies.
   */
  @Override
  public void injectMembers(MemberVerificationActivity object) {
    // Sets this class's field first, then injects the superclass's fields.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

  @Override
  public MemberVerificationActivity get() {
    MemberVerificationActivity result = new MemberVerificationActivity();
    injectMembers(result);
    return result;
  }

}
