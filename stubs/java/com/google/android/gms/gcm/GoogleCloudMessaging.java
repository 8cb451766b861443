// Stand-in for GCM's GoogleCloudMessaging: no Google Play services here. register hands out a
// registration id made for this app and sender, as GCM does; the pushes themselves come through the
// NotificationsManager stand-in's deliverNotification.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final String mPackageName;

    private GoogleCloudMessaging(Context context) {
        mPackageName = context.getPackageName();
    }

    public static GoogleCloudMessaging getInstance(Context context) { return new GoogleCloudMessaging(context); }

    public String register(String... senderIds) throws IOException {
        return mPackageName + ":" + String.join(",", senderIds) + ":" + UUID.randomUUID();
    }

    public void unregister() throws IOException {}
}
