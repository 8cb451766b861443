package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenberel.android.R;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.ui.timeline.GameRoster;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType20;

/**
 * A team's game roster (the timeline item, GAME_ROSTER_ITEM) shown as in the timeline, with its
 * comments and likes.
 */
public class ActivityRosterDetails extends DetailsViewWithComments {
    private TimelineItemBlurbType20 mRosterItem;

    public static Intent getIntentViaComments(TimelineItemBlurbType20 rosterItem, Activity activity) {
        Intent intent = new Intent(activity, ActivityRosterDetails.class);
        intent.putExtra("GAME_ROSTER_ITEM", rosterItem);
        intent.putExtra("VIA_COMMENTS", true);
        return intent;
    }

    @Override
    protected String getLikeType() {
        return "GameRoster";
    }

    @Override
    protected SocialEntityInfo getSocialEntityInfo() {
        mRosterItem = (TimelineItemBlurbType20) getIntent().getSerializableExtra("GAME_ROSTER_ITEM");
        return mRosterItem.SocialEntityInfo;
    }

    @Override
    protected void addHeaderViews(ListView commentsListView) {
        setTitle(mRosterItem.GameTeamRoster.TeamName);
        View header = new GameRoster(mImageLoader, getLayoutInflater(), getResources(), mRosterItem, this, mDataManager, false).getView(null);
        // This screen has its own like and comment bar.
        header.findViewById(R.id.live_timeline_baserow_twenty_socialfooter).setVisibility(View.GONE);
        commentsListView.addHeaderView(header, null, false);
    }

    @Override
    public void onShareClicked(long socialEntityId) {
        new ShareHelper(this, socialEntityId, ShareType.Roster, null).share();
    }
}
