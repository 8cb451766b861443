/*
 * Builds a video-player overlay that shows a chat and event feed, emotion reactions that float up
 * from a spawn point, a viewer count, playback controls and a fullscreen side panel. The host
 * drives it: setIsLiveStream sets the mode and data source, setPlaying and onPositionDiscontinuity
 * restart emotion replay, updateTimelineBlurbs feeds new feed items and setViewersCount refreshes
 * the count. User actions go back out through LiveStreamOverlayListener and calls on
 * GameviewActivity. For a replay rather than a live stream, emotions are fetched once and then
 * shown one at a time on a Handler, timed against the listener's seek position.
 */
package com.zenberel.android.ui.widget;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.transition.Fade;
import android.support.transition.Slide;
import android.support.transition.TransitionManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.intercom.input.gallery.EmptyView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.ui.SpamHelper;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.timeline.LiveTimelineRow;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.utils.ImageLoadingHelper;
import com.zenberel.android.utils.OnSwipeTouchListener;
import com.zenberel.android.utils.SmoothPathHelper;
import com.zenberel.android.viewmodels.SocialEmotionForSelectList;
import com.zenberel.android.viewmodels.SocialEntityEmotionInfo;
import com.zenberel.android.viewmodels.SocialEntityEmotionPostedResponse;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType1;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType4;

import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Registers itself as a lifecycle observer of the hosting activity, either in init for a
 * GameviewActivity or on the first attach for a ZenberelBaseActivity; mHasAddedObserver keeps that
 * to a single registration.
 */
public class LivestreamWatchOverlay extends LinearLayout implements LifecycleObserver {
    @BindView(R.id.comment_field)
    public TextView commentField;
    @BindView(R.id.enter_fullscreen_button)
    public ImageView enterFullscreenBtn;
    @BindView(R.id.exit_fullscreen_button)
    public View exitFullscreenBtn;
    @BindView(R.id.send_btn)
    public View sendBtn;
    @BindView(R.id.spam_recycler)
    public RecyclerView mRecycleView;
    @BindView(R.id.fullscreen_overlay)
    public ViewGroup fullscreenOverlay;
    @BindView(R.id.show_overlay_icon)
    public View showOverlayIcon;
    @BindView(R.id.hide_overlay_icon)
    public View hideOverlayIcon;
    /**
     * The five reaction buttons; setupListeners maps them in order to emotion numbers 1 to 5.
     */
    @BindView(R.id.emotion_1)
    public NotoEmojiImageView emotion1;
    @BindView(R.id.emotion_2)
    public NotoEmojiImageView emotion2;
    @BindView(R.id.emotion_3)
    public NotoEmojiImageView emotion3;
    @BindView(R.id.emotion_4)
    public NotoEmojiImageView emotion4;
    @BindView(R.id.emotion_5)
    public NotoEmojiImageView emotion5;
    /**
     * Holds member thumbnail bubbles for recent emotions; displayEmotion starts removing the
     * oldest whenever more than two are present.
     */
    @BindView(R.id.emotion_member_container)
    public ViewGroup emotionMemberContainer;
    /**
     * Only its on-screen position is read, as the start point of each floating emotion.
     */
    @BindView(R.id.emotion_spawn_point)
    public View emotionSpawnPoint;
    @BindView(R.id.spam_text)
    public TextView mSpamText;
    @BindView(R.id.emotions_btn_wrapper)
    public View mEmotionsBtnWrapper;
    @BindView(R.id.viewers_wrapper)
    public View viewersWrapper;
    @BindView(R.id.viewers_text)
    public TextView viewersText;
    @BindView(R.id.views_icon)
    public View viewsIcon;
    @BindView(R.id.toggle_overlay_btn)
    public View toggleOverlayBtn;
    @BindView(R.id.media_controls)
    public ViewGroup mediaControls;
    @BindView(R.id.play_btn)
    public ImageButton playBtn;
    @BindView(R.id.pause_btn)
    public ImageButton pauseBtn;
    @BindView(R.id.seek_backward_or_forward_wrapper)
    public View forwardBackwardWrapper;
    @BindView(R.id.skip_back_10)
    public View back10Btn;
    @BindView(R.id.skip_forward_10)
    public View forward10Btn;
    @BindView(R.id.scroll_view)
    public HorizontalScrollView scrollView;
    /**
     * Its isUserMoving state postpones the auto-hide of the media controls.
     */
    @BindView(R.id.seekbar_replay)
    public LiveStreamSeekBar seekBarReplay;
    @BindView(R.id.seekbar_controls)
    public ViewGroup seekBarControls;

    private ChatRecycleAdapter adapter;

