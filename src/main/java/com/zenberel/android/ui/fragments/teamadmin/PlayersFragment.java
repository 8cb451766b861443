/*
 * Shows a team's players for team administration, in one of three modes chosen from the fragment
 * arguments. The modes are the normal roster, a fair-play card flow where picking a player opens
 * that player's games, and a fair-play card flow tied to a game where picking a player opens card
 * registration with an already validated card number. onCreate and onCreateView read the
 * arguments, mDataManager.initPlayersAdminVC loads the list with this fragment as the callback,
 * and viewForItem builds each row from the player's status, account link and the member's admin
 * access. Actions start other activities with request codes, and onActivityResult turns a
 * RESULT_OK for any of those codes into a refresh flag on the host activity and a list reload.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.interfaces.InviteHeaderForList;
import com.zenberel.android.models.Player;
import com.zenberel.android.ui.activities.ClubPlayerSelectActivity;
import com.zenberel.android.ui.activities.InvitePlayerOrStaffActivity;
import com.zenberel.android.ui.activities.PlayerGuardianAddEditActivity;
import com.zenberel.android.ui.activities.TeamMemberInviteActivity;
import com.zenberel.android.ui.activities.TeamPlayerAddEditActivity;
import com.zenberel.android.ui.activities.TeamPlayerShowActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.fairplaycard.RegisterFairPlayCardFragment;
import com.zenberel.android.ui.fragments.fairplaycard.ValidateFairPlayCardFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndButtonAndOverflowButton;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

/**
 * Rows are PlayerForSelectList items supplied through the base list fragment; the
 * InviteHeaderForList callbacks at the bottom let InviteHeaderHelper place small, medium or big
 * invite views around the list.
 */
public class PlayersFragment extends BaseTeamAdminListFragment<PlayerForSelectList> implements InviteHeaderForList {
    /**
     * Shown only while a delete request is running; the delete prompt's positive handler creates
     * it and mDeletePlayerResponseListener dismisses it on both success and error.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Keeps the invite view returned by InviteHeaderHelper so the next addInviteViewToList call
     * can hand the current one back.
     */
    private View mInviteView;
    /**
     * Assigned only in the normal roster branch of onCreateView, so in both fair-play modes it
     * stays null when passed to InviteHeaderHelper.
     */
    private View mEmptyFloatingActionButtonFooterView;
    /**
     * Looked up from the inflated layout in onCreateView; it stays null if the base class returned
     * no view.
     */
    private View mInviteViewBig;

    /**
     * Shared by the plain and notification factories, which store only TEAM, unlike the fair-play
     * factories that also store the member and admin flags.
     */
    private static Bundle getBundle(TeamHeaderInfo team) {
        Bundle args = new Bundle();
        args.putSerializable("TEAM", team);
        return args;
    }

