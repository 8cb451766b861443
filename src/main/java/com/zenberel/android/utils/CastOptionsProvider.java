/*
 * Supplies the Cast framework's configuration: both the media notification and the expanded
 * controller open ExpandedControlsActivity, and sessions target the default media receiver
 * application. The framework calls getCastOptions with the application context, and that context
 * is not read.
 */
package com.zenberel.android.utils;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.zenberel.android.ui.activities.ExpandedControlsActivity;

import java.util.List;

/**
 * The {@link CastOptionsProvider} is required to be implementing the {@link OptionsProvider}
 * interface and provide a {@link CastOptions} which can be configured according to the needs of the
 * application.
 */
public class CastOptionsProvider implements OptionsProvider {


    @Override
    public CastOptions getCastOptions(Context appContext) {

        // The notification built here opens the expanded controls screen when it is tapped.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        // Ties the notification options above to the same activity that serves as the expanded
        // controller.
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.
                        getName())
                .build();

        // The receiver ID is the stock default media receiver, the same one ChromeCastManager uses
        // in its route selector.
        return new CastOptions.Builder()
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .setCastMediaOptions(mediaOptions)
                .build();

    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No extra session providers are given; null is returned in place of a list.
        return null;
    }

}