    private Context mContext;
    private DataManager mDataManager;
    /**
     * Non-null while an auto-hide may be pending; a tap on the overlay cancels it and sets this to
     * null.
     */
    Handler mHideMediaControlsHandler;
    /**
     * True only while the side panel is shown, which also requires fullscreen; the toggle button
     * flips it.
     */
    private boolean mShouldShowOverlay;
    private boolean mIsLiveStream;
    private Runnable mHideMediaControlsRunnable;
    private boolean mHasAddedObserver;
    private boolean mIsFullscreen;
    private long mGameID;
    private long mLiveStreamID;
    /**
     * Cache for getMemberID, where 0 means not yet looked up.
     */
    private long MemberID = 0;
    private AnimationHelper mAnimationsHelper;
    private boolean mIsAttachedToWindow;
    /**
     * Created on demand by getEmotionQueue and getMemberBubbleQueue, both ordered by ascending
     * InsertTime.
     */
    private PriorityBlockingQueue<SocialEntityEmotionInfo> mEmotionsQueue;
    private PriorityBlockingQueue<SocialEntityEmotionInfo> mEmotionMemberQueue;
    private CountDownTimer mCountDownTimer;
    private Timer mTimer;
    private ImageLoadingHelper mImageLoadingHelper;

    /**
     * Emotions of the replayed stream, kept in the order the server returned them; the scan in
     * syncEmotionReplayPosition takes the first entry after the seek position, so entries are
     * expected in ascending InsertTime.
     */
    private SocialEmotionForSelectList[] mEmotionsForReplay;
    /**
     * Index of the next replay emotion to show; it advances after each one is displayed.
     */
    private int mEmotionsForReplayPosition;
    /**
     * Replaced by a new Handler for each scheduled replay emotion; clearing its callbacks stops
     * the chain.
     */
    private Handler mHandlerForDelayedEmotionReplay;

    /**
     * The member ID is cached after the first positive value. A value of 0 or less is looked up
     * again on every call. The hosting context must be a ZenberelBaseActivity.
     */
    private long getMemberID() {
        if (MemberID > 0) {
            return MemberID;
        } else {
            MemberID = ((ZenberelBaseActivity)mContext).getMember().MemberID;
            return MemberID;
        }
    }

    private String getMemberThumbnail() {
        return ((ZenberelBaseActivity)mContext).getMember().ThumbnailURL;
    }

    /**
     * Shows the user's own emotion at once with their own thumbnail, bypassing the same-member
     * filter in enqueueEmotion.
     */
    private void postOwnEmotion(long emotionID) {
        SocialEntityEmotionInfo itemToAdd =
                new SocialEntityEmotionInfo(emotionID, getMemberID(), getMemberThumbnail());
        displayEmotion(itemToAdd);
    }

    /**
     * Converts a pushed server response into the display model and applies the same own-member
     * filter.
     */
    public void enqueueEmotion(SocialEntityEmotionPostedResponse emotion) {
        final SocialEntityEmotionInfo itemToAdd = emotion.toSocialEntityEmotionInfo();
        enqueueEmotion(itemToAdd);
    }

    public void enqueueEmotion(SocialEntityEmotionInfo emotion) {
        // Emotions from the current member are dropped here because emotionClick already displayed
        // them locally through postOwnEmotion, so they would otherwise appear twice.
        if (emotion.MemberID == getMemberID()) {
            return;
        }
        displayEmotion(emotion);
    }

    private PriorityBlockingQueue<SocialEntityEmotionInfo> getEmotionQueue() {
        if (mEmotionsQueue == null) {
            // Initial capacity 10; the comparator orders by InsertTime, so poll returns the
            // earliest emotion first.
            mEmotionsQueue = new PriorityBlockingQueue<>(10,
                    new Comparator<SocialEntityEmotionInfo>() {
                        @Override
                        public int compare(SocialEntityEmotionInfo o1, SocialEntityEmotionInfo o2) {
                            return o1.InsertTime.compareTo(o2.InsertTime);
                        }
                    });
        }
        return mEmotionsQueue;
    }

    private PriorityBlockingQueue<SocialEntityEmotionInfo> getMemberBubbleQueue() {
        if (mEmotionMemberQueue == null) {
            // Same ordering as the emotion queue: the earliest InsertTime comes out first.
            mEmotionMemberQueue = new PriorityBlockingQueue<>(10,
                    new Comparator<SocialEntityEmotionInfo>() {
                        @Override
                        public int compare(SocialEntityEmotionInfo o1, SocialEntityEmotionInfo o2) {
                            return o1.InsertTime.compareTo(o2.InsertTime);
                        }
                    });
        }
        return mEmotionMemberQueue;
    }

    /**
     * A single helper is shared by floating emotions, member bubbles and the viewer icon
     * animation.
     */
    private AnimationHelper getAnimationsHelper() {
        if (mAnimationsHelper == null) {
            mAnimationsHelper = new AnimationHelper(mContext);
        }
        return mAnimationsHelper;
    }

