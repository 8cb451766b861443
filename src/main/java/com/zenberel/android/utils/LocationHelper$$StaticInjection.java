package com.zenberel.android.utils;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * A {@code StaticInjection} implementation which fulfils Dagger's
 * duties:
 * <ul>
 * <li>Bind to {@code StaticInjection<LocationHelper>}</li>
 * <li>Satisfy the bindings to injectable static fields.
 * </ul>
 */
public final class LocationHelper$$StaticInjection extends StaticInjection {
  private Binding<Context> sContext;

  @Override
  public void attach(Linker linker) {
      // The unchecked cast is needed because requestBinding returns an untyped Binding.
      sContext = (Binding<Context>)linker.requestBinding("android.content.Context", LocationHelper.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
      // This must run before getAddressFromLocation is called, or the Geocoder is built with a
      // null context.
      LocationHelper.sContext = sContext.get();
  }
}
