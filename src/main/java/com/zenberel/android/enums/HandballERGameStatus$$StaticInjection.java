/*
 * Static-injection adapter that fills HandballERGameStatus.sResources. attach must run first to
 * request the Resources binding from the linker. inject then copies the bound instance into the
 * enum's static field.
 */
package com.zenberel.android.enums;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class HandballERGameStatus$$StaticInjection extends StaticInjection {
  private Binding<Resources> sResources;

  @Override public void attach(Linker linker) {
                    sResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", HandballERGameStatus.class, getClass().getClassLoader());
      }

  @Override public void inject() {
                    HandballERGameStatus.sResources = sResources.get();
      }
}
