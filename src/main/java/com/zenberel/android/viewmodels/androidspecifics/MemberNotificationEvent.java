/*
 * Carries a member-notification change. Each constructor fills a different set of fields, either
 * the needs-update flag or a notification ID with its dismissed flag, and leaves the rest at their
 * defaults.
 */
package com.zenberel.android.viewmodels.androidspecifics;

public class MemberNotificationEvent {
    public MemberNotificationEvent(boolean notificationsNeedsUpdate) {
        NotificationsNeedsUpdate = notificationsNeedsUpdate;
    }

    public MemberNotificationEvent() {

    }

    public MemberNotificationEvent(long itemID, boolean dismissed) {
        Dismissed = dismissed;
        MemberNotificationID = itemID;
    }
    public boolean Dismissed;
    public long MemberNotificationID;
    public boolean NotificationsNeedsUpdate;
}
