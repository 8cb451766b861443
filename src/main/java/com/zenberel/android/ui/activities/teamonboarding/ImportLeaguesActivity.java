/*
 * One onboarding page whose button asks the data manager for the league teams the team can connect
 * to, then hands them to TeamConnectToExternalTeamsActivity. A progress dialog covers the request
 * and is dismissed on both answers. An empty answer only shows a toast, so the user stays on this
 * page. The import screen gets the response, the league count, the team and the onboarding flag,
 * and its RESULT_OK logs the completion and calls completed().
 */
package com.zenberel.android.ui.activities.teamonboarding;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectToExternalTeamsActivity;
import com.zenberel.android.viewmodels.LeagueTeamConnectModel;

/**
 * Onboarding step, also opened from the team's league, cup and game lists: import the team's
 * leagues and cups with their players, staff and games. The league teams found for the team are
 * picked in TeamConnectToExternalTeamsActivity; a finished import answers RESULT_OK.
 */
public class ImportLeaguesActivity extends TeamOnBoardingBaseActivity {
    /**
     * Request code that matches the import screen's answer in onActivityResult.
     */
    private static final int IMPORT = 9601;

    /**
     * Set in onNext and dismissed in both callbacks of the request it covers.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTracker().importLeaguesInit(mTeam, mFromOnboarding);
    }

    @Override
    protected int getHeading() {
        return R.string.import_leagues_heading;
    }

    @Override
    protected int getText() {
        return R.string.import_leagues_text;
    }

    @Override
    protected int getNextText() {
        return R.string.import_leagues_button;
    }

    @Override
    protected void onNext() {
        // Indeterminate dialog with an empty title, shown until the league teams arrive or the
        // request fails.
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.sw_team_connect_checking), true);
        mDataManager.getClubLeagueTeamsForExternalConnect(mTeam.TeamID, new DefaultErrorResponseListener<LeagueTeamConnectModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                // The dialog is dismissed first, then the default listener handles the error.
                super.onErrorResponse(error);
            }

            @Override
            public void onResponse(LeagueTeamConnectModel response) {
                mProgressDialog.dismiss();
                // Connectable and suggested teams both count, e.g. 2 connectable and 1 suggested
                // give 3, which goes to the tracker and to NUMBER_OF_LEAGUES.
                int numberOfLeagues = response.ConnectableLeagueTeams.size() + response.SuggestedLeagueTeams.size();
                // With nothing to import the page stays open and no Started event is logged.
                if (numberOfLeagues == 0) {
                    Toast.makeText(ImportLeaguesActivity.this, R.string.import_leagues_none_found, Toast.LENGTH_LONG).show();
                    return;
                }
                getTracker().importLeaguesStarted(mTeam, numberOfLeagues, mFromOnboarding);
                Intent intent = new Intent(ImportLeaguesActivity.this, TeamConnectToExternalTeamsActivity.class);
                // The import screen receives the fetched lists themselves, together with the
                // count, the team and the onboarding flag.
                intent.putExtra("CLUB_TEAM_CONNECT", response);
                intent.putExtra("NUMBER_OF_LEAGUES", numberOfLeagues);
                intent.putExtra("TEAM", mTeam);
                intent.putExtra("FROM_TEAM_ONBOARDING", mFromOnboarding);
                startActivityForResult(intent, IMPORT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMPORT && resultCode == RESULT_OK) {
            getTracker().importLeaguesCompleted(mTeam, mFromOnboarding);
            completed();
        }
    }
}