    /**
     * Returns early when the views are not bound. The view work is posted to
     * emotionMemberContainer so the bubble and floating emoji are added from that view's message
     * queue rather than inside the caller, which can be a replay Handler or a network push.
     */
    private void displayEmotion(final SocialEntityEmotionInfo socialEntityEmotionInfo) {
        if (emotionMemberContainer == null) {
            return;
        }
        final EmotionMemberView memberView = new EmotionMemberView(mContext);
        emotionMemberContainer.post(new Runnable() {
            @Override
            public void run() {
                // With three or more bubbles present, the oldest at index 0 starts its removal
                // before the new one is added, which keeps the row at about three bubbles.
                if (emotionMemberContainer.getChildCount() > 2) {
                    EmotionMemberView firstChild = (EmotionMemberView) emotionMemberContainer.getChildAt(0);
                    firstChild.removeMemberBubbleFromContainer(getAnimationsHelper());
                }
                animateFloatingEmotion(socialEntityEmotionInfo.SocialEntityEmotionTypeID,
                        emotionSpawnPoint);
                memberView.setEmotion(socialEntityEmotionInfo.SocialEntityEmotionTypeID);
                // The bubble shows the member thumbnail and adds itself to the container using the
                // shared image and animation helpers.
                memberView.setImageUrlAndAddToParent(socialEntityEmotionInfo.MemberThumbnailURL,
                        getImageLoadingHelper(),
                        emotionMemberContainer,getAnimationsHelper(),
                        4000);
            }
        });
    }

