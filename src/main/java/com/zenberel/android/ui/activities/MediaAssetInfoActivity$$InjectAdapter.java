/*
 * Supplies MediaAssetInfoActivity instances to Dagger and fills their injected fields. attach must
 * run before get or injectMembers, because it resolves the two bindings those calls read: the
 * ImageLoader binding and the members binding of ZenberelBaseActivity. injectMembers sets
 * mImageLoader first and then hands the same object to the ZenberelBaseActivity binding, so
 * inherited injected fields are filled as well.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MediaAssetInfoActivity$$InjectAdapter extends Binding<MediaAssetInfoActivity> implements MembersInjector<MediaAssetInfoActivity>, Provider<MediaAssetInfoActivity> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseActivity> supertype;

  public MediaAssetInfoActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.MediaAssetInfoActivity", "members/com.zenberel.android.ui.activities.MediaAssetInfoActivity", false, MediaAssetInfoActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MediaAssetInfoActivity.class, getClass().getClassLoader());
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", MediaAssetInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported only as members-injection dependencies, and none as get
    // dependencies, since get builds the activity with its no-argument constructor.
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MediaAssetInfoActivity get() {
    MediaAssetInfoActivity result = new MediaAssetInfoActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MediaAssetInfoActivity object) {
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
