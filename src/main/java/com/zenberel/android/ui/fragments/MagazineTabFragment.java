/*
 * Hosts a three-page magazine screen: a ViewPager fed by a FragmentStatePagerAdapter on the child
 * fragment manager, with a TabLayout that mirrors its pages. onCreateView inflates the layout and
 * wires the pager and tabs through initializeViews. Only after that does it apply an optional
 * INITIAL_PAGE argument, so the pager already exists when the argument is read. The first page's
 * fragment is kept in a field so that activity results reaching this fragment can be passed on to
 * it. Page selections are logged by name, and the search action view in the options menu opens the
 * club search screen.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectClubSearchActivity;
import com.zenberel.android.utils.AndroidHelper;

import javax.inject.Inject;
import javax.inject.Named;

public class MagazineTabFragment extends ZenberelBaseFragment {

    private ViewGroup mRootView;
    private ViewPager mViewPager;
    @Inject
    @Named("persistent")
    ImageLoader mImageLoader;
    @Inject
    DataManager mDataManager;

    private TeamsIFollowFeedFragment mTeamsIFollowFeedFragment;

    private boolean mIsFirstTimeLoad;
    private int mGamesNotificationCount;
    private boolean mIsLiveGamesNotification;
    private Bundle args;


    /**
     * Callbacks for passing live-game, played-game and notification counts to a listener.
     */
    public interface OnSetGamesCountListener {
        public void onSetLiveGamesCount(int count);
        public void onSetPlayedGamesCount(int count);
        public void onSetNotificationsCount(int count);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first page's fragment receives results, and the field stays null until the
        // adapter first builds page 0, so a result arriving earlier goes nowhere.
        if (mTeamsIFollowFeedFragment != null) {
            mTeamsIFollowFeedFragment.handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof FrontPageActivity) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() instanceof FrontPageActivity) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        Activity act = getActivity();
        if (act != null) {
            // The title is set only when the fragment is already attached to an activity.
            act.setTitle("Zenberel");
        }
        mIsFirstTimeLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_magazine_tab, container, false);
        initializeViews();
        args = getArguments();

        // INITIAL_PAGE is a page index (0 following, 1 discover, 2 popular), applied after
        // initializeViews has attached the adapter.
        if (args != null && args.containsKey("INITIAL_PAGE")) {
            mViewPager.setCurrentItem(args.getInt("INITIAL_PAGE"));
        }

        return mRootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_magazine_tab, menu);
        // Both menu callbacks run the same setup, so the search click listener is attached again
        // each time the menu is prepared.
        setUpMenuItemsIfNecessary(menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        setUpMenuItemsIfNecessary(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void initializeViews() {
        mViewPager = (ViewPager) mRootView.findViewById(R.id.pager);
        MagazinePagerAdapter adapter = new MagazinePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) mRootView.findViewById(R.id.tabs);
        // The elevation comes from a dimension resource converted to pixels for the current
        // context.
        ViewCompat.setElevation(tabLayout, AndroidHelper.getPixelsFromDp(R.dimen.tab_layout_elevation, getContext()));

        tabLayout.addTab(tabLayout.newTab(), 0);
        tabLayout.addTab(tabLayout.newTab(), 1);
        tabLayout.addTab(tabLayout.newTab(), 2);

        // setupWithViewPager rebuilds the tabs from the adapter, so the three blank tabs added
        // above are replaced by tabs titled from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

        // A limit of 2 on either side of the current page keeps all three pages alive at once, so
        // swiping never destroys a feed.
        mViewPager.setOffscreenPageLimit(2);

        // The subclassed tab listener keeps the tab indicator in step with the pager and adds one
        // log call for each selected page.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                logSubviewShown(position);
            }
        });
    }

    /**
     * Maps a page index to the name logged for that subview; indexes outside 0 to 2 log nothing.
     */
    private void logSubviewShown(int position) {
        switch (position) {
            case 0:
                logSubviewShown("teamsifollow");
                break;
            case 1:
                logSubviewShown("discover");
                break;
            case 2:
                logSubviewShown("popular");
                break;
            default:
                break;
        }
    }

    @Override
    protected String getScreenName() {
        return "Magazine";
    }

    private class MagazinePagerAdapter extends FragmentStatePagerAdapter {

        MagazinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // default shares case 0, so any index other than 1 and 2 yields the following feed.
            // That instance is created once and reused, whereas discover and popular get a new
            // fragment on every call.
            switch (position) {
                case 0:
                default:
                {
                    if (mTeamsIFollowFeedFragment == null) {
                        mTeamsIFollowFeedFragment = new TeamsIFollowFeedFragment();
                    }
                    return mTeamsIFollowFeedFragment;
                }
                case 1:
                {
                    return new DiscoverFeedFragment();
                }
                case 2:
                {
                    return new PopularFeedFragment();
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.magazine_tab_following);
                case 1:
                    return getString(R.string.magazine_tab_discover);
                case 2:
                    return getString(R.string.magazine_tab_popular);
                // Out-of-range positions get an empty title rather than a failure.
                default:
                    return "";
            }
        }

        @Override
        public int getCount() {
            // This count must stay in step with the three cases handled by getItem, getPageTitle
            // and logSubviewShown.
            return 3;
        }
    }

    /**
     * When a live-games count has been recorded, that count is stored again and no search listener
     * is attached. Otherwise the search item's action view, if it has one, opens the club search
     * screen on click.
     */
    private void setUpMenuItemsIfNecessary(Menu menu) {
        final MenuItem menuSearch = menu.findItem(R.id.search_button);
        if (mIsLiveGamesNotification) {
            setLiveGamesCount(mGamesNotificationCount);
        } else {
            if (menuSearch.getActionView() != null) {
                menuSearch.getActionView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TeamConnectClubSearchActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Records a count and switches the menu setup into its live-games branch; no code in this
     * class resets the flag.
     */
    public void setLiveGamesCount(int count) {
        mGamesNotificationCount = count;
        mIsLiveGamesNotification = true;
    }
}
