/*
 * Shows the member's teams in a sticky-header list and sends a tap to one of three flows,
 * depending on launch arguments: the fair-play card flow (PlayersFragment), the share flow
 * (general invite page) or the team page. onCreate asks DataManager for the teams with this
 * fragment as ResponseListener, and onResponse fills TeamsAdapter, switches the empty state and
 * footers, and may open a single team by itself. onFragmentShowing calls onCreate again outside
 * fair-play mode, so one-shot flags keep auto-launched screens from reopening. Results return
 * through onActivityResult under request codes 91, 482 and 2343, and role deletion goes through a
 * PromptDialogFragment whose positive click lands in onPositiveClicked.
 */
package com.zenberel.android.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import com.zenberel.android.R;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.graphics.drawable.CenteredTextDrawable;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity;
import com.zenberel.android.ui.activities.sharing.GeneralTeamShareActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectClubSearchActivity;
import com.zenberel.android.ui.fragments.dialogs.AlertDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.teamadmin.PlayersFragment;
import com.zenberel.android.ui.widget.EmptyStateImgButtonsView;
import com.zenberel.android.ui.widget.TeamListItemView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.ImageLoadingHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamRoleForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONObject;

/**
 * Acts both as the listener for team-list requests and as the target of the delete prompt, so
 * DataManager and PromptDialogFragment call straight back into this class.
 */
