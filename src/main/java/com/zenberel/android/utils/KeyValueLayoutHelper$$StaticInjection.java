package com.zenberel.android.utils;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * A {@code StaticInjection} implementation which fulfils Dagger's
 * duties:
 * <ul>
 * <li>Bind to {@code StaticInjection<KeyValueLayoutHelper>}</li>
 * <li>Satisfy the bindings to injectable static fields.
 * </ul>
 */
public final class KeyValueLayoutHelper$$StaticInjection extends StaticInjection {
  private Binding<Resources> sResources;

  @Override
  public void attach(Linker linker) {
      // The unchecked cast is needed because the linker returns an untyped Binding. The binding is
      // resolved while the object graph is linked.
      sResources = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", KeyValueLayoutHelper.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
      // This fills the static field read by KeyValueLayoutHelper. It must run before any
      // getPropertyPair call that takes a resource id.
      KeyValueLayoutHelper.sResources = sResources.get();
  }
}
