/*
 * Lets a user build and edit one team's roster for a game. It first loads the team header, then
 * opens the roster whose ID came from the intent or saved state, or else inserts a new roster and
 * opens that. The roster appears as one recycler list, built by the inner adapter: a player
 * heading, the players, a staff heading, then the staff. Tapping a row opens a bottom sheet whose
 * choices edit, reposition or delete that entry through data-manager calls, and the row is marked
 * as updating until the reply arrives. The menu's done action publishes the roster and returns a
 * result to the caller.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.ConnectGameTeamStaffToGameParameters;
import com.zenberel.android.models.GameTeamStaffForGame;
import com.zenberel.android.models.parameters.ConnectGamePlayerToGameParameters;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.ButtonTextAndIcon;
import com.zenberel.android.ui.widget.CustomGeneralBottomSheet;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.HeadingSectionForList;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndOverflowButton;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndRemoveButton;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.MultiChoiceDialogHelper;
import com.zenberel.android.utils.TeamAdminSelectDialogHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;
import com.zenberel.android.viewmodels.GamePlayersForGame;
import com.zenberel.android.viewmodels.GameTeamRoleBase;
import com.zenberel.android.viewmodels.GameTeamStaffForSelectList;
import com.zenberel.android.viewmodels.InitGameTeamRoster;
import com.zenberel.android.viewmodels.PlayerPositionForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamStaffRoleForSelectList;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * The activity is itself the listener for its prompts, its bottom sheet and the position and role
 * pickers, so each dialog it opens reports back to a method here. The field
 * currentSelectedPlayerStaffItem links a bottom-sheet choice to the callback that follows it.
 */
