// Stand-in for Azure Notification Hubs' NotificationsHandler: the app's subclass gets each push.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsHandler {
    public void onReceive(Context context, Bundle bundle) {}
}
