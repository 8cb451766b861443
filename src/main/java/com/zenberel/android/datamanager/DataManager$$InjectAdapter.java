/*
 * The binding for DataManager. attach asks the Linker for the Context binding, getDependencies
 * reports it so the graph can validate it, and get builds a new DataManager from that Context on
 * each call. attach must run before get, because context is null until then.
 */
package com.zenberel.android.datamanager;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs a DataManager from an injected Context.
 */
public final class DataManager$$InjectAdapter extends Binding<DataManager> implements Provider<DataManager> {
  private Binding<Context> context;

  public DataManager$$InjectAdapter() {
    // The third argument flags this as a singleton binding; the SessionManager adapter passes
    // false.
    super("com.zenberel.android.datamanager.DataManager", "members/com.zenberel.android.datamanager.DataManager", true, com.zenberel.android.datamanager.DataManager.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", com.zenberel.android.datamanager.DataManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public com.zenberel.android.datamanager.DataManager get() {
    return new com.zenberel.android.datamanager.DataManager(context.get());
  }

}
