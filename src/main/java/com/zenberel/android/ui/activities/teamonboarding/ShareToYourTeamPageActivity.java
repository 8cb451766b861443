/*
 * Onboarding page that first shows local texts, replaces them with the server's heading and text
 * for the team once they arrive, and then opens the feed post editor. The editor's result decides
 * the outcome: a saved post is tracked as completed and finishes this page with RESULT_OK,
 * anything else is tracked as not completed and keeps the page open.
 */
package com.zenberel.android.ui.activities.teamonboarding;

import android.content.Intent;
import android.os.Bundle;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.AddEditFeedPostActivity;
import com.zenberel.android.utils.TrackingHelper.ShareToTeamPageEventType;
import com.zenberel.android.viewmodels.InitShareToTeamPage;

/**
 * Shares a first post on the team page: the server's texts for the team, then the feed post
 * editor. A written post answers RESULT_OK.
 */
public class ShareToYourTeamPageActivity extends TeamOnBoardingBaseActivity {
    private static final int POST = 2141;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class has already set the resource texts, so they show until this response
        // overwrites them.
        mDataManager.initShareToTeamPageVC(mTeam.TeamID, new DefaultErrorResponseListener<InitShareToTeamPage>() {
            @Override
            public void onResponse(InitShareToTeamPage response) {
                mHeading.setText(response.Heading);
                mText.setText(response.Text);
            }
        });
    }

    @Override
    protected int getHeading() {
        return R.string.share_to_your_team_page_heading;
    }

    @Override
    protected int getText() {
        return R.string.share_to_your_team_page_text;
    }

    @Override
    protected int getNextText() {
        return R.string.create_discusson_post_title;
    }

    @Override
    protected void onNext() {
        getTracker().shareToTeamPage(ShareToTeamPageEventType.Started, mTeam, mFromOnboarding, "Team page");
        Intent intent = new Intent(this, AddEditFeedPostActivity.class);
        intent.putExtra("TEAM", mTeam);
        startActivityForResult(intent, POST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == POST) {
            if (resultCode == RESULT_OK) {
                getTracker().shareToTeamPage(ShareToTeamPageEventType.Completed, mTeam, mFromOnboarding, "Team page");
                // Started from ShareToYourTeamPageStartActivity without TEAM_ACTION_ID, so here
                // this only answers RESULT_OK; the start page marks the action.
                completed();
            } else {
                getTracker().shareToTeamPage(ShareToTeamPageEventType.NotCompleted, mTeam, mFromOnboarding, "Team page");
            }
        }
    }
}
