/*
 * Edits an existing handball event report entry and saves it. onCreate reads the game header, the
 * event and a list of shareable event IDs from the launching Intent, and sets a
 * HandballEREventFragment as the root of the container. That fragment calls back through the
 * helper interfaces to record the selected team and players, and to request penalty-type, clock or
 * player pickers, which showFragment pushes onto the back stack. Each picker's listener callback
 * passes the choice to the held edit fragment and pops the picker. onFinished sends the event
 * through mDataManager and, on success, returns it under "ER_EVENT", which
 * makeEditEREventResultHandler reads back on the caller's side.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import com.zenberel.android.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.interfaces.ActivityResultHandler;
import com.zenberel.android.interfaces.IEREvent;
import com.zenberel.android.models.HandballEREvent;
import com.zenberel.android.ui.fragments.BaseEREventFragment;
import com.zenberel.android.ui.fragments.HandballEREventFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.HandballPenaltyTypeSelectFragment;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.handball.HandballPenaltyTypeForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditHandballEREventActivity extends EditEREventActivity implements BaseEREventFragment.EREventFragmentEditHelper, BaseEREventFragment.EREventFragmentHelper,
        HandballEREventFragment.HandballEREventFragmentEditHelperPlayerContainer, EventReportPlayerSelectFragment.PlayerSelectedListener, EventReportSetGameClockFragment.ClockSetListener, HandballPenaltyTypeSelectFragment.PenaltyTypeSelectedListener {

    private GameHeaderInfo mGameHeaderInfo;
    private HandballEREvent mEvent;
    private HandballEREventFragment mEditFragment;

    @Inject DataManager mDataManager;

    private List<PlayerForSelectList> mSelectedPlayers;

    /**
     * This stays 0 until the edit fragment calls setSelectedTeam, and it is the team handed to the
     * player picker.
     */
    private long mTeamID = 0;

    @Override
    public void showSetScoreType() {

    }

    @Override
    public void showSetCardType() {

    }

    @Override
    public void showSetPenaltyType() {
        // The picker is added to the back stack so that popSelectionFragment, or Back, brings the
        // edit fragment back.
        showFragment(HandballPenaltyTypeSelectFragment.makeFragment(mGameHeaderInfo, ""), true);
    }

    @Override
    public void showEditClock(long timePeriodId, long savedTime, long savedTimestamp) {

        showFragment(EventReportSetGameClockFragment.makeFragment(timePeriodId, savedTime, savedTimestamp), true);
    }


    @Override
    public void showEditPlayer(PlayerEventType eventType) {

        // The cast needs setSelectedPlayers to have been given an ArrayList or null. Any other
        // List type throws ClassCastException here.
        showFragment(EventReportPlayerSelectFragment.makeFragment(mTeamID, (ArrayList<PlayerForSelectList>) mSelectedPlayers, mGameHeaderInfo, "", eventType, null, false, false), true);
    }


    @Override
    public void setSelectedTeam(long teamID) {

        mTeamID = teamID;
    }

    @Override
    public void setSelectedPlayers(List<PlayerForSelectList> players) {

        // Only the reference is stored, so later changes to that list object show up the next time
        // the player picker opens.
        mSelectedPlayers = players;
    }

    @Override
    public void clockSet(long clock) {

        // The value goes to the fragment instance held in mEditFragment while the picker is still
        // showing. Popping afterwards returns that same instance to the container.
        mEditFragment.clockSet(clock);
        popSelectionFragment();
    }

    @Override
    public void onFinished(IEREvent event) {

        // The dialog stays up until a response or an error arrives.
        final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.saving_progress), true);

        // The cast requires the fragment to pass a HandballEREvent. Any other IEREvent throws
        // ClassCastException before the dialog's request is sent.
        mDataManager.updateHandballEREvent((HandballEREvent)event, new DefaultErrorResponseListener<Boolean>() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The dialog is dismissed first, then the error handling inherited from
                // DefaultErrorResponseListener runs.
                dialog.dismiss();
                super.onErrorResponse(error);
            }

            @Override
            public void onResponse(Boolean result) {

                dialog.dismiss();

                // A false result only shows a short toast and leaves the activity open, so saving
                // can be tried again.
                if (result) {

                    Toast.makeText(EditHandballEREventActivity.this, R.string.event_saved, Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent();
                    // The result carries mEvent, the object read from the launching Intent in
                    // onCreate, under the key that makeEditEREventResultHandler reads.
                    intent.putExtra("ER_EVENT", mEvent);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                else {

                    Toast.makeText(EditHandballEREventActivity.this, "Update failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void handballPenaltyTypeSelected(HandballPenaltyTypeForSelectList penalty) {

        mEditFragment.handballPenaltyTypeSelected(penalty);

        popSelectionFragment();
    }

    @Override
    public void playerSelected(PlayerForSelectList player, boolean isSuspended, PlayerEventType playerEventType, List<Long> secondaryAssistIDs) {

        // secondaryAssistIDs is not forwarded; the edit fragment receives null in its place.
        mEditFragment.playerSelected(player, isSuspended, playerEventType, null);

        popSelectionFragment();
    }

    /**
     * This always replaces the content of R.id.container. addToBackStack decides whether
     * popBackStack or Back can undo the change. onCreate passes false for the root edit fragment,
     * and every picker passes true.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {

        FragmentTransaction tran = getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
        if (addToBackStack) {

            tran.addToBackStack(null);
        }

        tran.commit();
    }

    private void popSelectionFragment() {

        // Undoes the latest back-stack transaction, which is the picker shown with addToBackStack
        // true. popBackStack is queued, so the swap happens after this method returns.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Builds the caller-side handler for this activity's result. handleResult casts the "ER_EVENT"
     * extra back to HandballEREvent and passes it to dataHandler.itemUpdated.
     */
    public static ActivityResultHandler makeEditEREventResultHandler(final BaseEREventFragment.EditEREventResultHandler dataHandler) {
        return new ActivityResultHandler() {

            @Override
            public void handleResult(Intent data) {

                HandballEREvent event = (HandballEREvent)data.getSerializableExtra("ER_EVENT");

                dataHandler.itemUpdated(event);
            }

            @Override
            public int getActivityResultCode() {
                // This handler reports 404, while the ice hockey handler in
                // EditIceHockeyEREventActivity reports 403, so the two handlers carry different
                // codes.
                return 404;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mGameHeaderInfo = intent.getParcelableExtra("GAME_HEADER_INFO");
        // The event extra key is the literal "HandballEREvent", and the shareable IDs must have
        // been put as a serializable ArrayList of Long.
        mEvent = (HandballEREvent)intent.getSerializableExtra("HandballEREvent");
        ArrayList<Long> sharableEvents = (ArrayList<Long>)intent.getSerializableExtra("LIST_OF_SHARABLE_EVENTS");
        setContentView(R.layout.activity_edit_handball_erevent);
        setTitle(R.string.edit_event_title);

        mEditFragment = HandballEREventFragment.makeFragment(mGameHeaderInfo, null, mEvent, null, null, true, sharableEvents);
        // The root fragment is not added to the back stack, so each pop removes only a picker and
        // never the edit fragment.
        showFragment(mEditFragment, false);
    }
}
