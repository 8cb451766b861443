/*
 * Shows a club's teams in a filterable list and drives the create-team and team-connect flows that
 * start from it. onClubDataChanged keeps only teams flagged IsZenberelTeam, sorts them by name and
 * gives them to FilterableTeamHeaderInfoBaseAdapter; the adapter calls back into viewForItem to
 * draw each row. Gender and sport spinners are built from the host ClubActivity's InitClubTeams,
 * and together with the search text they feed filterResults, which loads the chosen IDs into the
 * adapter and then runs its filter. Creating a team chains activities by request code: 99
 * (add/edit) leads to 7 (role selection) and then on-boarding. Codes 8 and 77 cover opening a team
 * and connecting it to external league teams.
 */
package com.zenberel.android.ui.fragments.clubadmin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.interfaces.SetResultListener;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.activities.TeamAddEditActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectToExternalTeamsActivity;
import com.zenberel.android.ui.activities.teamonboarding.TeamOnBoardingActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.teamadmin.PlayersFragment;
import com.zenberel.android.ui.widget.FilterableTeamHeaderInfoBaseAdapter;
import com.zenberel.android.ui.widget.ListSpacingView;
import com.zenberel.android.ui.widget.SpinnerAdapterGenderForSelectList;
import com.zenberel.android.ui.widget.SpinnerAdapterSportForSelectList;
import com.zenberel.android.ui.widget.TeamListViewClub;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.ImageLoadingHelper;
import com.zenberel.android.utils.LoadingHelper;
import com.zenberel.android.utils.ScrollListenerHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ClubForSelectList;
import com.zenberel.android.viewmodels.ClubHeaderInfo;
import com.zenberel.android.viewmodels.GenderForSelectList;
import com.zenberel.android.viewmodels.InitClubTeams;
import com.zenberel.android.viewmodels.LeagueTeamConnectModel;
import com.zenberel.android.viewmodels.SportForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * One instance serves as the list's click handler, the target of the create-team prompt and the
 * row view provider of its own adapter.
 */
