/*
 * Injects MemberInviteAcceptActivity. attach() requests the ImageLoader binding and the members
 * binding of ZenberelBaseActivity, and must run before get() or injectMembers(). get() creates the
 * activity and injects it. injectMembers() sets mImageLoader and then delegates to the superclass
 * binding, which fills inherited fields such as the data manager.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class whose instances inject {@link MemberInviteAcceptActivity}.
 */
public final class MemberInviteAcceptActivity$$InjectAdapter extends Binding<MemberInviteAcceptActivity> implements MembersInjector<MemberInviteAcceptActivity>, Provider<MemberInviteAcceptActivity> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseActivity> supertype;

  public MemberInviteAcceptActivity$$InjectAdapter() {
    // The false flag means the binding is not a singleton, so get() returns a new activity each
    // time.
    super("com.zenberel.android.ui.activities.MemberInviteAcceptActivity", "members/com.zenberel.android.ui.activities.MemberInviteAcceptActivity", false, MemberInviteAcceptActivity.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", MemberInviteAcceptActivity.class, getClass().getClassLoader());
    supertype = (Binding<ZenberelBaseActivity>)linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", MemberInviteAcceptActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member-injection dependencies are reported, since construction needs no arguments.
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MemberInviteAcceptActivity get() {
    MemberInviteAcceptActivity result = new MemberInviteAcceptActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MemberInviteAcceptActivity object) {
    object.mImageLoader = mImageLoader.get();
    // Must run so that fields declared on ZenberelBaseActivity are filled as well.
    supertype.injectMembers(object);
  }
}
