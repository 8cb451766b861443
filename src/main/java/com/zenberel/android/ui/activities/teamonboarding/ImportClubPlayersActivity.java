/*
 * One onboarding page whose button opens ClubPlayerSelectActivity for mTeam so the club's players
 * can be picked for the team. Init is logged on creation, Started on the button and Completed when
 * the picker answers RESULT_OK. After Completed, completed() marks the team action done if one was
 * given and answers RESULT_OK. Skipping goes through the base class's onSkip, with no
 * step-specific event.
 */
package com.zenberel.android.ui.activities.teamonboarding;

import android.content.Intent;
import android.os.Bundle;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.ClubPlayerSelectActivity;
import com.zenberel.android.utils.TrackingHelper.InviteClubPlayersEventType;

/**
 * Onboarding step: pick the club's players for the team in ClubPlayerSelectActivity.
 */
public class ImportClubPlayersActivity extends TeamOnBoardingBaseActivity {
    /**
     * Request code that matches the picker's answer in onActivityResult.
     */
    private static final int SELECT_PLAYERS = 9606;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTracker().inviteClubPlayers(InviteClubPlayersEventType.Init, mTeam, mFromOnboarding);
    }

    @Override
    protected int getHeading() {
        return R.string.import_club_players_heading;
    }

    @Override
    protected int getText() {
        return R.string.import_club_players_text;
    }

    @Override
    protected int getNextText() {
        return R.string.import_all_of_the_team_players;
    }

    @Override
    protected void onNext() {
        getTracker().inviteClubPlayers(InviteClubPlayersEventType.Started, mTeam, mFromOnboarding);
        Intent intent = new Intent(this, ClubPlayerSelectActivity.class);
        intent.putExtra("TEAM", mTeam);
        startActivityForResult(intent, SELECT_PLAYERS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other answer leaves the page open, and unlike the community step no NotCompleted
        // event is logged.
        if (requestCode == SELECT_PLAYERS && resultCode == RESULT_OK) {
            getTracker().inviteClubPlayers(InviteClubPlayersEventType.Completed, mTeam, mFromOnboarding);
            completed();
        }
    }
}
