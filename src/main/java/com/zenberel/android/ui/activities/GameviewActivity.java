/*
 * Runs the live view of one game: a two-page pager with the timeline and overview fragments, a
 * post toolbar for photos, videos, discussion posts and a plus menu, an event-reporting pane
 * inside a sliding pane layout, and a guided test-game walkthrough. The game header comes from
 * saved state or the intent, or else is fetched by id, and the pager has no pages until it exists;
 * most actions read it. Camera, gallery, crop and edit screens return through onActivityResult,
 * keyed by request code. Picked media is queued in MediaUploadManager, shown as an uploading
 * placeholder on the timeline, then described in MediaAssetInfoActivity. The sport-specific
 * reporting fragment and its pickers call back into the activity, which forwards each call to
 * mEventReportFragment or to a page, while the walkthrough is driven by mTestStep, which advances
 * when the server confirms a step.
 */
package com.zenberel.android.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.common.eventbus.Subscribe;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.interfaces.IEREvent;
import com.zenberel.android.interfaces.IEventReport;
import com.zenberel.android.interfaces.MediaAssetContainer;
import com.zenberel.android.interfaces.ShareInteractionListener;
import com.zenberel.android.interfaces.UploadAssetRowHandler;
import com.zenberel.android.models.GameDiscussionPost;
import com.zenberel.android.models.GameReport;
import com.zenberel.android.models.Picture;
import com.zenberel.android.models.Video;
import com.zenberel.android.ui.activities.fairplaycard.FairPlayCardActivity;
import com.zenberel.android.ui.activities.livestream.ActivityLiveStreamAddEdit;
import com.zenberel.android.ui.activities.livestream.WowzaCaptureActivity;
import com.zenberel.android.ui.fragments.BaseEREventFragment;
import com.zenberel.android.ui.fragments.BaseEventReportFragment;
import com.zenberel.android.ui.fragments.BaseGameFragment;
import com.zenberel.android.ui.fragments.FloorballEventReportFragment;
import com.zenberel.android.ui.fragments.FootballEventReportFragment;
import com.zenberel.android.ui.fragments.FutsalEventReportFragment;
import com.zenberel.android.ui.fragments.GameOverviewFragment;
import com.zenberel.android.ui.fragments.GameTimelineFragment;
import com.zenberel.android.ui.fragments.HandballEventReportFragment;
import com.zenberel.android.ui.fragments.IceHockeyEventReportFragment;
import com.zenberel.android.ui.fragments.VolleyballEventReportFragment;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportCardSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerTeamStaffSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportStartFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportTeamSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.FloorballPenaltyTypeSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.HandballPenaltyTypeSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.IceHockeyPenaltyTypeSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.VolleyballCardTypeSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.VolleyballScoreTypeSelectFragment;
import com.zenberel.android.ui.widget.ZenberelDraggableClockView;
import com.zenberel.android.ui.widget.ZenberelPostToolbar;
import com.zenberel.android.ui.widget.ZenberelSlidingPaneLayout;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.DirectSharingHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.LocationHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.MediaUploadManager;
import com.zenberel.android.utils.PermissionHelper;
import com.zenberel.android.utils.SortHelper;
import com.zenberel.android.utils.TeamSelectDialogHelper;
import com.zenberel.android.utils.ToolTipHelper;
import com.zenberel.android.utils.UploadAssetPathHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GameHeaderInfoForGoalNotif;
import com.zenberel.android.viewmodels.InitLiveTimelineBlurbs;
import com.zenberel.android.viewmodels.LiveTimelineItemDelete;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.SocialEntityEmotionPostedResponse;
import com.zenberel.android.viewmodels.SocialEntityEmotionViewModel;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.SocialMedias;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.UploadAsset;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;
import com.zenberel.android.viewmodels.androidspecifics.NotificationEvent;
import com.zenberel.android.viewmodels.floorball.FloorballPenaltyTypeForSelectList;
import com.zenberel.android.viewmodels.handball.HandballPenaltyTypeForSelectList;
import com.zenberel.android.viewmodels.icehockey.IceHockeyPenaltyTypeForSelectList;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType5;
import com.zenberel.android.viewmodels.volleyball.PlayerTeamStaffForSelectList;
import com.zenberel.android.viewmodels.volleyball.VolleyballCardTypeForSelectList;
import com.zenberel.android.viewmodels.volleyball.VolleyballScoreTypeForSelectList;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Implements the callback interfaces of its pages, the reporting fragments and their pickers, the
 * prompt dialog, the team picker, the tooltip library and the showcase view, so all of them report
 * to this one object. Most implementations are thin relays that forward to mEventReportFragment or
 * to a pager page and do nothing when that target is absent, so a callback that arrives before the
 * report is opened is dropped rather than queued.
 */
