// Stand-in for Azure Notification Hubs' NotificationsManager. In the library, handleNotifications
// remembers the app's handler class and the library's GCM broadcast receiver hands each push's
// extras to that handler's onReceive. There is no GCM here, so deliverNotification is that receiver
// step: call it (on the main thread) with a push bundle and it reaches the remembered handler as on
// a device. Nothing is delivered before handleNotifications has run.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class NotificationsManager {
    private static final String PREFS = "com.microsoft.windowsazure.notifications", HANDLER_CLASS = "handlerClass";
    private static NotificationsHandler sHandler;

    public static void handleNotifications(Context context, String gcmSenderId, Class<? extends NotificationsHandler> handlerClass) {
        prefs(context).edit().putString(HANDLER_CLASS, handlerClass.getName()).apply();
        sHandler = null;
    }

    public static void deliverNotification(Context context, Bundle bundle) {
        String name = prefs(context).getString(HANDLER_CLASS, null);
        if (name == null) return;
        if (sHandler == null || !sHandler.getClass().getName().equals(name)) {
            try {
                sHandler = (NotificationsHandler) Class.forName(name).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        sHandler.onReceive(context, bundle);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
