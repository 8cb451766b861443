/*
 * Onboarding page that hands the team to the privacy settings screen and finishes the step once
 * that screen saves; any other return leaves this page open.
 */
package com.zenberel.android.ui.activities.teamonboarding;

import android.content.Intent;

import com.zenberel.android.R;

/**
 * Onboarding step: review who may join, follow and report for the team, in
 * ReviewTeamPrivacySettingsActivity.
 */
public class ReviewPrivacySettingsActivity extends TeamOnBoardingBaseActivity {
    private static final int REVIEW = 9607;

    @Override
    protected int getHeading() {
        return R.string.team_privacy_settings_header;
    }

    @Override
    protected int getText() {
        return R.string.review_privacy_settings_text;
    }

    @Override
    protected int getNextText() {
        return R.string.review_privacy_settings_button;
    }

    @Override
    protected void onNext() {
        Intent intent = new Intent(this, ReviewTeamPrivacySettingsActivity.class);
        intent.putExtra("EDIT_MODE", true);
        intent.putExtra("TEAM", mTeam);
        // No TEAM_ACTION_ID is passed, so the settings screen reads 0 and marks nothing; the team
        // action is marked by completed() on this page instead.
        startActivityForResult(intent, REVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REVIEW && resultCode == RESULT_OK) {
            completed();
        }
    }
}
