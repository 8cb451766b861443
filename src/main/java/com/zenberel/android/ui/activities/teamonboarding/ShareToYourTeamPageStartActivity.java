/*
 * Onboarding page that opens the share page, forwarding the team and the onboarding flag, and
 * completes the step only when that page answers RESULT_OK; its own events are tracked with the
 * source "Start".
 */
package com.zenberel.android.ui.activities.teamonboarding;

import android.content.Intent;
import android.os.Bundle;

import com.zenberel.android.R;
import com.zenberel.android.utils.TrackingHelper.ShareToTeamPageEventType;

/**
 * Onboarding step: start sharing something on the team page, in ShareToYourTeamPageActivity.
 */
public class ShareToYourTeamPageStartActivity extends TeamOnBoardingBaseActivity {
    private static final int SHARE = 9604;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTracker().shareToTeamPage(ShareToTeamPageEventType.Init, mTeam, mFromOnboarding, "Start");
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
        return R.string.share_to_your_team_page_button;
    }

    @Override
    protected void onNext() {
        Intent intent = new Intent(this, ShareToYourTeamPageActivity.class);
        intent.putExtra("TEAM", mTeam);
        // Forwarded so the share page reports its tracking events with the same onboarding flag.
        intent.putExtra("FROM_TEAM_ONBOARDING", mFromOnboarding);
        startActivityForResult(intent, SHARE);
    }

    @Override
    protected void onSkip() {
        // Tracked before the base skip, which logs its own skip event and answers RESULT_CANCELED.
        getTracker().shareToTeamPage(ShareToTeamPageEventType.Skipped, mTeam, mFromOnboarding, "Start");
        super.onSkip();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHARE && resultCode == RESULT_OK) {
            // When started with a TEAM_ACTION_ID this marks that action, then answers RESULT_OK.
            completed();
        }
    }
}
