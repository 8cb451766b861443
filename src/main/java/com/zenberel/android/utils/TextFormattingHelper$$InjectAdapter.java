/*
 * Dagger binding that builds a new TextFormattingHelper on every get call; the false flag marks it
 * non-singleton, so no instance is shared.
 */
package com.zenberel.android.utils;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class TextFormattingHelper$$InjectAdapter extends Binding<TextFormattingHelper>
implements Provider<TextFormattingHelper> {

  public TextFormattingHelper$$InjectAdapter() {
    super("com.zenberel.android.utils.TextFormattingHelper", "members/com.zenberel.android.utils.TextFormattingHelper", false /* singleton */, TextFormattingHelper.class);
  }

  @Override
  public TextFormattingHelper get() {
    return new TextFormattingHelper();
  }
}
