// Stand-in for GCM's GoogleCloudMessaging: no Google Play services here, so registering fails
// the way GCM does when its service is missing.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {
    public static GoogleCloudMessaging getInstance(Context context) { return new GoogleCloudMessaging(); }

    public String register(String... senderIds) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    public void unregister() throws IOException {}
}
