/*
 * Pairs an item ID with a dismissed flag; the no-argument constructor leaves the ID at 0 and
 * Dismissed at false.
 */
package com.zenberel.android.viewmodels.androidspecifics;

public class DismissEvent {
    public DismissEvent(long ItemID, boolean dismissed) {
        Dismissed = dismissed;
        itemID = ItemID;
    }

    public DismissEvent() {

    }
    public boolean Dismissed;
    public long itemID;
}
