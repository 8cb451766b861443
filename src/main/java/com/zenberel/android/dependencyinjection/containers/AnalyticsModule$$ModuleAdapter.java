/*
 * Registers AnalyticsModule's two provider methods with the Dagger 1 object graph under string
 * keys, using one adapter class per method. getBindings gives each adapter the module instance.
 * During linking the graph calls attach, where each adapter looks up the binding it depends on;
 * get then calls the module method with that binding's value. The AnalyticsHelper adapter depends
 * on the Tracker key, so its get goes through the Tracker adapter.
 */
package com.zenberel.android.dependencyinjection.containers;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.zenberel.android.analytics.AnalyticsHelper;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class AnalyticsModule$$ModuleAdapter extends ModuleAdapter<AnalyticsModule> {
  /**
   * These three arrays are empty, matching an AnalyticsModule annotation that names no entry-point
   * types, static-injection classes or included modules, so they must change together with it.
   */
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public AnalyticsModule$$ModuleAdapter() {
    // The flags after the arrays follow the module annotation: overrides false, complete false so
    // this module may rely on keys supplied elsewhere, and library true.
    super(AnalyticsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, AnalyticsModule module) {
    // A key must match the string other bindings request; the Tracker key here is the one the
    // AnalyticsHelper adapter asks for in attach.
    map.contributeProvidesBinding("com.google.android.gms.analytics.Tracker", new ProvideTrackerProvidesAdapter(module));
    map.contributeProvidesBinding("com.zenberel.android.analytics.AnalyticsHelper", new ProvideAnalyticsHelperProvidesAdapter(module));
  }

  /**
   * A {@code Binding<T>} implementation which satisfies a Guice-style
   * injection by invoking the {@link AnalyticsModule} method annotated
   * with &#064;Provides & &#064;Singleton
   */
  public static final class ProvideTrackerProvidesAdapter extends ProvidesBinding<Tracker>
      implements Provider<Tracker> {
    private final AnalyticsModule module;
    private Binding<Context> context;

    public ProvideTrackerProvidesAdapter(AnalyticsModule module) {
      // true makes this a singleton binding, matching @Singleton on provideTracker, so the graph
      // reuses the first result.
      super("com.google.android.gms.analytics.Tracker", true, "com.zenberel.android.dependencyinjection.containers.AnalyticsModule", "provideTracker");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The unqualified Context key resolves to the plain Context binding, not the ForApplication
      // one; attach must run before get, or context is still null.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AnalyticsModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting context lets the graph link and check that binding before this one is used.
      getBindings.add(context);
    }

    @Override public Tracker get() {
      // provideTracker returns the tracker the module built in its constructor, so every call
      // yields that same instance.
      return module.provideTracker(context.get());
    }
  }

  /**
   * A {@code Binding<T>} implementation which satisfies a Guice-style
   * injection by invoking the {@link AnalyticsModule} method annotated
   * with &#064;Provides
   */
  public static final class ProvideAnalyticsHelperProvidesAdapter extends ProvidesBinding<AnalyticsHelper>
      implements Provider<AnalyticsHelper> {
    private final AnalyticsModule module;
    private Binding<Tracker> tracker;

    public ProvideAnalyticsHelperProvidesAdapter(AnalyticsModule module) {
      // false means no caching: each get creates a new AnalyticsHelper, although all of them wrap
      // the one Tracker.
      super("com.zenberel.android.analytics.AnalyticsHelper", false, "com.zenberel.android.dependencyinjection.containers.AnalyticsModule", "provideAnalyticsHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // This resolves to the Tracker binding contributed in getBindings above.
      tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", AnalyticsModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(tracker);
    }

    @Override public AnalyticsHelper get() {
      return module.provideAnalyticsHelper(tracker.get());
    }
  }
}
