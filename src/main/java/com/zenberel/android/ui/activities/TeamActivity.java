package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.teamadmin.BaseTeamAdminListFragment;
import com.zenberel.android.ui.fragments.teamadmin.FeedFragment;
import com.zenberel.android.ui.fragments.teamadmin.GamesTabsFragment;
import com.zenberel.android.ui.fragments.teamadmin.SeasonTicketsFragment;
import com.zenberel.android.ui.fragments.teamadmin.TeamStartFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.InitTeamAdmin;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

/**
 * The team page: start, feed, games and, for team administrators, season tickets. The team comes
 * as TEAM (a TeamHeaderInfo) or TEAM_ID. START_TAB, set by deep links and the team list, is handed
 * to the start page, which opens that team sub view (or the followers for 9000).
 */
public class TeamActivity extends ZenberelBaseActivity implements ResponseListener<InitTeamAdmin> {

    /**
     * Null until the team has loaded. Magazine blurbs read it to tell whether a game or action
     * belongs to this team.
     */
    public InitTeamAdmin mTeam;
    private TeamStartFragment mStartFragment;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        setTitle("");

        mViewPager = (ViewPager) findViewById(R.id.pager);

        Intent intent = getIntent();
        TeamHeaderInfo team = (TeamHeaderInfo) intent.getSerializableExtra("TEAM");
        long teamId = team != null ? team.TeamID : intent.getLongExtra("TEAM_ID", 0);
        // Deep links without a team id carry 0 or -1, which name no team.
        if (teamId <= 0) {
            finish();
            return;
        }
        addOngoingRequest(this, mDataManager.initTeamAdminVC(teamId, this));
    }

    @Override
    protected boolean shouldShowBottomNav() {
        return true;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(InitTeamAdmin response) {
        removeOngoingRequestForListener(this);
        mTeam = response;
        setTitle(response.TeamHeaderInfo.getClubTeamName());

        // All pages keep their views: the start page opens the START_TAB sub view whenever its view
        // is created, which must happen only once.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new TeamPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(mViewPager);
    }

    /**
     * Results of screens started from this page's fragments pass through here too. Any RESULT_OK
     * means the team or the member's role in it may have changed, and the screen that opened the
     * team page reloads on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            // 4219: a team action started from a team action blurb; the feed shows the new state.
            if (requestCode == 4219 && mStartFragment != null) {
                mStartFragment.refresh();
            }
        }
    }

    public void setTeamPhoto() {
        if (mStartFragment != null) {
            mStartFragment.setTeamPhoto();
        }
    }

    public void clickStaffBtn() {
        if (mStartFragment != null) {
            mStartFragment.clickStaffBtn();
        }
    }

    public void scrollStartFragmentToTop() {
        mViewPager.setCurrentItem(0);
        if (mStartFragment != null) {
            mStartFragment.scrollToTop();
        }
    }

    private class TeamPagerAdapter extends FragmentPagerAdapter {

        private final TeamHeaderInfo mTeamHeaderInfo = mTeam.TeamHeaderInfo;
        /**
         * IS_TEAM_ADMIN is also set for site administrators, who get admin rights on every team.
         */
        private final boolean mIsTeamAdmin = getIntent().getBooleanExtra("IS_TEAM_ADMIN", false) || mTeamHeaderInfo.MemberIsTeamAdministrator;

        TeamPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = BaseTeamAdminListFragment.makeBundle(mTeamHeaderInfo);
            switch (position) {
                case 0:
                    mStartFragment = TeamStartFragment.newInstance(mTeam,
                            getIntent().getBooleanExtra("IS_TEAM_MEMBER", mTeamHeaderInfo.MemberIsTeamMember),
                            getIntent().getIntExtra("START_TAB", -1));
                    return mStartFragment;
                case 1:
                    Fragment feed = new FeedFragment();
                    feed.setArguments(args);
                    return feed;
                case 2:
                    args.putBoolean("IS_TEAM_ADMIN", mIsTeamAdmin);
                    Fragment games = new GamesTabsFragment();
                    games.setArguments(args);
                    return games;
                default:
                    Fragment seasonTickets = new SeasonTicketsFragment();
                    seasonTickets.setArguments(args);
                    return seasonTickets;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                mStartFragment = (TeamStartFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.label_start);
                case 1:
                    return getString(R.string.title_feed);
                case 2:
                    return getString(R.string.title_games);
                default:
                    return getString(R.string.season_tickets);
            }
        }

        @Override
        public int getCount() {
            // Season tickets are only for team administrators.
            return mIsTeamAdmin ? 4 : 3;
        }
    }
}
