/*
 * Hosts a three-tab calendar of past, today's and coming games in a ViewPager linked to a
 * TabLayout. onCreateView builds the pager and selects the tab given by the START_TAB argument,
 * defaulting to today. Whenever the fragment becomes visible, through onResume or being unhidden,
 * it collapses the bottom navigation and hides the toolbar icons if hosted by FrontPageActivity.
 * Subview logging happens in the adapter when a tab's fragment is created.
 */
package com.zenberel.android.ui.fragments;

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
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.fragments.calendar.ComingGamesFragment;
import com.zenberel.android.ui.fragments.calendar.FinishedGamesFragment;
import com.zenberel.android.ui.fragments.calendar.TodaysGamesFragment;

import javax.inject.Inject;

public class CalendarFragment extends ZenberelBaseFragment {

    private ViewPager mViewPager;
    @Inject
    DataManager mDataManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the activity title at creation, so it is set once per fragment instance rather than
        // on each unhide.
        getActivity().setTitle(R.string.calendar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_calendar, container, false);

        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        TabLayout mSlidingTabLayout = (TabLayout) view
                .findViewById(R.id.sliding_tabs);
        // A limit of 3 with only 3 pages keeps every tab's fragment alive while the pager exists,
        // so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        // The child fragment manager is used because the tab fragments are nested inside this
        // fragment.
        mViewPager.setAdapter(new CalendarAdapter(getChildFragmentManager()));
        mSlidingTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mSlidingTabLayout));

        mSlidingTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Index 1 is the today tab; for example, START_TAB set to 2 opens coming games and 0 opens
        // past games.
        int startItem = 1;
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("START_TAB"))
            startItem = getArguments().getInt("START_TAB");
        mViewPager.setCurrentItem(startItem);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentShowing();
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

    private void onFragmentShowing() {
        if (getActivity() instanceof FrontPageActivity) {
            ((FrontPageActivity) getActivity()).closeBottomNav();
            ((FrontPageActivity) getActivity()).setShowToolbarIcons(false);
        }
        // Re-selects the current page; it reads mViewPager, so it assumes onCreateView has already
        // run.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem());
    }

    private void onFragmentNotShowing() {
    }

    private void logSubviewShown(int position) {
        // Maps a page index to the logged name; indexes outside 0 to 2 log nothing.
        switch (position) {
            case 0:
                logSubviewShown("past");
                break;
            case 1:
                logSubviewShown("today");
                break;
            case 2:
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
                    return getString(R.string.past_games);
                case 1:
                    return getString(R.string.todays_games);
                case 2:
                    return getString(R.string.coming_games);
            }

            // Any index outside 0 to 2 gets an empty title.
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            // Logging here fires when the pager creates the page fragment, not each time a tab is
            // shown, so a tab is logged once per creation, which can happen before the user opens
            // it.
            logSubviewShown(position);
            switch (position) {
                case 0:
                    return new FinishedGamesFragment();
                case 1:
                    return new TodaysGamesFragment();
                case 2:
                    return new ComingGamesFragment();

            }
            return null;
        }

        @Override
        public int getCount() {
            // Must stay in step with the three cases in getItem and getPageTitle.
            return 3;
        }
    }
}
