/*
 * Describes a push notification type and whether it applies to teams, members or both.
 */
package com.zenberel.android.models;

public class PushNotificationType {

    public long PushNotificationTypeID;
    public String Name;
    public String Description;
    public boolean IsTeamNotificationType;
    public boolean IsMemberNotificationType;
}
