/*
 * Drives the team onboarding as an invisible proxy that starts each page for a result and reacts
 * to what it answers. The start page comes first; if it answers RESULT_OK, the server's list of
 * wizard actions is queued, and each action with a page is launched in turn, with its ID passed as
 * TEAM_ACTION_ID. Pages that answer anything but RESULT_OK are counted as skipped. When the queue
 * is empty, the counts are tracked and the team page replaces this activity.
 */
package com.zenberel.android.ui.activities.teamonboarding;

import android.content.Intent;
import android.os.Bundle;

import com.zenberel.android.R;
import com.zenberel.android.enums.TeamActionType;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.viewmodels.TeamActionForTeamPage;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * Walks a new team's admin through the onboarding: the start page, then one page per team action
 * the server lists for the wizard, in its order. Skipping the start page skips them all. At the
 * end, or once skipped, the team opens.
 */
public class TeamOnBoardingActivity extends ZenberelBaseActivity {
    /**
     * Request codes that tell the start page's result apart from a wizard step's.
     */
    private static final int START = 1;
    private static final int STEP = 2;

    private TeamHeaderInfo mTeam;
    private final LinkedList<TeamActionForTeamPage> mSteps = new LinkedList<>();
    /**
     * Starts at the server's list size and drops by one for each action without a page, so it
     * counts only the pages shown.
     */
    private int mNumberOfSteps;
    private int mNumberSkipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTeam = (TeamHeaderInfo) getIntent().getSerializableExtra("TEAM");
        setContentView(R.layout.activity_proxy);
        getTracker().teamOnboardingInit(mTeam);

        // Only on first creation; after a re-creation the start page is not launched a second
        // time.
        if (savedInstanceState == null) {
            startActivityForResult(stepIntent(TeamOnBoardingStartActivity.class, 0), START);
        }
    }

    private Intent stepIntent(Class<?> step, long teamActionID) {
        Intent intent = new Intent(this, step);
        intent.putExtra("TEAM", mTeam);
        intent.putExtra("TEAM_ACTION_ID", teamActionID);
        intent.putExtra("FROM_TEAM_ONBOARDING", true);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START) {
            // A skip or a back press on the start page ends the whole onboarding at once.
            if (resultCode != RESULT_OK) {
                showTeam();
                return;
            }
            getTracker().teamOnBoardingStart(mTeam);
            mDataManager.getTeamActionsForTeamOnboardingWizard(mTeam.TeamID, new DefaultErrorResponseListener<List<TeamActionForTeamPage>>() {
                @Override
                public void onResponse(List<TeamActionForTeamPage> response) {
                    mSteps.addAll(response);
                    mNumberOfSteps = response.size();
                    nextStep();
                }
            });
        } else if (requestCode == STEP) {
            if (resultCode != RESULT_OK) {
                // Any result but RESULT_OK, including leaving with back, counts as a skip.
                mNumberSkipped++;
            }
            nextStep();
        }
    }

    /**
     * Actions without an onboarding page are left out.
     */
    private void nextStep() {
        while (!mSteps.isEmpty()) {
            TeamActionForTeamPage action = mSteps.removeFirst();
            Class<?> step = stepFor(TeamActionType.GetValue((int) action.TeamActionTypeID));
            if (step != null) {
                startActivityForResult(stepIntent(step, action.TeamActionID), STEP);
                return;
            }
            mNumberOfSteps--;
        }
        // Example: four actions, one of them without a page, and one page skipped give
        // mNumberSkipped 1 and mNumberOfSteps 3.
        getTracker().teamOnBoardingCompleted(mTeam, mNumberSkipped, mNumberOfSteps);
        showTeam();
    }

    private static Class<?> stepFor(TeamActionType type) {
        switch (type) {
            case ImportTeamAndLeagueInfo:
                return ImportLeaguesActivity.class;
            case InviteYourCommunity:
                return InviteYourCommunityActivity.class;
            case ShareToYourTeamPage:
                return ShareToYourTeamPageStartActivity.class;
            case TryTheReportingFeatures:
                return TryTheReportingStartActivity.class;
            case AddYourNextGame:
                return AddYourNextGameActivity.class;
            case ImportClubPlayers:
                return ImportClubPlayersActivity.class;
            case ReviewTeamPrivacySettings:
                return ReviewPrivacySettingsActivity.class;
            default:
                return null;
        }
    }

    private void showTeam() {
        Intent intent = new Intent(this, TeamActivity.class);
        intent.putExtra("TEAM_ID", mTeam.TeamID);
        startActivity(intent);
        // Finished so back from the team page does not return to this proxy.
        finish();
    }
}
