/*
 * Dagger binding that builds a new LocationHelper with its no-argument constructor on each get
 * call; the static Context is filled separately by LocationHelper$$StaticInjection, not by this
 * adapter.
 */
package com.zenberel.android.utils;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<LocationHelper>} implementation which satisfies
 * Dagger's infrastructure requirements.
 */
public final class LocationHelper$$InjectAdapter extends Binding<LocationHelper> implements Provider<LocationHelper> {

  public LocationHelper$$InjectAdapter() {
    super("com.zenberel.android.utils.LocationHelper", "members/com.zenberel.android.utils.LocationHelper", false, LocationHelper.class);
  }

  @Override
  public LocationHelper get() {
    LocationHelper result = new LocationHelper();
    return result;
  }
}
