/*
 * Loads a team's editable settings from the server, mirrors five of its flags into switches, and
 * on save copies the switches back into the loaded team and sends it for update. The team object
 * from the load response is the shared state: it fills the switches, receives their values and is
 * sent whole, so its other fields go back as loaded. Save does nothing until the load has
 * answered. After a successful update the screen answers RESULT_OK and closes, which the
 * onboarding page that started it reads as the step being done.
 */
package com.zenberel.android.ui.activities.teamonboarding;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.models.Team;
import com.zenberel.android.models.UpdateTeamSettingsViewModel;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.viewmodels.InitTeamEdit;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

/**
 * The privacy settings of the team TEAM, as switches: reporting and photos at games, extended
 * player information, joining only by invite, followers to be accepted. Saving marks the team
 * action TEAM_ACTION_ID done, when given, and answers RESULT_OK.
 */
public class ReviewTeamPrivacySettingsActivity extends ZenberelBaseActivity {
    private Team mTeam;
    /**
     * Zero when the extra is absent, which skips the team action call after saving.
     */
    private long mTeamActionID;
    private Switch mEventReportingForbidden, mPhotographyForbidden, mHideExtendedPlayerInformation,
            mPlayersAndStaffCanOnlyJoinWithInvite, mFollowersNeedToBeAccepted;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only TeamID of this header is used, to request the full team.
        TeamHeaderInfo team = (TeamHeaderInfo) getIntent().getSerializableExtra("TEAM");
        mTeamActionID = getIntent().getLongExtra("TEAM_ACTION_ID", 0);

        setTitle(R.string.team_privacy_settings_header);
        setContentView(R.layout.activity_review_team_privacy_settings);
        mEventReportingForbidden = (Switch) findViewById(R.id.eventReportingForbiddenSwitch);
        mPhotographyForbidden = (Switch) findViewById(R.id.doNotAllowPhotosOnGamesSwitch);
        mHideExtendedPlayerInformation = (Switch) findViewById(R.id.hideExtendedPlayerInformationSwitch);
        mPlayersAndStaffCanOnlyJoinWithInvite = (Switch) findViewById(R.id.playerLeaderNeedInviteSwitch);
        mFollowersNeedToBeAccepted = (Switch) findViewById(R.id.followerNeedsInviteSwitch);
        Button save = (Button) findViewById(R.id.next_button);
        save.setText(R.string.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // Until this answers, mTeam stays null and the switches keep their layout defaults.
        mDataManager.initTeamEditVC(team.TeamID, new DefaultErrorResponseListener<InitTeamEdit>() {
            @Override
            public void onResponse(InitTeamEdit response) {
                mTeam = response.Team;
                mEventReportingForbidden.setChecked(mTeam.EventReportingForbidden);
                mPhotographyForbidden.setChecked(mTeam.PhotographyForbidden);
                mHideExtendedPlayerInformation.setChecked(mTeam.HideExtendedPlayerInformation);
                mPlayersAndStaffCanOnlyJoinWithInvite.setChecked(mTeam.PlayersAndStaffCanOnlyJoinWithInvite);
                mFollowersNeedToBeAccepted.setChecked(mTeam.FollowersNeedToBeAccepted);
            }
        });
    }

    private void save() {
        // Nothing can be saved before the team's settings are loaded.
        if (mTeam == null) {
            return;
        }
        mTeam.EventReportingForbidden = mEventReportingForbidden.isChecked();
        mTeam.PhotographyForbidden = mPhotographyForbidden.isChecked();
        mTeam.HideExtendedPlayerInformation = mHideExtendedPlayerInformation.isChecked();
        mTeam.PlayersAndStaffCanOnlyJoinWithInvite = mPlayersAndStaffCanOnlyJoinWithInvite.isChecked();
        mTeam.FollowersNeedToBeAccepted = mFollowersNeedToBeAccepted.isChecked();

        // The dialog stays up for the whole request and is dismissed in both the error and the
        // success path.
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving), true);
        mDataManager.updateTeamSettings(new UpdateTeamSettingsViewModel(mTeam), new DefaultErrorResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                // Dismissed first so the dialog does not outlive the failed request; the screen
                // stays open for another try, with the switch values already copied into mTeam.
                super.onErrorResponse(error);
            }

            @Override
            public void onResponse(Boolean response) {
                mProgressDialog.dismiss();
                if (mTeamActionID != 0) {
                    // The result of this call is not waited for; the screen answers and closes
                    // right after sending it.
                    mDataManager.setTeamActionStatusCompleted(mTeamActionID, new DefaultErrorResponseListenerNoToast<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                        }
                    });
                }
                // RESULT_OK tells the caller the settings were saved.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
