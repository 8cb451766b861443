// Stand-in for Azure Notification Hubs' NotificationHub: no hub service here, so registrations go nowhere;
// each call is written to the log (tag NotificationHub) with the handle, template and tags it was given.
package com.microsoft.windowsazure.messaging;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class NotificationHub {
    private static final String TAG = "NotificationHub";
    private final String mPath;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        mPath = notificationHubPath;
    }

    public void register(String pnsHandle, String... tags) throws Exception {
        Log.i(TAG, mPath + " register " + pnsHandle + " tags " + Arrays.toString(tags));
    }

    public void registerTemplate(String pnsHandle, String templateName, String template, String... tags) throws Exception {
        Log.i(TAG, mPath + " register template " + templateName + " " + pnsHandle + " tags " + Arrays.toString(tags) + " " + template);
    }

    public void unregister() throws Exception {
        Log.i(TAG, mPath + " unregister");
    }

    public void unregisterTemplate(String templateName) throws Exception {
        Log.i(TAG, mPath + " unregister template " + templateName);
    }
}
