/*
 * Shows the admin screens for one cup class team as four swipeable tabs: main, games, players and
 * staff. The team header comes from the CUPCLASS_TEAM extra or, when that is absent, is fetched by
 * the CUPCLASS_TEAM_ID extra, and the tabs are built only once a header is at hand, either in
 * onCreate or in onResponse. Each tab's fragment is created with that header, and page selection
 * and resume are logged by tab name.
 */
package com.zenberel.android.ui.activities.cupclassteam;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.SetResultListener;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.cupclassteamadmin.GamesFragment;
import com.zenberel.android.ui.fragments.cupclassteamadmin.MainFragment;
import com.zenberel.android.ui.fragments.cupclassteamadmin.PlayersFragment;
import com.zenberel.android.ui.fragments.cupclassteamadmin.StaffFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.CupClassTeamHeader;

import javax.inject.Inject;

public class CupClassTeamAdminActivity extends ZenberelBaseActivity
        implements ResponseListener<CupClassTeamHeader>, SetResultListener {

    @Inject
    DataManager mDataManager;

    private ViewPager mViewPager;

    /**
     * Header shared with every tab fragment; it is null until the extra or the fetch provides it,
     * and InitializeTabs must not run before then.
     */
    private CupClassTeamHeader mTeam;

    private TabLayout mTabLayout;

    /**
     * Passed only to the main tab; it defaults to false when the extra is missing.
     */
    private boolean mIsTeamMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mTeam = (CupClassTeamHeader) intent.getSerializableExtra("CUPCLASS_TEAM");
        mIsTeamMember = intent.getBooleanExtra("IS_TEAM_MEMBER", false);

        setContentView(R.layout.activity_cupclass_team_admin);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);

        if (mTeam == null) {
            // With no ID extra the request is made with -1.
            long teamID = intent.getLongExtra("CUPCLASS_TEAM_ID", -1L);
            mDataManager.getCupClassTeamHeaderInfo(teamID, this);
        }
        else {
            InitializeTabs();
        }

        this.setTitle(R.string.cupclassteams_footer);
    }

    /**
     * Runs from onCreate or from the fetch reply; either way the pager gets a new adapter built
     * from the current mTeam.
     */
    private void InitializeTabs() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                logSubviewShown(position);
            }
        });
        // Scrollable mode lets the four titles scroll instead of being squeezed to fit the width.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the shown page each time the activity returns to the front, since onPageSelected
        // fires only when the page changes.
        logSubviewShown(mViewPager.getCurrentItem());
    }

    @Override
    public void setResultActivityOK() {
        this.setResult(RESULT_OK);
    }

    private void logSubviewShown(int position) {
        // Indexes follow the tab order in ViewPagerAdapter, for example position 2 logs "players";
        // any other position logs nothing.
        switch (position) {
            case 0:
                logSubviewShown("main");
                break;
            case 1:
                logSubviewShown("games");
                break;
            case 2:
                logSubviewShown("players");
                break;
            case 3:
                logSubviewShown("staff");
                break;
        }
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Its length sets the page count, so a tab added here also needs matching cases in getItem
         * and logSubviewShown.
         */
        private final String tabTitles[] = {
                getString(R.string.CupClassTeamAdmin_Admin),
                getString(R.string.CupClassTeamAdmin_Games),
                getString(R.string.CupClassTeamAdmin_Players),
                getString(R.string.CupClassTeamAdmin_Staff)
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
            // The pager calls this for neighbouring pages it builds ahead of time too, so the
            // shown page is logged when it is selected rather than here.
            switch (position) {
                case 0:
                    return MainFragment.newInstance(mTeam, mIsTeamMember);
                case 1:
                    return GamesFragment.newInstance(mTeam);
                case 2:
                    return PlayersFragment.newInstance(mTeam);
                case 3:
                    return StaffFragment.newInstance(mTeam);
            }
            // Positions outside 0 to 3 fall back to the main tab.
            return MainFragment.newInstance(mTeam, mIsTeamMember);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(CupClassTeamHeader team) {
        // Tabs are set up only after the header arrives; the error path builds no tabs.
        mTeam = team;
        InitializeTabs();
    }
}
