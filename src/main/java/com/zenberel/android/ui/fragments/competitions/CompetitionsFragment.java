/*
 * Competitions screen that holds a three-page tab strip of past, current and coming competitions.
 * It opens on the current page unless a START_TAB argument picks another. Whenever it becomes
 * visible (on resume while not hidden, or when unhidden) it sets the activity title. Inside
 * FrontPageActivity it also opens the bottom navigation and selects its tab 4.
 */
package com.zenberel.android.ui.fragments.competitions;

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
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragmentWithDataManager;

public class CompetitionsFragment extends ZenberelBaseFragmentWithDataManager {
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_competitions, container, false);
        mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
        final TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        // A limit of 3 with only 3 pages keeps every tab fragment alive, so switching tabs does
        // not recreate them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new CompetitionsAdapter(getChildFragmentManager()));

        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // For example, START_TAB 0 opens Past, and no argument opens Current.
        int tab = 1;
        final Bundle args = getArguments();
        if(args != null && args.containsKey("START_TAB")){
            tab = getArguments().getInt("START_TAB");
        }
        mViewPager.setCurrentItem(tab);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming while hidden does nothing here. The later unhide, through onHiddenChanged, runs
        // the same handling.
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
        // Runs the show or hide handling before super. Hiding has no effect, since
        // onFragmentNotShowing is empty.
        if (hidden)
            onFragmentNotShowing();
        else
            onFragmentShowing();
        super.onHiddenChanged(hidden);
    }

    private void onFragmentShowing() {
        getActivity().setTitle(R.string.competitions);
        mViewPager.setCurrentItem(mViewPager.getCurrentItem());
        if(getActivity() instanceof FrontPageActivity){
            ((FrontPageActivity)getActivity()).openBottomNav();
            ((FrontPageActivity)getActivity()).setSelectedTabBottomNav(4);
        }
    }

    private void onFragmentNotShowing() {
    }

    private class CompetitionsAdapter extends FragmentStatePagerAdapter {


        CompetitionsAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.past);
                case 1:
                    return getString(R.string.current);
                case 2:
                    return getString(R.string.coming);
                default:
                    return "";
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Logged when the adapter asks for a new page fragment, not each time a tab is shown.
            // Page 1 is logged as "today" although its title is Current.
            logSubviewShown(position);
            switch (position) {
                case 0:
                    return PreviousCompetitionsFragment.newInstance();
                case 1:
                    return CurrentCompetitionsFragment.newInstance();
                case 2:
                    return CommingCompetitionsFragment.newInstance();
                default:
                    // Unreachable while getCount returns 3, which keeps positions to 0 through 2.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    private void logSubviewShown(int position) {
        // Positions outside 0 to 2 log nothing.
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
}
