/*
 * Lists a team's games, either coming or previous depending on mComingGames, and loads further
 * pages as the last row is drawn. In green-card mode, which is set from the fragment arguments,
 * tapping a game opens fair-play card registration in the same container; otherwise it opens the
 * game view. Members with admin access outside green-card mode also get an add action and a
 * per-row menu to edit or delete a game. Adding and editing trigger a reload, while a delete
 * removes the game locally once the server confirms it. viewForItem and the update listener share
 * mData, currentRequest and mEndOfFeedReached for paging.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.TeamGamesAddEditActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.fairplaycard.RegisterFairPlayCardFragment;
import com.zenberel.android.ui.viewholders.ListItemLiveOrComingGame;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGamesListFragment extends BaseTeamAdminListFragment<GameHeaderInfo> {
    /**
     * Read from the "TEAM" argument in onCreate; its TeamID scopes every fetch, and its
     * IsZenberelTeam flag gates adding games.
     */
    public TeamHeaderInfo mTeamHeaderInfo;
    /**
     * Read in onCreateView for the empty-list message and on every page request to choose between
     * the coming and the previous feed.
     */
    public boolean mComingGames = true;

    /**
     * Passed to the fair-play registration screen when a game is picked in green-card mode.
     */
    public long mPlayerId;
    /**
     * In green-card mode there is no admin footer or overflow menu, and tapping a game starts
     * fair-play registration instead of the game view.
     */
    private boolean mIsGreenCard;

    /**
     * Row whose overflow menu was opened last; startEditActivity only checks that it is set and
     * takes the id from mGameId.
     */
    private GameHeaderInfo mSelectedGameHeaderInfo;

    /**
     * Id of the game whose overflow menu was opened last; both edit and delete use it.
     */
    private long mGameId;
    private ProgressDialog mProgressDialog;
    /**
     * Empty when no validated card number was passed in, which selects the registration factory
     * call without a card number.
     */
    private String mValidatedFairPlayCardNumber;

    /**
     * Set once a page request returns no items; after that, no further pages are requested.
     */
    private boolean mEndOfFeedReached;
    /**
     * Non-null while a page request is in flight, so repeated draws of the last row do not send
     * duplicate requests.
     */
    private OngoingRequest currentRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            // Every argument is optional: green-card mode defaults to off and the card number
            // defaults to an empty string.
            mIsGreenCard = args.getBoolean("INIT_WITH_GREEN_CARD", false);
            mTeamHeaderInfo = (TeamHeaderInfo) args.getSerializable("TEAM");
            mPlayerId = args.getLong("PLAYER_ID");
            mValidatedFairPlayCardNumber = args.getString("VALIDATED_FAIR_PLAY_NUMBER", "");
        }

        setHasOptionsMenu(true);
        // Sets an early title in green-card mode; onCreateView later calls setTitle, which sets
        // the title again from a different string.
        if (mIsGreenCard) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setTitle(R.string.fairplay_register_game);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Without admin access, the add action falls through to the superclass.
        if (id == R.id.action_add && mMemberHasAdminAccess) {
            if (!mTeamHeaderInfo.IsZenberelTeam) {
                showTeamNotActiveToast();
                return true;
            }

            logButtonTapped("addgame");

            Intent gameAddEdit = new Intent(getActivity(), TeamGamesAddEditActivity.class);
            Bundle args = new Bundle();
            args.putSerializable("TEAM", mTeamHeaderInfo);
            args.putBoolean("EDIT_MODE", false);
            gameAddEdit.putExtras(args);
            // 5433 is one of the request codes that onActivityResult answers with a full reload.
            startActivityForResult(gameAddEdit, 5433);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void setTitle(boolean isGreenCard) {
        Activity activity = getActivity();
        if (activity != null) {
            if (isGreenCard)
                activity.setTitle(R.string.FAIR_PLAY_REGISTER_GAME_TITLE);
            else
                activity.setTitle(R.string.GAMES_SCREEN_TITLE);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewResource(R.layout.listitem_full_width_teams_list_view);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setTitle(mIsGreenCard);
        // The inline-text footer is added only for admins outside green-card mode, as a row that
        // cannot be selected.
        if (mMemberHasAdminAccess && !mIsGreenCard) {
            View footer = inflater.inflate(R.layout.footer_plus_inline_text, null);
            mListView.addFooterView(footer, null, false);
        }

        if (mComingGames) {
            mEmptyText.setText(R.string.there_are_no_coming_games);
        } else {
            mEmptyText.setText(R.string.there_are_no_previous_games);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the result is OK for request code 5433 (add), 999 (edit) or 4327, both the coming
        // and the previous lists are fetched again, with 0 in place of a last game id and this
        // fragment as the listener; any other result goes to the superclass.
        if (resultCode == Activity.RESULT_OK && (requestCode == 5433 ||
                requestCode == 4327 ||
                requestCode == 999)) {
            mDataManager.getComingTeamGames(mTeamHeaderInfo.TeamID, 0, null, this);
            mDataManager.getPreviousTeamGames(mTeamHeaderInfo.TeamID, 0, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, final GameHeaderInfo item) {
        // Drawing the last row asks for the next page: with 20 games loaded, rendering index 19
        // gives 19 >= 19 and requests the games after that row's GameID. An item not found in
        // mData gives -1 and never triggers a request.
        if (mData.indexOf(item) >= mData.size() - 1){
            getMorePagesFromServer();
        }
        ListItemLiveOrComingGame viewHolder = null;
        Activity activity = getActivity();
        View v = convertView;

        if (activity != null) {
            // A new row is inflated and its holder stored in the view's tag; a recycled row reuses
            // the holder from its tag.
            if (convertView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                v = inflater.inflate(R.layout.fulllistitem_liveorcoming_games, parent, false);
                viewHolder = new ListItemLiveOrComingGame(v, 1, 1);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ListItemLiveOrComingGame) v.getTag();
            }
            // The click listener is set again on every bind, so the overflow menu always refers to
            // the game now shown in the row.
            if (mMemberHasAdminAccess && !mIsGreenCard) {
                final ImageView menu = (ImageView) v.findViewById(R.id.iv_overflow_menu);
                menu.setVisibility(View.VISIBLE);
                menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // mGameId is stored before the menu opens and the selected row just after;
                        // both are set before the user can pick a menu item, because this click
                        // handler runs to its end first.
                        mGameId = item.GameID;
                        BaseGamesListFragment.this.showContextMenu(v);
                        mSelectedGameHeaderInfo = item;
                    }
                });
            }
            viewHolder.updateContents(item);
        }

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In green-card mode a tap opens fair-play registration for this game; otherwise
                // it opens the game view with the game's header and id.
                if (mIsGreenCard) {
                    //Log Event FairPlay game selected
                    getTracker().fairPlayGameSelected(true);

                    RegisterFairPlayCardFragment registerFairPlayCardFragment = null;

                    // A non-empty validated card number is passed on; otherwise the factory
                    // without a card number is used.
                    if (!mValidatedFairPlayCardNumber.equals("")) {
                        registerFairPlayCardFragment =
                                RegisterFairPlayCardFragment.instantiateFragment(mData.get(mData.indexOf(item)).GameID
                                        , mPlayerId, mTeamHeaderInfo,
                                        mValidatedFairPlayCardNumber);
                    } else {
                        registerFairPlayCardFragment =
                                RegisterFairPlayCardFragment.instantiateFragment(mData.get(mData.indexOf(item)).GameID
                                        , mPlayerId, mTeamHeaderInfo);
                    }

                    FragmentManager fragmentManager = getFragmentManager();

                    if (fragmentManager != null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Replaces the content of R.id.container and adds the transaction to the
                        // back stack, so Back returns to this list.
                        transaction.replace(R.id.container, registerFairPlayCardFragment, null);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                } else {
                    Intent gameviewIntent = new Intent(getActivity(), GameviewActivity.class);
                    // The item is looked up again in mData with indexOf, so the game view receives
                    // the first equal entry.
                    gameviewIntent.putExtra("GAME_HEADER_INFO", mData.get(mData.indexOf(item)));

                    gameviewIntent.putExtra("GAME_ID", mData.get(mData.indexOf(item)).GameID);
                    startActivity(gameviewIntent);
                }
            }
        });
        return v;
    }

    private void showContextMenu(View anchor) {
        PopupMenu popup = new PopupMenu(getActivity(), anchor);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_edit_delete_game, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Every menu item is reported as handled, including ids other than delete and
                // edit.
                switch (menuItem.getItemId()) {
                    case R.id.action_delete_game:
                        deleteGame();
                        return true;
                    case R.id.action_edit_game:
                        startEditActivity();
                        return true;
                    default:
                        return true;
                }
            }
        });

        popup.show();
    }

    private void startEditActivity() {
        logButtonTapped("edit");

        if (mSelectedGameHeaderInfo != null) {
            Context context = getContext();

            Intent i = new Intent(context, TeamGamesAddEditActivity.class);
            // The game is identified by mGameId, which was stored when the overflow button was
            // tapped; request code 999 routes the result to the reload in onActivityResult.
            i.putExtra("GAME_ID", mGameId);
            i.putExtra("TEAM", mTeamHeaderInfo);
            i.putExtra("EDIT_MODE", true);

            startActivityForResult(i, 999);
        }
    }

    private void deleteGame() {
        Activity activity = getActivity();

        if (activity != null) {
            FragmentManager fm = getFragmentManager();

            if (fm != null) {

                logButtonTapped("delete");

                // The prompt gets no arguments, because mGameId already holds the game to delete.
                PromptDialogFragment promptDialogFragment
                        = PromptDialogFragment.make(
                        null, R.string.delete_game_title,
                        R.string.delete_game_message, R.string.yes, R.string.no);
                promptDialogFragment.setTargetFragment(this, 0);
                // Besides the target fragment, an explicit listener handles the answer; its tag
                // check matches the tag the prompt is shown with below.
                promptDialogFragment.setListener(new PromptDialogFragment.PromptDialogListener() {
                    @Override
                    public void onPositiveClicked(String tag, Bundle args) {

                        if (tag.equals("DELETE_GAME_PROMPT")) {
                            mDataManager.deleteGame(mGameId, mDeleteGameResponseListener);

                            // The progress dialog is shown right after the delete is sent, and
                            // mDeleteGameResponseListener dismisses it.
                            mProgressDialog = ProgressDialog.show(BaseGamesListFragment.this.getActivity(),"",
                                    getString(R.string.deleting),true);
                        }
                    }

                    @Override
                    public void onNegativeClicked(String tag, Bundle args) {
                    }
                });
                promptDialogFragment.show(fm, "DELETE_GAME_PROMPT");
            }
        }
    }

    private final ResponseListener<Boolean> mDeleteGameResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError e) {

            // A failure shows the default fetch-failure message and logs the response body.
            ErrorHelper.defaultDataFetchFailed(getActivity(), e);
            Log.d("TAG", "onErrorResponse: " + VolleyErrorHelper.getBodyMessage(e));
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Boolean success) {
            mProgressDialog.dismiss();
            // A false result means the server answered without an error but did not delete; the
            // list then stays as it is.
            if (success) {
                Toast.makeText(BaseGamesListFragment.this.getActivity(),
                        R.string.game_deleted_success_message,
                        Toast.LENGTH_SHORT).show();
                // Games with the deleted GameID are removed from mData locally and the adapter is
                // told to redraw, with no refetch from the server.
                for(int i=0;i<mData.size();i++){
                    boolean found = false;
                    if(mData.get(i).GameID == mGameId){
                        mData.remove(i);
                        found = true;
                    }
                    if(found){
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(BaseGamesListFragment.this.getActivity(),
                        "Could not delete the game.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };
    private void getMorePagesFromServer(){
        // At most one page request runs at a time, and none is sent once the end of the feed is
        // known.
        if(currentRequest!=null){
            return;
        }
        if (mEndOfFeedReached)
            return;
        // The next page is keyed by the GameID of the last loaded game, and the request is
        // registered as ongoing so its listener can remove it when it finishes.
        currentRequest = getMoreItems(mData.get(
                mData.size() - 1).GameID,updateResponseListener);
        addOngoingRequest(this, currentRequest);
    }

    private final ResponseListener<List<GameHeaderInfo>> updateResponseListener
            = new ResponseListener<List<GameHeaderInfo>>() {
        @Override
        public void onErrorResponse(VolleyError e) {
            // Clearing currentRequest on error lets the next draw of the last row try the request
            // again.
            removeOngoingRequestForListener(this);
            ErrorHelper.defaultDataFetchFailed(getActivity(), e);
            currentRequest = null;
        }

        @Override
        public void onResponse(List<GameHeaderInfo> responseFeed) {
            removeOngoingRequestForListener(this);
            if(mData==null) {
                mData = new ArrayList<GameHeaderInfo>();
            }
            // A null or empty page marks the end of the feed. Otherwise the page is appended and
            // the whole list handed to the adapter; for example, 20 loaded plus 10 returned gives
            // 30 rows.
            if (responseFeed == null || responseFeed.isEmpty()) {
                mEndOfFeedReached = true;
            } else {
                mData.addAll(responseFeed);
                mAdapter.setItems(mData);
            }
            currentRequest = null;
        }
    };

    private OngoingRequest getMoreItems(long gameId,final ResponseListener<List<GameHeaderInfo>> listener){
        // The coming-games request takes an extra argument, passed here as null; the
        // previous-games request has no such argument.
        if (mComingGames) {
            return mDataManager.getComingTeamGames(mTeamHeaderInfo.TeamID, gameId,null, listener);
        } else {
            return mDataManager.getPreviousTeamGames(mTeamHeaderInfo.TeamID, gameId, listener);
        }
    }
}
