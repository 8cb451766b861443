/*
 * Writes the Context binding into SessionManager.context during static injection. SessionManager
 * opens its preferences through that field, so until inject runs its cookie lookups find nothing.
 */
package com.zenberel.android.datamanager;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Dagger static injection that sets SessionManager's static Context.
 */
public final class SessionManager$$StaticInjection extends StaticInjection {
  private Binding<Context> context;

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", com.zenberel.android.datamanager.SessionManager.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {

    com.zenberel.android.datamanager.SessionManager.context = context.get();
  }

}
