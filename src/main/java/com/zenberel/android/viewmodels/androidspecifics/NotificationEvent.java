/*
 * Turns a received push message Bundle into typed fields. Text values are copied as they are,
 * while the member, type and item IDs are parsed from strings, with numeric defaults for missing
 * keys.
 */
package com.zenberel.android.viewmodels.androidspecifics;

import android.os.Bundle;

import com.zenberel.android.enums.NotificationType;

import java.io.Serializable;

/**
 * When a message is received, the data in it is mapped to this object.
 */
public class NotificationEvent implements Serializable {

    public NotificationEvent(Bundle bundle) {
        message = bundle.getString("alert", null);
        pushNotificationID = bundle.getString("pushnotificationid", "0");
        // Long.parseLong throws NumberFormatException if memberid, pushnotificationtypeid or
        // itemid holds non-numeric text. A missing key uses the default instead, so itemid becomes
        // -1 and the type lookup receives -1.
        memberID = Long.parseLong(bundle.getString("memberid", "0"));
        notificationType = NotificationType.GetValue(Long.parseLong(bundle.getString("pushnotificationtypeid", "-1")));
        title = bundle.getString("title", null);
        itemID = Long.parseLong(bundle.getString("itemid", "-1"));
        // Use "Description" when present, otherwise fall back to "mp_message"
        if (bundle.containsKey("Description"))
            description = bundle.getString("Description", null);
        else
            description = bundle.getString("mp_message", null);
        // Description is filled above before picture, and a Description key whose value is null
        // leaves description null instead of falling back to mp_message.
        picture = bundle.getString("picture", null);
    }

    public NotificationEvent() {

    }
    public long memberID;
    public String pushNotificationID;
    public String message;
    public NotificationType notificationType;
    public String title;
    public long itemID;
    public String description;
    public String picture;
}
