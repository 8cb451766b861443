/*
 * This binding has no dependencies, so it needs no attach step. get returns a new SessionManager
 * on every call, and false marks it as not a singleton.
 */
package com.zenberel.android.datamanager;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * Dagger binding that constructs a SessionManager.
 */
public final class SessionManager$$InjectAdapter extends Binding<SessionManager> implements Provider<SessionManager> {

  public SessionManager$$InjectAdapter() {
    super("com.zenberel.android.datamanager.SessionManager", "members/com.zenberel.android.datamanager.SessionManager", false, com.zenberel.android.datamanager.SessionManager.class);
  }

  @Override
  public SessionManager get() {
    return new SessionManager();
  }

}
