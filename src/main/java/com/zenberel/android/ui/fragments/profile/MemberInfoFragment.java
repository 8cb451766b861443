/*
 * Hosts the member profile area as swipeable tabs: a ViewPager fed by MemberInfoAdapter, linked to
 * a scrollable TabLayout, with one floating action button that this fragment owns. Tab positions
 * 0, 1 and 2 stand for profile, notifications and administrator in three places: the adapter's
 * titles, its page factory and the tab listener. Changing the tab order means changing all three.
 * Child pages reach the button through FloatingActionButtonOnClickInterface to install their own
 * click handler. This fragment decides on each tab change whether the button shows, with a pencil
 * icon on the profile tab, or hides. On resume and when unhidden, it asks FrontPageActivity to
 * close its bottom navigation and hide the toolbar icons.
 */
package com.zenberel.android.ui.fragments.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.zenberel.android.interfaces.FloatingActionButtonOnClickInterface;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.utils.AndroidHelper;

import javax.inject.Inject;

public class MemberInfoFragment extends ZenberelBaseFragment implements FloatingActionButtonOnClickInterface {

    @Inject DataManager mDataManager;
    private FloatingActionButton mFloatingActionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected String getScreenName() {
        return getScreenNameByClassName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard_v2, container, false);
        mFloatingActionButton = (FloatingActionButton) v
                .findViewById(R.id.fab_button);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.headerTabLayout);
        viewPager.setAdapter(new MemberInfoAdapter(getChildFragmentManager()));
        // Keeps one page on each side of the current one alive, so with three tabs all pages can
        // stay created while the middle tab is shown.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Profile is the first tab shown, so the button starts visible with the pencil icon before
        // any tab-selected event fires.
        showFloatingActionButton(R.drawable.pencil);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only positions 0 to 2 are handled. Any other position leaves the button and the
                // logging untouched.
                switch (tab.getPosition()) {
                    case 0:
                        showFloatingActionButton(R.drawable.pencil);
                        logSubviewShown(getString(R.string.profile_section_title));
                        break;
                    case 1:
                        logSubviewShown(getString(R.string.notifications_section_title));
                        hideFloatingActionButton();
                        break;
                    case 2:
                        logSubviewShown(getString(R.string.administrator_section_title));
                        hideFloatingActionButton();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentShowing();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show and hide transactions do not trigger onResume, so the toolbar and bottom-navigation
        // state is set again here when the fragment becomes visible.
        if (hidden)
            onFragmentNotShowing();
        else
            onFragmentShowing();

        super.onHiddenChanged(hidden);
    }

    /**
     * Does nothing when detached or hosted elsewhere, because a null or foreign activity fails the
     * instanceof check.
     */
    private void onFragmentShowing() {
        if (getActivity() instanceof FrontPageActivity) {
            FrontPageActivity frontPageActivity = ((FrontPageActivity) getActivity());
            frontPageActivity.closeBottomNav();
            frontPageActivity.setShowToolbarIcons(false);
        }
    }

    /**
     * Relies on onCreateView having assigned the button. It returns that same button so callers
     * can keep configuring it.
     */
    public FloatingActionButton showFloatingActionButton(int drawableResourceId) {
        AndroidHelper.showFloatingActionButton(drawableResourceId, getContext(),
                mFloatingActionButton);
        return mFloatingActionButton;
    }

    public void hideFloatingActionButton() {
        AndroidHelper.hideFloatingActionButton(mFloatingActionButton, getContext());

    }


    private void onFragmentNotShowing() {

    }

    @Override
    public void onClickForFloatingActionButton(View.OnClickListener onClick, int drawableResourceId) {
        // Replaces any earlier listener, so the last child page to call this owns the button's
        // clicks.
        mFloatingActionButton.setOnClickListener(onClick);
    }

    /**
     * FragmentStatePagerAdapter builds pages through getItem and may destroy and recreate them as
     * the user swipes, so getItem creates a new fragment on each call.
     */
    private class MemberInfoAdapter extends FragmentStatePagerAdapter {

        MemberInfoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 2 get an empty title instead of failing.
            switch (position) {
                case 0:
                    return getString(R.string.profile_section_title);
                case 1:
                    return getString(R.string.notifications_section_title);
                case 2:
                    return getString(R.string.administrator_section_title);
                default:
                    return "";
            }
        }

        @Override
        public Fragment getItem(int position) {

            // A newly built page may add menu items, so the options menu is rebuilt. The null
            // check skips this while the fragment is detached.
            Activity activity = getActivity();
            if (activity != null) {
                activity.invalidateOptionsMenu();
            }
            switch (position) {
                case 0:
                    return new MemberProfileFragment();
                case 1:
                    return new MemberNotificationsFragment();
                case 2:
                    return new MemberAdminFragment();
                default:
                    // getCount never exceeds 3, so the pager does not request this case.
                    return null;
            }
        }

        @Override
        public int getCount() {
            // The administrator tab is only shown to Zenberel admins
            if (getMember()!= null && getMember().IsZenberelAdmin) {
                return 3;
            }
            // Example: for a non-admin this returns 2, so only the profile and notifications pages
            // are ever built and the admin page stays unreachable.
            return 2;
        }
    }

}
