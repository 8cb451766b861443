/*
 * One onboarding page whose button opens the team invite page built by
 * TeamConnectRoleFinishedActivity.getTeamHeaderInfoIntent, marked as coming from team onboarding.
 * Init, Started, Completed and NotCompleted events track the step. Only a RESULT_OK answer calls
 * completed(), which marks the team action done when one was given and answers RESULT_OK. Any
 * other answer logs NotCompleted and leaves this page open.
 */
package com.zenberel.android.ui.activities.teamonboarding;

import android.content.Intent;
import android.os.Bundle;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity;
import com.zenberel.android.utils.TrackingHelper.InviteCommunityEventType;

/**
 * Onboarding step: invite the team's community (parents, friends, fans) to follow the team, on the
 * team invite page.
 */
public class InviteYourCommunityActivity extends TeamOnBoardingBaseActivity {
    /**
     * Request code that ties the invite page's answer to this page.
     */
    private static final int INVITE = 9605;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTracker().inviteCommunity(InviteCommunityEventType.Init, mTeam, mFromOnboarding);
    }

    @Override
    protected int getHeading() {
        return R.string.invite_your_community_heading;
    }

    @Override
    protected int getText() {
        return R.string.invite_your_community_text;
    }

    @Override
    protected int getNextText() {
        return R.string.invite_follower;
    }

    @Override
    protected void onNext() {
        getTracker().inviteCommunity(InviteCommunityEventType.Started, mTeam, mFromOnboarding);
        Intent intent = TeamConnectRoleFinishedActivity.getTeamHeaderInfoIntent(mTeam, this, true);
        // Added after the intent is built, so it travels along with whatever extras
        // getTeamHeaderInfoIntent set.
        intent.putExtra("FROM", "Team onboarding");
        startActivityForResult(intent, INVITE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INVITE) {
            if (resultCode == RESULT_OK) {
                getTracker().inviteCommunity(InviteCommunityEventType.Completed, mTeam, mFromOnboarding);
                completed();
            } else {
                // Unlike the other steps, backing out of the invite page is logged, as
                // NotCompleted.
                getTracker().inviteCommunity(InviteCommunityEventType.NotCompleted, mTeam, mFromOnboarding);
            }
        }
    }
}
