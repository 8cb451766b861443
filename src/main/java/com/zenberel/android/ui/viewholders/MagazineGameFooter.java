/*
 * Shows six engagement counts for a magazine game entry: pictures, videos, discussion posts, event
 * reports, game reports and attendees. The constructor resolves the count views once.
 * updateContents rewrites all six from the blurb's GameHeaderInfo, each shortened by
 * TextFormattingHelper.getShortPrettyCount.
 */
package com.zenberel.android.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

public class MagazineGameFooter {

    /**
     * These use the same ids as the count views in ListItemLiveOrComingGame.
     */
    private final TextView picCount;
    private final TextView videoCount;
    private final TextView discussionCount;
    private final TextView eventCount;
    private final TextView gameReportCount;
    private final TextView atTheGameCount;

    public MagazineGameFooter(View wrapper) {
        picCount = (TextView) wrapper.findViewById(R.id.pic_count);
        videoCount = (TextView) wrapper.findViewById(R.id.video_count);
        discussionCount = (TextView) wrapper.findViewById(R.id.discussion_count);
        eventCount = (TextView) wrapper.findViewById(R.id.event_count);
        gameReportCount = (TextView) wrapper.findViewById(R.id.game_report_count);
        atTheGameCount = (TextView) wrapper.findViewById(R.id.at_the_game_count);
    }


    /**
     * gameBlurb and its GameHeaderInfo must be non-null. Every call sets all six texts, so nothing
     * from a previous blurb remains.
     */
    public void updateContents(MagazineBlurbType gameBlurb){
        picCount.setText(TextFormattingHelper.getShortPrettyCount(gameBlurb.GameHeaderInfo.NumberOfPics));
        videoCount.setText(TextFormattingHelper.getShortPrettyCount(gameBlurb.GameHeaderInfo.NumberOfVideos));
        discussionCount.setText(TextFormattingHelper.getShortPrettyCount(gameBlurb.GameHeaderInfo.NumberOfDiscussionPosts));
        eventCount.setText(TextFormattingHelper.getShortPrettyCount(gameBlurb.GameHeaderInfo.NumberOfEventReports));
        gameReportCount.setText(TextFormattingHelper.getShortPrettyCount(gameBlurb.GameHeaderInfo.NumberOfGameReports));
        atTheGameCount.setText(TextFormattingHelper.getShortPrettyCount(gameBlurb.GameHeaderInfo.NumberOfAttendees));
    }
}
