/*
 * Shows one game's overview tab, with pictures and videos, game reports, team lineups, arena,
 * event-report quick facts, discussion, related games, an external data source, a league table and
 * lineup like footers. onCreate gets the GameHeaderInfo from saved state or arguments and calls
 * reloadData, which asks DataManager for a MagazineGameViewModel and passes this fragment as the
 * listener. onResponse stores that model in mModel, and refreshData fills every section from it,
 * but only after onCreateView has run initializeViews and set mViewsInitialized. Because the
 * response can arrive before or after the view exists, both onResponse and onCreateView call
 * refreshData. Guava EventBus events keep the lineup SocialEntityInfo in mModel up to date; the
 * event-report section uses the first sport-specific quick-facts object that has reports.
 */
package com.zenberel.android.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.common.eventbus.Subscribe;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.FloorballEREventType;
import com.zenberel.android.enums.FootballEREventType;
import com.zenberel.android.enums.FutsalEREventType;
import com.zenberel.android.enums.HandballEREventType;
import com.zenberel.android.enums.IceHockeyEREventType;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.models.SocialEntityLike;
import com.zenberel.android.ui.activities.ActivityLineupDetails;
import com.zenberel.android.ui.activities.ArenaShowActivity;
import com.zenberel.android.ui.activities.GameDetailsActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.viewholders.GameListHeader;
import com.zenberel.android.ui.viewholders.ListItemLiveOrComingGame;
import com.zenberel.android.ui.viewholders.ListItemOverviewDiscussionPost;
import com.zenberel.android.ui.viewholders.ListItemOverviewEventReport;
import com.zenberel.android.ui.viewholders.ListItemOverviewGameReport;
import com.zenberel.android.ui.viewholders.SocialEntityFooter;
import com.zenberel.android.ui.widget.GameLineupLineAdapter;
import com.zenberel.android.ui.widget.IconTextView;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GameLineUpInfo;
import com.zenberel.android.viewmodels.GameLineUpLineForSelectList;
import com.zenberel.android.viewmodels.MagazineGameViewModel;
import com.zenberel.android.viewmodels.MagazineGameviewRelatedGame;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.floorball.FloorballERQuickFactsGoal;
import com.zenberel.android.viewmodels.football.FootballERQuickFactsCard;
import com.zenberel.android.viewmodels.football.FootballERQuickFactsGoal;
import com.zenberel.android.viewmodels.football.FootballERQuickFactsSub;
import com.zenberel.android.viewmodels.futsal.FutsalERQuickFactsCard;
import com.zenberel.android.viewmodels.futsal.FutsalERQuickFactsGoal;
import com.zenberel.android.viewmodels.futsal.FutsalERQuickFactsSub;
import com.zenberel.android.viewmodels.handball.HandballERQuickFactsGoal;
import com.zenberel.android.viewmodels.icehockey.IceHockeyERQuickFactsGoal;
import com.zenberel.android.viewmodels.volleyball.VolleyballERQuickFactsTopScorer;

import java.util.ArrayList;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

/**
 * Fragment of the tab pane in Game View showing overview
 */
