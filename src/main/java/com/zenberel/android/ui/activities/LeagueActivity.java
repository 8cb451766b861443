/*
 * Shows one league as a set of swipeable tabs whose list depends on a league header fetched from
 * the DataManager. onCreate reads the league ID from the intent, sets up the toolbar, the bottom
 * contact/text tabs and a page listener, then requests the header. onResponse builds the tab list,
 * the pager adapter and the toolbar titles from that header. Each tab entry carries a fixed type
 * number, and the adapter, the logger and link clicks all pick by type, because positions shift
 * when optional tabs are left out.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.leagueadmin.FairPlayCardsFragment;
import com.zenberel.android.ui.fragments.leagueadmin.FeedFragment;
import com.zenberel.android.ui.fragments.leagueadmin.GamesFragment;
import com.zenberel.android.ui.fragments.leagueadmin.LeagueStartFragment;
import com.zenberel.android.ui.fragments.leagueadmin.MainFragment;
import com.zenberel.android.ui.fragments.leagueadmin.PicsFragment;
import com.zenberel.android.ui.fragments.leagueadmin.TableFragment;
import com.zenberel.android.ui.fragments.leagueadmin.TeamFeedFragment;
import com.zenberel.android.ui.fragments.leagueadmin.TeamsFragment;
import com.zenberel.android.ui.fragments.leagueadmin.VideosFragment;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.league.LeagueHeader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LeagueActivity extends ZenberelBaseActivity implements ResponseListener<LeagueHeader>,
LeagueStartFragment.OnLinkClickedListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private Toolbar mToolbar;

    @Inject
    DataManager mDataManager;

    /**
     * Null until the first header response arrives, and each response replaces it with a new list.
     */
    private ArrayList<TabDisplayItem> mTabItems;
    /**
     * Stays 0 when the intent has no extras, and getLong also returns 0 when the key is missing.
     */
    private long mLeagueID;
    private LeagueHeader mLeagueHeader;
    private TabLayout mBottomTabs;
    private TextView mToolbarTitle;
    private TextView mToolbarSubTitle;
    /**
     * Child fragments register here to hear bottom-tab picks. The list changes only through the
     * add and remove methods below.
     */
    private final List<OnBottomTabClickListener> mTabListeners = new ArrayList<>();

    @Override
    public void onLinkClicked(int type) {
        // Moves the pager to the first tab whose type matches. A type this league leaves out, such
        // as 4 when fair-play cards are off, matches nothing, and the call then does nothing.
        for (int i = 0; i < mTabItems.size(); i++) {
            if (mTabItems.get(i).Type == type) {
                mViewPager.setCurrentItem(i);
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league);
        bindActivity();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mLeagueID = b.getLong("LEAGUE_ID");
        }

        // The league's own toolbar names the league and its organiser, so the shell's is hidden.
        AndroidHelper.setActionBarVisibility(false, getSupportActionBar());
        // The layout's toolbar becomes the action bar, so the up arrow enabled below appears on
        // it.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The bottom tabs start hidden. Position 0 is contact and 1 is text, and listeners receive
        // exactly these positions.
        if (mBottomTabs != null) {
            mBottomTabs.setVisibility(View.GONE);
            mBottomTabs.addTab(mBottomTabs.newTab().setText(R.string.title_contact), 0);
            mBottomTabs.addTab(mBottomTabs.newTab().setText(R.string.title_text), 1);
            mBottomTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    for (OnBottomTabClickListener l : mTabListeners) {
                        l.onTabSelected(tab.getPosition());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Reselection is forwarded separately, so a listener can react to a tap on the
                    // tab that is already active.
                    for (OnBottomTabClickListener l : mTabListeners) {
                        l.onTabReselected(tab.getPosition());
                    }
                }
            });
        }

        if (mTabLayout != null) {
            TabLayout.TabLayoutOnPageChangeListener pageChange = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Optional tabs shift positions, so log by tab type
                    logSubviewShown(mTabItems.get(position).Type);
                    // Position 3 is always the games tab, because the first four entries are added
                    // unconditionally and every optional tab comes after them. Opening games
                    // resets the bottom bar to its first tab and shows it; any other page hides
                    // it.
                    if (position == 3) {
                        TabLayout.Tab t = mBottomTabs.getTabAt(0);
                        if (t != null) {
                            t.select();
                        }
                        mBottomTabs.setVisibility(View.VISIBLE);
                    } else {
                        mBottomTabs.setVisibility(View.GONE);
                    }
                }
            };
            mViewPager.addOnPageChangeListener(pageChange);
        }

        setTitle("");
        // The rest of the setup waits on this request, which calls back onResponse or
        // onErrorResponse on this activity.
        mDataManager.getLeagueHeader(mLeagueID, this);
    }

    private void bindActivity() {
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.league_view_pager);
        mToolbar = (Toolbar) findViewById(R.id.references_toolbar);
        mBottomTabs = (TabLayout) findViewById(R.id.bottom_tabs);
        mToolbarTitle = (TextView) findViewById(R.id.references_toolbar_title);
        mToolbarSubTitle = (TextView) findViewById(R.id.references_toolbar_subtitle);

        AndroidHelper.setViewElevation(mTabLayout, R.dimen.tabs_elevation, this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(LeagueHeader response) {
        mLeagueHeader = response;
        // The list is rebuilt from scratch on every response, so a reload can add or drop optional
        // tabs. For example, with fair-play cards off and reporting forbidden there are eight
        // tabs, with types 0,1,2,3,5,7,8,9 at positions 0 to 7.
        mTabItems = new ArrayList<TabDisplayItem>();
        mTabItems.add(new TabDisplayItem(getString(R.string.label_start), 0));
        mTabItems.add(new TabDisplayItem(getString(R.string.title_feed), 1));
        mTabItems.add(new TabDisplayItem(getString(R.string.title_teams), 2));
        mTabItems.add(new TabDisplayItem(getString(R.string.title_games), 3));
        if (mLeagueHeader.FairPlayCardFeaturesEnabled) {
            mTabItems.add(new TabDisplayItem(getString(R.string.label_fair_play_cards), 4));
        }
        mTabItems.add(new TabDisplayItem(getString(R.string.title_team_feed), 5));
        if (!mLeagueHeader.EventReportingForbidden) {
            mTabItems.add(new TabDisplayItem(getString(R.string.title_reports), 6));
        }

        mTabItems.add(new TabDisplayItem(getString(R.string.title_pictures), 7));
        mTabItems.add(new TabDisplayItem(getString(R.string.title_videos), 8));

        mTabItems.add(new TabDisplayItem(getString(R.string.title_info), 9));
        // A new adapter is created on each response, and setupWithViewPager then recreates the top
        // tabs from its page titles.
        LeagueViewPagerAdapter adapter = new LeagueViewPagerAdapter(getSupportFragmentManager(), mTabItems);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mToolbarTitle.setText(response.Name);
        // TextUtils.isEmpty covers both null and empty. In either case the subtitle line is
        // collapsed, so no blank line is left under the title.
        if (TextUtils.isEmpty(mLeagueHeader.FederationName)) {
            mToolbarSubTitle.setVisibility(View.GONE);
        } else {
            mToolbarSubTitle.setText(mLeagueHeader.FederationName);
            mToolbarSubTitle.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the request with code 36197 returns OK, the header is fetched again, which rebuilds
        // the tabs. RESULT_OK is then passed on to whatever started this activity. All other
        // results go to the base class.
        if (resultCode == RESULT_OK && requestCode == 36197) {
            mDataManager.getLeagueHeader(mLeagueID, this);
            setResult(RESULT_OK);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * FragmentStatePagerAdapter creates fragments on demand through getItem and may destroy
     * off-screen ones, keeping only their saved state.
     */
    private class LeagueViewPagerAdapter extends FragmentStatePagerAdapter {

        private final ArrayList<TabDisplayItem> mItems;

        LeagueViewPagerAdapter(FragmentManager fm, ArrayList<TabDisplayItem> items) {
            super(fm);
            mItems = items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mItems.get(position).Title;
        }

        @Override
        public Fragment getItem(int position) {
            // Switches on the tab type rather than the position, so each fragment matches its
            // title whatever optional tabs exist. Teams and Info also read header flags, so
            // mLeagueHeader must already be set; onResponse assigns it before creating the
            // adapter.
            switch (mItems.get(position).Type) {
                case 0:
                    return LeagueStartFragment.newInstance(mLeagueID);
                case 1:
                    return FeedFragment.newInstance(mLeagueID);
                case 2:
                    return TeamsFragment.newInstance(mLeagueID, mLeagueHeader.SportID, mLeagueHeader.IsLeagueAdmin);
                case 3:
                    return GamesFragment.newInstance(mLeagueID);
                case 4:
                    return FairPlayCardsFragment.newInstance(mLeagueID);
                case 5:
                    return TeamFeedFragment.newInstance(mLeagueID);
                case 6:
                    return TableFragment.newInstance(mLeagueID);
                case 7:
                    return PicsFragment.newInstance(mLeagueID);
                case 8:
                    return VideosFragment.newInstance(mLeagueID);
                case 9:
                    return MainFragment.newInstance(mLeagueID, mLeagueHeader.IsLeagueAdmin);
            }

            // A type not listed above falls back to the start page instead of returning null.
            return LeagueStartFragment.newInstance(mLeagueID);
        }

        @Override
        public int getCount() {
            return mItems.size();
        }
    }

    /**
     * Title is the pager label. Type is the fixed number from 0 to 9 that every switch in this
     * class keys on.
     */
    private class TabDisplayItem {
        public final String Title;
        public final int Type;

        TabDisplayItem(String title, int type) {
            Title = title;
            Type = type;
        }
    }

    @Override
    protected boolean shouldShowBottomNav() {
        return true;
    }

    /**
     * Maps a tab type to a label and passes it to the string overload. A type not listed logs
     * nothing.
     */
    private void logSubviewShown(int type) {
        switch (type) {
            case 0:
                logSubviewShown("start");
                break;
            case 1:
                logSubviewShown("feed");
                break;
            case 2:
                logSubviewShown("teams");
                break;
            case 3:
                logSubviewShown("games");
                break;
            case 4:
                logSubviewShown("latest from games");
                break;
            case 5:
                logSubviewShown("teamfeed");
                break;
            case 6:
                logSubviewShown("table");
                break;
            case 7:
                logSubviewShown("pictures");
                break;
            case 8:
                logSubviewShown("videos");
                break;
            case 9:
                logSubviewShown("info");
                break;
        }
    }

    /**
     * A listener stays in the list until it is removed. Removing one that was never added leaves
     * the list unchanged.
     */
    public void addOnBottomTabClickListener(OnBottomTabClickListener listener) {
        mTabListeners.add(listener);
    }

    public void removeOnBottomTabClickListener(OnBottomTabClickListener listener) {
        mTabListeners.remove(listener);
    }

    /**
     * Positions are bottom-tab indexes: 0 for contact and 1 for text.
     */
    public interface OnBottomTabClickListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }
}
