/*
 * Dagger binding that hands out KeyValueLayoutHelper objects: each get call builds a fresh
 * instance with the no-argument constructor and injects no members, while the static sResources
 * field is set separately by KeyValueLayoutHelper$$StaticInjection.
 */
package com.zenberel.android.utils;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<KeyValueLayoutHelper>} implementation which satisfies
 * Dagger's infrastructure requirements.
 */
public final class KeyValueLayoutHelper$$InjectAdapter extends Binding<KeyValueLayoutHelper> implements Provider<KeyValueLayoutHelper> {

  public KeyValueLayoutHelper$$InjectAdapter() {
    super("com.zenberel.android.utils.KeyValueLayoutHelper", "members/com.zenberel.android.utils.KeyValueLayoutHelper", false, KeyValueLayoutHelper.class);
  }

  @Override
  public KeyValueLayoutHelper get() {
    KeyValueLayoutHelper result = new KeyValueLayoutHelper();
    return result;
  }
}
