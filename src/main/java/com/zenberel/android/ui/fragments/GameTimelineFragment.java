/*
 * Shows a game's live timeline in a ListView under a header that holds the scores, streams and
 * attendees, and keeps that timeline current. onCreate reads the game header info and builds the
 * helpers. onCreateView binds the views and sends the first initLiveTimelineBlurbs request, and
 * its onResponse rebuilds every row, including placeholder rows for media still uploading from
 * mMediaAssetContainer. After that, pull-to-refresh, a 30-second timer started in onResume and
 * results from launched activities call getTimelineUpdates, and mUpdateResponseListener merges
 * what comes back into the adapter's rows. Scrolling near the end pages in older items through
 * loadMoreTimelineItems, while event-bus subscribers and the upload callbacks patch single rows in
 * place.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.common.collect.Lists;
import com.google.common.eventbus.Subscribe;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.mpmetrics.Tweak;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.enums.VolleyballEREventType;
import com.zenberel.android.interfaces.ActivityResultHandler;
import com.zenberel.android.interfaces.MediaAssetContainer;
import com.zenberel.android.models.GameDiscussionPost;
import com.zenberel.android.models.GameReport;
import com.zenberel.android.ui.activities.CreateGameDiscussionPostActivity;
import com.zenberel.android.ui.activities.CreateGameReportActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.TimeLineItemActivity;
import com.zenberel.android.ui.activities.TimelineItemDetailsActivity;
import com.zenberel.android.ui.activities.WebViewActivity;
import com.zenberel.android.ui.fragments.dialogs.ReportContentDialogFragment;
import com.zenberel.android.ui.timeline.LiveTimelineRow;
import com.zenberel.android.ui.viewholders.GameListHeader;
import com.zenberel.android.ui.widget.AttendeeWidget;
import com.zenberel.android.ui.widget.CustomBottomSheetDialogFragment;
import com.zenberel.android.ui.widget.FooterForEndOfList;
import com.zenberel.android.ui.widget.LiveTimelineAdapter;
import com.zenberel.android.ui.widget.NotoEmojiImageView;
import com.zenberel.android.ui.widget.ZenberelPostToolbar;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.GameTimelineActionsHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.SmoothPathHelper;
import com.zenberel.android.utils.UploadAssetPathHelper;
import com.zenberel.android.utils.youtube.SerializableList;
import com.zenberel.android.viewmodels.Attendee;
import com.zenberel.android.viewmodels.GameAttentionInfoItem;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GameHeaderInfoForGoalNotif;
import com.zenberel.android.viewmodels.InitLiveTimelineBlurbs;
import com.zenberel.android.viewmodels.LiveStreamItem;
import com.zenberel.android.viewmodels.LiveTimelineItemDelete;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.ReportContent;
import com.zenberel.android.viewmodels.SocialEntityEmotionPostedResponse;
import com.zenberel.android.viewmodels.SocialEntityEmotionsInfo;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.UpdateLiveTimelineBlurbs;
import com.zenberel.android.viewmodels.UploadAsset;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;
import com.zenberel.android.viewmodels.androidspecifics.TimeLineItemUpdatedEvent;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType11;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType12;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType4;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType5;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Serves as the ResponseListener for the initial timeline load and as the callback target for the
 * report dialog, the list header's stream events and the bottom-sheet item actions; those
 * callbacks are implemented further down.
 */