    public static PlayersFragment newInstance(TeamHeaderInfo team) {
        PlayersFragment fragment = new PlayersFragment();
        Bundle args = getBundle(team);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Game the fair-play flow belongs to, read from GAME_ID in onCreateView; getLong yields 0 when
     * the argument is missing, and that value is passed on to ValidateFairPlayCardFragment and
     * RegisterFairPlayCardFragment.
     */
    private long mGameID;

    /**
     * FROM_NOTIFICATIONS makes onCreate request fresh team header info, which replaces
     * mTeamHeaderInfo when it arrives.
     */
    public static PlayersFragment newInstanceViaMemberNotificationsFragment(TeamHeaderInfo team) {
        PlayersFragment fragment = new PlayersFragment();
        Bundle args = getBundle(team);
        args.putBoolean("FROM_NOTIFICATIONS", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * INIT_WITH_GREEN_CARD switches the title, hides invite and overflow controls in rows, and
     * makes a row tap open GamesFragment for the chosen player.
     */
    public static PlayersFragment newInstanceWithGreenCard(TeamHeaderInfo team) {
        PlayersFragment fragment = new PlayersFragment();
        Bundle args = new Bundle();
        args.putBoolean("INIT_WITH_GREEN_CARD", true);
        args.putSerializable("TEAM", team);
        args.putBoolean("IS_TEAM_MEMBER", team.MemberIsTeamMember);
        args.putBoolean("IS_TEAM_ADMIN", team.MemberIsTeamAdministrator);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstanceWithGreenCard plus a game ID and a validated card number; a non-null
     * number makes onCreateView pick the from-game setup, where a row tap goes straight to
     * RegisterFairPlayCardFragment.
     */
    public static PlayersFragment newInstanceWithFairPlayCardAndFairPlayNumber(TeamHeaderInfo team, String fairPlayCardNumber, long gameID) {
        PlayersFragment fragment = new PlayersFragment();
        Bundle args = new Bundle();
        args.putLong("GAME_ID", gameID);
        args.putString("VALIDATED_FAIR_PLAY_NUMBER", fairPlayCardNumber);
        args.putBoolean("INIT_WITH_GREEN_CARD", true);
        args.putSerializable("TEAM", team);
        args.putBoolean("IS_TEAM_MEMBER", team.MemberIsTeamMember);
        args.putBoolean("IS_TEAM_ADMIN", team.MemberIsTeamAdministrator);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mMemberHasAdminAccess, mTeamHeaderInfo and mDataManager are inherited from the base
        // class and are read right after this call, so it must run first.
        super.onCreate(savedInstanceState);

        boolean fromMemberNotificationsFragment = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromMemberNotificationsFragment = bundle.getBoolean("FROM_NOTIFICATIONS", false);
            // isGreenCard is the mode flag read later by viewForItem, setTitle,
            // onCreateOptionsMenu and onOptionsItemSelected; it stays false when there are no
            // arguments.
            isGreenCard = bundle.getBoolean("INIT_WITH_GREEN_CARD", false);
        }

        // Only members with admin access get an options menu, so onCreateOptionsMenu and its
        // button animation run only for them.
        setHasOptionsMenu(mMemberHasAdminAccess);

        setTitle(isGreenCard);
        // Starts loading the players with this fragment as the receiver; the same call is repeated
        // after a successful result or a deletion to refresh the list.
        mDataManager.initPlayersAdminVC(mTeamHeaderInfo.TeamID, this);
        if (fromMemberNotificationsFragment) {
            // The reply only replaces mTeamHeaderInfo; the load started above keeps using the
            // TeamID it was given.
            mDataManager.getTeamHeaderInfo(mTeamHeaderInfo.TeamID, mTeamHeaderInfoResponseListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewResource(R.layout.player_list_fragment_layout);

        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // Binds the @BindView fields, such as mWrapper, to the view the base class returned.
            ButterKnife.bind(this, view);
            mInviteViewBig = view.findViewById(R.id.inviteViewBig);
        }

        boolean initWithGreenCard = false;
        String validatedFairPlayCardNumber = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            initWithGreenCard = bundle.getBoolean("INIT_WITH_GREEN_CARD");
            // GAME_ID becomes 0 and the card number null when the arguments lack them.
            mGameID = bundle.getLong("GAME_ID");
            validatedFairPlayCardNumber = bundle.getString("VALIDATED_FAIR_PLAY_NUMBER", null);
        }

        // Only admins of a volleyball team get the extra lineup matrix button.
        if (mMemberHasAdminAccess && mTeamHeaderInfo.SportID == Sport.Volleyball.getValue()) {
            initVolleyballLayout(view);
        }

        // In normal mode an admin's row tap opens the player details; the fair-play setups below
        // install their own item listeners instead.
        if (mMemberHasAdminAccess && !initWithGreenCard) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // ListView positions include header rows, so the header count is subtracted to
                    // index the adapter; with one invite header the first player sits at position
                    // 1 and maps to item 0.
                    PlayerForSelectList player = mAdapter.getItem(position - mListView.getHeaderViewsCount());
                    showPlayerDetails(player);
                }
            });
        }

