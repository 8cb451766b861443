/*
 * Shows a team's games as a paged list split into two tabs, coming and previous, loading each
 * first page through mDataManager with this fragment as listener and later pages through
 * updateResponseListener. In green-card mode, set by newInstanceWithGreenCard, the tabs are
 * hidden, previous games are shown, and tapping a game opens RegisterFairPlayCardFragment in
 * place; otherwise a tap opens GameviewActivity. Admins get a per-row popup to edit or delete a
 * game, and the add, edit and import screens are started for a result so onActivityResult can
 * reload or refresh. mComingGames, currentRequest and mEndOfFeedReached are shared by the tab
 * listener, paging and reloads, and InviteHeaderHelper manages the invite views shown around short
 * or empty lists.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.InviteHeaderForList;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.TeamGamesAddEditActivity;
import com.zenberel.android.ui.activities.TeamSubViewActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.activities.teamonboarding.ImportLeaguesActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.fairplaycard.RegisterFairPlayCardFragment;
import com.zenberel.android.ui.viewholders.GameListHeader;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.List;

public class GamesFragment extends BaseTeamAdminListFragment<GameHeaderInfo> implements InviteHeaderForList {
    /**
     * Filled by GamesFragment_ViewBinding when ButterKnife.bind runs in onCreateView; the layout
     * must contain both ids or binding fails.
     */
    @BindView(R.id.get_games_league_cups_button_large)
    AppCompatButton mGetGamesFromLeagueAndCupsButtonLarge;
    @BindView(R.id.add_games_manually_button_large)
    TextView mAddGamesManuallyButtonLarge;

    private TabLayout mTabLayout;
    /**
     * Set when a page request returns nothing, which stops getMorePagesFromServer; cleared
     * whenever a tab is selected.
     */
    private boolean mEndOfFeedReached;
    /**
     * The page request in flight; while non-null no further page is requested, and it is cleared
     * on response, on error, or by cancelling it on a tab change.
     */
    private OngoingRequest currentRequest;
    /**
     * Chooses which data-manager call serves paging and reloads; true matches tab 0, and it only
     * changes in the tab listener.
     */
    private boolean mComingGames = true;

    private TeamHeaderInfo mTeamHeaderInfo;
    private View mInviteView;
    private View mInviteViewBig;
    private View mEmptyFloatingActionButtonFooterView;
    /**
     * Id of the game whose row popup was opened last; edit, delete and the removal of the deleted
     * row all read it.
     */
    private long mGameId;

    private ProgressDialog mProgressDialog;
    /**
     * Recorded with mGameId on the popup click; startEditActivity does nothing while it is still
     * null.
     */
    private GameHeaderInfo mSelectedGameHeaderInfo;
    /**
     * Never null after onCreate because it is read with an empty-string default; an empty value
     * selects the RegisterFairPlayCardFragment overload without a card number.
     */
    private String mValidatedFairPlayCardNumber;
    private long mPlayerId;
    private boolean mIsGreenCard;

    /**
     * Passes an empty number, so the bundle gets no VALIDATED_FAIR_PLAY_NUMBER entry.
     */
    public static GamesFragment newInstanceWithGreenCard(TeamHeaderInfo teamHeaderInfo, long playerId) {
        return newInstanceWithGreenCard(teamHeaderInfo, playerId,"");
    }

    /**
     * Always sets INIT_WITH_GREEN_CARD to true. The card number is stored only when non-empty, for
     * example "" is dropped and onCreate later reads its "" default.
     */
    public static GamesFragment newInstanceWithGreenCard(TeamHeaderInfo teamHeaderInfo, long playerId, String validatedFairPlayCardNumber) {
        GamesFragment playersListFragment = new GamesFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("TEAM", teamHeaderInfo);
        if (!TextUtils.isEmpty(validatedFairPlayCardNumber)) {
            bundle.putString("VALIDATED_FAIR_PLAY_NUMBER", validatedFairPlayCardNumber);
        }

        bundle.putLong("PLAYER_ID", playerId);
        bundle.putBoolean("INIT_WITH_GREEN_CARD", true);
        playersListFragment.setArguments(bundle);

        return playersListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIsGreenCard = arguments.getBoolean("INIT_WITH_GREEN_CARD", false);
            mTeamHeaderInfo = (TeamHeaderInfo) arguments.getSerializable("TEAM");
            mPlayerId = arguments.getLong("PLAYER_ID");
            mValidatedFairPlayCardNumber = arguments.getString("VALIDATED_FAIR_PLAY_NUMBER", "");
        }
        setHasOptionsMenu(true);
        // Green-card mode starts on previous games, matching tab 1 that onViewCreated selects; a
        // start id of 0 asks for the first page, while paging passes the last loaded GameID.
        if (mIsGreenCard) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setTitle(R.string.fair_play_card);
            }

            mDataManager.getPreviousTeamGames(mTeamHeaderInfo.TeamID, 0, this);
        } else {
            mDataManager.getComingTeamGames(mTeamHeaderInfo.TeamID, 0, null, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item is handled only with admin access; otherwise it falls through to the
        // superclass.
        if (item.getItemId() == R.id.add_game && mMemberHasAdminAccess) {
            addGame();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void addGame() {
        // Teams that are not Zenberel teams get a toast instead of the add screen.
        if (!mTeamHeaderInfo.IsZenberelTeam) {
            showTeamNotActiveToast();
        } else {
            // Request code 5433 makes onActivityResult reload the first page of the current tab
            // when the add screen returns RESULT_OK.
            logButtonTapped("addgame");

            Intent intent = new Intent(getActivity(), TeamGamesAddEditActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("TEAM", mTeamHeaderInfo);
            extras.putBoolean("EDIT_MODE", false);
            intent.putExtras(extras);
            startActivityForResult(intent, 5433);
        }
    }

    /**
     * Runs from onCreateView, after onCreate, so in green-card mode it replaces the fair_play_card
     * title set there.
     */
    private void setTitle(boolean isGreenCard) {
        Activity activity = getActivity();
        if (activity != null) {
            if (isGreenCard) {
                activity.setTitle(R.string.fair_play_choose_game);
            } else {
                activity.setTitle(R.string.games);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mIsGreenCard) {
            mTabLayout.setVisibility(View.GONE);
            TabLayout.Tab tabAt = mTabLayout.getTabAt(1);
            if (tabAt != null) {
                tabAt.select();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must precede super.onCreateView so the base class inflates fragment_games instead of its
        // default layout.
        setViewResource(R.layout.fragment_games);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setTitle(mIsGreenCard);
        if (view != null) {
            ButterKnife.bind(this, view);
            mTabLayout = (TabLayout) view.findViewById(R.id.season_tabs);
            AndroidHelper.setViewElevation(mTabLayout, R.dimen.medium_list_item_elevation, getContext());
            mInviteViewBig = view.findViewById(R.id.invite_view_big);
            // Tab order matters: the listener treats position 0 as coming games, and onViewCreated
            // selects index 1 for previous games.
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.coming_games), 0);
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.previous_games), 1);

            // Not attached here; it is handed to InviteHeaderHelper in addInviteViewToList.
            mEmptyFloatingActionButtonFooterView = inflater.inflate(R.layout.empty_floating_action_button_footer_view, mListView, false);

            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // A new tab starts a new feed, so the end flag from the old tab must not block
                    // paging here. A page still in flight for the old tab is cancelled.
                    mEndOfFeedReached = false;
                    if (currentRequest != null) {
                        currentRequest.cancel();
                        currentRequest = null;
                    }
                    setLoadingDataEmptyViewForList();
                    if (mTabLayout.getSelectedTabPosition() == 0) {
                        mComingGames = true;
                        mDataManager.getComingTeamGames(mTeamHeaderInfo.TeamID, 0, null, GamesFragment.this);
                        // The empty-list text follows the selected tab so an empty result reads
                        // correctly.
                        mEmptyText.setText(R.string.no_coming_games);
                    } else {
                        mComingGames = false;
                        mDataManager.getPreviousTeamGames(mTeamHeaderInfo.TeamID, 0, GamesFragment.this);
                        mEmptyText.setText(R.string.no_previous_games);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Tapping the active tab again scrolls to the top instead of reloading.
                    mListView.smoothScrollToPosition(0);
                }
            });
        }

        // Initial empty text matches tab 0, the default selection.
        mEmptyText.setText(R.string.no_coming_games);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows, such as an invite header, so the header
                // count is subtracted to index mData; with one header, tapping position 3 reads
                // mData index 2.
                int placeholderOffset = mListView.getHeaderViewsCount();
                position = position - placeholderOffset;
                if (mIsGreenCard) {
                    getTracker().fairPlayGameSelected(true);
                    RegisterFairPlayCardFragment currentFragment;
                    // A non-empty validated number selects the overload that forwards it to the
                    // registration screen.
                    if (!mValidatedFairPlayCardNumber.equals("")) {
                        currentFragment = RegisterFairPlayCardFragment.instantiateFragment(mData.get(position).GameID, mPlayerId, mTeamHeaderInfo, mValidatedFairPlayCardNumber);
                    } else {
                        currentFragment = RegisterFairPlayCardFragment.instantiateFragment(mData.get(position).GameID, mPlayerId, mTeamHeaderInfo);
                    }
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // The list is replaced in R.id.container and the transaction goes on the
                        // back stack, so Back returns to this list.
                        fragmentTransaction.replace(R.id.container, currentFragment, null);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                } else {
                    Intent gameviewActivityIntent = new Intent(getActivity(), GameviewActivity.class);
                    gameviewActivityIntent.putExtra("GAME_HEADER_INFO", mData.get(position));
                    gameviewActivityIntent.putExtra("GAME_ID", mData.get(position).GameID);
                    startActivity(gameviewActivityIntent);
                }
            }
        });

        mListView.setEnabled(true);
        mListView.setClickable(true);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes: 7312 import leagues, 5454 become staff, 5433 add, 999 edit. The 7312 branch only
        // flags TeamSubViewActivity for reload when it returns RESULT_OK.
        if (resultCode == Activity.RESULT_OK && 7312 == requestCode) {
            if (getActivity() instanceof TeamSubViewActivity) {
                TeamSubViewActivity activity = (TeamSubViewActivity) getActivity();
                activity.setReloadTeamActivity(true);
            }
        } else if (requestCode == 5454) {
            // Handled for any result code; the team info is fetched again so a changed role
            // updates MemberIsTeamAdministrator for later admin checks.
            mDataManager.getTeamHeaderInfoWithMemberInfo(mTeamHeaderInfo.TeamID, mGetTeamHeaderInfoResponseListener);

            if (getActivity() instanceof TeamSubViewActivity) {
                TeamSubViewActivity activity = (TeamSubViewActivity) getActivity();
                activity.setReloadTeamActivity(true);
            }
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 5433 || requestCode == 4327 || requestCode == 999)) {
            // Reloads the first page of whichever feed the current tab shows, with this fragment
            // as listener.
            if (mComingGames) {
                mDataManager.getComingTeamGames(mTeamHeaderInfo.TeamID, 0, null, this);
            } else {
                mDataManager.getPreviousTeamGames(mTeamHeaderInfo.TeamID, 0, this);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, final GameHeaderInfo item) {

        // Asks for the next page when the last item's row is rendered; with 20 items, index 19
        // satisfies 19 >= 19. getMorePagesFromServer ignores repeats while a request is in flight
        // or the feed has ended.
        if (mData.indexOf(item) >= mData.size() - 1) {
            this.getMorePagesFromServer();
        }
        if (getActivity() != null) {
            GameListHeader holder;

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.stmodule_match_header, mListView, false);
                holder = new GameListHeader(convertView, item.SportID, GameListHeader.Style.ForGamesList, mDataManager, false, getContext());
                convertView.setTag(holder);
            } else {
                holder = (GameListHeader) convertView.getTag();
            }

            // The popup icon is offered only to admins outside green-card mode.
            if (mMemberHasAdminAccess && !mIsGreenCard) {
                ImageView contextMenuView = (ImageView) convertView.findViewById(R.id.context_menu);
                contextMenuView.setVisibility(View.VISIBLE);
                contextMenuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records the game before the popup appears so the edit and delete actions
                        // know which game was chosen.
                        mGameId = item.GameID;
                        showContextMenu(view);
                        mSelectedGameHeaderInfo = item;
                    }
                });
            }

            holder.update(item, mImageLoader);

            // A clickable row view would consume touches, so it is turned off to let the
            // ListView's onItemClick receive taps.
            convertView.setClickable(false);
        }
        return convertView;
    }

    private void showContextMenu(View anchorView) {
        PopupMenu contextMenu = new PopupMenu(getActivity(), anchorView);
        contextMenu.getMenuInflater().inflate(R.menu.bottom_sheet_list_item, contextMenu.getMenu());
        contextMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.delete:
                        deleteGame();
                        break;
                    case R.id.edit:
                        startEditActivity();
                        break;
                }
                // Every menu click is reported as handled, including ids matched by neither case.
                return true;
            }
        });

        contextMenu.show();
    }

    private void startEditActivity() {
        logButtonTapped("edit");
        if (null != mSelectedGameHeaderInfo) {
            Intent editIntent = new Intent(getContext(), TeamGamesAddEditActivity.class);

            editIntent.putExtra("GAME_ID", mGameId);
            editIntent.putExtra("TEAM", mTeamHeaderInfo);
            editIntent.putExtra("EDIT_MODE", true);
            // Request code 999 reloads the current tab's first page when editing returns
            // RESULT_OK.
            startActivityForResult(editIntent, 999);
        }
    }


    private void deleteGame() {
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager != null) {
                logButtonTapped("delete");
                // The tag passed to show() must equal the "DELETE_GAME_PROMPT" checked in
                // onPositiveClicked, or confirming does nothing.
                PromptDialogFragment dialogFragment = PromptDialogFragment.make(null, R.string.remove, R.string.remove_conformation, R.string.yes, R.string.cancel);
                dialogFragment.setTargetFragment(this, 0);
                dialogFragment.setListener(new PromptDialogFragment.PromptDialogListener() {
                    @Override
                    public void onPositiveClicked(String tag, Bundle extra) {
                        if (tag.equals("DELETE_GAME_PROMPT")) {
                            mDataManager.deleteGame(mGameId, mDeleteGameResponseListener);

                            // The progress dialog is dismissed by mDeleteGameResponseListener on
                            // both success and error.
                            mProgressDialog = ProgressDialog.show(GamesFragment.this.getActivity(), "", getString(R.string.progress_loading), true);
                        }
                    }

                    @Override
                    public void onNegativeClicked(String tag, Bundle extra) {

                    }
                });
                dialogFragment.show(fragmentManager, "DELETE_GAME_PROMPT");
            }
        }
    }

    /**
     * Called only from viewForItem, so mData has at least one item; the last item's GameID is the
     * cursor for the next page, and the request is registered with addOngoingRequest.
     */
    private void getMorePagesFromServer() {
        if (this.currentRequest != null) return;
        if (mEndOfFeedReached) return;
        long targetGameId = mData.get(mData.size() - 1).GameID;
        currentRequest = getMoreItems(targetGameId, this.updateResponseListener);
        this.addOngoingRequest(this, currentRequest);
    }

    private OngoingRequest getMoreItems(long targetGameId, ResponseListener<List<GameHeaderInfo>> responseListener) {
        if (mComingGames) {
            // Same feed as the current tab, continuing from the given game id rather than from 0.
            return mDataManager.getComingTeamGames(mTeamHeaderInfo.TeamID, targetGameId, null, responseListener);
        } else {
            return mDataManager.getPreviousTeamGames(mTeamHeaderInfo.TeamID, targetGameId, responseListener);
        }
    }

    /**
     * Replaces the team info held by the fragment; errors go to the default handler of
     * DefaultErrorResponseListener.
     */
    private final ResponseListener<TeamHeaderInfo> mGetTeamHeaderInfoResponseListener = new ZenberelBaseFragment.DefaultErrorResponseListener<TeamHeaderInfo>() {

        @Override
        public void onResponse(TeamHeaderInfo response) {
            mTeamHeaderInfo = response;
        }
    };

    private final ResponseListener<Boolean> mDeleteGameResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
            Log.d("TAG", "onErrorResponse: " + VolleyErrorHelper.getBodyMessage(error));
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Boolean response) {
            mProgressDialog.dismiss();
            // A false body means the server refused the delete, shown as a failure toast;
            // transport errors arrive in onErrorResponse instead.
            if (response) {
                Toast.makeText(getActivity(), R.string.success_remove_team_game, Toast.LENGTH_SHORT).show();
                for (int i = 0; i < mData.size(); i++) {

                    // Reset on each pass so the adapter refresh and invite-view update run only on
                    // a pass that removed a row, using the shrunk size.
                    boolean removingSuccess = false;
                    if (mData.get(i).GameID == mGameId) {
                        mData.remove(i);
                        removingSuccess = true;
                    }

                    if (removingSuccess) {
                        mAdapter.notifyDataSetChanged();

                        addInviteViewToList(mData.size());
                    }
                }

            } else {
                Toast.makeText(getActivity(),"Could not delete the game.", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Handles pages after the first; clearing currentRequest in both callbacks lets the next page
     * be requested.
     */
    private final ResponseListener<List<GameHeaderInfo>> updateResponseListener = new ResponseListener<List<GameHeaderInfo>>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            removeOngoingRequestForListener(this);
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
            // mEndOfFeedReached stays false here, so rendering the last row again retries the
            // page.
            currentRequest = null;
        }

        @Override
        public void onResponse(List<GameHeaderInfo> response) {
            removeOngoingRequestForListener(this);
            if (mData == null) {
                mData = new ArrayList<>();
            }
            // An empty or null page ends paging for this tab until a tab is selected again.
            if (response == null || response.isEmpty()) {
                mEndOfFeedReached = true;
            } else {
                mData.addAll(response);
                // The whole grown list is passed back to the adapter after appending.
                mAdapter.setItems(mData);
            }
            currentRequest = null;
        }
    };

    @Override
    public void addInviteViewToList(long numberOfItems) {
        InviteHeaderHelper inviteHelper = new InviteHeaderHelper(getActivity(), mListView, this, true, false);

        // The previous invite view is passed in and the returned one stored, so the helper can
        // work with the view it added last time.
        mInviteView = inviteHelper.getInviteView(numberOfItems, mTeamHeaderInfo.SportID, mAdapter, mListView, mInviteView, mEmptyFloatingActionButtonFooterView,
                mInviteViewBig, R.id.invite_button_small, R.id.invite_button_medium, R.id.invite_button_large, mEmptyText, getLayoutInflater(), R.layout.stmodule_game_invite_big_layout);

        // On the previous-games tab with at least one game, the invite view is taken out whether
        // it sits as a footer or a header.
        if (!mComingGames && numberOfItems > 0) {
            if (mListView.getFooterViewsCount() > 0 && mInviteView != null) {
                mListView.removeFooterView(mInviteView);
            }

            if (mListView.getHeaderViewsCount() > 0 && mInviteView != null) {
                mListView.removeHeaderView(mInviteView);
            }
        }
    }

    @Override
    public View.OnClickListener getOnClickListenerForSmallInviteView() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the team flag rather than mMemberHasAdminAccess to pick the add-game dialog
                // or the become-staff dialog.
                getOnClickListenerForSmallView(mTeamHeaderInfo.MemberIsTeamAdministrator);
            }
        };
    }

    @Override
    public void getOnClickListenerForMediumInviteView(View getGamesFromLeagueAndCups, View addGamesManually) {
        // The medium and big invite views share the same two button actions.
        getOnClickListenerForMediumAndBigInviteView(getGamesFromLeagueAndCups, addGamesManually);
    }

    @Override
    public void getOnClickListenerForBigInviteView(View getGamesFromLeagueAndCups, View addGamesManually) {
        getOnClickListenerForMediumAndBigInviteView(getGamesFromLeagueAndCups, addGamesManually);
    }

    /**
     * Both actions check admin status on click, so a refreshed mTeamHeaderInfo after request 5454
     * takes effect without rebinding.
     */
    private void getOnClickListenerForMediumAndBigInviteView(View getGamesFromLeagueAndCups, View addGamesManually) {
        getGamesFromLeagueAndCups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickGetGamesFromLeagueAndCup();
            }
        });

        addGamesManually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAddGamesManually();
            }
        });
    }

    private void onClickAddGamesManually() {
        if (mTeamHeaderInfo.MemberIsTeamAdministrator) {
            addGame();
        } else {
            showBecomeStaffDialog();
        }
    }

    private void onClickGetGamesFromLeagueAndCup() {
        if (mTeamHeaderInfo.MemberIsTeamAdministrator) {
            showImportSeriesAndCups();
        } else {
            showBecomeStaffDialog();
        }
    }

    /**
     * Acts at once rather than returning a listener: admins get the add-game choice, others the
     * become-staff prompt.
     */
    private void getOnClickListenerForSmallView(boolean memberIsTeamAdministrator) {
        if (memberIsTeamAdministrator) {
            showAddGameDialog();
        } else {
            showBecomeStaffDialog();
        }
    }

    private void showBecomeStaffDialog() {
        DialogInterface.OnClickListener becomeStaffListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // creating intent with extras
                Intent teamConnectIntent = new Intent(getContext(), TeamConnectRoleActivity.class);
                teamConnectIntent.putExtra("IS_MEMBER_ADMIN_INVITE", true);
                teamConnectIntent.putExtra("IS_REQUEST", true);
                // The request is made for role id 1 on this team; its result, code 5454, triggers
                // the team-info refresh in onActivityResult.
                teamConnectIntent.putExtra("ROLE_ID", 1L);
                teamConnectIntent.putExtra("TEAM", mTeamHeaderInfo);
                teamConnectIntent.putExtra("TEAM_ID", mTeamHeaderInfo.TeamID);

                startActivityForResult(teamConnectIntent, 5454);
            }
        };

        AndroidHelper.showDialogFragment(getContext(), becomeStaffListener, getString(R.string.become_staff_dialog),
                getString(R.string.to_perform_this_action_you_needs_to_become_staff_first),
                getString(R.string.become_staff), true);
    }

    private void showAddGameDialog() {
        CharSequence[] items = {getString(R.string.add_games_manually),
                getString(R.string.get_games_from_league_and_cup)};
        if (getContext() != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
            dialogBuilder.setTitle(getString(R.string.game_added));

            dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // The index follows the order of items: 0 is adding manually, 1 is importing
                    // from leagues and cups.
                    switch (item) {
                        case 0:
                            addGame();
                            break;
                        case 1:
                            showImportSeriesAndCups();
                            break;
                    }

                }
            });
            dialogBuilder.show();
        }
    }

    private void showImportSeriesAndCups() {
        Intent importSeriesAndCupsIntent = new Intent(getActivity(), ImportLeaguesActivity.class);
        importSeriesAndCupsIntent.putExtra("TEAM", mTeamHeaderInfo);
        // Request code 7312 flags the team activity for reload on RESULT_OK.
        startActivityForResult(importSeriesAndCupsIntent, 7312);
    }
}
