/*
 * Dagger static injection for TextFormattingHelper: attach asks the linker for the Context
 * binding, and inject later copies that binding's value into the static sContext field, so inject
 * only works after attach.
 */
package com.zenberel.android.utils;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class TextFormattingHelper$$StaticInjection extends StaticInjection {
  private Binding<Context> sContext;

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sContext = (Binding<Context>) linker.requestBinding(
        "android.content.Context", TextFormattingHelper.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
    TextFormattingHelper.sContext = sContext.get();
  }
}
