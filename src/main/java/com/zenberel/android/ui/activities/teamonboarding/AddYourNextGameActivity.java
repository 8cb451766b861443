/*
 * One onboarding page whose button opens TeamGamesAddEditActivity to add a game for mTeam. Init is
 * logged on creation, Started on the button, Skipped on skip and Completed when the game screen
 * answers RESULT_OK. After Completed, completed() marks the team action done when one was given
 * and answers RESULT_OK.
 */
package com.zenberel.android.ui.activities.teamonboarding;

import android.content.Intent;
import android.os.Bundle;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.TeamGamesAddEditActivity;
import com.zenberel.android.utils.TrackingHelper.AddNextGameEventType;

/**
 * Onboarding step: add the team's next game in TeamGamesAddEditActivity.
 */
public class AddYourNextGameActivity extends TeamOnBoardingBaseActivity {
    /**
     * Request code that ties the game screen's answer to this page in onActivityResult.
     */
    private static final int ADD_GAME = 9602;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTracker().addNextGame(AddNextGameEventType.Init, mTeam, mFromOnboarding);
    }

    @Override
    protected int getHeading() {
        return R.string.add_your_next_game_heading;
    }

    @Override
    protected int getText() {
        return R.string.add_your_next_game_text;
    }

    @Override
    protected int getNextText() {
        return R.string.add_game_title;
    }

    @Override
    protected void onNext() {
        getTracker().addNextGame(AddNextGameEventType.Started, mTeam, mFromOnboarding);
        Intent intent = new Intent(this, TeamGamesAddEditActivity.class);
        intent.putExtra("TEAM", mTeam);
        intent.putExtra("EDIT_MODE", false);
        startActivityForResult(intent, ADD_GAME);
    }

    @Override
    protected void onSkip() {
        getTracker().addNextGame(AddNextGameEventType.Skipped, mTeam, mFromOnboarding);
        // Logged before super.onSkip(), which logs the generic skip, answers RESULT_CANCELED and
        // finishes.
        super.onSkip();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add, or a result for another request code, leaves this page open so the user
        // can try again or skip.
        if (requestCode == ADD_GAME && resultCode == RESULT_OK) {
            getTracker().addNextGame(AddNextGameEventType.Completed, mTeam, mFromOnboarding);
            completed();
        }
    }
}
