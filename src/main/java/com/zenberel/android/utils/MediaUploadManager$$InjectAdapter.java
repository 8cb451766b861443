/*
 * Dagger binding that supplies MediaUploadManager by calling its no-argument constructor; the new
 * instance gets no members injected, because the class's injected fields are static and filled by
 * its static injection.
 */
package com.zenberel.android.utils;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * This code is generated using dagger and provides MediaUploadManager instances
 */
public final class MediaUploadManager$$InjectAdapter extends Binding<MediaUploadManager>
    implements Provider<MediaUploadManager> {

  public MediaUploadManager$$InjectAdapter() {
    super("com.zenberel.android.utils.MediaUploadManager", "members/com.zenberel.android.utils.MediaUploadManager", false, MediaUploadManager.class);
  }

  @Override
  public MediaUploadManager get() {
    return new MediaUploadManager();
  }

}
