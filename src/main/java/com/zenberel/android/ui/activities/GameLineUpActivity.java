/*
 * Hosts a game lineup screen for one team. onCreate finishes at once if the intent has no extras;
 * otherwise it reads the game, team and flags, shows a GameLineUpFragment tagged
 * EDIT_LINEUP_FRAGMENT, and asks DataManager for the team's roster ID, offering a jump to the
 * roster when that ID is 0. Alongside this, two chained requests fetch the age category and then a
 * fresh team header, merge the age name into it and record the lineup-entered tracking event. Back
 * presses are tracked as cancels, and lineup creation or deletion reported by the fragment
 * triggers a reload.
 */
package com.zenberel.android.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import com.zenberel.android.R;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.GameEditLineUpFragment;
import com.zenberel.android.ui.fragments.GameLineUpFragment;
import com.zenberel.android.utils.AlertDialogHelper;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.AgeCategoryForSelectList;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;

/**
 * This Activity contains a fragment with detail of game lineup and help edit it
 */
public class GameLineUpActivity extends ZenberelBaseActivity implements GameLineUpFragment.GameLineUpListener {

    @BindView(R.id.container)
    ViewGroup mContainer;

    private GameHeaderInfo mGameHeaderInfo;
    private TeamHeaderInfo mTeamHeaderInfo;
    private String mFrom;
    private boolean mEditMode;
    /**
     * Kept if the age request never answers; otherwise replaced by the age string from the
     * response, or Not set when the response is null.
     */
    private String mAgeCategoryName = "Not defined";
    private boolean mIsCopy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_line_up);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        setTitle(R.string.line_up_title);
        // Without extras there is nothing to show, so the activity closes before any fragment or
        // request is created; the return stops the rest of onCreate from using unset fields.
        if (bundle == null) {
            finish();
            return;
        }
        // Must run before the fragment is built, because it fills the header fields that the
        // fragment and the roster request use; it also starts the age-category chain.
        parseArguments(bundle);
        mFragment = GameLineUpFragment.newInstance(mGameHeaderInfo, mTeamHeaderInfo, mEditMode,
                mIsCopy, mFrom);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, mFragment, "EDIT_LINEUP_FRAGMENT").commit();
        mDataManager.getGameTeamRosterID(mGameHeaderInfo.GameID, mTeamHeaderInfo.TeamID, new ResponseListener<Long>() {
            @Override
            public void onResponse(Long rosterId) {
                // A roster ID of 0 means the team has no roster for this game; OK returns
                // GO_TO_ROSTER with TEAM_ID to the caller. A null Long would throw here on
                // unboxing.
                if (rosterId == 0) {
                    AlertDialogHelper.createDialog(GameLineUpActivity.this,
                            getString(R.string.line_up_no_roster_title),
                            getString(R.string.line_up_no_roster_message),
                            new AlertDialogHelper.DialogOkListener() {
                                @Override
                                public void onOkClicked() {
                                    Intent intent = new Intent();
                                    intent.putExtra("GO_TO_ROSTER", true);
                                    intent.putExtra("TEAM_ID", mTeamHeaderInfo.TeamID);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                }
            }

            // Errors are ignored, so the lineup stays open without the roster check.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void parseArguments(Bundle bundle) {
        mGameHeaderInfo = bundle.getParcelable("GAME_HEADER_INFO");
        mTeamHeaderInfo = (TeamHeaderInfo) bundle.getSerializable("TEAM");
        mIsCopy = bundle.getBoolean("IS_COPY");
        mEditMode = bundle.getBoolean("EDIT_MODE");
        mFrom = bundle.getString("FROM", "Not defined");
        // First of two chained requests; mAgeResponse issues the team-header request when it
        // answers.
        mDataManager.getAgeCategoryForTeam(mTeamHeaderInfo.TeamID, mAgeResponse);

    }

    GameLineUpFragment mFragment;

    /**
     * Field initializers run at construction, so this listener already exists when parseArguments
     * passes it from onCreate.
     */
    DefaultErrorResponseListener<AgeCategoryForSelectList> mAgeResponse = new DefaultErrorResponseListener<AgeCategoryForSelectList>() {
        @Override
        public void onResponse(AgeCategoryForSelectList response) {
            if (response == null)
                mAgeCategoryName = "Not set";
            else mAgeCategoryName = AndroidHelper.getAgeStringFromCategory(response.AgeCategoryID);
            // The team header is requested only after the age name is known, so
            // mTeamHeaderResponse can merge the name into the new header.
            mDataManager.getTeamHeaderInfo(mTeamHeaderInfo.TeamID, mTeamHeaderResponse);
        }
    };

    DefaultErrorResponseListener<TeamHeaderInfo> mTeamHeaderResponse = new DefaultErrorResponseListener<TeamHeaderInfo>() {
        @Override
        public void onResponse(TeamHeaderInfo response) {
            // The fetched header replaces the one from the intent, so later tracking such as
            // trackCancel reports the fresh header.
            mTeamHeaderInfo = response;
            mTeamHeaderInfo.AgeCategoryName = mAgeCategoryName;
            TrackingHelper.getInstance().lineupEnteredFlow(mTeamHeaderInfo, mFrom);
        }
    };

    @Override
    public void onDestroy() {
        if (getActionBar() != null)
            getActionBar().show();
        super.onDestroy();
    }

    /**
     * Set parameters for lineup activity intent
     *
     * @param isCopy           is this a lineup copy scenario
     * @param from             from where user entered the lineup screen
     */
    public static Intent setIntentParameters(Context context, TeamHeaderInfo teamHeaderInfo, GameHeaderInfo gameHeaderInfo,
                                             boolean editMode, boolean isCopy, String from) {
        Intent intent = new Intent(context, GameLineUpActivity.class);
        intent.putExtra("GAME_HEADER_INFO", gameHeaderInfo);
        intent.putExtra("TEAM", teamHeaderInfo);
        intent.putExtra("EDIT_MODE", editMode);
        intent.putExtra("FROM", from);
        intent.putExtra("IS_COPY", isCopy);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** Asks whether to save an edited lineup before leaving the edit screen on back press. */
    @Override
    public void onBackPressed() {
        // The save prompt appears only when the tagged fragment is a GameEditLineUpFragment with
        // unsaved edits; every other case tracks a cancel and takes the normal back action.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("EDIT_LINEUP_FRAGMENT");
        if(fragment instanceof GameEditLineUpFragment ){
            final GameEditLineUpFragment gameEditLineUpFragment = (GameEditLineUpFragment) fragment;
            if (gameEditLineUpFragment.isLineupEditedThenSave){
            AndroidHelper.showDialogFragmentWithNegative(GameLineUpActivity.this,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                // Yes saves without finishing here; No tracks a cancel and
                                // finishes without saving.
                                gameEditLineUpFragment.saveLineup();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            trackCancel();
                            finish();
                        }
                    }, R.string.line_up_save_title, R.string.line_up_save_message,
                    R.string.prompt_yes, R.string.prompt_no);
            }else {
                trackCancel();
                super.onBackPressed();
            }
        }else {
            trackCancel();
            super.onBackPressed();
        }

    }

    @Override
    public void onLineUpDeleted() {
        mFragment.reloadData();
    }
    @Override
    public void onLineUpCreated() {

        mFragment.reloadData();
    }

    @Override
    public void onRosterChanged(ArrayList<GamePlayerForSelectList> players) {
        mFragment.setPlayers(players);
    }

    private void trackCancel() {
        // Before the fragment exists, the step is reported as Not defined.
        String step = mFragment != null ? mFragment.getStep() : "Not defined";
        TrackingHelper.getInstance().lineupCancelled(mTeamHeaderInfo, step);
    }
}