public class TeamsFragment extends BaseClubAdminFragment implements AdapterView.OnItemClickListener, PromptDialogFragment.PromptDialogListener,
        FilterableTeamHeaderInfoBaseAdapter.ViewProvider<TeamHeaderInfo> {
    /**
     * Set by TeamsFragment$$InjectAdapter, which assigns both fields and then runs the base
     * class's member injection.
     */
    @Inject DataManager mDataManager;
    @Inject ImageLoader mImageLoader;

    private View mRootView;
    private View.OnClickListener mAddTeamClickListener;
    private FilterableTeamHeaderInfoBaseAdapter mTeamsAdapter;
    private ListView mListView;
    private View mTopEmptyHeader;
    private TextView mEmptyText;
    private FrameLayout mFrameLayoutEmptyView;
    private FrameLayout mNoResultsWrapper;

    private View mSearchFilterContainer;
    private View mSearchFilterContainerWrapper;
    private SearchView mFilterSearchText;
    private Spinner mGenderSpinner, mSportSpinner;
    private SpinnerAdapterSportForSelectList mSportsSpinnerArrayAdapter;
    private SpinnerAdapterGenderForSelectList mGenderSpinnerArrayAdapter;
    /**
     * Holds the sport and gender choices from the host activity; it is null when the host is not a
     * ClubActivity, and then no spinner or search listener is installed.
     */
    private FilterData mFilterData;
    /**
     * These make each spinner skip its first selection event that carries a TextView row, so
     * filtering starts only on a later pick.
     */
    private boolean mFirsTimeSelectedGender = true;
    private boolean mFirsTimeSelectedSports = true;
    private boolean mIsFairPlayCardRegistration;
    private SetResultListener mListener;
    /**
     * Read from the arguments. mHasShowCreateTeam makes the automatic create prompt open at most
     * once, even though onClubDataChanged can run many times.
     */
    private boolean mIntentCreateTeam = false;
    private boolean mHasShowCreateTeam = false;
    /**
     * The last positions chosen. They are reapplied when the spinner adapters are rebuilt on a
     * later data change.
     */
    private int mGenderSpinnerSelectedItem = 0;
    private int mSportSpinnerSelectedItem = 0;
    private ImageLoadingHelper mImageLoadingHelper;
    private View mProgressBar;

    /**
     * Set true just before a created team is looked up. It makes a later successful request 8 go
     * on to the external-connect check.
     */
    private boolean mShowTeamConnect;
    /**
     * The team returned by the lookup after creation. showTeam, startOnBoarding and
     * externalConnect's caller read it.
     */
    private TeamHeaderInfo mRegisteredTeam;
    /**
     * Pairs the sport and gender lists by reference; the spinner setup copies them before adding
     * its "all" entries.
     */
    private class FilterData {
        final List<SportForSelectList> mSports;
        final List<GenderForSelectList> mGenders;
        FilterData(List<SportForSelectList> sports, List<GenderForSelectList> genders) {
            mSports = sports;
            mGenders = genders;
        }
    }
    /**
     * The fragment does not open the create prompt by itself, because INIT_WITH_CREATE_TEAM is
     * absent and reads back as false.
     */
    public static  TeamsFragment newInstance(boolean isFairPlayCardRegistration) {
        TeamsFragment fragment = new TeamsFragment();
        Bundle args = new Bundle();
        args.putBoolean("INIT_WITH_GREEN_CARD", isFairPlayCardRegistration);
        args.putBoolean("INIT_WITH_ADD", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like newInstance, but sets INIT_WITH_CREATE_TEAM. The first onClubDataChanged that reaches a
     * visible fragment then opens the create-team prompt once.
     */
    public static  TeamsFragment newInstanceWithIntentCreateTeam(boolean isFairPlayCardRegistration) {
        TeamsFragment fragment = new TeamsFragment();
        Bundle args = new Bundle();
        args.putBoolean("INIT_WITH_CREATE_TEAM", true);
        args.putBoolean("INIT_WITH_GREEN_CARD", isFairPlayCardRegistration);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must implement SetResultListener. Any other host fails at attach time with
     * a ClassCastException naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (SetResultListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must be of type " + SetResultListener.class.getSimpleName());
        }
    }

    /**
     * Both flags are read here, before onCreateView uses the fair-play-card flag to hide the
     * create button. Without arguments both stay false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsFairPlayCardRegistration = bundle.getBoolean("INIT_WITH_GREEN_CARD");
            mIntentCreateTeam = bundle.getBoolean("INIT_WITH_CREATE_TEAM");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listview_leagues, container, false);
        mRootView = rootView;
        mListView = rootView.findViewById(R.id.list_view);
        mNoResultsWrapper = rootView.findViewById(R.id.noResultsWrapper);
        mGenderSpinner = rootView.findViewById(R.id.spinner_gender);
        mSportSpinner = rootView.findViewById(R.id.spinner_sport);
        mFilterSearchText = AndroidHelper.findAndSetFilterTextQueryAndRemoveUnderline(rootView, getString(R.string.search_hint), getContext());
        mSearchFilterContainer = rootView.findViewById(R.id.searchAndFilterContainer);
        mSearchFilterContainerWrapper =  rootView.findViewById(R.id.searchAndFilterContainerWrapper);
        mFrameLayoutEmptyView = rootView.findViewById(R.id.frame_empty);

        setScrollListener(mListView,  mSearchFilterContainerWrapper);

        mProgressBar = rootView.findViewById(R.id.progress_data_bar);
        mEmptyText = rootView.findViewById(R.id.empty_text);
        Button mCreateTeamButton = rootView.findViewById(R.id.button_add_new);
        // In fair-play-card registration the create button is hidden, and a team click opens its
        // players instead of the team screen.
        if (mIsFairPlayCardRegistration) {
            mCreateTeamButton.setVisibility(View.GONE);
        }
        mCreateTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTeamDialog();
            }
        });
        View paddingView = inflater.inflate( R.layout.list_header_info_generic_padding, null);
        paddingView.findViewById(R.id.layout_header_padding).setVisibility(View.GONE);
        View filterFooter = inflater.inflate(  R.layout.list_footer_add_info, null);
        // A spacer built with the value 136 and used as the list header. onClubDataChanged adds it
        // only when teams exist.
        mTopEmptyHeader = new ListSpacingView().getSpacingViewForList(136, getContext());
        View footerTextView = filterFooter.findViewById(R.id.text_view_add_info);
        // The footer can be tapped before any club data arrives, so the click does nothing until
        // mClubHeaderInfo is set.
        footerTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mClubHeaderInfo != null) {
                    addTeamDialog();
                }
            }
        });
        mListView.setEmptyView(rootView.findViewById(R.id.emptyView));

        mTeamsAdapter = new FilterableTeamHeaderInfoBaseAdapter();
        mTeamsAdapter.setViewProvider(this);
        mListView.setAdapter(mTeamsAdapter);
        mListView.setOnItemClickListener(this);
        // The footer, and later the header spacer, shift the positions onItemClick receives, which
        // is why that method subtracts the header count.
        mListView.addFooterView(filterFooter, null, true);
        LoadingHelper.setLoadingData(mProgressBar, mEmptyText);

        return rootView;
    }


    private void setScrollListener(ListView mListView, View mViewTopHide) {
        mListView.setOnScrollListener(new ScrollListenerHelper().getScrollListenerHideTopView(mViewTopHide, mListView));
    }

    /**
     * Built lazily on first use, so all banner rows share one helper over the injected
     * ImageLoader.
     */
    private ImageLoadingHelper getImageLoadingHelper() {
        if (mImageLoadingHelper == null) {
            mImageLoadingHelper = new ImageLoadingHelper(mImageLoader);
        }
        return mImageLoadingHelper;
    }


    /**
     * Does nothing before club data arrives or when there is no fragment manager. The prompt
     * targets this fragment, so its buttons come back through onPositiveClicked and
     * onNegativeClicked under the tag CREATE_NEW_TEAM. The tracker logs the current team count.
     */
    private void addTeamDialog() {
        FragmentManager manager = AndroidHelper.getFragmentManager(getActivity());
        if (mClubHeaderInfo != null && manager != null) {
            getTracker().addTeamAlert(mClubHeaderInfo, mClubTeams.size());
            PromptDialogFragment dialog = PromptDialogFragment.make(R.string.sw_valid_add_new_team,
                    R.string.sw_add_new_team, R.string.sw_create_team, R.string.sw_cancel);
            dialog.setTargetFragment(this, 0);
            dialog.show(manager, "CREATE_NEW_TEAM");
        }
    }

    /**
     * The add/edit screen answers under request 99, and onActivityResult reads the new team's id
     * from its TEAM_ID extra.
     */
    private void addTeam() {
        Intent intent = new Intent(getActivity(), TeamAddEditActivity.class);
        intent.putExtra("CLUB", new ClubForSelectList(mClubHeaderInfo));
        startActivityForResult(intent, 99);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemID = menuItem.getItemId();
        if (itemID == R.id.menu_add_new) {
            addTeamDialog();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result from any request clears the base class's clubTeamsNeedsRefresh flag
        // before the request codes are checked.
        if (resultCode == Activity.RESULT_CANCELED) {
            clubTeamsNeedsRefresh = false;
        }
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            // A missing TEAM_ID gives 0, which is still passed on to the team lookup.
            long teamId = data.getLongExtra("TEAM_ID", 0);
            mShowTeamConnect = true;
            selectTeamRoleForCreatedTeam(teamId);
        } else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            if (mShowTeamConnect){
                externalConnect(mRegisteredTeam.TeamID);
            }
            mListener.setResultActivityOK();
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            startOnBoarding(data);
        } else if (requestCode == 77 && resultCode == Activity.RESULT_OK) {
            showTeam();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the created team under request 8, so its result goes back through the request-8
     * branch. Without a created team it shows an error toast.
     */
    private void showTeam() {
        if (mRegisteredTeam != null) {
            Intent intent = new Intent(getActivity(), TeamActivity.class);
            intent.putExtra("TEAM_ID", mRegisteredTeam.TeamID);
            startActivityForResult(intent, 8);
        } else {
            Toast.makeText(getActivity(), getString(R.string.sw_create_team_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Launches on-boarding for mRegisteredTeam, then finishes the host activity if one is still
     * attached, so this fragment goes away with it.
     */
    private void startOnBoarding(Intent data) {
        Intent intent = new Intent(getActivity(), TeamOnBoardingActivity.class);
        intent.putExtra("TEAM", mRegisteredTeam);
        startActivity(intent);
        Activity currentActivity = getActivity();
        if (currentActivity != null) currentActivity.finish();
    }

    @Override
    public void onClubDataChanged(ClubHeaderInfo data, List<TeamHeaderInfo> teams, AppCompatActivity inActivity) {
        // The base class stores the data first; this fragment then reads mClubHeaderInfo,
        // mClubTeams and getMember() from it.
        super.onClubDataChanged(data, teams, inActivity);
        List<TeamHeaderInfo> registeredTeam = new ArrayList<>();
        List<TeamHeaderInfo> awaitingRegistrationTeam = new ArrayList<>();
        final List<TeamHeaderInfo> teamData = teams == null ? new ArrayList<TeamHeaderInfo>() : teams;
        for (final TeamHeaderInfo item : teamData) {
            // Only teams with IsZenberelTeam reach the adapter. The awaiting-registration list is
            // sorted but not displayed here.
            if (item.IsZenberelTeam) {
                registeredTeam.add(item);
            } else {
                awaitingRegistrationTeam.add(item);
            }
        }

        // Sorts by Name with String.compareTo, which is case-sensitive: "Zebra" sorts before
        // "apple".
        Comparator<TeamHeaderInfo> comparator = new Comparator<TeamHeaderInfo>() {
            @Override
            public int compare(TeamHeaderInfo first, TeamHeaderInfo second) {
                return first.Name.compareTo(second.Name);
            }
        };
        Collections.sort(registeredTeam, comparator);
        Collections.sort(awaitingRegistrationTeam, comparator);
        // Sorting runs even when the fragment is hidden, but the adapter and views are updated
        // only while it is visible.
        if (!isVisible()) {
            return;
        }
        mTeamsAdapter.setItems(registeredTeam);
        // The floating add button is set only once club data exists and only outside
        // fair-play-card registration.
        if (mClubHeaderInfo != null && !mIsFairPlayCardRegistration) {

            mAddTeamClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClubHeaderInfo != null) {
                        addTeamDialog();
                    }
                }
            };
            AndroidHelper.showAndSetFloating(mAddTeamClickListener, getActivity(), R.drawable.ic_add_team);
        }
        inActivity.invalidateOptionsMenu();

        // The header is always removed first, so repeated data changes never stack a second
        // spacer. With no teams the search bar is also hidden.
        if (registeredTeam.size() == 0) {
            mFrameLayoutEmptyView.setVisibility(View.GONE);
            mSearchFilterContainer.setVisibility(View.GONE);
            mListView.removeHeaderView(mTopEmptyHeader);

        } else {
            mListView.removeHeaderView(mTopEmptyHeader);
            mListView.addHeaderView(mTopEmptyHeader);
            mSearchFilterContainer.setVisibility(View.VISIBLE);
        }
        mFrameLayoutEmptyView.setVisibility(View.GONE);

        // Runs at most once per fragment instance, and only for fragments made by
        // newInstanceWithIntentCreateTeam.
        if (!mHasShowCreateTeam && mIntentCreateTeam){
            addTeamDialog();
            mHasShowCreateTeam = true;
        }

        // Spinners and the search listener are rebuilt on every data change from the host's
        // current lists.
        mFilterData = getFilterCategories();
        if (mFilterData != null) {
            createAndSetSpinnerAdapters(mFilterData.mGenders, mFilterData.mSports);
            setSpinnerListeners();
            mSportSpinner.setSelection(0);
            mGenderSpinner.setSelection(0);
            // Submitting the query and each text change both rerun the filter with the current
            // spinner tags; submit also hides the keyboard.
            mFilterSearchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    filterResults();
                    AndroidHelper.hideSoftKeyboard(mFilterSearchText, getContext());
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filterResults();
                    return true;
                }
            });
        }
    }

    /**
     * Takes the lists from the host ClubActivity's mInitClubTeams, assigns mFilterData itself and
     * returns it. For any other host it returns null and leaves mFilterData as it was.
     */
    private FilterData getFilterCategories() {
        Activity parentActivity = getActivity();
        FilterData result = null;
        if (parentActivity instanceof ClubActivity) {
            ClubActivity clubActivity = (ClubActivity) parentActivity;
            InitClubTeams initClubTeams = clubActivity.mInitClubTeams;
            mFilterData = new FilterData(initClubTeams.Sports, initClubTeams.Genders);
            result = mFilterData;
        }
        return result;
    }

    /**
     * List positions include the header spacer. With one header, position 3 is adapter item 2.
     * Negative results are header taps, and results at or past the adapter count are the footer;
     * both are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int count = mTeamsAdapter.getCount();
        int adjustedPosition = position - mListView.getHeaderViewsCount();
        if (adjustedPosition < 0) {
            return;
        }
        if (adjustedPosition >= count) {
            return;
        }
        TeamHeaderInfo item = mTeamsAdapter.getItem(adjustedPosition);

        boolean hasAdmin = item.MemberIsTeamAdministrator;
        FragmentManager manager = AndroidHelper.getFragmentManager(getActivity());
        // Teams with TeamID 0, and clicks made without a fragment manager, do nothing.
        if (item.TeamID != 0 && manager != null) {
            // In registration mode the players screen is added to clubContainer and put on the
            // back stack instead of starting TeamActivity.
            if (mIsFairPlayCardRegistration) {
                PlayersFragment fragment = PlayersFragment.newInstanceWithGreenCard(item);
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(R.id.clubContainer, fragment, null);
                ft.addToBackStack(null);
                ft.commit();
            } else {
                Intent intent = new Intent(getActivity(), TeamActivity.class);
                intent.putExtra("TEAM", item);
                // IS_TEAM_ADMIN is sent when the member administers this team or has
                // IsZenberelAdmin set; otherwise the extra is left out.
                if (hasAdmin || getMember().IsZenberelAdmin) {
                    intent.putExtra("IS_TEAM_ADMIN", true);
                }
                startActivityForResult(intent, 8);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mRootView.requestFocus();
    }

    /**
     * Reuses the recycled row when one is given. A null item gets a fresh empty row without the
     * details below.
     */
    @Override
    public View viewForItem(View contentView, ViewGroup parent, final TeamHeaderInfo item) {
        TeamListViewClub view = (TeamListViewClub) contentView;
        if (item == null) {
            return new TeamListViewClub(getActivity());
        }
        if (view == null) {
            view = new TeamListViewClub(getActivity());
        }

        view.setClubSportIcon(IconHelper.getIconForSport(item.SportID));
        view.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(item.SportName, item.GenderName));
        // With staff "A, B" the line reads the sw_member_roles text, ": " and "A, B". A null staff
        // value gives an empty line.
        String teamLeader = (item.TeamStaffsForTeam == null ? "" : getString(R.string.sw_member_roles) + ": " + item.TeamStaffsForTeam);
        view.setText3(teamLeader);
        // Both counts go through String.valueOf into the format strings. For 12 followers and 3
        // players the line joins the two formatted texts with ", ".
        String followers = String.format(getString(R.string.sw_N_followers), String.valueOf(item.NumberOfFollowers));
        String players = String.format(getString(R.string.sw_N_fp_cards), String.valueOf(item.NumberOfPlayers));
        view.setText4(followers + ", " + players);

        // The banner is drawn only when it exists, HasTeamBanner is true and PictureURL is
        // non-empty. Otherwise the name is shown as plain text and the image is hidden.
        if (item.TeamBanner == null || !(item.HasTeamBanner) || TextUtils.isEmpty(item.TeamBanner.PictureURL)) {
            view.setText(item.Name);
            view.hideImage();
        } else {
            view.setTextOnImage(item.Name);
            view.setTeamImageUrl(item.TeamBanner, getImageLoadingHelper());
        }
        // A positive MemberTeamRoleID means the user already has a role in the team, so the follow
        // button is hidden. Zero or a negative value shows it.
        boolean isUserMember = (item.MemberTeamRoleID > 0);
        view.setClickListenerForFollowBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followTeam(item);
            }
        });
        int visibilityBtn = isUserMember ? View.GONE : View.VISIBLE;
        view.setVisibilityFollowBtn(visibilityBtn);
        return view;
    }

    /**
     * Does nothing once no activity is attached. View changes are posted to the UI thread, and a
     * non-empty result hides the no-results wrapper.
     */
    @Override
    public void onEmptySearchResults(boolean isEmpty) {
        if (getActivity() != null) {
            if (isEmpty) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNoResultsWrapper.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Logs the follow and opens the role screen under request 8, the same code used for opening a
     * team, carrying the registration flag along.
     */
    private void followTeam(TeamHeaderInfo item) {
        getTracker().followTeam(item);
        Intent intent = new Intent(getActivity(), TeamConnectRoleActivity.class);
        intent.putExtra("INIT_WITH_GREEN_CARD", mIsFairPlayCardRegistration);
        intent.putExtra("TEAM", item);

        startActivityForResult(intent, 8);
    }

    /**
     * Shows a progress dialog while DataManager looks up league teams the new team could connect
     * to. The dialog is dismissed on both error and response, and nothing happens without an
     * attached activity.
     */
    private void externalConnect(long teamId){
        final Activity activity = getActivity();
        if (activity != null){
            final ProgressDialog getClubTeamsForConnect = ProgressDialog.show(getActivity(), "", activity.getString(R.string.sw_team_connect_checking), true);
            mDataManager.getClubLeagueTeamsForExternalConnect(teamId, new ZenberelBaseFragment.DefaultErrorResponseListener<LeagueTeamConnectModel>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    getClubTeamsForConnect.dismiss();
                }

                @Override
                public void onResponse(LeagueTeamConnectModel response) {
                    getClubTeamsForConnect.dismiss();

                    // A null response, or one where both lists are empty, opens the team directly.
                    // Otherwise, for example 2 connectable and 1 suggested team, NUMBER_OF_LEAGUES
                    // is 3 and the connect screen opens under request 77.
                    if (response == null || response.ConnectableLeagueTeams.isEmpty() && response.SuggestedLeagueTeams.isEmpty()){
                        showTeam();
                    }else{
                        Intent intent = new Intent(getActivity(), TeamConnectToExternalTeamsActivity.class);
                        intent.putExtra("CLUB_TEAM_CONNECT", response);
                        int numTeams = response.ConnectableLeagueTeams.size() + response.SuggestedLeagueTeams.size();
                        intent.putExtra("NUMBER_OF_LEAGUES", numTeams);
                        intent.putExtra("TEAM", mTeamHeaderInfo);
                        startActivityForResult(intent, 77);
                    }

                }
            });
        }
    }

    /**
     * Loads the new team's header info, stores it as mRegisteredTeam while mShowTeamConnect is
     * set, and opens the role screen under request 7 with PREVENT_BACK and IS_NEW_TEAM set.
     */
    private void selectTeamRoleForCreatedTeam(long teamId) {
        if (getActivity() != null) {
            final ProgressDialog getTeamDataProgress = ProgressDialog.show(getActivity(), "",
                    getActivity().getString(R.string.sw_loading_new_team), true);
            mDataManager.getTeamHeaderInfo(teamId, new ZenberelBaseFragment.DefaultErrorResponseListener<TeamHeaderInfo>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    getTeamDataProgress.dismiss();
                }
                @Override
                public void onResponse(TeamHeaderInfo response) {
                    getTeamDataProgress.dismiss();
                    if (mShowTeamConnect){
                        mRegisteredTeam = response;
                    }
                    Intent intent = new Intent(getActivity(), TeamConnectRoleActivity.class);
                    intent.putExtra("TEAM", response);
                    intent.putExtra("PREVENT_BACK", true);
                    intent.putExtra("IS_NEW_TEAM", true);
                    startActivityForResult(intent, 7);
                }
            });
        }
    }

    @Override
    public void onPositiveClicked(String tag, Bundle bundle) {
        if (tag.equals("CREATE_NEW_TEAM")) {
            getTracker().addTeamAlertResponse(mClubHeaderInfo, mClubTeams.size(), "Create");
            addTeam();
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle bundle) {
        if (tag.equals("CREATE_NEW_TEAM")) {
            getTracker().addTeamAlertResponse(mClubHeaderInfo, mClubTeams.size(), "Cancel");
        }
    }

    /**
     * Each non-empty list is copied and gets an "all" entry with ID 0 at index 0: genders [Male,
     * Female] become [All, Male, Female]. A saved position of 2 then reselects Female. An empty
     * list leaves that spinner's adapter unchanged.
     */
    private void createAndSetSpinnerAdapters(List<GenderForSelectList> gendersForSelectList, List<SportForSelectList> sportsForSelectList) {
        if (gendersForSelectList.size() != 0) {// Avoid if list is empty
            GenderForSelectList allGenders = new GenderForSelectList();
            allGenders.GenderID = 0;
            allGenders.Name = getString(R.string.sw_all);
            // This inserts into a copy, leaving the list held by the activity's InitClubTeams as is.
            gendersForSelectList = new ArrayList<>(gendersForSelectList);
            gendersForSelectList.add(0, allGenders);
            mGenderSpinnerArrayAdapter = new SpinnerAdapterGenderForSelectList(getActivity(), R.layout.row_spinner_item_selected,
                    gendersForSelectList.toArray(new GenderForSelectList[gendersForSelectList.size()]));
            mGenderSpinner.setAdapter(mGenderSpinnerArrayAdapter);
            mGenderSpinner.setSelection(0);
            if (mGenderSpinnerSelectedItem != 0) {
                mGenderSpinner.setSelection(mGenderSpinnerSelectedItem, false);
            }
        }
        if (sportsForSelectList.size() != 0) { // Avoid if list is empty
            SportForSelectList allSports = new SportForSelectList();
            allSports.SportID = 0;
            allSports.Name = getString(R.string.sw_all_sports);
            sportsForSelectList = new ArrayList<>(sportsForSelectList);
            sportsForSelectList.add(0, allSports);
            mSportsSpinnerArrayAdapter = new SpinnerAdapterSportForSelectList(getActivity(), R.layout.row_spinner_item_selected,
                    sportsForSelectList.toArray(new SportForSelectList[sportsForSelectList.size()]));
            mSportSpinner.setAdapter(mSportsSpinnerArrayAdapter);
            mSportSpinner.setSelection(0);
            if (mSportSpinnerSelectedItem != 0) {
                mSportSpinner.setSelection(mSportSpinnerSelectedItem, false);
            }
        }
    }

    private void filterResults() {
        // A tag is null until the user first picks a value, so that filter is then 0, which keeps
        // every team.
        mTeamsAdapter.mGenderSpinnerTag = mGenderSpinner.getTag() != null ? (Long)mGenderSpinner.getTag() : 0;
        mTeamsAdapter.mSportSpinnerTag = mSportSpinner.getTag() != null ? (Long)mSportSpinner.getTag() : 0;
        // The adapter filters the query text together with the two tags set just above, so the
        // tags must be assigned first.
        mTeamsAdapter.getFilter().filter(mFilterSearchText.getQuery().toString());
    }

    /**
     * Each listener stores the position for later rebuilds. From the second TextView selection on,
     * it also stores the chosen ID as the spinner's tag and refilters; picking the "all" entry
     * stores 0.
     */
    private void setSpinnerListeners() {
        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                mGenderSpinnerSelectedItem = position;
                if (view != null && view instanceof TextView) {
                    if (!mFirsTimeSelectedGender) {
                        GenderForSelectList item = mGenderSpinnerArrayAdapter.getItem(position);
                        if (item != null) {
                            mGenderSpinner.setTag(item.GenderID);
                            filterResults();
                        }
                    }
                    // The flag flips only for events that carry a TextView, so events with a null
                    // view do not use up the skip.
                    mFirsTimeSelectedGender = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        mSportSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                mSportSpinnerSelectedItem = position;
                if (view != null && view instanceof TextView) {
                    if (!mFirsTimeSelectedSports) {
                        SportForSelectList item = mSportsSpinnerArrayAdapter.getItem(position);
                        if (item != null) {
                            mSportSpinner.setTag(item.SportID);
                            filterResults();
                        }
                    }
                    mFirsTimeSelectedSports = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

}
