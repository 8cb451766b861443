/*
 * Builds a timeline row with an EmptyStateImgButtonsView whose first button is labelled from the
 * interview string and opens InterviewActivity for this game. It also fills a chat bubble with a
 * primer containing the current member's first name. A recycled view is cast directly, with no
 * holder, and its button text, listener and bubble are all set again on every bind.
 */
package com.zenberel.android.ui.timeline;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.ui.activities.InterviewActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.widget.EmptyStateImgButtonsView;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType16;

public class BeforeGameInterview extends LiveTimelineBaseRow<TimelineItemBlurbType16> {

    private final ZenberelBaseActivity mActivity;
    /**
     * The game ID is fixed per row and travels to the interview screen in the intent extras.
     */
    private final long mGameID;

    public BeforeGameInterview(ImageLoader imageLoader, LayoutInflater inflater,
                               Resources resources, TimelineItemBlurbType16 liveTimelineItem,
                               ZenberelBaseActivity activity, long gameID) {
        super(imageLoader, inflater, resources, liveTimelineItem);
        mGameID = gameID;
        mActivity = activity;
    }

    @Override
    public int getViewType() {
        return LiveTimelineItemType.BeforeGameInterview.ordinal();
    }

    @Override
    public View getView(View convertView) {

        EmptyStateImgButtonsView view;

        if(convertView == null) {
            view = new EmptyStateImgButtonsView(mActivity, true);
        }
        else {

            // The cast assumes convertView came from this row type.
            view = (EmptyStateImgButtonsView)convertView;
        }

        view.setBtn1Text(mResources.getString(R.string.interview));

        // A new listener is created on each bind and captures this row's activity and mGameID.
        view.setClickListenerForBtn1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, InterviewActivity.class);
                intent.putExtra("FROM", "Game timeline");
                intent.putExtra("GAME_ID", mGameID);
                // Request code 600 tags the result when it returns to mActivity, and the receiving
                // activity must read the extras under the exact keys FROM and GAME_ID.
                mActivity.startActivityForResult(intent, 600);
            }
        });

        // The current member is read through the activity's application on every bind; getMember
        // must return non-null here, or reading FirstName throws.
        view.setChatBubbleText(mResources.getString(R.string.interview_primer, mActivity.getZenberelApplication().getMember().FirstName));

        return view;
    }
}