public class GameOverviewFragment extends BaseGameFragment
        implements ResponseListener<MagazineGameViewModel>,
                   GameTimeLineLineupFragment.OnLineupChanged {

    /**
     * Set by GameOverviewFragment$$InjectAdapter.injectMembers together with mImageLoader.
     * onCreate calls reloadData, which uses it at once, so injection has to be done before
     * onCreate runs. postLike and the GameListHeader built in initializeViews also use it.
     */
    @Inject
    DataManager     mDataManager;
    /**
     * Passed to every NetworkImageView and view holder that loads a remote picture, including the
     * list header, report thumbnails and lineup team logos.
     */
    @Inject
    ImageLoader     mImageLoader;

    /**
     * Copied from getGameHeaderInfo().SportID in onCreateView. It picks the lineup background
     * images and is written into each GameLineUpInfo that getGameLineupInfo builds.
     */
    private long        mSportId;
    /**
     * The R.id.all container of the inflated layout. initializeViews puts the game header at index
     * 0, and refreshData passes it as the layout-params parent when it inflates list items without
     * attaching them.
     */
    private ViewGroup   mRootView;
    /**
     * Set to VISIBLE in onCreateView, then hidden by onResponse, by onErrorResponse, or by
     * onCreateView itself when a model is already loaded.
     */
    private ProgressBar mProgressBar;
    /**
     * Becomes true only as the last step of initializeViews. refreshData returns at once while it
     * is false, because every section field it writes is still null until then.
     */
    private boolean     mViewsInitialized;

    /**
     * View holder for the game header row that initializeViews inserts at the top of mRootView;
     * refreshHeaderData re-binds it to the current GameHeaderInfo.
     */
    private GameListHeader mListHeader;

    /**
     * The whole lineups block. refreshData hides it when neither team has lineup lines and shows
     * it otherwise.
     */
    private View mLineUps;
    /**
     * Heading of the lineups block; refreshData sets it to the line_ups string whenever the block
     * is visible.
     */
    private TextView mLineUpsHeading;
    /**
     * Wrappers for each team's lineup; each one is hidden on its own when that team's line list is
     * empty.
     */
    private View mWrapperHomeTeamLineUp;
    private View mWrapperAwayTeamLineUp;
    /**
     * Both team headers stay null until initializeViews looks them up, and refreshData checks each
     * for null before filling in the logo, club name and team name.
     */
    private ZenberelListItemWithImage mAwayTeamHeader = null;
    private ZenberelListItemWithImage mHomeTeamHeader = null;
    /**
     * Background images behind each lineup. onCreateView sets them from mSportId right after
     * initializeViews has assigned them.
     */
    private ImageView                  mImageBackgroundHomeTeamLineUp;
    private ImageView                  mImageBackgroundAwayTeamLineUp;

    //Pager for displaying the home team's lineup lines
    private ViewPager mHomeTeamViewPagerLineups;
    // Indicates which page the user is currently viewing and how many Pages exists, Home
    private CircleIndicator mHomeTeamCircleIndicator;
    //Pager for displaying the away team's lineup lines
    private ViewPager mAwayTeamViewPagerLineups;
    // Indicates which page the user is currently viewing and how many Pages exists, Away
    private CircleIndicator mAwayTeamCircleIndicator;

    /**
     * Pictures and videos section: a heading with both counts and one preview image, which shows
     * the first picture or else the first video's thumbnail.
     */
    private ViewGroup       mPicsVideos;
    private TextView        mPicsVideosHeading;
    private NetworkImageView mPicsVideosPic;

    /**
     * Arena section. The name is always set; the read-more link and the click listener depend on
     * ArenaID.
     */
    private ViewGroup mArena;
    private TextView  mArenaName;
    private TextView  mArenaReadMore;

    /**
     * Containers and header texts for the game report, event report and discussion sections. Each
     * container gets either one preview item or an empty placeholder, added at index 2 (the event
     * report item is placed above its view-more text instead).
     */
    private ViewGroup mGameReports;
    private ViewGroup mEventReports;
    private ViewGroup mDiscussion;
    private TextView  mGameReportsHeading;
    private TextView  mGameReportsViewMore;
    private TextView  mDiscussionHeading;
    private TextView  mDiscussionViewMore;
    private TextView mEventReportsHeading;
    private TextView  mEventReportsViewMore;
    /**
     * Shows GameHeaderInfo.RefereeName inside the event-reports section.
     */
    private TextView  mEventReportsReferee;

    /**
     * Related games section; mRelatedGamesList is cleared and refilled with one inflated row per
     * related game on each refresh.
     */
    private ViewGroup    mRelatedGames;
    private TextView     mRelatedGamesHeading;
    private LinearLayout mRelatedGamesList;

    /**
     * Views for the external data source credit. refreshData only handles them inside the branch
     * where related games exist.
     */
    private View      mExternalDataSourceDivider;
    private ViewGroup mExternalDataSourceWrapper;
    private TextView  mExternalDataSourceText;
    private TextView  mExternalDataSourceName;

    /**
     * League table section; the WebView loads a server page built from the league id when the
     * model has a LeagueTableUrl.
     */
    private ViewGroup mLeagueTable;
    private TextView  mLeagueTableHeading;
    private WebView   mLeagueTableWebView;

    /**
     * Latest loaded model. It is null until the first onResponse, so the event handlers and
     * onLineupChanged check it before use; refreshData assumes it is non-null.
     */
    private MagazineGameViewModel                   mModel;
    /**
     * The host context, cast in onAttach. The click listeners on empty sections call it to start
     * adding a photo, game report, event report or discussion post.
     */
    private ActionHelper mActivity;
    /**
     * Inflater kept from onCreateView so refreshData can inflate report, discussion and
     * related-game items outside the view-creation callback.
     */
    private LayoutInflater mInflater;

    // View and SocialEntityFooters controlling Lineup likes and comments
    private View mSocialFooterViewHomeTeam;
    /**
     * Footer views and their SocialEntityFooter controllers, built in
     * initializeSocialEntityFooters. refreshData shows a footer only when that team's
     * SocialEntityInfo is non-null.
     */
    private View mSocialFooterViewAwayTeam;
    private SocialEntityFooter mSocialEntityFooterHomeTeam;
    private SocialEntityFooter mSocialEntityFooterAwayTeam;

    /**
     * Listener for when a like button is clicked, will be passed on to Analytics
     *
     * @see SocialEntityFooter.SocialInteractionListener#onLikeClicked(long)
     */
    private final SocialEntityFooter.SocialInteractionListener mSocialInteractionListenerHomeTeam = new SocialEntityFooter.SocialInteractionListener() {

        // Sharing from the home lineup footer does nothing.
        @Override
        public void onShareClicked(long socialEntityId) {
            // not used
        }

        // A like tap on the home lineup footer goes to postLike, which toggles the like on the
        // server.
        @Override
        public void onLikeClicked(long socialEntityId) {
            // The id comes from the footer, so the same path serves any social entity the footer
            // was last bound to through updateContents.
            postLike(socialEntityId);
        }

        // Commenting from this footer does nothing; refreshData also hides the footer's
        // leave-comment button.
        @Override
        public void onCommentClicked(long socialEntityId) {
            // not used
        }
    };

    /**
     * @see #mSocialInteractionListenerHomeTeam
     */
    private final SocialEntityFooter.SocialInteractionListener mSocialInteractionListenerAwayTeam = new SocialEntityFooter.SocialInteractionListener() {

        // Same as the home listener: sharing is ignored.
        @Override
        public void onShareClicked(long socialEntityId) {
            // not used
        }

        // Away-lineup likes take the same postLike path as home-lineup likes.
        @Override
        public void onLikeClicked(long socialEntityId) {
            // The server response is posted on the event bus, so onEvent(SocialEntityInfo) updates
            // whichever lineup has this id.
            postLike(socialEntityId);
        }

        // Comments are ignored here as well.
        @Override
        public void onCommentClicked(long socialEntityId) {
            // not used
        }
    };

    /**
     * Guava EventBus calls this for every posted Long, which is taken as the social entity id of a
     * new comment. Only the counts in mModel change, and the footers show them at the next
     * refreshData. It assumes mModel.GameLineUps is non-null once a model exists.
     */
    @Subscribe
    public void onEvent(Long socialEntityId){
        // Before the first response there is no lineup data to update, so the event is dropped.
        if (mModel == null) {
            return;
        }
        // Each team is checked on its own. If both lineups had the same id, both counts would go
        // up, for example from 4 to 5 for each.
        if(mModel.GameLineUps.HomeTeamSocialEntityInfo != null && mModel.GameLineUps.HomeTeamSocialEntityInfo.SocialEntityID == socialEntityId)
            mModel.GameLineUps.HomeTeamSocialEntityInfo.NumberOfComments++;

        // Away lineup: its comment count goes up by one when the id matches.
        if(mModel.GameLineUps.AwayTeamSocialEntityInfo != null && mModel.GameLineUps.AwayTeamSocialEntityInfo.SocialEntityID == socialEntityId)
            mModel.GameLineUps.AwayTeamSocialEntityInfo.NumberOfComments++;
    }

    /**
     * Receives every SocialEntityInfo posted on the bus, including the one postLike posts after
     * its server call. A matching lineup's stored info is replaced as a whole, so its like state
     * and counts follow the server's copy.
     */
    @Subscribe
    public void onEvent(SocialEntityInfo socialEntityInfo){
        // Ignored until a model is loaded, because there is no lineup info to replace.
        if (mModel == null) {
            return;
        }
        // Matched by SocialEntityID; an event for any other entity leaves both lineups as they
        // are.
        if(mModel.GameLineUps.HomeTeamSocialEntityInfo != null && mModel.GameLineUps.HomeTeamSocialEntityInfo.SocialEntityID == socialEntityInfo.SocialEntityID)
            mModel.GameLineUps.HomeTeamSocialEntityInfo = socialEntityInfo;

        // The away lineup is replaced by the same rule.
        if(mModel.GameLineUps.AwayTeamSocialEntityInfo != null && mModel.GameLineUps.AwayTeamSocialEntityInfo.SocialEntityID == socialEntityInfo.SocialEntityID)
            mModel.GameLineUps.AwayTeamSocialEntityInfo = socialEntityInfo;

    }


    /**
     * Opens the lineup details for the lineup with the given social entity
     *
     * @see GameTimeLineLineupFragment.OnLineupChanged#onLineupChanged(long)
     */
    @Override
    public void onLineupChanged(long socialEntityID) {
        // The home lineup is checked first, and the away lineup only when home does not match. An
        // id that matches neither does nothing, and so does a call before a model or its
        // GameLineUps exists.
        if (mModel != null
                && mModel.GameLineUps != null
                && mModel.GameLineUps.HomeTeamSocialEntityInfo != null
                && socialEntityID == mModel.GameLineUps.HomeTeamSocialEntityInfo.SocialEntityID) {
            // Opens the details screen with a GameLineUpInfo built from the home lines and the
            // home team fields in mModel.
            startGameLineupDetailsActivity(
                    getGameLineupInfo(true, mModel.GameLineUps.HomeTeamLines),
                    getActivity());
        } else if (mModel != null
                && mModel.GameLineUps != null
                && mModel.GameLineUps.AwayTeamSocialEntityInfo != null
                && socialEntityID == mModel.GameLineUps.AwayTeamSocialEntityInfo.SocialEntityID) {
            // Same for the away team, built from the away lines and away team fields.
            startGameLineupDetailsActivity(
                    getGameLineupInfo(false, mModel.GameLineUps.AwayTeamLines),
                    getActivity());
        }
    }

    /**
     * Opens game lineup details activity with an instance of the viewmodel for details
     */
    private static void startGameLineupDetailsActivity(GameLineUpInfo gameLineupInfo,
                                                       Activity activity) {
        // Static, so it relies on its caller for the Activity; getActivity() is passed, so the
        // fragment has to be attached when this runs.
        activity.startActivity(ActivityLineupDetails.getIntent(
                gameLineupInfo,
                activity));
    }

    /**
     * Sends a like for the given entity to DataManager. The response's LikedByMember tells whether
     * the tap added or removed the like, and the matching tracker event is recorded. The response
     * is then posted on the application event bus, which reaches onEvent(SocialEntityInfo) here
     * and any other subscriber.
     */
    private void postLike(long socialEntityId) {
        // Only SocialEntityID is set; the server decides the new like state, which the response
        // reports.
        SocialEntityLike socialEntityLike = new SocialEntityLike();
        socialEntityLike.SocialEntityID = socialEntityId;
        mDataManager.insertSocialEntityLike(
                socialEntityLike,
                new ResponseListener<SocialEntityInfo>() {
                    @Override
                    public void onResponse(SocialEntityInfo response) {
                        // true means the member now likes the entity and false means the like was
                        // removed, so the same call serves both directions.
                        if (response.LikedByMember) {
                            getTracker().likeAdded("Game Overview Lineup");
                        } else {
                            getTracker().likeRemoved("Game Overview Lineup");
                        }
                        // Posting, not writing mModel directly, lets this fragment and other
                        // registered screens update through their own handlers.
                        ZenberelApplication.eventBus.post(response);
                    }

                    // Errors are dropped here: no tracking, no bus event, and the model keeps its
                    // old like state.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * Actions the host activity has to provide; they run when a user taps an empty section.
     * onAttach fails if the context does not implement it.
     */
    public interface ActionHelper {
        void addEventReport();
        void addPhoto();
        void addGameReport(GameHeaderInfo gameHeaderInfo);
        void addDiscussionPost(GameHeaderInfo gameHeaderInfo);
    }

    /**
     * Keeps the host as mActivity. Attaching to any context that does not implement ActionHelper
     * throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is done here so that a wrong host fails at attach time, not later when an empty
        // section is tapped.
        try {
            mActivity = (ActionHelper) context;
        } catch (ClassCastException e) {
            // Re-thrown with a message naming the context and the needed interface, to make the
            // failure readable.
            throw new ClassCastException(context.toString()
                    + " must be of type " + ActionHelper.class.getSimpleName());
        }
    }

    /**
     * Registers for bus events, asks for an options menu, restores the game header and starts the
     * data request. All of this happens before any view exists, so the response can arrive before
     * onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be paired with the unregister in onDestroy; without it the bus would keep calling
        // this fragment after it is gone.
        ZenberelApplication.eventBus.register(this);
        // Needed so onCreateOptionsMenu is called at all.
        setHasOptionsMenu(true);

        // First we get arguments
        final Bundle arguments = getArguments();

        // If we have a saved state, use it and ignore
        // possible other data that may have come along
        if (savedInstanceState != null && savedInstanceState.containsKey("GAME_HEADER_INFO")) {
            // Saved state takes priority, so a recreated fragment keeps the header it had instead
            // of the one in its original arguments.
            mGameHeaderInfo = (GameHeaderInfo) savedInstanceState.getParcelable("GAME_HEADER_INFO");
        } else if (arguments != null && arguments.containsKey("GAME_HEADER_INFO")) {
            // First creation: the header comes from the arguments. If neither source has it,
            // mGameHeaderInfo is left as the base class holds it.
            mGameHeaderInfo = (GameHeaderInfo) arguments.getParcelable("GAME_HEADER_INFO");
        }

        // Runs right after the header is set because reloadData reads getGameHeaderInfo().GameID.
        reloadData();
    }

    /**
     * Stores the current header under the same key that onCreate reads, so a recreated fragment
     * keeps any header that setGameHeaderInfo updated from a response.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("GAME_HEADER_INFO", mGameHeaderInfo);
    }

    /**
     * Unregisters from the event bus after the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counterpart of the registration in onCreate.
        ZenberelApplication.eventBus.unregister(this);
    }

    /**
     * Replaces any menu items with this fragment's own menu. Test games get an empty menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items added earlier, so the inflated menu is the only one left.
        menu.clear();
        if (mIsTestGame == false) {
            // Only non-test games get the details menu.
            inflater.inflate(R.menu.menu_fragment_magazine_gameview_details, menu);
        }
    }

    /**
     * Force a reload of the data for the fragment
     */
    public void reloadData() {
        // Does nothing when detached or when a request for this listener is still registered, so
        // repeated calls during a pending load start only one request. onResponse and
        // onErrorResponse remove the registration, which lets the next call go through.
        if (getActivity() != null && getOngoingRequestForListener(this) == null) {
            // The request is stored as ongoing for this listener; DataManager later reports back
            // to onResponse or onErrorResponse of this fragment.
            addOngoingRequest(this, mDataManager.initMagazineGameview(
                    getGameHeaderInfo().GameID,
                    getMember().MemberID,
                    this));
        }
    }

    /**
     * Inflates the layout, builds the section views and the lineup pagers, and shows the model
     * right away if it arrived before the view did.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework adds the returned view.
        View view = inflater.inflate(R.layout.layout_magazine_gameview_details, container, false);

        // The progress bar stays visible until a loaded model is shown or onErrorResponse hides it.
        mRootView = (ViewGroup) view.findViewById(R.id.all);
        // The progress bar is shown every time the view is created, because onCreateView cannot
        // tell whether a response is still pending.
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mProgressBar.setVisibility(View.VISIBLE);
        // Kept for refreshData, which inflates items long after this callback has returned.
        mInflater = inflater;
        // Has to run before the background calls below, because it assigns the two lineup
        // background ImageViews.
        initializeViews(inflater);

        // Read from the header, which onResponse may have updated through setGameHeaderInfo if the
        // model came first.
        mSportId = getGameHeaderInfo().SportID;
        // Both lineups get the sport's background using the same sport id.
        AndroidHelper.setSportBackgroundForLineupViews(mImageBackgroundHomeTeamLineUp, mSportId);
        AndroidHelper.setSportBackgroundForLineupViews(mImageBackgroundAwayTeamLineUp, mSportId);

        // Pagers and indicators are looked up outside initializeViews, so the mModel check below
        // has to stay after these lookups: refreshData passes them to initViewPager.
        this.mHomeTeamViewPagerLineups = (ViewPager) view.findViewById(R.id.pagerHomeTeamLineup);
        this.mAwayTeamViewPagerLineups = (ViewPager) view.findViewById(R.id.pagerAwayTeamLineup);
        this.mHomeTeamCircleIndicator = (CircleIndicator) view.findViewById(R.id.circleIndicatorHomeTeam);
        this.mAwayTeamCircleIndicator = (CircleIndicator) view.findViewById(R.id.circleIndicatorAwayTeam);
        this.mWrapperCircleIndicatorHomeTeam = (RelativeLayout) view.findViewById(R.id.wrapperCircleIndicatorHomeTeam);
        this.mWrapperCircleIndicatorAwayTeam = (RelativeLayout) view.findViewById(R.id.wrapperCircleIndicatorAwayTeam);

        // A model that was loaded before this view existed, for example while the view was being
        // recreated, is shown right away, because onResponse will not run again for it.
        if (mModel != null) {
            mProgressBar.setVisibility(View.GONE);
            refreshData();
        }

        return view;
    }

    /**
     * Wrappers around each circle indicator. initViewPager shows one only when its team has at
     * least two lineup lines.
     */
    private RelativeLayout mWrapperCircleIndicatorHomeTeam;
    private RelativeLayout mWrapperCircleIndicatorAwayTeam;

    /**
     * On a failed load, clears the ongoing-request record so reloadData can try again, hides the
     * progress bar and hands the error to ErrorHelper.
     */
    @Override
    public void onErrorResponse(
            VolleyError error) {
        // Without this, getOngoingRequestForListener would keep returning the failed request and
        // every later reloadData would be skipped.
        removeOngoingRequestForListener(this);
        mProgressBar.setVisibility(View.GONE);
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    /**
     * Each section starts refreshData with this call, so a placeholder added on an earlier refresh
     * is removed before the section decides again whether it needs one. If no view with R.id.empty
     * is found, nothing changes.
     */
    private void cleanUpEmptyView(ViewGroup parent) {
        View emptyView = parent.findViewById(R.id.empty);
        if (emptyView != null) {
            parent.removeView(emptyView);
        }
    }

    /**
     * Public so the host can re-bind the header to the current GameHeaderInfo. Before
     * initializeViews has run there is no header and the call does nothing.
     */
    public void refreshHeaderData() {
        if (mListHeader != null) {
            mListHeader.update(getGameHeaderInfo(), mImageLoader);
        }
    }

    /**
     * Fills every section from mModel; the lint suppression covers turning on JavaScript for the
     * league table. Each section removes what the last call added (placeholders, replaced items,
     * table rows, related-game rows) before adding new content, so the method can run again for a
     * reloaded model.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void refreshData() {
        // Runs only after initializeViews. Before that the section fields are null, and
        // onCreateView calls this method again once they are set.
        if (mViewsInitialized == false) {
            return;
        }

        // Header first, because onResponse has just replaced the header info.
        refreshHeaderData();

        cleanUpEmptyView(mPicsVideos);
        // The heading is rewritten from the counts on every refresh, so the view-all suffix added
        // later never piles up.
        mPicsVideosHeading.setText(getString(R.string.x_pics_and_x_videos_upper, mModel.PicsCount, mModel.VideosCount));
        // Zero or negative counts for both kinds mean there is no preview: the image is hidden, a
        // placeholder is added and a tap starts adding a photo.
        if (mModel.PicsCount <= 0 && mModel.VideosCount <= 0) {
            mPicsVideos.setVisibility(View.VISIBLE);
            mPicsVideosPic.setVisibility(View.GONE);
            View emptyStyledView = getEmptySectionView(
                    R.string.title_pictures_and_videos_overview,
                    R.string.empty_be_the_first_to_share_content);
            // Index 2 puts the placeholder at the same child position that the game report and
            // discussion sections use.
            mPicsVideos.addView(emptyStyledView, 2);
            mPicsVideos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.addPhoto();
                }
            });
        } else {
            mPicsVideos.setVisibility(View.VISIBLE);
            mPicsVideosPic.setVisibility(View.VISIBLE);

            // A picture is preferred over a video. For example, with PicsCount 0 and VideosCount
            // 3, the thumbnail of Videos.get(0) is shown.
            if (mModel.PicsCount > 0) {
                // The first picture is shown at full-screen width, as resolved by MediaHelper.
                String imageUrl = MediaHelper.getImageUrl(mModel.Pics.get(0), MediaHelper.ImageWidth.FullScreen);
                mPicsVideosPic.setImageUrl(imageUrl, mImageLoader);
            } else if (mModel.VideosCount > 0) {
                mPicsVideosPic.setImageUrl(mModel.Videos.get(0).ThumbnailURL, mImageLoader);
            }

            // A tap opens GameDetailsActivity on the pictures-and-videos content for this game.
            mPicsVideos.setOnClickListener(
                    getDetailsClickListener(
                            GameDetailsActivity.ContentType.PicsAndVideos,
                            getGameHeaderInfo(),
                            mModel.GameID));

            // Runs after the heading text is set, because it builds on the current text.
            addViewAllToText(mPicsVideosHeading);
        }

        cleanUpEmptyView(mGameReports);
        // The heading shows the report count; for example 0 gives the zero form of
        // x_game_reports_upper.
        mGameReportsHeading.setText(getString(R.string.x_game_reports_upper, mModel.GameReportsCount));
        if (mModel.GameReportsCount > 0) {
            mGameReports.setVisibility(View.VISIBLE);
            mGameReportsViewMore.setVisibility(View.VISIBLE);

            // A preview added by an earlier refresh carries this id, so it is removed and the
            // section never shows two previews.
            View viewToReplace = mGameReports.findViewById(R.id.gameReportListItem);
            if (viewToReplace != null) {
                mGameReports.removeView(viewToReplace);
            }
            // Inflated with mRootView only to get layout params; it is attached to mGameReports
            // further down.
            View gameReportContainer = mInflater.inflate(R.layout.list_item_overview_game_report, mRootView, false);
            // The id set here is what the lookup above finds on the next refresh.
            gameReportContainer.setId(R.id.gameReportListItem);

            ListItemOverviewGameReport gameReport = new ListItemOverviewGameReport(gameReportContainer);
            gameReport.reporterThumbnail.setImageUrl(mModel.GameReportReporterThumbnailUrl, mImageLoader);
            gameReport.reporterName.setText(mModel.GameReportReporterName);
            gameReport.reporterTeamConnection.setText(mModel.GameReportReporterTeamConnection);
            gameReport.reportTitle.setText(mModel.GameReportTitle);
            gameReport.reportText.setText(mModel.GameReportText);

            // The default side padding is converted from dp to pixels for the current display,
            // then used for both left and right.
            int sidePadding = (int) AndroidHelper.convertDpToPixel(AndroidHelper.getDpFromDimens(R.dimen.defaultSidePadding), getActivity());

            // Only left and right are changed; the top and bottom padding from the layout stay.
            gameReportContainer.setPadding(sidePadding,
                    gameReportContainer.getPaddingTop(),
                    sidePadding,
                    gameReportContainer.getPaddingBottom());

            // Inserted at child index 2 of the section, the same slot the placeholder uses.
            mGameReports.addView(gameReportContainer, 2);
            mGameReports.setOnClickListener(
                    getDetailsClickListener(
                            GameDetailsActivity.ContentType.GameReports,
                            getGameHeaderInfo(),
                            mModel.GameID));

            addViewAllToText(mGameReportsHeading);
        } else {
            mGameReports.setVisibility(View.VISIBLE);
            View emptyStyledView = getEmptySectionView(
                    R.string.title_game_reports_overview,
                    R.string.empty_game_reports_overview
            );
            mGameReports.addView(emptyStyledView, 2);
            mGameReportsViewMore.setVisibility(View.GONE);
            mGameReports.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.addGameReport(getGameHeaderInfo());
                }
            });
        }

        // Each team's wrapper is hidden on its own when its list is empty, so a game with only a
        // home lineup shows just that side.
        mWrapperHomeTeamLineUp.setVisibility(
                mModel.GameLineUps.HomeTeamLines.size() == 0 ? View.GONE : View.VISIBLE);

        mWrapperAwayTeamLineUp.setVisibility(
                mModel.GameLineUps.AwayTeamLines.size() == 0 ? View.GONE : View.VISIBLE);

        // With both lists empty the whole block is hidden and none of the header or pager setup
        // runs.
        if (mModel.GameLineUps.HomeTeamLines.size() == 0
                && mModel.GameLineUps.AwayTeamLines.size() == 0) {
            mLineUps.setVisibility(View.GONE);
        } else {
            mLineUps.setVisibility(View.VISIBLE);
            mLineUpsHeading.setText(R.string.line_ups);
            if (mAwayTeamHeader != null) {
                // Logos are fitted into a square image so club crests of any aspect ratio keep
                // their shape.
                mAwayTeamHeader.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mAwayTeamHeader.image.setUseSquareImage(true);
                mAwayTeamHeader.text.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
                mAwayTeamHeader.setImageUrl(mModel.GameHeaderInfo.AwayTeamClubLogoURL, mImageLoader);
                // The club name is shown in upper case with the team name below it.
                mAwayTeamHeader.text.setText(mModel.GameHeaderInfo.AwayTeamClubName.toUpperCase());
                mAwayTeamHeader.detailedText.setText(mModel.GameHeaderInfo.AwayTeamTeamName);
            }

            if (mHomeTeamHeader != null) {
                mHomeTeamHeader.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mHomeTeamHeader.image.setUseSquareImage(true);
                mHomeTeamHeader.text.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
                mHomeTeamHeader.setImageUrl(mModel.GameHeaderInfo.HomeTeamClubLogoURL, mImageLoader);
                mHomeTeamHeader.text.setText(mModel.GameHeaderInfo.HomeTeamClubName.toUpperCase());
                mHomeTeamHeader.detailedText.setText(mModel.GameHeaderInfo.HomeTeamTeamName);
            }

            // A pager is rebuilt only for a team that has lines; an empty team's pager is left as
            // it was inside its hidden wrapper.
            if (mModel.GameLineUps.HomeTeamLines.size() != 0) {
                initViewPager(this.mModel.GameLineUps.HomeTeamLines,
                        getChildFragmentManager(),
                        getGameLineupInfo(true, mModel.GameLineUps.HomeTeamLines),
                        mHomeTeamViewPagerLineups,
                        mHomeTeamCircleIndicator,
                        mWrapperCircleIndicatorHomeTeam);
            }
            if (mModel.GameLineUps.AwayTeamLines.size() != 0) {
                initViewPager(this.mModel.GameLineUps.AwayTeamLines,
                        getChildFragmentManager(),
                        getGameLineupInfo(false, mModel.GameLineUps.AwayTeamLines),
                        mAwayTeamViewPagerLineups,
                        mAwayTeamCircleIndicator,
                        mWrapperCircleIndicatorAwayTeam);
            }
        }

        // The arena name is always shown, even when no arena page can be opened.
        mArenaName.setText(mModel.GameHeaderInfo.ArenaName);
        // The read-more link and the click to ArenaShowActivity are set up only when ArenaID is
        // greater than 1; otherwise this refresh sets neither.
        if (mModel.GameHeaderInfo.ArenaID > 1) {
            mArenaReadMore.setVisibility(View.VISIBLE);
            mArenaReadMore.setText(getString(R.string.read_more));
            mArena.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startArenaActivity = new Intent(getActivity(), ArenaShowActivity.class);
                    // ArenaShowActivity receives the arena id under the ARENA_ID key.
                    startArenaActivity.putExtra("ARENA_ID", mModel.GameHeaderInfo.ArenaID);
                    getActivity().startActivity(startArenaActivity);
                }
            });
        }

        cleanUpEmptyView(mEventReports);
        // These two views show the first goal; each sport helper fills them, and the empty branch
        // hides them.
        TextView quickFactScore = (TextView) mEventReports.findViewById(R.id.quickFactScore);
        quickFactScore.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        TextView quickFactMinutes = (TextView) mEventReports.findViewById(R.id.quickFactMinutes);
        // The heading count comes from the model's top-level EventReportsCount, not from the
        // sport-specific object.
        mEventReportsHeading.setText(
                getString(R.string.x_event_reports_upper,
                        mModel.EventReportsCount));
        mEventReportsReferee.setText(
                mModel.GameHeaderInfo.RefereeName);


        // All three tables are emptied on each refresh, because the helpers only add rows.
        TableLayout goalsEventInfo = (TableLayout) mEventReports.findViewById(R.id.goalsEventInfo);
        goalsEventInfo.removeAllViews();
        TableLayout cardsEventInfo = (TableLayout) mEventReports.findViewById(R.id.cardsEventInfo);
        cardsEventInfo.removeAllViews();
        TableLayout subEventInfo = (TableLayout) mEventReports.findViewById(R.id.subEventInfo);
        subEventInfo.removeAllViews();
        // View-more is shown by default; only the empty branch hides it again.
        mEventReportsViewMore.setVisibility(View.VISIBLE);

        // Only the first sport object that is non-null and has a positive EventReportsCount is
        // used, in this order: football (GameQuickFacts), floorball, ice hockey, handball,
        // volleyball, futsal. If, say, both football and futsal had reports, only football would
        // be drawn.
        if (mModel.GameQuickFacts != null && mModel.GameQuickFacts.EventReportsCount > 0) {
            createFootballQuickFactsHelper(goalsEventInfo, cardsEventInfo, subEventInfo, quickFactScore, quickFactMinutes);
        } else if (mModel.FloorballERQuickFacts != null && mModel.FloorballERQuickFacts.EventReportsCount > 0) {
            createFloorballQuickFactsHelper(goalsEventInfo, cardsEventInfo, subEventInfo, quickFactScore, quickFactMinutes);
        } else if (mModel.IceHockeyERQuickFacts != null && mModel.IceHockeyERQuickFacts.EventReportsCount > 0) {
            createIceHockeyQuickFactsHelper(goalsEventInfo, cardsEventInfo, subEventInfo, quickFactScore, quickFactMinutes);
        } else if (mModel.HandballERQuickFacts != null && mModel.HandballERQuickFacts.EventReportsCount > 0) {
            createHandballQuickFactsHelper(goalsEventInfo, cardsEventInfo, subEventInfo, quickFactScore, quickFactMinutes);
        } else if (mModel.VolleyballERQuickFacts != null && mModel.VolleyballERQuickFacts.EventReportsCount > 0) {
            createVolleyballQuickFactsHelper(goalsEventInfo, cardsEventInfo, subEventInfo, quickFactScore, quickFactMinutes);
        }else if (mModel.FutsalERQuickFacts != null && mModel.FutsalERQuickFacts.EventReportsCount > 0) {
            createFutsalQuickFactsHelper(goalsEventInfo, cardsEventInfo, subEventInfo, quickFactScore, quickFactMinutes);
        }  else {
            mEventReports.setVisibility(View.VISIBLE);
            View emptyStyledView = getEmptySectionView(
                    R.string.title_event_reports_overview,
                    R.string.empty_event_reports_overview);
            mEventReports.addView(emptyStyledView, 2);
            quickFactScore.setVisibility(View.GONE);
            quickFactMinutes.setVisibility(View.GONE);
            mEventReportsViewMore.setVisibility(View.GONE);

            mEventReports.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.addEventReport();
                }
            });
        }

        cleanUpEmptyView(mDiscussion);
        // The discussion section follows the same preview-or-placeholder pattern as game reports.
        mDiscussionHeading.setText(getString(R.string.x_discussion_posts_upper, mModel.DiscussionPostsCount));
        if (mModel.DiscussionPostsCount > 0) {
            mDiscussion.setVisibility(View.VISIBLE);
            mDiscussionViewMore.setVisibility(View.VISIBLE);

            // The previous preview is found by the id set below and removed, so a refresh replaces
            // it instead of adding a second one.
            View viewToReplace = mDiscussion.findViewById(R.id.discussionPostListItem);
            if (viewToReplace != null) {
                mDiscussion.removeView(viewToReplace);
            }
            View discussionPostItem = mInflater.inflate(R.layout.list_item_overview_discussion_post, mRootView, false);
            discussionPostItem.setId(R.id.discussionPostListItem);

            // The second constructor argument is passed as 0; its meaning is set by
            // ListItemOverviewDiscussionPost.
            ListItemOverviewDiscussionPost discussionPost = new ListItemOverviewDiscussionPost(discussionPostItem, 0);
            discussionPost.memberThumbnail.setImageUrl(mModel.DiscussionPostMemberThumbnailUrl, mImageLoader);
            // The post text is shown in upper case in the sport headline typeface.
            discussionPost.text.setText(mModel.DiscussionPostText.toUpperCase());
            discussionPost.text.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
            // The memberFullName view shows the post time as a long date, not a name, and is reset
            // to a normal style.
            discussionPost.memberFullName.setText(TextFormattingHelper.formatLongDate(mModel.DiscussionPostTime));
            discussionPost.memberFullName.setTypeface(null, Typeface.NORMAL);

            mDiscussion.addView(discussionPostItem, 2);

            mDiscussion.setOnClickListener(
                    getDetailsClickListener(
                            GameDetailsActivity.ContentType.DiscussionPosts,
                            getGameHeaderInfo(),
                            mModel.GameID));

            addViewAllToText(mDiscussionHeading);
        } else {
            mDiscussion.setVisibility(View.VISIBLE);
            View emptyStyledView = getEmptySectionView(
                    R.string.title_discussion_overview,
                    R.string.empty_discussion_overview);
            mDiscussion.addView(emptyStyledView, 2);
            mDiscussionViewMore.setVisibility(View.GONE);
            mDiscussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.addDiscussionPost(getGameHeaderInfo());
                }
            });
        }

        // Related games are drawn only when the count is positive; otherwise the section is hidden
        // and the external data source branch below is skipped.
        if (mModel.RelatedGamesCount > 0) {
            mRelatedGames.setVisibility(View.VISIBLE);
            mRelatedGamesHeading.setText(getString(R.string.x_related_games_upper, mModel.RelatedGamesCount));
            // Old rows are removed first, so each refresh shows exactly one row per entry in
            // RelatedGames.
            mRelatedGamesList.removeAllViews();
            for (final MagazineGameviewRelatedGame relatedGame : mModel.RelatedGames) {
                View relatedGameView = mInflater.inflate(R.layout.list_item_live_or_coming_game, mRootView, false);
                // The two numbers are passed through as given; the holder class defines what they
                // mean.
                ListItemLiveOrComingGame relatedGameListItem = new ListItemLiveOrComingGame(relatedGameView, 1, 0);
                // Related rows show only team scores and names; the current score view is hidden.
                relatedGameListItem.currentScore.setVisibility(View.GONE);
                relatedGameListItem.homeTeamHeader.setText(relatedGame.HomeTeamScoreAndName);
                relatedGameListItem.awayTeamHeader.setText(relatedGame.AwayTeamScoreAndName);
                // relatedGame is final, so each row's listener keeps its own game. A tap opens a
                // new GameviewActivity for that game, with a header built from the related-game
                // data.
                relatedGameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent goToGame = new Intent(getActivity(), GameviewActivity.class);
                        GameHeaderInfo gameHeaderInfo = GameHeaderInfo.fromMagazineGameviewRelatedGame(relatedGame);
                        goToGame.putExtra("GAME_ID", relatedGame.GameID);
                        goToGame.putExtra("GAME_HEADER_INFO", gameHeaderInfo);
                        startActivity(goToGame);
                    }
                });

                mRelatedGamesList.addView(relatedGameView);
            }

            // The credit is shown only when a source name exists; otherwise both the divider and
            // the wrapper are hidden.
            if (!TextUtils.isEmpty(mModel.ExternalDataSourceName)) {
                mExternalDataSourceText.setText(mModel.ExternalDataSourceText);
                mExternalDataSourceName.setText(mModel.ExternalDataSourceName);
                mExternalDataSourceName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap does nothing when no URL is given, so a name without a link is
                        // still shown.
                        if (TextUtils.isEmpty(mModel.ExternalDataSourceURL)) {
                            return;
                        }
                        Intent goToExternalDataSource = new Intent(Intent.ACTION_VIEW);
                        // The URL is opened with ACTION_VIEW, so the system picks the app that
                        // handles it.
                        goToExternalDataSource.setData(Uri.parse(mModel.ExternalDataSourceURL));
                        startActivity(goToExternalDataSource);
                    }
                });
            } else {
                mExternalDataSourceDivider.setVisibility(View.GONE);
                mExternalDataSourceWrapper.setVisibility(View.GONE);
            }
        } else {
            mRelatedGames.setVisibility(View.GONE);
        }

        // The table section is shown only when LeagueTableUrl is non-empty, but the page loaded is
        // built from rootUrl and the header's LeagueID, not from that URL.
        if (TextUtils.isEmpty(mModel.LeagueTableUrl) == false) {
            mLeagueTable.setVisibility(View.VISIBLE);
            mLeagueTableHeading.setText(R.string.table_upper);
            // JavaScript is turned on for the table page before loading it.
            mLeagueTableWebView.getSettings().setJavaScriptEnabled(true);
            // The touch listener returns true for every event, so the WebView cannot be scrolled,
            // zoomed or used to follow links.
            mLeagueTableWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consume all touches, since the webview should
                    // only be used to display the league table
                    return true;
                }
            });
            // For example, a LeagueID of 42 loads rootUrl followed by "/league/table/?id=42".
            mLeagueTableWebView.loadUrl(
                    getString(R.string.rootUrl) + "/league/table/?id=" + getGameHeaderInfo().LeagueID);
        } else {
            mLeagueTable.setVisibility(View.GONE);
        }

        // A footer is bound only when its team has SocialEntityInfo; otherwise it is hidden, so
        // likes are offered only for lineups the server knows.
        if(mModel.GameLineUps.HomeTeamSocialEntityInfo != null) {
            mSocialFooterViewHomeTeam.setVisibility(View.VISIBLE);
            mSocialEntityFooterHomeTeam.updateContents(
                    mModel.GameLineUps.HomeTeamSocialEntityInfo);
            // Hide the comment footer button
            mSocialFooterViewHomeTeam.findViewById(R.id.footerLeaveCommentLineup).setVisibility(View.GONE);
        } else {
            mSocialFooterViewHomeTeam.setVisibility(View.GONE);
        }

        // Same rule for the away lineup footer.
        if(mModel.GameLineUps.AwayTeamSocialEntityInfo != null) {
            mSocialFooterViewAwayTeam.setVisibility(View.VISIBLE);
            mSocialEntityFooterAwayTeam.updateContents(
                    mModel.GameLineUps.AwayTeamSocialEntityInfo);
            // Hide the comment footer button
            mSocialFooterViewAwayTeam.findViewById(R.id.footerLeaveCommentLineup).setVisibility(View.GONE);
        } else {
            mSocialFooterViewAwayTeam.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the GameLineUpInfo for lineups
     *
     * @param isTeamHome true if home team, false for away team
     * @param lines      the lineup lines of the team
     * @return gamelineupinfo object
     */
    private GameLineUpInfo getGameLineupInfo(boolean isTeamHome,ArrayList<GameLineUpLineForSelectList> lines) {
        // Builds the details model for one team from mModel, so it must not be called before a
        // model exists. The isTeamHome flag picks the home or away fields from both GameLineUps
        // and GameHeaderInfo.
        GameLineUpInfo gameLineUpInfo = new GameLineUpInfo();
        // The given list is stored as passed, not copied.
        gameLineUpInfo.GameLineUpLines = lines;
        // The sport comes from the fragment's mSportId, not from mModel.
        gameLineUpInfo.SportID = this.mSportId;
        if (isTeamHome) {
            gameLineUpInfo.Creator = mModel.GameLineUps.CreatorNameHomeTeamLineup;
            gameLineUpInfo.InsertTime = mModel.GameLineUps.InsertTimeHomeTeamLineup;
            gameLineUpInfo.ThumbnailURL = mModel.GameHeaderInfo.HomeTeamClubLogoURL;
            gameLineUpInfo.TeamName = mModel.GameHeaderInfo.HomeTeamTeamName;
            gameLineUpInfo.ClubName = mModel.GameHeaderInfo.HomeTeamClubName;
            // The social info is included so the details screen shows the lineup's likes and
            // comments.
            gameLineUpInfo.SocialEntityInfo = mModel.GameLineUps.HomeTeamSocialEntityInfo;
            gameLineUpInfo.TeamID = mModel.GameHeaderInfo.HomeTeamID;
            gameLineUpInfo.GameLineUpID = mModel.GameLineUps.HomeTeamGameLineUpID;
            gameLineUpInfo.ThumbnailURL = mModel.GameHeaderInfo.HomeTeamClubLogoURL;
            gameLineUpInfo.Title = mModel.GameHeaderInfo.HomeTeamDisplayName;
        } else {
            gameLineUpInfo.Creator = mModel.GameLineUps.CreatorNameAwayTeamLineup;
            gameLineUpInfo.InsertTime = mModel.GameLineUps.InsertTimeAwayTeamLineup;
            gameLineUpInfo.ThumbnailURL = mModel.GameHeaderInfo.AwayTeamClubLogoURL;
            gameLineUpInfo.TeamName = mModel.GameHeaderInfo.AwayTeamTeamName;
            gameLineUpInfo.ClubName = mModel.GameHeaderInfo.AwayTeamClubName;
            gameLineUpInfo.SocialEntityInfo = mModel.GameLineUps.AwayTeamSocialEntityInfo;
            gameLineUpInfo.TeamID = mModel.GameHeaderInfo.AwayTeamID;
            gameLineUpInfo.GameLineUpID = mModel.GameLineUps.AwayTeamGameLineUpID;
            gameLineUpInfo.ThumbnailURL = mModel.GameHeaderInfo.AwayTeamClubLogoURL;
            gameLineUpInfo.Title = mModel.GameHeaderInfo.AwayTeamDisplayName;
        }
        return gameLineUpInfo;
    }

    /**
     * Builds a fresh GameLineupLineAdapter for a team's lines, shows the pager, keeps the page the
     * user was on and shows the circle indicator for two or more lines. It returns the adapter it
     * set.
     */
    private GameLineupLineAdapter initViewPager(ArrayList<GameLineUpLineForSelectList> data,
                                                final FragmentManager fragmentManager,
                                                GameLineUpInfo gameLineUpInfo,
                                                ViewPager viewPager,
                                                CircleIndicator circleIndicator,
                                                RelativeLayout relativeLayoutIndicatorWrapper) {

        // Read before setAdapter replaces the old adapter, so the page can be restored after a
        // refresh.
        int position = viewPager.getCurrentItem();
        // The pager works with the child fragment manager the caller passes in; the two true flags
        // are passed through to the adapter.
        GameLineupLineAdapter gameLineUpLineAdapter = new GameLineupLineAdapter(fragmentManager,
                data,
                gameLineUpInfo,
                true,
                true);
        viewPager.setVisibility(View.VISIBLE);

        // The pager gets the sport background that goes with gameLineUpInfo.SportID.
        AndroidHelper.setSportBackgroundForLineupViews2(viewPager, gameLineUpInfo.SportID);

        viewPager.setAdapter(gameLineUpLineAdapter);

        // Keep the pager's current position after the adapter is reassigned
        if (position <= gameLineUpLineAdapter.getCount()){
            // For example, if page 2 was showing and the new adapter has 3 pages, page 2 stays
            // selected.
            viewPager.setCurrentItem(position);
        }

        // With a single line there is one page, so no indicator is needed and the wrapper's
        // visibility is not changed here.
        if (data.size() >= 2) {
            relativeLayoutIndicatorWrapper.setVisibility(View.VISIBLE);
            // Connects the indicator to the pager after setAdapter, so it counts the new adapter's
            // pages.
            circleIndicator.setViewPager(viewPager);
            circleIndicator.setVisibility(View.VISIBLE);
        }

        return gameLineUpLineAdapter;
    }




    /**
     * Handles a finished load: returns early when detached, clears the ongoing request, hides the
     * progress bar, stores the new header and model, then redraws.
     */
    @Override
    public void onResponse(
            MagazineGameViewModel response) {
        // When detached, the response is dropped before anything else, and the ongoing request
        // record is left as it is.
        if (getActivity() == null) {
            return;
        }

        // Clearing the record lets a later reloadData start a new request.
        removeOngoingRequestForListener(this);
        mProgressBar.setVisibility(View.GONE);

        // The header is updated before refreshData, which begins by re-binding the header with
        // getGameHeaderInfo().
        setGameHeaderInfo(response.GameHeaderInfo);

        // Must be set before refreshData, which reads mModel everywhere and does not check it for
        // null.
        mModel = response;

        // If the views are not ready yet, this returns at once, and onCreateView draws the stored
        // model later.
        refreshData();
    }


    /**
     * Passes the heading's current text and the view_all string to
     * TextFormattingHelper.formatMiddleDotSeparatedString and shows the result, so callers must
     * set the heading text first.
     */
    private void addViewAllToText(TextView heading) {
        heading.setText(TextFormattingHelper.formatMiddleDotSeparatedString(heading.getText().toString(), getString(R.string.view_all)));
    }


    /**
     * Finds and keeps every section view, starts the data-bearing sections hidden and builds the
     * header and social footers. It sets mViewsInitialized last, which allows refreshData to run.
     */
    private void initializeViews(LayoutInflater inflater) {
        // The header is inflated with mRootView as the params parent and then added at index 0, so
        // it sits above all the sections.
        final ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.layout_gameview_list_header, mRootView, false);
        mRootView.addView(headerView, 0);

        // The header gets the sport id and DataManager up front and is drawn in the Full style.
        mListHeader = new GameListHeader(
                headerView,
                getGameHeaderInfo().SportID,
                GameListHeader.Style.Full,
                true,
                mDataManager);

        // Filled at once from the current header info, so the header shows before the model loads.
        mListHeader.update(getGameHeaderInfo(), mImageLoader);

        // The team and league listeners come from the base class, so taps act the same way as in
        // the other game tabs.
        mListHeader.homeTeam.setOnClickListener(mHomeTeamClickListener);
        mListHeader.awayTeam.setOnClickListener(mAwayTeamClickListener);
        mListHeader.leagueContainer.setOnClickListener(mLeagueClickListener);

        mLineUps = mRootView.findViewById(R.id.lineups);
        mLineUpsHeading = (TextView) mRootView.findViewById(R.id.line_ups_heading);
        mWrapperHomeTeamLineUp =  mRootView.findViewById(R.id.wrapperHomeTeamLineUp);
        mWrapperAwayTeamLineUp = mRootView.findViewById(R.id.wrapperAwayTeamLineUp);
        mHomeTeamHeader = (ZenberelListItemWithImage) mRootView.findViewById(R.id.homeTeamHeader);
        mAwayTeamHeader = (ZenberelListItemWithImage) mRootView.findViewById(R.id.awayTeamHeader);
        mImageBackgroundHomeTeamLineUp = (ImageView) mRootView.findViewById(R.id.imageBackgroundHomeTeamLineUp);
        mImageBackgroundAwayTeamLineUp = (ImageView) mRootView.findViewById(R.id.imageBackgroundAwayTeamLineUp);


        mPicsVideos = (ViewGroup) mRootView.findViewById(R.id.picsVideos);
        mPicsVideosHeading = (TextView) mPicsVideos.findViewById(R.id.pics_videos_heading);
        mPicsVideosPic = (NetworkImageView) mPicsVideos.findViewById(R.id.randomPicture);
        // Starts hidden; refreshData makes it visible in both branches.
        mPicsVideos.setVisibility(View.GONE);

        mArena = (ViewGroup) mRootView.findViewById(R.id.arena);
        mArenaName = (TextView) mArena.findViewById(R.id.arenaName);
        mArenaReadMore = (TextView) mArena.findViewById(R.id.readMore);

        mGameReports = (ViewGroup) mRootView.findViewById(R.id.gameReports);
        mGameReportsHeading = (TextView) mGameReports.findViewById(R.id.game_reports_heading);
        mGameReportsViewMore = (TextView) mGameReports.findViewById(R.id.game_reports_view_more);
        // The game reports, event reports, discussion, related games and league table sections
        // also start hidden until refreshData decides.
        mGameReports.setVisibility(View.GONE);

        mEventReports = (ViewGroup) mRootView.findViewById(R.id.eventReports);
        mEventReportsHeading = (TextView) mEventReports.findViewById(R.id.event_reports_heading);
        mEventReportsViewMore = (TextView) mEventReports.findViewById(R.id.event_reports_view_more);
        mEventReportsReferee = (TextView) mEventReports.findViewById(R.id.eventRefereeName);
        mEventReports.setVisibility(View.GONE);

        mDiscussion = (ViewGroup) mRootView.findViewById(R.id.discussion);
        mDiscussionHeading = (TextView) mDiscussion.findViewById(R.id.discussion_heading);
        mDiscussionViewMore = (TextView) mDiscussion.findViewById(R.id.discussion_view_more);
        mDiscussion.setVisibility(View.GONE);

        mRelatedGames = (ViewGroup) mRootView.findViewById(R.id.relatedGames);
        mRelatedGamesHeading = (TextView) mRelatedGames.findViewById(R.id.related_games_heading);
        mRelatedGamesList = (LinearLayout) mRelatedGames.findViewById(R.id.relatedGamesList);
        mRelatedGames.setVisibility(View.GONE);

        mExternalDataSourceDivider = mRootView.findViewById(R.id.externalDataSourceDivider);
        mExternalDataSourceWrapper = (ViewGroup) mRootView.findViewById(R.id.externalDataSourceWrapper);
        mExternalDataSourceText = (TextView) mRootView.findViewById(R.id.externalDataSourceText);
        mExternalDataSourceName = (TextView) mRootView.findViewById(R.id.externalDataSourceName);

        mLeagueTable = (ViewGroup) mRootView.findViewById(R.id.leagueTable);
        mLeagueTableHeading = (TextView) mLeagueTable.findViewById(R.id.league_table_heading);
        mLeagueTableWebView = (WebView) mLeagueTable.findViewById(R.id.webview);
        mLeagueTable.setVisibility(View.GONE);

        // The footers need mRootView's views, so this runs after the lookups and before the ready
        // flag is set.
        initializeSocialEntityFooters();

        // From here on refreshData can touch every section field.
        mViewsInitialized = true;
    }

    /**
     * Binds a SocialEntityFooter to each lineup's footer view, with the listener for that team.
     * Both listeners send likes through postLike; the false flag is passed through to
     * SocialEntityFooter.
     */
    private void initializeSocialEntityFooters() {
        mSocialFooterViewHomeTeam = mRootView.findViewById(R.id.socialEntityFooterHomeTeamLineUp);
        mSocialFooterViewAwayTeam = mRootView.findViewById(R.id.socialEntityFooterAwayTeamLineUp);

        mSocialEntityFooterHomeTeam = new SocialEntityFooter(
                mSocialFooterViewHomeTeam,
                getActivity(),
                mSocialInteractionListenerHomeTeam,
                false);
        mSocialEntityFooterAwayTeam = new SocialEntityFooter(
                mSocialFooterViewAwayTeam,
                getActivity(),
                mSocialInteractionListenerAwayTeam,
                false);
    }

    /**
     * Obtains a view to display for a section if we have no data for that section
     *
     * @param headingId The string resource id for the heading text of the section
     * @param textId    The string resource id for the text in the section
     * @return the view, or null if the fragment is not attached to an activity
     */
    private View getEmptySectionView(int headingId, int textId) {
        // Stays null when the fragment is detached, and that null is what the method returns.
        View emptySectionView = null;
        if (getActivity() != null) {
            // Inflated with the activity's inflater and mRootView only for layout params; the
            // caller adds it to its section.
            emptySectionView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_section, mRootView, false);
            TextView heading = (TextView) emptySectionView.findViewById(R.id.heading);
            TextView text = (TextView) emptySectionView.findViewById(R.id.game_overview_text);
            heading.setText(headingId);
            // Only the body text gets the sport text typeface; the heading keeps the layout's
            // style.
            text.setTypeface(TextFormattingHelper.getSportTextTypeface());
            text.setText(textId);
        }
        return emptySectionView;
    }

    /**
     * Gets an onClickListener for a given ContentType for instance Eventreports that will show the subpage
     * when clicked
     *
     * @param type           The type
     * @param gameHeaderInfo The game header info
     * @param gameID         The gameID for the game
     * @return the listener
     */
    private View.OnClickListener getDetailsClickListener(final GameDetailsActivity.ContentType type, final GameHeaderInfo gameHeaderInfo, final long gameID) {
        // The type, header and game id are captured when the listener is made, so a tap opens the
        // content of the model that was current at that refresh.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameDetailsActivity.class);
                intent.putExtra("ContentType", type);
                intent.putExtra("GameID", gameID);
                intent.putExtra("GAME_HEADER_INFO", gameHeaderInfo);
                startActivity(intent);
            }
        };
    }

    /**
     * Draws the football quick facts from GameQuickFacts. The first goal fills the large score and
     * minute views, each later goal, card and substitution adds a table row, and each empty list
     * hides its views. The new summary item is placed just above view-more, and a tap opens the
     * event-report details.
     */
    private void createFootballQuickFactsHelper(TableLayout goalsTable, TableLayout cardsTable, TableLayout subsTable, TextView quickFactScore, TextView quickFactMinutes) {

        // The activity is read once. When detached, the whole section is skipped and its
        // visibility stays as it was.
        final Activity activity = getActivity();

        if (activity != null) {
            mEventReports.setVisibility(View.VISIBLE);
            // The summary item from an earlier refresh is removed by id so only one is ever shown.
            View viewToReplace = mEventReports.findViewById(R.id.eventReportListItem);
            if (viewToReplace != null) {
                mEventReports.removeView(viewToReplace);
            }
            View eventReportItem =
                    mInflater.inflate(R.layout.list_item_overview_event_report, mRootView, false);
            eventReportItem.setId(R.id.eventReportListItem);

            ListItemOverviewEventReport eventReport = new ListItemOverviewEventReport(eventReportItem);
            // The view holder fills the summary item from the football quick facts.
            eventReport.update(mModel.GameQuickFacts, mImageLoader);

            TableRow.LayoutParams goalEventIconTextViewLayoutParams;
            goalEventIconTextViewLayoutParams = new TableRow.LayoutParams();
            goalEventIconTextViewLayoutParams.rightMargin = (int) AndroidHelper.convertDpToPixel(8, activity);
            // Only the first goal goes to the big views. For example, with 3 goals the first sets
            // quickFactScore and quickFactMinutes and the other 2 each add a row to goalsTable.
            boolean isFirst = true;
            for (FootballERQuickFactsGoal goal : mModel.GameQuickFacts.Goals) {
                if (isFirst) {
                    isFirst = false;
                    quickFactScore.setText(getString(R.string.gameview_result_details_score_minute_player, goal.Score, goal.GoalPlayerName));
                    quickFactMinutes.setText(getString(R.string.gameview_result_details_minute, goal.Minute));
                } else {
                    TableRow tableRow = (TableRow) activity.getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
                    QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
                    quickFact.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Football.getValue(), FootballEREventType.Goal.getValue()));
                    quickFact.textView.setText(goal.Score);
                    quickFact.textView2.setText(getString(R.string.gameview_result_details_minute_eventtime, goal.Minute));
                    quickFact.textView3.setText(goal.GoalPlayerName);

                    goalsTable.addView(tableRow);
                }
            }
            // With no goals the score, minute and goal table are hidden, so nothing from an
            // earlier game remains visible.
            int quickFactVisibility = mModel.GameQuickFacts.Goals.isEmpty() ? View.GONE : View.VISIBLE;

            quickFactScore.setVisibility(quickFactVisibility);
            quickFactMinutes.setVisibility(quickFactVisibility);
            goalsTable.setVisibility(quickFactVisibility);

            // Every card row uses the red-card icon; CardTypeName in the first column tells the
            // card type.
            for (FootballERQuickFactsCard card : mModel.GameQuickFacts.Cards) {
                TableRow tableRow = (TableRow) activity.getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
                QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
                quickFact.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Football.getValue(), FootballEREventType.RedCard.getValue()));
                quickFact.textView.setText(card.CardTypeName);
                quickFact.textView2.setText(getString(R.string.gameview_result_details_minute_eventtime, card.Minute));
                quickFact.textView3.setText(card.CardPlayerName);

                cardsTable.addView(tableRow);
            }
            quickFactVisibility = mModel.GameQuickFacts.Cards.isEmpty() ? View.GONE : View.VISIBLE;
            cardsTable.setVisibility(quickFactVisibility);

            // Each substitution row shows the team, the minute, and the players in and out through
            // the in_out format string.
            for (FootballERQuickFactsSub sub : mModel.GameQuickFacts.Subs) {
                TableRow tableRow = (TableRow) activity.getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
                QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
                quickFact.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Football.getValue(), FootballEREventType.Substitution.getValue()));
                quickFact.textView.setText(sub.TeamName);
                quickFact.textView2.setText(getString(R.string.gameview_result_details_minute_eventtime, sub.Minute));
                quickFact.textView3.setText(getString(R.string.gameview_result_details_in_out, sub.SubPlayerIn, sub.SubPlayerOut));

                subsTable.addView(tableRow);
            }
            quickFactVisibility =
                    mModel.GameQuickFacts.Subs.isEmpty() ? View.GONE : View.VISIBLE;
            subsTable.setVisibility(quickFactVisibility);

            // indexOfChild gives view-more's position, so inserting there puts the item directly
            // above it.
            mEventReports.addView(eventReportItem, mEventReports.indexOfChild(mEventReportsViewMore));
            mEventReports.setOnClickListener(
                    getDetailsClickListener(
                            GameDetailsActivity.ContentType.EventReports,
                            getGameHeaderInfo(),
                            mModel.GameID));

            // Only the data path adds view all to the heading; the empty branch in refreshData
            // leaves the count-only heading.
            addViewAllToText(mEventReportsHeading);
        }
    }

 /**
  * Floorball version. Goals are handled as in football, and there are always exactly two penalty
  * rows, home then away, in cardsTable. The subs table is hidden.
  */
 private void createFloorballQuickFactsHelper(TableLayout goalsTable, TableLayout cardsTable, TableLayout subsTable, TextView quickFactScore, TextView quickFactMinutes) {

        final Activity activity = getActivity();

        // Skipped when detached, as in the football helper.
        if (activity != null) {
            mEventReports.setVisibility(View.VISIBLE);
            View viewToReplace = mEventReports.findViewById(R.id.eventReportListItem);
            if (viewToReplace != null) {
                mEventReports.removeView(viewToReplace);
            }
            View eventReportItem =
                    mInflater.inflate(R.layout.list_item_overview_event_report, mRootView, false);
            eventReportItem.setId(R.id.eventReportListItem);

            ListItemOverviewEventReport eventReport = new ListItemOverviewEventReport(eventReportItem);
            // The summary item is filled from the floorball quick facts.
            eventReport.update(mModel.FloorballERQuickFacts, mImageLoader);

            boolean isFirst = true;
            // The first goal fills the big views and the rest become table rows.
            for (FloorballERQuickFactsGoal goal : mModel.FloorballERQuickFacts.Goals) {
                if (isFirst) {
                    isFirst = false;
                    quickFactScore.setText(getString(R.string.gameview_result_details_score_minute_player, goal.Score, goal.GoalPlayerName));
                    quickFactMinutes.setText(getString(R.string.gameview_result_details_minute, goal.Minute));
                } else {
                    TableRow tableRow = (TableRow) activity.getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
                    QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
                    quickFact.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Floorball.getValue(), FloorballEREventType.Goal.getValue()));
                    quickFact.textView.setText(goal.Score);
                    quickFact.textView2.setText(getString(R.string.gameview_result_details_minute_eventtime, goal.Minute));
                    quickFact.textView3.setText(goal.GoalPlayerName);
                    goalsTable.addView(tableRow);
                }
            }
            int quickFactVisibility = mModel.FloorballERQuickFacts.Goals.isEmpty() ? View.GONE : View.VISIBLE;

            quickFactScore.setVisibility(quickFactVisibility);
            quickFactMinutes.setVisibility(quickFactVisibility);
            goalsTable.setVisibility(quickFactVisibility);

            // The home penalties value is shown as text next to the penalty icon, and a second row
            // below does the same for away.
            TableRow tableRow = (TableRow) activity.getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
            QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
            quickFact.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Floorball.getValue(), FloorballEREventType.Penalty.getValue()));
            quickFact.textView.setText(mModel.FloorballERQuickFacts.HomeTeamPenalties);
            cardsTable.addView(tableRow);

            TableRow tableRow2 = (TableRow) activity.getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
            QuickFactTableRow quickFact2 = new QuickFactTableRow(tableRow2);
            quickFact2.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Floorball.getValue(), FloorballEREventType.Penalty.getValue()));
            quickFact2.textView.setText(mModel.FloorballERQuickFacts.AwayTeamPenalties);
            cardsTable.addView(tableRow2);

            // Floorball has no substitution list, so its table is always hidden.
            quickFactVisibility = View.GONE;
            subsTable.setVisibility(quickFactVisibility);

            mEventReports.addView(eventReportItem, mEventReports.indexOfChild(mEventReportsViewMore));
            mEventReports.setOnClickListener(
                    getDetailsClickListener(
                            GameDetailsActivity.ContentType.EventReports,
                            getGameHeaderInfo(),
                            mModel.GameID));

            addViewAllToText(mEventReportsHeading);
        }
    }

    /**
     * Ice hockey version, laid out the same way as floorball: goal rows, one home and one away
     * penalty row, and a hidden subs table. Unlike the football and floorball helpers it calls
     * getActivity() for each row and has no detached check.
     */
    private void createIceHockeyQuickFactsHelper(TableLayout goalsTable, TableLayout cardsTable, TableLayout subsTable, TextView quickFactScore, TextView quickFactMinutes) {

        mEventReports.setVisibility(View.VISIBLE);
        View viewToReplace = mEventReports.findViewById(R.id.eventReportListItem);
        if (viewToReplace != null) {
            mEventReports.removeView(viewToReplace);
        }
        View eventReportItem =
                mInflater.inflate(R.layout.list_item_overview_event_report, mRootView, false);
        eventReportItem.setId(R.id.eventReportListItem);

        ListItemOverviewEventReport eventReport = new ListItemOverviewEventReport(eventReportItem);
        // Filled from IceHockeyERQuickFacts, which refreshData chose because it had reports.
        eventReport.update(mModel.IceHockeyERQuickFacts, mImageLoader);

        boolean isFirst = true;
        // The first goal sets the big score and minute views and each later goal adds a row.
        for (IceHockeyERQuickFactsGoal goal : mModel.IceHockeyERQuickFacts.Goals) {
            if (isFirst) {
                isFirst = false;
                quickFactScore.setText(getString(R.string.gameview_result_details_score_minute_player, goal.Score, goal.GoalPlayerName));
                quickFactMinutes.setText(getString(R.string.gameview_result_details_minute, goal.Minute));
            } else {
                TableRow tableRow = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
                QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
                quickFact.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Icehockey.getValue(), IceHockeyEREventType.Goal.getValue()));
                quickFact.textView.setText(goal.Score);
                quickFact.textView2.setText(getString(R.string.gameview_result_details_minute_eventtime, goal.Minute));
                quickFact.textView3.setText(goal.GoalPlayerName);
                goalsTable.addView(tableRow);
            }
        }
        int quickFactVisibility = mModel.IceHockeyERQuickFacts.Goals.isEmpty() ? View.GONE : View.VISIBLE;

        quickFactScore.setVisibility(quickFactVisibility);
        quickFactMinutes.setVisibility(quickFactVisibility);
        goalsTable.setVisibility(quickFactVisibility);

        // Penalty rows carry only the icon and the team's penalty text, with the home team first.
        TableRow tableRow = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
        QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
        quickFact.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Icehockey.getValue(), IceHockeyEREventType.Penalty.getValue()));
        quickFact.textView.setText(mModel.IceHockeyERQuickFacts.HomeTeamPenalties);
        cardsTable.addView(tableRow);

        TableRow tableRow2 = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
        QuickFactTableRow quickFact2 = new QuickFactTableRow(tableRow2);
        quickFact2.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Icehockey.getValue(), IceHockeyEREventType.Penalty.getValue()));
        quickFact2.textView.setText(mModel.IceHockeyERQuickFacts.AwayTeamPenalties);
        cardsTable.addView(tableRow2);

        // The subs table is always hidden for ice hockey.
        quickFactVisibility = View.GONE;
        subsTable.setVisibility(quickFactVisibility);


        mEventReports.addView(eventReportItem, mEventReports.indexOfChild(mEventReportsViewMore));
        mEventReports.setOnClickListener(
                getDetailsClickListener(
                        GameDetailsActivity.ContentType.EventReports,
                        getGameHeaderInfo(),
                        mModel.GameID));

        addViewAllToText(mEventReportsHeading);

    }

    /**
     * Handball version, laid out the same way as ice hockey: goal rows, then one home and one away
     * penalty row. The subs table is hidden and getActivity() is called for each row.
     */
    private void createHandballQuickFactsHelper(TableLayout goalsTable, TableLayout cardsTable, TableLayout subsTable, TextView quickFactScore, TextView quickFactMinutes) {

        mEventReports.setVisibility(View.VISIBLE);
        View viewToReplace = mEventReports.findViewById(R.id.eventReportListItem);
        if (viewToReplace != null) {
            mEventReports.removeView(viewToReplace);
        }
        View eventReportItem =
                mInflater.inflate(R.layout.list_item_overview_event_report, mRootView, false);
        eventReportItem.setId(R.id.eventReportListItem);

        ListItemOverviewEventReport eventReport = new ListItemOverviewEventReport(eventReportItem);
        // Filled from HandballERQuickFacts.
        eventReport.update(mModel.HandballERQuickFacts, mImageLoader);

        boolean isFirst = true;
        // The first goal fills the big views and the rest are added to goalsTable.
        for (HandballERQuickFactsGoal goal : mModel.HandballERQuickFacts.Goals) {
            if (isFirst) {
                isFirst = false;
                quickFactScore.setText(getString(R.string.gameview_result_details_score_minute_player, goal.Score, goal.GoalPlayerName));
                quickFactMinutes.setText(getString(R.string.gameview_result_details_minute, goal.Minute));
            } else {
                TableRow tableRow = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
                QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
                quickFact.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Handball.getValue(), HandballEREventType.Goal.getValue()));
                quickFact.textView.setText(goal.Score);
                quickFact.textView2.setText(getString(R.string.gameview_result_details_minute_eventtime, goal.Minute));
                quickFact.textView3.setText(goal.GoalPlayerName);

                goalsTable.addView(tableRow);
            }
        }
        int quickFactVisibility = mModel.HandballERQuickFacts.Goals.isEmpty() ? View.GONE : View.VISIBLE;

        quickFactScore.setVisibility(quickFactVisibility);
        quickFactMinutes.setVisibility(quickFactVisibility);
        goalsTable.setVisibility(quickFactVisibility);

        // Home penalties first, then away, each in its own row in cardsTable.
        TableRow tableRow = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
        QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
        quickFact.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Handball.getValue(), HandballEREventType.Penalty.getValue()));
        quickFact.textView.setText(mModel.HandballERQuickFacts.HomeTeamPenalties);
        cardsTable.addView(tableRow);

        TableRow tableRow2 = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
        QuickFactTableRow quickFact2 = new QuickFactTableRow(tableRow2);
        quickFact2.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Handball.getValue(), HandballEREventType.Penalty.getValue()));
        quickFact2.textView.setText(mModel.HandballERQuickFacts.AwayTeamPenalties);
        cardsTable.addView(tableRow2);

        // Handball has no substitution table either.
        quickFactVisibility=  View.GONE;

        subsTable.setVisibility(quickFactVisibility);

        mEventReports.addView(eventReportItem, mEventReports.indexOfChild(mEventReportsViewMore));
        mEventReports.setOnClickListener(
                getDetailsClickListener(
                        GameDetailsActivity.ContentType.EventReports,
                        getGameHeaderInfo(),
                        mModel.GameID));

        addViewAllToText(mEventReportsHeading);

    }


    /**
     * Volleyball version: the game score goes in quickFactScore, and goalsTable is filled with a
     * heading row, the home team name, a row per home top scorer, an empty spacer row, the away
     * team name and a row per away top scorer. quickFactMinutes, cardsTable and subsTable are not
     * touched here.
     */
    private void createVolleyballQuickFactsHelper(TableLayout goalsTable, TableLayout cardsTable, TableLayout subsTable, TextView quickFactScore, TextView quickFactMinutes) {

        mEventReports.setVisibility(View.VISIBLE);
        View viewToReplace = mEventReports.findViewById(R.id.eventReportListItem);
        if (viewToReplace != null) {
            mEventReports.removeView(viewToReplace);
        }
        View eventReportItem =
                mInflater.inflate(R.layout.list_item_overview_event_report, mRootView, false);
        eventReportItem.setId(R.id.eventReportListItem);

        ListItemOverviewEventReport eventReport = new ListItemOverviewEventReport(eventReportItem);
        eventReport.update(mModel.VolleyballERQuickFacts, mImageLoader);

        // Volleyball shows the overall GameScore string, not a first goal, and always makes it
        // visible.
        quickFactScore.setText(mModel.VolleyballERQuickFacts.GameScore);
        quickFactScore.setVisibility(View.VISIBLE);

        {
            // Heading row at 20sp with the icon hidden; the brace block keeps each row's variables
            // local.
            TableRow tableRow = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
            QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
            quickFact.iconView.setVisibility(View.GONE);
            quickFact.textView.setText(mModel.VolleyballERQuickFacts.BestScorersHeadingText);
            quickFact.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            goalsTable.addView(tableRow);
        }
        {
            // Home team name row at 16sp, smaller than the heading.
            TableRow tableRow2 = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
            QuickFactTableRow quickFact2 = new QuickFactTableRow(tableRow2);
            quickFact2.iconView.setVisibility(View.GONE);
            quickFact2.textView.setText(mModel.VolleyballERQuickFacts.HomeTeamName);
            quickFact2.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            goalsTable.addView(tableRow2);
        }

        // Each top scorer shows the name and the score count as text. For example, 2 home and 1
        // away scorer give 2 + 2 + 1 + 2 = 7 rows in all.
        for (VolleyballERQuickFactsTopScorer goal : mModel.VolleyballERQuickFacts.HomeTeamTopScorers) {
            TableRow tableRow = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
            QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
            quickFact.iconView.setVisibility(View.GONE);
            quickFact.textView.setText(goal.ScorePlayerName);
            quickFact.textView2.setText(String.valueOf(goal.Scores));
            // The third column is cleared on purpose, so scorer rows show only name and count.
            quickFact.textView3.setText("");
            goalsTable.addView(tableRow);
        }
        {
            // A row with no text, used as a gap between the home and away lists.
            TableRow row = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
            QuickFactTableRow quickFact = new QuickFactTableRow(row);
            quickFact.iconView.setVisibility(View.GONE);
            goalsTable.addView(row);
        }
        {
            // Away team name row, at the same 16sp as the home name.
            TableRow row = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
            QuickFactTableRow quickFact = new QuickFactTableRow(row);
            quickFact.iconView.setVisibility(View.GONE);
            quickFact.textView.setText(mModel.VolleyballERQuickFacts.AwayTeamName);
            quickFact.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            goalsTable.addView(row);
        }


        // Away scorers are added in the same way as the home scorers.
        for (VolleyballERQuickFactsTopScorer goal : mModel.VolleyballERQuickFacts.AwayTeamTopScorers) {
            TableRow tableRow = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
            QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
            quickFact.iconView.setVisibility(View.GONE);
            quickFact.textView.setText(goal.ScorePlayerName);
            quickFact.textView2.setText(String.valueOf(goal.Scores));
            quickFact.textView3.setText("");
            goalsTable.addView(tableRow);
        }
        // The table is always shown, even if both scorer lists are empty and only the heading,
        // names and spacer are present.
        goalsTable.setVisibility(View.VISIBLE);
        mEventReports.addView(eventReportItem, mEventReports.indexOfChild(mEventReportsViewMore));
        mEventReports.setOnClickListener(
                getDetailsClickListener(
                        GameDetailsActivity.ContentType.EventReports,
                        getGameHeaderInfo(),
                        mModel.GameID));

        addViewAllToText(mEventReportsHeading);
    }

    /**
     * Futsal version, same as football but with futsal types and icons: the first goal fills the
     * big views, later goals, cards and subs each add rows, and each empty list hides its views.
     * The summary item goes above view-more.
     */
    private void createFutsalQuickFactsHelper(TableLayout goalsTable, TableLayout cardsTable, TableLayout subsTable, TextView quickFactScore, TextView quickFactMinutes) {

        mEventReports.setVisibility(View.VISIBLE);
        View viewToReplace = mEventReports.findViewById(R.id.eventReportListItem);
        if (viewToReplace != null) {
            mEventReports.removeView(viewToReplace);
        }
        View eventReportItem =
                mInflater.inflate(R.layout.list_item_overview_event_report, mRootView, false);
        eventReportItem.setId(R.id.eventReportListItem);

        ListItemOverviewEventReport eventReport = new ListItemOverviewEventReport(eventReportItem);
        // Filled from FutsalERQuickFacts.
        eventReport.update(mModel.FutsalERQuickFacts, mImageLoader);

        TableRow.LayoutParams goalEventIconTextViewLayoutParams = new TableRow.LayoutParams();
        goalEventIconTextViewLayoutParams.rightMargin = (int) AndroidHelper.convertDpToPixel(8, getActivity());
        boolean isFirst = true;
        // For example, a single goal fills only the big views, leaving goalsTable with no rows but
        // visible.
        for (FutsalERQuickFactsGoal goal : mModel.FutsalERQuickFacts.Goals) {
            if (isFirst) {
                isFirst = false;
                quickFactScore.setText(getString(R.string.gameview_result_details_score_minute_player, goal.Score, goal.GoalPlayerName));
                quickFactMinutes.setText(getString(R.string.gameview_result_details_minute, goal.Minute));
            } else {
                TableRow tableRow = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
                QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
                quickFact.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Futsal.getValue(), FutsalEREventType.Goal.getValue()));
                quickFact.textView.setText(goal.Score);
                quickFact.textView2.setText(getString(R.string.gameview_result_details_minute_eventtime, goal.Minute));
                quickFact.textView3.setText(goal.GoalPlayerName);

                goalsTable.addView(tableRow);
            }
        }
        int quickFactVisibility = mModel.FutsalERQuickFacts.Goals.isEmpty() ? View.GONE : View.VISIBLE;

        quickFactScore.setVisibility(quickFactVisibility);
        quickFactMinutes.setVisibility(quickFactVisibility);
        goalsTable.setVisibility(quickFactVisibility);

        // As in football, every futsal card row uses the red-card icon and names the type in text.
        for (FutsalERQuickFactsCard card : mModel.FutsalERQuickFacts.Cards) {
            TableRow tableRow = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
            QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
            quickFact.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Futsal.getValue(), FutsalEREventType.RedCard.getValue()));
            quickFact.textView.setText(card.CardTypeName);
            quickFact.textView2.setText(getString(R.string.gameview_result_details_minute_eventtime, card.Minute));
            quickFact.textView3.setText(card.CardPlayerName);

            cardsTable.addView(tableRow);
        }

        quickFactVisibility = mModel.FutsalERQuickFacts.Cards.isEmpty() ? View.GONE : View.VISIBLE;
        cardsTable.setVisibility(quickFactVisibility);

        // Substitution rows show team, minute and the players in and out.
        for (FutsalERQuickFactsSub sub : mModel.FutsalERQuickFacts.Subs) {
            TableRow tableRow = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.layout_magazine_gameview_quick_fact_table_row, mRootView, false);
            QuickFactTableRow quickFact = new QuickFactTableRow(tableRow);
            quickFact.iconView.setText(IconHelper.getIconFontStringForEREvent(Sport.Futsal.getValue(), FutsalEREventType.Substitution.getValue()));
            quickFact.textView.setText(sub.TeamName);
            quickFact.textView2.setText(getString(R.string.gameview_result_details_minute_eventtime, sub.Minute));
            quickFact.textView3.setText(getString(R.string.gameview_result_details_in_out, sub.SubPlayerIn, sub.SubPlayerOut));

            subsTable.addView(tableRow);
        }
        quickFactVisibility =
                mModel.FutsalERQuickFacts.Subs.isEmpty() ? View.GONE : View.VISIBLE;
        subsTable.setVisibility(quickFactVisibility);

        // Placed directly above view-more, the same as in the other helpers.
        mEventReports.addView(eventReportItem, mEventReports.indexOfChild(mEventReportsViewMore));
        mEventReports.setOnClickListener(
                getDetailsClickListener(
                        GameDetailsActivity.ContentType.EventReports,
                        getGameHeaderInfo(),
                        mModel.GameID));

        addViewAllToText(mEventReportsHeading);
    }

    /**
     * Holds the icon and three text views of one inflated quick-fact row, found once by id. Each
     * helper fills only the columns it needs, and the others keep the layout's defaults.
     */
    private static class QuickFactTableRow {
        final IconTextView iconView;
        final TextView     textView;
        final TextView     textView2;
        final TextView     textView3;

        /**
         * Looks up the four views by their ids; the row has to be an inflated
         * layout_magazine_gameview_quick_fact_table_row.
         */
        QuickFactTableRow(View tableRow) {
            this.iconView = (IconTextView) tableRow.findViewById(R.id.icon);
            this.textView = (TextView) tableRow.findViewById(R.id.text_view);
            this.textView2 = (TextView) tableRow.findViewById(R.id.text2);
            this.textView3 = (TextView) tableRow.findViewById(R.id.text3);
        }
    }
}
