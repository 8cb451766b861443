package com.zenberel.android.viewmodels;

/**
 * Sent by the hub when a timeline item of a game is deleted. The item is matched on both its ID
 * and its type ID.
 */
public class LiveTimelineItemDelete {
    public long GameID;
    public long LiveTimeItemID;
    public long LiveTimelineItemTypeID;
}
