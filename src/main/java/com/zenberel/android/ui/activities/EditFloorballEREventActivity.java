/*
 * Lets the user edit one floorball event-report entry and save it to the server. onCreate reads
 * the game header, the event and a list of sharable events from the launching Intent, then shows a
 * FloorballEREventFragment as the base screen. When that fragment asks for a clock, player or
 * penalty-type picker, the picker is pushed onto the back stack. The picker's listener callback
 * passes the choice to the edit fragment and pops the picker. onFinished sends the update through
 * DataManager and, on success, returns the event to the caller with RESULT_OK and finishes.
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
import com.zenberel.android.models.FloorballEREvent;
import com.zenberel.android.ui.fragments.BaseEREventFragment;
import com.zenberel.android.ui.fragments.FloorballEREventFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.FloorballPenaltyTypeSelectFragment;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.floorball.FloorballPenaltyTypeForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditFloorballEREventActivity extends EditEREventActivity
        implements
        BaseEREventFragment.EREventFragmentEditHelper,
        BaseEREventFragment.EREventFragmentHelper,
        FloorballEREventFragment.FloorballEREventFragmentEditHelperPlayerContainer,
        EventReportPlayerSelectFragment.PlayerSelectedListener,
        EventReportSetGameClockFragment.ClockSetListener,
        FloorballPenaltyTypeSelectFragment.PenaltyTypeSelectedListener {

    private GameHeaderInfo mGameHeaderInfo;
    /**
     * The event read from the Intent in onCreate; it is also the object returned in the result
     * Intent.
     */
    private FloorballEREvent mEvent;
    /**
     * Kept as a field because pickers replace it in the container, and their callbacks still have
     * to reach it.
     */
    private FloorballEREventFragment mEditFragment;
    /**
     * Starts at 0 and changes only through setSelectedTeam; showEditPlayer passes whatever value
     * it holds at that moment.
     */
    private long mTeamID = 0;

    /**
     * Set through setSelectedPlayers; it is still null if showEditPlayer runs before that call.
     */
    private List<PlayerForSelectList> mSelectedPlayers;

    /**
     * Filled by the inject adapter; onFinished depends on it being set.
     */
    @Inject
    DataManager mDataManager;

    @Override
    public void onFinished(final IEREvent event) {
        // Shows an indeterminate dialog with an empty title; each response path below dismisses it
        // before doing anything else.
        final ProgressDialog dialog = ProgressDialog.show(
                EditFloorballEREventActivity.this,
                "",
                getString(R.string.wait_while_loading_data_message),
                true);
        // The cast means the fragment has to hand back a FloorballEREvent; any other IEREvent
        // throws ClassCastException here.
        mDataManager.updateFloorballEREvent((FloorballEREvent)event, new DefaultErrorResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // After the dialog is gone, the error goes to the default handling from
                // DefaultErrorResponseListener.
                super.onErrorResponse(error);
            }

            @Override
            public void onResponse(Boolean success) {
                dialog.dismiss();
                if (success) {
                    Toast.makeText(EditFloorballEREventActivity.this, R.string.event_updated, Toast.LENGTH_SHORT).show();
                    Intent result = new Intent();
                    // Stored under "ER_EVENT", the same key the handler from
                    // makeEditEREventResultHandler reads back.
                    result.putExtra("ER_EVENT", mEvent);
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    Toast.makeText(EditFloorballEREventActivity.this, "Update failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the caller-side handler. It reads "ER_EVENT" from the result Intent as a
     * FloorballEREvent and passes it to dataHandler.itemUpdated.
     */
    public static ActivityResultHandler makeEditEREventResultHandler(
            final BaseEREventFragment.EditEREventResultHandler dataHandler) {
        return new ActivityResultHandler() {
            @Override
            public void handleResult(final Intent data) {
                FloorballEREvent event = (FloorballEREvent)data.getSerializableExtra("ER_EVENT");
                dataHandler.itemUpdated(event);
            }

            @Override
            public int getActivityResultCode() {
                // Returns 402, which differs from the 401 returned by the football handler.
                return 402;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The keys "GAME_HEADER_INFO", "FloorballEREvent" and "LIST_OF_SHARABLE_EVENTS" have to
        // match the extras set by whoever starts this activity.
        mGameHeaderInfo = intent.getParcelableExtra("GAME_HEADER_INFO");
        mEvent = (FloorballEREvent)intent.getSerializableExtra("FloorballEREvent");
        ArrayList sharableEvents = (ArrayList)intent.getSerializableExtra("LIST_OF_SHARABLE_EVENTS");
        // The layout has to be set before any transaction can target R.id.container_fragment.
        setContentView(R.layout.activity_edit_event_report);
        setTitle(R.string.action_edit_event);
        mEditFragment = FloorballEREventFragment.makeFragment(mGameHeaderInfo, null, mEvent, null, null, true, sharableEvents);
        // Kept off the back stack, so popping a picker returns to this fragment and pressing Back
        // from it leaves the activity.
        showFragment(mEditFragment, false);
    }

    @Override
    public void showSetScoreType() {

    }

    @Override
    public void showSetCardType() {

    }

    @Override
    public void showSetPenaltyType() {
        showFragment(FloorballPenaltyTypeSelectFragment.makeFragment(mGameHeaderInfo, ""), true);
    }

    @Override
    public void showEditClock(long initialMinutes, long initialSeconds, long minutesMax) {
        // Hands the edit fragment's current minutes, seconds and upper minute bound to the clock
        // picker.
        showFragment(EventReportSetGameClockFragment.makeFragment(initialMinutes, initialSeconds, minutesMax), true);
    }

    @Override
    public void showEditPlayer(PlayerEventType type) {
        // The cast to ArrayList only succeeds if the list given to setSelectedPlayers is an
        // ArrayList or null.
        showFragment(EventReportPlayerSelectFragment.makeFragment(mTeamID,
                (ArrayList<PlayerForSelectList>) mSelectedPlayers,
                mGameHeaderInfo,
                "",
                type,
                null,
                false,
                false), true);
    }

    @Override
    public void setSelectedPlayers(List<PlayerForSelectList> selectedPlayers) {
        mSelectedPlayers = selectedPlayers;
    }

    @Override
    public void setSelectedTeam(long team) {
        mTeamID = team;
    }

    @Override
    public void floorballPenaltyTypeSelected(FloorballPenaltyTypeForSelectList penaltyType) {
        mEditFragment.floorballPenaltyTypeSelected(penaltyType);
        // Popping after the choice is forwarded brings back the edit fragment, which already holds
        // the new value.
        popSelectionFragment();
    }

    @Override
    public void playerSelected(PlayerForSelectList player, boolean isForClockPeriod, PlayerEventType type, List<Long> relatedEventIds) {
        // relatedEventIds is not passed on; the edit fragment receives null for it.
        mEditFragment.playerSelected(player, isForClockPeriod, type, null);
        popSelectionFragment();
    }

    @Override
    public void clockSet(long miliseconds) {
        mEditFragment.clockSet(miliseconds);
        popSelectionFragment();
    }

    private void showFragment(Fragment fragment, boolean addToBackstack) {
        // replace removes whatever fragment currently sits in container_fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, fragment);
        if (addToBackstack) {
            // Added without a name, so popSelectionFragment pops only the most recent picker.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private void popSelectionFragment() {
        // popBackStack is asynchronous; the pop takes effect on a later pass of the main thread.
        getSupportFragmentManager().popBackStack();
    }

}
