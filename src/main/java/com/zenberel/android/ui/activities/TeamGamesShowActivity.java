/*
 * Shows one game's details as a list of label and value rows and lets administrators edit or
 * delete the game. onCreate reads the game header and the optional team from the extras and
 * requests the full game; onResponse stores it in mGame, and reloadData rebuilds the list, its
 * click handling and the menu. Tapping the league, arena or referee row opens that screen for a
 * result, and an OK result there refetches the game, while an edit result carries the updated game
 * instead. Any change or deletion sets RESULT_OK so the caller can refresh.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.KeyValueLayoutHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameForDetailsView;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class TeamGamesShowActivity extends ZenberelBaseActivity implements ResponseListener<GameForDetailsView>,
        PromptDialogFragment.PromptDialogListener {

    @Inject
    DataManager mDataManager;
    @Inject
    @Named("persistent")
    ImageLoader mImageLoader;
    private ListView mListView;
    private ProgressDialog mProgressDialog;
    /**
     * Null until the first response arrives; the menu, deletion and the arena and referee row
     * clicks all depend on it.
     */
    private GameForDetailsView mGame;
    /**
     * Site admins and team administrators both count; computed once in onCreate from the member
     * and the passed team.
     */
    private boolean mMemberHasAdminAccess;
    private GameHeaderInfo mGameHeaderInfo;
    private TeamHeaderInfo mTeamHeaderInfo;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        mGameHeaderInfo = extras.getParcelable("GAME_HEADER_INFO");
        // The team extra may be absent, and then the edit and delete menu is never inflated.
        mTeamHeaderInfo = (TeamHeaderInfo) extras.getSerializable("TEAM");
        mMemberHasAdminAccess = getMember().IsZenberelAdmin
                || (mTeamHeaderInfo != null && mTeamHeaderInfo.MemberIsTeamAdministrator);

        setTitle(R.string.game_details_title);
        setContentView(R.layout.activity_team_games_show);

        mDataManager.getGameForDetailsView(mGameHeaderInfo.GameID, this);

        mListView = (ListView) findViewById(R.id.team_games_show_list_view);
        // The empty view stays visible until reloadData sets a non-empty adapter.
        mListView.setEmptyView(findViewById(R.id.team_games_show_activity_view));

        Button button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the game view without asking for a result, so nothing here is refreshed
                // when it closes.
                Intent intent = new Intent(TeamGamesShowActivity.this, GameviewActivity.class);
                intent.putExtra("GAME_ID", mGameHeaderInfo.GameID);
                intent.putExtra("GAME_HEADER_INFO", mGameHeaderInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflated only once both the team and the game exist; reloadData invalidates the menu, so
        // this runs again after the game loads.
        if (mTeamHeaderInfo != null && mGame != null) {
            getMenuInflater().inflate(R.menu.menu_edit_delete, menu);
        }

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Returning false hides the whole menu, so it shows only for a loaded game with
        // GameStatusID 1 and a member with admin access.
        return mGame != null && mGame.GameStatusID == 1 && mMemberHasAdminAccess;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.action_edit:
                logButtonTapped("edit");
                if (mTeamHeaderInfo != null && mGame != null) {
                    final Intent intent = new Intent(this, TeamGamesAddEditActivity.class);

                    intent.putExtra("TEAM", mTeamHeaderInfo);
                    intent.putExtra("GAME_FOR_DETAILS_VIEW", mGame);
                    // Request code 999 makes onActivityResult take the edited game from the result
                    // rather than refetching it.
                    startActivityForResult(intent, 999);
                }

                return true;
            case R.id.action_delete:
                logButtonTapped("delete");

                // The tag given here is the one onPositiveClicked matches to start the deletion.
                PromptDialogFragment.make(null, R.string.delete_game_title, R.string.delete_game_message, R.string.delete_button, R.string.cancel_button).show(
                        getSupportFragmentManager(), "DELETE_GAME_PROMPT");

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * React to when the user is finished interacting with one of the activities that we call for results.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The opened screen may have changed linked data, so the game is fetched again and
                // the caller is told something changed.
                case 111: // LeagueActivity
                case 222: // ArenaShowActivity
                case 333: // RefereeShowActivity
                    mDataManager.getGameForDetailsView(mGameHeaderInfo.GameID, this);
                    setResult(RESULT_OK);
                    break;
                case 999:
                    // The edit screen returns the updated game itself, so the list is rebuilt
                    // without a server round trip.
                    mGame = (GameForDetailsView) intent.getSerializableExtra("GAME");

                    reloadData();
                    setResult(RESULT_OK);
                    break;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(final GameForDetailsView game) {
        mGame = game;
        reloadData();
    }

    @Override
    public void onPositiveClicked(final String tag, final Bundle args) {
        if (tag.equals("DELETE_GAME_PROMPT")) {
            // The prompt is only reachable from the menu, which appears only once mGame is loaded;
            // the progress dialog is dismissed by the delete listener on both success and error.
            mDataManager.deleteGame(mGame.GameID, mDeleteGameResponseListener);
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.deleting),
                    true);
        }
    }

    @Override
    public void onNegativeClicked(final String tag, final Bundle args) {
    }

    private void reloadData() {
        // Row order fixes the positions used by isEnabled and onItemClick: 0 league, 1 season, 2
        // home team, 3 away team, 4 arena, 5 game time, 6 referee, 7 status.
        List items = new ArrayList();

        items.add(KeyValueLayoutHelper.getPropertyPair(mGame.LeagueName, R.string.league_label));

        items.add(KeyValueLayoutHelper.getPropertyPair(mGame.SeasonName, R.string.season_label,
                false));

        items.add(KeyValueLayoutHelper.getPropertyPair(mGame.getHomeTeamClubTeamName(),
                R.string.home_team_label, false));

        items.add(KeyValueLayoutHelper.getPropertyPair(mGame.getAwayTeamClubTeamName(),
                R.string.away_team_label, false));

        items.add(KeyValueLayoutHelper.getPropertyPair(mGame.ArenaName, R.string.arena_label));

        items.add(KeyValueLayoutHelper.getPropertyPair(TextFormattingHelper.formatLongDate(mGame.GameTime),
                R.string.game_time_label, false));

        items.add(KeyValueLayoutHelper.getPropertyPair(mGame.RefereeName, R.string.referee_label));
        items.add(KeyValueLayoutHelper.getPropertyPair(mGame.GameStatusName, R.string.game_status_label,
                false));

        KeyValueLayoutHelper.KeyValueSimpleAdapter adapter = new KeyValueLayoutHelper.KeyValueSimpleAdapter(this, items) {
            @Override
            public boolean isEnabled(int position) {
                // Of the eight rows, only 0, 4 and 6 stay enabled, matching the three cases
                // handled in onItemClick.
                return !(position == 2 || position == 3 || position == 1 || position == 5 || position == 7
                        || position == 8 || position == 9);
            }
        };

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent intent;
                switch (position) {
                    case 0:
                        intent = new Intent(TeamGamesShowActivity.this, LeagueActivity.class);
                        // The league id comes from the header passed at launch, not from the
                        // loaded game.
                        intent.putExtra("LEAGUE_ID", mGameHeaderInfo.LeagueID);
                        intent.putExtra("TEAM", mTeamHeaderInfo);
                        startActivityForResult(intent, 111);
                        break;
                    case 4:
                        intent = new Intent(TeamGamesShowActivity.this, ArenaShowActivity.class);
                        intent.putExtra("ARENA_ID", mGame.ArenaID);
                        intent.putExtra("MEMBER_IS_TEAM_ADMINISTRATOR", mMemberHasAdminAccess);
                        startActivityForResult(intent, 222);
                        break;
                    case 6:
                        // For referee ids of 1 or less the tap is ignored.
                        if (mGame.RefereeID > 1) {
                            intent = new Intent(TeamGamesShowActivity.this, RefereeShowActivity.class);
                            intent.putExtra("REFEREE_ID", mGame.RefereeID);
                            startActivityForResult(intent, 333);
                        }
                        break;
                }
            }
        });

        // Refresh the action bar to reflect changes after the data has fetched
        supportInvalidateOptionsMenu();
    }

    /**
     * Dismisses the dialog opened in onPositiveClicked in both outcomes; a true result finishes
     * with RESULT_OK so the caller sees a change, while a false one keeps the screen open.
     */
    private final ResponseListener<Boolean> mDeleteGameResponseListener = new DefaultErrorResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(final Boolean result) {
            mProgressDialog.dismiss();

            if (result) {
                Toast.makeText(TeamGamesShowActivity.this, R.string.game_deleted,
                        Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(TeamGamesShowActivity.this, "Could not delete the game.", Toast.LENGTH_SHORT).show();
            }

        }
    };

}
