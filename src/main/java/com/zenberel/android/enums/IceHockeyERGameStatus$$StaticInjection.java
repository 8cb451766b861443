/*
 * Static-injection adapter that fills IceHockeyERGameStatus.sResources. attach must run first to
 * request the Resources binding from the linker. inject then copies the bound instance into the
 * enum's static field.
 */
package com.zenberel.android.enums;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class IceHockeyERGameStatus$$StaticInjection extends StaticInjection {
  private Binding<Resources> sResources;

  @Override public void attach(Linker linker) {
                    sResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", IceHockeyERGameStatus.class, getClass().getClassLoader());
      }

  @Override public void inject() {
                    IceHockeyERGameStatus.sResources = sResources.get();
      }
}
