/*
 * Creates TeamPaymentShowActivity instances for the dependency graph and injects their
 * ImageLoader. attach resolves the ImageLoader binding and the members-only binding of
 * ZenberelBaseActivity, and getDependencies reports both for linking. injectMembers sets
 * mImageLoader before the base class binding fills the inherited fields.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TeamPaymentShowActivity$$InjectAdapter extends Binding<TeamPaymentShowActivity> implements MembersInjector<TeamPaymentShowActivity>, Provider<TeamPaymentShowActivity> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseActivity> supertype;

  public TeamPaymentShowActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.TeamPaymentShowActivity", "members/com.zenberel.android.ui.activities.TeamPaymentShowActivity", false, TeamPaymentShowActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TeamPaymentShowActivity.class, getClass().getClassLoader());
    // Requested as a members binding so that injectMembers below can fill ZenberelBaseActivity's
    // own injected fields on the same object.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", TeamPaymentShowActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamPaymentShowActivity get() {
    // Each call builds a new activity, because the constructor marks this binding as not a
    // singleton.
    TeamPaymentShowActivity result = new TeamPaymentShowActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamPaymentShowActivity object) {
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }
}
