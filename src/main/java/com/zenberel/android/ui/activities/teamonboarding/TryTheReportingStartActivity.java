/*
 * Onboarding page that asks the server to create a test game for the team and opens it in the game
 * view, marked as a test game. Leaving the game, with any result, tracks the step as completed and
 * finishes it through completed(). Tracking events are sent at creation, when the test is started
 * and on completion.
 */
package com.zenberel.android.ui.activities.teamonboarding;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.utils.TrackingHelper.TryTheReportingEventType;
import com.zenberel.android.viewmodels.GameHeaderInfo;

/**
 * Onboarding step: try live reporting in a test game the server sets up for the team.
 */
public class TryTheReportingStartActivity extends TeamOnBoardingBaseActivity {
    private static final int TEST_GAME = 9603;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTracker().tryTheReporting(TryTheReportingEventType.Init, mTeam, mFromOnboarding);
    }

    @Override
    protected int getHeading() {
        return R.string.try_the_reporting_heading;
    }

    @Override
    protected int getText() {
        return R.string.try_the_reporting_text;
    }

    @Override
    protected int getNextText() {
        return R.string.try_the_reporting_button;
    }

    @Override
    protected void onNext() {
        getTracker().tryTheReporting(TryTheReportingEventType.Started, mTeam, mFromOnboarding);
        // Shown while the server creates the game; both the error and the success path dismiss it
        // before going on.
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
        mDataManager.insertMemberTestGame(mTeam.TeamID, new DefaultErrorResponseListener<GameHeaderInfo>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                // After dismissing, the default error handling runs and the page stays open, so
                // the user can try again.
                super.onErrorResponse(error);
            }

            @Override
            public void onResponse(GameHeaderInfo response) {
                mProgressDialog.dismiss();
                Intent intent = new Intent(TryTheReportingStartActivity.this, GameviewActivity.class);
                intent.putExtra("IS_TEST_GAME", true);
                // The header returned by the server identifies the created game for the game view.
                intent.putExtra("GAME_HEADER_INFO", response);
                startActivityForResult(intent, TEST_GAME);
            }
        });
    }

    /**
     * Any return from the test game counts as tried.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TEST_GAME) {
            // Tracked before completed(), which marks the team action when one was given and
            // finishes the activity.
            getTracker().tryTheReporting(TryTheReportingEventType.Completed, mTeam, mFromOnboarding);
            completed();
        }
    }
}
