/*
 * Dagger binding for ShareActivity. get() builds one with the no-argument constructor, and
 * injectMembers fills the fields of an instance it is given.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This Dagger binding injects mImageLoader and then the ZenberelBaseActivity members into a
 * ShareActivity.
 */
public final class ShareActivity$$InjectAdapter extends Binding<ShareActivity> implements MembersInjector<ShareActivity>, Provider<ShareActivity> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseActivity> supertype;

  /**
   * The first key is the provider key and the second the members-injection key. false marks the
   * binding as not a singleton.
   */
  public ShareActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.ShareActivity", "members/com.zenberel.android.ui.activities.ShareActivity", false, ShareActivity.class);
  }

  /**
   * Runs at link time, before get or injectMembers can be used, because both fields stay null
   * until then. The supertype key carries the members/ prefix, so it asks for field injection of
   * ZenberelBaseActivity, not for an instance.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ShareActivity.class, getClass().getClassLoader());
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", ShareActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShareActivity get() {
    ShareActivity result = new ShareActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShareActivity object) {
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
