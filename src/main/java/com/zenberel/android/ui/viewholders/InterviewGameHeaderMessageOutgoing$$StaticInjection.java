/*
 * Supplies the shared ImageLoader to the static field of InterviewGameHeaderMessageOutgoing.
 * attach requests the binding from the linker by the type's fully qualified name, and inject,
 * which must run after attach, copies the bound value into that field.
 */
package com.zenberel.android.ui.viewholders;

import com.android.volley.toolbox.ImageLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class InterviewGameHeaderMessageOutgoing$$StaticInjection extends StaticInjection {
  private Binding<ImageLoader> mImageLoader;

  @Override public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", InterviewGameHeaderMessageOutgoing.class, getClass().getClassLoader());
  }

  @Override public void inject() {
    InterviewGameHeaderMessageOutgoing.mImageLoader = mImageLoader.get();
  }
}
