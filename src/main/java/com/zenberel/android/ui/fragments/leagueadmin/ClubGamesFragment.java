/*
 * Two-tab pager of one club's games, with past games on page 0 and coming games on page 1. Each
 * page is a child fragment created with the club id read from the arguments. The tab strip and the
 * pager are linked both ways, and the START_TAB argument picks the first page shown. Page creation
 * also logs which subview was shown.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import javax.inject.Inject;

public class ClubGamesFragment extends ZenberelBaseFragment {
    @Inject
    DataManager mDataManager;
    private long mClubID;
    private ViewPager mViewPager;

    public static ClubGamesFragment newInstance(long clubID) {
        ClubGamesFragment fragment = new ClubGamesFragment();
        Bundle args = new Bundle();
        args.putLong("CLUB_ID", clubID);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing club id reads as 0, which is then passed on to both child fragments.
            mClubID = args.getLong("CLUB_ID", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_clubprofile, container, false);
        mViewPager = (ViewPager) root.findViewById(R.id.clubprofile_viewpager);
        TabLayout tabLayout = (TabLayout) root.findViewById(R.id.tabStrip);
        // With only two pages, a limit of 2 keeps both child fragments alive once they are
        // created.
        mViewPager.setOffscreenPageLimit(2);
        // The child fragment manager is used so that the page fragments belong to this fragment.
        mViewPager.setAdapter(new CalendarAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        Bundle args = getArguments();
        // tab 0 shows past games, tab 1 coming games
        int startTab = args != null && args.containsKey("START_TAB") ? getArguments().getInt("START_TAB") :
            1;
        mViewPager.setCurrentItem(startTab);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewPager.setCurrentItem(mViewPager.getCurrentItem());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Maps a page index to the name logged for it; any index other than 0 or 1 logs nothing.
     */
    private void logSubviewShown(int position) {
        switch (position) {
            case 0:
                logSubviewShown("past");
                break;
            case 1:
                logSubviewShown("coming");
                break;
        }
    }

    private class CalendarAdapter extends FragmentStatePagerAdapter {
        CalendarAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.past);
                case 1:
                    return getString(R.string.coming);
                default:
                    return "";
            }
        }

        @Override
        public Fragment getItem(int position) {
            // getItem runs when the pager creates a page rather than on every swipe, so this logs
            // page creation; with both pages kept offscreen, both are usually logged when the
            // pager is set up.
            logSubviewShown(position);
            switch (position) {
                case 1:
                    return ComingClubGamesFragment.newInstance(mClubID);
                case 0:
                    return PreviousClubGamesFragment.newInstance(mClubID);
                default:
                    // Never reached while getCount returns 2.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

    }
}
