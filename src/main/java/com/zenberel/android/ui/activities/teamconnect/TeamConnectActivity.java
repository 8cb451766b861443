/*
 * Runs a paged wizard for connecting a team. onCreate reads the connect parameters and flags from
 * the launching intent and asks the injected DataManager for a TeamConnectViewModel, showing a
 * progress bar until onResponse stores the model and builds the tabs. The pager holds a players
 * page, a staff page and, unless league and games are hidden, a games page, each built once from
 * the shared model and team ID. Each page change updates the "(n/2)" or "(n/3)" title, logs the
 * shown subview and sends the previous page's selection to the tracker. Back and the home button
 * ask for confirmation before cancelling, while doFinish and setResultActivityOK report RESULT_OK.
 */
package com.zenberel.android.ui.activities.teamconnect;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.SetResultListener;
import com.zenberel.android.models.parameters.ConnectZenberelTeamViewModel;
import com.zenberel.android.models.parameters.TeamConnectInformationParameters;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.teamconnect.GamesFragment;
import com.zenberel.android.ui.fragments.teamconnect.PlayersFragment;
import com.zenberel.android.ui.fragments.teamconnect.StaffFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.TeamConnectViewModel;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import javax.inject.Inject;

public class TeamConnectActivity extends ZenberelBaseActivity
        implements ResponseListener<TeamConnectViewModel>, SetResultListener, PromptDialogFragment.PromptDialogListener {

    /**
     * Filled by dependency injection and used in onCreate, so it must be set by the time the view
     * model is requested.
     */
    @Inject
    DataManager mDataManager;

    /**
     * Cached page fragments. The adapter creates each on first request and then reuses it, and
     * sendInfoToMixPanel reads selections from them, so null means that page was never built.
     */
    private PlayersFragment mPlayersFragment = null;
    private StaffFragment mTeamStaffFragment = null;
    private GamesFragment mGamesFragment = null;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ProgressBar mProgressBar;

    /**
     * Taken from the intent parameters and passed to every page fragment.
     */
    private long mTeamID;

    /**
     * Stays null until onResponse delivers data; the page fragments and the tracker counts read
     * from it.
     */
    private TeamConnectViewModel mTeamConnectViewModel;


    /**
     * When true, the pager shows two pages and the titles use a denominator of 2.
     */
    private boolean mHideLeagueAndGames;
    /**
     * Suppresses both the back-press prompt and the action bar up arrow.
     */
    private boolean mPreventBack;
    private boolean mFromOnBoarding;
    private TeamHeaderInfo mTeamHeaderInfo;

    /**
     * Remembers the page being left, so the tracker reports that page's selection rather than the
     * new page's.
     */
    private int mPreviousPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_connect);

        Intent intent = getIntent();
        // Callers must supply this extra, because TeamID is read from it below without a null
        // check.
        TeamConnectInformationParameters teamConnectInformationParameters =
                (TeamConnectInformationParameters) intent.getSerializableExtra("TEAM_CONNECT_INFORMATION_PARAMETERS");

        mHideLeagueAndGames = intent.getBooleanExtra("HIDE_LEAGUE_AND_GAMES", false);
        mFromOnBoarding = intent.getBooleanExtra("FROM_TEAM_ONBOARDING", false);

        mTeamHeaderInfo = (TeamHeaderInfo) intent.getSerializableExtra("TEAM");

        mPreventBack = intent.getBooleanExtra("PREVENT_BACK", false);

        mTeamID = teamConnectInformationParameters.TeamID;

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        // A limit of 2 keeps both neighbours of any page alive, so with at most three pages all of
        // them stay in memory and keep their selections.
        mViewPager.setOffscreenPageLimit(2);

        mProgressBar = (ProgressBar) findViewById(R.id.tab_progress_bar);
        if (mPreventBack) {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(false);
            }
        }

        // Without a model, the spinner is shown and the data requested; onResponse later hides the
        // spinner and builds the tabs.
        if (mTeamConnectViewModel == null) {
            mProgressBar.setVisibility(View.VISIBLE);

            mDataManager.getTeamConnectViewModel(teamConnectInformationParameters, this);
        } else {
            InitializeTabs();
        }
        // The initial title is page 1, out of the same page count that getCount returns.
        if (mHideLeagueAndGames) {
            setTitle(getString(R.string.team_connect_title) + " (" + 1 + "/2)");
        } else {
            setTitle(getString(R.string.team_connect_title) + " (" + 1 + "/3)");
        }

    }

    /**
     * Must run only after the model is stored, because the adapter creates the page fragments from
     * it.
     */
    private void InitializeTabs() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The super call in onPageSelected keeps the tab indicator following swipes; tracking and
        // title updates are added after it.
        mViewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);

                        // Reports before overwriting: moving from page 0 to page 1 sends the
                        // players selection, then stores 1.
                        sendInfoToMixPanel(mPreviousPosition);

                        mPreviousPosition = position;

                        logSubviewShown(position);
                        if (mHideLeagueAndGames) {
                            // Position is zero-based, so index 1 shows "(2/2)" or "(2/3)".
                            setTitle(getString(R.string.team_connect_title) + " (" + (position + 1) + "/2)");
                        } else {
                            setTitle(getString(R.string.team_connect_title) + " (" + (position + 1) + "/3)");
                        }

                    }
                }
        );

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public void setCurrentTab(int index) {
        mViewPager.setCurrentItem(index);
    }

    /**
     * Reports the number of games in the loaded model, so it needs onResponse to have run.
     */
    public void sendGamesToMixPanel() {
        getTracker().importLeaguesGamesApproved(mTeamHeaderInfo, mTeamConnectViewModel.Games.size(), mFromOnBoarding);
    }

    /**
     * Sends the available and selected counts for players (index 0) or staff (index 1). Any other
     * index, or a page that was never built, sends nothing.
     */
    private void sendInfoToMixPanel(int position) {

        ConnectZenberelTeamViewModel c;

        switch (position) {
            case 0:
                if (mPlayersFragment != null) {
                    c = mPlayersFragment.getConnectParameters();
                    getTracker().importLeaguesPlayersSelected(mTeamHeaderInfo, mTeamConnectViewModel.Players.size(), c.PlayerIDs.size(), mFromOnBoarding);
                }
                break;
            case 1:
                if (mTeamStaffFragment != null) {
                    c = mTeamStaffFragment.getConnectParameters();
                    getTracker().importLeaguesTeamStaffSelected(mTeamHeaderInfo, mTeamConnectViewModel.TeamStaff.size(), c.TeamStaffIDs.size(), mFromOnBoarding);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs the current page again each time the activity returns to the foreground, not only
        // when the page changes.
        logSubviewShown(mViewPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        // When back is prevented, the press is ignored entirely, since super.onBackPressed is
        // never called.
        if (!mPreventBack) {
            createDialogFragment();
        }
    }

    /**
     * onPositiveClicked acts only on the id "CONFIRM_CANCEL_PROMPT", the same string used as this
     * dialog's tag.
     */
    private void createDialogFragment() {
        PromptDialogFragment
                .make(new Bundle(), R.string.team_connect_cancel_title, R.string.team_connect_cancel_message, R.string.prompt_yes, R.string.prompt_no)
                .show(getSupportFragmentManager(), "CONFIRM_CANCEL_PROMPT");
    }


    @Override
    public void onPositiveClicked(String dialogId, Bundle args) {
        if (dialogId.equals("CONFIRM_CANCEL_PROMPT")) {
            String search = "";
            // Turns the current page into a label for the cancel event; any other index leaves the
            // label empty.
            switch (mViewPager.getCurrentItem()) {
                case 0:
                    search = "Select players";
                    break;
                case 1:
                    search = "Select team staff";
                    break;
                case 2:
                    search = "Approve games";
                    break;
            }
            getTracker().importLeaguesCancelled(mTeamHeaderInfo, search, mFromOnBoarding);
            // Finishing here keeps any result already set through setResultActivityOK; otherwise
            // the default cancelled result applies.
            finish();
        }
    }

    /**
     * Declining keeps the user in the wizard.
     */
    @Override
    public void onNegativeClicked(String dialogId, Bundle args) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow uses the same confirmation path as back; it is hidden when back is
            // prevented.
            case android.R.id.home:
                createDialogFragment();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks success without finishing, so the activity stays open.
     */
    @Override
    public void setResultActivityOK() {
        setResult(RESULT_OK);
    }

    /**
     * A state pager adapter whose getItem caches fragments in the activity fields, so the tracker
     * can read their selections later.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds three titles even when only two pages exist; getCount decides how many are shown.
         */
        private final String[] tabTitles = {
                TeamConnectActivity.this.getString(R.string.team_connect_tab_players),
                TeamConnectActivity.this.getString(R.string.team_connect_tab_staff),
                TeamConnectActivity.this.getString(R.string.team_connect_tab_games)
        };

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // make sure only one instance of each fragment can exist
            switch (position) {

                case 0:
                    if (mPlayersFragment == null) {
                        mPlayersFragment = PlayersFragment.newInstance(mTeamConnectViewModel, mTeamID, false);
                    }
                    return mPlayersFragment;

                case 1:
                    if (mTeamStaffFragment == null) {
                        mTeamStaffFragment = StaffFragment.newInstance(mTeamConnectViewModel, mTeamID, mHideLeagueAndGames);
                    }
                    return mTeamStaffFragment;
                case 2:
                    if (mGamesFragment == null) {
                        mGamesFragment = GamesFragment.newInstance(mTeamConnectViewModel, mTeamID, false);
                    }

                    return mGamesFragment;
            }
            // Positions outside 0 to 2 get a fresh players fragment that is not cached.
            return PlayersFragment.newInstance(mTeamConnectViewModel, mTeamID, false);
        }

        @Override
        public int getCount() {
            // Hiding league and games removes the games page at index 2.
            return mHideLeagueAndGames ? 2 : 3;
        }


    }

    /**
     * On failure the spinner stays visible and no tabs are built; ErrorHelper handles the
     * reporting.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(TeamConnectViewModel data) {
        // The model is stored before InitializeTabs so the fragments created by the adapter
        // receive it.
        mTeamConnectViewModel = data;
        mProgressBar.setVisibility(View.GONE);
        InitializeTabs();
    }

    /**
     * Maps a page index to a subview name for logging; an unknown index logs nothing.
     */
    private void logSubviewShown(int position) {
        switch (position) {
            case 0:
                logSubviewShown("players");
                break;
            case 1:
                logSubviewShown("staff");
                break;
            case 2:
                logSubviewShown("games");
                break;
        }

    }


    /**
     * Returns RESULT_OK with an empty intent, then closes.
     */
    public void doFinish() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

}
