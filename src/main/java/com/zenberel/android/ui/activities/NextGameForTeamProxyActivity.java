/*
 * Looks up the next coming game for the team given in the "ITEM_ID" extra and forwards to it. If a
 * game comes back, GameviewProxyActivity opens it with sharing; otherwise TeamActivity opens on
 * tab 3. A progress dialog covers the request, and the activity finishes itself on error, on
 * success and when the extra is missing.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;

import java.util.List;

/**
 * Opens the next game of a team, or the team page when no game is coming.
 */

public class NextGameForTeamProxyActivity extends ZenberelBaseActivity implements ResponseListener<List<GameHeaderInfo>> {


    private ProgressDialog mProgressDialog;
    private long mTeamID;
    private Bundle mArgs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy);

        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.get_game_details), true);

        mArgs = getIntent().getExtras();
        // Without the extra there is no team to look up, so it finishes and the early return stops
        // the request.
        if (mArgs != null && mArgs.containsKey("ITEM_ID")) {
            // The team to look up
            mTeamID = mArgs.getLong("ITEM_ID");
        } else {
            finish();
            return;
        }
        // The result comes back to this activity's onResponse or onErrorResponse.
        mDataManager.getComingTeamGames(mTeamID, 0, 1L, this);

    }


    @Override
    public void onErrorResponse(VolleyError error) {
        mProgressDialog.dismiss();
        // Removes this listener's pending request before reporting the error and closing.
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(this, error);
        finish();
    }

    @Override
    public void onResponse(List<GameHeaderInfo> response) {
        mProgressDialog.dismiss();
        removeOngoingRequestForListener(this);

        // Open the next game with sharing, or the team page if there is none.
        Intent intent = new Intent();

        // Forwards every original extra to whichever screen opens next.
        intent.putExtras(mArgs);
        if (response != null && !response.isEmpty()) {
            intent.setClass(this, GameviewProxyActivity.class);
            // Takes the first listed game as the next one.
            intent.putExtra("GAME_ID", response.get(0).GameID);
            intent.putExtra("OPEN_SHARE", true);
        } else {
            intent.setClass(this, TeamActivity.class);
            intent.putExtra("TEAM_ID", mTeamID);
            // Tab 3 is where TeamActivity opens when the team has no coming game.
            intent.putExtra("START_TAB", 3);
        }
        startActivity(intent);
        finish();
    }
}