public class GameTimelineFragment extends BaseGameFragment implements ResponseListener<InitLiveTimelineBlurbs>,
        ReportContentDialogFragment.PromptAndTextDialogListener,
        GameListHeader.StreamListener,
        CustomBottomSheetDialogFragment.CustomSheetListener {

    private static final Tweak<Boolean> removeAttendeeRecordTooltip = MixpanelAPI.booleanTweak("Remove attendee record tooltip",false);
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.onGoingGames) ListView liveList;
    @BindView(R.id.divider_above_attendees_list_header) View mDividerAboveAttendeesHeader;
    @BindView(R.id.swc_post_toolbar)
    ZenberelPostToolbar mPostToolbar;
    @BindView(R.id.empty_state_wrapper) LinearLayout mEmptyStateWrapper;
    @BindView(R.id.emotions_container) ViewGroup mEmotionsContainer;
    @BindView(R.id.emotions_spawn) View mEmotionsSpawn;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.other_games)
    FrameLayout mFrameLayout;

    /**
     * Drives the periodic refresh: for non-test games initTimer replaces it in every onResume, and
     * onPause cancels it.
     */
    private Timer mTimer;
    private TimerTask mReloadDataTask;
    /**
     * Set once a load-more request comes back empty, which stops further paging until
     * initializeData resets it.
     */
    private boolean mAllOldItemsFetched;
    /**
     * Footer shown under the list while more items may still load; it is hidden once paging
     * reaches the end.
     */
    private FooterForEndOfList mFooterText;
    @Inject DataManager mDataManager;
    @Inject ImageLoader mImageLoader;
    @Inject MediaAssetContainer mMediaAssetContainer;
    /**
     * Copied from the header info in onCreate and used as the game key in every data request and
     * in the adapter.
     */
    private long mGameId;
    /**
     * Fallback last-update time for getTimelineUpdates when no row has an UpdateTime later than
     * the epoch; initializeData resets it on each full reload.
     */
    private Date mCreateDate;
    /**
     * Taken from the last initial-load response, and false until one arrives.
     */
    private boolean mLiveStreamingEnabled;
    private LiveTimelineAdapter<GameviewActivity> mLiveTimelineAdapter;
    private ViewGroup mHeaderWithStream;
    private GameListHeader mListHeader;
    /**
     * The pending load-more request, or null when none is in flight; loadMoreTimelineItems reads
     * it so that it never sends a second request at the same time.
     */
    private OngoingRequest currentRequest;
    /**
     * Whichever footer is currently attached to liveList, kept so onResponse can remove it before
     * adding the right one.
     */
    private View mCurrentFooter;
    private AnimationHelper mAnimationsHelper;
    private AttendeesHelper mAttendeesHelper;
    private GameTimelineActionsHelper mGameTimelineActionsHelper;
    private TimeLineAdapterHelper mTimeLineAdapterHelper;
    // Timeline item selected for details, and kept for delete / edit actions.
    private TimelineItemBlurbType mLiveTimelineItem;
    /**
     * Copy of the shareable item IDs, made on each row click and passed to the edit flow.
     */
    private ArrayList mListOfSharableEvents;
    private ViewGroup mRootView;
    /**
     * Static, so one value is shared by every instance; while it is true, getTimelineUpdates sends
     * no request.
     */
    private static boolean mAttendeeTooltipIsShowing;
    /**
     * IDs of shareable timeline items from the last initial load; they are also handed to the
     * adapter and to the details activity.
     */
    private List<Long> mListOfShareableTimeLineItems;
    /**
     * Locally updated social info set from outside, applied to matching fair-play cards on the
     * next initial load.
     */
    private SocialEntityInfo mSocialEntityInfo;
    private TimelineFragmentOwner mTimelineFragmentOwner;
    private long lastEREventID = 0;
    private String mTodaysFormattedDateString;
    /**
     * Built from mListOfShareableTimeLineItems on each row click, just before
     * getTimeLineItemDetailsIntent reads it.
     */
    private SerializableList mSerializableList;
    /**
     * Handlers for the results of launched activities, keyed by each handler's own request code
     * and consulted by onActivityResult.
     */
    private final SparseArray<ActivityResultHandler> mActivityResultHandlers =
            new SparseArray<>();

    public boolean mUserHasSeenPublicRecordToolTip = false;

    /**
     * Merges the incremental updates from getTimelineUpdates into the adapter's rows in three
     * steps. Placeholder rows for finished uploads are removed, rows that incoming blurbs replace
     * are removed, and deleted blurbs are dropped. The remaining blurbs are then added at the
     * front.
     */
    private final ResponseListener<UpdateLiveTimelineBlurbs> mUpdateResponseListener = new ResponseListener<UpdateLiveTimelineBlurbs>() {

        // On any error the ongoing-request entry is cleared, the failure is reported and the
        // refresh spinner stops; the rows stay as they were.
        @Override
        public void onErrorResponse(final VolleyError error) {
            removeOngoingRequestForListener(this);
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
            mSwipeRefresh.setRefreshing(false);
        }

        @Override
        public void onResponse(final UpdateLiveTimelineBlurbs updateLiveTimelineBlurbs) {
            // The request is deregistered and the response is broadcast on the event bus before
            // the activity check, so other subscribers still receive it after this fragment is
            // detached.
            removeOngoingRequestForListener(this);
            ZenberelApplication.eventBus.post(updateLiveTimelineBlurbs);

            if (getActivity() == null) {
                return;
            }
            mAttendeesHelper.addAttendeesToTimeLine(updateLiveTimelineBlurbs.AttendeesCount,
                    updateLiveTimelineBlurbs.AttendeeList);

            if (updateLiveTimelineBlurbs.SocialEntityEmotionsInfo != null) {
                mAttendeesHelper.refreshEmotionsData(updateLiveTimelineBlurbs.SocialEntityEmotionsInfo);
            }
            mTimeLineAdapterHelper.updateLiveStreams(updateLiveTimelineBlurbs.LiveStreamItems);

            // With an empty blurb list the whole merge is skipped, including the header-info
            // refresh and the owner notice.
            if (!updateLiveTimelineBlurbs.TimelineBlurbs.isEmpty()) {
                boolean timelineChanged = false;

                // Collect rows that are uploading or whose upload failed.
                List<LiveTimelineRow> uploadingRows = new ArrayList<>();
                for (LiveTimelineRow row : mLiveTimelineAdapter.mLiveTimelineRows) {
                    // A row that is neither uploading nor failed can't match a pending upload, so
                    // it is skipped.
                    if (!row.getItem().IsUploading && !row.getItem().UploadFailed) continue;
                    uploadingRows.add(row);
                }
                for (LiveTimelineRow uploadingRow: uploadingRows) {
                    // Look for the upload asset ID of the uploading row.
                    String uploadAssetId = uploadingRow.getItem().UploadAssetID;
                    // Check if any blurb in the list has the same - if it is, we were informed it is now saved.
                    boolean shouldRemoveRow = false;
                    for (TimelineItemBlurbType blurb: updateLiveTimelineBlurbs.TimelineBlurbs) {
                        String blurbUploadAssetId = blurb.UploadAssetID;
                        if (TextUtils.isEmpty(blurbUploadAssetId)) continue;

                        // A deleted video whose VideoInfo is missing or has Status 0 does not
                        // count as the saved copy of an upload, so it leaves the uploading row in
                        // place.
                        if (blurb instanceof TimelineItemBlurbType5) {
                            TimelineItemBlurbType5 videoBlurb = (TimelineItemBlurbType5) blurb;
                            if (videoBlurb.Deleted && (videoBlurb.VideoInfo == null || videoBlurb.VideoInfo.Status == 0)) {
                                continue;
                            }
                        }

                        // A match means the server now holds the uploaded item, so the local
                        // placeholder row goes and the incoming blurb takes its place.
                        if (!TextUtils.isEmpty(blurbUploadAssetId) && !TextUtils.isEmpty(uploadAssetId)
                                && blurbUploadAssetId.equals(uploadAssetId)) {
                            timelineChanged = true;
                            shouldRemoveRow = true;
                            break;
                        }
                    }
                    if (shouldRemoveRow) {
                        // The removal happens here, outside the loop over mLiveTimelineRows that
                        // built uploadingRows, so that iteration is not disturbed.
                        mLiveTimelineAdapter.mLiveTimelineRows.remove(uploadingRow);
                    }
                }

                // Remove rows that match incoming blurbs - they will be replaced with the new blurb.
                List<LiveTimelineRow> rowsToRemove = new ArrayList<>();
                // Each row is compared with every blurb on both LiveTimeItemID and
                // LiveTimelineItemTypeID, so items of different types that share an ID are kept
                // apart. For example, a row with ID 7 and type 2 is removed only by a blurb with
                // ID 7 and type 2.
                for (LiveTimelineRow row: mLiveTimelineAdapter.mLiveTimelineRows) {
                    for (TimelineItemBlurbType blurb: updateLiveTimelineBlurbs.TimelineBlurbs) {
                        if (row.getItem().LiveTimeItemID == blurb.LiveTimeItemID &&
                                row.getItem().LiveTimelineItemTypeID == blurb.LiveTimelineItemTypeID) {
                            rowsToRemove.add(row);
                            timelineChanged = true;
                        }
                    }
                }
                // All matches are removed at once after the nested loops, because removing during
                // the for-each iteration would disturb it.
                mLiveTimelineAdapter.mLiveTimelineRows.removeAll(rowsToRemove);

                // Drop deleted blurbs; deleted videos only when their status is 0.
                for (int i = updateLiveTimelineBlurbs.TimelineBlurbs.size() - 1; i >= 0; i--) {
                    // Walking from the end means remove(i) only shifts items already checked. For
                    // example, in a list of 3 where index 2 is removed, indexes 1 and 0 are still
                    // visited unchanged.
                    TimelineItemBlurbType item = updateLiveTimelineBlurbs.TimelineBlurbs.get(i);
                    if (item.Deleted) {
                        if (item instanceof TimelineItemBlurbType5) {
                            TimelineItemBlurbType5 videoEntity = (TimelineItemBlurbType5) item;
                            // A deleted video with a non-zero Status is kept and added to the
                            // timeline like any other blurb.
                            if (videoEntity.VideoInfo == null || videoEntity.VideoInfo.Status == 0) {
                                updateLiveTimelineBlurbs.TimelineBlurbs.remove(i);
                            }
                        } else {
                            updateLiveTimelineBlurbs.TimelineBlurbs.remove(i);
                        }
                    }
                }

                // The header info from the update replaces the stored one, and the list header is
                // redrawn from it.
                setGameHeaderInfo(updateLiveTimelineBlurbs.GameHeaderInfo);
                updateGameHeaders();

                // The blurbs that survived filtering are passed to addAllItemsFirst as a reversed
                // view of the list.
                mLiveTimelineAdapter.addAllItemsFirst(Lists.reverse(updateLiveTimelineBlurbs.TimelineBlurbs));

                // The sort runs only after a removal or replacement. The comparator puts the later
                // InsertTime first, so the newest row ends at index 0; rows inserted at 10:00,
                // 10:05 and 9:30 become 10:05, 10:00, 9:30.
                if (timelineChanged) {
                    Collections.sort(mLiveTimelineAdapter.mLiveTimelineRows,
                            new Comparator<LiveTimelineRow>() {
                                @Override
                                public int compare(LiveTimelineRow lhs, LiveTimelineRow rhs) {
                                    return rhs.getItem().InsertTime.compareTo(lhs.getItem().InsertTime);
                                }
                            });
                }

                mLiveTimelineAdapter.notifyDataSetChanged();
                // The owner is told only when at least one blurb arrived.
                mTimelineFragmentOwner.onTimelineUpdates();
            }

            // Reached whether or not blurbs came back, but the early return for a detached
            // fragment skips it.
            mSwipeRefresh.setRefreshing(false);
        }
    };
    /**
     * Guards loadMoreTimelineItems so that checking for an in-flight request and starting a new
     * one happen as one step.
     */
    private final Object mLoadMoreLock = new Object();

    /**
     * Stores the header info in the arguments under the same key that onSaveInstanceState writes,
     * so onCreate finds it either way.
     */
    public static GameTimelineFragment newInstance(GameHeaderInfo gameHeaderInfo) {
        final GameTimelineFragment fragment = new GameTimelineFragment();
        final Bundle arguments = new Bundle();
        Log.d("3333",gameHeaderInfo==null?"null":gameHeaderInfo.GameID+"");

        arguments.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Saves the current header info, which onCreate prefers over the original arguments after the
     * fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("GAME_HEADER_INFO", mGameHeaderInfo);
    }

    /**
     * The order matters here. The adapter must exist before initializeViews attaches it to
     * liveList, initializeViews creates the mFooterText that initializeData writes to, and
     * mTimeLineAdapterHelper must exist before the initial response arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_game_timeline, container, false);
        ButterKnife.bind(this, mRootView);
        initLiveTimeLineAdapter();
        mTimeLineAdapterHelper = new TimeLineAdapterHelper();
        initializeViews(inflater);
        initializeData();
        updateGameHeaders();

        if(getActivity() instanceof GameviewActivity){
            ((GameviewActivity) getActivity()).setupPostToolbar(mPostToolbar);
        }
        // When getGameHeaderInfoForGoalNotif returns info, the header animates the score for the
        // side given by HomeTeamScored.
        final GameHeaderInfoForGoalNotif gameHeaderInfoForGoalNotif = getGameHeaderInfoForGoalNotif();
        if(gameHeaderInfoForGoalNotif!=null && mListHeader!=null){
            mListHeader.animateScore(gameHeaderInfoForGoalNotif.HomeTeamScored);
        }

        // Test games don't allow interaction.
        if (mIsTestGame) {
            liveList.setOnItemClickListener(null);
            AndroidHelper.disableOnClickForView(liveList);
            AndroidHelper.disableOnClickForView(mRootView);
        }

        return mRootView;
    }

    /**
     * The header info comes from saved state first, then from the arguments, then from
     * getGameHeaderInfo(), and mGameId is taken from whichever supplies it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        final Bundle arguments = getArguments();
        if (savedInstanceState != null && savedInstanceState.containsKey("GAME_HEADER_INFO")){
            mGameHeaderInfo = (GameHeaderInfo) savedInstanceState.getParcelable("GAME_HEADER_INFO");

        } else if (arguments != null && arguments.containsKey("GAME_HEADER_INFO")){
            mGameHeaderInfo = (GameHeaderInfo) arguments.getParcelable("GAME_HEADER_INFO");

        } else {
            mGameHeaderInfo = getGameHeaderInfo();
        }
        mCreateDate = new Date();
        mGameId = mGameHeaderInfo.GameID;
        // This Timer gets no task; for non-test games initTimer replaces it in onResume with one
        // that has the reload task scheduled.
        mTimer = new Timer();
        mReloadDataTask = new ReloadDataTask();

        // Registered here and unregistered in onDestroy; the subscribers check that the adapter or
        // header exists before they touch any views.
        ZenberelApplication.eventBus.register(this);
        mAttendeesHelper = new AttendeesHelper();
        // The helper's callback refreshes the timeline after the actions it performs on items.
        mGameTimelineActionsHelper = new GameTimelineActionsHelper(getGameHeaderInfo(),
                (AppCompatActivity) getActivity(), (TimelineFragmentOwner) getActivity(),
                new GameTimelineActionsHelper.TimeLineActionsInterfaceCallbacks() {
                    @Override
                    public void TimelineUpdated() {
                        getTimelineUpdates();
                    }
                });
        initializeActivityResultHandlers();

        if (mIsTestGame) {
            new TestOnBoardingHelper();
        }

        mTodaysFormattedDateString = AndroidHelper.getTodayDateInFormattedString();
    }

    /**
     * When the initial load fails, the progress bar and the other-games frame are hidden and the
     * spinner stops. The list keeps whatever rows it had, which is none when initializeData sent
     * the request, since it clears them first.
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
        removeOngoingRequestForListener(this);
        mProgressBar.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.GONE);
        ErrorHelper.defaultDataFetchFailed(this, error);
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Rebuilds the timeline from a full snapshot. The footer, attendee and emotion data, header
     * info and streams are set first, then all rows are cleared and added again.
     */
    @Override
    public void onResponse(final InitLiveTimelineBlurbs initLiveTimelineBlurbs) {
        removeOngoingRequestForListener(this);
        // The old footer is removed and the chosen one is added, so one footer sits under the
        // list. If the activity is gone, the previous footer is added back.
        liveList.removeFooterView(mCurrentFooter);
        Activity activity = getActivity();
        if (activity != null) {
            if (AndroidHelper.isCollectionEmpty(initLiveTimelineBlurbs.TimelineBlurbs)) {
                // Instantiate a new footer view that has a text indicating that there are no items to display currently.
                mCurrentFooter = activity.getLayoutInflater().inflate(R.layout.footer_text_empty_list, liveList, false
                );

            } else {
                mCurrentFooter = mFooterText;
            }
        }
        liveList.addFooterView(mCurrentFooter);

        mLiveStreamingEnabled = initLiveTimelineBlurbs.LiveStreamingEnabled;
        mListOfShareableTimeLineItems = initLiveTimelineBlurbs.ShareableTimelineItems;
        mLiveTimelineAdapter.setListOfSharableTimeLineItems(mListOfShareableTimeLineItems);
        mAttendeesHelper.addAttendeesToTimeLine(initLiveTimelineBlurbs.AttendeesCount,
                initLiveTimelineBlurbs.AttendeeList);

        mAttendeesHelper.refreshEmotionsData(initLiveTimelineBlurbs.SocialEntityEmotionsInfo);

        // Must run before addFairPlayCardsToAdapter, because it may swap the fair-play cards'
        // SocialEntityInfo for the locally updated one.
        mTimeLineAdapterHelper.updateSocialEntityInfo(initLiveTimelineBlurbs);
        mTimeLineAdapterHelper.setAndUpdateGameHeaders(initLiveTimelineBlurbs);

        if (initLiveTimelineBlurbs.LiveStreamItems != null && initLiveTimelineBlurbs.
                LiveStreamItems.size() > 0) {
            mTimeLineAdapterHelper.initLiveStreams(initLiveTimelineBlurbs);
        }

        // Rows are built in this order: existing rows are cleared, upload placeholders are
        // inserted at the front of TimelineBlurbs, and then those blurbs, the attention items and
        // the fair-play card are added to the adapter.
        mLiveTimelineAdapter.removeAllItems();
        // Must come before addTimeLineItemsToAdapter, because it inserts into item.TimelineBlurbs,
        // which that call then adds.
        mTimeLineAdapterHelper.addUploadAssetsToGame(initLiveTimelineBlurbs);
        mTimeLineAdapterHelper.addTimeLineItemsToAdapter(initLiveTimelineBlurbs);
        mTimeLineAdapterHelper.addGameAttentionItemsToAdapter(initLiveTimelineBlurbs);
        mTimeLineAdapterHelper.addFairPlayCardsToAdapter(initLiveTimelineBlurbs);
        mSwipeRefresh.setRefreshing(false);

        mTimelineFragmentOwner.onInitTimeLineUpdated(initLiveTimelineBlurbs);
        mProgressBar.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.GONE);
    }

    public boolean isAllowedToStream() {
        return mLiveStreamingEnabled;
    }

    /**
     * Replaces the SocialEntityInfo of the home or away fair-play card with mSocialEntityInfo when
     * their SocialEntityID matches. It is called only through updateSocialEntityInfo, which first
     * checks that mSocialEntityInfo is set.
     */
    private void checkForExistingUpdatedSocialEntityInfo(InitLiveTimelineBlurbs initLiveTimelineBlurbs) {
        if (initLiveTimelineBlurbs.FairPlayCardForHomeTeam != null &&
                initLiveTimelineBlurbs.FairPlayCardForHomeTeam.SocialEntityInfo.SocialEntityID ==
                        mSocialEntityInfo.SocialEntityID) {
            initLiveTimelineBlurbs.FairPlayCardForHomeTeam.SocialEntityInfo = mSocialEntityInfo;
        }
        if (initLiveTimelineBlurbs.FairPlayCardForAwayTeam != null &&
                initLiveTimelineBlurbs.FairPlayCardForAwayTeam.SocialEntityInfo.SocialEntityID ==
                        mSocialEntityInfo.SocialEntityID) {
            initLiveTimelineBlurbs.FairPlayCardForAwayTeam.SocialEntityInfo = mSocialEntityInfo;
        }
    }

    /**
     * Does a full reload: it resets paging, the footer text and the creation date, empties the
     * rows and sends the initial request with this fragment as listener. The spinner shows until
     * onResponse or onErrorResponse stops it.
     */
    private void initializeData() {
        mAllOldItemsFetched = false;
        mFooterText.setText(R.string.list_loading);
        mCreateDate = new Date();
        if (mLiveTimelineAdapter != null) {
            mLiveTimelineAdapter.mLiveTimelineRows.clear();
        }
        // The request is tracked against this listener, and each of its callbacks removes it
        // again.
        addOngoingRequest(this, mDataManager.initLiveTimelineBlurbs(mGameId, getMember().MemberID, this));
        mSwipeRefresh.setRefreshing(true);
    }

    /**
     * Pages in older items, using the InsertTime of the adapter's last item. The adapter's getView
     * calls it on every bind near the end, so the checks below return early while a request is in
     * flight or after the end is reached. It does nothing while the adapter is empty.
     */
    public void loadMoreTimelineItems() {
        synchronized (mLoadMoreLock) {
            // Check if currently loading or loaded all items. If not, fire off the next chunk loading request.
            if (currentRequest != null) {
                return;
            }

            if (mAllOldItemsFetched) {
                return;
            }

            if (mLiveTimelineAdapter.getCount() > 0) {
                // Get the last item from the list to request items older than last one.
                final TimelineItemBlurbType lastItem = mLiveTimelineAdapter.getItem(
                        mLiveTimelineAdapter.getCount() - 1);

                // If we have 5 or more items in the timeline, enable dividers and set
                // the loading text on the footer.
                if (mLiveTimelineAdapter.getCount() >= 5) {
                    liveList.setFooterDividersEnabled(true);
                    mFooterText.setText(R.string.list_loading);
                }
                // Both callbacks clear currentRequest, which opens paging again; after an error,
                // the next bind near the end retries.
                currentRequest = mDataManager.
                        getMoreTimelineBlurbs(mGameId, lastItem.InsertTime, new ZenberelBaseFragment.DefaultErrorResponseListener<List<TimelineItemBlurbType>>() {

                            @Override
                            public void onErrorResponse(final VolleyError error) {
                                super.onErrorResponse(error);
                                currentRequest = null;
                            }

                            @Override
                            public void onResponse(final List<TimelineItemBlurbType> response) {
                                // A non-empty page is appended, then broadcast as an
                                // UpdateLiveTimelineBlurbs that carries the current header info,
                                // for other event-bus subscribers.
                                if (!response.isEmpty()) {
                                    mLiveTimelineAdapter.addAllItems(response);
                                    UpdateLiveTimelineBlurbs item = new UpdateLiveTimelineBlurbs();
                                    item.TimelineBlurbs = response;
                                    item.GameHeaderInfo = getGameHeaderInfo();
                                    ZenberelApplication.eventBus.post(item);

                                } else {
                                    // An empty page marks the end of the history, and only
                                    // initializeData clears this flag again.
                                    mAllOldItemsFetched = true;
                                    // Hide the footer if its text is already set.
                                    if (!TextUtils.isEmpty(mFooterText.getText())) {
                                        mFooterText.setVisibility(View.GONE);
                                    }
                                }
                                currentRequest = null;
                            }
                        }
                );
            }
        }
    }

    public LiveTimelineAdapter getmTimelineAdapter() {
        return mLiveTimelineAdapter;
    }

    /**
     * Sets up pull-to-refresh, the header view, the initial footer, the adapter and row clicks.
     * The header is added as not selectable, before the adapter is set.
     */
    private void initializeViews(LayoutInflater inflater) {

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTimelineUpdates();
            }
        });

        // Inflated without a parent; it is the header view added here, and it also holds the
        // attendee widget that AttendeesHelper fills.
        mHeaderWithStream = (ViewGroup) inflater.inflate(R.layout.game_header_with_stream, null, false);
        initListHeaderWithStream(mHeaderWithStream);
        liveList.addHeaderView(mHeaderWithStream, null, false);

        initListFooterEmptyText();
        mCurrentFooter = mFooterText;
        liveList.addFooterView(mCurrentFooter);
        liveList.setAdapter(mLiveTimelineAdapter);
        liveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A row click opens the bottom sheet for event, report, discussion and period rows,
            // and the details activity for picture and video rows; clicks on the header or footer
            // are ignored.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int onItemClicked, long id) {
                CustomBottomSheetDialogFragment fragment = new CustomBottomSheetDialogFragment();
                Bundle args = new Bundle();

                // Check if it is the header or footer containing the items that were clicked.
                int liveListTypeOnItemClicked = onItemClicked - liveList.getHeaderViewsCount();
                // Positions count the header first, so the row index is the position minus the
                // header count. With one header and 10 rows, the footer sits at position 11, which
                // gives index 10; that is past the last row index 9, so the click is ignored.
                if (liveListTypeOnItemClicked > mLiveTimelineAdapter.mLiveTimelineRows.size() - 1) {
                    return;
                }

                LiveTimelineRow clickedItem = mLiveTimelineAdapter.mLiveTimelineRows.get(liveListTypeOnItemClicked);

                mSerializableList = new SerializableList(mListOfShareableTimeLineItems);
                if (mListOfShareableTimeLineItems != null) {
                    mListOfSharableEvents = new ArrayList<>(mListOfShareableTimeLineItems);
                }
                Intent intent = null;
                final TimelineItemBlurbType liveTimelineItem = clickedItem.getItem();
                // Stored even for uploading rows, which return just below, so later edit callbacks
                // use the last row clicked.
                mLiveTimelineItem = clickedItem.getItem();
                if (liveTimelineItem.IsUploading || liveTimelineItem.UploadFailed) {
                    // Don't allow to show details for uploading or upload failed items.
                    return;
                }

                // Editing is allowed for the item's author or for a member who is an admin.
                final boolean memberCanEdit = liveTimelineItem.InsertMemberID == getMember().MemberID || getMember().IsZenberelAdmin;

                // Types not listed in this switch do nothing on click.
                switch (LiveTimelineItemType.GetValue((int)liveTimelineItem.LiveTimelineItemTypeID)) {
                    case EREvent:
                    case GameReport:
                    case DiscussionPost:

                        if (getActivity() != null && mGameTimelineActionsHelper != null) {
                            mGameTimelineActionsHelper.showBottomSheetFragment(fragment, args,
                                    memberCanEdit, liveTimelineItem, GameTimelineFragment.this);
                        }
                        break;

                    case Pics:
                    case Videos:
                        intent = getTimeLineItemDetailsIntent(liveTimelineItem, memberCanEdit);
                        break;
                    case PeriodStart:
                    case PeriodEnd:


                        if (getActivity() != null && mGameTimelineActionsHelper != null) {
                            mGameTimelineActionsHelper.showBottomSheetFragment(fragment, args,
                                    memberCanEdit, liveTimelineItem, GameTimelineFragment.this);
                        }
                        break;
                }

                // Only the picture and video cases set an intent; the details activity is started
                // for result, and its result comes back through onActivityResult.
                if (intent != null) {
                    // Launch the item detail activity
                    if (mListOfShareableTimeLineItems != null) {
                        // The sharable list is put in a second time under the same key, so this
                        // ArrayList copy replaces the SerializableList that
                        // getTimeLineItemDetailsIntent added.
                        intent.putExtra("LIST_OF_SHARABLE_EVENTS",
                                new ArrayList(mListOfShareableTimeLineItems));
                    }
                    startActivityForResult(intent, 301);
                }
            }
        });
        liveList.setHeaderDividersEnabled(false);
    }

    /**
     * Opens the action sheet for a blurb with editing allowed, passing the isFollowing flag as
     * HIDE_DELETE.
     */
    public void showBottomSheet(TimelineItemBlurbType timelineBlurb, boolean isFollowing) {
        CustomBottomSheetDialogFragment fragment = new CustomBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("HIDE_DELETE", isFollowing);
        mGameTimelineActionsHelper.showBottomSheetFragment(fragment, args, true,
                timelineBlurb, this);
    }


    /**
     * Creates the adapter with the activity, data manager, image loader, test flag and game ID.
     * mGameId is already set because onCreate runs before onCreateView calls this.
     */
    private void initLiveTimeLineAdapter() {
        mLiveTimelineAdapter = new LiveTimelineAdapter<GameviewActivity> ((GameviewActivity) getActivity(), mDataManager, mImageLoader, mIsTestGame, mGameId) {
            @Override
            public View getView(final int position, View convertView, final ViewGroup parent) {
                // Binding any of the last five positions asks for the next page; with 20 items,
                // positions 15 to 19 trigger it.
                if (position >= getCount() - 5) {
                    loadMoreTimelineItems();
                }
                return super.getView(position, convertView, parent);
            }

            @Override
            public boolean areAllItemsEnabled() {
                // Returning false makes the list check each position's enabled state instead of
                // treating every row as clickable.
                return false;
            }
        };
    }

    /**
     * The footer gets its background color only when a context is available.
     */
    private void initListFooterEmptyText() {
        mFooterText = new FooterForEndOfList(getActivity());
        if(getContext()!=null) {
            mFooterText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.abc_secondary_text_default_material_dark));
        }
        mFooterText.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Builds the intent for the details screen. It reads mSerializableList, which the click
     * handler sets just before calling this.
     */
    private Intent getTimeLineItemDetailsIntent(TimelineItemBlurbType blurb, boolean memberCanEdit) {
        final Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
        intent.putExtra("GAME_ID", mGameId);
        intent.putExtra("LIST_OF_SHARABLE_EVENTS", mSerializableList);
        intent.putExtra("LIVE_TIMELINE_ITEM_ID", blurb.LiveTimeItemID);
        intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", blurb.LiveTimelineItemTypeID);
        intent.putExtra("MEMBER_CAN_EDIT_ITEM", memberCanEdit);
        return intent;
    }


    /**
     * Builds the header in the full-with-stream style for this game's sport, and routes team taps,
     * league taps and stream callbacks to this fragment.
     */
    private GameListHeader.Style initListHeaderWithStream(ViewGroup headerContainer) {
        final GameListHeader.Style listHeaderView = GameListHeader.Style.FullWithStream;
        mListHeader = new GameListHeader(headerContainer, getGameHeaderInfo().SportID,
                listHeaderView, false,mDataManager);

        mListHeader.homeTeam.setOnClickListener(mHomeTeamClickListener);
        mListHeader.awayTeam.setOnClickListener(mAwayTeamClickListener);
        mListHeader.leagueContainer.setOnClickListener(mLeagueClickListener);
        mListHeader.setStreamListener(this);

        return listHeaderView;
    }


    /**
     * Redraws the list header from the current header info, and does nothing before the header is
     * built.
     */
    public void updateGameHeaders() {
        if (mListHeader != null) {
            mListHeader.update(getGameHeaderInfo(), mImageLoader);
        }
    }

    /**
     * Only RESULT_OK results are handled, and the others don't even reach super. Codes 400 to 404
     * inclusive refresh the timeline first. The handler registered for the code then gets the
     * data, or super does when there is none.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode >= 400 &&
                    requestCode <= 404) {
                getTimelineUpdates();
            }

            ActivityResultHandler handler = mActivityResultHandlers.get(requestCode);
            if (handler != null) {
                handler.handleResult(data);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Clears what others added and inflates the share menu only for games that are not test games.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();

        if (!mIsTestGame) {
            inflater.inflate(R.menu.share, menu);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZenberelApplication.eventBus.unregister(this);
    }

    /**
     * Each resume gets a new Timer, because a java.util.Timer can't schedule tasks after it is
     * cancelled, and onPause cancels it.
     */
    @Override
    public void onResume() {
        super.onResume();
        initTimer();
    }

    private void initTimer() {
        if (!mIsTestGame) {
            mTimer = new Timer();
            mReloadDataTask = new ReloadDataTask();
            // The first refresh comes after 30 seconds, then one every 30 seconds at a fixed rate
            // until onPause; test games get no schedule.
            mTimer.scheduleAtFixedRate(mReloadDataTask, 30000L, 30000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mTimer.cancel();
    }

    /**
     * The hosting activity must implement TimelineFragmentOwner; a failed cast is rethrown with a
     * message that names the context.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            mTimelineFragmentOwner = (TimelineFragmentOwner) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must be of type " + TimelineFragmentOwner.class.getSimpleName());
        }
    }

    /**
     * Asks the server for changes since the newest UpdateTime, back to the oldest InsertTime among
     * the loaded rows, or for a full initial load when there are no rows. Uploading, failed,
     * attention and fair-play rows are left out of both values. Rows updated at 10:00 and 10:05
     * and inserted at 9:00 and 9:30 send 10:05 and 9:00.
     */
    public void getTimelineUpdates() {
        // Skip updates while the attendee tooltip is showing.
        if (mLiveTimelineAdapter != null && getActivity() != null && !mAttendeeTooltipIsShowing) {
            Date lastUpdateTime = new Date(0);
            Date lastInsertTime = null;

            if (mLiveTimelineAdapter.mLiveTimelineRows.size() > 0) {
                for (final LiveTimelineRow item : mLiveTimelineAdapter.mLiveTimelineRows) {

                    if(item.getItem().IsUploading||item.getItem().UploadFailed) continue;

                    final long timeLineItemId = item.getItem().LiveTimelineItemTypeID;

                    if (timeLineItemId != LiveTimelineItemType.GameAttentionInfoItem.getValue()
                            && timeLineItemId != LiveTimelineItemType.FairPlayCard.getValue()
                            ) {
                        if (item.getItem().UpdateTime.after(lastUpdateTime)) {
                            lastUpdateTime = item.getItem().UpdateTime;
                        }

                        if (lastInsertTime == null || item.getItem().InsertTime.before(lastInsertTime)) {
                            lastInsertTime = item.getItem().InsertTime;
                        }
                    }
                }


                // If last update time is the default date, we've found no update date, so fall back to the creation date.
                if (lastUpdateTime.equals(new Date(0))) {
                    lastUpdateTime = mCreateDate;
                }

                // No items - use the date 1/1/1970 for the insert date.
                if (lastInsertTime == null) {
                    lastInsertTime = new Date(0);
                }

                // Tracked under mUpdateResponseListener, which removes it in either callback.
                addOngoingRequest(mUpdateResponseListener, mDataManager.getLiveTimelineBlurbUpdates(mGameId, getMember().
                        MemberID, lastUpdateTime, lastInsertTime, mUpdateResponseListener));
            } else {
                addOngoingRequest(this, mDataManager.initLiveTimelineBlurbs(mGameId, getMember().
                        MemberID, this));
            }
        }
    }

    /**
     * Adds a blurb through the adapter, and is ignored until the adapter exists.
     */
    public void addObject(TimelineItemBlurbType timelineBlurb) {
        if (mLiveTimelineAdapter != null) {
            mLiveTimelineAdapter.addItem(timelineBlurb);
        }
    }

    /**
     * Sets the description of the first still-uploading row with this upload ID, on its
     * PictureInfo or VideoInfo. The search stops at that row even when neither info is present.
     */
    public void updateObject(String uploadAssetId, String description) {
        if (mLiveTimelineAdapter != null) {
            for (LiveTimelineRow liveTimelineRow : mLiveTimelineAdapter.mLiveTimelineRows) {
                TimelineItemBlurbType item = liveTimelineRow.getItem();
                if (item.UploadAssetID != null && item.IsUploading && item.UploadAssetID.equals(uploadAssetId)) {
                    if (item instanceof TimelineItemBlurbType2) {
                        TimelineItemBlurbType2 blurbEntity = (TimelineItemBlurbType2) item;
                        if (blurbEntity.PictureInfo != null) {
                            blurbEntity.PictureInfo.Description = description;
                            break;
                        }
                    }
                    if (item instanceof TimelineItemBlurbType5) {
                        TimelineItemBlurbType5 blurbEntity = (TimelineItemBlurbType5) item;
                        if (blurbEntity.VideoInfo != null) {
                            blurbEntity.VideoInfo.Description = description;
                            break;
                        }
                    }
                    break;
                }
            }
            mLiveTimelineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates the upload flags of the first row with this upload ID, whether or not it is still
     * uploading; the list is redrawn even when no row matches.
     */
    public void updateObject(String uploadAssetId, boolean uploadInProgress, boolean uploadFailed) {
        if (mLiveTimelineAdapter != null) {
            for (LiveTimelineRow liveTimelineRow : mLiveTimelineAdapter.mLiveTimelineRows) {
                TimelineItemBlurbType item = liveTimelineRow.getItem();
                if (item.UploadAssetID != null && item.UploadAssetID.equals(uploadAssetId)) {
                    item.IsUploading = uploadInProgress;
                    item.UploadFailed = uploadFailed;
                    break;
                }
            }
            mLiveTimelineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the first row with the same item ID and type, then removes it through the adapter.
     */
    public void deleteObject(LiveTimelineItemDelete liveTimelineItemDelete) {
        if (mLiveTimelineAdapter != null) {
            LiveTimelineRow foundRow = null;
            for (LiveTimelineRow liveTimelineRow : mLiveTimelineAdapter.mLiveTimelineRows) {
                TimelineItemBlurbType item = liveTimelineRow.getItem();
                if (item.LiveTimeItemID == liveTimelineItemDelete.LiveTimeItemID &&
                        item.LiveTimelineItemTypeID == liveTimelineItemDelete.LiveTimelineItemTypeID) {
                    foundRow = liveTimelineRow;

                    break;
                }
            }
            // Remove the row outside of the previous loop to avoid
            // ConcurrentModificationException.
            mLiveTimelineAdapter.remove(foundRow);
            mLiveTimelineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the first row with this upload ID, then removes it through the adapter.
     */
    public void removeObject(String uploadAssetId) {
        if (mLiveTimelineAdapter != null) {
            LiveTimelineRow foundRow = null;
            for (LiveTimelineRow liveTimelineRow : mLiveTimelineAdapter.mLiveTimelineRows) {
                TimelineItemBlurbType item = liveTimelineRow.getItem();
                if (item.UploadAssetID != null && item.UploadAssetID.equals(uploadAssetId)) {
                    foundRow = liveTimelineRow;
                    break;
                }
            }
            // Remove the row outside of the previous loop to avoid
            // ConcurrentModificationException.
            mLiveTimelineAdapter.remove(foundRow);
            mLiveTimelineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the link in WebViewActivity and passes both URLs as strings.
     */
    @Override
    public void onExternalUrlClicked(Uri url, Uri parentUrl) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", url.toString());
        intent.putExtra("PARENT_URL", parentUrl.toString());
        startActivity(intent);
    }

    /**
     * The blurb from the sheet and mLiveTimelineItem, the last row clicked in the list, both go to
     * the helper.
     */
    @Override
    public void onEditClicked(TimelineItemBlurbType liveTimelineRow) {
        if (mGameTimelineActionsHelper != null && liveTimelineRow != null) {
            mGameTimelineActionsHelper.startEditEvent(liveTimelineRow, getGameHeaderInfo(),
                    mListOfSharableEvents, mLiveTimelineItem,
                    GameTimelineFragment.this);
        }
    }

    @Override
    public void onDeleteClicked(TimelineItemBlurbType liveTimelineRow) {
        if (mGameTimelineActionsHelper != null && liveTimelineRow != null) {
            mGameTimelineActionsHelper.deleteClicked(liveTimelineRow, mDataManager);
        }
    }

    @Override
    public void onReportClicked(TimelineItemBlurbType liveTimelineRow) {
        if (mGameTimelineActionsHelper != null && liveTimelineRow != null) {
            mGameTimelineActionsHelper.reportClicked(liveTimelineRow, mRootView,
                    GameTimelineFragment.this, GameTimelineFragment.this);
        }
    }

    /**
     * The report payload comes back in the dialog's bundle, and the chosen reason is written into
     * it before it is sent. Errors get the default failure handling, and success shows a toast.
     */
    @Override
    public void onPositiveClicked(String tag, Bundle data, String reason) {
        if (data != null) {
            ReportContent reportContent = (ReportContent) data.getSerializable("REPORT_CONTENT");

            if (reportContent != null) {
                reportContent.ReportContentReason = reason;
                mDataManager.reportContentWithReason(reportContent, new ResponseListener<Boolean>() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        ErrorHelper.defaultDataFetchFailed(getActivity(), error);
                    }

                    @Override
                    public void onResponse(final Boolean response) {
                        Toast.makeText(getActivity(), R.string.content_reported_succesfully,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle data) {
        // Nothing to do here.
    }

    /**
     * Read on the next initial load, when updateSocialEntityInfo applies it to matching fair-play
     * cards.
     */
    public void setUpdatedSocialEntityInfo(SocialEntityInfo socialEntityInfo) {
        mSocialEntityInfo = socialEntityInfo;
    }

    /**
     * Adds one comment to the first row whose social entity has this ID. It checks the item's own
     * SocialEntityInfo and, for TimelineItemBlurbType12 rows, the home card and then the away
     * card. The list is redrawn only when a row matched.
     */
    @Subscribe
    public void onEvent(Long socialEntityId) {
        if (mLiveTimelineAdapter != null) {
            boolean foundItem = false;
            for (LiveTimelineRow liveTimelineRow : mLiveTimelineAdapter.mLiveTimelineRows) {
                TimelineItemBlurbType item = liveTimelineRow.getItem();
                if (item.SocialEntityInfo != null &&
                        item.SocialEntityInfo.SocialEntityID == socialEntityId) {
                    item.SocialEntityInfo.NumberOfComments++;
                    foundItem = true;
                    break;
                } else if (item instanceof TimelineItemBlurbType12) {
                    TimelineItemBlurbType12 fairPlayItem = (TimelineItemBlurbType12) item;
                    if (fairPlayItem.FairPlayCardHomeTeam != null &&
                            fairPlayItem.FairPlayCardHomeTeam.SocialEntityInfo.SocialEntityID == socialEntityId) {
                        fairPlayItem.FairPlayCardHomeTeam.SocialEntityInfo.NumberOfComments++;
                        foundItem = true;
                        break;
                    } else if (fairPlayItem.FairPlayCardAwayTeam != null &&
                            fairPlayItem.FairPlayCardAwayTeam.SocialEntityInfo.SocialEntityID == socialEntityId) {
                        fairPlayItem.FairPlayCardAwayTeam.SocialEntityInfo.NumberOfComments++;
                        foundItem = true;
                        break;
                    }
                }
            }

            if (foundItem) {
                mLiveTimelineAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs the same search as the comment-count event, but swaps in the whole SocialEntityInfo
     * object instead of changing a count.
     */
    @Subscribe
    public void onEvent(SocialEntityInfo socialEntityInfo) {
        if (mLiveTimelineAdapter != null) {
            boolean foundItem = false;

            for (LiveTimelineRow liveTimelineRow : mLiveTimelineAdapter.mLiveTimelineRows) {
                TimelineItemBlurbType item = liveTimelineRow.getItem();
                if (item.SocialEntityInfo != null &&
                        item.SocialEntityInfo.SocialEntityID == socialEntityInfo.SocialEntityID) {
                    item.SocialEntityInfo = socialEntityInfo;
                    foundItem = true;
                    break;
                } else if (item instanceof TimelineItemBlurbType12) {
                    TimelineItemBlurbType12 fairPlayItem = (TimelineItemBlurbType12) item;
                    if (fairPlayItem.FairPlayCardHomeTeam != null &&
                            fairPlayItem.FairPlayCardHomeTeam.SocialEntityInfo.SocialEntityID == socialEntityInfo.SocialEntityID) {
                        fairPlayItem.FairPlayCardHomeTeam.SocialEntityInfo = socialEntityInfo;
                        foundItem = true;
                        break;
                    } else if (fairPlayItem.FairPlayCardAwayTeam != null &&
                            fairPlayItem.FairPlayCardAwayTeam.SocialEntityInfo.SocialEntityID == socialEntityInfo.SocialEntityID) {
                        fairPlayItem.FairPlayCardAwayTeam.SocialEntityInfo = socialEntityInfo;
                        foundItem = true;
                        break;
                    }
                }
            }

            if (foundItem) {
                mLiveTimelineAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Applies an edit or deletion made elsewhere to the row with the event's item ID and type. A
     * deleted row is removed; otherwise the event's Description goes to the picture, video or
     * discussion-post text, as the blurb type allows.
     */
    @Subscribe
    public void onEvent(TimeLineItemUpdatedEvent event) {
        if (mLiveTimelineAdapter != null) {
            boolean foundItem = false;
            for (LiveTimelineRow liveTimelineRow : mLiveTimelineAdapter.mLiveTimelineRows) {
                TimelineItemBlurbType item = liveTimelineRow.getItem();
                if (item.LiveTimelineItemTypeID != event.ItemTypeID ||
                        item.LiveTimeItemID != event.ItemID) {
                    continue;
                }

                if (event.Deleted) {
                    // The break below follows the removal inside the for-each loop straight away,
                    // so the iterator is never advanced after the list changes.
                    mLiveTimelineAdapter.mLiveTimelineRows.remove(liveTimelineRow);

                } else {
                    if (item instanceof TimelineItemBlurbType2) {
                        TimelineItemBlurbType2 blurbEntity = (TimelineItemBlurbType2) item;
                        if (blurbEntity.PictureInfo != null) {
                            blurbEntity.PictureInfo.Description = event.Description;
                        }
                    }

                    if (item instanceof TimelineItemBlurbType5) {
                        TimelineItemBlurbType5 blurbEntity = (TimelineItemBlurbType5) item;
                        if (blurbEntity.VideoInfo != null) {
                            blurbEntity.VideoInfo.Description = event.Description;
                        }
                    }

                    if (item instanceof TimelineItemBlurbType4) {
                        TimelineItemBlurbType4 blurbEntity = (TimelineItemBlurbType4) item;
                        if (blurbEntity.DiscussionPostInfo != null) {
                            blurbEntity.DiscussionPostInfo.Text = event.Description;
                        }
                    }
                }
                foundItem = true;
                break;
            }

            if (foundItem) {
                // Animates the list's layout change before the adapter redraws.
                TransitionManager.beginDelayedTransition(liveList);
                mLiveTimelineAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Emotion counts go to the attendee widget for any game ID. The floating animation plays only
     * for emotions posted in this game by another member, and only while the stream isn't
     * fullscreen.
     */
    @Subscribe
    public void onEvent(final SocialEntityEmotionPostedResponse socialEntityEmotionPostedResponse) {

        if (mAttendeesHelper != null) {
            mAttendeesHelper.increaseEmotionCount(socialEntityEmotionPostedResponse);
        }

        if (mListHeader != null && !mListHeader.isLiveStreamFullscreen() &&
                socialEntityEmotionPostedResponse != null && socialEntityEmotionPostedResponse.GameID > 0 &&
                socialEntityEmotionPostedResponse.GameID == mGameId &&
                socialEntityEmotionPostedResponse.MemberID != getMember().MemberID) {
            animateFloatingEmotion(socialEntityEmotionPostedResponse.SocialEntityEmotionTypeID);
        }
    }

    /**
     * Animate the emotion - makes it float upwards along a random path.
     *
     * @param emotionId - The emotion type id
     */
    public void animateFloatingEmotion(final long emotionId) {
        /** SmoothPathHelper object, creates a "random" path going upwards */
        SmoothPathHelper helper = new SmoothPathHelper();
        /** This array will hold the floating emotion's starting coordinates */
        int[] iloc = new int[2];

        // Without the spawn view there is no starting point, so nothing is shown.
        if (mEmotionsSpawn == null) {
            return;
        }

        /** This returns the absolute coordinates of the object and stores them in the iloc array */
        mEmotionsSpawn.getLocationOnScreen(iloc);

        /** Obtain the Path needed to make the emote float to the top in a smooth way. */
        Path path = helper.createRandomPathGoingUpwards(new Point(iloc[0],
                iloc[1]), (int) (mEmotionsContainer.getHeight() * 1.2f),
                mEmotionsContainer.getWidth() / 4,
                7);

        // Instantiate the view
        final NotoEmojiImageView imageView = new NotoEmojiImageView(getContext());

        // Set the image
        imageView.setEmotionByType(emotionId, 32);
        // Add it to the container
        mEmotionsContainer.addView(imageView);


        // Animate it
        getAnimationsHelper().moveViewAlongPath(4800, imageView, path, new AnimationHelper.AnimationCallback() {
            // Each floating view is removed when its animation ends, so views don't pile up in the
            // container.
            @Override
            public void animationEnded() {
                mEmotionsContainer.removeView(imageView);
            }
        });
    }


    /**
     * Created on first use with the current context, and reused afterwards.
     */
    private AnimationHelper getAnimationsHelper() {
        if (mAnimationsHelper == null) {
            mAnimationsHelper = new AnimationHelper(getContext());
        }
        return mAnimationsHelper;
    }

    // Private classes

    private class TestOnBoardingHelper {
    }

    /**
     * Updates the attendee widget inside mHeaderWithStream with the attendee list, the emotion
     * totals and single new emotions.
     */
    private class AttendeesHelper {

        private void addAttendeesToGridLayout(ViewGroup v,
                                              int attendeesCount, List<Attendee> attendeeList) {
            AttendeeWidget attendeesWidget = (AttendeeWidget) v.findViewById(R.id.attendee_widget);
            attendeesWidget.refreshAttendeesData(attendeesCount, attendeeList, mImageLoader);

            // With zero attendees the visibility is left as it was, so a widget shown by an
            // earlier update stays visible.
            if (attendeesCount > 0) {
                attendeesWidget.setVisibility(View.VISIBLE);
                v.findViewById(R.id.divider_above_attendees_header).setVisibility(View.VISIBLE);
            }
        }

        void addAttendeesToTimeLine(int attendeesCount, List<Attendee> attendeeList) {
            addAttendeesToGridLayout(mHeaderWithStream, attendeesCount, attendeeList);
        }

        public void increaseEmotionCount(SocialEntityEmotionPostedResponse socialEntityEmotionPostedResponse) {

            // Events can arrive before onCreateView builds the header, and they are ignored then.
            if (mHeaderWithStream == null) {
                return;
            }

            // The posting member becomes an Attendee that carries the emotion type, and it is
            // passed to the widget along with the type.
            final Attendee attendee = new Attendee(socialEntityEmotionPostedResponse.MemberID,
                    socialEntityEmotionPostedResponse.MemberName,
                    socialEntityEmotionPostedResponse.MemberThumbnailURL,
                    socialEntityEmotionPostedResponse.SocialEntityEmotionTypeID);
            final AttendeeWidget attendeesWidget = (AttendeeWidget) mHeaderWithStream.findViewById(R.id.attendee_widget);
            attendeesWidget.increaseEmotionCount(socialEntityEmotionPostedResponse.SocialEntityEmotionTypeID, attendee);
        }

        public void refreshEmotionsData(SocialEntityEmotionsInfo socialEntityEmotionsInfo) {

            if (mHeaderWithStream == null) {
                return;
            }
            final AttendeeWidget attendeesWidget = (AttendeeWidget) mHeaderWithStream.findViewById(R.id.attendee_widget);
            attendeesWidget.refreshEmotionsData(socialEntityEmotionsInfo);
        }

    }

    /**
     * Turns an initial-load response into header updates, stream lists and adapter rows;
     * onResponse calls these methods in a set order.
     */
    private class TimeLineAdapterHelper {

        private void setAndUpdateGameHeaders(InitLiveTimelineBlurbs item) {

            setGameHeaderInfo(item.GameHeaderInfo);
            updateGameHeaders();

        }

        private void updateSocialEntityInfo(final InitLiveTimelineBlurbs item) {

            if (mSocialEntityInfo != null) {
                checkForExistingUpdatedSocialEntityInfo(item);
            }
        }

        /**
         * Both teams' cards share one TimelineItemBlurbType12 row, added when at least one card
         * exists. Its fixed far-future InsertTime puts it first wherever rows are ordered newest
         * first, as in the update listener's sort. getTimelineUpdates skips its type when it works
         * out the times to send.
         */
        private void addFairPlayCardsToAdapter(InitLiveTimelineBlurbs item) {
            // FairPlayCard add section
            if (item.FairPlayCardForAwayTeam != null || item.FairPlayCardForHomeTeam != null) {
                GregorianCalendar endOfTimes = new GregorianCalendar(2049, 0, 1);
                TimelineItemBlurbType12 fairPlayCardBlurb = new TimelineItemBlurbType12();
                fairPlayCardBlurb.FairPlayCardHomeTeam = item.FairPlayCardForHomeTeam;
                fairPlayCardBlurb.FairPlayCardAwayTeam = item.FairPlayCardForAwayTeam;
                fairPlayCardBlurb.InsertTime = endOfTimes.getTime();

                fairPlayCardBlurb.LiveTimelineItemTypeID = LiveTimelineItemType.FairPlayCard.getValue();
                fairPlayCardBlurb.UpdateTime = new Date();
                mLiveTimelineAdapter.addItem(fairPlayCardBlurb);
            }
        }

        private void addGameAttentionItemsToAdapter(InitLiveTimelineBlurbs item) {
            // Game attention items section
            if (item.GameAttentionInfoItems != null && !item.GameAttentionInfoItems.isEmpty()) {
                // Each attention item gets its own row with a fixed InsertTime later than the
                // fair-play card's, so attention rows come above it in newest-first order.
                for (GameAttentionInfoItem gameAttentionInfoItem : item.GameAttentionInfoItems) {
                    GregorianCalendar endOfTimes;
                    endOfTimes = new GregorianCalendar(2050, 0, 1);
                    TimelineItemBlurbType11 attentionItemBlurb = new TimelineItemBlurbType11();
                    attentionItemBlurb.GameAttentionInfoItem = gameAttentionInfoItem;
                    attentionItemBlurb.InsertTime = endOfTimes.getTime();
                    attentionItemBlurb.LiveTimelineItemTypeID = LiveTimelineItemType.GameAttentionInfoItem.getValue();
                    mLiveTimelineAdapter.addItem(attentionItemBlurb);
                }
            }
        }

        private void addTimeLineItemsToAdapter(InitLiveTimelineBlurbs item) {
            // Item list section
            if (item.TimelineBlurbs != null && !item.TimelineBlurbs.isEmpty()) {
                mLiveTimelineAdapter.addAllItems(item.TimelineBlurbs);
            }
        }

        /**
         * Matches locally tracked uploads against the server's blurbs. An asset whose
         * UploadAssetID already appears in the blurbs is dropped from the container. Each
         * remaining asset with a path and a usable thumbnail becomes a placeholder row, inserted
         * at the front of item.TimelineBlurbs in container order.
         */
        private void addUploadAssetsToGame(InitLiveTimelineBlurbs item) {
            // Remove old assets from container. These will be shown normally from the initView timeline blurbs.
            for (UploadAsset mediaUploadAsset : mMediaAssetContainer.getMediaUploadAssetsForGame(mGameId)) {
                for (TimelineItemBlurbType blurb : item.TimelineBlurbs) {
                    if (mediaUploadAsset.UploadAssetID.equals(blurb.UploadAssetID)) {
                        mMediaAssetContainer.removeMediaUploadAsset(mediaUploadAsset.UploadAssetID);
                    }
                }
            }
            // Those who remained, must be uploading still. Create rows for them.
            List<UploadAsset> mediaUploadAssetsForGame = mMediaAssetContainer.getMediaUploadAssetsForGame(mGameId);

            int index = 0;
            for (UploadAsset mediaUploadAsset : mediaUploadAssetsForGame) {
                // If we have no path, there is no point to the uploading item row. Discard it.
                if (TextUtils.isEmpty(mediaUploadAsset.AssetPath)) {
                    mMediaAssetContainer.removeMediaUploadAsset(mediaUploadAsset.UploadAssetID);
                    continue;
                }

                TimelineItemBlurbType uploadItem = null;
                // AssetTypeID 0 builds a picture row, and 1 builds a video row.
                switch (mediaUploadAsset.AssetTypeID) {
                    case 0:
                        uploadItem = new TimelineItemBlurbType2();
                        final Bitmap bitmap = MediaHelper.straightenBitmapBasedOnExif(UploadAssetPathHelper.
                                getBitmapFromAssetPath(getActivity(),
                                Uri.parse(mediaUploadAsset.AssetPath), 400, 250),
                                mediaUploadAsset.AssetPath
                        );
                        // When the picture can't be turned into a bitmap, its asset is dropped and
                        // gets no row.
                        if(bitmap==null) {
                            mMediaAssetContainer.removeMediaUploadAsset(mediaUploadAsset.UploadAssetID);
                            continue;
                        }
                        TimelineItemBlurbType2 imageItemBlurb = (TimelineItemBlurbType2) uploadItem;
                        imageItemBlurb.LiveTimelineItemTypeID = LiveTimelineItemType.Pics.getValue();
                        imageItemBlurb.PictureInfo = new PictureInfo();
                        imageItemBlurb.PictureInfo.Thumbnail = bitmap;
                        imageItemBlurb.PictureInfo.Photographer = getMember().FullName;
                        imageItemBlurb.PictureInfo.PhotographerThumbnailURL = getMember().ThumbnailURL;
                        imageItemBlurb.PictureInfo.Description = mediaUploadAsset.AssetDescription;
                        imageItemBlurb.PictureInfo.UploadAssetID = mediaUploadAsset.UploadAssetID;

                        break;
                    case 1:
                        uploadItem = new TimelineItemBlurbType5();
                        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(mediaUploadAsset.AssetPath,
                                MediaStore.Images.Thumbnails.MINI_KIND);

                        // A video without a thumbnail is dropped the same way.
                        if(thumbnail==null){
                            mMediaAssetContainer.removeMediaUploadAsset(mediaUploadAsset.UploadAssetID);
                            continue;
                        }
                        TimelineItemBlurbType5 videoItemBlurb = (TimelineItemBlurbType5) uploadItem;
                        videoItemBlurb.LiveTimelineItemTypeID = LiveTimelineItemType.Videos.getValue();
                        videoItemBlurb.VideoInfo = new VideoInfo();
                        videoItemBlurb.VideoInfo.Thumbnail = thumbnail;
                        videoItemBlurb.VideoInfo.Photographer = getMember().FullName;
                        videoItemBlurb.VideoInfo.PhotographerThumbnailURL = getMember().ThumbnailURL;
                        videoItemBlurb.VideoInfo.Description = mediaUploadAsset.AssetDescription;
                        videoItemBlurb.VideoInfo.UploadAssetID = mediaUploadAsset.UploadAssetID;
                        break;
                }

                // UploadFailed is always the opposite of UploadInProgress, so each placeholder
                // shows as either uploading or failed and is never opened as details on click.
                uploadItem.InsertTime = new Date();
                uploadItem.UploadAssetID = mediaUploadAsset.UploadAssetID;
                uploadItem.IsUploading = mediaUploadAsset.UploadInProgress;
                uploadItem.UploadFailed = !mediaUploadAsset.UploadInProgress;
                // index grows with each placeholder, which keeps them at the front in container
                // order; assets A and B give TimelineBlurbs [A, B, then the server blurbs].
                item.TimelineBlurbs.add(index, uploadItem);
                ++index;
            }
        }

        /**
         * Writes the response's LiveStreamEmbedHtml into each stream item, changing the items
         * themselves, before the list goes to the header.
         */
        void initLiveStreams(InitLiveTimelineBlurbs item) {
            List<LiveStreamItem> listOfStreams = new LinkedList<>();
            for (ListIterator<LiveStreamItem> iter = item.LiveStreamItems.listIterator(); iter.
                    hasNext(); ) {
                LiveStreamItem streamItem = iter.next();
                streamItem.LiveStreamEmbedHtml = item.LiveStreamEmbedHtml;
                listOfStreams.add(streamItem);
            }
            if (mListHeader != null) {
                mListHeader.addStreams(listOfStreams, GameTimelineFragment.this);
            }
        }

        /**
         * Incremental updates pass their stream list to the header unchanged.
         */
        void updateLiveStreams(List<LiveStreamItem> listOfLiveStreams) {
            if (mListHeader != null) {
                mListHeader.addStreams(listOfLiveStreams, GameTimelineFragment.this);
            }
        }
    }

    /**
     * Implemented by the hosting activity, which onAttach checks; it hears about timeline
     * refreshes, initial loads, lineup changes and report changes.
     */
    public interface TimelineFragmentOwner {
        void onTimelineUpdates();

        void onInitTimeLineUpdated(InitLiveTimelineBlurbs item);

        void lineUpUpdated();

        void reportUpdated(BaseEventReport baseEventReport);
    }

    /**
     * java.util.Timer runs this on its own background thread, not the main thread, so the update
     * is posted to the main thread, where the rows are changed.
     */
    private class ReloadDataTask extends TimerTask {
        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getTimelineUpdates();
                }
            });
        }
    }

    /**
     * Registers one handler each for the details screen, discussion-post editing and report
     * editing, each keyed by the request code the handler reports.
     */
    public void initializeActivityResultHandlers() {

        // Launched activities.
        // Timeline item details: deleted, updated.
        final ActivityResultHandler timelineItemDetailsHandler =
                TimelineItemDetailsActivity.makeModifiedPostResultHandler(new TimelineItemDetailsActivity.TimelineItemDetailsResultHandler() {

                    // A deletion triggers a full reload. In volleyball games a deleted
                    // substitution also tells the owner that the lineup changed, and any event
                    // report is passed on.
                    @Override
                    public void itemDeleted(final long eventTypeId,
                            final BaseEventReport eventReport, final long contentId) {

                        initializeData();

                        if (eventReport != null) {
                            // Sports other than volleyball match no case in this switch, so no
                            // lineup notice is sent.
                            switch (Sport.GetValue((int) getGameHeaderInfo().SportID)) {
                                case Volleyball:
                                    if (VolleyballEREventType.GetValue((int)contentId)
                                            == VolleyballEREventType.Substitution) {
                                        mTimelineFragmentOwner.lineUpUpdated();

                                    }
                                    break;
                            }
                            mTimelineFragmentOwner.reportUpdated(eventReport);
                        }

                    }

                    // A returned item replaces its row in the adapter, and without one the whole
                    // timeline is reloaded; the volleyball substitution check runs in both cases.
                    @Override
                    public void itemUpdated(TimelineItemBlurbType removedItem,
                            final long contentId) {
                        if (removedItem != null) {
                            mLiveTimelineAdapter.replace(removedItem);
                        } else {
                            // Reload the timeline.
                            initializeData();
                        }

                        switch (Sport.GetValue((int) getGameHeaderInfo().SportID)) {
                            case Volleyball:
                                if (VolleyballEREventType.GetValue((int)contentId)
                                        == VolleyballEREventType.Substitution) {
                                    mTimelineFragmentOwner.lineUpUpdated();

                                }
                                break;
                        }

                    }
                });

        mActivityResultHandlers.put(timelineItemDetailsHandler.getActivityResultCode(),
                timelineItemDetailsHandler);

        // Edit game discussion post
        final ActivityResultHandler editDiscussionPostHandler =
                CreateGameDiscussionPostActivity.makeEditPostResultHandler(
                 new CreateGameDiscussionPostActivity.EditGameDiscussionPostResultHandler() {
            // Changes the text of the clicked discussion row locally at once, then sends the
            // update. Success refreshes the timeline; failure shows a toast and leaves the local
            // text edited.
            @Override
            public void activityFinished(final long discussionPostId, final String text) {
                // Update the post with the new value.
                final GameDiscussionPost gameDiscussionPost = new GameDiscussionPost();
                gameDiscussionPost.GameDiscussionPostID = discussionPostId;
                gameDiscussionPost.GameID = mGameId;
                gameDiscussionPost.Text = text;
                gameDiscussionPost.MemberID = getMember().MemberID;
                // mLiveTimelineItem is the last row clicked, and its text is changed only when it
                // is a discussion-post blurb.
                if(mLiveTimelineItem instanceof  TimelineItemBlurbType4) {
                    ((TimelineItemBlurbType4)mLiveTimelineItem).DiscussionPostInfo.Text = text;
                }
                gameDiscussionPost.InsertMemberID = getMember().MemberID;
                gameDiscussionPost.InsertTime = new Date();
                gameDiscussionPost.UpdateMemberID = getMember().MemberID;

                mDataManager.updateGameDiscussionPost(gameDiscussionPost, new ResponseListener<Boolean>() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        Toast.makeText(getActivity(), getActivity().getString(
                                R.string.long_form_dialog_message_game_discussion_post_update_failed),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final Boolean response) {
                        Toast.makeText(getActivity(), getActivity().getString(
                                    R.string.post_edited),
                            Toast.LENGTH_SHORT).show();
                        getTimelineUpdates();
                    }
                });


            }
        });

        mActivityResultHandlers.put(editDiscussionPostHandler.getActivityResultCode(),
                editDiscussionPostHandler);

        // Report edited
        final ActivityResultHandler editReportHandler =
                CreateGameReportActivity.makeEditReportResultHandler(
                        new CreateGameReportActivity.EditGameReportResultHandler() {
                    // Follows the same pattern for reports: the title and text change on the
                    // clicked row first, then the server update follows, with a refresh on
                    // success.
                    @Override
                    public void activityFinished(final long gameReportId, final String title, final String text) {
                        // Update the game report with the new text and title.
                        final GameReport gameReport = new GameReport();
                        gameReport.GameReportID = gameReportId;
                        gameReport.GameID = mGameId;
                        gameReport.Title = title;
                        gameReport.Text = text;
                        gameReport.ReporterMemberID = getMember().MemberID;
                        if(mLiveTimelineItem instanceof  TimelineItemBlurbType6) {
                            ((TimelineItemBlurbType6)mLiveTimelineItem).GameReportInfo.Title = title;
                            ((TimelineItemBlurbType6)mLiveTimelineItem).GameReportInfo.Text = text;
                        }
                        gameReport.InsertMemberID = getMember().MemberID;
                        gameReport.InsertTime = new Date();
                        gameReport.UpdateMemberID = getMember().MemberID;

                        mDataManager.updateGameReport(gameReport, new ResponseListener<Boolean>() {
                            @Override
                            public void onErrorResponse(final VolleyError error) {
                                Toast.makeText(getActivity(), getActivity().
                                        getString(R.string.long_form_dialog_message_game_discussion_post_update_failed),
                                    Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(final Boolean response) {
                                Toast.makeText(getActivity(),
                                        getActivity().getString(R.string.post_edited),
                                    Toast.LENGTH_SHORT).show();
                                getTimelineUpdates();
                            }
                        });
                        }
                });

        mActivityResultHandlers.put(editReportHandler.getActivityResultCode(), editReportHandler);
    }

}
