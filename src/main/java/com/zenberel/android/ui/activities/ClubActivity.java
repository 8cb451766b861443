/*
 * Shows one club's page. It reads a club or team ID from the intent, and when only a team ID is
 * given it first fetches the team header to learn the club ID. Both paths end in
 * initAfterClubIDFetched, which requests the club header. The header response fills the collapsing
 * title, the logo and the teams button, then builds eight tabs in a ViewPager whose page listener
 * drives the floating action button and analytics. Child fragments subscribe through
 * addOnClubDataChangedListener and get the header plus the team list when that list arrives.
 * Facebook share results come back through onActivityResult into a CallbackManager.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.AddClubDataChangedListener;
import com.zenberel.android.interfaces.FacebookShareCompleteListener;
import com.zenberel.android.interfaces.OnPrimaryColorSet;
import com.zenberel.android.interfaces.SetResultListener;
import com.zenberel.android.interfaces.ShareInteractionListener;
import com.zenberel.android.ui.fragments.club.ClubMagazineFragment;
import com.zenberel.android.ui.fragments.club.ClubPicturesFragment;
import com.zenberel.android.ui.fragments.club.ClubStartFragment;
import com.zenberel.android.ui.fragments.club.ClubVideosFragment;
import com.zenberel.android.ui.fragments.clubadmin.ClubAboutFragment;
import com.zenberel.android.ui.fragments.clubadmin.LatestFromTheTeamsFragment;
import com.zenberel.android.ui.fragments.clubadmin.TeamsFragment;
import com.zenberel.android.ui.fragments.leagueadmin.ClubGamesFragment;
import com.zenberel.android.ui.fragments.leagueorganizer.LeagueOrganizerStartFragment;
import com.zenberel.android.ui.widget.CollapsingTitleAndSubTitleView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.ClubHeaderInfo;
import com.zenberel.android.viewmodels.InitClubTeams;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClubActivity extends ZenberelBaseActivity implements
        ResponseListener<ClubHeaderInfo>, AddClubDataChangedListener,
        FacebookShareCompleteListener, SetResultListener, ClubStartFragment.OnLinkClickedListener {

    @Inject
    ImageLoader mImageLoader;
    /**
     * -1 means the club is not known yet, until the intent extras or the team lookup supply it.
     */
    private long mClubID;
    private CollapsingTitleAndSubTitleView mTitleAndSubCollapsed;
    private NetworkImageView mLogo;
    private CollapsingTitleAndSubTitleView mTitleAndSubExpanded;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private TabLayout mTabLayout;
    private ClubStartFragment mStartFragment = null;
    private ArrayList<TabDisplayItem> mTabItems;
    /**
     * Because the field is static, all ClubActivity instances share it. A successful share calls
     * it only when it is non-null.
     */
    private static ShareInteractionListener mShareInteractionListener;
    private ClubHeaderInfo mClubHeaderInfo;
    private CallbackManager mCallbackManager;
    private AppBarLayout mAppBarLayout;
    private AppCompatButton mTeamsButton;
    /**
     * -1 keeps the pager on its first tab. The value is read from INITIAL_PAGE and applied at the
     * end of onResponse.
     */
    public int mInitialPage = -1;

    private int mPrimaryBackgroundColor = -1;
    private OnPrimaryColorSet mOnPrimaryColorSetListener;
    /**
     * Duplicates are refused when adding, and null entries are skipped when notifying.
     */
    private final List<OnClubDataChangedListener> mListeners = new ArrayList<>();
    @Inject
    DataManager mDataManager;
    /**
     * When true, the Teams tab is created in create-team mode.
     */
    private boolean mIntent;
    public FloatingActionButton mFloatingActionButton;
    /**
     * Holds the latest team list from initClubTeams. It is replaced on each response.
     */
    public InitClubTeams mInitClubTeams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club);

        // Reset before the extras are read, so a missing CLUB_ID leaves the "unknown" marker in
        // place.
        mClubID = -1;
        mFloatingActionButton = (FloatingActionButton) findViewById(R.id.fab_floating_button);

        long teamId = -1;
        mIntent = false;
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            teamId = extras.getLong("TEAM_ID", -1L);
            mClubID = extras.getLong("CLUB_ID", -1L);
            mIntent = extras.getBoolean("INIT_WITH_CREATE_TEAM", false);
        }

        mViewPager = (ViewPager) findViewById(R.id.view_pager_activity_club);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout_activity_club);
        mTitleAndSubCollapsed = (CollapsingTitleAndSubTitleView) findViewById(R.id.club_admin_title_and_sub_collapsed);

        mTitleAndSubExpanded = (CollapsingTitleAndSubTitleView) findViewById(R.id.club_admin_title_and_sub_expanded);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mLogo = (NetworkImageView) findViewById(R.id.club_admin_logo);
        mTeamsButton = (AppCompatButton) findViewById(R.id.teams_button);
        // Index 2 is the Teams tab, because the tabs are added in type order 0 to 7 in onResponse.
        mTeamsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(2);
            }
        });
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // The title is blanked so that the custom collapsing title views show the club name
            // instead.
            setTitle("");
        }

        if (mClubID == -1) {
            // Without a club ID, resolve it through the team, or give up if there is none
            if (teamId == 0 || teamId == -1) {
                finish();
                return;
            } else {
                // mTeamHeaderInfoResponseListener stores the team's ClubID and then calls
                // initAfterClubIDFetched, so both start paths end in the same setup.
                addOngoingRequest(mTeamHeaderInfoResponseListener, mDataManager.getTeamHeaderInfo(teamId, mTeamHeaderInfoResponseListener));
            }
        } else {
            initAfterClubIDFetched();
        }
    }

    /**
     * Requests the club header with this activity as the listener and registers the Facebook
     * callback. INITIAL_PAGE is only stored here; onResponse applies it once the header arrives.
     */
    private void initAfterClubIDFetched() {
        Bundle extras = getIntent().getExtras();
        addOngoingRequest(this, mDataManager.getClubHeaderInfo(mClubID, this));
        initFacebookCallback();

        if (extras != null) {
            mInitialPage = extras.getInt("INITIAL_PAGE", -1);
        }
    }
    /**
     * Stores the team list and passes it to every subscriber, together with the current club
     * header.
     */
    private final ResponseListener<InitClubTeams> mInitClubTeamsResponseListener = new ResponseListener<InitClubTeams>() {
        @Override
        public void onErrorResponse(VolleyError pError) {
            ErrorHelper.defaultDataFetchFailed(ClubActivity.this, pError);
        }

        @Override
        public void onResponse(InitClubTeams pClubTeamsAndAdmins) {
            mInitClubTeams = pClubTeamsAndAdmins;
            notifySubscribersDataChanged(pClubTeamsAndAdmins.Teams);
        }
    };
    /**
     * Registering the dialog's callback on mCallbackManager is what lets onActivityResult route
     * share results here. Every outcome is tracked, and only success also notifies the shared
     * listener.
     */
    private void initFacebookCallback() {
        ShareDialog mShareDialog = new ShareDialog(this);
        mCallbackManager = CallbackManager.Factory.create();
        mShareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                getTracker().shareContentToSocial("facebook", false, "", "Success", "", 0L);

                if (mShareInteractionListener != null) {
                    mShareInteractionListener.onSuccessfulShare();
                }
            }

            @Override
            public void onCancel() {
                getTracker().shareContentToSocial("facebook", false, "", "Cancelled", "", 0L);
            }

            @Override
            public void onError(FacebookException e) {
                getTracker().shareContentToSocial("facebook", false, e.getMessage(), "Error", "", 0L);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Facebook SDK deliver the share outcome to the callback
        // registered in initFacebookCallback.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean shouldShowBottomNav() {
        return true;
    }

    /**
     * Maps a pager position to an analytics name. Positions outside 0 to 7 log nothing.
     */
    private void logSubviewShown(int position) {
        switch (position) {
            case 0:
                logSubviewShown("start");
                break;
            case 1:
                logSubviewShown("magazine");
                break;
            case 2:
                logSubviewShown("teams");
                break;
            case 3:
                logSubviewShown("fixtures");
                break;
            case 4:
                logSubviewShown("latest from the teams");
                break;
            case 5:
                logSubviewShown("pictures");
                break;
            case 6:
                logSubviewShown("videos");
                break;
            case 7:
                logSubviewShown("about");
                break;
        }
    }

    /**
     * Selects the first tab whose Type equals the link type. For example, type 4 selects index 4.
     * If no tab matches, the page stays the same.
     */
    @Override
    public void onLinkClicked(int pLinkType) {
        for (int i = 0; i < mTabItems.size(); i++) {
            if (mTabItems.get(i).Type == pLinkType) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError pError) {
        ErrorHelper.defaultDataFetchFailed(this, pError);
    }

    /**
     * Also runs again after setResultActivityOK. Each run rebuilds the tab list and the adapter
     * from the fresh header.
     */
    @Override
    public void onResponse(ClubHeaderInfo pResponse) {
        mClubHeaderInfo = pResponse;
        String logoURL = pResponse.LogoURL;

        mTitleAndSubCollapsed.bindTo(pResponse.Name, pResponse.Description);
        mTitleAndSubExpanded.bindTo(pResponse.Name, pResponse.Description);
        mTitleAndSubExpanded.requestLayout();

        mAppBarLayout.addOnOffsetChangedListener(mCollapsedListener);

        // For example, with NumberOfTeams 12 the format string is filled with "12".
        mTeamsButton.setText(String.format(getString(R.string.club_teams_count), String.valueOf(pResponse.NumberOfTeams)));
        mLogo.setImageUrl(logoURL, mImageLoader);

        // The Type values equal the positions 0 to 7. onLinkClicked, logSubviewShown, the page
        // listener's switches and the teams button all rely on this order.
        mTabItems = new ArrayList<>();
        mTabItems.add(new TabDisplayItem(getString(R.string.club_tab_start), 0));
        mTabItems.add(new TabDisplayItem(getString(R.string.club_tab_magazine), 1));
        mTabItems.add(new TabDisplayItem(getString(R.string.club_tab_teams), 2));
        mTabItems.add(new TabDisplayItem(getString(R.string.club_tab_fixtures), 3));
        mTabItems.add(new TabDisplayItem(getString(R.string.club_tab_latest_from_the_teams), 4));
        mTabItems.add(new TabDisplayItem(getString(R.string.club_tab_pictures), 5));
        mTabItems.add(new TabDisplayItem(getString(R.string.club_tab_videos), 6));
        mTabItems.add(new TabDisplayItem(getString(R.string.club_tab_about), 7));

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), mTabItems);

        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // On a refresh the previous listener is removed first, so each page change fires only one
        // handler.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                    // The Teams tab shows the add button to everyone. The About tab shows the edit
                    // button only to club administrators. All other tabs hide the button.
                    int currentItem = mViewPager.getCurrentItem();
                    switch (currentItem) {
                        case 2:
                            showFloatingActionButtonForAdd(R.drawable.ic_action_lg_plus);
                            break;
                        case 7:
                            showFloatingActionButton(R.drawable.ic_action_lg_edit);
                            break;
                        default:
                            AndroidHelper.hideFloatingActionButton(mFloatingActionButton, ClubActivity.this);
                    }


                // The Teams and Fixtures tabs collapse the app bar.
                switch (position) {
                    case 2:
                    case 3:
                        mAppBarLayout.setExpanded(false);
                        break;
                }

                logSubviewShown(position);
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // This runs after the listener is attached, so moving to a different page also updates the
        // button and logs the subview.
        if (mInitialPage != -1) {
            mViewPager.setCurrentItem(mInitialPage);
        }
    }
    /**
     * Shows the button with the given icon whether or not the member is an administrator.
     */
    public void showFloatingActionButtonForAdd(int res){
        mFloatingActionButton.setVisibility(View.VISIBLE);
        Animation fabAnimation = AnimationUtils.loadAnimation(this, R.anim.logo_presentation);
        mFloatingActionButton.startAnimation(fabAnimation);
        mFloatingActionButton.setImageResource(res);
    }
    /**
     * Reads mClubHeaderInfo, which is set in onResponse before the page listener that calls this
     * method exists. For non-administrators, the fade-out runs only when the button is visible, so
     * repeated calls don't replay it. The button is returned so the caller can work with it.
     */
    public FloatingActionButton showFloatingActionButton(int res) {
        if (mClubHeaderInfo.MemberIsClubAdministrator) {
            mFloatingActionButton.setVisibility(View.VISIBLE);
            Animation fabAnimation = AnimationUtils.loadAnimation(this, R.anim.logo_presentation);
            mFloatingActionButton.startAnimation(fabAnimation);
            mFloatingActionButton.setImageResource(res);

        } else if (mFloatingActionButton.getVisibility() == View.VISIBLE) {
            mFloatingActionButton.setVisibility(View.GONE);
            Animation fabAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_out);
            mFloatingActionButton.startAnimation(fabAnimation);
        }

        return mFloatingActionButton;
    }

    /**
     * Reloads the club header. onResponse then redraws the header and rebuilds the tabs.
     */
    @Override
    public void setResultActivityOK() {
        addOngoingRequest(this, mDataManager.getClubHeaderInfo(mClubID, this));
    }

    /**
     * A listener added before the header has loaded triggers no fetch. It only receives data when
     * a later call, made after the header loads, starts initClubTeams. That response then notifies
     * all subscribers, not just the newest one.
     */
    @Override
    public void addOnClubDataChangedListener(OnClubDataChangedListener pCallback) {
        // Once the club header is loaded, fetch the club's teams for the subscribers
        if (mClubHeaderInfo != null) {
            mDataManager.initClubTeams(mClubID, mInitClubTeamsResponseListener);
        }

        if (!mListeners.contains(pCallback)) {
            mListeners.add(pCallback);
        }

    }

    /**
     * Each subscriber gets the current header together with the given teams.
     */
    private void notifySubscribersDataChanged(List<TeamHeaderInfo> pClubTeams) {
        for (OnClubDataChangedListener callback : mListeners) {
            if (callback != null) {
                callback.onClubDataChanged(mClubHeaderInfo, pClubTeams, this);
            }
        }
    }

    public interface OnClubDataChangedListener {
        void onClubDataChanged(ClubHeaderInfo clubHeaderInfo,
                               List<TeamHeaderInfo> clubTeams,
                               AppCompatActivity parentActivity);
    }

    /**
     * The flag starts false, so the first offset below full collapse hides the collapsed title,
     * shows the logo and sets the flag to true. Reaching full collapse reverses this. For example,
     * with a range of 300 an offset of -300 gives 1.0. A range of 0 gives NaN, which matches
     * neither branch.
     */
    private final AppBarLayout.OnOffsetChangedListener mCollapsedListener = new AppBarLayout.OnOffsetChangedListener() {
        boolean isHideToolbarView = false;

        @Override
        public void onOffsetChanged(AppBarLayout pAppBarLayout, int pI) {
            int scrollRange = pAppBarLayout.getTotalScrollRange();
            float percentage = (float) Math.abs(pI) / (float) scrollRange;

            if (percentage == 1f && isHideToolbarView) {
                mTitleAndSubCollapsed.setVisibility(View.VISIBLE);
                mLogo.setVisibility(View.GONE);

                isHideToolbarView = !isHideToolbarView;

            } else if ((percentage < 1f) && !isHideToolbarView) {
                mTitleAndSubCollapsed.setVisibility(View.GONE);
                mLogo.setVisibility(View.VISIBLE);

                isHideToolbarView = !isHideToolbarView;
            }
        }
    };


    /**
     * The pager calls getItem only when it needs a fragment for a page. The tab's Type, not its
     * position, picks the fragment.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private final ArrayList<TabDisplayItem> mItems;

        ViewPagerAdapter(FragmentManager pFragmentManager, ArrayList<TabDisplayItem> pItems) {
            super(pFragmentManager);

            mItems = pItems;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mItems.get(position).Title;
        }

        @Override
        public Fragment getItem(int position) {

            int type = mItems.get(position).Type;

            switch (type) {
                case 0:

                    // The start fragment is created once and then reused. Each time it is
                    // returned, it is also recorded as the primary-colour listener.
                    if (mStartFragment == null) {
                        mStartFragment = ClubStartFragment.newInstance(mClubID);
                    }

                    if (mStartFragment != null) {
                        mOnPrimaryColorSetListener = mStartFragment;
                    }

                    return mStartFragment;

                case 1:

                    return ClubMagazineFragment.newInstance(mClubID);

                case 5:

                    return ClubPicturesFragment.newInstance(mClubID);

                // The Teams fragment receives no club ID. The INIT_WITH_CREATE_TEAM extra chooses
                // the create-team variant.
                case 2:
                    if(mIntent){
                        return TeamsFragment.newInstanceWithIntentCreateTeam(false);

                    }
                    return TeamsFragment.newInstance(false);

                case 3:

                    return ClubGamesFragment.newInstance(mClubID);

                case 4:
                    return LatestFromTheTeamsFragment.newInstance(mClubID);

                case 6:

                    return ClubVideosFragment.newInstance(mClubID);

                case 7:

                    return ClubAboutFragment.newInstance();

                // Types outside 0 to 7 fall back to the league organizer start fragment.
                default:
                    return LeagueOrganizerStartFragment.newInstance(mClubID);
            }


        }

        @Override
        public int getCount() {
            return mItems.size();
        }
    }

    /**
     * Used only when the intent had no club ID. It learns the club from the team and then
     * continues the normal setup.
     */
    private final ResponseListener<TeamHeaderInfo> mTeamHeaderInfoResponseListener = new ResponseListener<TeamHeaderInfo>() {
        @Override
        public void onErrorResponse(VolleyError pError) {
            ErrorHelper.defaultDataFetchFailed(ClubActivity.this, pError);
        }

        @Override
        public void onResponse(TeamHeaderInfo pResponse) {
            mClubID = pResponse.ClubID;

            initAfterClubIDFetched();
        }
    };

    /**
     * Title is the text shown on the tab. Type chooses the fragment and is matched by link clicks.
     */
    private class TabDisplayItem {
        public final String Title;
        public final int Type;

        TabDisplayItem(String pTitle, int pType) {
            Title = pTitle;
            Type = pType;
        }
    }

    @Override
    public void onFacebookShareCompleted(SocialEntityInfo pMessageInfo) {
    }
}