public class RosterActivity extends ZenberelBaseActivity implements PromptDialogFragment.PromptDialogListener, CustomGeneralBottomSheet.CustomSheetListener,
        TeamAdminSelectDialogHelper.PlayerPositionCallback, TeamAdminSelectDialogHelper.TeamStaffRoleCallback {

    /**
     * Holds the single list of headings, players and staff. It gets a layout manager and adapter
     * only when init runs, which is after a roster reply arrives.
     */
    @BindView(R.id.player_staff_list)
    RecyclerViewEmptySupport mPlayerStaffRecycler;

    /**
     * Inflated once in onCreate with the layout holding the add buttons and the team header row,
     * before any data is loaded.
     */
    @BindView(R.id.empty_stub)
    ViewStub mStub;

    private View mAddPlayerBtn;

    private View mAddStaffBtn;

    /**
     * Server ID of the roster being edited. It is 0 until it is read from the intent or saved
     * state, or returned by insertGameTeamRoster. Every update, delete, add and publish call sends
     * this value, and onPositiveClicked deletes the roster only when it is above 0.
     */
    long mGameTeamRosterID;

    private long mGameID;

    /**
     * Parcelable read from the intent. onDone reads its GameTime when publishing as submitted.
     */
    private GameHeaderInfo mGameHeaderInfo;

    /**
     * Null until getTeamHeaderInfo replies. It then supplies the TeamID used to create a roster,
     * is passed to the add activity, and its GenderID is read by bindView for both headings.
     */
    private TeamHeaderInfo mTeamHeaderInfo;

    private long mTeamID;

    /**
     * Handed to a fresh TeamAdminSelectDialogHelper on every bottom-sheet choice, before the
     * position or role dialog is shown.
     */
    private long mSportID;

    /**
     * Created by either publish button in onDone. The publish listener dismisses it on both
     * success and error.
     */
    private ProgressDialog mProgressDialog;

    /**
     * View-type codes shared by getItemViewType, createView, bindView and onRecycleItemClick, and
     * stored in PlayerStaffItem.type. Headings, entries and add rows have separate codes so
     * createView can pick a view class and bindView can pick the text.
     */
    private final int STAFF_TYPE = 1;
    private final int PLAYER_TYPE = 2;
    private final int STAFF_ADD_TYPE = 3;
    private final int PLAYER_ADD_TYPE = 4;
    private final int STAFF_HEADING = 5;
    private final int PLAYER_HEADING = 6;

    /**
     * Team header row inside the stub layout. It shows club name, team name and club logo once the
     * header reply arrives, and its delete button asks to delete the whole roster.
     */
    ZenberelListItemWithImageAndRemoveButton mHeader;

    /**
     * Replaced by a new instance each time init runs. The response listeners read this field when
     * they fire, so they always act on the adapter that is current at that moment.
     */
    private PlayerStaffRecycleAdapter recycleAdapter;

    /**
     * Packs the game header and the game, team and sport IDs under the keys onCreate reads back.
     * It adds no GAME_TEAM_ROSTER_ID, and any ID left out reads as 0 there.
     */
    public static Intent setIntentParameters(Context c, long gameID, long teamID, long sportID, GameHeaderInfo gameHeaderInfo) {
        Intent intent = new Intent(c, RosterActivity.class);
        intent.putExtra("GAME_HEADER_INFO", gameHeaderInfo);
        intent.putExtra("GAME_ID", gameID);
        intent.putExtra("TEAM_ID", teamID);
        intent.putExtra("SPORT_ID", sportID);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: content view, then binding, then stub inflation. The add buttons and
        // header are looked up in the inflated stub, so they exist before any request is made.
        // Loading the roster is chained inside the team-header reply, because createNewRoster
        // needs mTeamHeaderInfo.TeamID.
        super.onCreate(savedInstanceState);
        setTitle(R.string.roster);
        setContentView(R.layout.activity_roster);
        ButterKnife.bind(this);
        // The layout must be set before inflate, and a ViewStub can be inflated only once, so this
        // happens exactly once per activity instance.
        mStub.setLayoutResource(R.layout.list_empty_state_add_staff_players);
        View myFragmentView = mStub.inflate();
        mAddPlayerBtn = myFragmentView.findViewById(R.id.add_player_btn);
        mAddStaffBtn = myFragmentView.findViewById(R.id.add_staff_btn);
        mAddPlayerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both empty-state buttons open the same chooser. The flag only selects the dialog
                // title and whether staff or players are meant downstream.
                showSelectAddType(false);
            }
        });

        mAddStaffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectAddType(true);
            }
        });

        mHeader = (ZenberelListItemWithImageAndRemoveButton) myFragmentView.findViewById(R.id.list_item_with_image_and_button);

        mHeader.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mHeader.mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is what onPositiveClicked switches on, sending the confirmation to its
                // roster-delete case.
                PromptDialogFragment.make(com.zenberel.android.R.string.confirm, com.zenberel.android.R.string.delete_roster_prompt_message,
                        com.zenberel.android.R.string.delete, com.zenberel.android.R.string.cancel).show(getSupportFragmentManager(), "DELETE_GAME_ROSTER_PROMPT");
            }
        });

        mGameTeamRosterID = getIntent().getLongExtra("GAME_TEAM_ROSTER_ID", 0);
        // A value from saved state overrides the intent. A roster inserted before the activity was
        // recreated is therefore reopened instead of being inserted a second time.
        if (savedInstanceState != null)
            mGameTeamRosterID = savedInstanceState.getLong("GAME_TEAM_ROSTER_ID", mGameTeamRosterID);
        mGameID = getIntent().getLongExtra("GAME_ID", 0);
        mGameHeaderInfo = getIntent().getParcelableExtra("GAME_HEADER_INFO");
        mTeamID = getIntent().getLongExtra("TEAM_ID", 0);
        mSportID = getIntent().getLongExtra("SPORT_ID", 0);

        // Uses the default error listener, so if this request fails nothing further loads and the
        // list stays without an adapter.
        mDataManager.getTeamHeaderInfo(mTeamID, new DefaultErrorResponseListener<TeamHeaderInfo>() {
            @Override
            public void onResponse(TeamHeaderInfo teamHeaderInfo) {
                mTeamHeaderInfo = teamHeaderInfo;
                mHeader.setText(teamHeaderInfo.ClubName);
                mHeader.setDetailedText(teamHeaderInfo.Name);
                mHeader.setImageUrl(teamHeaderInfo.ClubLogoURL, mImageLoader);
                mHeader.setUseSquareImage(true);
                mHeader.rightView.setVisibility(View.GONE);

                // A positive roster ID means an existing roster is opened. Otherwise a new one is
                // inserted. Intents built by setIntentParameters carry no GAME_TEAM_ROSTER_ID, so
                // they take the create path unless an ID was restored from the saved state.
                if (mGameTeamRosterID > 0) {
                    mDataManager.initGameTeamRoster(mGameTeamRosterID, createInitGameTeamRosterResponseListener());
                } else {
                    // A new roster needs both a game and a team. If either ID is 0 the activity
                    // closes without calling the server.
                    if (mGameID == 0 || mTeamHeaderInfo.TeamID == 0) {
                        finish();
                        return;
                    }

                    createNewRoster();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the roster ID across recreation, including one assigned by createNewRoster after
        // launch. onCreate reads it back.
        outState.putLong("GAME_TEAM_ROSTER_ID", mGameTeamRosterID);
    }

    /**
     * Offers three sources for new entries. Choice 0 picks a game in SelectGameActivity, whose
     * result comes back under code 12 for staff or 13 for players, and onActivityResult turns that
     * into a second launch. Choices 1 and 2 open GamePlayersAndStaffAddActivity directly with 0 or
     * 2 as its fifth argument and request code 11, which reloads the roster when it returns OK.
     */
    private void showSelectAddType(final boolean isStaff) {
        final String options[];
        final Integer[] icons;
        if (isStaff) {
            options = new String[]{getString(R.string.add_from_game), getString(R.string.import_all_of_the_opponets_players), getString(R.string.import_all_of_the_team_players)};
            icons = new Integer[]{R.drawable.ic_track_changes_black_24px, R.drawable.ic_import_icon, R.drawable.ic_import_icon};
        } else {
            options = new String[]{getString(R.string.add_from_game), getString(R.string.import_all_of_the_opponets_players), getString(R.string.import_all_of_the_team_players)};
            icons = new Integer[]{R.drawable.ic_track_changes_black_24px, R.drawable.ic_import_icon, R.drawable.ic_import_icon};
        }

        String header = getString(isStaff ? R.string.add_staff : R.string.add_player);
        new MultiChoiceDialogHelper().showMultiChoiceDialog(RosterActivity.this, header, options, icons, new MultiChoiceDialogHelper.MultiChoiceCallback() {
            @Override
            public void onChoiceClicked(int item) {
                // Any other index leaves the intent null, so nothing is launched.
                Intent i = null;
                int requestCode = 0;
                switch (item) {
                    case 0:
                        i = SelectGameActivity.setIntentParameters(RosterActivity.this, mTeamID, mGameID);
                        requestCode = isStaff ? 12 : 13;
                        break;
                    case 1:
                        i = GamePlayersAndStaffAddActivity.setIntentParameters(RosterActivity.this, mTeamHeaderInfo, mGameTeamRosterID, 0, 0, isStaff, null);
                        requestCode = 11;
                        break;
                    case 2:
                        i = GamePlayersAndStaffAddActivity.setIntentParameters(RosterActivity.this, mTeamHeaderInfo, mGameTeamRosterID, 0, 2, isStaff, null);
                        requestCode = 11;
                        break;

                }

                if (i != null)
                    startActivityForResult(i, requestCode);
            }
        });
    }

    /**
     * Shared by the open, create and reload paths. Each successful reply rebuilds the whole list
     * through init.
     */
    private ResponseListener<InitGameTeamRoster> createInitGameTeamRosterResponseListener() {
        return new DefaultErrorResponseListener<InitGameTeamRoster>() {
            @Override
            public void onResponse(InitGameTeamRoster initGameTeamRoster) {
                init(initGameTeamRoster);
            }
        };
    }

    /**
     * The row is marked as updating when the listener is built. Because the listener is built as a
     * call argument, this happens before the request is sent. An error only clears the flag.
     * Success hands the same object to updateItem, which stores it in the row and clears the flag.
     */
    private ResponseListener<Boolean> createUpdateGamePlayerReponseListener(final GamePlayerForSelectList gamePlayerForSelectList) {
        recycleAdapter.setItemUpdating(gamePlayerForSelectList.GamePlayerID, true);
        return new ResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                recycleAdapter.setItemUpdating(gamePlayerForSelectList.GamePlayerID, false);
            }

            @Override
            public void onResponse(Boolean initPlayer) {
                if (gamePlayerForSelectList != null)
                    recycleAdapter.updateItem(gamePlayerForSelectList);
            }
        };
    }

    /**
     * Staff version of the player update listener. The row is looked up by GameTeamStaffID when
     * the listener is built and by getID when the reply is applied.
     */
    private ResponseListener<Boolean> createUpdateGameStaffReponseListener(final GameTeamStaffForSelectList gameTeamStaffForSelectList) {
        recycleAdapter.setItemUpdating(gameTeamStaffForSelectList.GameTeamStaffID, true);
        return new ResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                recycleAdapter.setItemUpdating(gameTeamStaffForSelectList.GameTeamStaffID, false);
            }

            @Override
            public void onResponse(Boolean staff) {
                if (gameTeamStaffForSelectList != null)
                    recycleAdapter.updateItem(gameTeamStaffForSelectList);
            }
        };
    }

    /**
     * The row stays in the list, marked as updating, until the server confirms. Only a successful
     * reply removes it and lowers the heading count. An error restores the row's normal state.
     */
    private ResponseListener<Boolean> createDeleteResponseListener(final long itemID) {
        recycleAdapter.setItemUpdating(itemID, true);
        return new ResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                recycleAdapter.setItemUpdating(itemID, false);
            }

            @Override
            public void onResponse(Boolean success) {
                recycleAdapter.deleteItem(itemID);
            }
        };
    }

    /**
     * On success the activity closes. On error it shows a message and stays open, so the user can
     * retry from the header's delete button.
     */
    private ResponseListener<Boolean> createDeleteRosterResponseListener() {
        return new ResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(RosterActivity.this, R.string.delete_roster_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Boolean success) {
                Toast.makeText(RosterActivity.this, R.string.roster_deleted_succ, Toast.LENGTH_SHORT).show();
                finish();
            }
        };
    }

    /**
     * Both outcomes first dismiss the progress dialog that onDone showed. After a successful
     * publish the user chooses between going to lineups or just returning.
     */
    private ResponseListener<Boolean> createPublishRosterResponseListener() {
        return new ResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mProgressDialog.dismiss();
                Toast.makeText(RosterActivity.this, R.string.publish_roster_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Boolean initPlayer) {
                mProgressDialog.dismiss();
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(RosterActivity.this);
                builder.setMessage(R.string.do_you_want_to_go_to_lineups_message)
                        .setTitle(R.string.lineups);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Both answers finish with RESULT_OK. Only "yes" attaches GO_TO_LINEUP and
                        // the team ID for the caller.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("GO_TO_LINEUP", true);
                        returnIntent.putExtra("TEAM_ID", mTeamID);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                builder.show();
            }

        };
    }

    /**
     * Inserts a roster for this game and team, stores the returned ID in mGameTeamRosterID, then
     * loads it. onSaveInstanceState can only preserve the ID once this reply has arrived.
     */
    private void createNewRoster() {
        mDataManager.insertGameTeamRoster(mGameID, mTeamHeaderInfo.TeamID, new DefaultErrorResponseListener<Long>() {
            @Override
            public void onResponse(Long aLong) {
                mGameTeamRosterID = aLong;
                mDataManager.initGameTeamRoster(mGameTeamRosterID, RosterActivity.this.createInitGameTeamRosterResponseListener());
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Without a roster ID nothing here can be edited, so after the default error
                // handling the activity closes.
                super.onErrorResponse(volleyError);
                finish();
            }
        });

    }

    /**
     * Fetches the roster again and rebuilds the list from scratch. Used when an add activity
     * returns OK under request code 11.
     */
    private void reloadRoster() {
        mDataManager.initGameTeamRoster(mGameTeamRosterID, RosterActivity.this.createInitGameTeamRosterResponseListener());
    }

    /**
     * Each call sets a new layout manager and a new adapter. Counts, updating flags and rows from
     * any earlier load are dropped. Players and staff can be added in either order, because staff
     * always go at the end and players always go before the staff heading.
     */
    private void init(InitGameTeamRoster initGameTeamRoster) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.mPlayerStaffRecycler.setLayoutManager(layoutManager);
        this.mPlayerStaffRecycler.setItemAnimator(new DefaultItemAnimator());
        recycleAdapter = null;
        recycleAdapter = new PlayerStaffRecycleAdapter(this);
        this.mPlayerStaffRecycler.setAdapter(recycleAdapter);
        if (initGameTeamRoster != null) {
            if (initGameTeamRoster.Players != null)
                recycleAdapter.addPlayers(initGameTeamRoster.Players);
            if (initGameTeamRoster.TeamStaff != null)
                recycleAdapter.addStaff(initGameTeamRoster.TeamStaff);
        }

    }

    /**
     * Set when the bottom sheet opens. onOptionClick, playerPositionSelected and roleSelected all
     * read it and change its model object in place, so it must still point at the tapped row when
     * those callbacks run.
     */
    PlayerStaffRecycleAdapter.PlayerStaffItem currentSelectedPlayerStaffItem;

    /**
     * The labels follow the entry's current state. For example, a substitute who is captain gets
     * "make player" and "remove as team captain". The position of each label must match the index
     * cases in onOptionClick. The color array runs in parallel with it, with red only on the final
     * delete entry.
     */
    public void showBottomSheetFragment(PlayerStaffRecycleAdapter.PlayerStaffItem s) {
        this.currentSelectedPlayerStaffItem = s;
        CustomGeneralBottomSheet customGeneralBottomSheet = new CustomGeneralBottomSheet();
        Bundle args = new Bundle();
        int deleteColor = getResources().getColor(R.color.red);
        int editColor = getResources().getColor(R.color.black_1);
        if (s.type == PLAYER_TYPE) {
            GamePlayerForSelectList gamePlayerForSelectList = (GamePlayerForSelectList) s.gameTeamRoleBase;
            String[] options = {getString(gamePlayerForSelectList.IsSubstitute ? R.string.make_player : R.string.make_substitute),
                    getString(gamePlayerForSelectList.IsTeamCaptain ? R.string.remove_as_team_captain : R.string.make_team_captains),
                    getString(R.string.change_number),
                    getString(R.string.change_position),
                    getString(R.string.delete)};
            args.putStringArray(CustomGeneralBottomSheet.OPTIONS_ARRAY, options);
            args.putIntArray(CustomGeneralBottomSheet.OPTIONS_COLOR_ARRAY, new int[]{editColor, editColor, editColor, editColor, deleteColor});
        } else if (s.type == STAFF_TYPE) {
            String[] options = {getString(R.string.change_position), getString(R.string.delete)};
            args.putStringArray(CustomGeneralBottomSheet.OPTIONS_ARRAY, options);
            args.putIntArray(CustomGeneralBottomSheet.OPTIONS_COLOR_ARRAY, new int[]{editColor, deleteColor});
        }
        customGeneralBottomSheet.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        // The sheet is shown only when a fragment manager is available, and it is shown under its
        // own tag.
        if (fm != null) {
            customGeneralBottomSheet.show(fm, customGeneralBottomSheet.getTag());
        }
    }

    @Override
    public void onOptionClick(int item) {
        // A new helper is built for every choice, with the sport ID set, and this activity
        // receives its position or role result.
        TeamAdminSelectDialogHelper teamAdminSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);
        teamAdminSelectDialogHelper.setSportID(mSportID);
        if (this.currentSelectedPlayerStaffItem.type == PLAYER_TYPE) {
            GamePlayerForSelectList gamePlayerForSelectList = (GamePlayerForSelectList) this.currentSelectedPlayerStaffItem.gameTeamRoleBase;
            switch (item) {
                case 0:
                    // The flag is flipped on the model the row already shows, and then sent. The
                    // row is redrawn with the new value when updateItem runs on success.
                    gamePlayerForSelectList.IsSubstitute = !gamePlayerForSelectList.IsSubstitute;
                    updatePlayer(gamePlayerForSelectList);
                    break;
                case 1:
                    gamePlayerForSelectList.IsTeamCaptain = !gamePlayerForSelectList.IsTeamCaptain;
                    updatePlayer(gamePlayerForSelectList);
                    break;
                case 2:
                    changePlayerNumber(gamePlayerForSelectList);
                    break;
                case 3:
                    // The picked position arrives later in playerPositionSelected.
                    teamAdminSelectDialogHelper.showPlayerPositionDialog(this);
                    break;
                case 4:
                    deleteStaffOrPlayer(false, this.currentSelectedPlayerStaffItem);
                    break;
            }

        } else {
            switch (item) {
                case 0:
                    teamAdminSelectDialogHelper.showTeamStaffRoleDialog(this);
                    break;
                case 1:
                    deleteStaffOrPlayer(true, this.currentSelectedPlayerStaffItem);
                    break;
            }
        }

    }

    /**
     * The entry's ID travels in the prompt's bundle, and the prompt tag tells onPositiveClicked
     * whether to call the player or the staff delete.
     */
    private void deleteStaffOrPlayer(boolean isStaff, PlayerStaffRecycleAdapter.PlayerStaffItem playerStaffItem){

        Bundle b = new Bundle();
        if (isStaff) {
            b.putLong("STAFF_ID", playerStaffItem.gameTeamRoleBase.getID());
            PromptDialogFragment.make(b, R.string.delete_staff_title, com.zenberel.android.R.string.delete_staff_message
                    , com.zenberel.android.R.string.delete, R.string.cancel).show(getSupportFragmentManager(), "DELETE_GAME_STAFF_PROMPT");
        } else {

            b.putLong("GAME_PLAYER_ID", playerStaffItem.gameTeamRoleBase.getID());
            PromptDialogFragment.make(b, R.string.delete_player_title, com.zenberel.android.R.string.delete_player_message
                    , com.zenberel.android.R.string.delete, R.string.cancel).show(getSupportFragmentManager(), "DELETE_GAME_PLAYER_PROMPT");
        }
    }

    /**
     * Asks for a new shirt number in a dialog with a numeric field. An update is sent only when
     * the parsed value differs from the current ShirtNumber.
     */
    private void changePlayerNumber(final GamePlayerForSelectList player) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.change_number));
        final EditText input = new EditText(this);

        float dp = 20f;
        float fpixels = AndroidHelper.convertDpToPixel(dp, this);
        int pixels = (int) fpixels;

        FrameLayout container = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 20dp side margin converted to pixels, so the field's inset does not depend on screen
        // density.
        params.leftMargin = params.rightMargin = pixels;
        input.setLayoutParams(params);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setRawInputType(Configuration.KEYBOARD_12KEY);
        container.addView(input);
        builder.setView(container);

        builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = input.getText().toString().trim();
                int number;
                try {
                    // Blank input means 0, and "07" parses to 7. Input that does not fit an int
                    // makes valueOf throw, and the dialog then closes without any change.
                    number = TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value);
                } catch (NumberFormatException e) {
                    return;
                }
                // If the number is unchanged, no request is sent and the row is not marked as
                // updating.
                if (number != player.ShirtNumber) {
                    player.ShirtNumber = number;
                    updatePlayer(player);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The field is prefilled with the current number and the cursor is placed at its end.
        input.setText(String.valueOf(player.ShirtNumber));
        input.setSelection(input.getText().length());
        AlertDialog alertDialog = builder.create();
        // The soft keyboard opens as soon as the dialog appears.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.show();
    }

    /**
     * Writes both the position name and its ID onto the selected player, then sends the player as
     * an update, so the row shows the new name once the reply applies it.
     */
    @Override
    public void playerPositionSelected(PlayerPositionForSelectList playerPositionForSelectList) {
        ((GamePlayerForSelectList) this.currentSelectedPlayerStaffItem.gameTeamRoleBase).Position = playerPositionForSelectList.Name;
        ((GamePlayerForSelectList) this.currentSelectedPlayerStaffItem.gameTeamRoleBase).PlayerPositionID = playerPositionForSelectList.PlayerPositionID;
        updatePlayer(((GamePlayerForSelectList) this.currentSelectedPlayerStaffItem.gameTeamRoleBase));
    }

    /**
     * Same flow as the position callback, for the selected staff member's role name and role ID.
     */
    @Override
    public void roleSelected(TeamStaffRoleForSelectList teamStaffRoleForSelectList) {
        ((GameTeamStaffForSelectList) this.currentSelectedPlayerStaffItem.gameTeamRoleBase).TeamStaffRoleName = teamStaffRoleForSelectList.Name;
        ((GameTeamStaffForSelectList) this.currentSelectedPlayerStaffItem.gameTeamRoleBase).TeamStaffRoleID = teamStaffRoleForSelectList.TeamStaffRoleID;
        updateStaff(((GameTeamStaffForSelectList) this.currentSelectedPlayerStaffItem.gameTeamRoleBase));
    }

    /**
     * Dispatches a confirmation by the tag given when the prompt was shown. Reading -1 as the
     * default, together with the check for a value above 0, means a bundle without an ID sends
     * nothing.
     */
    @Override
    public void onPositiveClicked(String fragmentTag, Bundle bundle) {
        switch (fragmentTag) {
            case "DELETE_GAME_PLAYER_PROMPT":
                long gamePlayerID = bundle.getLong("GAME_PLAYER_ID", -1);
                if (gamePlayerID > 0)
                    mDataManager.deleteGamePlayer(gamePlayerID, createDeleteResponseListener(gamePlayerID));
                break;
            case "DELETE_GAME_STAFF_PROMPT":
                long staffID = bundle.getLong("STAFF_ID", -1);
                if (staffID > 0)
                    mDataManager.deleteGameTeamStaff(staffID, createDeleteResponseListener(staffID));
                break;
            case "DELETE_GAME_ROSTER_PROMPT":
                // Deleting needs an existing roster; the header's delete button can be pressed
                // before one has been created.
                if (mGameTeamRosterID > 0) {
                    mDataManager.deleteGameTeamRoster(mGameTeamRosterID, createDeleteRosterResponseListener());
                }
                break;
        }
    }

    @Override
    public void onNegativeClicked(String fragmentTag, Bundle bundle) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the roster menu, whose done item is handled in onOptionsItemSelected.
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_roster, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.done:
                onDone();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Offers two ways to publish. "Publish" sits in the negative slot and stamps the current time.
     * "Publish as submitted" sits in the positive slot and stamps a time derived from the game
     * time. Cancel is neutral and does nothing. Each publish path shows mProgressDialog before the
     * request, and the publish listener relies on it being set.
     */
    private void onDone() {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(RosterActivity.this);
        dialog.setTitle(getString(R.string.publish) + "?");
        dialog.setMessage(getString(R.string.roster_publish_info));
        dialog.setNegativeButton(getString(R.string.publish), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mProgressDialog = ProgressDialog.show(RosterActivity.this, "", getString(R.string.loading), true);
                mDataManager.publishGameTeamRoster(mGameTeamRosterID, true, new Date(), createPublishRosterResponseListener());

            }
        });

        dialog.setNeutralButton(getString(R.string.cancel), null);
        dialog.setPositiveButton(getString(R.string.publish_as_submitted), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mProgressDialog = ProgressDialog.show(RosterActivity.this, "", getString(R.string.loading), true);
                // Five minutes before the game time
                mDataManager.publishGameTeamRoster(mGameTeamRosterID, true, new Date(mGameHeaderInfo.GameTime.getTime() - 300000L), createPublishRosterResponseListener());
            }
        });

        dialog.create().show();
    }

    /**
     * Sends a single-entry update for this roster. The listener is built as an argument, so the
     * row is marked as updating before the request goes out.
     */
    private void updatePlayer(GamePlayerForSelectList gamePlayerForSelectList) {
        ConnectGamePlayerToGameParameters param = new ConnectGamePlayerToGameParameters(mGameTeamRosterID);
        param.GamePlayersForGame.add(new GamePlayersForGame(gamePlayerForSelectList));
        mDataManager.updateGamePlayerForGame(param, createUpdateGamePlayerReponseListener(gamePlayerForSelectList));
    }

    /**
     * Staff version of updatePlayer: one entry, this roster, and the row marked as updating before
     * the request.
     */
    private void updateStaff(GameTeamStaffForSelectList gameTeamStaffForSelectList) {
        ConnectGameTeamStaffToGameParameters param = new ConnectGameTeamStaffToGameParameters(mGameTeamRosterID);
        param.GameTeamStaffForGame.add(new GameTeamStaffForGame(gameTeamStaffForSelectList));
        mDataManager.updateGameTeamStaffForGame(param, createUpdateGameStaffReponseListener(gameTeamStaffForSelectList));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Codes 10 and 9 return one edited player or staff entry, serialized in the extras. It
            // is sent the same way updatePlayer and updateStaff send theirs.
            if (requestCode == 10) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    GamePlayerForSelectList gamePlayerForSelectList = (GamePlayerForSelectList) bundle.getSerializable("GAME_PLAYER_FOR_SELECT_LIST");
                    ConnectGamePlayerToGameParameters param = new ConnectGamePlayerToGameParameters(mGameTeamRosterID);
                    param.GamePlayersForGame.add(new GamePlayersForGame(gamePlayerForSelectList));
                    mDataManager.updateGamePlayerForGame(param, createUpdateGamePlayerReponseListener(gamePlayerForSelectList));
                }
            } else if (requestCode == 9) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    GameTeamStaffForSelectList gameTeamStaffForSelectList = (GameTeamStaffForSelectList) bundle.getSerializable("GAME_STAFF_FOR_SELECT_LIST");
                    ConnectGameTeamStaffToGameParameters param = new ConnectGameTeamStaffToGameParameters(mGameTeamRosterID);
                    param.GameTeamStaffForGame.add(new GameTeamStaffForGame(gameTeamStaffForSelectList));
                    mDataManager.updateGameTeamStaffForGame(param, createUpdateGameStaffReponseListener(gameTeamStaffForSelectList));
                }
            } else if (requestCode == 11) {
                // An add activity finished, so the roster is reloaded instead of patching the list
                // locally.
                reloadRoster();
            } else if (requestCode == 12 || requestCode == 13) {
                // The game picked in SelectGameActivity comes back under RETURN_OBJECT and is
                // passed on with 1 as the fifth argument, as staff when the code was 12. For
                // example, code 13 with a returned ID of 42 opens the add activity for players
                // from game 42. That activity's OK result then comes back as code 11 and triggers
                // a reload.
                Intent i = GamePlayersAndStaffAddActivity.setIntentParameters(this, mTeamHeaderInfo, mGameTeamRosterID,
                        data.getLongExtra("RETURN_OBJECT", 0), 1
                        , requestCode == 12, null);
                startActivityForResult(i, 11);
            }
        }
    }

    /**
     * Keeps one linked list in a fixed layout. Index 0 is the player heading, indexes 1 through
     * numberOfPlayers are players, the staff heading sits at 1 + numberOfPlayers, and the staff
     * fill the rest. The two counters must match the list, because getItemViewType finds every
     * boundary from them rather than from the items.
     */
    private class PlayerStaffRecycleAdapter extends GenericRecycleViewAdapter<PlayerStaffRecycleAdapter.PlayerStaffItem> implements GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<PlayerStaffRecycleAdapter.PlayerStaffItem> {

        private LinkedList<PlayerStaffItem> playerStaffList;
        private int numberOfStaffs = 0;
        private int numberOfPlayers = 0;

        /**
         * Builds the two-heading list first, then registers itself as view provider and click
         * listener for the base adapter.
         */
        public PlayerStaffRecycleAdapter(Context context) {
            super(context);
            createPlayerStaffList();
            this.setViewProvider(this);
            this.setClickListener(this);
        }

        /**
         * Iteration starts at index 1, skipping the player heading. The staff heading is skipped
         * because its model is null. Only the first row whose getID matches is changed, and the
         * whole list is redrawn.
         */
        public void setItemUpdating(long id, boolean updating) {
            ListIterator<PlayerStaffRecycleAdapter.PlayerStaffItem> listIterator = playerStaffList.listIterator(1);
            while (listIterator.hasNext()) {
                PlayerStaffRecycleAdapter.PlayerStaffItem playerStaffItem = listIterator.next();
                if (playerStaffItem.gameTeamRoleBase == null)
                    continue;
                if (playerStaffItem.gameTeamRoleBase.getID() == id) {
                    playerStaffItem.isUpdating = updating;
                    recycleAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * Removes the first row with a matching ID and lowers the count for its type. A non-staff
         * row lowers the player count, which moves the staff-heading boundary up by one.
         * Re-setting the list refreshes the base adapter.
         */
        public void deleteItem(long id) {
            ListIterator<PlayerStaffRecycleAdapter.PlayerStaffItem> listIterator = playerStaffList.listIterator(1);
            while (listIterator.hasNext()) {
                PlayerStaffRecycleAdapter.PlayerStaffItem playerStaffItem = listIterator.next();
                if (playerStaffItem.gameTeamRoleBase != null && playerStaffItem.gameTeamRoleBase.getID() == id) {
                    listIterator.remove();
                    if (playerStaffItem.type == STAFF_TYPE)
                        numberOfStaffs--;
                    else
                        numberOfPlayers--;

                    recycleAdapter.setItems(playerStaffList);
                    break;
                }
            }
        }

        /**
         * Stores the given object as the row's model and clears its updating flag. The match is by
         * getID, so the object need not be the same instance that was in the row.
         */
        public void updateItem(GameTeamRoleBase gameTeamRoleBase) {
            ListIterator<PlayerStaffRecycleAdapter.PlayerStaffItem> listIterator = playerStaffList.listIterator(1);
            while (listIterator.hasNext()) {
                PlayerStaffRecycleAdapter.PlayerStaffItem playerStaffItem = listIterator.next();
                if (playerStaffItem.gameTeamRoleBase != null && playerStaffItem.gameTeamRoleBase.getID() == gameTeamRoleBase.getID()) {
                    playerStaffItem.isUpdating = false;
                    playerStaffItem.gameTeamRoleBase = gameTeamRoleBase;
                    recycleAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * New players go just before the staff heading, after any existing players. For example,
         * with an empty list [player heading, staff heading], adding 3 players inserts at index 1,
         * giving [player heading, p1, p2, p3, staff heading], and numberOfPlayers becomes 3.
         */
        public void addPlayers(List<GamePlayerForSelectList> players) {
            LinkedList<PlayerStaffItem> list = new LinkedList<PlayerStaffItem>();
            for (GamePlayerForSelectList gamePlayerForSelectList : players) {
                list.add(new PlayerStaffItem(gamePlayerForSelectList));
            }

            playerStaffList.addAll(getIndexForInsertPlayers(), list);
            setItems(playerStaffList);
            // The count is raised only after inserting, because the insert index is computed from
            // the old count.
            numberOfPlayers += players.size();
        }

        public void addStaff(List<GameTeamStaffForSelectList> staff) {
            LinkedList<PlayerStaffItem> list = new LinkedList<PlayerStaffItem>();
            for (GameTeamStaffForSelectList gameTeamStaffForSelectList : staff) {
                list.add(new PlayerStaffItem(gameTeamStaffForSelectList));
            }

            // Staff are always appended at the end of the list, after the staff heading and any
            // existing staff.
            playerStaffList.addAll(getIndexForInsertStaff(), list);
            setItems(playerStaffList);
            numberOfStaffs += staff.size();
        }

        /**
         * Equals the staff heading's index, which is also where the next player is inserted.
         */
        private int getIndexForInsertPlayers() {
            return 1 + numberOfPlayers;
        }

        private int getIndexForInsertStaff() {
            return playerStaffList.size();
        }

        /**
         * Creates the list with its two headings only when there is none yet. The list is then
         * always handed to the base adapter.
         */
        private void createPlayerStaffList() {
            if (playerStaffList == null) {
                playerStaffList = new LinkedList<PlayerStaffItem>();
                playerStaffList.addLast(new PlayerStaffItem(PLAYER_HEADING));
                playerStaffList.addLast(new PlayerStaffItem(STAFF_HEADING));
            }
            this.setItems(playerStaffList);
        }

        /**
         * Keeps this adapter's reference and the base adapter's items pointing at the same list,
         * so later edits through playerStaffList show up once notified.
         */
        public void setItems(LinkedList<PlayerStaffItem> playerStaffList) {
            this.playerStaffList = playerStaffList;
            super.setItems(this.playerStaffList);
        }

        /**
         * Type comes from position against the counters, not from the stored item. With 2 players
         * and 1 staff member the list has 5 items: 0 is the player heading, 1 and 2 are players, 3
         * is the staff heading, and 4 is staff. A position at or past the list size maps to the
         * staff add row.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0)
                return PLAYER_HEADING;
            else if (position < getIndexForInsertPlayers())
                return PLAYER_TYPE;
            else if (position == getIndexForInsertPlayers())
                return STAFF_HEADING;
            else if (position < getIndexForInsertStaff())
                return STAFF_TYPE;
            else
                return STAFF_ADD_TYPE;
        }

        /**
         * Player and staff rows share one view class, both add types share another, and both
         * headings fall to the default.
         */
        @Override
        public View createView(Context context, ViewGroup viewGroup, int viewType) {
            switch (viewType) {
                case STAFF_TYPE:
                case PLAYER_TYPE:
                    return new ZenberelListItemWithImageAndOverflowButton(context);
                case STAFF_ADD_TYPE:
                case PLAYER_ADD_TYPE:
                    return new ButtonTextAndIcon(context);
                default:
                    return new HeadingSectionForList(context);
            }
        }

        @Override
        public void bindView(PlayerStaffRecycleAdapter.PlayerStaffItem object, GenericRecycleViewAdapter.ViewHolder viewHolder) {
            if (object == null)
                return;


            View itemView = viewHolder.getView();
            if (itemView instanceof ZenberelListItemWithImageAndOverflowButton) {
                ZenberelListItemWithImageAndOverflowButton item = (ZenberelListItemWithImageAndOverflowButton) itemView;
                // The right-hand view is made non-clickable, so taps on the row reach
                // onRecycleItemClick. The updating flag drives the row's busy state.
                item.rightView.setClickable(false);
                item.setUpdating(object.isUpdating);
                if (object.type == PLAYER_TYPE) {
                    item.setImageUrl(object.gameTeamRoleBase.ThumbnailURL, mImageLoader);
                    // Players show name and role text with their suffixes added; staff show the
                    // plain name and role.
                    item.setText(object.gameTeamRoleBase.toString() + object.gameTeamRoleBase.getFullNameSuffix(getContext()));
                    item.setDetailedText(object.gameTeamRoleBase.getRoleName() + object.gameTeamRoleBase.getRoleSuffix(getContext()));
                } else if (object.type == STAFF_TYPE) {
                    item.setImageUrl(object.gameTeamRoleBase.ThumbnailURL, mImageLoader);
                    item.setText(object.gameTeamRoleBase.toString());
                    item.setDetailedText(object.gameTeamRoleBase.getRoleName());
                }
            } else if (itemView instanceof ButtonTextAndIcon) {
                ButtonTextAndIcon item = (ButtonTextAndIcon) itemView;
                if (object.type == STAFF_ADD_TYPE)
                    item.setText(getContext().getResources().getString(R.string.add_staff));
                else
                    item.setText(getContext().getResources().getString(R.string.add_player));
            } else if (itemView instanceof HeadingSectionForList) {
                if (object.type == PLAYER_HEADING) {
                    HeadingSectionForList item = (HeadingSectionForList) itemView;
                    item.setTitle(getContext().getResources().getString(R.string.players));
                    // The heading's count comes from the counters, so it changes only when a
                    // rebind happens after add, delete or init.
                    item.setRightText(String.valueOf(numberOfPlayers));
                    item.setImageForTeamRole(false, mTeamHeaderInfo.GenderID != 2);
                } else {
                    HeadingSectionForList item = (HeadingSectionForList) itemView;
                    item.setTitle(getContext().getResources().getString(R.string.staff));
                    item.setRightText(String.valueOf(numberOfStaffs));
                    item.setImageForTeamRole(true, mTeamHeaderInfo.GenderID != 2);
                }
            }

        }

        @Override
        public void onRecycleItemClick(View v, int position) {
            PlayerStaffItem playerStaffItem = super.getItem(position);
            switch (getItemViewType(position)) {
                case STAFF_TYPE:
                case PLAYER_TYPE:
                    showBottomSheetFragment(playerStaffItem);
                    break;
                case STAFF_ADD_TYPE:
                    showSelectAddType(true);
                    break;
                case PLAYER_ADD_TYPE:
                    showSelectAddType(false);
                    break;
            }
        }

        /**
         * One row in the list. Heading rows are built with only a type and leave gameTeamRoleBase
         * null, which the adapter's ID lookups rely on to skip them.
         */
        public class PlayerStaffItem {
            public int type;

            public boolean isUpdating;

            private GameTeamRoleBase gameTeamRoleBase;

            public PlayerStaffItem(GamePlayerForSelectList gamePlayerForSelectList) {
                this.type = PLAYER_TYPE;
                this.gameTeamRoleBase = gamePlayerForSelectList;
            }

            public PlayerStaffItem(GameTeamStaffForSelectList gameTeamStaffForSelectList) {
                this.type = STAFF_TYPE;
                this.gameTeamRoleBase = gameTeamStaffForSelectList;
            }

            public PlayerStaffItem(int headingType) {
                this.type = headingType;
            }

        }

    }

}
