/*
 * During static injection, the Context binding requested in attach is resolved and written into
 * DataManager.sContext. inject calls sContext.get(), so attach must run before it.
 */
package com.zenberel.android.datamanager;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Dagger static injection that sets DataManager's static Context.
 */
public final class DataManager$$StaticInjection extends StaticInjection {
  private Binding<Context> sContext;

  @Override
  public void attach(Linker linker) {
    sContext = (Binding<Context>) linker.requestBinding("android.content.Context", com.zenberel.android.datamanager.DataManager.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {

    com.zenberel.android.datamanager.DataManager.sContext = sContext.get();
  }

}
