/*
 * Exposes AndroidModule's six provider methods to the Dagger 1 graph and lists the classes whose
 * static fields the graph injects. getBindings registers one adapter per method under that
 * method's key. Each adapter's get simply calls the matching module method; because those methods
 * take no arguments, no adapter overrides attach or getDependencies. Four adapters are singletons,
 * while the Resources and ContentResolver ones are not, and every value comes from the one
 * ZenberelApplication the module holds.
 */
package com.zenberel.android.dependencyinjection.containers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.location.LocationManager;

import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.SessionManager;
import com.zenberel.android.enums.FloorballERGameStatus;
import com.zenberel.android.enums.FootballERGameStatus;
import com.zenberel.android.enums.FutsalERGameStatus;
import com.zenberel.android.enums.HandballERGameStatus;
import com.zenberel.android.enums.IceHockeyERGameStatus;
import com.zenberel.android.enums.VolleyballERGameStatus;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.KeyValueLayoutHelper;
import com.zenberel.android.utils.LocationHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.MediaUploadManager;
import com.zenberel.android.utils.TeamAdminSelectDialogHelper;
import com.zenberel.android.utils.TextFormattingHelper;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {
      MediaHelper.class,
      FootballERGameStatus.class,
      FloorballERGameStatus.class,
      IceHockeyERGameStatus.class,
      HandballERGameStatus.class,
      VolleyballERGameStatus.class,
      FutsalERGameStatus.class,
      TextFormattingHelper.class,
      AndroidHelper.class,
      MediaUploadManager.class,
      SessionManager.class,
      LocationHelper.class,
      TeamAdminSelectDialogHelper.class,
      ErrorHelper.class,
      DataManager.class,
      KeyValueLayoutHelper.class
  };

  private static final Class<?>[] INCLUDES = {

  };

  public AndroidModule$$ModuleAdapter() {
    // The flags follow the module annotation: no override, complete false, and library true.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, AndroidModule module) {
    // The qualifier is part of the key string. This ForApplication key and the plain Context key
    // registered below are therefore distinct bindings, although both return the application.
    map.contributeProvidesBinding("@com.zenberel.android.dependencyinjection.annotations.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.location.LocationManager", new ProvideLocationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.zenberel.android.ZenberelApplication", new ProvidesStaticApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvidesStaticContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.res.Resources", new ProvidesStaticResourcesProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ContentResolver", new ProvidesStaticContentResolverProvidesAdapter(module));
  }

  /**
   * A {@code Binding<T>} implementation which satisfies a Guice-style
   * injection by invoking the {@link AndroidModule} method annotated
   * with &#064;Provides & &#064;Singleton
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    /**
     * Module instance that holds the application; each of the six adapters keeps its own reference
     * to the same module.
     */
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      // Singleton, and only injection points annotated ForApplication match this qualified key.
      super("@com.zenberel.android.dependencyinjection.annotations.ForApplication()/android.content.Context", true, "com.zenberel.android.dependencyinjection.containers.AndroidModule", "provideApplicationContext");
      this.module = module;
      // Library bindings are not reported as unused when nothing injects them; every adapter here
      // sets this flag.
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideApplicationContext();
    }
  }

  /**
   * A {@code Binding<T>} implementation which satisfies a Guice-style
   * injection by invoking the {@link AndroidModule} method annotated
   * with &#064;Provides & &#064;Singleton
   */
  public static final class ProvideLocationManagerProvidesAdapter extends ProvidesBinding<LocationManager>
      implements Provider<LocationManager> {
    private final AndroidModule module;

    public ProvideLocationManagerProvidesAdapter(AndroidModule module) {
      // As a singleton, getSystemService is called once and the same LocationManager is reused
      // after that.
      super("android.location.LocationManager", true, "com.zenberel.android.dependencyinjection.containers.AndroidModule", "provideLocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public LocationManager get() {
      return module.provideLocationManager();
    }
  }

  /**
   * A {@code Binding<T>} implementation which satisfies a Guice-style
   * injection by invoking the {@link AndroidModule} method annotated
   * with &#064;Provides & &#064;Singleton
   */
  public static final class ProvidesStaticApplicationProvidesAdapter extends ProvidesBinding<ZenberelApplication>
      implements Provider<ZenberelApplication> {
    private final AndroidModule module;

    public ProvidesStaticApplicationProvidesAdapter(AndroidModule module) {
      // Returns the same object as both Context bindings, typed as ZenberelApplication.
      super("com.zenberel.android.ZenberelApplication", true, "com.zenberel.android.dependencyinjection.containers.AndroidModule", "providesStaticApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override public ZenberelApplication get() {
      return module.providesStaticApplication();
    }
  }

  /**
   * A {@code Binding<T>} implementation which satisfies a Guice-style
   * injection by invoking the {@link AndroidModule} method annotated
   * with &#064;Provides & &#064;Singleton
   */
  public static final class ProvidesStaticContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final AndroidModule module;

    public ProvidesStaticContextProvidesAdapter(AndroidModule module) {
      // This unqualified Context key is the one the AnalyticsModule Tracker adapter requests in
      // its attach.
      super("android.content.Context", true, "com.zenberel.android.dependencyinjection.containers.AndroidModule", "providesStaticContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.providesStaticContext();
    }
  }

  /**
   * A {@code Binding<T>} implementation which satisfies a Guice-style
   * injection by invoking the {@link AndroidModule} method annotated
   * with &#064;Provides
   */
  public static final class ProvidesStaticResourcesProvidesAdapter extends ProvidesBinding<Resources>
      implements Provider<Resources> {
    private final AndroidModule module;

    public ProvidesStaticResourcesProvidesAdapter(AndroidModule module) {
      // false means not cached, so each get calls getResources on the application again.
      super("android.content.res.Resources", false, "com.zenberel.android.dependencyinjection.containers.AndroidModule", "providesStaticResources");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      return module.providesStaticResources();
    }
  }

  /**
   * A {@code Binding<T>} implementation which satisfies a Guice-style
   * injection by invoking the {@link AndroidModule} method annotated
   * with &#064;Provides
   */
  public static final class ProvidesStaticContentResolverProvidesAdapter extends ProvidesBinding<ContentResolver>
      implements Provider<ContentResolver> {
    private final AndroidModule module;

    public ProvidesStaticContentResolverProvidesAdapter(AndroidModule module) {
      // Not cached either: each injection asks the application for its ContentResolver afresh.
      super("android.content.ContentResolver", false, "com.zenberel.android.dependencyinjection.containers.AndroidModule", "providesStaticContentResolver");
      this.module = module;
      setLibrary(true);
    }

    @Override public ContentResolver get() {
      return module.providesStaticContentResolver();
    }
  }
}