public class GameviewActivity extends ZenberelBaseActivity implements UploadAssetRowHandler,
        BaseEREventFragment.EREventFragmentEditHelper, BaseEREventFragment.EREventFragmentHelper, BaseEventReportFragment.EventReportFragmentOwner, BaseGameFragment.Owner, GameOverviewFragment.ActionHelper, GameTimelineFragment.TimelineFragmentOwner, PromptDialogFragment.PromptDialogListener, EventReportCardSelectFragment.CardSelectedListener, EventReportPlayerSelectFragment.PlayerAddedListener, EventReportPlayerSelectFragment.PlayerSelectedListener, EventReportPlayerTeamStaffSelectFragment.PlayerTeamStaffSelectedListener, EventReportSetGameClockFragment.ClockSetListener, EventReportStartFragment.ReportCreatedListener, EventReportTeamSelectFragment.TeamSelectedListener, FloorballPenaltyTypeSelectFragment.PenaltyTypeSelectedListener, HandballPenaltyTypeSelectFragment.PenaltyTypeSelectedListener, IceHockeyPenaltyTypeSelectFragment.PenaltyTypeSelectedListener, VolleyballCardTypeSelectFragment.CardTypeSelectedListener, VolleyballScoreTypeSelectFragment.ScoreTypeSelectedListener, TeamSelectDialogHelper.TeamsCallback, Tooltip.Callback, IShowcaseListener {

    /**
     * Injected client for the server calls made here: header fetch, discussion posts, game
     * reports, emotions, push status, test steps, test-game deletion and the arena check.
     * fetchInitialData already uses it inside onCreate, so it has to be populated by then.
     */
    @Inject
    DataManager mDataManager;

    /**
     * Shared image loader, handed on to TeamSelectDialogHelper and DirectSharingHelper rather than
     * used directly here.
     */
    @Inject
    ImageLoader mImageLoader;

    /**
     * Consulted only by retryUpload, to learn whether a queued upload id belongs to a picture or a
     * video.
     */
    @Inject
    MediaAssetContainer mMediaAssetContainer;
    /**
     * getGameTimeLineFragment and getGameOverviewFragment read pages 0 and 1 from this adapter's
     * registered fragments.
     */
    public GameViewPagerAdapter mGameViewPagerAdapter;
    /**
     * Copied from mIsTestGame in parseParametersFromIntent, so the two start equal. This flag
     * gates the walkthrough helper, the test-game intent variants and the quit dialog on back,
     * while mIsTestGame gates tooltip dismissal, the delayed toolbar listeners and the hidden
     * tabs.
     */
    public boolean mIsTestGameOnBoarding;
    /**
     * Created in onCreate only when the walkthrough runs, so it is null in ordinary games and its
     * callers depend on walkthrough state.
     */
    public TestGameToolTipHelper mTestGameToolTipHelper;
    /**
     * Whether the member may create a line-up for the away or home team. Both stay false until
     * onInitTimeLineUpdated copies them from the server blurbs, and until then showTeamDialog
     * lists both teams as non-selectable.
     */
    public boolean mMemberCanCreateLineUpInAwayTeam;
    public boolean mMemberCanCreateLineUpInHomeTeam;
    /**
     * Walkthrough step counter, starting at 1. testStepCompletedListener adds one after each
     * confirmed step and ActionBarHelper.onPanelClosed moves 4 to 5; showNextTestStep acts on 1,
     * 2, 3, 6 and 7, while other code checks for 2, 3 and 4 directly.
     */
    public long mTestStep = 1L;
    private ProgressDialog mProgressDialog;
    /**
     * Team views built from the header by updateTeamHeaderInfoForTeams; null until that first
     * runs, which selectTeamRoster(long) and showTeamDialog rely on having happened.
     */
    private TeamHeaderInfo mHomeTeam;
    private TeamHeaderInfo mAwayTeam;
    private GameHeaderInfo mGameHeaderInfo;
    /**
     * Last report sent through request 8, kept so mInsertGameReportResponseListener can pass it to
     * the tracker when the insert succeeds.
     */
    private GameReport mGameReport;
    /**
     * Edit fragment most recently pushed by showEditFragment; onBackPressed compares it with the
     * fragment in content_container to decide whether to pop back to the report root.
     */
    private BaseEREventFragment mEditFragment;
    /**
     * Sport-specific report fragment, created lazily by addReportingFragment and cleared by
     * cancelEventReport; null means no report is open, and the relay methods then do nothing.
     */
    private BaseEventReportFragment mEventReportFragment;
    /**
     * Admin flags from onInitTimeLineUpdated, copied into the MemberIsTeamAdministrator field of
     * mAwayTeam and mHomeTeam.
     */
    private boolean mMemberIsAdminInAwayTeam;
    private boolean mMemberIsAdminInHomeTeam;
    /**
     * Both this and mSlidingPaneLayout are assigned only in initializeViews, so they stay null
     * until the header is available.
     */
    private ActionBarHelper mActionBar;
    private ZenberelSlidingPaneLayout mSlidingPaneLayout;
    /**
     * Game id from the GAME_ID extra, 0 when absent, replaced by the header's GameID in
     * parseParametersFromIntent when a header is already known.
     */
    private long mGameId;
    /**
     * True between onResume and onPause. uploadImage also clears it right after launching the info
     * screen, so a picture upload that finishes while that screen is open does not report
     * walkthrough step 2 from PictureResponseListener; onActivityResult reports it instead through
     * mTestPictureUploaded once the screen returns.
     */
    private boolean mIsActive;
    /**
     * Set when the server says the member is already reporting; onFragmentStart then calls
     * hideEventReportSideBar. Volleyball clears it there after one use, other sports keep it until
     * cancelEventReport.
     */
    private boolean mReportingFragmentOpenedOnStart;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Kind of the last upload started, set by uploadImage or uploadVideo; request 501 uses it to
     * pick the save call, the save listeners pass it to sharing, and it survives recreation
     * through the saved state.
     */
    private MediaAssetInfoActivity.Type mType;
    /**
     * Camera picture target created before launching the camera; deleted when the camera is
     * cancelled or when a different source was picked, and cleared after upload so no later result
     * deletes it.
     */
    private Uri mPictureUri;
    /**
     * Source returned by the chooser when it differs from mPictureUri; uploaded as the fallback
     * when cropping is cancelled.
     */
    private Uri mExistingPictureUri;
    /**
     * Output of the crop screen, created when request 1338 returns; uploaded on crop success and
     * deleted on crop cancel.
     */
    private Uri mCroppedUri;
    /**
     * Camera video target created in addVideo; replaced by the camera's uri-data extra when
     * present, deleted if recording is cancelled.
     */
    private Uri mVideoUri;
    private ZenberelPostToolbar mPostToolbar;
    private MaterialShowcaseView mMaterialShowcaseView;
    /**
     * Last tooltip view reported by the tooltip callbacks; dismissTooltip hides it.
     */
    private Tooltip.TooltipView mCurrentTooltip;
    private ToolTipHelper mToolTipHelper;
    private boolean mIsTestGame;
    /**
     * Draggable clock added as the pane's drag handle with the report; cleared by
     * cancelEventReport, after which showEventReportGameClockTime does nothing.
     */
    private ZenberelDraggableClockView mClockView;
    /**
     * Receives every activity result first, so results of the share dialog reach the callbacks
     * registered in registerFacebookCallback.
     */
    private CallbackManager mFacebookCallbackManager;
    /**
     * Description and social media choices from request 501, held until the asset-info save
     * responds and the share step reads them.
     */
    private String mAssetDescription;
    private SocialMedias mSocialMedias;
    private InitLiveTimelineBlurbs mInitLiveTimelineBlurbs;
    /**
     * Shareable timeline item ids from the init blurbs, handed to the report fragment with each
     * selected player.
     */
    private List<Long> mListOfSharableLiveTimeLineItems;
    private boolean mTestPictureUploaded = false;
    /**
     * Tracking label for where a line-up screen was opened from; the last value is reused when
     * teamSelected opens a line-up.
     */
    private String mLineUpFrom = "Not defined";
    /**
     * Alias of this, used by inner listeners as their context.
     */
    private final Activity activity = this;
    /**
     * Set only from the GAME_HEADER_FOR_GOAL_NOTIF extra, otherwise null.
     */
    private GameHeaderInfoForGoalNotif mGameHeaderInfoForGoalNotif = null;
    /**
     * Anchor for the clock tooltip that showClockOnBoarding shows.
     */
    private View mClockAnchorView;
    /**
     * When OPEN_SHARE is true, initializeViews opens the share screen with mFromLink as its tag.
     */
    private boolean mOpenShare;
    /**
     * Optional SOCIAL_ENTITY_INFO extra handed to the timeline page when getItem builds it.
     */
    private SocialEntityInfo mSocialEntityInfo;
    private String mFromLink;
    private ShareInteractionListener mShareInteractionListener;

    public void setShareInteractionListener(ShareInteractionListener mShareInteractionListener) {
        this.mShareInteractionListener = mShareInteractionListener;
    }

    /**
     * Leaves the game on every pause; onPostResume enters it again on every resume, so the two
     * calls stay paired across each visible period.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getZenberelApplication().leaveGame(getGameID());
        mIsActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActive = true;
    }

    /**
     * Entering happens after the resume has finished, so getGameID already reflects a header
     * restored in onCreate.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        Log.d("SIGNALR", "ENTER GAME BEFORE------------" + getGameID() + "-------------------------");
        getZenberelApplication().enterGame(getGameID());
    }

    /**
     * Deletions pushed for other games are ignored; with no timeline page instantiated the
     * deletion is dropped.
     */
    @Override
    public void onGameContentDeleted(LiveTimelineItemDelete itemDelete) {
        if (itemDelete.GameID == mGameId) {
            if (getGameTimeLineFragment() != null) {
                getGameTimeLineFragment().deleteObject(itemDelete);
            }
        }
    }

    /**
     * Only emotion responses for this game are re-posted on the shared event bus.
     */
    @Override
    public void onEmotionPosted(SocialEntityEmotionPostedResponse socialEntityEmotionPostedResponse) {
        if (socialEntityEmotionPostedResponse.GameID == mGameId) {
            ZenberelApplication.eventBus.post(socialEntityEmotionPostedResponse);
        }
    }

    /**
     * Adds the new player to the home list, the away list, or neither, by comparing teamId with
     * the header's team ids, then re-sorts that list with SortHelper.playerComparator so the
     * pickers keep their order. Nothing happens when no report is open.
     */
    @Override
    public void playerAdded(PlayerForSelectList viewModel, long teamId) {
        if (mEventReportFragment != null) {
            if (mGameHeaderInfo.HomeTeamID == teamId) {
                mEventReportFragment.homeTeamPlayers.add(viewModel);
                Collections.sort(mEventReportFragment.homeTeamPlayers, SortHelper.playerComparator);
            }
            if (teamId == mGameHeaderInfo.AwayTeamID) {
                mEventReportFragment.awayTeamPlayers.add(viewModel);
                Collections.sort(mEventReportFragment.awayTeamPlayers, SortHelper.playerComparator);
            }
        }
    }

    /**
     * Action 2 opens the roster screen with request 11; any other action opens the line-up with
     * request 10. The can-create flag is the home one only when the team id equals HomeTeamID, so
     * any other id is treated as the away team.
     */
    @Override
    public void teamSelected(TeamHeaderInfo teamHeaderInfo, int action) {
        if (action == 2) {
            startActivityForResult(RosterActivity.setIntentParameters(this, getGameID(), teamHeaderInfo.TeamID, teamHeaderInfo.SportID, getGameHeaderInfo()), 11);
        } else {
            Intent intent = teamHeaderInfo.TeamID == mGameHeaderInfo.HomeTeamID ?
                    GameLineUpActivity.setIntentParameters(this, teamHeaderInfo, mGameHeaderInfo, mMemberCanCreateLineUpInHomeTeam, false, mLineUpFrom) :
                    GameLineUpActivity.setIntentParameters(this, teamHeaderInfo, mGameHeaderInfo, mMemberCanCreateLineUpInAwayTeam, false, mLineUpFrom);
            startActivityForResult(intent, 10);
        }
    }

    @Override
    public void onFinished(IEREvent event) {
        if (mEventReportFragment != null) {
            mEventReportFragment.onFinished(event);
        }
    }

    /**
     * Closing a tooltip stores its view and strips the toolbar buttons, so nothing can be tapped
     * between walkthrough steps until a step re-enables them.
     */
    @Override
    public void onTooltipClose(Tooltip.TooltipView view, boolean fromUser, boolean containsTouch) {
        this.mCurrentTooltip = view;
        disableOnClickListenersForPostToolbarButtons(mPostToolbar);
    }

    /**
     * Hides and forgets the showcase overlay, so a second call is a no-op.
     */
    private void dissmissOverlay() {
        if (mMaterialShowcaseView != null) {
            mMaterialShowcaseView.hide();
            mMaterialShowcaseView = null;
        }
    }

    @Override
    public void onTooltipFailed(Tooltip.TooltipView view) {
        Log.d("TAG", "onTooltipFailed: ");
    }

    @Override
    public void onTooltipShown(Tooltip.TooltipView view) {
        this.mCurrentTooltip = view;
    }

    /**
     * Hiding a tooltip also strips the toolbar buttons; at step 4 every click in the activity is
     * blocked and the clock tooltip is scheduled.
     */
    @Override
    public void onTooltipHidden(Tooltip.TooltipView view) {
        this.mCurrentTooltip = view;
        disableOnClickListenersForPostToolbarButtons(mPostToolbar);
        Log.d("TAG", "onTooltipHidden: ");
        if (mTestStep == 4) {
            AndroidHelper.disableClicksForActivity(this);
            mTestGameToolTipHelper.showClockOnBoarding();
        }
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {
        this.mMaterialShowcaseView = materialShowcaseView;
    }

    /**
     * Dismissing the showcase overlay also hides the tooltip that goes with it, in test games.
     */
    @Override
    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
        dismissTooltip();
    }

    /**
     * Only test games hide the stored tooltip; in other games this does nothing.
     */
    private void dismissTooltip() {
        if (mIsTestGame) {
            if (mCurrentTooltip != null) {
                mCurrentTooltip.hide();
            }
        }
    }

    /**
     * Relays to the timeline page; dropped when that page is not instantiated.
     */
    public void showBottomSheet(TimelineItemBlurbType data, boolean fromList) {
        if (getGameTimeLineFragment() != null) {
            getGameTimeLineFragment().showBottomSheet(data, fromList);
        }
    }

    public void loadMoreTimelineItems() {
        if (getGameTimeLineFragment() != null) {
            getGameTimeLineFragment().loadMoreTimelineItems();
        }
    }

    /**
     * Started with request 1231, which no case in onActivityResult handles, so its result only
     * passes through the share callback manager.
     */
    public void startShareActivity(String tag) {
        Intent shareIntent = ShareActivity.getIntent(getGameHeaderInfo(), activity, tag);
        activity.startActivityForResult(shareIntent, 1231);
    }

    /**
     * Opens game details in attendee mode with the id and header.
     */
    public void startAttendeeActivity() {
        Intent attends = new Intent(this, GameDetailsActivity.class);
        attends.putExtra("ContentType", GameDetailsActivity.ContentType.Attendees);
        attends.putExtra("GameID", getGameID());
        attends.putExtra("GAME_HEADER_INFO", getGameHeaderInfo());
        startActivity(attends);
    }

    /**
     * Order matters here: the header is read before parseParametersFromIntent so mGameId can take
     * its GameID, and the pager is wired before fetchInitialData because initializeViews uses
     * mViewPager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gameview);
        Intent intent = getIntent();
        // Saved state wins over the intent, so a recreated activity keeps the header it had.
        mGameHeaderInfo = getGameHeaderInfo(savedInstanceState, intent);
        parseParametersFromIntent(intent);
        mFacebookCallbackManager = registerFacebookCallback(mShareInteractionListener);
        mClockAnchorView = findViewById(R.id.clockAnchor);


        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mGameViewPagerAdapter = new GameViewPagerAdapter(getSupportFragmentManager());
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The pager starts with no pages when there is no header, since getCount returns 0.
        mViewPager = initViewPagerWithTabLayout(mGameViewPagerAdapter, (ViewPager) findViewById(R.id.pager), mTabLayout);
        AndroidHelper.setViewElevation(mTabLayout, R.dimen.elevation_large, this);
        // Forces the action bar overflow button to show even on devices with a hardware menu key.
        showOverflowButton(this);
        mToolTipHelper = new ToolTipHelper(this);
        if (mIsTestGameOnBoarding) {
            mTestGameToolTipHelper = new TestGameToolTipHelper(mToolTipHelper, this, mPostToolbar);
        }
        // Builds the views now or after the header fetch, with the view mode from the intent.
        fetchInitialData(this.getViewMode(intent));

        // Runs after fetchInitialData, so an EventReport action can see a header that is already
        // present.
        parseInitialAction(intent);
        Runnable mRun = new Runnable() {
            @Override
            public void run() {
                locateUser();
            }
        };
        // Location is requested once the location permissions are granted, through a runnable that
        // calls locateUser.
        PermissionHelper.getInstance().requestPermissions(this, PermissionHelper.getInstance().getLocationPermissions(), mRun);

        setTitle(R.string.title_live);
    }

    /**
     * Returns the timeline adapter's raw row list, or null when the timeline page or its adapter
     * does not exist yet.
     */
    public List getAllTimeLineItems() {
        if (getGameTimeLineFragment() != null && getGameTimeLineFragment().getmTimelineAdapter() != null) {
            return getGameTimeLineFragment().getmTimelineAdapter().mLiveTimelineRows;
        }
        return null;
    }

    /**
     * The header's GameID wins; before a header loads this falls back to the GAME_ID extra, which
     * is 0 when absent.
     */
    public long getGameID() {
        if (mGameHeaderInfo != null) {
            return mGameHeaderInfo.GameID;
        }
        return mGameId;
    }

    /**
     * Page 0 is the timeline per getItem; returns null while that page is not instantiated or
     * after destroyItem removed it.
     */
    private GameTimelineFragment getGameTimeLineFragment() {
        if (mGameViewPagerAdapter != null) {
            Fragment fragment = mGameViewPagerAdapter.getRegisteredFragment(0);
            if (fragment != null) {
                return (GameTimelineFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Page 1 is the overview; null under the same conditions as the timeline lookup.
     */
    private GameOverviewFragment getGameOverviewFragment() {
        if (mGameViewPagerAdapter != null) {
            Fragment fragment = mGameViewPagerAdapter.getRegisteredFragment(1);
            if (fragment != null) {
                return (GameOverviewFragment) fragment;
            }
        }
        return null;
    }

    /**
     * With a header from saved state or the intent, views are built at once. Otherwise the header
     * is fetched by mGameId and views are built in the response, where the pager gets its pages; on
     * error they are never built, so mSlidingPaneLayout and mActionBar stay null.
     */
    private void fetchInitialData(final ViewMode viewMode) {

        if (mGameHeaderInfo != null) {
            initializeViews(viewMode);
        } else {

            ResponseListener<GameHeaderInfo> listener = new ResponseListener<GameHeaderInfo>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeOngoingRequestForListener(this);
                    ErrorHelper.defaultDataFetchFailed(GameviewActivity.this, error);
                }

                @Override
                public void onResponse(GameHeaderInfo response) {
                    removeOngoingRequestForListener(this);

                    mGameHeaderInfo = response;
                    // Notifying first moves getCount from 0 to 2, so the pages get built now that
                    // the header exists.
                    mGameViewPagerAdapter.notifyDataSetChanged();
                    initializeViews(viewMode);
                    // The intent is read again here because parseInitialAction ran before this
                    // response arrived.
                    if (getIntent().getSerializableExtra("InitializeAction") == InitializeAction.EventReport) {
                        addEventReport();
                    }
                }
            };

            // The request is registered against its listener, and both callbacks remove that entry
            // before acting.
            addOngoingRequest(listener, mDataManager.getGameHeaderInfo(mGameId, listener));
        }
    }

    /**
     * Every action except EventReport runs at once with whatever header exists at that moment,
     * which may be null if it is still being fetched. UploadPicture opens the chooser with the
     * camera included.
     */
    private void parseInitialAction(Intent intent) {
        Serializable initAction = intent.getSerializableExtra("InitializeAction");
        InitializeAction action = initAction != null ? (InitializeAction) initAction : null;
        if (action != null) {
            switch (action) {
                case UploadPicture:
                    addPhotoFromGallery(true);
                    break;
                case UploadVideo:
                    addVideo();
                    break;
                case WriteDiscussionPost:
                    addDiscussionPost(mGameHeaderInfo);
                    break;
                case WriteGameReport:
                    addGameReport(mGameHeaderInfo);
                    break;
                case EventReport:
                    // Without a header the report is opened once the header fetch responds.
                    if (mGameHeaderInfo != null) {
                        addEventReport();
                    }
                    break;
            }
        }
    }

    /**
     * Rebuilds the plus menu from scratch on each call. Item ids 1 to 5 are the values
     * onItemClicked switches on; the fair-play item appears only when the header enables fair-play
     * cards.
     */
    private void addButtonsToPlusMenu() {

        if (mPostToolbar != null) {
            mPostToolbar.removeAllPlusMenuItems();
            Resources resources = getResources();
            Drawable ic_fair_play_card_added = DrawableCompat.wrap(resources.getDrawable(R.drawable.ic_fair_play_card_added));
            // mutate gives this drawable its own state, so the red tint does not spread to other
            // uses of the same resource.
            DrawableCompat.setTint(ic_fair_play_card_added.mutate(), ContextCompat.getColor(this, R.color.sw_red));
            if (mGameHeaderInfo.FairPlayCardEnabled) {
                mPostToolbar.addPlusMenuItem(ic_fair_play_card_added, resources.getString(R.string.add_fairplay_card), 1L);
            }
            mPostToolbar.addPlusMenuItem("5", resources.getString(R.string.team_rosters), 5L);
            mPostToolbar.addPlusMenuItem(resources.getDrawable(R.drawable.ic_icon_roster_black), resources.getString(R.string.lineups), 2L);
            mPostToolbar.addPlusMenuItem(resources.getDrawable(R.drawable.ic_action_event_report_black), resources.getString(R.string.event_report), 3L);
            mPostToolbar.addPlusMenuItem(resources.getDrawable(R.drawable.ic_gamereport), resources.getString(R.string.game_report), 4L);
            // The listener covers menu expansion, emotions and item taps.
            mPostToolbar.addPlusMenuListener(new ZenberelPostToolbar.ExpandingMenuListener() {
                @Override
                public void onMenuExpandedOrCollapsed(boolean isExpanded) {
                    // At walkthrough step 3, opening the menu strips the toolbar, clears the
                    // previous overlay, keeps the menu open and points at the event report item.
                    if (mIsTestGame && isExpanded) {
                        if (mTestStep == 3) {
                            disableOnClickListenersForPostToolbarButtons(mPostToolbar);
                            dismissTooltipAndOverlay();
                            mPostToolbar.lockPlusMenu(true);
                            mTestGameToolTipHelper.showTestEventReportButtonOnBoarding();
                        }
                    }
                }

                @Override
                public void onEmotionClicked(long emotion) {
                    // An emotion is posted and animated only when the timeline page exists to show
                    // it.
                    if (getGameTimeLineFragment() != null) {
                        postEmotion(emotion);
                        getGameTimeLineFragment().animateFloatingEmotion(emotion);
                    }
                }

                @Override
                public void onItemClicked(long itemId) {
                    // Item ids match those given in the addPlusMenuItem calls above.
                    switch ((int) itemId) {
                        case 1:
                            logButtonTapped("addfairplaycard");
                            addFairPlayCard();
                            break;
                        case 3:
                            dismissTooltipAndOverlay();
                            logButtonTapped("eventreport");
                            addEventReport();
                            break;
                        case 2:
                            logButtonTapped("addteamroster");
                            selectLineup(mGameHeaderInfo, "action menu");
                            break;
                        case 5:
                            selectTeamRoster(mGameHeaderInfo);
                            break;
                        case 4:
                            logButtonTapped("gamereport");
                            addGameReport(getGameHeaderInfo());
                            break;
                    }
                }
            });

        }
    }

    /**
     * Request 1234: on success onActivityResult finishes and restarts this activity with the same
     * intent, so the whole view reloads.
     */
    public void addFairPlayCard() {
        startActivityForResult(FairPlayCardActivity.getFairPlayCardFromGameIntent(this, mGameHeaderInfo), 1234);
    }

    /**
     * Reads the launch extras; GAME_ID defaults to 0 and the walkthrough flag mirrors
     * IS_TEST_GAME.
     */
    private void parseParametersFromIntent(Intent intent) {

        mSocialEntityInfo = (SocialEntityInfo) intent.getSerializableExtra("SOCIAL_ENTITY_INFO");
        mGameId = intent.getLongExtra("GAME_ID", 0L);
        mOpenShare = intent.getBooleanExtra("OPEN_SHARE", false);
        mFromLink = intent.getStringExtra("FROM");
        mIsTestGame = intent.getBooleanExtra("IS_TEST_GAME", false);
        mIsTestGameOnBoarding = mIsTestGame;

        // A header already read from saved state or the intent overrides the GAME_ID extra.
        if (mGameHeaderInfo != null) {
            mGameId = mGameHeaderInfo.GameID;
        }

        if (intent.hasExtra("GAME_HEADER_FOR_GOAL_NOTIF")) {
            mGameHeaderInfoForGoalNotif = (GameHeaderInfoForGoalNotif) intent.getSerializableExtra("GAME_HEADER_FOR_GOAL_NOTIF");
        }
    }

    /**
     * When saved state exists it is the only source: a bundle without the header key returns null
     * rather than falling back to the intent.
     */
    private static GameHeaderInfo getGameHeaderInfo(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState != null) {
            return savedInstanceState.getParcelable("GAME_HEADER_INFO");
        }
        return intent.getParcelableExtra("GAME_HEADER_INFO");
    }

    /**
     * Defaults to the timeline when no ViewMode extra is given.
     */
    private ViewMode getViewMode(Intent intent) {
        Serializable viewMode = intent.getSerializableExtra("ViewMode");
        return viewMode != null ? (ViewMode) viewMode : ViewMode.Timeline;
    }

    /**
     * Sets the private static field sHasPermanentMenuKey of ViewConfiguration to false through
     * reflection. getDeclaredField throws when the field is absent, and any such exception is
     * printed and ignored, leaving the menu behaviour unchanged.
     */
    private static void showOverflowButton(Context context) {
        try {
            ViewConfiguration config = ViewConfiguration.get(context);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The pager gets the adapter before the tab layout is set up with it, and an extra listener
     * keeps the tab indicator in step with swipes.
     */
    private static ViewPager initViewPagerWithTabLayout(GameViewPagerAdapter adapter, ViewPager viewPager, TabLayout tabLayout) {
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        return viewPager;
    }

    /**
     * Reports a recent fix at once, otherwise asks for live updates. The better of the last
     * network and GPS fixes is chosen by LocationHelper.isBetterLocation.
     */
    @SuppressLint("MissingPermission")
    private void locateUser() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null || !PermissionHelper.getInstance().hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }

        Location locationNetwork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location locationGps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location location;

        if (LocationHelper.isBetterLocation(locationNetwork, locationGps)) {
            location = locationNetwork;
        } else {
            location = locationGps;
        }

        // The limit is 1000 * 60 * 5 = 300000 ms: a fix 4 minutes old (240000 ms) is used
        // directly, one 6 minutes old (360000 ms) triggers live updates.
        if (location != null && (System.currentTimeMillis() - location.getTime()) < (1000 * 60 * 5)) {
            userLocationDetermined(location);
        } else {
            // requestLocationUpdates throws IllegalArgumentException for a provider the device
            // lacks, so GPS is tried first, then network, and if both are missing a provider-only
            // Location is reported so the arena check still runs.
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
            } catch (IllegalArgumentException illegalArgumentException) {
                try {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
                } catch (IllegalArgumentException illegalArgumentException1) {
                    userLocationDetermined(new Location("dummy"));
                }
            }
        }
    }

    /**
     * Reads the header, so it needs one. Forbidden photography makes picture and video taps show a
     * toast; otherwise ordinary games get working buttons now, and test games get them later from
     * the walkthrough steps.
     */
    private void addPostToolbarButtons(ZenberelPostToolbar toolbar) {

        if (mGameHeaderInfo.PhotographyForbidden) {
            disableView(toolbar.addPicture);
            disableView(toolbar.addVideo);
        } else {
            if (!mIsTestGame) {
                if (toolbar != null) {
                    setOnClickListenersForPostToolbarButtons(toolbar);
                }
            }
        }
    }

    /**
     * Detaches the picture and video handlers, disables the discussion button and locks the plus
     * menu; the walkthrough uses this between steps.
     */
    public void disableOnClickListenersForPostToolbarButtons(ZenberelPostToolbar toolbar) {
        toolbar.addPicture.setOnClickListener(null);
        toolbar.addVideo.setOnClickListener(null);
        toolbar.addDiscussionPost.setEnabled(false);
        toolbar.lockPlusMenu(true);
    }

    /**
     * Each tap registers the tapped button for a context menu and opens it; onCreateContextMenu
     * picks the menu by which button it was. The plus menu is unlocked too.
     */
    public void setOnClickListenersForPostToolbarButtons(final ZenberelPostToolbar postToolbar) {
        postToolbar.addPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerForContextMenu(postToolbar.addPicture);
                openContextMenu(postToolbar.addPicture);
            }
        });

        postToolbar.addVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerForContextMenu(postToolbar.addVideo);
                openContextMenu(postToolbar.addVideo);
            }
        });
        postToolbar.lockPlusMenu(false);
    }

    /**
     * Same handlers as the method above, but attached after delay ms through a Handler; the
     * window's FLAG_NOT_TOUCHABLE, set in testStepCompletedListener, is cleared at that point, so
     * touch comes back together with the buttons.
     */
    public void setOnClickListenersForPostToolbarButtonsWithDelay(final ZenberelPostToolbar postToolbar, int delay) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postToolbar.addPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        registerForContextMenu(postToolbar.addPicture);
                        openContextMenu(postToolbar.addPicture);
                    }
                });

                postToolbar.addVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        registerForContextMenu(postToolbar.addVideo);
                        openContextMenu(postToolbar.addVideo);
                    }
                });
                postToolbar.lockPlusMenu(false);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }, delay);

    }

    /**
     * A null argument keeps the toolbar already stored. Both follow-up steps read mGameHeaderInfo,
     * so a header must exist when this is called.
     */
    public void setupPostToolbar(ZenberelPostToolbar postToolbar) {
        if (postToolbar != null) {
            mPostToolbar = postToolbar;
        }
        addPostToolbarButtons(mPostToolbar);
        addButtonsToPlusMenu();
    }

    /**
     * Replaces the handler with a toast instead of removing it, so a tap gives feedback instead of
     * nothing.
     */
    private void disableView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(GameviewActivity.this, getString(R.string.photography_not_allowed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each share outcome is sent to the tracker; only success notifies the listener passed in
     * here.
     */
    private CallbackManager registerFacebookCallback(final ShareInteractionListener shareInteractionListener) {
        ShareDialog shareDialog = new ShareDialog(this);
        CallbackManager callbackManager = CallbackManager.Factory.create();
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                getTracker().shareContentToSocial("facebook", false, "", "Success", "", 0L);
                if (shareInteractionListener != null) {
                    shareInteractionListener.onSuccessfulShare();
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
        return callbackManager;
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
    }

    /**
     * Handles taps in the picture, video and action context menus. Event report checks the
     * forbidden flag here as well as in addEventReport, because the greyed-out menu item stays
     * tappable.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_photo:

                logButtonTapped("photo");
                // The overlay is dismissed after the camera is launched, ending that walkthrough
                // highlight.
                addPhoto();
                dismissTooltipAndOverlay();
                return true;
            case R.id.menu_photo_gallery:
                logButtonTapped("photofromgallery");
                addPhotoFromGallery(false);
                return true;
            case R.id.menu_video:
                logButtonTapped("video");
                addVideo();
                return true;
            case R.id.menu_video_gallery:
                logButtonTapped("videofromgallery");
                addVideoFromGallery();
                return true;
            case R.id.menu_action_livestream:
                logButtonTapped("start streaming");
                addStream();
                return true;
            case R.id.menu_action_roster:
                logButtonTapped("addteamroster");
                selectLineup(mGameHeaderInfo, "action menu");
                return true;
            case R.id.menu_action_eventreport:
                dismissTooltipAndOverlay();
                logButtonTapped("eventreport");
                if (!mGameHeaderInfo.EventReportingForbidden) {
                    addEventReport();
                } else {
                    Toast.makeText(this, getString(R.string.event_report_not_allowed), Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.menu_action_gamereport:
                logButtonTapped("gamereport");
                addGameReport(getGameHeaderInfo());
                return true;
            case R.id.menu_action_add_fair_play_card:
                logButtonTapped("addfairplaycard");
                addFairPlayCard();
                return true;
            case R.id.menu_action_start_livestream:
                logButtonTapped("livestream");
                addLiveStream();
                return true;
        }
        return false;
    }

    /**
     * Both the tooltip and the showcase overlay are cleared, in test games only.
     */
    public void dismissTooltipAndOverlay() {
        if (mIsTestGame) {
            dismissTooltip();
            dissmissOverlay();
        }
    }

    /**
     * The picture and video buttons get their own menus; the live-stream item appears only when
     * the timeline page says streaming is allowed.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        if (v.equals(mPostToolbar.addPicture)) {
            inflater.inflate(R.menu.menu_post_picture, menu);
        } else if (v.equals(mPostToolbar.addVideo)) {
            inflater.inflate(R.menu.menu_post_video, menu);
            if (getGameTimeLineFragment() != null && getGameTimeLineFragment().isAllowedToStream()) {
                menu.findItem(R.id.menu_action_livestream).setVisible(true);
            }
        } else if (v.equals(mPostToolbar.more)) {
            // At walkthrough step 3 the "more" button shows the goal menu instead of the full
            // action menu.
            if (mTestStep == 3 && mIsTestGameOnBoarding) {
                inflater.inflate(R.menu.menu_goal, menu);
            } else {
                inflater.inflate(R.menu.menu_action, menu);
                if (mGameHeaderInfo != null) {
                    int sportId = (int) mGameHeaderInfo.SportID;

                    // An INVALID sport leaves the inflated action menu untouched. Volleyball shows
                    // the roster item only; every other sport also greys event reporting when it
                    // is forbidden and shows fair-play cards when they are enabled.
                    switch (Sport.GetValue(sportId)) {
                        case Volleyball:
                            menu.findItem(R.id.menu_action_roster).setVisible(true);
                            break;
                        case INVALID:
                            break;
                        default:
                            menu.findItem(R.id.menu_action_roster).setVisible(true);
                            if (mGameHeaderInfo.EventReportingForbidden) {
                                disableMenuItem(menu.findItem(R.id.menu_action_eventreport).setTitle(R.string.event_report));

                            }
                            if (mGameHeaderInfo.FairPlayCardEnabled) {
                                menu.findItem(R.id.menu_action_add_fair_play_card).setVisible(true);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Colours the whole title silver through a span; the item stays enabled, so taps still arrive
     * and are refused in onContextItemSelected.
     */
    private void disableMenuItem(MenuItem item) {
        SpannableString s = new SpannableString(item.getTitle());
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.sw_silver)), 0, s.length(), 0);
        item.setTitle(s);
    }

    /**
     * Checks run in order: an expanded toolbar collapses; the walkthrough asks before quitting;
     * otherwise pane state and back stack decide. With the pane closed and an edit fragment on
     * top, the stack is popped to the report root; with a report not yet started, it is cancelled;
     * otherwise one entry is popped. Closed pane with an empty stack opens the pane; an open pane
     * gets the default back.
     */
    @Override
    public void onBackPressed() {
        if (mPostToolbar != null && mPostToolbar.isExpanded()) {
            mPostToolbar.collapseAndClearFocus();
        } else if (mIsTestGameOnBoarding) {
            showAreYouSureYouWantToQuitDialog();
        } else {
            if (!mSlidingPaneLayout.isOpen() && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                if (mEditFragment != null &&
                        getSupportFragmentManager().findFragmentById(R.id.content_container) == mEditFragment) {
                    popToRootReportingFragment();
                    if (mEventReportFragment != null) {
                        mEventReportFragment.clearEditFragment();
                    }
                    mEditFragment = null;
                } else if (mEventReportFragment != null && mEventReportFragment.startFragment != null && !mEventReportFragment.startFragment.hasStartedReport()) {
                    cancelEventReport();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            } else if (!mSlidingPaneLayout.isOpen() && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                hideEventReportSideBar();
                hideSoftwareKeyboard(mSlidingPaneLayout);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The toolbar's height listener is stopped before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (mPostToolbar != null) {
            mPostToolbar.stopHeightListener();
        }

        super.onDestroy();
    }

    /**
     * Yes tracks the step the user quit at and removes the test game; cancel only closes the
     * dialog.
     */
    private void showAreYouSureYouWantToQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.text_message_testgame_confirm_exit).setTitle(R.string.text_dialog_title_decline_invitation);
        builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                getTracker().canceledTestGame(mTestStep);
                removeTestGame();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });
        // Create the AlertDialog object and show it
        builder.create().show();
    }

    /**
     * The activity finishes whether the delete succeeds or fails; the progress dialog blocks input
     * until the server answers.
     */
    private void removeTestGame() {
        if(mIsTestGame){
            mProgressDialog = ProgressDialog.show(GameviewActivity.this, "", getString(R.string.loading), true);
            mDataManager.deleteMemberTestGame(mGameId, new ResponseListener<Boolean>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressDialog.dismiss();
                    finish();
                }

                @Override
                public void onResponse(Boolean response) {
                    mProgressDialog.dismiss();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Unlike startShareActivity, no result is expected back.
     */
    private void shareGame(String tag) {
        Intent shareIntent = ShareActivity.getIntent(getGameHeaderInfo(), this, tag);
        startActivity(shareIntent);
    }

    /**
     * Notifications about other items go to the base handler. One for this game is not shown: its
     * push status is updated on the server, with the response ignored, and fresh timeline items
     * are fetched instead.
     */
    @Override
    @Subscribe
    public void onEvent(NotificationEvent event) {
        if (event != null) {
            if (event.itemID != mGameId) {
                super.onEvent(event);
            } else {
                mDataManager.updatePushNotificationStatus(event.pushNotificationID, 2L, new ResponseListener<Boolean>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(Boolean response) {

                    }
                });
                getGameTimeLineFragment().getTimelineUpdates();
            }
        }
    }

    /**
     * Home with the pane closed runs back for volleyball reports, so their stacked screens unwind
     * one by one, and otherwise closes the report view. The set-roster, set-lineup and roster
     * items are consumed with no action.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mSlidingPaneLayout != null && !mSlidingPaneLayout.isOpen()) {
                    if (mEventReportFragment != null && mEventReportFragment instanceof VolleyballEventReportFragment) {
                        onBackPressed();
                    } else {
                        hideEventReportSideBar();
                        hideSoftwareKeyboard(mSlidingPaneLayout);
                    }
                } else {
                    onBackPressed();
                }
                return true;
            case R.id.menu_timeline_discussionpost:
                logButtonTapped("comment");
                addDiscussionPost(getCurrentGameHeaderInfo());
                return true;
            case R.id.menu_timeline_set_roster:
                return true;
            case R.id.menu_timeline_set_lineup:
                return true;
            case R.id.menu_timeline_roster:
                return true;
            case R.id.menu_action_eventreport:
                logButtonTapped("eventreport");
                addEventReport();
                return true;
            case R.id.menu_action_gamereport:
                logButtonTapped("gamereport");
                addGameReport(getCurrentGameHeaderInfo());
                return true;
            case R.id.menu_action_start_livestream:
                logButtonTapped("livestream");
                addLiveStream();
                return true;
            case R.id.menu_game_share:
                shareGame("Game share button");
                return true;
            case R.id.menu_game_take_photo:
                getTracker().postPhoto("Camera", "Live game view");
                logButtonTapped("photo");
                addPhoto();
                return true;
            case R.id.menu_game_take_video:
                getTracker().postVideo("Camera", "Live game view");
                logButtonTapped("video");
                addVideo();
                return true;
            case R.id.menu_game_upload_photo:
                getTracker().postPhoto("Photo album", "Live game view");
                logButtonTapped("photo");
                addPhotoFromGallery(false);
                return true;
            case R.id.menu_game_upload_video:
                getTracker().postVideo("Photo album", "Live game view");
                logButtonTapped("video");
                addVideoFromGallery();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The share callback manager sees every result first. Request codes match the launches in this
     * class: 7 discussion post, 8 game report, 501 asset info, 999 camera video, 1000 gallery
     * video, 1337 camera photo, 1338 chooser, 1339 crop, 9 live stream, 2345 stream capture, 1234
     * fair-play card, 10 line-up, 11 roster.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Walkthrough step 2 is reported here when the picture finished uploading while the
            // info screen was open; see mIsActive.
            if (mTestStep == 2 && mTestPictureUploaded) {
                mDataManager.testStepCompleted(mGameId, mTestStep, 0, testStepCompletedListener);
            }
            switch (requestCode) {
                case 7:
                    getTracker().gameDiscussionPosted("Live game view");
                    uploadComment(data.getStringExtra("POST_TEXT"));
                    break;

                case 8:
                    String title = data.getStringExtra("PostTitle");
                    String text = data.getStringExtra("PostText");
                    // The current member is reporter, inserter and updater; the report is kept in
                    // mGameReport for the success tracking.
                    GameReport gameReport = new GameReport();
                    gameReport.GameID = mGameId;
                    gameReport.Title = title;
                    gameReport.Text = text;
                    gameReport.ReporterMemberID = getMember().MemberID;
                    gameReport.InsertMemberID = getMember().MemberID;
                    gameReport.UpdateMemberID = getMember().MemberID;
                    mGameReport = gameReport;
                    mDataManager.insertGameReport(gameReport, mInsertGameReportResponseListener);
                    break;

                case 501:

                    String assetId = data.getStringExtra("ASSET_ID");
                    String description = data.getStringExtra("DESCRIPTION");
                    SocialMedias socialMedias = (SocialMedias) data.getSerializableExtra("SOCIAL_MEDIAS");
                    mAssetDescription = description;
                    mSocialMedias = socialMedias;
                    // The uploading placeholder shows the description straight away, before the
                    // server save responds.
                    updateUploadingTimelineItemDescription(assetId, description);

                    switch (mType) {
                        case Picture:
                            MediaUploadManager.savePictureMediaAssetInfo(assetId, description, mGameId, 0, 0, socialMedias, mUpdatedPictureAssetInformationResponseListener);
                            break;
                        case Video:
                            MediaUploadManager.saveVideoMediaAssetInfo(assetId, description, mGameId, 0, 0, socialMedias, mUpdatedVideoAssetInformationResponseListener);
                            break;
                    }

                    break;

                case 999:
                    getTracker().videoPosted("Camera", "Live game view");
                    // The camera's uri-data extra, when present, replaces the uri created in
                    // addVideo.
                    if (data != null && data.hasExtra("uri-data")) {
                        mVideoUri = Uri.parse(data.getStringExtra("uri-data"));
                    }

                    if (mVideoUri != null) {
                        uploadVideo(mVideoUri);
                    }

                    break;

                case 2345:
                    Toast.makeText(this, R.string.text_testgame_event_reported, Toast.LENGTH_SHORT).show();
                    onTimelineUpdates();
                    break;

                case 1000:

                    getTracker().videoPosted("Photo album", "Live game view");
                    uploadVideo(data.getData());
                    break;

                case 1338:
                    getTracker().photoPosted("Photo album", "Live game view");
                    // A fresh entry is created as the crop target before the crop screen starts.
                    mCroppedUri = MediaHelper.getNewImageUri(getContentResolver());

                    Pair<Intent, Uri> cropData = MediaHelper.handleImagePickerIntentResultGetCropIntent(mPictureUri, mCroppedUri, data);
                    Uri attempt = cropData.second;

                    // When the chooser returns a source other than the mPictureUri object, the
                    // pre-created camera entry went unused and is deleted, and the chosen source
                    // is kept as the crop fallback.
                    if (attempt != mPictureUri) {
                        if (mPictureUri != null) {
                            getContentResolver().delete(mPictureUri, null, null);
                        }

                        mExistingPictureUri = attempt;
                    }

                    startActivityForResult(cropData.first, 1339);

                    break;

                case 1339:
                    // The crop screen may leave the window fullscreen, so that is undone first.
                    // The camera original is deleted because only the cropped copy is uploaded.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    if (mPictureUri != null) {
                        getContentResolver().delete(mPictureUri, null, null);
                    }

                    uploadImage(mCroppedUri);

                    // Set to null to prevent any further deletion from occurring.
                    mPictureUri = null;
                    mCroppedUri = null;
                    mExistingPictureUri = null;
                    break;

                // Camera photo is uploaded from the uri created in addPhoto; mPictureUri is then
                // cleared, so a later chooser result can't delete that entry.
                case 1337:
                    getTracker().photoPosted("Camera", "Live game view");
                    uploadImage(mPictureUri);
                    mPictureUri = null;

                    break;

                case 9:
                    getGameTimeLineFragment().getTimelineUpdates();
                    onTimelineUpdates();
                    break;

                case 1234:
                    finish();
                    // Restarts with the original intent so every page reloads after a fair-play
                    // card was added.
                    startActivity(getIntent());
                    break;

                case 11:
                    // The roster screen can ask to go on to the line-up or to another roster of
                    // TEAM_ID; otherwise the timeline and overview refresh.
                    if (data != null && data.getBooleanExtra("GO_TO_LINEUP", false)) {
                        selectLineup(data.getLongExtra("TEAM_ID", 0L), "Roster");
                        break;
                    }
                    if (data != null && data.getBooleanExtra("GO_TO_ROSTER", false)) {
                        selectTeamRoster(data.getLongExtra("TEAM_ID", 0L));
                    } else {
                        getGameTimeLineFragment().getTimelineUpdates();
                        onTimelineUpdates();
                    }
                    break;

                case 48535:
                    onTimelineUpdates();
                    break;
                case 600:
                    getGameTimeLineFragment().getTimelineUpdates();
                    break;
                case 10:
                    // The line-up screen can ask to go on to the roster of TEAM_ID; otherwise the
                    // timeline and overview refresh.
                    if (data != null && data.getBooleanExtra("GO_TO_ROSTER", false)) {
                        selectTeamRoster(data.getLongExtra("TEAM_ID", 0L));
                    } else {
                        getGameTimeLineFragment().getTimelineUpdates();
                        onTimelineUpdates();
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // On cancel, entries created before launching the camera are deleted so no empty media
            // files stay behind.
            switch (requestCode) {
                case 999:
                    if (mVideoUri != null) {
                        getContentResolver().delete(mVideoUri, null, null);
                    }

                    break;

                case 1337:
                    if (mPictureUri != null) {
                        getContentResolver().delete(mPictureUri, null, null);
                    }

                    break;

                case 1338:
                    if (mPictureUri != null) {
                        getContentResolver().delete(mPictureUri, null, null);
                    }

                    break;

                case 1339:
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    if (mCroppedUri != null) {
                        getContentResolver().delete(mCroppedUri, null, null);
                    }

                    // Cropping was skipped, so the uncropped source is uploaded: the chooser's
                    // pick when there was one, else the camera picture.
                    uploadImage(mExistingPictureUri != null ? mExistingPictureUri : mPictureUri);

                    // Set to null to prevent any further deletion from occurring.
                    mPictureUri = null;
                    mCroppedUri = null;
                    mExistingPictureUri = null;
                    break;
            }
        }
    }

    /**
     * After video info is saved the timeline refreshes and the asset is handed to
     * DirectSharingHelper with the stored description and social media.
     */
    private final ResponseListener<VideoInfo> mUpdatedVideoAssetInformationResponseListener = new ResponseListener<VideoInfo>() {
        @Override
        public void onResponse(VideoInfo result) {
            getGameTimeLineFragment().getTimelineUpdates();
            DirectSharingHelper directSharingHelper = new DirectSharingHelper(mDataManager, mImageLoader, getZenberelApplication());
            directSharingHelper.getSocialMediaObjectForSlowShare(mType, mAssetDescription, result.UploadAssetID, mSocialMedias, result.SocialEntityID);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(GameviewActivity.this, error);
        }
    };

    /**
     * Picture counterpart of the video listener.
     */
    private final ResponseListener<PictureInfo> mUpdatedPictureAssetInformationResponseListener = new ResponseListener<PictureInfo>() {
        @Override
        public void onResponse(PictureInfo result) {
            getGameTimeLineFragment().getTimelineUpdates();
            DirectSharingHelper directSharingHelper = new DirectSharingHelper(mDataManager, mImageLoader, getZenberelApplication());
            directSharingHelper.getSocialMediaObjectForSlowShare(mType, mAssetDescription, result.UploadAssetID, mSocialMedias, result.SocialEntityID);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(GameviewActivity.this, error);
        }
    };

    /**
     * Stops location updates so the listener does not outlive the visible period.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopListeningToLocationUpdates();
    }

    /**
     * The header is saved so getGameHeaderInfo(Bundle, Intent) can restore it in onCreate; uris
     * are saved as strings because a camera or crop screen may outlive this process.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("GAME_HEADER_INFO", mGameHeaderInfo);
        if (mPictureUri != null) {
            outState.putString("pictureUri", mPictureUri.toString());
        }

        if (mExistingPictureUri != null) {
            outState.putString("existingPictureUri", mExistingPictureUri.toString());
        }

        if (mCroppedUri != null) {
            outState.putString("croppedUri", mCroppedUri.toString());
        }

        if (mVideoUri != null) {
            outState.putString("videoUri", mVideoUri.toString());
        }

        if (mType != null) {
            outState.putSerializable("type", mType);
        }
    }

    /**
     * Android restores these before delivering a pending activity result, so onActivityResult can
     * still find the media entries it created.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("pictureUri")) {
            mPictureUri = Uri.parse(savedInstanceState.getString("pictureUri"));
        }

        if (savedInstanceState.containsKey("existingPictureUri")) {
            mExistingPictureUri = Uri.parse(savedInstanceState.getString("existingPictureUri"));
        }


        if (savedInstanceState.containsKey("croppedUri")) {
            mCroppedUri = Uri.parse(savedInstanceState.getString("croppedUri"));
        }


        if (savedInstanceState.containsKey("videoUri")) {
            mVideoUri = Uri.parse(savedInstanceState.getString("videoUri"));
        }

        if (savedInstanceState.containsKey("type")) {
            mType = (MediaAssetInfoActivity.Type) savedInstanceState.getSerializable("type");
        }
    }

    /**
     * Null until the header is read or fetched.
     */
    @Override
    public GameHeaderInfo getGameHeaderInfo() {
        return mGameHeaderInfo;
    }

    @Override
    public GameHeaderInfoForGoalNotif getGameHeaderInfoForGoalNotif() {
        return mGameHeaderInfoForGoalNotif;
    }

    /**
     * Stores the new header, then lets each page and, when it implements
     * EventReportWithGameHeader, the report fragment re-read it.
     */
    @Override
    public void setGameHeaderInfo(GameHeaderInfo gameHeaderInfo) {
        mGameHeaderInfo = gameHeaderInfo;
        if (getGameTimeLineFragment() != null) {
            getGameTimeLineFragment().updateGameHeaders();
        }

        if (getGameOverviewFragment() != null) {
            getGameOverviewFragment().refreshHeaderData();
        }

        if (mEventReportFragment != null && mEventReportFragment instanceof BaseEventReportFragment.EventReportWithGameHeader) {
            ((BaseEventReportFragment.EventReportWithGameHeader) mEventReportFragment).setGameHeaderInfo(gameHeaderInfo);
        }
    }

    /**
     * Needs a header. The first call creates the report fragment; later calls only reveal the pane
     * again, keeping any report already in progress.
     */
    @Override
    public void addEventReport() {

        if (mGameHeaderInfo.EventReportingForbidden) {
            Toast.makeText(this, getString(R.string.event_report_not_allowed), Toast.LENGTH_SHORT).show();
        } else {
            if (mEventReportFragment == null) {
                addReportingFragment();
            } else {
                showEventReportSideBar();
            }
        }
    }

    /**
     * Request 9; its result refreshes the timeline and overview.
     */
    private void addLiveStream() {
        startActivityForResult(ActivityLiveStreamAddEdit.newInstance(this, mGameId), 9);
    }

    /**
     * Request 8; the title and text come back and are inserted as a game report.
     */
    @Override
    public void addGameReport(GameHeaderInfo gameheader) {
        Intent intent = new Intent(this, CreateGameReportActivity.class);
        intent.putExtra("GAME_HEADER_INFO", gameheader);
        startActivityForResult(intent, 8);
    }

    /**
     * Request 7; the walkthrough uses its own intent parameters.
     */
    @Override
    public void addDiscussionPost(GameHeaderInfo gameheader) {
        Intent intent = new Intent(this, CreateGameDiscussionPostActivity.class);

        if (mIsTestGameOnBoarding) {
            CreateGameDiscussionPostActivity.addCreateIntentParametersForTestGame(intent, gameheader);
        } else
            CreateGameDiscussionPostActivity.addCreateIntentParameters(intent, gameheader);
        startActivityForResult(intent, 7);
    }

    /**
     * Rebuilds both team views from the header, reusing the same objects so views already handed
     * to the team dialog stay current. Admin flags come from onInitTimeLineUpdated.
     */
    private void updateTeamHeaderInfoForTeams() {

        if (mHomeTeam == null) {
            mHomeTeam = new TeamHeaderInfo();
        }

        mHomeTeam.TeamID = mGameHeaderInfo.HomeTeamID;
        mHomeTeam.ClubLogoURL = mGameHeaderInfo.HomeTeamClubLogoURL;
        mHomeTeam.Name = mGameHeaderInfo.HomeTeamTeamName;
        mHomeTeam.ClubName = mGameHeaderInfo.HomeTeamClubName;
        mHomeTeam.SportID = mGameHeaderInfo.SportID;
        mHomeTeam.MemberIsTeamAdministrator = mMemberIsAdminInHomeTeam;

        if (mAwayTeam == null) {
            mAwayTeam = new TeamHeaderInfo();
        }

        mAwayTeam.TeamID = mGameHeaderInfo.AwayTeamID;
        mAwayTeam.ClubLogoURL = mGameHeaderInfo.AwayTeamClubLogoURL;
        mAwayTeam.Name = mGameHeaderInfo.AwayTeamTeamName;
        mAwayTeam.ClubName = mGameHeaderInfo.AwayTeamClubName;
        mAwayTeam.SportID = mGameHeaderInfo.SportID;
        mAwayTeam.MemberIsTeamAdministrator = mMemberIsAdminInAwayTeam;
    }

    /**
     * Silently ignored until the header exists.
     */
    public void selectLineup(String lineUpFrom) {
        if (mGameHeaderInfo != null) {
            selectLineup(mGameHeaderInfo, lineUpFrom);
        }
    }

    public void selectLineup(long teamID, String lineUpFrom) {
        if (mGameHeaderInfo != null) {
            selectLineup(mGameHeaderInfo, teamID, lineUpFrom);
        }
    }

    /**
     * A team id of -1 makes the chooser appear instead of a line-up.
     */
    public void selectLineup(GameHeaderInfo gameHeaderInfo, String lineUpFrom) {
        selectLineup(gameHeaderInfo, -1, lineUpFrom);
    }

    /**
     * A positive teamId opens that team's lineup directly, only for Zenberel teams; a positive id
     * matching neither team, or an external team, does nothing. 0 or -1 shows the team chooser
     * with action 1.
     */
    public void selectLineup(GameHeaderInfo gameheaderinfo, long teamId, String lineUpFrom) {
        // updateTeamHeaderInfoForTeams runs first so mHomeTeam and mAwayTeam carry current header
        // values and admin flags.
        mLineUpFrom = lineUpFrom;
        updateTeamHeaderInfoForTeams();

        Intent intent = null;
        if (teamId > 0) {
            if (teamId == gameheaderinfo.HomeTeamID && gameheaderinfo.HomeTeamIsZenberelTeam) {
                intent = GameLineUpActivity.setIntentParameters(this, mHomeTeam, mGameHeaderInfo, mMemberCanCreateLineUpInHomeTeam, false, mLineUpFrom);
            } else if (teamId == gameheaderinfo.AwayTeamID && mGameHeaderInfo.AwayTeamIsZenberelTeam) {
                intent = GameLineUpActivity.setIntentParameters(this, mAwayTeam, mGameHeaderInfo, mMemberCanCreateLineUpInAwayTeam, false, mLineUpFrom);
            }
        } else {
            showTeamDialog(gameheaderinfo, 1);
        }
        if (intent != null) {
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Shows the team chooser with action 2, which teamSelected routes to the roster screen.
     */
    public void selectTeamRoster(GameHeaderInfo gameheaderinfo) {
        showTeamDialog(gameheaderinfo, 2);

    }

    /**
     * Skips the chooser and opens the roster of the matching team; an id matching neither team
     * does nothing. Relies on mHomeTeam and mAwayTeam having been built.
     */
    public void selectTeamRoster(long teamId) {
        if (mGameHeaderInfo != null) {
            if (teamId == mGameHeaderInfo.HomeTeamID) {
                teamSelected(mHomeTeam, 2);
            } else if (teamId == mGameHeaderInfo.AwayTeamID) {
                teamSelected(mAwayTeam, 2);
            }
        }
    }

    /**
     * Teams where the member cannot create lineups are listed as non-selectable with a message,
     * one text for Zenberel teams and another for external ones. The same restriction applies for
     * lineup (action 1) and roster (action 2).
     */
    private void showTeamDialog(GameHeaderInfo gameheaderinfo, int action) {
        ArrayList<TeamHeaderInfo> teams = new ArrayList<>();
        teams.add(mHomeTeam);
        teams.add(mAwayTeam);
        TeamSelectDialogHelper teamSelectDialogHelper = new TeamSelectDialogHelper(mDataManager, this, mImageLoader);
        teamSelectDialogHelper.setTeams(teams);
        // Keyed by team id; a team absent from this map stays selectable.
        HashMap<Long, String> mNonSelectableTeamsWithMessages = new HashMap<>();
        if (!mMemberCanCreateLineUpInHomeTeam) {
            mNonSelectableTeamsWithMessages.put(mHomeTeam.TeamID, gameheaderinfo.HomeTeamIsZenberelTeam ? getResources().getString(R.string.text_invalid_creator_member) : getResources().getString(R.string.text_invalid_creator_external));
        }
        if (!mMemberCanCreateLineUpInAwayTeam) {
            mNonSelectableTeamsWithMessages.put(mAwayTeam.TeamID, gameheaderinfo.AwayTeamIsZenberelTeam ? getResources().getString(R.string.text_invalid_creator_member) : getResources().getString(R.string.text_invalid_creator_external));
        }
        teamSelectDialogHelper.showTeamsDialog(this, mNonSelectableTeamsWithMessages, action);
    }

    /**
     * Creates the target entry before launching so a cancelled recording can be deleted; recording
     * is capped at 60 seconds. Without permissions, it asks and retries itself through the
     * runnable.
     */
    public void addVideo() {
        if (AndroidHelper.hasCamera(this)) {
            if (PermissionHelper.getInstance().hasVideoPermissions(this)) {
                mVideoUri = MediaHelper.getNewVideoUri(getContentResolver());
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mVideoUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
                startActivityForResult(intent, 999);
            } else {
                Runnable mRun = new Runnable() {
                    @Override
                    public void run() {
                        addVideo();
                    }
                };
                PermissionHelper.getInstance().requestPermissions(this, PermissionHelper.getInstance().getVideoPermissions(), mRun);
            }
        } else {
            Toast.makeText(this, R.string.text_camera_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request 1000; storage permissions are requested first when missing, then the picker opens
     * through the retry runnable.
     */
    private void addVideoFromGallery() {
        String[] mPermissions = PermissionHelper.getInstance().getStoragePermissions();
        if (PermissionHelper.getInstance().hasPermissions(this, mPermissions)) {
            Intent intent = MediaHelper.createShowVideoPickerIntent();
            startActivityForResult(intent, 1000);
        } else {
            Runnable mRun = new Runnable() {
                @Override
                public void run() {
                    addVideoFromGallery();
                }
            };
            PermissionHelper.getInstance().requestPermissions(this, mPermissions, mRun);
        }
    }

    /**
     * Request 2345 opens the stream capture screen; it needs a camera and the video permissions,
     * otherwise it asks and retries.
     */
    private void addStream() {
        if (AndroidHelper.hasCamera(this)) {
            if (PermissionHelper.getInstance().hasVideoPermissions(this)) {
                Intent intent = new Intent(this, WowzaCaptureActivity.class);
                intent.putExtra("GAME_ID", mGameId);
                intent.putExtra("GAME_HEADER_INFO", mGameHeaderInfo);
                startActivityForResult(intent, 2345);
            } else {
                Runnable mRun = new Runnable() {
                    @Override
                    public void run() {
                        addStream();
                    }
                };
                PermissionHelper.getInstance().requestPermissions(this, PermissionHelper.getInstance().getVideoPermissions(), mRun);
            }
        } else {
            Toast.makeText(this, R.string.text_camera_not_supported, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Request 1337; the picture target is created before the camera starts so the result or a
     * cancel can find it.
     */
    @Override
    public void addPhoto() {
        if (AndroidHelper.hasCamera(this)) {
            if (PermissionHelper.getInstance().hasPhotoPermissions(this)) {
                mPictureUri = MediaHelper.getNewImageUri(getContentResolver());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mPictureUri);
                intent.putExtra("GAME_ID", mGameId);
                intent.putExtra("IS_TEST_GAME", mIsTestGameOnBoarding);
                startActivityForResult(intent, 1337);
            } else {
                Runnable mRun = new Runnable() {
                    @Override
                    public void run() {
                        addPhoto();
                    }
                };
                PermissionHelper.getInstance().requestPermissions(this, PermissionHelper.getInstance().getPhotoPermissions(), mRun);
            }
        } else {
            Toast.makeText(this, R.string.text_camera_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With the camera included, the photo permissions are needed and a fresh camera target is made
     * for the chooser; without it only storage permissions are checked and mPictureUri is passed
     * as it stands.
     */
    private void addPhotoFromGallery(final boolean includeCamera) {
        String[] mPermissions = PermissionHelper.getInstance().getStoragePermissions();
        if (includeCamera) {
            mPermissions = PermissionHelper.getInstance().getPhotoPermissions();
        }
        if (PermissionHelper.getInstance().hasPermissions(this, mPermissions)) {
            if (includeCamera) {
                mPictureUri = MediaHelper.getNewImageUri(getContentResolver());
            }
            Intent intent = MediaHelper.createShowImagePickerIntent(mPictureUri, includeCamera);
            intent.putExtra("IS_TEST_GAME", mIsTestGameOnBoarding);
            startActivityForResult(intent, 1338);
        } else {
            Runnable mRun = new Runnable() {
                @Override
                public void run() {
                    addPhotoFromGallery(includeCamera);
                }
            };
            PermissionHelper.getInstance().requestPermissions(this, mPermissions, mRun);
        }
    }

    /**
     * These relays open the card, penalty, score, clock and player pickers inside the report
     * fragment, and do nothing when no report is open.
     */
    @Override
    public void showSetCardType() {
        if (mEventReportFragment != null) {
            mEventReportFragment.showSetCardType();
        }
    }

    @Override
    public void showSetPenaltyType() {
        if (mEventReportFragment != null) {
            mEventReportFragment.showSetPenaltyType();
        }
    }

    @Override
    public void showSetScoreType() {
        if (mEventReportFragment != null) {
            mEventReportFragment.showSetScoreType();
        }
    }

    @Override
    public void showEditClock(long setSelection, long gameSliceType, long gameTime) {
        if (mEventReportFragment != null) {
            mEventReportFragment.showEditClock(setSelection, gameSliceType, gameTime);
        }
    }

    @Override
    public void showEditPlayer(PlayerEventType playerEventType) {
        if (mEventReportFragment != null) {
            mEventReportFragment.showEditPlayer(playerEventType);
        }
    }

    /**
     * Remembers the edit fragment so onBackPressed can tell when it is on top; the options menu is
     * rebuilt for the new screen.
     */
    @Override
    public void showEditFragment(BaseEREventFragment fragment) {
        mEditFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment).addToBackStack(null).commit();
        this.supportInvalidateOptionsMenu();
    }

    /**
     * commitAllowingStateLoss lets the swap happen even after state was saved, at the cost that
     * the swap may not survive recreation.
     */
    @Override
    public void showReportFragment(final Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        this.supportInvalidateOptionsMenu();
    }

    @Override
    public void showEventReportGameClockTime(String gameTime, boolean isToday, boolean forceUpdate) {
        if (mClockView != null) {
            mClockView.showTime(gameTime, isToday, forceUpdate);
        }
    }

    /**
     * Closing the pane reveals the report; opening it, in hideEventReportSideBar, shows the game
     * and pulls fresh timeline items.
     */
    @Override
    public void showEventReportSideBar() {
        mSlidingPaneLayout.closePane();
    }

    @Override
    public void hideEventReportSideBar() {
        mSlidingPaneLayout.openPane();
        getGameTimeLineFragment().getTimelineUpdates();
    }

    @Override
    public void updateEventReport() {
        getGameTimeLineFragment().getTimelineUpdates();
    }

    @Override
    public void homeTeamSelected() {
        if (mEventReportFragment != null) {
            mEventReportFragment.homeTeamSelected();
        }
    }

    @Override
    public void awayTeamSelected() {
        if (mEventReportFragment != null) {
            mEventReportFragment.awayTeamSelected();
        }
    }

    /**
     * The stored shareable ids are copied onto the fragment first, when set, then passed with the
     * selected player.
     */
    @Override
    public void playerSelected(PlayerForSelectList player, boolean isHome, PlayerEventType playerEventType, List<Long> liveTimelineItemIDs) {
        if (mEventReportFragment != null) {
            if (mListOfSharableLiveTimeLineItems != null) {
                mEventReportFragment.mListOfSharableLiveTimelineItems = mListOfSharableLiveTimeLineItems;
            }
            mEventReportFragment.playerSelected(player, isHome, playerEventType, mListOfSharableLiveTimeLineItems);
        }
    }

    @Override
    public void playerTeamStaffSelected(PlayerTeamStaffForSelectList playerTeamStaff) {
        if (mEventReportFragment != null) {
            mEventReportFragment.playerTeamStaffSelected(playerTeamStaff);
        }
    }

    /**
     * Only football, handball and futsal reports take a card type; other sports ignore it.
     */
    @Override
    public void reportCardTypeSelected(EventReportCardSelectFragment.CardType cardType) {
        if (mEventReportFragment != null) {
            if (mEventReportFragment instanceof FootballEventReportFragment) {
                ((FootballEventReportFragment) mEventReportFragment).reportCardTypeSelected(cardType);
            } else if (mEventReportFragment instanceof HandballEventReportFragment) {
                ((HandballEventReportFragment) mEventReportFragment).reportCardTypeSelected(cardType);
            } else if (mEventReportFragment instanceof FutsalEventReportFragment) {
                ((FutsalEventReportFragment) mEventReportFragment).reportCardTypeSelected(cardType);
            }
        }
    }

    @Override
    public void clockSet(long gameTime) {
        if (mEventReportFragment != null) {
            mEventReportFragment.clockSet(gameTime);
        }
    }

    /**
     * Each penalty, card and score relay below checks the fragment's sport class, so a pick for
     * another sport is ignored.
     */
    @Override
    public void floorballPenaltyTypeSelected(FloorballPenaltyTypeForSelectList penaltyTypeForSelectList) {
        if (mEventReportFragment != null && mEventReportFragment instanceof FloorballEventReportFragment) {
            ((FloorballEventReportFragment) mEventReportFragment).floorballPenaltyTypeSelected(penaltyTypeForSelectList);
        }
    }

    @Override
    public void handballPenaltyTypeSelected(HandballPenaltyTypeForSelectList penaltyTypeForSelectList) {
        if (mEventReportFragment != null && mEventReportFragment instanceof HandballEventReportFragment) {
            ((HandballEventReportFragment) mEventReportFragment).handballPenaltyTypeSelected(penaltyTypeForSelectList);
        }
    }

    @Override
    public void iceHockeyPenaltyTypeSelected(IceHockeyPenaltyTypeForSelectList penaltyTypeForSelectList) {
        if (mEventReportFragment != null && mEventReportFragment instanceof IceHockeyEventReportFragment) {
            ((IceHockeyEventReportFragment) mEventReportFragment).iceHockeyPenaltyTypeSelected(penaltyTypeForSelectList);
        }
    }

    @Override
    public void volleyballCardTypeSelected(VolleyballCardTypeForSelectList cardType) {
        if (mEventReportFragment != null && mEventReportFragment instanceof VolleyballEventReportFragment) {
            ((VolleyballEventReportFragment) mEventReportFragment).volleyballCardTypeSelected(cardType);
        }
    }

    @Override
    public void volleyballScoreTypeSelected(VolleyballScoreTypeForSelectList scoreType) {
        if (mEventReportFragment != null && mEventReportFragment instanceof VolleyballEventReportFragment) {
            ((VolleyballEventReportFragment) mEventReportFragment).volleyballScoreTypeSelected(scoreType);
        }
    }

    /**
     * The overview reloads so scores and events follow the new report.
     */
    @Override
    public void reportUpdated(BaseEventReport report) {
        if (mEventReportFragment != null) {
            mEventReportFragment.setReport(report);
        }

        if (getGameOverviewFragment() != null) {
            getGameOverviewFragment().reloadData();
        }
    }

    @Override
    public void onTimelineUpdates() {
        if (getGameOverviewFragment() != null) {
            getGameOverviewFragment().reloadData();
        }
    }

    /**
     * Volleyball is the only sport whose report re-fetches line-ups.
     */
    @Override
    public void lineUpUpdated() {
        if (mEventReportFragment instanceof VolleyballEventReportFragment) {
            ((VolleyballEventReportFragment) mEventReportFragment).getLineUps();
        }
    }

    /**
     * Applies the init data from the timeline. A member who is already reporting gets the report
     * reopened; addReportingFragment does nothing but log when the pane is not built yet.
     */
    @Override
    public void onInitTimeLineUpdated(InitLiveTimelineBlurbs initLiveTimelineBlurbs) {

        if (initLiveTimelineBlurbs.MemberIsEventReporting) {
            mReportingFragmentOpenedOnStart = true;
            addReportingFragment();
        }
        mInitLiveTimelineBlurbs = initLiveTimelineBlurbs;
        mMemberIsAdminInHomeTeam = initLiveTimelineBlurbs.MemberIsAdminInHomeTeam;
        mMemberIsAdminInAwayTeam = initLiveTimelineBlurbs.MemberIsAdminInAwayTeam;
        // The activity's copy is replaced only by a non-null list, while an open report gets the
        // value as it came.
        if (initLiveTimelineBlurbs.ShareableTimelineItems != null) {
            mListOfSharableLiveTimeLineItems = initLiveTimelineBlurbs.ShareableTimelineItems;
        }
        if (mEventReportFragment != null) {
            mEventReportFragment.mListOfSharableLiveTimelineItems = initLiveTimelineBlurbs.ShareableTimelineItems;
        }
        mMemberIsAdminInHomeTeam = initLiveTimelineBlurbs.MemberIsAdminInHomeTeam;
        mMemberIsAdminInAwayTeam = initLiveTimelineBlurbs.MemberIsAdminInAwayTeam;

        mMemberCanCreateLineUpInHomeTeam = initLiveTimelineBlurbs.MemberCanCreateLineUpInHomeTeam;
        mMemberCanCreateLineUpInAwayTeam = initLiveTimelineBlurbs.MemberCanCreateLineUpInAwayTeam;

        // At walkthrough step 1 the start dialog opens, and its button begins the tooltip
        // sequence.
        if (mIsTestGameOnBoarding) {
            if (mTestStep == 1) {
                mTestGameToolTipHelper.showStartTestGameDialogFragment();
            }
        }
        // Runs last so the team views pick up the admin flags set above.
        updateTeamHeaderInfoForTeams();
    }

    @Override
    public void onFragmentStart() {
        // With the reopen flag set, the pane opens and timeline items refresh; volleyball clears
        // the flag so this happens once. Without it, the action bar is refreshed once the pane
        // exists.
        if (mReportingFragmentOpenedOnStart) {
            if (mGameHeaderInfo.SportID == Sport.Volleyball.getValue()) {
                mReportingFragmentOpenedOnStart = false;
            }
            hideEventReportSideBar();
        } else if (mSlidingPaneLayout != null) {
            mActionBar.onPanelClosed();
        }
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving the report root that
     * addReportingFragment added without a back-stack entry.
     */
    @Override
    public void popToRootReportingFragment() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Popping immediately empties the stack before the pane's extra child, added by the
     * drawer_gameview inflate in addReportingFragment, is removed at index 1. Clearing
     * mEventReportFragment lets the next addEventReport build a fresh report.
     */
    @Override
    public void cancelEventReport() {
        mReportingFragmentOpenedOnStart = false;
        if (mEventReportFragment != null) {
            while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            mClockView = null;
            mSlidingPaneLayout.setDragHandleView(null);
            mEventReportFragment = null;
            if (mSlidingPaneLayout.getChildCount() > 1) {
                mSlidingPaneLayout.removeViewAt(1);
            }
            hideEventReportSideBar();
        }
    }

    /**
     * The asset id rides in the prompt's bundle; onPositiveClicked acts on it when the user
     * confirms.
     */
    @Override
    public void stopUpload(String id) {
        Bundle mBundle = new Bundle();
        mBundle.putString("UPLOAD_ASSET_ID", id);
        PromptDialogFragment mDialog = PromptDialogFragment.make(mBundle, R.string.are_you_sure_stop_upload, 0, R.string.yes, R.string.cancel);
        mDialog.show(getSupportFragmentManager(), "STOP_UPLOAD_PROMPT");
    }

    /**
     * An asset whose AssetTypeID is 1, or one the container does not know, gets a video listener;
     * anything else gets a picture listener. The placeholder row is updated right after the retry
     * is queued.
     */
    @Override
    public void retryUpload(String id) {
        UploadAsset asset = mMediaAssetContainer.getMediaUploadAsset(id);
        ResponseListener listener;
        boolean isVideo;
        isVideo = asset == null || asset.AssetTypeID == 1;
        if (isVideo) {
            VideoResponseListener videoListener = new VideoResponseListener();
            videoListener.setUploadAssetID(id);
            listener = videoListener;
        } else {
            PictureResponseListener pictureListener = new PictureResponseListener();
            pictureListener.setUploadAssetID(id);
            listener = pictureListener;
        }
        MediaUploadManager.retryUpload(id, listener);
        getGameTimeLineFragment().updateObject(id, true, false);
    }

    /**
     * Confirmed deletion happens in onPositiveClicked under the DELETE_UPLOAD_PROMPT tag.
     */
    @Override
    public void deleteUpload(String id) {
        Bundle mBundle = new Bundle();
        mBundle.putString("UPLOAD_ASSET_ID", id);
        PromptDialogFragment mDialog = PromptDialogFragment.make(mBundle, R.string.delete, R.string.are_you_sure_delete_upload, R.string.yes_delete, R.string.cancel);
        mDialog.show(getSupportFragmentManager(), "DELETE_UPLOAD_PROMPT");
    }

    @Override
    public void onReportCreated(IEventReport report) {
        if (mEventReportFragment != null) {
            mEventReportFragment.insertAndStartReport(report);
        }
    }

    @Override
    public void onCancelReport() {
        cancelEventReport();
    }

    /**
     * Scores are written into the shared header as strings, for example 3 and 1 become "3" and
     * "1", then both pages re-read it.
     */
    @Override
    public void onScoreChanged(long homeScore, long awayScore, int status) {
        mGameHeaderInfo.HomeTeamScore = String.valueOf(homeScore);
        mGameHeaderInfo.AwayTeamScore = String.valueOf(awayScore);
        mGameHeaderInfo.GameStatusID = status;

        if (getGameTimeLineFragment() != null) {
            getGameTimeLineFragment().updateGameHeaders();
        }

        if (getGameOverviewFragment() != null) {
            getGameOverviewFragment().refreshHeaderData();
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle data) {

    }

    /**
     * The prompt tag selects the action: delete removes the placeholder row, stop keeps it and
     * updates it.
     */
    @Override
    public void onPositiveClicked(String tag, Bundle data) {
        if (tag.equals("DELETE_UPLOAD_PROMPT")) {
            String id = data.getString("UPLOAD_ASSET_ID");
            MediaUploadManager.deleteUpload(id);
            getGameTimeLineFragment().removeObject(id);
        } else if (tag.equals("STOP_UPLOAD_PROMPT")) {
            String id = data.getString("UPLOAD_ASSET_ID");
            MediaUploadManager.stopUpload(id);
            getGameTimeLineFragment().updateObject(id, false, true);
        }
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    /**
     * Keeps a position-to-fragment map of the live pages so the activity can reach them.
     */
    public class GameViewPagerAdapter extends FragmentStatePagerAdapter {

        SparseArray<Fragment> registeredFragments = new SparseArray<>();

        GameViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Page 0 is the timeline built from the current header, page 1 the overview; test games
         * mark both. getCount keeps positions within 0 and 1.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    GameTimelineFragment gtf = GameTimelineFragment.newInstance(GameviewActivity.this.getGameHeaderInfo());
                    if (mIsTestGame) {
                        gtf.setIsTestGame(true);
                    }
                    gtf.setUpdatedSocialEntityInfo(mSocialEntityInfo);
                    fragment = gtf;
                    break;
                case 1:
                    fragment = new GameOverviewFragment();
                    if (mIsTestGame) {
                        ((GameOverviewFragment) fragment).setIsTestGame(true);
                    }
                    break;
            }
            return fragment;
        }

        /**
         * super may hand back a fragment restored from state without calling getItem, so
         * registering here catches restored pages too.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        /**
         * Removing the entry makes the page lookups return null instead of a destroyed fragment.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.title_timeline);
                case 1:
                    return getString(R.string.title_overview);
            }
            return "";
        }

        /**
         * The pages read the header when they are made, so there are none until it has loaded.
         */
        @Override
        public int getCount() {
            // No header means no pages; two once it exists.
            return mGameHeaderInfo == null ? 0 : 2;
        }
    }

    /**
     * Each time the pane closes, the action bar is set up for the report.
     */
    private class SliderListener extends ZenberelSlidingPaneLayout.SimplePanelSlideListener {

        @Override
        public void onPanelClosed(View panel) {
            mActionBar.onPanelClosed();
        }

        @Override
        public void onPanelOpened(View panel) {

        }

    }

    /**
     * Captures the support action bar when built, which happens in initializeViews after the
     * layout is set. The opened title is shown while the pane is open, the closed title while it
     * is closed.
     */
    private class ActionBarHelper {

        private final ActionBar mActionBar = getSupportActionBar();
        private final Activity mActivity = GameviewActivity.this;
        private CharSequence mDrawerTitle;
        private CharSequence mTitle;

        ActionBarHelper() {
        }

        public void init() {
            if (mActionBar != null) {
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setHomeButtonEnabled(true);
            }

            mTitle = mDrawerTitle = getTitle();
        }

        /**
         * Shows the closed title, hides the pages' option menus so the report owns the bar, and
         * restores an edit fragment's custom view. At step 4 the goal tooltip is shown and the
         * step moves to 5, which assumes a report is open.
         */
        void onPanelClosed() {
            if (mActionBar != null) {
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setHomeButtonEnabled(true);
                mActivity.setTitle(mTitle);
                updateTitle();
                mActionBar.setDisplayShowCustomEnabled(false);

                if (getGameTimeLineFragment() != null) {
                    getGameTimeLineFragment().setHasOptionsMenu(false);
                }

                if (getGameOverviewFragment() != null) {
                    getGameOverviewFragment().setHasOptionsMenu(false);
                }

                if (mEditFragment != null) {
                    mEditFragment.showCustomActionBarView(getLayoutInflater());
                }

                if (mTestStep == 4) {
                    mEventReportFragment.showGoalToolTip(1000);
                    mTestStep = mTestStep + 1;
                }
            }
        }

        /**
         * Both setters call updateTitle, which reads mSlidingPaneLayout, so they must run after
         * the pane is found.
         */
        void setOpenedTitle(CharSequence title) {
            mDrawerTitle = title;
            updateTitle();
        }

        void setClosedTitle(CharSequence title) {
            mTitle = title;
            updateTitle();
        }

        private void updateTitle() {
            if (mSlidingPaneLayout.isOpen()) {
                mActivity.setTitle(mDrawerTitle);
            } else {
                mActivity.setTitle(mTitle);
            }
        }

    }

    /**
     * Values carried in the InitializeAction extra and acted on by parseInitialAction.
     */
    public enum InitializeAction {UploadPicture, UploadVideo, WriteDiscussionPost, WriteGameReport, EventReport}

    /**
     * Read from the ViewMode extra; Overview starts the pager on page 1.
     */
    private enum ViewMode {Overview, Timeline}

    /**
     * One instance per picture upload, given its asset id right after the upload is queued.
     */
    private class PictureResponseListener implements ResponseListener<String> {

        private String mUploadAssetID;

        public void setUploadAssetID(String uploadAssetID) {
            mUploadAssetID = uploadAssetID;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(activity, error);

            // A networkResponse status of 1337 removes the placeholder row; any other error, or
            // none, keeps the row and updates it.
            if (error.networkResponse != null && error.networkResponse.statusCode == 1337) {
                getGameTimeLineFragment().removeObject(mUploadAssetID);
            } else {
                getGameTimeLineFragment().updateObject(mUploadAssetID, false, true);
            }
        }

        @Override
        public void onResponse(String result) {
            Toast.makeText(activity, getString(R.string.text_photo_upload_success), Toast.LENGTH_SHORT).show();
            // The flag lets onActivityResult report step 2 when this finishes while the info
            // screen is open. Outside the walkthrough the timeline is refreshed; inside it
            // testStepCompletedListener refreshes it.
            mTestPictureUploaded = true;
            if (mIsTestGameOnBoarding && mIsActive) {
                mDataManager.testStepCompleted(mGameId, mTestStep, 0, testStepCompletedListener);
            }
            if (!mIsTestGameOnBoarding) {
                getGameTimeLineFragment().getTimelineUpdates();
            }
        }
    }

    /**
     * Video counterpart of the picture listener, with the same error handling and no walkthrough
     * step.
     */
    private class VideoResponseListener implements ResponseListener<String> {

        private String mUploadAssetID;

        public void setUploadAssetID(String uploadAssetID) {
            mUploadAssetID = uploadAssetID;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(activity, error);

            if (error.networkResponse != null && error.networkResponse.statusCode == 1337) {
                getGameTimeLineFragment().removeObject(mUploadAssetID);
            } else {
                getGameTimeLineFragment().updateObject(mUploadAssetID, false, true);
            }
        }

        @Override
        public void onResponse(String result) {
            Toast.makeText(activity, getString(R.string.text_video_upload_success), Toast.LENGTH_SHORT).show();
            getGameTimeLineFragment().getTimelineUpdates();
        }

    }

    /**
     * Removing updates requires the same permission check as locateUser.
     */
    private void stopListeningToLocationUpdates() {
        if (PermissionHelper.getInstance().hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (locationManager != null) {
                locationManager.removeUpdates(mLocationListener);
            }
        }
    }

    private GameHeaderInfo getCurrentGameHeaderInfo() {
        return mGameHeaderInfo;
    }

    /**
     * Relays to the timeline page.
     */
    private void updateUploadingTimelineItemDescription(String assetId, String description) {
        getGameTimeLineFragment().updateObject(assetId, description);
    }

    // Shows a placeholder timeline item for a picture or video that is still uploading.
    private void addUploadingTimelineItem(long itemType, Bitmap thumbnail, String uploadAssetId) {
        // Only the Pics and Videos type values build an item; any other type leaves it null and
        // nothing is added.
        TimelineItemBlurbType item = null;
        if (itemType == LiveTimelineItemType.Pics.getValue()) {
            TimelineItemBlurbType2 pictureItem = new TimelineItemBlurbType2();
            pictureItem.LiveTimelineItemTypeID = LiveTimelineItemType.Pics.getValue();
            pictureItem.PictureInfo = new PictureInfo();
            pictureItem.PictureInfo.Thumbnail = thumbnail;
            pictureItem.PictureInfo.Photographer = getMember().FullName;
            pictureItem.PictureInfo.PhotographerThumbnailURL = getMember().ThumbnailURL;
            item = pictureItem;
        } else if (itemType == LiveTimelineItemType.Videos.getValue()) {
            TimelineItemBlurbType5 videoItem = new TimelineItemBlurbType5();
            videoItem.LiveTimelineItemTypeID = LiveTimelineItemType.Videos.getValue();
            videoItem.VideoInfo = new VideoInfo();
            videoItem.VideoInfo.Thumbnail = thumbnail;
            videoItem.VideoInfo.Photographer = getMember().FullName;
            videoItem.VideoInfo.PhotographerThumbnailURL = getMember().ThumbnailURL;
            item = videoItem;
        }
        if (item != null) {
            // Marked uploading under its asset id so later updates, retries and removals can find
            // this row.
            item.InsertTime = new Date();
            item.UploadAssetID = uploadAssetId;
            item.IsUploading = true;
            getGameTimeLineFragment().addObject(item);
        }
    }

    /**
     * Builds the pane and action bar, which need the header. Share runs first when OPEN_SHARE was
     * set.
     */
    private void initializeViews(ViewMode viewMode) {
        if (mOpenShare) {
            shareGame(mFromLink);
        }
        mSlidingPaneLayout = (ZenberelSlidingPaneLayout) findViewById(R.id.sliding_pane_layout);
        mSlidingPaneLayout.setSliderFadeColor(ContextCompat.getColor(this, android.R.color.white));
        mSlidingPaneLayout.setShadowResource(R.drawable.sliding_pane_shadow);
        mSlidingPaneLayout.setPanelSlideListener(new SliderListener());
        // The helper is built after the pane is assigned because its title setters read
        // mSlidingPaneLayout.
        mActionBar = new ActionBarHelper();
        mActionBar.init();
        mActionBar.setOpenedTitle(getString(R.string.title_live));
        mActionBar.setClosedTitle(getString(R.string.title_event_reporting));
        if (viewMode == ViewMode.Overview) {
            mViewPager.setCurrentItem(1);
        }
        // A second page listener adds logging of which page is shown.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                GameviewActivity.this.logSubviewShown(position);
            }
        });
        // Test games hide the tabs, so the walkthrough stays on the timeline.
        if (mIsTestGame) {
            mTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The list keeps each upload listener referenced for as long as the activity lives.
     */
    private void addResponseListenerToKeepAliveList(ResponseListener<?> responseListener) {
        mKeepAliveResponseListener.add(responseListener);
    }

    /**
     * Clears walkthrough overlays, then inserts the post as the current member; the result is
     * handled by mInsertDiscussionPostListener.
     */
    public void uploadComment(String text) {
        dismissTooltipAndOverlay();
        GameDiscussionPost discussionPost = new GameDiscussionPost();
        discussionPost.GameID = mGameId;
        discussionPost.Text = text;
        discussionPost.MemberID = getMember().MemberID;
        discussionPost.InsertMemberID = getMember().MemberID;
        discussionPost.UpdateMemberID = getMember().MemberID;
        mDataManager.insertGameDiscussionPost(discussionPost, mInsertDiscussionPostListener);
    }

    /**
     * The emotion is tied to the header's SocialEntityID; the response is ignored and errors go to
     * the no-toast default listener.
     */
    public void postEmotion(long type) {
        SocialEntityEmotionViewModel emotion = new SocialEntityEmotionViewModel();
        emotion.GameID = mGameId;
        emotion.SocialEntityEmotionTypeID = type;
        emotion.SocialEntityID = getGameHeaderInfo().SocialEntityID;
        mDataManager.postSocialEntityEmotion(emotion, mPostEmotionListener);
    }

    /**
     * Tags the video with the arena's coordinates from the header. A uri with no file path shows a
     * toast and stops before anything is queued.
     */
    private void uploadVideo(Uri videoUri) {
        Video video = new Video();
        video.GameID = mGameHeaderInfo.GameID;
        video.UploadMemberID = getMember().MemberID;
        video.Latitude = mGameHeaderInfo.ArenaLatitude;
        video.Longitude = mGameHeaderInfo.ArenaLongitude;

        String path = AndroidHelper.getPath(this, videoUri);
        if (path == null) {
            Toast.makeText(this, R.string.text_selected_video_is_invalid, Toast.LENGTH_LONG).show();
            return;
        }
        // The thumbnail is JPEG-compressed at quality 100 and base64-encoded; if anything fails,
        // the video is still queued without a thumbnail.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        if (thumb != null) {

            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                video.ThumbnailBase64 = Base64.encodeToString(byteArray, 0);
            } catch (Exception ignored) {
            }
        }
        video.InsertMemberID = getMember().MemberID;
        video.UpdateMemberID = getMember().MemberID;
        VideoResponseListener listener = new VideoResponseListener();
        // Steps after queueing: record the id in UploadAssets if absent (false here, true for
        // pictures), give the listener its id, set mType, keep the listener alive, add the
        // placeholder, then open the info screen with request 501.
        String id = MediaUploadManager.addVideoAssetToUploadQueue(video, path, listener);

        if (!ZenberelApplication.UploadAssets.containsKey(id)) {
            ZenberelApplication.UploadAssets.put(id, false);
        }
        listener.setUploadAssetID(id);
        mType = MediaAssetInfoActivity.Type.Video;
        addResponseListenerToKeepAliveList(listener);
        addUploadingTimelineItem(LiveTimelineItemType.Videos.getValue(), thumb, id);
        Intent intent = new Intent(this, MediaAssetInfoActivity.class);
        intent.putExtra("GAME_ID", mGameId);
        MediaAssetInfoActivity.addEditIntentParametersWithPath(intent, id, null, MediaAssetInfoActivity.Type.Video, path);
        startActivityForResult(intent, 501);


        // tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(this, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * The picture is queued first so the listener and placeholder can use its id.
     */
    private void uploadImage(Uri pictureUri) {
        Picture picture = new Picture();
        picture.GameID = mGameId;

        PictureResponseListener listener = new PictureResponseListener();

        String id = MediaUploadManager.addPictureAssetToUploadQueue(picture, pictureUri, listener);
        listener.setUploadAssetID(id);

        mType = MediaAssetInfoActivity.Type.Picture;
        if (!ZenberelApplication.UploadAssets.containsKey(id)) {
            ZenberelApplication.UploadAssets.put(id, true);
        }
        addResponseListenerToKeepAliveList(listener);
        // The placeholder uses a 400 by 250 bitmap, turned upright using the EXIF data read from
        // the file path.
        Bitmap bitmap = UploadAssetPathHelper.getBitmapFromAssetPath(this, pictureUri, 400, 250);
        String path = AndroidHelper.getPath(this, pictureUri);
        Bitmap straightenedBitmap = MediaHelper.straightenBitmapBasedOnExif(bitmap, path);
        addUploadingTimelineItem(LiveTimelineItemType.Pics.getValue(), straightenedBitmap, id);
        Intent intent = new Intent(this, MediaAssetInfoActivity.class);
        intent.putExtra("GAME_ID", mGameId);
        if (mIsTestGameOnBoarding) {
            MediaAssetInfoActivity.addEditIntentParametersWithPathForTestGameOnBoarding(intent, id, null, MediaAssetInfoActivity.Type.Picture, pictureUri.toString());
        } else {
            MediaAssetInfoActivity.addEditIntentParametersWithPath(intent, id, null, MediaAssetInfoActivity.Type.Picture, pictureUri.toString());
        }

        startActivityForResult(intent, 501);
        // Set after launching the info screen; see mIsActive for the effect on walkthrough step 2.
        mIsActive = false;
    }

    /**
     * Creates the reporting fragment for the game's sport if there is none yet, and adds it
     * to the sliding pane layout.
     */
    private void addReportingFragment() {
        if (mEventReportFragment == null) {
            // Only floorball and football take the walkthrough flag. An unknown sport leaves the
            // fragment null, so nothing is added.
            switch (Sport.GetValue((int) mGameHeaderInfo.SportID)) {
                case Floorball:
                    mEventReportFragment = FloorballEventReportFragment.makeFragment(mGameHeaderInfo, mIsTestGameOnBoarding);
                    break;
                case Football:
                    mEventReportFragment = FootballEventReportFragment.makeFragment(mGameHeaderInfo, mIsTestGameOnBoarding);
                    break;
                case Volleyball:
                    mEventReportFragment = VolleyballEventReportFragment.makeFragment(mGameHeaderInfo);
                    break;
                case Icehockey:
                    mEventReportFragment = IceHockeyEventReportFragment.makeFragment(mGameHeaderInfo);
                    break;
                case Handball:
                    mEventReportFragment = HandballEventReportFragment.makeFragment(mGameHeaderInfo);
                    break;
                case Futsal:
                    mEventReportFragment = FutsalEventReportFragment.makeFragment(mGameHeaderInfo);
                    break;
                default:
                    break;
            }

        }

        if (mEventReportFragment != null) {
            if (mSlidingPaneLayout != null) {
                // Inflates the report drawer as an extra child of the pane, the one
                // cancelEventReport removes at index 1. The fragment is added without a back-stack
                // entry, making it the root that back navigation pops to.
                getLayoutInflater().inflate(R.layout.drawer_gameview, mSlidingPaneLayout, true);

                getSupportFragmentManager()

                        .beginTransaction()

                        .replace(R.id.content_container, mEventReportFragment)
                        .commitAllowingStateLoss();
                mClockView = new ZenberelDraggableClockView(this);
                mSlidingPaneLayout.setDragHandleView(mClockView);
            } else {
                Log.e(GameviewActivity.class.getSimpleName(),

                        "Tried to add reporting fragment but could not find a sliding pane layout.");
            }
        }
    }

    /**
     * Page 0 logs the timeline, page 1 tracks the overview with the header and logs it.
     */
    private void logSubviewShown(int position) {
        switch (position) {
            case 0:
                logSubviewShown("Timeline");
                break;
            case 1:
                getTracker().magazineGameView(mGameHeaderInfo);
                logSubviewShown("Overview");
                break;

        }
    }

    /**
     * Shows the walkthrough's showcases, tooltips and dialogs. Steps run in turn: discussion post,
     * photo, goal via the more menu, the event report button, the clock, then the end dialog.
     */
    public class TestGameToolTipHelper {
        boolean hasShownClockOnBoarding = false;
        private final ToolTipHelper mToolTipHelper;
        private final IShowcaseListener mIShowcaseListener;
        private final ZenberelPostToolbar mZenberelPostToolbar;
        final int delayInMilliseconds = 1000;

        TestGameToolTipHelper(ToolTipHelper toolTipHelper, IShowcaseListener iShowcaseListener, ZenberelPostToolbar zenberelPostToolbar) {

            this.mToolTipHelper = toolTipHelper;
            this.mIShowcaseListener = iShowcaseListener;
            this.mZenberelPostToolbar = zenberelPostToolbar;
        }

        /**
         * The FROM extra, or a fixed label, is tracked as where the test game started. The
         * dialog's button runs startTestGameDialogFragmentOnClickListener.
         */
        void showStartTestGameDialogFragment() {
            String trackingString = getIntent() != null && getIntent().hasExtra("FROM") ? getIntent().getStringExtra("FROM") : "Not defined";
            getTracker().testGameStarted(trackingString);
            if (mIsTestGameOnBoarding) {
                AndroidHelper.showDialogFragment(GameviewActivity.this, startTestGameDialogFragmentOnClickListener, getString(R.string.text_dialog_title_start_test_game), getString(R.string.text_dialog_message_start_test_game), getString(R.string.text_dialog_button_start_test_game), false);
            }
        }

        /**
         * Steps 4 and 5 have no case here; they are driven by onTooltipHidden and
         * ActionBarHelper.onPanelClosed.
         */
        void showNextTestStep(long testStep) {
            switch ((int) testStep) {
                case 1:
                    mTestGameToolTipHelper.showDiscussionPostOnBoarding();
                    break;
                case 2:
                    mTestGameToolTipHelper.showPostPhotoOnBoarding();
                    break;
                case 3:
                    mTestGameToolTipHelper.showMoreMenuGoalOnBoarding();
                    break;
                case 6:
                    Log.d("TAG", "showNextTestStep: ");
                    break;
                case 7:
                    mTestGameToolTipHelper.showEndTestGameDialog();
                    break;
            }
        }

        /**
         * Highlights the discussion button and attaches the toolbar handlers after the same 1000
         * ms, so the target becomes tappable when its tooltip appears.
         */
        void showDiscussionPostOnBoarding() {
            mToolTipHelper.makeSingleMaterialShowcaseView(mPostToolbar.addDiscussionPost, delayInMilliseconds, true, 0);
            mToolTipHelper.makeToolTipAndShowIt(mPostToolbar.addDiscussionPost, getString(R.string.post_discussion_post_tooltip_description), Tooltip.Gravity.TOP, 0, delayInMilliseconds, Tooltip.ClosePolicy.TOUCH_NONE);
            setOnClickListenersForPostToolbarButtonsWithDelay(mPostToolbar, delayInMilliseconds);
        }

        void showPostPhotoOnBoarding() {
            mToolTipHelper.makeSingleMaterialShowcaseViewNonDismiss(mPostToolbar.addPicture, delayInMilliseconds, true, 0, mIShowcaseListener);
            mToolTipHelper.makeToolTipAndShowIt(mPostToolbar.addPicture, getString(R.string.text_add_photo), Tooltip.Gravity.TOP, 0, delayInMilliseconds, Tooltip.ClosePolicy.TOUCH_NONE);
            setOnClickListenersForPostToolbarButtonsWithDelay(mPostToolbar, delayInMilliseconds);
        }

        void showMoreMenuGoalOnBoarding() {
            mToolTipHelper.makeSingleMaterialShowcaseViewNonDismiss(mPostToolbar.more, delayInMilliseconds, true, 0, mIShowcaseListener);
            mToolTipHelper.makeToolTipAndShowIt(mPostToolbar.more, getString(R.string.text_press_goal_to_report), Tooltip.Gravity.TOP, 0, delayInMilliseconds, Tooltip.ClosePolicy.TOUCH_NONE);
            setOnClickListenersForPostToolbarButtonsWithDelay(mPostToolbar, delayInMilliseconds);
        }

        /**
         * Plus menu item 3 is the event report entry; the showcase waits 2000 ms, for the menu to
         * finish opening.
         */
        void showTestEventReportButtonOnBoarding(){
            mToolTipHelper.makeSingleMaterialShowcaseViewNonDismiss(mPostToolbar.getPlusMenuBtn(3L), 2000, false, 0, mIShowcaseListener);
        }

        /**
         * Highlights the given view and restores touch on the window.
         */
        public void showCreateTestEventReport(View view) {
            mToolTipHelper.makeSingleMaterialShowcaseViewNonDismiss(view, delayInMilliseconds, false, 0, mIShowcaseListener);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        /**
         * The clock tooltip is scheduled only the first time; later calls just restore touch.
         */
        void showClockOnBoarding() {
            if(!hasShownClockOnBoarding) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mToolTipHelper.makeToolTipAndShowItWithFloatingAnimation(mClockAnchorView, getString(R.string.tutorial_09), Tooltip.Gravity.LEFT, 0, delayInMilliseconds);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 2000);
            }

            hasShownClockOnBoarding = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        /**
         * Touch is blocked at once and, in test games, restored after 1000 ms together with the
         * save highlight.
         */
        public void showHereYouSaveTheEvent(final View view) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if(mIsTestGame) {

                final Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        mToolTipHelper.makeSingleMaterialShowcaseViewNonDismiss(view, 0, true, 0, mIShowcaseListener);
                        mToolTipHelper.makeToolTipAndShowIt(view, getString(R.string.the_event_is_saved_and_forwarded), Tooltip.Gravity.TOP, 0, 0, Tooltip.ClosePolicy.TOUCH_NONE);
                    }
                }, 1000);
            }
        }



        /**
         * Reports step 3 with the id of the team that scored.
         */
        public void showTeamGoalResponse(boolean isHomeTeam) {
            if (isHomeTeam)
                mDataManager.testStepCompleted(mGameHeaderInfo.GameID, 3, mGameHeaderInfo.HomeTeamID, testStepCompletedListener);
            else
                mDataManager.testStepCompleted(mGameHeaderInfo.GameID, 3, mGameHeaderInfo.AwayTeamID, testStepCompletedListener);

        }

        /**
         * The non-cancelable end dialog appears 3000 ms later; its button runs
         * endTestGameDialogFragmentOnClickListener, which removes the test game.
         */
        private void showEndTestGameDialog() {
            getTracker().testGameCompleted();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidHelper.showDialogFragmentNonCancelable(GameviewActivity.this, endTestGameDialogFragmentOnClickListener, R.string.text_dialog_title_end_test_game, R.string.inspire_complete_text_message_end_test, R.string.text_button_okay, false);
                }
            }, 3000);

        }

    }

    /**
     * Starts the sequence at the current step, 1 when the start dialog is shown.
     */
    private final DialogInterface.OnClickListener startTestGameDialogFragmentOnClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
            mTestGameToolTipHelper.showNextTestStep(mTestStep);
        }
    };

    private final DialogInterface.OnClickListener endTestGameDialogFragmentOnClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
            getTracker().testGameCompleted();
            removeTestGame();
        }
    };

    /**
     * A fix, a provider going out of service or a disabled provider each lead to
     * userLocationDetermined; the last two use a provider-only Location.
     */
    private final LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            userLocationDetermined(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            switch (i) {
                case LocationProvider.OUT_OF_SERVICE:
                    userLocationDetermined(new Location("dummy"));
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
            userLocationDetermined(new Location("dummy"));
        }
    };

    /**
     * Updates are stopped before the call, so only the first result reaches the arena check; its
     * answer is not used here.
     */
    private void userLocationDetermined(final Location location) {
        stopListeningToLocationUpdates();
        mDataManager.checkIfMemberIsAtArena(mGameId, location.getLatitude(), location.getLongitude(), new ResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(Boolean response) {
            }
        });
    }

    /**
     * A false result is shown as an error just like a failed request.
     */
    private final ResponseListener<Boolean> mInsertGameReportResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(GameviewActivity.this, error);
        }

        @Override
        public void onResponse(Boolean result) {
            if (result) {
                getTracker().gameReportPosted(mGameHeaderInfo, mGameReport);
                Toast.makeText(GameviewActivity.this, R.string.text_sucess_report_submitted, Toast.LENGTH_SHORT).show();
                getGameTimeLineFragment().getTimelineUpdates();
            } else {
                ErrorHelper.defaultDataFetchFailed(GameviewActivity.this, new VolleyError());
            }
        }
    };

    private final ResponseListener<Boolean> mMemberEventReport = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            removeOngoingRequestForListener(this);
            getGameTimeLineFragment().setHasOptionsMenu(true);
            GameviewActivity.this.supportInvalidateOptionsMenu();
        }

        @Override
        public void onResponse(Boolean response) {
            if (response) {
                mReportingFragmentOpenedOnStart = true;
                addReportingFragment();
            }
        }
    };

    /**
     * The walkthrough reports the step with the home team id whatever the result; otherwise the
     * timeline refreshes on success and a toast shows on failure.
     */
    private final ResponseListener<Boolean> mInsertDiscussionPostListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(activity, error);
        }

        @Override
        public void onResponse(Boolean result) {
            if (result && !mIsTestGameOnBoarding) {
                getGameTimeLineFragment().getTimelineUpdates();
            }

            if (mIsTestGameOnBoarding) {
                mDataManager.testStepCompleted(mGameId, mTestStep, mGameHeaderInfo.HomeTeamID, testStepCompletedListener);
            } else if (!result) {
                Toast.makeText(activity, "Could not upload discussion post.", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private final ResponseListener<Long> mPostEmotionListener = new DefaultErrorResponseListenerNoToast<Long>() {
        @Override
        public void onResponse(Long result) {

        }

    };

    /**
     * Each confirmed step adds one to mTestStep, refreshes the timeline, blocks touch and shows
     * the next step 1500 ms later. For example, step 2 becomes 3, and showMoreMenuGoalOnBoarding
     * restores touch 1000 ms after that. Reaching 6 also restores touch 2000 ms later and opens
     * the end dialog.
     */
    private final ResponseListener<Boolean> testStepCompletedListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(GameviewActivity.this, error);
        }

        @Override
        public void onResponse(Boolean result) {
            Log.d("TAG", "onResponse: ");
            mTestStep = mTestStep + 1;
            getGameTimeLineFragment().getTimelineUpdates();
            final Handler handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTestGameToolTipHelper.showNextTestStep(mTestStep);
                }
            }, 1500);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (mTestStep == 6) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        mTestGameToolTipHelper.showEndTestGameDialog();
                    }
                }, 2000);
            }

        }
    };

    private final List<ResponseListener<?>> mKeepAliveResponseListener = new ArrayList<>();
    private final int REPORTING_FRAGMENT_ID = R.id.content_container;
}
