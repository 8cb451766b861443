package com.zenberel.android.ui.activities;

import android.content.Intent;

import com.zenberel.android.interfaces.ActivityResultHandler;
import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;

/**
 * Holds what the game timeline shares with the screen that shows one of its items: the delete
 * callback for the confirm prompt and the handler for that screen's result. The details screen
 * (TimeLineItemActivity) is started with request code 301.
 */
public abstract class TimelineItemDetailsActivity extends ZenberelBaseActivity {

    /**
     * Deletes the timeline item with the given id once the user has confirmed.
     */
    public interface Deleter {
        void delete(long id);
    }

    public interface TimelineItemDetailsResultHandler {
        void itemDeleted(long eventTypeId, BaseEventReport eventReport, long contentId);

        void itemUpdated(TimelineItemBlurbType updatedItem, long contentId);
    }

    /**
     * A result with DELETED set reports a deleted item, any other result an updated one, given as
     * TIMELINE_ITEM when the item itself came back.
     */
    public static ActivityResultHandler makeModifiedPostResultHandler(final TimelineItemDetailsResultHandler handler) {
        return new ActivityResultHandler() {
            @Override
            public void handleResult(Intent data) {
                long contentId = data.getLongExtra("CONTENT_ID", 0L);
                if (data.getBooleanExtra("DELETED", false)) {
                    handler.itemDeleted(data.getLongExtra("EVENT_TYPE_ID", 0L),
                            (BaseEventReport) data.getSerializableExtra("EVENT_REPORT"), contentId);
                } else {
                    handler.itemUpdated((TimelineItemBlurbType) data.getSerializableExtra("TIMELINE_ITEM"), contentId);
                }
            }

            @Override
            public int getActivityResultCode() {
                return 301;
            }
        };
    }
}
