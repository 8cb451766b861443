/*
 * Dagger 1 module that turns the ZenberelApplication passed to its constructor into injectable
 * Android objects. It provides the application itself under three keys (qualified Context, plain
 * Context and ZenberelApplication), plus its LocationManager, Resources and ContentResolver. It
 * also names helper, manager and enum classes whose static fields the graph injects, so those
 * statics are only set once this module is in a graph and static injection runs.
 */
package com.zenberel.android.dependencyinjection.containers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.location.LocationManager;

import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.SessionManager;
import com.zenberel.android.dependencyinjection.annotations.ForApplication;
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

import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete = false lets the module sit in a graph where other modules supply keys it lacks, and
 * library = true keeps unused bindings from being reported. staticInjections must stay in step
 * with the adapter's STATIC_INJECTIONS array.
 */
@dagger.Module(complete = false,
        library = true,
        staticInjections = {
                MediaHelper.class,
                FootballERGameStatus.class,
                FloorballERGameStatus.class,
                IceHockeyERGameStatus.class,
                HandballERGameStatus.class,
                VolleyballERGameStatus.class,
                FutsalERGameStatus.class,
                TextFormattingHelper.class,
                AndroidHelper.class, MediaUploadManager.class,
                SessionManager.class, LocationHelper.class,
                TeamAdminSelectDialogHelper.class, ErrorHelper.class,
                DataManager.class, KeyValueLayoutHelper.class,
        }
)
public class AndroidModule {

    // Every provider method reads only this field, so each value comes from this one application
    // instance.
    private final ZenberelApplication application;

    public AndroidModule(ZenberelApplication application) {
        this.application = application;
    }

    /**
     * Allow the application context to be injected but require that it be annotated with
     * {@link ForApplication @Annotation} to explicitly differentiate it from an activity context.
     */
    @Provides
    @Singleton
    @ForApplication
    Context provideApplicationContext() {
        return application;
    }


    @Provides
    @Singleton
    LocationManager provideLocationManager() {
        // The cast relies on LOCATION_SERVICE yielding a LocationManager, and @Singleton means the
        // lookup happens once.
        return (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    @Singleton
    ZenberelApplication providesStaticApplication() {
        return application;
    }

    @Provides
    @Singleton
    Context providesStaticContext() {
        // This returns the same object as provideApplicationContext but without the qualifier, so
        // plain Context injection points also receive the application rather than an activity.
        return application;
    }


    @Provides
    Resources providesStaticResources() {
        // There is no @Singleton here, so each injection calls getResources again.
        return application.getResources();
    }

    @Provides
    ContentResolver providesStaticContentResolver() {
        return application.getContentResolver();
    }


}
