package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenberel.android.R;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.ui.timeline.Lineup;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.viewmodels.GameLineUpInfo;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType15;

/**
 * A team's game lineup (GAME_LINEUP_INFO) shown as in the timeline, with its comments and likes.
 */
public class ActivityLineupDetails extends DetailsViewWithComments {
    private GameLineUpInfo mGameLineUpInfo;

    public static Intent getIntent(GameLineUpInfo gameLineUpInfo, Activity activity) {
        Intent intent = new Intent(activity, ActivityLineupDetails.class);
        intent.putExtra("GAME_LINEUP_INFO", gameLineUpInfo);
        return intent;
    }

    public static Intent getIntentViaComments(GameLineUpInfo gameLineUpInfo, Activity activity) {
        return getIntent(gameLineUpInfo, activity).putExtra("VIA_COMMENTS", true);
    }

    @Override
    protected String getLikeType() {
        return "GameLineUp";
    }

    @Override
    protected SocialEntityInfo getSocialEntityInfo() {
        mGameLineUpInfo = (GameLineUpInfo) getIntent().getSerializableExtra("GAME_LINEUP_INFO");
        return mGameLineUpInfo.SocialEntityInfo;
    }

    @Override
    protected void addHeaderViews(ListView commentsListView) {
        setTitle(mGameLineUpInfo.Title);
        TimelineItemBlurbType15 item = new TimelineItemBlurbType15();
        item.GameLineUpInfo = mGameLineUpInfo;
        item.SocialEntityInfo = mGameLineUpInfo.SocialEntityInfo;
        item.InsertTime = mGameLineUpInfo.InsertTime;
        View header = new Lineup(mImageLoader, getLayoutInflater(), getResources(), item, this, mDataManager, false).getView(null);
        // This screen has its own like and comment bar.
        header.findViewById(R.id.social_entity_footer_layout).setVisibility(View.GONE);
        commentsListView.addHeaderView(header, null, false);
    }

    @Override
    public void onShareClicked(long socialEntityId) {
        new ShareHelper(this, socialEntityId, ShareType.Lineup, null).share();
    }
}
