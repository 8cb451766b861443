/*
 * Lets the user edit one futsal event-report entry and save it to the server. onCreate reads the
 * game header, the sharable-event list and the event from the launching Intent, then shows a
 * FutsalEREventFragment as the base screen. Clock and player pickers are pushed onto the back
 * stack. Their callbacks pass the choice to the edit fragment and then pop the picker. onFinished
 * sends the update through DataManager and, on success, returns the event with RESULT_OK and
 * finishes.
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
import com.zenberel.android.models.FutsalEREvent;
import com.zenberel.android.ui.fragments.BaseEREventFragment;
import com.zenberel.android.ui.fragments.FutsalEREventFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditFutsalEREventActivity extends EditEREventActivity
        implements
        BaseEREventFragment.EREventFragmentEditHelper,
        BaseEREventFragment.EREventFragmentHelper,
        FutsalEREventFragment.FutsalEREventFragmentEditHelperPlayerContainer,
        EventReportPlayerSelectFragment.PlayerSelectedListener,
        EventReportSetGameClockFragment.ClockSetListener {

    private GameHeaderInfo mGameHeaderInfo;
    /**
     * Read from the Intent in onCreate; it is also the object returned under "ER_EVENT".
     */
    private FutsalEREvent mEvent;
    /**
     * Kept as a field because pickers replace it in the container, and their callbacks still have
     * to reach it.
     */
    private FutsalEREventFragment mEditFragment;
    /**
     * Defaults to 0 until setSelectedTeam runs; showEditPlayer passes whatever value it holds
     * then.
     */
    private long mTeamID;

    private List<PlayerForSelectList> mSelectedPlayers;

    /**
     * Filled by the inject adapter; onFinished depends on it being set.
     */
    @Inject
    DataManager mDataManager;

    @Override
    public void onFinished(final IEREvent event) {
        // Shows an indeterminate dialog with an empty title; both response paths dismiss it first.
        final ProgressDialog dialog = ProgressDialog.show(
                EditFutsalEREventActivity.this,
                "",
                getString(R.string.wait_while_loading_data_message),
                true);
        // The cast means the fragment has to hand back a FutsalEREvent; any other IEREvent throws
        // ClassCastException.
        mDataManager.updateFutsalEREvent((FutsalEREvent)event, new DefaultErrorResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                super.onErrorResponse(error);
            }

            @Override
            public void onResponse(Boolean success) {
                dialog.dismiss();
                if (success) {
                    Toast.makeText(EditFutsalEREventActivity.this, R.string.event_updated, Toast.LENGTH_SHORT).show();
                    Intent result = new Intent();
                    // Stored under "ER_EVENT", the key the handler from
                    // makeEditEREventResultHandler reads.
                    result.putExtra("ER_EVENT", mEvent);
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    Toast.makeText(EditFutsalEREventActivity.this, "Update failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the caller-side handler, which reads "ER_EVENT" as a FutsalEREvent and passes it to
     * dataHandler.itemUpdated.
     */
    public static ActivityResultHandler makeEditEREventResultHandler(
            final BaseEREventFragment.EditEREventResultHandler dataHandler) {
        return new ActivityResultHandler() {
            @Override
            public void handleResult(final Intent data) {
                FutsalEREvent event = (FutsalEREvent)data.getSerializableExtra("ER_EVENT");
                dataHandler.itemUpdated(event);
            }

            @Override
            public int getActivityResultCode() {
                // Returns 401, the same value the football handler returns.
                return 401;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mGameHeaderInfo = intent.getParcelableExtra("GAME_HEADER_INFO");
        ArrayList sharableEvents = (ArrayList)intent.getSerializableExtra("LIST_OF_SHARABLE_EVENTS");
        // The event key is "FutsalEREvent"; all extra keys have to match those set by whoever
        // starts this activity.
        mEvent = (FutsalEREvent)intent.getSerializableExtra("FutsalEREvent");
        setContentView(R.layout.activity_edit_event_report);
        setTitle(R.string.action_edit_event);
        mEditFragment = FutsalEREventFragment.makeFragment(mGameHeaderInfo, null, mEvent, null, null, true, sharableEvents);
        // Kept off the back stack, so popping a picker returns here and Back from here leaves the
        // activity.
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

    }

    @Override
    public void showEditClock(long initialMinutes, long initialSeconds, long minutesMax) {
        showFragment(EventReportSetGameClockFragment.makeFragment(initialMinutes, initialSeconds, minutesMax), true);
    }

    @Override
    public void showEditPlayer(PlayerEventType type) {
        // The cast to ArrayList only succeeds if setSelectedPlayers was given an ArrayList or
        // null.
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
    public void playerSelected(PlayerForSelectList player, boolean isForClockPeriod, PlayerEventType type, List<Long> relatedEventIds) {
        // relatedEventIds is not passed on, and the fragment gets null. The pop afterwards
        // restores the edit fragment.
        mEditFragment.playerSelected(player, isForClockPeriod, type, null);
        popSelectionFragment();
    }

    @Override
    public void clockSet(long miliseconds) {
        // The edit fragment receives the picked time in milliseconds before the picker is popped.
        mEditFragment.clockSet(miliseconds);
        popSelectionFragment();
    }

    private void showFragment(Fragment fragment, boolean addToBackstack) {
        // replace swaps out whichever fragment currently fills container_fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, fragment);
        if (addToBackstack) {
            // Added without a name, so popBackStack removes only the latest picker.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private void popSelectionFragment() {
        // popBackStack is asynchronous; the pop takes effect on a later pass of the main thread.
        getSupportFragmentManager().popBackStack();
    }
}
