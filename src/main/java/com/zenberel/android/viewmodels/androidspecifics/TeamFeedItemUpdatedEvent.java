/*
 * Snapshot of a changed or deleted team feed item: its ID, type, deleted flag and a description
 * taken from whichever content the item holds.
 */
package com.zenberel.android.viewmodels.androidspecifics;

import com.zenberel.android.viewmodels.TeamFeedItemForDetailsView;

public class TeamFeedItemUpdatedEvent {

    public TeamFeedItemUpdatedEvent() {

    }

    public TeamFeedItemUpdatedEvent(TeamFeedItemForDetailsView item, boolean deleted) {
        Deleted = deleted;
        TeamFeedItemID = item.TeamFeedItemID;
        TeamFeedItemTypeID = item.TeamFeedItemTypeID;

        // These checks run one after another without returning, so when several contents exist the
        // last non-null one wins, in the order video over picture over discussion text.
        if (item.DiscussionPostInfo != null) {
            Description = item.DiscussionPostInfo.Text;
        }

        if (item.PictureInfo != null) {
            Description = item.PictureInfo.Description;
        }

        if (item.VideoInfo != null) {
            Description = item.VideoInfo.Description;
        }
    }

    public long TeamFeedItemID;
    public long TeamFeedItemTypeID;
    public boolean Deleted;
    public String Description;
}
