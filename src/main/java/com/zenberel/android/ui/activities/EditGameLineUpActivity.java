/*
 * Opens a lineup editor for one team in one game. setIntentParameters packs the game, team, roster
 * ID, lineup ID and flags into an Intent, and onCreate reads them back. If a positive roster ID
 * arrived, the GameEditLineUpFragment goes straight into the container. Otherwise mDataManager is
 * first asked for the team's roster ID in that game, and the fragment is shown from the response
 * callback. The activity finishes early when the extras or the action bar are missing, or when the
 * roster lookup fails.
 */
package com.zenberel.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.zenberel.android.R;

import com.android.volley.VolleyError;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.GameEditLineUpFragment;
import com.zenberel.android.ui.fragments.GameLineUpFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;

public class EditGameLineUpActivity extends ZenberelBaseActivity implements GameLineUpFragment.GameLineUpListener {

    /**
     * The keys written here must match the ones onCreate reads. isForPreMatch travels under
     * "IS_COPY", so a rename has to change both sides together.
     */
    public static Intent setIntentParameters(Context context, TeamHeaderInfo team, GameHeaderInfo gameHeaderInfo, long rosterID, long lineUpID, boolean isForPreMatch, String from) {

        Intent intent = new Intent(context, EditGameLineUpActivity.class);

        intent.putExtra("GAME_HEADER_INFO", gameHeaderInfo);
        intent.putExtra("TEAM", team);
        intent.putExtra("LINEUP_ID", lineUpID);
        intent.putExtra("GAME_TEAM_ROSTER_ID", rosterID);
        intent.putExtra("FROM", from);
        intent.putExtra("IS_COPY", isForPreMatch);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle intentParams = getIntent().getExtras();

        // With no extras there is no game or team to edit. The return stops the rest of onCreate
        // from running after finish.
        if (intentParams == null) {
            finish();
            return;
        }

        setTitle(R.string.edit_line_up_title);

        // This check runs after setTitle but before any layout is set, so a missing action bar
        // ends the activity with an empty screen.
        if(getSupportActionBar() == null) {
            finish();
            return;
        }

        final GameHeaderInfo gameHeaderInfo= intentParams.getParcelable("GAME_HEADER_INFO");

        final TeamHeaderInfo team = (TeamHeaderInfo) intentParams.getSerializable("TEAM");
        final long lineUpID = intentParams.getLong("LINEUP_ID");
        // getLong yields 0 when the extra is absent, so a missing roster ID goes to the lookup
        // branch below, just as an explicit 0 or a negative value does.
        long rosterID = intentParams.getLong("GAME_TEAM_ROSTER_ID");
        final boolean isForPreMatch = intentParams.getBoolean("IS_COPY");
        // A launch that left out FROM hands the fragment "Not defined" instead of null.
        final String from = intentParams.getString("FROM", "Not defined");

        setContentView(R.layout.activity_fragment_container);

        // For example, a roster ID of 42 shows the editor at once, while 0 costs one data request
        // before anything appears in the container.
        if (rosterID > 0) {
            showEditFragment(gameHeaderInfo, team, rosterID, lineUpID, isForPreMatch, from);
        } else {
            // No roster ID passed in; look it up before showing the editor
            mDataManager.getGameTeamRosterID(gameHeaderInfo.GameID, team.TeamID, new ResponseListener<Long>() {
                @Override
                public void onResponse(Long response) {

                    // The boxed Long response is unboxed into the long rosterID parameter of
                    // showEditFragment.
                    showEditFragment(gameHeaderInfo, team, response, lineUpID, isForPreMatch, from);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Without a roster ID there is nothing to edit, so the activity closes.
                    ErrorHelper.defaultDataFetchFailed(EditGameLineUpActivity.this, error);
                    finish();
                }
            });
        }
    }

    /**
     * This is reached either directly from onCreate or later from the roster lookup callback. It
     * replaces the container content without adding to the back stack, so there is no transaction
     * for Back to undo.
     */
    private void showEditFragment(GameHeaderInfo gameHeaderInfo, TeamHeaderInfo team, long rosterID, long lineUpID, boolean isForPreMatch, String from) {

        GameEditLineUpFragment editFragment = GameEditLineUpFragment.instantiateFragment(gameHeaderInfo, team, rosterID, lineUpID,true, isForPreMatch, from);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, editFragment).commit();
    }

    @Override
    public void onLineUpCreated() {

    }

    @Override
    public void onRosterChanged(ArrayList<GamePlayerForSelectList> roster) {

    }

    @Override
    public void onLineUpDeleted() {

    }
}
