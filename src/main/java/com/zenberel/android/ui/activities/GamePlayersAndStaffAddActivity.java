package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.ConnectGameTeamStaffToGameParameters;
import com.zenberel.android.models.GameTeamStaffForGame;
import com.zenberel.android.models.parameters.ConnectGamePlayerToGameParameters;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;
import com.zenberel.android.viewmodels.GamePlayersForGame;
import com.zenberel.android.viewmodels.GameTeamStaffForSelectList;
import com.zenberel.android.viewmodels.InitGamePlayersView;
import com.zenberel.android.viewmodels.InitGameTeamStaffView;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds players (or, with IS_STAFF, team staff) to a game roster. MODE says where the choices come
 * from: 0 the roster's own team, 1 the roster of another game (COPY_FROM_ROSTER_ID, picked in
 * SelectGameActivity), 2 the whole club. All choices start ticked; the saved ones are reported with
 * RESULT_OK and PLAYERS_ADDED.
 */
public class GamePlayersAndStaffAddActivity extends ZenberelBaseActivity {
    private long mGameTeamRosterID;
    private boolean mIsStaff;
    private ListView mList;
    private List<?> mChoices;
    private ProgressDialog mProgressDialog;

    public static Intent setIntentParameters(Context context, TeamHeaderInfo team, long gameTeamRosterId, long copyFromRosterId,
                                             int mode, boolean isStaff, ArrayList<GamePlayerForSelectList> players) {
        Intent intent = new Intent(context, GamePlayersAndStaffAddActivity.class);
        intent.putExtra("TEAM", team);
        intent.putExtra("GAME_TEAM_ROSTER_ID", gameTeamRosterId);
        intent.putExtra("COPY_FROM_ROSTER_ID", copyFromRosterId);
        intent.putExtra("MODE", mode);
        intent.putExtra("IS_STAFF", isStaff);
        intent.putExtra("GAME_PLAYERS", players);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mGameTeamRosterID = intent.getLongExtra("GAME_TEAM_ROSTER_ID", 0);
        mIsStaff = intent.getBooleanExtra("IS_STAFF", false);
        long copyFrom = intent.getLongExtra("COPY_FROM_ROSTER_ID", 0);
        int mode = intent.getIntExtra("MODE", 0);

        setTitle(mIsStaff ? R.string.add_staff : R.string.add_player);
        setContentView(R.layout.activity_generic_list);
        mList = (ListView) findViewById(R.id.list);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        ArrayList<GamePlayerForSelectList> players = (ArrayList<GamePlayerForSelectList>) intent.getSerializableExtra("GAME_PLAYERS");
        if (players != null) {
            showChoices(players);
        } else if (mIsStaff) {
            ResponseListener<InitGameTeamStaffView> listener = new DefaultErrorResponseListener<InitGameTeamStaffView>() {
                @Override
                public void onResponse(InitGameTeamStaffView response) {
                    showChoices(response.NotSelectedTeamStaff);
                }
            };
            if (mode == 1) {
                mDataManager.initGameTeamStaffViewForCopy(mGameTeamRosterID, copyFrom, listener);
            } else if (mode == 2) {
                mDataManager.initGameTeamStaffViewFromClub(mGameTeamRosterID, listener);
            } else {
                mDataManager.initGameTeamStaffView(mGameTeamRosterID, listener);
            }
        } else {
            ResponseListener<InitGamePlayersView> listener = new DefaultErrorResponseListener<InitGamePlayersView>() {
                @Override
                public void onResponse(InitGamePlayersView response) {
                    showChoices(response.NotSelectedPlayers);
                }
            };
            if (mode == 1) {
                mDataManager.initGamePlayersViewForCopy(mGameTeamRosterID, copyFrom, listener);
            } else if (mode == 2) {
                mDataManager.initGamePlayersViewFromClub(mGameTeamRosterID, listener);
            } else {
                mDataManager.initGamePlayersView(mGameTeamRosterID, listener);
            }
        }
    }

    private void showChoices(List<?> choices) {
        mChoices = choices;
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, choices));
        for (int i = 0; i < choices.size(); i++) {
            mList.setItemChecked(i, true);
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return mChoices != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            logButtonTapped("save");
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        ConnectGamePlayerToGameParameters players = new ConnectGamePlayerToGameParameters(mGameTeamRosterID);
        ConnectGameTeamStaffToGameParameters staff = new ConnectGameTeamStaffToGameParameters(mGameTeamRosterID);
        for (int i = 0; i < mChoices.size(); i++) {
            if (!checked.get(i)) {
                continue;
            }
            if (mIsStaff) {
                staff.GameTeamStaffForGame.add(new GameTeamStaffForGame((GameTeamStaffForSelectList) mChoices.get(i)));
            } else {
                players.GamePlayersForGame.add(new GamePlayersForGame((GamePlayerForSelectList) mChoices.get(i)));
            }
        }

        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving), true);
        ResponseListener<Boolean> listener = new ResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                ErrorHelper.defaultDataFetchFailed(GamePlayersAndStaffAddActivity.this, error);
            }

            @Override
            public void onResponse(Boolean response) {
                mProgressDialog.dismiss();
                Intent result = new Intent();
                result.putExtra("PLAYERS_ADDED", true);
                setResult(RESULT_OK, result);
                finish();
            }
        };
        if (mIsStaff) {
            mDataManager.insertGameTeamStaffForGame(staff, listener);
        } else {
            mDataManager.insertGamePlayersForGame(players, listener);
        }
    }
}
