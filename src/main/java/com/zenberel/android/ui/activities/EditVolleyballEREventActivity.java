/*
 * Hosts the edit screen for one volleyball event report item. onCreate reads the game header, the
 * event and a list of sharable event IDs from the launching intent, then shows a
 * VolleyballEREventFragment in the container without adding it to the back stack. When that
 * fragment asks for a card type, score type or player, the activity pushes a selection fragment
 * onto the back stack; each selection callback forwards the choice to the edit fragment and pops
 * back to it. Selected players, team staff and team ID arrive through setter callbacks and are
 * passed into the player pickers. onFinished saves through DataManager and on success returns the
 * event as the ER_EVENT extra.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.interfaces.ActivityResultHandler;
import com.zenberel.android.interfaces.IEREvent;
import com.zenberel.android.models.VolleyballEREvent;
import com.zenberel.android.ui.fragments.BaseEREventFragment;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.fragments.VolleyballEREventFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerTeamStaffSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.VolleyballCardTypeSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.VolleyballScoreTypeSelectFragment;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;
import com.zenberel.android.viewmodels.volleyball.PlayerTeamStaffForSelectList;
import com.zenberel.android.viewmodels.volleyball.VolleyballCardTypeForSelectList;
import com.zenberel.android.viewmodels.volleyball.VolleyballScoreTypeForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditVolleyballEREventActivity extends EditEREventActivity
        implements BaseEREventFragment.EREventFragmentEditHelper,
        BaseEREventFragment.EREventFragmentHelper,
        VolleyballEREventFragment.VolleyballEREventFragmentEditHelperPlayerContainer,
        EventReportPlayerSelectFragment.PlayerSelectedListener,
        EventReportPlayerTeamStaffSelectFragment.PlayerTeamStaffSelectedListener,
        EventReportSetGameClockFragment.ClockSetListener,
        VolleyballCardTypeSelectFragment.CardTypeSelectedListener,
        VolleyballScoreTypeSelectFragment.ScoreTypeSelectedListener {


    /**
     * Set by the generated Dagger adapter before it delegates to the EditEREventActivity members
     * binding.
     */
    @Inject
    DataManager mDataManager;

    private GameHeaderInfo mGameHeaderInfo;

    private VolleyballEREvent mEvent;

    private List<PlayerForSelectList> mSelectedPlayers;

    private List<TeamStaffForSelectList> mSelectedTeamStaff;

    private ProgressDialog mProgressDialog;

    private VolleyballEREventFragment mEditFragment;

    /**
     * Team whose players the plain player picker offers; it stays 0 until setSelectedTeam is
     * called.
     */
    private long mTeamID = 0L;

    @Override
    public void onFinished(IEREvent item) {
        // An indeterminate dialog with an empty title covers the screen until the update answers;
        // both listener paths dismiss it first.
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving_item_data), true);
        mDataManager.updateVolleyballEREvent((VolleyballEREvent) item, new DefaultErrorResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                // The dialog is dismissed before the base listener's error handling runs, and the
                // activity is not finished on this path.
                super.onErrorResponse(error);
            }

            @Override
            public void onResponse(Boolean response) {
                mProgressDialog.dismiss();
                if (response) {
                    Toast.makeText(EditVolleyballEREventActivity.this, R.string.item_saved_successfully_toast, Toast.LENGTH_SHORT).show();
                    Intent returnIntent = new Intent();
                    // The extra holds mEvent, the instance read from the intent in onCreate;
                    // makeEditEREventResultHandler reads it back under the same key.
                    returnIntent.putExtra("ER_EVENT", mEvent);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    // A false response only shows a toast, leaving the activity open with the
                    // edits still in place.
                    Toast.makeText(EditVolleyballEREventActivity.this, "Update failed", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void showSetPenaltyType() {

    }

    /**
     * Builds the handler that receives this activity's result: it reads the VolleyballEREvent from
     * the ER_EVENT extra written in onFinished and hands it to dataHandler.itemUpdated.
     */
    public static ActivityResultHandler makeEditEREventResultHandler(final BaseEREventFragment.EditEREventResultHandler dataHandler) {
        return new ActivityResultHandler() {
            @Override
            public void handleResult(Intent data) {
                VolleyballEREvent event = (VolleyballEREvent) data.getSerializableExtra("ER_EVENT");
                dataHandler.itemUpdated(event);
            }

            @Override
            public int getActivityResultCode() {
                // Fixed result code this handler reports to whatever dispatches activity results
                // to it.
                return 402;
            }
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mGameHeaderInfo = intent.getParcelableExtra("GAME_HEADER_INFO");
        mEvent = (VolleyballEREvent) intent.getSerializableExtra("VolleyballEREvent");
        // Unchecked cast of the serializable extra to a list of Long IDs; if the extra is absent,
        // null is passed on to the fragment.
        ArrayList<Long> events = (ArrayList<Long>) intent.getSerializableExtra("LIST_OF_SHARABLE_EVENTS");
        setContentView(R.layout.activity_fragment_container_clean);
        setTitle(R.string.title_report_event);
        mEditFragment = VolleyballEREventFragment.makeFragment(mGameHeaderInfo, null, mEvent, null, null, null, true, events);
        // Not put on the back stack, so pressing back on the edit screen leaves the activity
        // instead of showing an empty container.
        showFragment(mEditFragment, false);
    }

    @Override
    public void showSetCardType() {
        // Added to the back stack so that popSelectionFragment after a choice brings the edit
        // fragment back.
        showFragment(VolleyballCardTypeSelectFragment.makeFragment(mGameHeaderInfo, ""), true);
    }

    @Override
    public void showSetScoreType() {
        showFragment(VolleyballScoreTypeSelectFragment.makeFragment(mGameHeaderInfo, ""), true);
    }

    @Override
    public void showEditClock(long gameID, long clockID, long gameClockID) {

    }

    @Override
    public void showEditPlayer(PlayerEventType soloPlayerSelection) {
        ZenberelBaseFragment fragment = null;
        // Team-staff cards use the combined player and staff picker; every other event type uses
        // the plain player picker for mTeamID.
        if (soloPlayerSelection == PlayerEventType.CardTeamStaff) {
            // The casts assume the setter callbacks stored ArrayLists; another List type would
            // throw ClassCastException, while null passes through.
            fragment = EventReportPlayerTeamStaffSelectFragment.makeFragment((ArrayList<PlayerForSelectList>) mSelectedPlayers, (ArrayList<TeamStaffForSelectList>) mSelectedTeamStaff);
        } else {
            fragment = EventReportPlayerSelectFragment.makeFragment(mTeamID, (ArrayList<PlayerForSelectList>) mSelectedPlayers, mGameHeaderInfo, "", soloPlayerSelection, null, false, false);
        }
        if (fragment != null) {
            showFragment(fragment, true);
        }
    }

    @Override
    public void clockSet(long objectID) {

    }

    @Override
    public void setSelectedPlayers(List<PlayerForSelectList> selectedPlayers) {
        mSelectedPlayers = selectedPlayers;
    }

    @Override
    public void setSelectedTeamStaff(List<TeamStaffForSelectList> selectedTeamStaff) {
        mSelectedTeamStaff = selectedTeamStaff;
    }

    @Override
    public void setSelectedTeam(long selectedTeamID) {
        mTeamID = selectedTeamID;
    }


    @Override
    public void volleyballCardTypeSelected(VolleyballCardTypeForSelectList card) {
        // The choice is forwarded before the picker is popped, so the edit fragment already holds
        // the new value when it is shown again.
        mEditFragment.volleyballCardTypeSelected(card);
        popSelectionFragment();
    }

    @Override
    public void volleyballScoreTypeSelected(VolleyballScoreTypeForSelectList scoreType) {
        mEditFragment.volleyballScoreTypeSelected(scoreType);
        popSelectionFragment();
    }

    @Override
    public void playerSelected(PlayerForSelectList player, boolean isSub, PlayerEventType playerEventType, List<Long> penaltyTypes) {
        // The penalty types supplied by the picker are not forwarded; null is passed in their
        // place.
        mEditFragment.playerSelected(player, isSub, playerEventType, null);
        popSelectionFragment();
    }

    @Override
    public void playerTeamStaffSelected(PlayerTeamStaffForSelectList player) {
        mEditFragment.playerTeamStaffSelected(player);
        popSelectionFragment();
    }


    /**
     * Replaces whatever R.id.container holds; with addToBackStack the previous fragment returns on
     * popBackStack or the back key.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private void popSelectionFragment() {
        // popBackStack is asynchronous, so the edit fragment reappears only once the queued pop
        // has run.
        getSupportFragmentManager().popBackStack();
    }


}
