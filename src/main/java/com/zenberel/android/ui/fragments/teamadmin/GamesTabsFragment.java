/*
 * Shows a team's games in two tabs, upcoming and played, and gives team admins a floating button
 * that opens the game editor. onCreate reads the team, the admin flag, the fair play card flag,
 * the player ID and a validated card number from the arguments. onCreateView then builds the pager
 * from MemberInfoAdapter, links the tab strip to it, and wires the button and the tab analytics.
 * Both pages and the button handler use the TeamHeaderInfo read in onCreate, so the arguments must
 * carry "TEAM" before the view is created.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.content.Intent;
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
import android.widget.Toast;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.interfaces.FloatingActionButtonOnClickInterface;
import com.zenberel.android.ui.activities.TeamGamesAddEditActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import javax.inject.Inject;

public class GamesTabsFragment extends ZenberelBaseFragment implements FloatingActionButtonOnClickInterface {
    TeamHeaderInfo mTeamHeaderInfo;
    private FloatingActionButton mFloatingActionButton;
    /**
     * Set by injection rather than by code in this class.
     */
    @Inject DataManager mDataManager;

    private String mValidatedFairPlayCardNumber;
    private boolean mIsTeamAdmin;
    private boolean mIsFairPlayCard;
    private long mPlayerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // With no arguments every field keeps its default: null team, false flags, zero player ID
        // and a null card number; with arguments a missing card number becomes "".
        if (args != null) {
            mTeamHeaderInfo = (TeamHeaderInfo) args.getSerializable("TEAM");
            mIsTeamAdmin = args.getBoolean("IS_TEAM_ADMIN");
            // In fair play card mode the add button is never shown, even for admins.
            mIsFairPlayCard = args.getBoolean("INIT_WITH_GREEN_CARD", false);
            mPlayerId = args.getLong("PLAYER_ID");
            mValidatedFairPlayCardNumber = args.getString("VALIDATED_FAIR_PLAY_NUMBER", "");
        }
    }

    @Override
    protected String getScreenName() {
        return getScreenNameByClassName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_games_tabs, container, false);
        mFloatingActionButton = (FloatingActionButton) v.findViewById(R.id.fabAddEvent);

        ViewPager viewPager = (ViewPager) v.findViewById(R.id.pager);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.slidingTabs);

        viewPager.setAdapter(new MemberInfoAdapter(getChildFragmentManager()));
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);

        // only allow team admins to add games
        if (mIsTeamAdmin && !mIsFairPlayCard)  {
            showFloatingActionButton(R.drawable.ic_fab_add);
            mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Teams that are not Zenberel teams get an explanatory toast instead of the
                    // editor.
                    if (!mTeamHeaderInfo.IsZenberelTeam) {
                        showTeamNotActiveToast();
                    } else {
                        logButtonTapped("addgame");
                        Intent intent = new Intent(getActivity(), TeamGamesAddEditActivity.class);
                        Bundle args = new Bundle();
                        args.putSerializable("TEAM", mTeamHeaderInfo);
                        args.putBoolean("EDIT_MODE", false);
                        intent.putExtras(args);

                        // Started for a result, so the finished editor can be matched by request
                        // code 5433.
                        startActivityForResult(intent, 5433);
                    }
                }
            });
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the upcoming page and 1 the played page, in the same order as
                // MemberInfoAdapter; the logged names come from the comingup and previous strings,
                // not from the tab titles.
                switch (tab.getPosition()) {
                    case 0:
                        logSubviewShown(getString(R.string.comingup));
                        break;
                    case 1:
                        logSubviewShown(getString(R.string.previous));
                    default:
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

    void showTeamNotActiveToast() {
        String toastMessage = getString(R.string.not_available_function);

        // An ExternalDataSourceID above 100 adds a line about the sports data provider; 101
        // appends it, 100 does not.
        if (mTeamHeaderInfo.ExternalDataSourceID > 100) {
            toastMessage += " " + getString(R.string.team_sports_data_provider);
        }

        Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_LONG).show();
    }

    public FloatingActionButton showFloatingActionButton(int resId) {
        // Returns the same button so callers can go on configuring it.
        AndroidHelper.showFloatingActionButton(resId, getContext(), mFloatingActionButton);
        return mFloatingActionButton;
    }

    @Override
    public void onClickForFloatingActionButton(View.OnClickListener fabButtonOnClickListener, int resId) {
        // resId is ignored and only the listener is replaced, so a call here overrides the
        // add-game listener set in onCreateView.
        mFloatingActionButton.setOnClickListener(fabButtonOnClickListener);
    }

    /**
     * A FragmentStatePagerAdapter, so pages can be destroyed and their state saved as the user
     * swipes.
     */
    private class MemberInfoAdapter extends FragmentStatePagerAdapter {
        MemberInfoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.games);
                case 1:
                    return getString(R.string.played);
            }
            // Positions outside 0 and 1 get an empty title; getCount keeps the pager from asking
            // for them.
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            BaseGamesListFragment fragment;
            switch (position) {
                case 0:
                    fragment = ComingGamesFragmentTab.newInstance(mTeamHeaderInfo);
                    break;
                case 1:
                    fragment = PreviousGamesFragmentTab.newInstance(mTeamHeaderInfo);
                    break;
                default:
                    // null can only come from positions beyond getCount.
                    fragment = null;
                    break;
            }
            return fragment;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches only when the fragment's root view is this view, so a fragment whose
            // view is not created yet never matches.
            return object != null && ((Fragment) object).getView() == view;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
