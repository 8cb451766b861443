/*
 * Lets Dagger fill the static Resources field of TeamAdminSelectDialogHelper: attach asks the
 * linker for the binding, and inject copies its current value into that field.
 */
package com.zenberel.android.utils;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * A {@link dagger.internal.StaticInjection} for {@link TeamAdminSelectDialogHelper}.
 * Injects static fields.
 */
public final class TeamAdminSelectDialogHelper$$StaticInjection extends StaticInjection {
  private Binding<Resources> sResources;

  @Override public void attach(Linker linker) {
    sResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", TeamAdminSelectDialogHelper.class, getClass().getClassLoader());
  }

  @Override public void inject() {
    // Must follow attach, because the binding field stays null until attach stores it.
    TeamAdminSelectDialogHelper.sResources = sResources.get();
  }
}