    /**
     * Builds a random upward path from the spawn point's screen position, passing the overlay's
     * height plus 64 and an eighth of its width; for an overlay of 800 by 400 the path helper gets
     * 864 and 50.
     */
    private void animateFloatingEmotion(long emotionID, View emotionSpawnPoint) {
        SmoothPathHelper pathHelper = new SmoothPathHelper();
        int coordinates[] = new int[2];
        emotionSpawnPoint.getLocationOnScreen(coordinates);

        Path path = pathHelper.createRandomPathGoingUpwards
                (new Point(coordinates[0], coordinates[1]),
                        fullscreenOverlay.getHeight() + 64,
                        fullscreenOverlay.getWidth() / 8, 5);

        // A new emoji view is created for each emotion, added to the overlay, and removed again
        // once the path animation reports its end, so finished emotions do not pile up.
        final NotoEmojiImageView emotion = new NotoEmojiImageView(mContext);
        emotion.setEmotionByType(emotionID, 28);

        fullscreenOverlay.addView(emotion);
        getAnimationsHelper().moveViewAlongPath(3800, emotion, path,
                new AnimationHelper.AnimationCallback() {
                    @Override
                    public void animationEnded() {
                        fullscreenOverlay.removeView(emotion);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets onStop tell whether the view has left the window, which decides if it unregisters.
        mIsAttachedToWindow = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedToWindow = true;
        // Registers once; the flag stops a second add when init already registered for a
        // GameviewActivity or when the view is reattached.
        if (mContext instanceof ZenberelBaseActivity && !mHasAddedObserver) {
            mHasAddedObserver = true;
            ((ZenberelBaseActivity)mContext).getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

        // Unregisters only if the view is detached when the activity stops, so an overlay still in
        // the window keeps getting lifecycle events; clearing the flag allows a later attach to
        // register again.
        if (!mIsAttachedToWindow && mContext instanceof ZenberelBaseActivity) {
            mHasAddedObserver = false;
            ((ZenberelBaseActivity)mContext).getLifecycle().removeObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    /**
     * Null when the context is not a ZenberelBaseActivity; the adapter's bindView passes this
     * result on to each blurb.
     */
    private ImageLoader getImageLoader() {
        if (mContext instanceof ZenberelBaseActivity) {
            return ((ZenberelBaseActivity)mContext).getImageLoader();
        }
        else {
            return null;
        }
    }

    /**
     * Created once, with the image loader available at first use. That loader is null when the
     * context is not a ZenberelBaseActivity.
     */
    private ImageLoadingHelper getImageLoadingHelper() {
        if (mImageLoadingHelper == null) {
            mImageLoadingHelper = new ImageLoadingHelper(getImageLoader());
        }
        return mImageLoadingHelper;
    }

    /**
     * Must run before emotion replay can start, because invalidateEmotionReplay needs the
     * DataManager and a positive stream ID. The viewer count shows only for live streams, and the
     * skip buttons only for a replay in fullscreen.
     */
    public void setIsLiveStream(boolean isLiveStream, DataManager dataManager, long liveStreamID) {
        mIsLiveStream = isLiveStream;
        mLiveStreamID = liveStreamID;
        mDataManager = dataManager;
        viewersWrapper.setVisibility(isLiveStream ? View.VISIBLE : View.GONE);
        forwardBackwardWrapper.setVisibility(isLiveStream == false && mIsFullscreen ? View.VISIBLE : View.GONE);
    }

    /**
     * Called on a position jump; with shouldClearAll true, a loaded replay re-schedules from the
     * new seek position.
     */
    public void onPositionDiscontinuity(boolean shouldClearAll) {
        invalidateEmotionReplay(shouldClearAll);
    }

    /**
     * Three cases, checked in order: a replay with nothing loaded fetches the emotions, and the
     * response then syncs; a loaded replay with shouldClearAll re-syncs from the seek position;
     * anything else cancels the pending replay callback. A live stream always takes the third
     * branch, as does a loaded replay with shouldClearAll false, which halts the chain until a
     * later sync.
     */
    private void invalidateEmotionReplay(boolean shouldClearAll) {
        if (!mIsLiveStream && mEmotionsForReplay == null && mDataManager != null && mLiveStreamID > 0) {
            mDataManager.getSocialEntityEmotionsForLiveStream(mLiveStreamID, mEmotionsForReplayResponseListener);
        }
        else if (!mIsLiveStream && mEmotionsForReplay != null && shouldClearAll) {
            syncEmotionReplayPosition();
        }
        else if (mHandlerForDelayedEmotionReplay != null) {
            mHandlerForDelayedEmotionReplay.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stores the fetched list as an array and starts replay at the current seek position. An error
     * leaves mEmotionsForReplay null, so the next invalidateEmotionReplay call fetches again.
     */
    private ResponseListener<List<SocialEmotionForSelectList>> mEmotionsForReplayResponseListener
            = new ResponseListener<List<SocialEmotionForSelectList>>() {
        @Override
        public void onResponse(List<SocialEmotionForSelectList> response) {
            mEmotionsForReplay = response.toArray(new SocialEmotionForSelectList[response.size()]);
            syncEmotionReplayPosition();
        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    /**
     * mListener must already be set, because the seek position is read from it. The index is reset
     * and pending callbacks are cancelled before the scan, so an earlier chain never keeps running
     * beside the new one.
     */
    private void syncEmotionReplayPosition() {
        if (mIsLiveStream || mEmotionsForReplay == null) {
            return;
        }

        Date seekPositionDateTime = mListener.getSeekPositionDateTime();
        mEmotionsForReplayPosition = 0;
        if (mHandlerForDelayedEmotionReplay != null) {
            mHandlerForDelayedEmotionReplay.removeCallbacksAndMessages(null);
        }
        // Replay starts at the first emotion after the current seek position, if any
        for (int i = 0; i< mEmotionsForReplay.length; i++) {
            // With emotions at 5 s and 20 s into the stream and the seek position at 10 s, the
            // loop stops at index 1 and schedules that emotion. If none is later, the index stays
            // 0 and nothing is scheduled.
            if (mEmotionsForReplay[i].InsertTime.after(seekPositionDateTime)) {
                mEmotionsForReplayPosition = i;
                postDelayedEmotion();
                return;
            }
        }
    }

    /**
     * Keeps one pending emotion at a time: each run displays it, advances the index and calls this
     * method again for the next one, so the chain walks the array to its end.
     */
    private void postDelayedEmotion() {
        if (mHandlerForDelayedEmotionReplay != null) {
            mHandlerForDelayedEmotionReplay.removeCallbacksAndMessages(null);
        }
        if (mListener == null) {
            return;
        }
        // Ends the chain after the last emotion.
        if (mEmotionsForReplayPosition >= mEmotionsForReplay.length) {
            return;
        }
        // Handler() binds to the calling thread's Looper, so the chain keeps running on the thread
        // that started it.
        mHandlerForDelayedEmotionReplay = new Handler();

        final SocialEmotionForSelectList nextEmotionToShow = mEmotionsForReplay[mEmotionsForReplayPosition];
        // The seek position is read again at every step, so the delay follows playback; an emotion
        // at 20 s with the position at 12 s waits 8000 ms. A negative delay, when the position is
        // already past the emotion, makes postDelayed run it straight away.
        long timeToSleep = nextEmotionToShow.InsertTime.getTime()
                - mListener.getSeekPositionDateTime().getTime();

        mHandlerForDelayedEmotionReplay.postDelayed(new Runnable() {
            @Override
            public void run() {
                //add emotion to view here
                displayEmotion(new SocialEntityEmotionInfo(nextEmotionToShow));
                mEmotionsForReplayPosition++;
                postDelayedEmotion();
            }
        }, timeToSleep);
    }

    /**
     * The standard view constructors chain down to the three-argument form, which calls init.
     */
    public LivestreamWatchOverlay(Context context) {
        this(context, null);
    }

    public LivestreamWatchOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivestreamWatchOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters: the layout is inflated into this view and ButterKnife.bind fills the fields
     * before setupListeners and the RecyclerView setup use them.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // For a GameviewActivity, reads the game ID and registers as a lifecycle observer right
        // away instead of waiting for attach.
        if (mContext instanceof GameviewActivity) {
            mGameID = ((GameviewActivity)mContext).getGameID();
            if (!mHasAddedObserver) {
                mHasAddedObserver = true;
                ((GameviewActivity)mContext).getLifecycle().addObserver(this);
            }
        }

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.livestream_watch_overlay, this);
        ButterKnife.bind(this, root);

        // The send button stays hidden until the comment field holds non-blank text; see the
        // TextWatcher in setupListeners.
        sendBtn.setVisibility(GONE);

        setupListeners();

        // A LinearLayoutManager is set only if the layout did not already supply one.
        if (mRecycleView.getLayoutManager() == null) {
            mRecycleView.setLayoutManager(new LinearLayoutManager
                    (getContext().getApplicationContext()));
        }

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(mContext, R.dimen.spacing_between_cards, false, false);
        mRecycleView.addItemDecoration(spaceItemDecoration);

        adapter = new ChatRecycleAdapter(getContext(),
                TimelineItemBlurbType.class, new Comparator<TimelineItemBlurbType>() {
            @Override
            public int compare(TimelineItemBlurbType o1,
                               TimelineItemBlurbType o2) {
                // Newest first: comparing o2 to o1 reverses InsertTime order, and ties put the
                // larger InsertMemberID first, so items at 12:01 and 12:00 sort as 12:01, then
                // 12:00.
                int compare = o2.InsertTime.compareTo(o1.InsertTime);
                if (compare == 0) {
                    compare = Long.valueOf(o2.InsertMemberID).compareTo(Long.valueOf(o1.InsertMemberID));
                }
                return compare;
            }
        });

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A positive direction checks for content further down; once the list cannot
                // scroll further down after a scroll state change, a GameviewActivity host is
                // asked for more timeline items.
                if (!recyclerView.canScrollVertically(3)) {
                    if (mContext instanceof GameviewActivity) {
                        ((GameviewActivity)mContext).loadMoreTimelineItems();
                    }
                }
            }
        });

        mRecycleView.setAdapter(adapter);
    }

    public void collapseAndClearFocus() {
        if (commentField.hasFocus()) {
            commentField.clearFocus();
        }
    }

    /**
     * User-initiated path: tells the listener first and then updates this view; does nothing while
     * no listener is set.
     */
    private void enterFullscreen() {
        if (mListener == null) {
            return;
        }
        mListener.onEnterFullscreenClicked();
        onEnterFullscreen();
    }

    /**
     * Public so the host can sync this view when fullscreen is entered another way. mIsFullscreen
     * is set before showHideOverlay because that method shows the panel only in fullscreen.
     */
    public void onEnterFullscreen() {
        mIsFullscreen = true;
        showHideOverlay(true);
        toggleOverlayBtn.setVisibility(VISIBLE);
        exitFullscreenBtn.setVisibility(VISIBLE);
        if (!mIsLiveStream) {
            forwardBackwardWrapper.setVisibility(VISIBLE);
        }
        enterFullscreenBtn.setVisibility(GONE);
        // After updating the controls, refills the chat from the activity's whole timeline,
        // keeping only type 4 and type 1 blurbs, the two that bindView handles as chat posts and
        // events.
        if (adapter == null) {
            return;
        }
        if (mContext instanceof GameviewActivity) {
            List<LiveTimelineRow> allTimeLineItems = ((GameviewActivity)mContext).getAllTimeLineItems();
            if (allTimeLineItems == null) {
                return;
            }
            List<TimelineItemBlurbType> timeLineItems = new LinkedList<>();
            for (LiveTimelineRow row : allTimeLineItems) {
                if (row.getItem() instanceof TimelineItemBlurbType4 ||
                        row.getItem() instanceof TimelineItemBlurbType1) {
                    timeLineItems.add(row.getItem());
                }
            }
            adapter.setItems(timeLineItems);
        }
    }

    /**
     * Host callbacks; most user actions do nothing while this is null.
     */
    private LiveStreamOverlayListener mListener;

    public void setLiveStreamOverlayListener(LiveStreamOverlayListener listener) {
        mListener = listener;
    }

    private void exitFullscreen() {
        if (mListener == null) {
            return;
        }
        mListener.onExitFullscreenClicked();
        onExitFullscreen();
    }

    public void onExitFullscreen() {
        // mIsFullscreen is cleared first; showHideOverlay(false) then hides the side panel
        // whatever its previous state.
        mIsFullscreen = false;
        toggleOverlayBtn.setVisibility(GONE);
        showHideOverlay(false);
        exitFullscreenBtn.setVisibility(GONE);
        forwardBackwardWrapper.setVisibility(GONE);
        enterFullscreenBtn.setVisibility(VISIBLE);
    }

    private void setupListeners() {
        commentField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send appears only when the trimmed text is non-empty, so a whitespace-only
                // comment shows no send button.
                sendBtn.setVisibility(s.toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        commentField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the IME send action is consumed; returning false for any other action
                // leaves it to the default editor handling.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    handled = true;
                }
                return handled;
            }
        });

        enterFullscreenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enterFullscreen();
            }
        });

        exitFullscreenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFullscreen();
            }
        });

        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                mListener.onPlayClicked();
                // Play schedules the auto-hide after 200 ms, shorter than the 1500 ms after a skip
                // and the 3000 ms after a tap.
                autoHideControlsAfterDelay(200);
            }
        });

        pauseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                mListener.onPauseClicked();
            }
        });
        back10Btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The auto-hide timer restarts before the listener seeks 10000 ms back, so the
                    // controls stay up briefly after each skip.
                    autoHideControlsAfterDelay(1500);

                    mListener.goBackward(10000);
                }
            }
        });

        forward10Btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    autoHideControlsAfterDelay(1500);
                    mListener.skipForward(10000);
                }
            }
        });
        List<NotoEmojiImageView> emotions = new LinkedList<>();
        emotions.add(emotion1);
        emotions.add(emotion2);
        emotions.add(emotion3);
        emotions.add(emotion4);
        emotions.add(emotion5);
        for (int i = 0; i < emotions.size(); i++) {
            // The index is copied into a final local so each listener keeps its own value; button
            // n sends emotion number n + 1.
            final int emotionIndex = i;
            emotions.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof GameviewActivity) {
                        GameviewActivity context = (GameviewActivity) mContext;
                        emotionClick(context, emotionIndex + 1);
                    }
                }
            });
        }

        // Touch handling for the whole overlay: a tap toggles the media controls, horizontal
        // swipes show or hide the side panel, and horizontal drags slide the panel.
        setOnTouchListener(new OnSwipeTouchListener(mContext) {
            @Override
            public void onClick() {
                super.onClick();
                // A tap cancels any pending auto-hide first, so that timer cannot fire just after
                // the user toggled the controls.
                if (mHideMediaControlsHandler != null) {
                    mHideMediaControlsHandler.removeCallbacksAndMessages(null);
                    mHideMediaControlsHandler = null;
                }
                int visibility = mediaControls.getVisibility() == View.VISIBLE ?
                        View.GONE : View.VISIBLE;

                mRecycleView.stopScroll();

                // Ending the running transitions before a new 400 ms fade stops animations from
                // overlapping on repeated taps.
                TransitionManager.endTransitions((ViewGroup) mediaControls.getParent());
                TransitionManager.beginDelayedTransition(((ViewGroup) mediaControls.getParent()),
                        new Fade().setDuration(400));
                mediaControls.setVisibility(visibility);
                seekBarControls.setVisibility(visibility);
                // The chat list dims to half opacity while the controls are hidden.
                mRecycleView.setAlpha(visibility == VISIBLE ? 1 : 0.5f);

                if (visibility == View.VISIBLE) {
                    autoHideControlsAfterDelay(3000);
                }
            }

            @Override
            public void onSwipeLeft() {
                // Swipe left brings the panel in when it is hidden; showHideOverlay still keeps it
                // hidden outside fullscreen.
                if (fullscreenOverlay.getVisibility() == View.GONE) {
                    showHideOverlay(true);
                }
            }

            @Override
            public void onSwipeRight() {
                if (fullscreenOverlay.getVisibility() == View.VISIBLE) {
                    showHideOverlay(false);
                }
            }

            @Override
            public void onScrollingStopped() {
                super.onScrollingStopped();
                if (fullscreenOverlay.getVisibility() == VISIBLE) {
                    // When the drag ends, the panel snaps back to its resting place.
                    fullscreenOverlay.setTranslationX(0);
                }
            }

            @Override
            public void onScrollX(float distanceX) {
                super.onScrollX(distanceX);
                if (fullscreenOverlay.getVisibility() == VISIBLE) {
                    // Subtracts distanceX and clamps at 0, so the panel only moves right of its
                    // resting place; from translation 0, distanceX -30 gives 30, while distanceX
                    // 30 gives -30, clamped to 0.
                    float translationX = fullscreenOverlay.getTranslationX() - distanceX;
                    fullscreenOverlay.setTranslationX(translationX < 0 ? 0 : translationX);
                }
            }
        });

        toggleOverlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideOverlay(!mShouldShowOverlay);
            }
        });
    }

    /**
     * Keeps one auto-hide pending: earlier callbacks are removed and a fresh Handler replaces the
     * old one. If the user is dragging the replay seek bar when it fires, it reschedules with the
     * same delay instead of hiding, for example every 1500 ms until the drag ends.
     */
    private void autoHideControlsAfterDelay(final int delay) {
        if (mHideMediaControlsHandler != null) {
            mHideMediaControlsHandler.removeCallbacksAndMessages(null);
        }
        mHideMediaControlsRunnable = new Runnable() {
            @Override
            public void run() {
                if (seekBarReplay.isUserMoving()) {
                    autoHideControlsAfterDelay(delay);
                }
                else {
                    TransitionManager.endTransitions((ViewGroup) mediaControls.getParent());
                    TransitionManager.beginDelayedTransition(((ViewGroup) mediaControls.getParent()),
                            new Fade().setDuration(400));
                    mediaControls.setVisibility(View.GONE);
                    seekBarControls.setVisibility(GONE);
                    mRecycleView.setAlpha(0.5f);
                }
            }
        };
        mHideMediaControlsHandler = new Handler();
        mHideMediaControlsHandler.postDelayed(mHideMediaControlsRunnable, delay);
    }

    /**
     * Each player state update also re-checks emotion replay; on a loaded replay, a call with
     * shouldClearAll false cancels the pending emotion until a later call passes true.
     */
    public void setPlaying(boolean shouldClearAll, boolean playWhenReady, boolean isBuffering) {
        invalidateEmotionReplay(shouldClearAll);
        // Pause shows only when playback is requested and not buffering; play shows in every other
        // case, including while buffering.
        if (playWhenReady && !isBuffering) {
            pauseBtn.setVisibility(VISIBLE);
            playBtn.setVisibility(GONE);
        }
        else {
            playBtn.setVisibility(VISIBLE);
            pauseBtn.setVisibility(GONE);
        }
    }

    /**
     * Shows the emotion locally, sends it through the activity, then asks SpamHelper for a
     * cooldown; a positive result disables the emotion buttons for that many milliseconds.
     */
    private void emotionClick(GameviewActivity context, final int emotionNumber) {
        postOwnEmotion(emotionNumber);
        context.postEmotion(emotionNumber);
        long millis = SpamHelper.getInstance().checkEmotionSpam();
        if (millis > 0) {
            disableForNrOfMillis(millis);
        }
    }

    /**
     * Ignores zero or negative input and replaces any running countdown. Each tick hides the
     * buttons and shows the whole seconds left, and onFinish brings the buttons back.
     */
    public void disableForNrOfMillis(long millis) {
        if (millis <= 0) {
            return;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // The instanceof check also returns false for a null parent, so the transition is skipped
        // when the wrapper has none.
        if (mEmotionsBtnWrapper.getParent() instanceof ViewGroup) {
            TransitionManager.endTransitions((ViewGroup)mEmotionsBtnWrapper.getParent());
            TransitionManager.beginDelayedTransition((ViewGroup)mEmotionsBtnWrapper.getParent());
        }
        mCountDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 2300 ms left shows 3 and exactly 1000 ms shows 1.
                double ceil = millisUntilFinished / 1000.0;
                mSpamText.setText(String.valueOf((int)Math.ceil(ceil)));
                mSpamText.setVisibility(VISIBLE);
                mEmotionsBtnWrapper.setVisibility(GONE);
            }

            @Override
            public void onFinish() {

                if (mEmotionsBtnWrapper.getParent() instanceof ViewGroup) {
                    TransitionManager.endTransitions((ViewGroup) mEmotionsBtnWrapper.getParent());
                    TransitionManager.beginDelayedTransition((ViewGroup) mEmotionsBtnWrapper.getParent());
                }
                mSpamText.setVisibility(GONE);
                mEmotionsBtnWrapper.setVisibility(VISIBLE);
            }
        }.start();
    }

    /**
     * Posts the trimmed text, clears the field, which also hides send through the TextWatcher, and
     * drops focus.
     */
    private void sendMessage() {
        postComment(commentField.getText().toString().trim());
        commentField.setText("");
        collapseAndClearFocus();
    }

    private void showHideOverlay(boolean showOverlay) {
        // The panel shows only when requested and in fullscreen, so showHideOverlay(true) outside
        // fullscreen hides it; a 300 ms slide from the right animates either change.
        mShouldShowOverlay = showOverlay && mIsFullscreen;

        TransitionManager.beginDelayedTransition(((ViewGroup) fullscreenOverlay.getParent()),
                new Slide(Gravity.RIGHT).setDuration(300));

        if (mShouldShowOverlay) {
            // Resets any drag offset so a partly dragged panel reappears at its resting place.
            fullscreenOverlay.setTranslationX(0);
            fullscreenOverlay.setVisibility(VISIBLE);
            showOverlayIcon.setVisibility(GONE);
            hideOverlayIcon.setVisibility(VISIBLE);
            fullscreenOverlay.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        } else {
            showOverlayIcon.setVisibility(VISIBLE);
            hideOverlayIcon.setVisibility(GONE);
            fullscreenOverlay.setVisibility(GONE);
        }
    }

    /**
     * Works only under a GameviewActivity: records a discussion event labeled Live stream and
     * uploads the comment.
     */
    private void postComment(String comment) {
        if (mContext instanceof GameviewActivity) {
            GameviewActivity context = (GameviewActivity) mContext;
            context.getTracker().gameDiscussionPosted("Live stream");
            context.uploadComment(comment);
        }
    }

    public void setViewersCount(long viewersCount) {
        // Skips when the shown text already equals the new count, so the icon animation plays only
        // on a real change.
        if (viewersText.getText().equals(String.valueOf(viewersCount))) {
            return;
        }
        viewersText.setText(String.valueOf(viewersCount));
        getAnimationsHelper().doSocialIconAnimation(viewsIcon);
    }

    /**
     * Ignores null or empty input. Keeps only type 4 and type 1 blurbs, adds them, and scrolls to
     * the top only when the list was already at the top, so a reader of older items is not pulled
     * away.
     */
    public void updateTimelineBlurbs(List<TimelineItemBlurbType> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        if (adapter == null) {
            return;
        }
        List<TimelineItemBlurbType> blurbsToAdd = new LinkedList<>();
        for (TimelineItemBlurbType item : items) {
            if (item instanceof TimelineItemBlurbType4 ||
                    item instanceof TimelineItemBlurbType1) {
               blurbsToAdd.add(item);
            }
        }
        boolean shouldScrollToTop = false;
        if (mRecycleView != null) {
            // canScrollVertically(-1) is true when there is content above, so shouldScrollToTop
            // holds only when the list is already at the top.
            boolean atTop = mRecycleView.canScrollVertically(-1);
            shouldScrollToTop = !atTop;
        }
        adapter.add(blurbsToAdd);
        if (shouldScrollToTop) {
            mRecycleView.smoothScrollToPosition(0);
        }
    }

    /**
     * Acts as its own view provider and click listener; the view type is the item's timeline type
     * ID, or -1 for period start and end events.
     */
    private class ChatRecycleAdapter extends GenericAnimatedRecycleAdaper
    implements GenericAnimatedRecycleAdaper.OnViewHolderClick ,
            GenericAnimatedRecycleAdaper.ViewProvider<TimelineItemBlurbType>
    {

        public ChatRecycleAdapter(Context context, Class<?> classT,Comparator<?> comparator) {
            super(context, classT, comparator);
            setViewProvider(this);
            setClickListener(this);
        }

        @Override
        public void onRecycleItemClick(View view, int position) {

        }

        @Override
        public int getItemViewType(int position) {
            TimelineItemBlurbType item = (TimelineItemBlurbType) getItem(position);
            int viewType = (int) item.LiveTimelineItemTypeID;
            // -1 marks period start/end events, which use their own blurb
            if (LiveTimelineItemType.EREvent == LiveTimelineItemType.GetValue(viewType)) {
                // Items whose type is EREvent are cast to TimelineItemBlurbType1 to read their
                // period flags.
                TimelineItemBlurbType1 item1 = (TimelineItemBlurbType1)item;
                if (item1.EREventInfo.IsPeriodEnd || item1.EREventInfo.IsPeriodStart) {
                    return -1;
                }
            }

            return (int) item.LiveTimelineItemTypeID;
        }

        @Override
        public View createView(Context context, ViewGroup parent, int viewType) {
            // Maps -1 back to the period blurb, so bindView's cast to LiveStreamEREventPeriodBlurb
            // matches the view built here.
            if (-1 == viewType) {
                return new LiveStreamEREventPeriodBlurb(context);
            }
            LiveTimelineItemType type = LiveTimelineItemType.GetValue(viewType);
            switch (type) {
                case EREvent:
                    return new LiveStreamEREventBlurb(context);
                case DiscussionPost:
                    return new LiveStreamChatBlurb(context);
                // Types other than EREvent and DiscussionPost get an EmptyView, and bindView
                // leaves them unbound.
                default:
                    return new EmptyView(context);
            }

        }

        @Override
        public void bindView(TimelineItemBlurbType object, ViewHolder holder) {
            // Null items are skipped; each cast below must match the view createView built for the
            // same view type.
            if (object == null) {
                return;
            }
            LiveTimelineItemType type = LiveTimelineItemType.GetValue((int) object.LiveTimelineItemTypeID);
            switch (type) {
                case DiscussionPost:
                     ((LiveStreamChatBlurb)holder.getView())
                            .bindView((TimelineItemBlurbType4)object, getImageLoader());
                    break;
                case EREvent:
                    TimelineItemBlurbType1 object1 = (TimelineItemBlurbType1)object;
                    // Uses the same period test as getItemViewType, so the period blurb cast lines
                    // up with the view created for type -1.
                    if (object1.EREventInfo.IsPeriodStart || object1.EREventInfo.IsPeriodEnd) {
                        ((LiveStreamEREventPeriodBlurb)holder.getView()).bindView(object1, getImageLoader());
                    }
                    else {
                        ((LiveStreamEREventBlurb)holder.getView()).bindView(object1, getImageLoader());
                    }
                    break;
            }
        }
    }

    /**
     * Callbacks to the player host; getSeekPositionDateTime gives the Date of the current playback
     * position, which is compared with emotion InsertTime values to time the replay.
     */
    public interface LiveStreamOverlayListener {
        void onEnterFullscreenClicked();

        void onExitFullscreenClicked();

        void onPlayClicked();

        void onPauseClicked();

        /**
         * The skip buttons pass 10000 milliseconds to these two calls.
         */
        void goBackward(long millis);

        void skipForward(long millis);

        Date getSeekPositionDateTime();
    }
}
