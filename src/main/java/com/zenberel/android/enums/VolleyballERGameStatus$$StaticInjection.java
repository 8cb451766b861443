/*
 * Dagger static injection for VolleyballERGameStatus. attach asks the linker for a Resources
 * binding, and inject then copies the resolved instance into the enum's static sResources field.
 * attach must run before inject, or the binding is still null.
 */
package com.zenberel.android.enums;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

// Static injection.
public final class VolleyballERGameStatus$$StaticInjection extends StaticInjection {
  private Binding<Resources> sResources;

  @Override public void attach(Linker linker) {
    // Requests the binding by the Resources class name, with VolleyballERGameStatus as the
    // requesting class.
    sResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", VolleyballERGameStatus.class, getClass().getClassLoader());
  }

  @Override public void inject() {
    // Writes the instance into the static field that getButtonTitle reads.
    VolleyballERGameStatus.sResources = sResources.get();
  }
}