public class TeamAdminTeamSelectFragment extends ZenberelBaseFragment
        implements ResponseListener<List<TeamHeaderInfo>>,
        PromptDialogFragment.PromptDialogListener {


    /**
     * Argument key set by instantiateFragmentWithGreenCard and also passed on as an extra to the
     * club search activity, so the search screen gets the same fair-play mode.
     */
    private static final String INIT_WITH_GREEN_CARD = "INIT_WITH_GREEN_CARD";
    private EmptyStateImgButtonsView mEmptyStateWrapper;
    private ProgressBar mProgressBar;
    private TextView mEmptyView;
    private TeamsAdapter mAdapter;
    /**
     * Set whenever club search is launched; parseArguments checks it so INIT_WITH_ADD opens search
     * only once even though onCreate can run again.
     */
    private boolean mHasShownSearch = false;
    private boolean mHasShownGeneralSharePage = false;
    private boolean mHasShownCreateTeam = false;
    /**
     * True when the share flow opened the invite page for the only team; a successful result then
     * presses back as well, so the one-item list is skipped.
     */
    private boolean mOnlyFollowingOneTeam = false;
    /**
     * Last list received by onResponse, including any extra fair-play row; onCreateView reuses it
     * in fair-play mode so a rebuilt view shows teams at once.
     */
    private List<TeamHeaderInfo> mInitTeamAdminTeamSelect;
    @Inject
    DataManager mDataManager;
    @Inject
    @Named("persistent")
    ImageLoader mImageLoader;
    boolean hasShownAnimation = false;
    private StickyListHeadersListView mListView;
    /**
     * Set from INIT_WITH_GREEN_CARD: taps open PlayersFragment, an extra TeamID 0 row is appended,
     * row buttons are hidden and onDestroy finishes the host activity.
     */
    private boolean isFairPlayCard;
    private long mMemberID;
    private boolean mIsShareTeam;
    private boolean mIsSelectTeam;
    private TeamListItemView mFooterAddFollowers;
    private TeamListItemView mFooterFindTeam;
    /**
     * Tracks whether both footers are in the list, so removeFooters acts only once per addFooters.
     */
    boolean hasAddedFooter = false;
    /**
     * Limits the select-mode automatic tap on a single team to one time.
     */
    private boolean mHasAutoOpenedSingleTeamPage;
    private View mEmptyFooterView;

    /**
     * Only the green-card flag is set; the other argument flags read false in parseArguments.
     */
    public static TeamAdminTeamSelectFragment instantiateFragmentWithGreenCard() {
        TeamAdminTeamSelectFragment fragment = new TeamAdminTeamSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(INIT_WITH_GREEN_CARD, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Scrolls back to the first row when the tab is selected again; does nothing before the view
     * exists.
     */
    @Override
    public void onReselect() {
        if (mListView != null) {
            mListView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A later call from onFragmentShowing sends another getMyTeams request, so the list is
        // fetched again each time the fragment shows outside fair-play mode.
        setHasOptionsMenu(true);
        mMemberID = getMember().MemberID;
        mDataManager.getMyTeams(this);
        parseArguments();
    }

    /**
     * Reads nothing when no activity is attached, leaving the flags as they were. INIT_WITH_ADD
     * wins over INIT_WITH_CREATE_TEAM, and the create-team check runs at most once because
     * mHasShownCreateTeam is set whether or not that argument was present.
     */
    private void parseArguments() {
        Activity activity = getActivity();
        if (activity != null) {
            Bundle args = getArguments();
            boolean initWithAdd = false;
            boolean initWithCreateTeam = false;

            // After search has been shown, INIT_WITH_ADD is ignored, so repeated onCreate calls do
            // not reopen it.
            if (!mHasShownSearch && args != null) {
                initWithAdd = args.getBoolean("INIT_WITH_ADD", false);
            }

            if (args != null) {
                isFairPlayCard = args.getBoolean(INIT_WITH_GREEN_CARD);
                mIsShareTeam = args.getBoolean("IS_SHARE_TEAM");
                mIsSelectTeam = args.getBoolean("IS_SELECT_TEAM");
                initWithCreateTeam = args.getBoolean("INIT_WITH_CREATE_TEAM", false);
            }

            if (initWithAdd) {
                showTeamConnect();
            } else if(!mHasShownCreateTeam) {
                if(initWithCreateTeam)
                    showTeamConnectWithAddTeam();
                mHasShownCreateTeam = true;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is not treated as showing here; hide and show changes reach
        // onFragmentShowing through onHiddenChanged instead.
        if (!isHidden()) {
            onFragmentShowing();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onFragmentNotShowing();
        } else {
            onFragmentShowing();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Title choice: share mode without select mode gets select_team_title and records an
     * invite-page view; otherwise setTitle picks select_a_team for fair-play or select mode and
     * my_teams_title for the rest. Example: share and select both true takes the else branch,
     * setTitle(true), so select_a_team.
     */
    private void onFragmentShowing() {
        if (mIsShareTeam && !mIsSelectTeam) {
            getActivity().setTitle(R.string.select_team_title);
            getTracker().viewedGeneralInvitePage();
        } else {
            setTitle(isFairPlayCard || mIsSelectTeam);
        }

        // Outside fair-play mode this re-reads the arguments and requests the teams again.
        if (!isFairPlayCard) {
            onCreate(null);
        }

        if(getActivity() instanceof FrontPageActivity) {
            ((FrontPageActivity) getActivity()).openBottomNav();
            ((FrontPageActivity) getActivity()).setSelectedTabBottomNav(2);
        }
    }

    /**
     * In fair-play mode the host activity is finished together with this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Activity activity = getActivity();

        if (isFairPlayCard && activity != null) {
            activity.finish();
        }
    }

    private void onFragmentNotShowing() {
    }

    private void setTitle(boolean isFairPlay) {
        Activity activity = getActivity();
        if (activity != null) {
            if (isFairPlay) {
                getActivity().setTitle(R.string.select_a_team);
            } else {
                getActivity().setTitle(R.string.my_teams_title);
            }
        }
    }

    @Override
    protected String getScreenName() {
        return getScreenNameByClassName();
    }

    /**
     * No-op unless footers were added; clears the flag so addFooters can add them again.
     */
    private void removeFooters(StickyListHeadersListView listView) {

        if(!hasAddedFooter)
            return;

        listView.removeFooterView(mFooterAddFollowers);
        listView.removeFooterView(mFooterFindTeam);
        hasAddedFooter = false;
    }

    /**
     * Removes any earlier footers first so repeated responses do not stack duplicates, then builds
     * new views each time. The find-team footer opens club search and the add-followers footer
     * opens GeneralTeamShareActivity.
     */
    private void addFooters(StickyListHeadersListView listView) {
        removeFooters(listView);
        hasAddedFooter = true;

        mFooterFindTeam = new TeamListItemView(getContext());
        mFooterFindTeam.setStyle(1); // Footer
        mFooterFindTeam.setText(getResources().getString(R.string.find_team_footer));
        mFooterFindTeam.setDetailedText(getResources().getString(R.string.find_team_footer_details));
        mFooterFindTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTeamConnect();
            }
        });
        mFooterFindTeam.hideButtons();

        mFooterAddFollowers = new TeamListItemView(getContext());
        mFooterAddFollowers.setStyle(2); // Footer 2
        mFooterAddFollowers.setText(getResources().getString(R.string.add_followers_footer));
        mFooterAddFollowers.setDetailedText(getResources().getString(R.string.add_followers_footer_details));
        mFooterAddFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GeneralTeamShareActivity.class);
                startActivity(intent);
            }
        });
        mFooterAddFollowers.hideButtons();

        // Added in this order, so the find-team footer sits above the add-followers footer.
        listView.addFooterView(mFooterFindTeam);
        listView.addFooterView(mFooterAddFollowers);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.fragment_team_admin_team_select_2, container, false);
        mListView = (StickyListHeadersListView) root.findViewById(R.id.team_admin_team_select_list_view);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        // Inflated with the list as parent only for layout params; attachToRoot is false, so it is
        // not added here.
        mEmptyFooterView = inflater.inflate(R.layout.fragment_team_admin_team_select, mListView, false);

        mEmptyStateWrapper = (EmptyStateImgButtonsView) root.findViewById(R.id.team_admin_team_select_empty_state_wrapper);
        // Makes the inner view of the empty state fill its wrapper.
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyStateWrapper.findViewById(R.id.team_admin_team_select_fragment_view).setLayoutParams(params);
        mEmptyView = (TextView) root.findViewById(R.id.team_admin_team_select_empty_view);
        mEmptyView.setTypeface(TextFormattingHelper.getSportTextTypeface());
        mEmptyStateWrapper.setSubTitle(getResources().getString(R.string.empty_state_subtitle));
        mEmptyStateWrapper.setBtn1Text(getResources().getString(R.string.empty_state_add_team));
        // Opens club search; onResponse replaces this listener in fair-play mode with one that
        // also records the selection.
        mEmptyStateWrapper.setClickListenerForBtn1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTeamConnect();
            }
        });
        mProgressBar = (ProgressBar) root.findViewById(R.id.team_admin_team_select_progress_bar);

        mAdapter = new TeamsAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeamHeaderInfo team = mAdapter.getItem(position);

                // getItem returns null for positions outside both adapter lists, so such taps are
                // ignored.
                if (team == null) {
                    return;
                }

                // The team list comes as one list, so each team tells whether the member is on it.
                boolean isTeamMember = team.MemberIsTeamMember;
                // Members with IsZenberelAdmin set are passed on as admins of every team.
                boolean isTeamAdmin = team.MemberIsTeamAdministrator || getMember().IsZenberelAdmin;

                // Share mode is checked first, then fair-play mode; only when neither is set does
                // the team page open.
                if (mIsShareTeam) {
                    showGeneralInvitePage(team.TeamID);
                } else if (isFairPlayCard) {
                    // TeamID 0 is the extra row appended by onResponse in fair-play mode; tapping
                    // it opens club search.
                    if (team.TeamID == 0) {
                        showTeamConnect();
                    } else {
                        FragmentManager manager = AndroidHelper.getFragmentManager(getActivity());
                        if (manager != null) {
                            PlayersFragment frag = PlayersFragment.newInstanceWithGreenCard(team);
                            FragmentTransaction fragmentTransaction = manager.beginTransaction();
                            fragmentTransaction.replace(R.id.container, frag, null);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            getTracker().fairPlayTeamSelected(0);
                        }
                    }
                } else {

                    Intent intent = new Intent(getActivity(), TeamActivity.class);
                    intent.putExtra("FROM", "General invite page");
                    intent.putExtra("TEAM", team);
                    intent.putExtra("IS_TEAM_MEMBER", isTeamMember);
                    intent.putExtra("IS_TEAM_ADMIN", isTeamAdmin);

                    // START_TAB is passed through, with -1 when the argument is absent.
                    if(getArguments() != null)
                        intent.putExtra("START_TAB", getArguments().getInt("START_TAB", -1));

                    // Request code 482; an OK result shows the magazine on FrontPageActivity or
                    // fetches the teams again.
                    startActivityForResult(intent, 482);
                }
            }
        });

        // Restores the last list when the view is rebuilt in fair-play mode, without waiting for a
        // new response.
        if (mInitTeamAdminTeamSelect != null && isFairPlayCard) {
            mProgressBar.setVisibility(View.GONE);
            mAdapter.setFollowerTeamRoles(mInitTeamAdminTeamSelect);
            mAdapter.notifyDataSetChanged();
        }

        return root;
    }

    /**
     * TeamID 0 is ignored, so the extra fair-play row never opens the invite page. Request code
     * 2343 is handled in onActivityResult.
     */
    private void showGeneralInvitePage(long teamID) {
        if (teamID != 0) {
            Intent intent = new Intent(getActivity(), TeamConnectRoleFinishedActivity.class);
            getTracker().clickedATeamOnGeneralInvitePage();
            intent.putExtra("FROM", "General invite page");
            intent.putExtra("TEAM_ID", teamID);
            intent.putExtra("IS_SHARE_TEAM", true);
            startActivityForResult(intent, 2343);
        }
    }

    /**
     * Both actions open club search and differ only in the button name they log.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_find_club: {
                showTeamConnect();
                logButtonTapped("other_team_button");
                return true;
            }
            //Show searchpage
            case R.id.action_add: {
                logButtonTapped("add");
                showTeamConnect();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result of the invite page opened by showGeneralInvitePage.
        if(resultCode == Activity.RESULT_OK && requestCode == 2343) {
            Activity activity = getActivity();

            if (activity != null) {
                // When the invite page opened by itself for the only team, this screen is left
                // too.
                if (mOnlyFollowingOneTeam) {
                    activity.onBackPressed();
                }
                if (activity instanceof FrontPageActivity) {
                    ((FrontPageActivity) activity).showMagazine();
                }

            }
        }

        // Results from the team page (482) and club search (91). A 2343 result also falls through
        // to the else below and is passed to super.
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == 482 || requestCode == 91)) {

            // After a team is registered through search, it opens straight away as member and
            // admin, with the role ID set to 1 on the received object.
            if(requestCode == 91 && data != null && data.hasExtra("REGISTERED_TEAM")) {
                TeamHeaderInfo team = (TeamHeaderInfo) data.getSerializableExtra("REGISTERED_TEAM");
                team.MemberTeamRoleID = 1;
                Intent intent = new Intent(getActivity(), TeamActivity.class);
                intent.putExtra("TEAM", team);
                intent.putExtra("IS_TEAM_MEMBER", true);
                intent.putExtra("IS_TEAM_ADMIN", true);
                startActivity(intent);
            } else {
                // Without a registered team, FrontPageActivity shows its magazine; any other host
                // fetches the teams again.
                if (getActivity() instanceof FrontPageActivity) {
                    ((FrontPageActivity) getActivity()).showMagazine();
                } else
                    mDataManager.getMyTeams(this);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Reports the failure and hides the progress bar so the screen does not stay loading.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
        mProgressBar.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(final List<TeamHeaderInfo> response) {
        hideProgressBar();
        // Responses that arrive after the fragment is detached are dropped.
        if (isAdded()) {
            if (response != null) {

                // Fair-play mode appends a TeamID 0 row to the response list itself, only when the
                // list is not empty, so an empty result still shows the empty state. Example: 3
                // teams give 4 rows, the last with TeamID 0.
                if(isFairPlayCard) {
                    TeamHeaderInfo spillsBarna = new TeamHeaderInfo();
                    spillsBarna.TeamID = 0;
                    spillsBarna.ClubName = getString(R.string.fair_play_other_team);
                    spillsBarna.MemberTeamRoleName = getString(R.string.fair_play_other_team_details);
                    if(response.size() != 0) {
                        response.add(response.size(), spillsBarna);
                    }
                }

                // The adapter and mInitTeamAdminTeamSelect hold the same list object.
                mAdapter.setFollowerTeamRoles(response);
                mInitTeamAdminTeamSelect = response;

                try {
                    JSONObject data = new JSONObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mAdapter.notifyDataSetChanged();
                // In fair-play mode the empty state shows the other-team texts, and its button
                // records the selection before opening search.
                if (isFairPlayCard) {

                    mEmptyStateWrapper.setSubTitle(getString(R.string.fair_play_other_team) + "\n" + getString(R.string.fair_play_other_team_details));
                    mEmptyStateWrapper.setClickListenerForBtn1(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getTracker().fairPlayTeamSelected(1);
                            showTeamConnect();
                        }
                    });
                }

                // Share mode with exactly one row opens the invite page for it once; the count
                // includes both adapter lists.
                if(mIsShareTeam && mAdapter.getCount() == 1 && !mHasShownGeneralSharePage) {
                    mOnlyFollowingOneTeam = true;
                    showGeneralInvitePage(mAdapter.getItem(0).TeamID);
                    mHasShownGeneralSharePage = true;
                }

                // Select mode with exactly one row simulates a tap on position 0, which runs the
                // item click listener; the flag is set first, so this happens once.
                if(mIsSelectTeam && mAdapter.getCount() == 1 && !mHasAutoOpenedSingleTeamPage) {
                    mHasAutoOpenedSingleTeamPage = true;
                    mListView.performItemClick(mListView.getChildAt(0), 0, mListView.getAdapter().getItemId(0));

                }
            }

            // A null or empty response shows the empty state and drops the footers; footers are
            // added only in plain my-teams mode.
            if (response == null || response.size() == 0) {
                mEmptyStateWrapper.setVisibility(View.VISIBLE);
                removeFooters(mListView);
            } else {
                mEmptyStateWrapper.setVisibility(View.GONE);
                if(!isFairPlayCard && !mIsShareTeam && !mIsSelectTeam)
                    addFooters(mListView);
            }
        }
    }

    private void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The tag matches the one used by showDeletePrompt, and the bundle holds the chosen role under
     * TEAM. On success a toast appears and the teams are fetched again; a false response is
     * reported as a failure with an empty VolleyError.
     */
    @Override
    public void onPositiveClicked(String tag, Bundle bundle) {
        if (tag.equals("DELETE_TEAM_CONNECTION_PROMPT")) {
            TeamRoleForSelectList team = (TeamRoleForSelectList) bundle.getSerializable("TEAM");

            if (team != null) {
                mDataManager.deleteMemberTeamRole(team.MemberTeamRoleID, new ResponseListener<Boolean>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.defaultDataFetchFailed(TeamAdminTeamSelectFragment.this, error);
                    }

                    @Override
                    public void onResponse(Boolean response) {
                        if (response) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.team_removed, Toast.LENGTH_SHORT).show();
                            }
                            mDataManager.getMyTeams(TeamAdminTeamSelectFragment.this);
                        } else {
                            ErrorHelper.defaultDataFetchFailed(TeamAdminTeamSelectFragment.this, new VolleyError());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_team_select, menu);
    }

    @Override
    public void onNegativeClicked(String tag, Bundle bundle) {
        //We're not using it
    }

    /**
     * Adapter positions run through the member list first, then the follower list, and the
     * fragment only sets the follower list. Example: 2 member rows and 3 follower rows give a
     * count of 5, with positions 0 and 1 as members.
     */
    private class TeamsAdapter extends BaseAdapter implements
            StickyListHeadersAdapter {
        private final LayoutInflater mInflater;
        private List<TeamHeaderInfo> mMemberTeamRoles = new ArrayList<>();
        private List<TeamHeaderInfo> mFollowerTeamRoles = new ArrayList<>();
        /**
         * Uses the injected persistent ImageLoader for club logos and team banners.
         */
        private ImageLoadingHelper imageLoadingHelper = new ImageLoadingHelper(mImageLoader);

        TeamsAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        List<TeamHeaderInfo> getMemberTeamRoles() {
            return mMemberTeamRoles;
        }

        /**
         * Keeps the list reference as given; changes to that list show after notifyDataSetChanged.
         */
        void setFollowerTeamRoles(List<TeamHeaderInfo> followerTeamRoles) {
            mFollowerTeamRoles = followerTeamRoles;
        }

        @Override
        public int getCount() {
            return mMemberTeamRoles.size() + mFollowerTeamRoles.size();
        }

        /**
         * Example with 2 member rows and 3 follower rows: position 3 gives follower index 1, and
         * position 5 is out of range, so null is returned.
         */
        @Override
        public TeamHeaderInfo getItem(int position) {
            try {
                if (position < mMemberTeamRoles.size()) {
                    return mMemberTeamRoles.get(position);
                } else {
                    return mFollowerTeamRoles.get(position - mMemberTeamRoles.size());
                }
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }

        /**
         * The ID is the row's MemberTeamRoleID; onResponse passes it to performItemClick.
         */
        @Override
        public long getItemId(int position) {
            return getItem(position).MemberTeamRoleID;
        }

        /**
         * Reuses convertView as a TeamListItemView. The club logo falls back to a text drawable,
         * and the banner shows only when flagged, with a URL, and outside share and select modes.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final TeamHeaderInfo team = getItem(position);
            TeamListItemView view;

            if (convertView == null) {
                view = new TeamListItemView(getActivity());
            } else {
                view = (TeamListItemView) convertView;
            }

            if(!TextUtils.isEmpty(team.ClubLogoURL)) {
                view.setClubImageUrl(team.ClubLogoURL, imageLoadingHelper);
            } else {
                view.setClubImageDrawable(new CenteredTextDrawable("EMPTY"));
            }

            if (team.TeamBanner != null && team.HasTeamBanner && !TextUtils.isEmpty(team.TeamBanner.PictureURL) && !mIsShareTeam && !mIsSelectTeam) {
                view.setTeamImageUrl(team.TeamBanner, imageLoadingHelper);
            } else {
                view.hideImage();
            }

            view.setText(team.ClubName);

            view.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(team.Name, team.SportName));

            view.setText3(team.MemberTeamRoleName);
            // The follower count is turned into a string and put into the followers_count format.
            view.setText4(String.format(getString(R.string.followers_count), String.valueOf(team.NumberOfFollowers)));

            // The overflow menu and club button exist only in plain my-teams mode; the other modes
            // hide them.
            if (!isFairPlayCard && !mIsShareTeam && !mIsSelectTeam) {
                view.setClickListenerForOverflowBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showContextMenu(v, team);
                    }
                });

                view.setClickListenerForClubBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext().getApplicationContext(), ClubActivity.class);
                        intent.putExtra("CLUB_ID", team.ClubID);
                        startActivity(intent);
                    }
                });
            } else {
                view.hideButtons();
            }

            return view;
        }

        private void showContextMenu(View v, final TeamHeaderInfo info) {
            PopupMenu popup = new PopupMenu(getContext(), v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_team_select_popup, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_delete) {
                        showSelectRoleToDelete(info);
                    }

                    return true;
                }
            });

            popup.show();
        }

        /**
         * Does nothing without a roles list. A single role goes straight to the delete prompt;
         * with several, a list dialog is shown and the tapped index picks the role.
         */
        private void showSelectRoleToDelete(final TeamHeaderInfo info) {
            if (info.MemberteamRoles == null) {
                return;
            }

            if (info.MemberteamRoles.size() < 2) {
                showDeletePrompt(info.MemberteamRoles.get(0));
            } else {

                AlertDialogFragment alert = AlertDialogFragment.make(R.string.remove_team_select_role, R.string.cancel_button);
                CharSequence[] items = new CharSequence[info.MemberteamRoles.size()];
                int x = 0;
                for (TeamRoleForSelectList role : info.MemberteamRoles) {
                    items[x++] = role.TeamRoleName;
                }
                alert.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDeletePrompt(info.MemberteamRoles.get(which));
                    }
                });
                alert.show(getActivity().getSupportFragmentManager(), "TEAM_ROLE");
            }
        }

        /**
         * The target fragment is set so the prompt calls back into onPositiveClicked, and the tag
         * is the one that method checks.
         */
        private void showDeletePrompt(TeamRoleForSelectList role) {
            FragmentManager manager = AndroidHelper.getFragmentManager(getActivity());
            if (manager != null) {
                Bundle args = new Bundle();
                args.putSerializable("TEAM", role);
                DialogFragment prompt = PromptDialogFragment.make(args,
                        R.string.remove_team_title,
                        R.string.remove_team_message,
                        R.string.delete_button,
                        R.string.cancel_button);
                prompt.setTargetFragment(TeamAdminTeamSelectFragment.this, 0);
                prompt.show(manager, "DELETE_TEAM_CONNECTION_PROMPT");
            }
        }

        /**
         * The header text is chosen by section and then hidden, so sections never show a visible
         * label.
         */
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                convertView = mInflater.inflate(R.layout.fragment_team_admin_team_select_3, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.team_admin_team_select_text);
                convertView.findViewById(R.id.team_admin_team_select_team_admin_team_select_fragment_view).setVisibility(View.GONE);
                convertView.findViewById(R.id.team_admin_team_select_team_admin_team_select_fragment_view_2).setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            if (getHeaderId(position) == 0) {
                holder.text.setText(R.string.team_select_header_member);
            } else if (getHeaderId(position) == 1) {
                holder.text.setText(R.string.team_select_header_following);
            }

            holder.text.setVisibility(View.GONE); // Hiding header

            return convertView;
        }

        /**
         * Returns 0 for member positions and 1 for all others; with an empty member list every row
         * is 1, giving one section.
         */
        @Override
        public long getHeaderId(int position) {

            if (mMemberTeamRoles != null) {
                if (position < mMemberTeamRoles.size()) {
                    return 0;
                }
            }

            return 1;
        }

        class HeaderViewHolder {
            TextView text;
        }
    }

    /**
     * Request code 91; passes the fair-play flag and marks search as shown so INIT_WITH_ADD is not
     * acted on again.
     */
    private void showTeamConnect() {
        Intent intent = new Intent(getActivity(), TeamConnectClubSearchActivity.class);
        intent.putExtra(INIT_WITH_GREEN_CARD, isFairPlayCard);
        intent.putExtra("INIT_WITH_ADD", true);
        startActivityForResult(intent, 91);
        mHasShownSearch = true;
    }

    /**
     * Same as showTeamConnect, but asks search to start at team creation.
     */
    private void showTeamConnectWithAddTeam() {
        Intent intent = new Intent(getActivity(), TeamConnectClubSearchActivity.class);
        intent.putExtra(INIT_WITH_GREEN_CARD, isFairPlayCard);
        intent.putExtra("INIT_WITH_CREATE_TEAM", true);
        startActivityForResult(intent, 91);
        mHasShownSearch = true;
    }
}
