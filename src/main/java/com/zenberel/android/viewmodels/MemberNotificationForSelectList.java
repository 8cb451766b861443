/*
 * One notification list entry: its ID, type and item IDs, an integer status, source and target
 * images, text, action time and type, and social entity info.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;

public class MemberNotificationForSelectList {


    public long MemberNotificationID;
    public long MemberNotificationTypeID;
    public long MemberNotificationItemID;
    public int Status;

    public String SourceImageURL;
    public String TargetImageURL;

    public String NotificationText;

    public Date ActionTime;
    public long ActionTypeID;
    public SocialEntityInfo SocialEntityInfo;
}
