/*
 * Shows a team's roster for one game as a list headed by a player count, and in edit mode lets the
 * user add, edit or remove players. The arguments give the team, game header and edit flag.
 * onCreateView builds the team header, list header and adapter over mData. Roster replies arrive
 * in onResponse, which replaces the selected and not-selected lists, reports the roster to the
 * host activity and refreshes the list. Edits and additions run in child activities whose results
 * come back in onActivityResult. Removal goes through a confirm prompt whose positive click sends
 * a delete request.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.parameters.ConnectGamePlayerToGameParameters;
import com.zenberel.android.ui.activities.GamePlayerEditActivity;
import com.zenberel.android.ui.activities.GamePlayersAndStaffAddActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndOverflowButton;
import com.zenberel.android.ui.widget.ZenberelTeamHeader;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.SortHelper;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;
import com.zenberel.android.viewmodels.GamePlayersForGame;
import com.zenberel.android.viewmodels.InitGamePlayersView;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Serves as the listener for the roster reply, as the prompt dialog's listener for delete
 * confirmation and as the adapter's row view provider.
 */
public class GameRosterFragment extends ZenberelBaseFragment implements
        ResponseListener<InitGamePlayersView>,
        PromptDialogFragment.PromptDialogListener,
        GenericBaseAdapter.ViewProvider<GamePlayerForSelectList> {

    /**
     * These keys are read from the arguments in onCreate and reused as extra names on the intents
     * to the add and edit activities.
     */
    private static final String BUNDLE_TEAM = "TEAM";
    private static final String BUNDLE_GAME_HEADER_INFO = "GAME_HEADER_INFO";
    private static final String BUNDLE_IS_EDIT_MODE = "EDIT_MODE";

    /**
     * The request codes tell onActivityResult which child activity is returning.
     */
    private static final int EDIT_GAME_PLAYER_REQUEST_CODE = 13382;
    private static final int ADD_GAME_PLAYER_REQUEST_CODE = 13383;

    @Inject
    DataManager mDataManager;

    @Inject
    ImageLoader mImageLoader;

    private GameHeaderInfo mGameHeaderInfo;
    private TeamHeaderInfo mTeamHeaderInfo;
    private ProgressBar mProgressBar;
    /**
     * Selected players shown in the list; the same list object is handed to the adapter and to the
     * host callback, and onResponse replaces it with the server's list.
     */
    private ArrayList<GamePlayerForSelectList> mData;
    /**
     * Players not yet in the roster, passed to the add activity as its candidates.
     */
    private ArrayList<GamePlayerForSelectList> mNotSelectedPlayers;
    private GenericBaseAdapter<GamePlayerForSelectList> mAdapter;
    private boolean mEditMode;
    private ListView mListView;

    /**
     * The host activity, cast in onAttach; every roster change is reported to it.
     */
    private GameLineUpFragment.GameLineUpListener mCallback;
    private TextView mEmptyText;
    /**
     * Shown before an update or delete request and dismissed by that request's listener.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Makes the one-time work in onResponse run only on the first reply: opening the add screen
     * for an empty roster and wiring the add button.
     */
    private boolean mPlayersLoaded = false;
    private Button mAddButton;
    private TextView mHeaderText;

    public GameRosterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // onCreateView reads this object's fields unguarded, so the arguments must carry the
            // team.
            mTeamHeaderInfo = (TeamHeaderInfo) args.getSerializable(BUNDLE_TEAM);
            mGameHeaderInfo = args.getParcelable(BUNDLE_GAME_HEADER_INFO);
            mEditMode = args.getBoolean(BUNDLE_IS_EDIT_MODE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast is on getActivity(), while the error message names the context passed in.
            mCallback = (GameLineUpFragment.GameLineUpListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must be of type " + GameLineUpFragment.GameLineUpListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_game_roster, container, false);
        ZenberelTeamHeader teamHeader = ButterKnife.findById(root, R.id.game_roster_header);
        mListView = ButterKnife.findById(root, R.id.list);
        mProgressBar = ButterKnife.findById(root, R.id.progress_bar);
        mEmptyText = ButterKnife.findById(root, R.id.empty_view_text);
        mEmptyText.setText(R.string.no_data_for_string);
        mAddButton = ButterKnife.findById(root, R.id.add_button);
        // Stays hidden until the first reply arrives in edit mode.
        mAddButton.setVisibility(View.GONE);
        // The list shows this wrapper whenever the adapter is empty; it starts in the loading
        // state, with the progress bar visible and the text hidden.
        mListView.setEmptyView(root.findViewById(R.id.empty_view_wrapper));
        setLoadingDataEmptyViewForList();

        teamHeader.hideFollowButton();
        teamHeader.setImageUrl(mTeamHeaderInfo.ClubLogoURL, mImageLoader);
        teamHeader.setText(mTeamHeaderInfo.ClubName);
        teamHeader.setDetailedText(mTeamHeaderInfo.Name);
        teamHeader.image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Edit mode click handler
        if (mEditMode) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // The header row takes position 0, so list positions are shifted by the header
                    // count: with one header, position 1 maps to item 0.
                    GamePlayerForSelectList info = mAdapter.getItem(position - mListView.getHeaderViewsCount());
                    showContextMenu(info, v);
                }
            });
        }

        // Set Header
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.row_header, mListView, false);
        mHeaderText = ButterKnife.findById(header, R.id.small_header_text);
        // The header is not selectable, so taps on it never reach the item listener; it is added
        // before setAdapter, which older Android versions require.
        mListView.addHeaderView(header, null, false);

        mAdapter = new GenericBaseAdapter<>();
        mAdapter.setViewProvider(this);

        // Make sure array list is not null
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mAdapter.setItems(mData);
        mListView.setAdapter(mAdapter);
        getInitialData();

        return root;
    }

    private void getInitialData() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(InitGamePlayersView response) {
        // Both lists are replaced by the server's lists rather than merged, and the adapter still
        // points at the old list until setItems below.
        mData = response.SelectedPlayers;
        mNotSelectedPlayers = response.NotSelectedPlayers;

        // An empty reply swaps the progress bar for the no-data text.
        if (mData.size() == 0) {
            setNoDataEmptyViewForList();
        }

        if (!mPlayersLoaded) {
            mPlayersLoaded = true;
            if (mData.size() == 0) {
                setNoDataEmptyViewForList();
                // In edit mode an empty first reply opens the add screen at once, passing the
                // not-selected players.
                if (mEditMode) {
                    Intent intent = new Intent(getActivity(), GamePlayersAndStaffAddActivity.class);
                    intent.putExtra(BUNDLE_TEAM, mTeamHeaderInfo);
                    intent.putExtra(BUNDLE_GAME_HEADER_INFO, mGameHeaderInfo);
                    intent.putExtra("GAME_PLAYERS", mNotSelectedPlayers);
                    startActivityForResult(intent, ADD_GAME_PLAYER_REQUEST_CODE);
                }
            }
            // The add button is shown and wired once, on the first reply; its listener reads the
            // fields at click time, so later replies' candidate lists are used.
            if (mEditMode) {
                mAddButton.setVisibility(View.VISIBLE);
                mAddButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GamePlayersAndStaffAddActivity.class);
                        intent.putExtra(BUNDLE_TEAM, mTeamHeaderInfo);
                        intent.putExtra(BUNDLE_GAME_HEADER_INFO, mGameHeaderInfo);
                        intent.putExtra("GAME_PLAYERS", mNotSelectedPlayers);
                        startActivityForResult(intent, ADD_GAME_PLAYER_REQUEST_CODE);
                    }
                });
            }
        }

        // The host hears of the new list before the adapter and header are refreshed.
        mCallback.onRosterChanged(mData);
        mAdapter.setItems(mData);
        mAdapter.notifyDataSetChanged();

        updateHeader();
    }

    /**
     * Switches the empty view to its loading state; it has no effect while the list has rows.
     */
    private void setLoadingDataEmptyViewForList() {
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.GONE);
    }

    /**
     * Switches the empty view to the no-data text.
     */
    private void setNoDataEmptyViewForList() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, final GamePlayerForSelectList item) {
        ZenberelListItemWithImageAndOverflowButton wrapper;
        if (convertView == null) {
            wrapper = new ZenberelListItemWithImageAndOverflowButton(getActivity());
        } else {
            wrapper = (ZenberelListItemWithImageAndOverflowButton) convertView;
        }

        if (item.IsTeamCaptain) {
            wrapper.setText(item.toString() + " (C)");
        } else {
            wrapper.setText(item.toString());
        }
        wrapper.setDetailedText(item.Position);
        wrapper.setFocusable(false);

        // The overflow button opens the same menu as a row tap; outside edit mode its listener is
        // cleared so a reused row keeps no handler.
        if (mEditMode) {
            wrapper.rightView.setVisibility(View.VISIBLE);
            wrapper.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContextMenu(item, v);
                }
            });
        } else {
            wrapper.rightView.setOnClickListener(null);
            wrapper.rightView.setVisibility(View.GONE);
        }

        // Set image
        wrapper.setImageUrl(item.ThumbnailURL, mImageLoader);
        // The tag lets a row view be traced back to its player.
        wrapper.setTag(item);
        return wrapper;
    }

    /**
     * Nothing is shown when AndroidHelper.getFragmentManager returns null. Edit starts the edit
     * activity with the game header and the player; delete opens a confirm prompt whose bundle
     * carries the GamePlayerID.
     */
    private void showContextMenu(final GamePlayerForSelectList item, View v) {
        if (AndroidHelper.getFragmentManager(getActivity()) != null) {
            PopupMenu popup = new PopupMenu(getActivity(), v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_game_players, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.edit_player:
                            Intent intent = new Intent(getActivity(), GamePlayerEditActivity.class);
                            intent.putExtra(BUNDLE_GAME_HEADER_INFO, mGameHeaderInfo);
                            intent.putExtra("GAME_PLAYER_FOR_SELECT_LIST", item);
                            startActivityForResult(intent, EDIT_GAME_PLAYER_REQUEST_CODE);
                            break;
                        case R.id.delete_player:
                            Bundle bundle = new Bundle();
                            bundle.putLong("GAME_PLAYER_ID", item.GamePlayerID);
                            DialogFragment promptDialogFragment = PromptDialogFragment.make(bundle,
                                    R.string.delete_game_player_confirm_title, R.string.prompt_delete,
                                    R.string.ok, R.string.cancel);
                            // The target fragment lets the prompt send its result to
                            // onPositiveClicked here.
                            promptDialogFragment.setTargetFragment(GameRosterFragment.this, 0);
                            // This tag must match the case in onPositiveClicked, or the
                            // confirmation does nothing.
                            promptDialogFragment.show(getActivity().getSupportFragmentManager(), "DELETE_GAME_PLAYER_PROMPT");
                            break;
                    }
                    // Returns true for every menu item, marking the click consumed.
                    return true;
                }
            });
            popup.show();
        }
    }

    /**
     * Handles the reply to the update sent after an edit; a false reply shows a toast, and true
     * needs no refresh because the row was already replaced locally.
     */
    private final ResponseListener<Boolean> insertGamePlayersResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(GameRosterFragment.this, error);
        }

        @Override
        public void onResponse(Boolean response) {
            removeOngoingRequestForListener(this);
            mProgressDialog.dismiss();
            if (!response) {
                Toast.makeText(getActivity(), R.string.could_not_join_game, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * After a delete reply the dialog is dismissed and getInitialData runs whatever the Boolean
     * value.
     */
    private final ResponseListener<Boolean> deleteResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(GameRosterFragment.this, error);
        }

        @Override
        public void onResponse(Boolean response) {
            mProgressDialog.dismiss();
            getInitialData();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On an edit result, the first row with the same PlayerID is replaced and the list
        // re-sorted; the count is unchanged, so the header is not redrawn.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EDIT_GAME_PLAYER_REQUEST_CODE) {
                final Bundle dataBundle = data.getExtras();
                if (dataBundle != null) {
                    GamePlayerForSelectList gamePlayer = (GamePlayerForSelectList) dataBundle.getSerializable("GAME_PLAYER_FOR_SELECT_LIST");

                    if (gamePlayer != null) {

                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).PlayerID == gamePlayer.PlayerID) {
                                mData.set(i, gamePlayer);
                                Collections.sort(mData, SortHelper.gamePlayerComparator);
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    // The host is told and the update request is sent whether or not a matching
                    // row was found.
                    mCallback.onRosterChanged(mData);

                    ConnectGamePlayerToGameParameters parameters = new ConnectGamePlayerToGameParameters();
                    parameters.GamePlayersForGame = new ArrayList<>();
                    parameters.GamePlayersForGame.add(createGamePlayerForGame(gamePlayer));
                    mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.updating), true);
                    // Only the one edited player goes into the request, copied by
                    // createGamePlayerForGame.
                    mDataManager.updateGamePlayerForGame(parameters, insertGamePlayersResponseListener);
                }
            } else if (requestCode == ADD_GAME_PLAYER_REQUEST_CODE) {
                // A successful add is logged for tracking before the data is reloaded.
                TrackingHelper.getInstance().lineupPlayersAdded(mTeamHeaderInfo);
                getInitialData();
            }
        } else {
            // A non-OK add result can still carry PLAYERS_ADDED; only when that extra is true is
            // the data reloaded, and a null intent is ignored.
            if (requestCode == ADD_GAME_PLAYER_REQUEST_CODE) {
                if (data != null) {
                    final boolean playersAdded = data.getBooleanExtra("PLAYERS_ADDED", false);
                    if (playersAdded) {
                        getInitialData();
                    }
                }
            }
        }
    }

    private void updateHeader() {
        // The count fills the %s slot, so 11 players gives "11 spelare i truppen".
        mHeaderText.setText(String.format("%s spelare i truppen", mData.size()));
    }

    /**
     * Copies the four fields the update request needs: shirt number, player, position and captain
     * flag.
     */
    private GamePlayersForGame createGamePlayerForGame(GamePlayerForSelectList gamePlayer) {
        GamePlayersForGame gamePlayersForGame = new GamePlayersForGame();
        gamePlayersForGame.ShirtNumber = gamePlayer.ShirtNumber;
        gamePlayersForGame.PlayerID = gamePlayer.PlayerID;
        gamePlayersForGame.PlayerPositionID = gamePlayer.PlayerPositionID;
        gamePlayersForGame.IsTeamCaptain = gamePlayer.IsTeamCaptain;
        return gamePlayersForGame;
    }

    @Override
    public void onPositiveClicked(String tag, Bundle params) {
        switch (tag) {
            case "DELETE_GAME_PLAYER_PROMPT":
                // A missing ID reads as -1, and only positive IDs send a delete, so 0 is skipped
                // too.
                long gamePlayerId = params.getLong("GAME_PLAYER_ID", -1);
                if (gamePlayerId > 0) {
                    mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading_text), true);
                    mDataManager.deleteGamePlayer(gamePlayerId, deleteResponseListener);
                }
                break;
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle params) {
    }
}
