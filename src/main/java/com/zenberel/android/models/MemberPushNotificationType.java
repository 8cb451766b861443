/*
 * Record linking one member to one push notification type, by ids.
 */
package com.zenberel.android.models;

public class MemberPushNotificationType {

    public long MemberPushNotificationTypeID;
    public long MemberID;
    public long PushNotificationTypeID;
}
