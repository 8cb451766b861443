/*
 * Edits an existing ice hockey event report entry and saves it. onCreate reads the game header,
 * the event and the shareable event IDs from the launching Intent, and shows an
 * IceHockeyEREventFragment as the container's root. The fragment reports the selected team and
 * players back here, and asks for penalty-type, clock or player pickers, which are pushed onto the
 * back stack. When a picker's listener fires, the choice is passed to the held edit fragment and
 * the picker is popped. onFinished saves through mDataManager and, on success, returns the event
 * under "ER_EVENT" for the handler built by makeEditEREventResultHandler.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import com.android.volley.VolleyError;
import com.zenberel.android.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.interfaces.ActivityResultHandler;
import com.zenberel.android.interfaces.IEREvent;
import com.zenberel.android.models.IceHockeyEREvent;
import com.zenberel.android.ui.fragments.BaseEREventFragment;
import com.zenberel.android.ui.fragments.IceHockeyEREventFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.IceHockeyPenaltyTypeSelectFragment;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.icehockey.IceHockeyPenaltyTypeForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditIceHockeyEREventActivity extends EditEREventActivity implements BaseEREventFragment.EREventFragmentEditHelper, BaseEREventFragment.EREventFragmentHelper,
        IceHockeyEREventFragment.IceHockeyEREventFragmentEditHelperPlayerContainer, EventReportPlayerSelectFragment.PlayerSelectedListener, EventReportSetGameClockFragment.ClockSetListener, IceHockeyPenaltyTypeSelectFragment.PenaltyTypeSelectedListener {

    private GameHeaderInfo mGameHeaderInfo;
    private IceHockeyEREvent mEvent;
    private IceHockeyEREventFragment mEditFragment;

    @Inject DataManager mDataManager;

    private List<PlayerForSelectList> mSelectedPlayers;

    /**
     * This field has no initializer, so it is 0 until setSelectedTeam runs, and it is the team the
     * player picker receives.
     */
    private long mTeamID;

    @Override
    public void showSetScoreType() {

    }

    @Override
    public void showSetCardType() {

    }

    @Override
    public void showSetPenaltyType() {
        // Pushed onto the back stack so that popSelectionFragment, or Back, returns to the edit
        // fragment.
        showFragment(IceHockeyPenaltyTypeSelectFragment.makeFragment(mGameHeaderInfo, ""), true);
    }

    @Override
    public void showEditClock(long timePeriodId, long savedTime, long savedTimestamp) {

        showFragment(EventReportSetGameClockFragment.makeFragment(timePeriodId, savedTime, savedTimestamp), true);
    }


    @Override
    public void showEditPlayer(PlayerEventType eventType) {

        // The cast succeeds only if setSelectedPlayers received an ArrayList or null. Any other
        // List implementation throws ClassCastException.
        showFragment(EventReportPlayerSelectFragment.makeFragment(mTeamID, (ArrayList<PlayerForSelectList>) mSelectedPlayers, mGameHeaderInfo, "", eventType, null, false, false), true);
    }


    @Override
    public void setSelectedTeam(long teamID) {

        mTeamID = teamID;
    }

    @Override
    public void setSelectedPlayers(List<PlayerForSelectList> players) {

        // The list itself is shared, not copied, so later edits to it are what the next player
        // picker sees.
        mSelectedPlayers = players;
    }

    @Override
    public void clockSet(long clock) {

        // The clock goes to the fragment held in mEditFragment while the picker is on screen. The
        // pop that follows puts that instance back into the container.
        mEditFragment.clockSet(clock);
        popSelectionFragment();
    }

    @Override
    public void onFinished(IEREvent event) {

        // The dialog remains until the update responds or fails.
        final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.saving_progress), true);

        // The cast requires an IceHockeyEREvent. Any other IEREvent fails with ClassCastException
        // before any request is made.
        mDataManager.updateIceHockeyEREvent((IceHockeyEREvent) event, new DefaultErrorResponseListener<Boolean>() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The dialog closes before the error handling inherited from
                // DefaultErrorResponseListener runs.
                dialog.dismiss();
                super.onErrorResponse(error);
            }

            @Override
            public void onResponse(Boolean result) {

                dialog.dismiss();

                // When the result is false, a toast appears and the activity stays open for
                // another save attempt.
                if (result) {

                    Toast.makeText(EditIceHockeyEREventActivity.this, R.string.event_saved, Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent();
                    // This returns mEvent, which was read from the launching Intent in onCreate,
                    // under the key the result handler reads.
                    intent.putExtra("ER_EVENT", mEvent);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                else {

                    Toast.makeText(EditIceHockeyEREventActivity.this, "Update failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void iceHockeyPenaltyTypeSelected(IceHockeyPenaltyTypeForSelectList penaltyType) {
        mEditFragment.iceHockeyPenaltyTypeSelected(penaltyType);

        popSelectionFragment();
    }

    @Override
    public void playerSelected(PlayerForSelectList player, boolean isSuspended, PlayerEventType playerEventType, List<Long> secondaryAssistIDs) {

        // The edit fragment gets null instead of the secondaryAssistIDs passed to this callback.
        mEditFragment.playerSelected(player, isSuspended, playerEventType, null);

        popSelectionFragment();
    }

    /**
     * This replaces whatever R.id.container holds. The root edit fragment is shown with
     * addToBackStack false, and each picker with true so it can be popped.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {

        FragmentTransaction tran = getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
        if (addToBackStack) {

            tran.addToBackStack(null);
        }

        tran.commit();
    }

    private void popSelectionFragment() {

        // Reverts the most recent back-stack entry, which is the open picker. The pop is queued
        // and takes effect after this returns.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Builds the caller-side result handler. handleResult casts the "ER_EVENT" extra back to
     * IceHockeyEREvent and passes it to dataHandler.itemUpdated.
     */
    public static ActivityResultHandler makeEditEREventResultHandler(final BaseEREventFragment.EditEREventResultHandler dataHandler) {
        return new ActivityResultHandler() {

            @Override
            public void handleResult(Intent data) {

                IceHockeyEREvent event = (IceHockeyEREvent)data.getSerializableExtra("ER_EVENT");

                dataHandler.itemUpdated(event);
            }

            @Override
            public int getActivityResultCode() {
                // This handler reports 403, while the handball handler in
                // EditHandballEREventActivity reports 404.
                return 403;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mGameHeaderInfo = intent.getParcelableExtra("GAME_HEADER_INFO");
        // The event is read under the literal key "IceHockeyEREvent", and the shareable IDs as a
        // serializable ArrayList of Long.
        mEvent = (IceHockeyEREvent)intent.getSerializableExtra("IceHockeyEREvent");
        ArrayList<Long> sharableEvents = (ArrayList<Long>)intent.getSerializableExtra("LIST_OF_SHARABLE_EVENTS");
        setContentView(R.layout.activity_edit_handball_erevent);
        setTitle(R.string.edit_event_title);

        mEditFragment = IceHockeyEREventFragment.makeFragment(mGameHeaderInfo, null, mEvent, null, null, true, sharableEvents);
        // The edit fragment is kept off the back stack, so pops remove only pickers and the edit
        // fragment stays as the base.
        showFragment(mEditFragment, false);
    }

}