        // The validated number is checked before the green card flag because the from-game factory
        // sets both; only the normal branch wires the floating action button and the empty-state
        // footer.
        if (validatedFairPlayCardNumber != null) {
            setupRegisterFairPlayCardViewsFromGame(inflater, validatedFairPlayCardNumber);
        } else if (initWithGreenCard) {
            setupRegisterFairPlayCardViews(inflater);
        } else {
            initFloatingActionButton(view, false);
            mEmptyText.setText(R.string.empty_players);
            mEmptyFloatingActionButtonFooterView = inflater.inflate(R.layout.empty_floating_action_button_footer_view, mListView, false);
            // Added without data and as not selectable, so tapping the footer never reaches the
            // item click listener.
            mListView.addFooterView(mEmptyFloatingActionButtonFooterView, null, false);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applied on every resume so the activity title matches this mode again when the
        // fragment comes back into view.
        setTitle(isGreenCard);
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, final PlayerForSelectList item) {
        final ZenberelListItemWithImageAndButtonAndOverflowButton listItemView;

        final boolean playerHasNotYetAcceptedInvite = (item.Status == 1 && !isGreenCard);
        if (playerHasNotYetAcceptedInvite) {
            listItemView = getRequestPlayerRequestView(item);
        } else {
            // The second argument is true once the player has been invited at least once.
            listItemView = new ZenberelListItemWithImageAndButtonAndOverflowButton(getActivity(), item.NumberOfTimesInvited > 0);
            Context context = getContext();
            if (context != null) {
                listItemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            }
            listItemView.setIsRequestView(false);
            setViewFields(item, listItemView);
            // A MemberID of 0 means no member account is linked; only such rows can get the invite
            // button.
            boolean memberHasVerifiedAccount = item.MemberID != 0l;

            // Reset first so the button stays hidden and inert unless the checks below turn it on.
            listItemView.rightView.setVisibility(View.GONE);
            listItemView.rightView.setOnClickListener(null);
            if (!memberHasVerifiedAccount && !isGreenCard) {
                listItemView.rightView.setVisibility(View.VISIBLE);
                // Shows Invite while NumberOfTimesInvited is 0 and Invited afterwards; with a
                // count of 2 the label reads Invited and a tap still starts another invite.
                listItemView.rightView.setText(item.NumberOfTimesInvited == 0 ? R.string.invite : R.string.invited);
                // Non-admins open the general invite screen, while admins open
                // TeamMemberInviteActivity for this specific player with request code 1.
                if (!mMemberHasAdminAccess) {
                    listItemView.rightView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logButtonTapped("playerinvite");
                            invitePlayer();
                        }
                    });
                } else {
                    // Member has admin access
                    listItemView.rightView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logButtonTapped("playerinvite");
                            sendInviteToPlayer(item);
                        }
                    });
                }
                // Not focusable so the row itself can still take clicks while it holds a button.
                listItemView.rightView.setFocusable(false);
            }

            // The overflow menu is offered only to admins, in normal mode, on rows that are not
            // pending.
            if (mMemberHasAdminAccess && (item.Status != 1) && !isGreenCard) {
                listItemView.overFlow.setVisibility(View.VISIBLE);
                listItemView.overFlow.setAlpha(0.87f);
                listItemView.overFlow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayersFragment.this.showContextMenu(v, item);
                    }
                });

                // Enable show player details
                if (mMemberHasAdminAccess && !isGreenCard) {
                    // Opens TeamPlayerShowActivity with request code 33, so a RESULT_OK from it
                    // reloads the list.
                    listItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPlayerDetails(item);
                        }
                    });
                }
            } else {
                // INVISIBLE alone would keep the button's space, so its width is set to 0 and a
                // layout pass requested to collapse the slot.
                listItemView.overFlow.setVisibility(View.INVISIBLE);
                listItemView.overFlow.getLayoutParams().width = 0;
                listItemView.overFlow.requestLayout();
            }
        }
        return listItemView;
    }

    /**
     * Pending row: a fixed, non-clickable pending label on the right, a hidden overflow button
     * that keeps its space, and a row tap that opens the details with MEMBER_NOT_VERIFIED.
     */
    @NonNull
    private ZenberelListItemWithImageAndButtonAndOverflowButton getRequestPlayerRequestView(final PlayerForSelectList item) {
        final ZenberelListItemWithImageAndButtonAndOverflowButton listItemView;
        // Passed false regardless of NumberOfTimesInvited, unlike the regular rows built in
        // viewForItem.
        listItemView = new ZenberelListItemWithImageAndButtonAndOverflowButton(getActivity(), false);
        listItemView.setIsRequestView(true);

        // Request rows show a non-clickable status label on the right
        listItemView.rightView.setVisibility(View.VISIBLE);
        listItemView.rightView.setText(R.string.pending);
        listItemView.rightView.setFocusable(false);
        listItemView.rightView.setClickable(false);

        setViewFields(item, listItemView);
        listItemView.overFlow.setVisibility(View.INVISIBLE);
        listItemView.rightView.setVisibility(View.VISIBLE);

        listItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlayerDetailsPlayerNotYetAccepted(item);
            }
        });
        return listItemView;
    }

    /**
     * Fair-play mode without a game: a row tap moves on to choosing a game for that player, while
     * tapping the empty text or the footer opens card validation for a player who is not in the
     * list.
     */
    @SuppressLint("SetTextI18n")
    private void setupRegisterFairPlayCardViews(LayoutInflater inflater) {
        mEmptyText.setText(getString(R.string.fairplaycards_click_add_player) + "\n" + getString(R.string.or));
        mEmptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startValidateFairPlayCardFragment();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentManager manager = getFragmentManager();
                if (manager != null) {
                    getTracker().fairPlayPlayerSelected(true);
                    PlayerForSelectList player = mAdapter.getItem(position);
                    // Replace plus addToBackStack lets Back return to this list from the games
                    // screen.
                    Fragment fragment = GamesFragment.newInstanceWithGreenCard(mTeamHeaderInfo, player.PlayerID);
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.container, fragment, null);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });

        View footerView = getFooterView(inflater);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startValidateFairPlayCardFragment();
            }
        });
        mListView.addFooterView(footerView);
    }

    /**
     * Inflated with mListView as parent but not attached, so addFooterView can attach it; the
     * title and subtitle repeat the empty text's prompt.
     */
    private View getFooterView(LayoutInflater inflater) {
        View footerView = inflater.inflate(R.layout.empty_footer_view_register_fair_play_card, mListView, false);
        TextView title = (TextView)footerView.findViewById(R.id.empty_title_text_view);
        TextView subtitle = (TextView)footerView.findViewById(R.id.empty_subtitle_text_view);
        title.setText(R.string.fairplaycards_click_add_player);
        subtitle.setText(R.string.or);
        return footerView;
    }

    /**
     * Records a player-not-found event and opens card validation with mGameID, which is 0 when no
     * GAME_ID argument was given.
     */
    private void startValidateFairPlayCardFragment() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            getTracker().fairPlayPlayerNotFound();
            Fragment fragment = ValidateFairPlayCardFragment.getInstance(mTeamHeaderInfo, mGameID);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment, null);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * From-game mode: a row tap opens registration with the game, the player, the team and the
     * validated number, while the empty text and footer open TeamPlayerAddEditActivity so a
     * missing player can be created first.
     */
    @SuppressLint("SetTextI18n")
    private void setupRegisterFairPlayCardViewsFromGame(LayoutInflater inflater, final String validatedFairPlayCardNumber) {
        mEmptyText.setText(getString(R.string.fairplaycards_click_add_player) + "\n" + getString(R.string.or));
        mEmptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAddPlayerActivity();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentManager manager = getFragmentManager();
                if (manager != null) {
                    getTracker().fairPlayPlayerSelected(true);
                    PlayerForSelectList player = mAdapter.getItem(position);
                    // The card number captured from the arguments is handed on, so the
                    // registration screen does not ask for it again.
                    Fragment fragment = RegisterFairPlayCardFragment.instantiateFragmentFromGame(
                            mGameID,
                            player.PlayerID,
                            mTeamHeaderInfo,
                            validatedFairPlayCardNumber
                    );
                    FragmentTransaction transaction = PlayersFragment.this.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment, null);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });
        View footerView = getFooterView(inflater);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAddPlayerActivity();
            }
        });
        mListView.addFooterView(footerView);
    }

    /**
     * Uses request code 46 like showAddTeamPlayer, so a saved player reloads the list; unlike it,
     * it logs a player-not-found event and has no IsZenberelTeam check.
     */
    private void startAddPlayerActivity(){
        getTracker().fairPlayPlayerNotFound();
        Intent intent = new Intent(getActivity(), TeamPlayerAddEditActivity.class);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        startActivityForResult(intent, 46);
    }

    /**
     * With a null view nothing is set up and the button keeps its layout visibility; request code
     * 5489 is one of the codes that trigger a reload.
     */
    private void initVolleyballLayout(@Nullable View view) {
        if (view != null) {
            Button btnLineupMatrix = (Button) view.findViewById(R.id.btnLineupMatrix);
            btnLineupMatrix.setVisibility(View.VISIBLE);
            btnLineupMatrix.setText(R.string.matrix_btn_txt);
            btnLineupMatrix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Teams that are not IsZenberelTeam only get a toast instead of the matrix
                    // screen.
                    if (!mTeamHeaderInfo.IsZenberelTeam) {
                        showTeamNotActiveToast();
                    } else {
                        Intent matrixIntent = new Intent(getActivity(), ClubPlayerSelectActivity.class);
                        matrixIntent.putExtra("TEAM", mTeamHeaderInfo);
                        startActivityForResult(matrixIntent, 5489);
                    }
                }
            });
        }
    }

    /**
     * Nothing is set up when hideFloatingActionButton is true, and the only call passes false; the
     * button is assigned only when the view is non-null, and taps do nothing for non-admins.
     */
    private void initFloatingActionButton(@Nullable View view, boolean hideFloatingActionButton) {
        if (!hideFloatingActionButton) {
            if (view != null) {
                mFloatingActionButton = (FloatingActionButton)view.findViewById(R.id.fab);
            }
            mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mMemberHasAdminAccess) {
                        if (!mTeamHeaderInfo.IsZenberelTeam) {
                            showTeamNotActiveToast();
                        } else {
                            showAddTeamPlayer();
                        }
                    }
                }
            });
        }
    }

    /**
     * Every call passes isGreenCard; both fair-play modes show the create-card title and the
     * normal mode shows the players title.
     */
    private void setTitle(boolean initWithGreenCard) {
        Activity activity = getActivity();
        if (activity != null) {
            if (initWithGreenCard) {
                activity.setTitle(R.string.create_fairplay_card);
            } else {
                activity.setTitle(getString(R.string.players));
            }
        }
    }

    /**
     * Request code 33 is one of the codes whose RESULT_OK reloads the list.
     */
    private void showPlayerDetails(PlayerForSelectList playerForSelectList) {
        Intent intent = getPlayerDetailsIntent(playerForSelectList);
        startActivityForResult(intent, 33);
    }

    private Intent getPlayerDetailsIntent(PlayerForSelectList playerForSelectList) {
        Intent intent = new Intent(getActivity(), TeamPlayerShowActivity.class);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        intent.putExtra("PLAYER", playerForSelectList);

        return intent;
    }

    /**
     * Same intent and request code as showPlayerDetails plus the MEMBER_NOT_VERIFIED extra; only
     * pending rows call it.
     */
    private void showPlayerDetailsPlayerNotYetAccepted(PlayerForSelectList playerForSelectList) {
        Intent intent = getPlayerDetailsIntent(playerForSelectList);
        intent.putExtra("MEMBER_NOT_VERIFIED", true);
        startActivityForResult(intent, 33);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The animation runs only in normal admin mode, where initFloatingActionButton has
        // assigned mFloatingActionButton.
        if (mMemberHasAdminAccess && !isGreenCard) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fab_scale_animation);
            mFloatingActionButton.startAnimation(anim);
        }
    }

    private void showAddTeamPlayer() {
        logButtonTapped("addplayer");
        Intent intent = new Intent(getActivity(), TeamPlayerAddEditActivity.class);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        startActivityForResult(intent, 46);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_add_player acts only in fair-play mode and action_add_players only for admins;
        // both first check IsZenberelTeam. The fair-play branch does not return true, so it still
        // returns the result of super.onOptionsItemSelected.
        if (item.getItemId() == R.id.action_add_player && isGreenCard) {
            if (!mTeamHeaderInfo.IsZenberelTeam) {
                showTeamNotActiveToast();
            } else {
                showAddTeamPlayer();
            }
        } else if (item.getItemId() == R.id.action_add_players && mMemberHasAdminAccess) {
            if (!mTeamHeaderInfo.IsZenberelTeam) {
                showTeamNotActiveToast();
            } else {
                showAddTeamPlayer();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Request code shared by player edit and add-guardian, both started from the overflow menu.
     */
    private final int EDIT_PLAYER = 68;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes started here: 46 for adding or inviting, 33 for details, 1 for a single player
        // invite, 5489 for the matrix and EDIT_PLAYER for edits and guardians.
        boolean requestCodeHandled = requestCode == 46 ||
                requestCode == 33 ||
                requestCode == 1 ||
                requestCode == 5489 ||
                requestCode == EDIT_PLAYER;

        Activity activity = getActivity();
        final boolean okResponse = (resultCode == Activity.RESULT_OK);
        // For example, request 46 with RESULT_OK puts TEAM_NEEDS_REFRESH true on the host
        // activity's result, which the activity that started the host receives when it finishes,
        // and reloads this list; cancelled results and other codes go to super.
        if (okResponse && requestCodeHandled && activity != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("TEAM_NEEDS_REFRESH", true);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            mDataManager.initPlayersAdminVC(mTeamHeaderInfo.TeamID, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setViewFields(PlayerForSelectList item, ZenberelListItemWithImageAndButtonAndOverflowButton listItemView) {
        // The row title is the item's toString, with the position as detail text and the thumbnail
        // loaded through mImageLoader.
        listItemView.setText(item.toString());
        listItemView.setDetailedText(item.Position);
        listItemView.setImageUrl(item.ThumbnailURL, mImageLoader);
    }

    /* Overflow support */
    // These are for the context menu
    private Player mPlayer;
    /**
     * Stores only the PlayerID of the row whose overflow was opened; startEditActivity,
     * startAddPlayerGuardianActivity and the delete confirmation read mPlayer later, so opening
     * another row's menu replaces it.
     */
    private void showContextMenu(View view, PlayerForSelectList player) {
        mPlayer = new Player();
        mPlayer.PlayerID = player.PlayerID;

        PopupMenu popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.player_list_item_context_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.player_edit: {
                        startEditActivity();
                        break;
                    }
                    case R.id.player_delete: {
                        deletePlayer();
                        break;
                    }
                    case R.id.player_add_guardian: {
                        startAddPlayerGuardianActivity();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // Returns true for every item, unknown ones included, so the popup treats each
                // click as handled.
                return true;
            }
        });
        popup.show();
    }

    /**
     * Passes TEAM_ID as a boxed long rather than the TEAM object used by the edit screen, and uses
     * EDIT_PLAYER so a RESULT_OK reloads the list.
     */
    private void startAddPlayerGuardianActivity() {
        logButtonTapped("add");
        Intent intent = new Intent(getContext(), PlayerGuardianAddEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("PLAYER_ID", mPlayer.PlayerID);
        bundle.putBoolean("EDIT_MODE", false);
        bundle.putSerializable("TEAM_ID", mTeamHeaderInfo.TeamID);
        intent.putExtras(bundle);
        startActivityForResult(intent, EDIT_PLAYER);
    }

    /**
     * Opens the add/edit screen in edit mode for mPlayer with EDIT_PLAYER as the request code.
     */
    private void startEditActivity() {
        logButtonTapped("edit");
        Intent intent = new Intent(getContext(), TeamPlayerAddEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("PLAYER_ID", mPlayer.PlayerID);
        bundle.putBoolean("EDIT_MODE", true);
        bundle.putSerializable("TEAM", mTeamHeaderInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, EDIT_PLAYER);
    }

    /**
     * The prompt is shown under the tag DELETE_PLAYER_PROMPT, and the positive handler checks for
     * that same tag before deleting, so only this prompt triggers the request. Nothing happens
     * when no fragment manager is available.
     */
    private void deletePlayer() {
        FragmentManager manager = AndroidHelper.getFragmentManager(getActivity());
        if (manager != null) {
            logButtonTapped("delete");
            Bundle title = null;
            int message = R.string.player_record_delete_message;
            int positiveButton = R.string.ok_string;
            int negativeButton = R.string.cancel;
            PromptDialogFragment dialogFragment =
                    PromptDialogFragment.make(title, message, R.string.cant_undo, positiveButton, negativeButton);
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.setListener(new PromptDialogFragment.PromptDialogListener() {
                @Override
                public void onPositiveClicked(String fragmentTag, Bundle arguments) {
                    if (fragmentTag.equals("DELETE_PLAYER_PROMPT")) {
                        mDataManager.deletePlayer(mPlayer.PlayerID, mDeletePlayerResponseListener);

                        // The progress dialog appears right after the request starts and stays up
                        // until mDeletePlayerResponseListener dismisses it.
                        mProgressDialog = ProgressDialog.show(getActivity(), "" , getString(R.string.please_wait), true);
                    }
                }

                @Override
                public void onNegativeClicked(String fragmentTag, Bundle arguments) {
                }
            });
            dialogFragment.show(manager, "DELETE_PLAYER_PROMPT");
        }
    }

    /**
     * Opens the general invite screen with a label naming the row button as the source; request
     * code 46 reloads the list on RESULT_OK.
     */
    private void invitePlayer() {
        Intent intent = InvitePlayerOrStaffActivity.getInvitePlayerIntent(mTeamHeaderInfo, getActivity(),
                mTeamHeaderInfo.MemberIsTeamAdministrator, "invite button player list");
        startActivityForResult(intent, 46);
    }

    /**
     * Sends both the team ID and the full team along with the player; request code 1 is among the
     * codes that reload.
     */
    private void sendInviteToPlayer(PlayerForSelectList playerForSelectList) {
        Intent intent = new Intent(getActivity(), TeamMemberInviteActivity.class);
        intent.putExtra("TEAM_ID", mTeamHeaderInfo.TeamID);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        intent.putExtra("PLAYER", playerForSelectList);
        startActivityForResult(intent, 1);
    }

    /**
     * A true response shows success and reloads the list, false shows a failure toast, and an
     * error shows the default message; the progress dialog is dismissed in all three cases.
     */
    private final ResponseListener<Boolean> mDeletePlayerResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Boolean response) {
            mProgressDialog.dismiss();
            if (response) {
                Toast.makeText(getActivity(), R.string.player_delete_success, Toast.LENGTH_SHORT).show();
                mDataManager.initPlayersAdminVC(mTeamHeaderInfo.TeamID, PlayersFragment.this);
            } else {
                Toast.makeText(getActivity(), R.string.failed, Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    public void addInviteViewToList(long listCount) {
        // Passes the current invite views, footer, empty text and list count to
        // InviteHeaderHelper, and keeps the view it returns for the next call.
        InviteHeaderHelper helper = new InviteHeaderHelper(getActivity(), mListView, this, false, false);
        mInviteView = helper.getInviteView(listCount, mTeamHeaderInfo.GenderID, mAdapter, mListView, mInviteView, mEmptyFloatingActionButtonFooterView, mInviteViewBig, R.string.invite_player_or_staff, R.string.sport_players, R.string.invite_players_header, mEmptyText, getLayoutInflater(), R.layout.invite_view_invite_player_big);
    }

    /**
     * Small, medium and big invite views all open the same invite intent with code 46 and differ
     * only in the source label.
     */
    @Override
    public View.OnClickListener getOnClickListenerForSmallInviteView() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = InvitePlayerOrStaffActivity.getInvitePlayerIntent(mTeamHeaderInfo, getActivity(), mTeamHeaderInfo.MemberIsTeamAdministrator, "Small player button");
                startActivityForResult(intent, 46);
            }
        };
    }

    @Override
    public void getOnClickListenerForMediumInviteView(View inviteView, View view) {
        inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = InvitePlayerOrStaffActivity.getInvitePlayerIntent(mTeamHeaderInfo, getActivity(),
                        mTeamHeaderInfo.MemberIsTeamAdministrator, "Medium player button");
                startActivityForResult(intent, 46);
            }
        });
    }

    @Override
    public void getOnClickListenerForBigInviteView(View inviteView, View view) {
        inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = InvitePlayerOrStaffActivity.getInvitePlayerIntent(mTeamHeaderInfo, getActivity(),
                        mTeamHeaderInfo.MemberIsTeamAdministrator, "Big player button");
                startActivityForResult(intent, 46);
            }
        });
    }

    /**
     * Filled by ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.container)
    RelativeLayout mWrapper;
    /**
     * Assigned only in initFloatingActionButton, and only when the view is non-null.
     */
    private FloatingActionButton mFloatingActionButton;


    /**
     * Used only in the notifications path; the reply replaces the header whose IsZenberelTeam and
     * membership flags the click handlers read later, while an error leaves the header from the
     * arguments in place.
     */
    private final ResponseListener<TeamHeaderInfo> mTeamHeaderInfoResponseListener = new ResponseListener<TeamHeaderInfo>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
        }

        @Override
        public void onResponse(TeamHeaderInfo response) {
            mTeamHeaderInfo = response;
        }
    };
}
