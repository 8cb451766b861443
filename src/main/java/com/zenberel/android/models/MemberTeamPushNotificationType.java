/*
 * Serializable record linking a member and a team to one push notification type, all by numeric
 * ids.
 */
package com.zenberel.android.models;

import java.io.Serializable;

public class MemberTeamPushNotificationType implements Serializable{
    public long MemberTeamPushNotificationTypeID;
    public long MemberID;
    public long TeamID;
    public long PushNotificationTypeID;

}
