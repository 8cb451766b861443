package com.zenberel.android.ui.activities.teamonboarding;

import com.zenberel.android.R;

/**
 * First page of the team onboarding: start the steps (RESULT_OK) or skip them all.
 */
public class TeamOnBoardingStartActivity extends TeamOnBoardingBaseActivity {

    @Override
    protected int getHeading() {
        return R.string.team_onboarding_start_heading;
    }

    @Override
    protected int getText() {
        return R.string.team_onboarding_start_text;
    }

    @Override
    protected int getNextText() {
        return R.string.team_onboarding_start_button;
    }

    @Override
    protected void onNext() {
        completed();
    }
}
