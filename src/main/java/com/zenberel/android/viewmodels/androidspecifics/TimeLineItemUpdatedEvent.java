/*
 * Snapshot of a changed or deleted live timeline blurb: its ID, type, deleted flag and a
 * description drawn from the blurb's content according to its subtype.
 */
package com.zenberel.android.viewmodels.androidspecifics;

import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType4;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType5;

public class TimeLineItemUpdatedEvent {

    public TimeLineItemUpdatedEvent(TimelineItemBlurbType item, boolean deleted) {
        Deleted = deleted;
        ItemID = item.LiveTimeItemID;
        ItemTypeID = item.LiveTimelineItemTypeID;

        // The subtype checks run in the order discussion post, picture, video, and each returns
        // once it finds non-null content. A blurb whose matching type has null content falls
        // through to the later checks, and Description stays null when no check finds content.
        if (item instanceof TimelineItemBlurbType4)
        {
            TimelineItemBlurbType4 blurb = (TimelineItemBlurbType4) item;
            if (blurb.DiscussionPostInfo != null) {
                Description = blurb.DiscussionPostInfo.Text;
                return;
            }
        }

        if (item instanceof TimelineItemBlurbType2)
        {
            TimelineItemBlurbType2 blurb = (TimelineItemBlurbType2) item;
            if (blurb.PictureInfo != null) {
                Description = blurb.PictureInfo.Description;
                return;
            }
        }

        if (item instanceof TimelineItemBlurbType5)
        {
            TimelineItemBlurbType5 blurb = (TimelineItemBlurbType5) item;
            if (blurb.VideoInfo != null) {
                Description = blurb.VideoInfo.Description;
            }
        }
    }

    public TimeLineItemUpdatedEvent() {
    }

    public long ItemID;
    public long ItemTypeID;
    public boolean Deleted;
    public String Description;
}
