// Stand-in for Azure Notification Hubs' NotificationHub: no hub service here, so registrations go nowhere.
package com.microsoft.windowsazure.messaging;

import android.content.Context;

public class NotificationHub {
    public NotificationHub(String notificationHubPath, String connectionString, Context context) {}

    public void register(String pnsHandle, String... tags) throws Exception {}

    public void registerTemplate(String pnsHandle, String templateName, String template, String... tags) throws Exception {}

    public void unregister() throws Exception {}

    public void unregisterTemplate(String templateName) throws Exception {}
}
