package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for the activity. It sets mDataManager, then injects the members declared by
 * ZenberelBaseActivity.
 */
public final class SignInForgotPasswordActivity$$InjectAdapter extends Binding<SignInForgotPasswordActivity> implements MembersInjector<SignInForgotPasswordActivity>, Provider<SignInForgotPasswordActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public SignInForgotPasswordActivity$$InjectAdapter() {
    // Provide key, members key, not a singleton, and the class that requires it.
    super("com.zenberel.android.ui.activities.SignInForgotPasswordActivity", "members/com.zenberel.android.ui.activities.SignInForgotPasswordActivity", false, SignInForgotPasswordActivity.class);
  }

  /**
   * Requests the bindings this adapter depends on from the linker.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", SignInForgotPasswordActivity.class, getClass().getClassLoader());
    // The superclass uses its members binding, because only its fields need injecting, not a new
    // instance.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", SignInForgotPasswordActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set, since the activity is built with its no-argument constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new instance of the target class, with its dependencies
   * injected.
   */
  @Override
  public SignInForgotPasswordActivity get() {
    SignInForgotPasswordActivity result = new SignInForgotPasswordActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies into the given instance.
   */
  @Override
  public void injectMembers(SignInForgotPasswordActivity object) {
    object.mDataManager = mDataManager.get();
    // This class's field is set first, then the base class's members.
    supertype.injectMembers(object);
  }

}
