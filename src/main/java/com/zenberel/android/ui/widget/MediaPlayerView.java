/*
 * Plays one video or livestream through an ExoPlayer in a layout that also holds a
 * LivestreamWatchOverlay. It moves the player between its inline holder and a fullscreen dialog,
 * and hands playback to a cast device when one is connected. The constructor inflates the views
 * and wires the overlay and button callbacks; setupVideo must then run to create the player before
 * fullscreen or playback calls that use it. User actions go from the overlay and fullscreen button
 * into setPlayWhenReady, seeks and the fullscreen methods. Player state events flow back to the
 * overlay, the progress spinner and the MediaplayerEventListener, with mExoPlayerFullscreen and
 * mIsPlaying shared between these paths.
 */
package com.zenberel.android.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.MediaRouteButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.models.ChromeCastVideoItem;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.utils.ChromeCastManager;
import com.zenberel.android.utils.MediaPlayerHelper;
import com.zenberel.android.viewmodels.LiveStreamItem;
import com.zenberel.android.viewmodels.SocialEntityEmotionPostedResponse;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;

import com.zenberel.android.R;

import java.util.Date;
import java.util.List;

public class MediaPlayerView extends RelativeLayout {
    /**
     * Context the view was created with. It is cast to Activity for orientation changes and
     * casting, so the view must be hosted in an Activity.
     */
    private final Context mCtx;

    private LivestreamWatchOverlay mStreamWatchOverlay;
    private FrameLayout mPlayerWrapper;
    private SimpleExoPlayerView mExoPlayerView;
    private ProgressBar mProgress;
    private ImageView mFullScreenIcon;
    private ChromeCastVideoItem mChromeCastItem;
    private LiveStreamSeekBar mSeekBar;
    private ChromeCastManager mChromeCastManager;
    private MediaRouteButton mCastingBtn;
    private MediaRouteButton mCastingBtn2;
    private FrameLayout mFullScreenButton;
    /**
     * True while mPlayerWrapper sits in mFullScreenDialog rather than in media_player_holder;
     * emotions are shown only while it is set.
     */
    private boolean mExoPlayerFullscreen = false;
    private AnimationHelper mAnimationHelper;
    private SimpleExoPlayer mVideoPlayer;
    private boolean mIsLiveStream;
    private Date mStartDate;
    private Dialog mFullScreenDialog;
    /**
     * Last playWhenReady value seen by the state listener, used so that onPlay and onPause fire
     * only when the value changes.
     */
    private boolean mIsPlaying = false;
    /**
     * Kept so that onPlayerError can prepare the player again with the same source.
     */
    private MediaSource mMediaSource;

    private MediaplayerEventListener mMediaPlayerEventListener;
    private View mControlWrapper;
    private View mPlayPauseWrapper;
    /**
     * Same object as this view, because inflating with this as the root returns the root.
     */
    private View mRootView;
    private boolean mShouldShowViewsOnFullScreen = false;

    // playback events of the media player
    public interface MediaplayerEventListener {
        void onPlay();
        void onPause();
        void onBuffering();
        void onEnd();
    }

    // on cast connect, hand the playing video over to the cast device and pause it locally
    private final ChromeCastManager.CastingCallback mCastingCallback = new ChromeCastManager.CastingCallback() {
        @Override
        public void onConnect() {
            if (isPlaying() && mChromeCastManager != null) {
                mChromeCastManager.loadRemoteMedia((Activity) mCtx, mVideoPlayer.getCurrentPosition(), true, mChromeCastItem);
                setPlayWhenReady(false);
            }
        }

        @Override
        public void onDisconect() {

        }
    };

    /**
     * mCtx is assigned before initViews because view setup reads it. The fullscreen dialog is
     * created once here and reused for every fullscreen entry.
     */
    public MediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimationHelper = new AnimationHelper(context);
        mCtx = context;

        initViews();
        initFullscreenDialog();
    }

    // true if the player is set to play when ready
    public boolean isPlaying() {
        if (mVideoPlayer == null)
            return false;

        return mVideoPlayer.getPlayWhenReady();
    }

    // true if playing, not buffering and not ended
    public boolean isPlayingAndNotBuffering() {
        if (mVideoPlayer == null)
            return false;

        return mVideoPlayer.getPlayWhenReady() && mVideoPlayer.getPlaybackState() != Player.STATE_BUFFERING && mVideoPlayer.getPlaybackState() != Player.STATE_ENDED;
    }

    public void updateTimeLineBlurbsOverlay(List<TimelineItemBlurbType> blurbsList) {
        if (mStreamWatchOverlay != null)
            mStreamWatchOverlay.updateTimelineBlurbs(blurbsList);
    }

    /**
     * Emotions that arrive while the player is inline are dropped, not queued for later.
     */
    public void showEmotion(SocialEntityEmotionPostedResponse postedResponse) {
        if (mStreamWatchOverlay == null || !mExoPlayerFullscreen)
            return;

        mStreamWatchOverlay.enqueueEmotion(postedResponse);
    }

    public boolean isFullscreen() {
        return mExoPlayerFullscreen;
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.media_player_view, this);
        mExoPlayerView = (SimpleExoPlayerView) mRootView.findViewById(R.id.exo_player_view);
        mControlWrapper = mRootView.findViewById(R.id.control_wrapper);
        mPlayPauseWrapper = mRootView.findViewById(R.id.play_pause_wrapper);
        mStreamWatchOverlay = (LivestreamWatchOverlay) mRootView.findViewById(R.id.stream_watch_overlay);

        // The overlay's own buttons pass true to the fullscreen methods, so the overlay is not
        // notified about a change it started itself; the player's fullscreen button passes false
        // instead.
        mStreamWatchOverlay.setLiveStreamOverlayListener(new LivestreamWatchOverlay.LiveStreamOverlayListener() {
            @Override
            public void onEnterFullscreenClicked() {
                openFullscreenDialog(true);
            }

            @Override
            public void onExitFullscreenClicked() {
                exitFullScreen(true);
            }

            @Override
            public void onPlayClicked() {
                setPlayWhenReady(true);
            }

            @Override
            public void onPauseClicked() {
                setPlayWhenReady(false);
            }

            // Converts the playback position into wall-clock time. It uses the live window's start
            // plus the position when the stream reports one, otherwise mStartDate plus the
            // position; for example, a start of 10:00:00 and a position of 90000 ms give 10:01:30.
            // With no player, an empty timeline or neither start time, it falls back to the
            // current time.
            @Override
            public Date getSeekPositionDateTime() {
                if (mVideoPlayer == null) return new Date();

                Timeline timeline = mVideoPlayer.getCurrentTimeline();
                Timeline.Window window = new Timeline.Window();
                if (!timeline.isEmpty()) {
                    long windowStartTimeMs = timeline.getWindow(0, window).windowStartTimeMs;

                    if (windowStartTimeMs != C.TIME_UNSET) {
                        return new Date(windowStartTimeMs + mVideoPlayer.getCurrentPosition());
                    } else if (mStartDate != null) {
                        return new Date(mStartDate.getTime() + mVideoPlayer.getCurrentPosition());
                    }
                }

                return new Date();
            }

            @Override
            public void goBackward(long backwardDuration) {
                if (mVideoPlayer == null) return;

                long newPosition = mVideoPlayer.getCurrentPosition() - backwardDuration;
                // Clamps at the start: a position of 4000 ms moved back by 10000 ms would be -6000
                // and becomes 0.
                newPosition = newPosition >= 0 ? newPosition : 0;
                mVideoPlayer.seekTo(newPosition);
            }

            @Override
            public void skipForward(long forwardDuration) {
                if (mVideoPlayer == null) return;

                long newPosition = mVideoPlayer.getCurrentPosition() + forwardDuration;
                // Clamps at the end only when the duration is known. At 55000 ms plus 10000 ms
                // with a 60000 ms duration, it seeks to 60000; when the duration is unset, it
                // seeks to the unclamped sum.
                newPosition = mVideoPlayer.getDuration() != C.TIME_UNSET && newPosition > mVideoPlayer.getDuration() ? mVideoPlayer.getDuration() : newPosition;
                mVideoPlayer.seekTo(newPosition);
            }
        });

        // The built-in ExoPlayer controller hides one second after it was last shown or used.
        mExoPlayerView.setControllerShowTimeoutMs(1000);
        mPlayerWrapper = (FrameLayout) mRootView.findViewById(R.id.media_player_wrapper);
        // Looked up on this view, which holds the same hierarchy as mRootView.
        mProgress = (ProgressBar) findViewById(R.id.progressBar);

        PlaybackControlView playbackControlView = (PlaybackControlView) mExoPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = (ImageView) mRootView.findViewById(R.id.exo_fullscreen_icon);
        mCastingBtn = (MediaRouteButton) mRootView.findViewById(R.id.exo_casting_btn);
        mCastingBtn2 = (MediaRouteButton) mRootView.findViewById(R.id.casting_btn_2);
        mFullScreenButton = (FrameLayout) mRootView.findViewById(R.id.exo_fullscreen_button);
        mSeekBar = (LiveStreamSeekBar) mRootView.findViewById(R.id.seekbar_replay);

        mFullScreenButton.setVisibility(VISIBLE);
        // Toggles on the shared fullscreen flag and passes false, so the overlay is told to switch
        // its own fullscreen layout.
        mFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mExoPlayerFullscreen)
                    openFullscreenDialog(false);
                else
                    exitFullScreen(false);
            }
        });
    }

    public void setViewersCount(long viewersCount) {
        if (mStreamWatchOverlay == null) return;

        mStreamWatchOverlay.setViewersCount(viewersCount);
    }

    public void setMediaplayerEventListener(MediaplayerEventListener listener) {
        mMediaPlayerEventListener = listener;
    }

    /**
     * Requires a non-null chromeCastManager and an Activity context, since both cast buttons are
     * set up through it before the player exists. The stream's StartTime becomes the fallback
     * origin for seek position times.
     */
    public void setupVideo(LiveStreamItem liveStreamItem, boolean isLiveStream, ChromeCastManager chromeCastManager, DataManager dataManager){
        mStartDate = liveStreamItem.StartTime;
        mChromeCastManager = chromeCastManager;
        mChromeCastManager.setupCastBtn((Activity) mCtx, mCastingBtn);
        mChromeCastManager.setupCastBtn((Activity) mCtx, mCastingBtn2);
        mChromeCastManager.setCallback(mCastingCallback);

        mChromeCastItem = new ChromeCastVideoItem(liveStreamItem);

        setupVideo(liveStreamItem.PlayPage, isLiveStream, dataManager, liveStreamItem.LiveStreamID);
    }

    //region ExoPlayer
    private void setupVideo(String videoUrl, boolean isLiveStream, DataManager dataManager, long liveStreamID) {
        // Each call builds a new player, with adaptive track selection driven by measured
        // bandwidth and the application context rather than mCtx.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelection = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelection);
        mVideoPlayer = ExoPlayerFactory.newSimpleInstance(getContext().getApplicationContext(), trackSelector, new DefaultLoadControl());

        mIsLiveStream = isLiveStream;

        // The control wrapper and the play/pause wrapper are hidden and the overlay is shown in
        // both branches. Only a replay gets the seek bar, tied to this player and URL, while a
        // live stream hides it.
        mControlWrapper.setVisibility(GONE);
        if (!isLiveStream) {
            mSeekBar.setVisibility(VISIBLE);
            mSeekBar.setupSeekbar(mVideoPlayer, videoUrl);

            mStreamWatchOverlay.setVisibility(VISIBLE);
            mExoPlayerView.hideController();

            mPlayPauseWrapper.setVisibility(GONE);

        } else {
            mSeekBar.setVisibility(GONE);
            mPlayPauseWrapper.setVisibility(GONE);
            mStreamWatchOverlay.setVisibility(VISIBLE);
            mExoPlayerView.hideController();
        }

        if (mStreamWatchOverlay != null) {
            mStreamWatchOverlay.setIsLiveStream(isLiveStream, dataManager, liveStreamID);
        }

        // Without a URL the method stops after a toast. The player exists but has no source and no
        // listener and is never prepared, so it stays idle and no state callbacks reach the
        // overlay.
        if (videoUrl == null || TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(mCtx, R.string.no_video_url, Toast.LENGTH_LONG).show();
            return;
        }

        mMediaSource =  MediaPlayerHelper.buildMediaSource(Uri.parse(videoUrl), getContext().getApplicationContext());

        // The listener is added before prepare so the loading transitions are reported, and
        // playWhenReady is false so the video loads without starting until setPlayWhenReady(true).
        mExoPlayerView.setPlayer(mVideoPlayer);
        mVideoPlayer.addListener(mExoEventListener);
        mVideoPlayer.prepare(mMediaSource);
        mExoPlayerView.requestFocus();
        mVideoPlayer.setPlayWhenReady(false);
    }

    private void initFullscreenDialog() {
        // Pressing back in fullscreen first moves the player back inline and resets the
        // orientation, then lets the dialog handle the press.
        mFullScreenDialog = new Dialog(mCtx, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                exitFullScreen(false);
                super.onBackPressed();
            }
        };
    }

    public void setPlayWhenReady(boolean shouldPlay) {
        if (mVideoPlayer != null) {
            // A finished video is rewound before the new value applies, so pressing play after the
            // end restarts it: with a 60000 ms duration and position 60000, it seeks to 0 first.
            // Pausing at the end rewinds as well, and the method does nothing before setupVideo.
            if (mVideoPlayer.getDuration() != C.TIME_UNSET && mVideoPlayer.getCurrentPosition() >= mVideoPlayer.getDuration())
                mVideoPlayer.seekTo(0);

            mVideoPlayer.setPlayWhenReady(shouldPlay);
        }
    }

    public void exitFullScreen(boolean exitWatchOverlay) {
        // Does nothing unless the player is fullscreen. The wrapper must be removed from the
        // dialog before it is added to media_player_holder, because a view that has a parent
        // cannot be added again. exitWatchOverlay true means the overlay asked for the exit, so it
        // is not called back.
        if (mExoPlayerFullscreen) {
            ((Activity) mCtx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            ((ViewGroup) mPlayerWrapper.getParent()).removeView(mPlayerWrapper);
            ((FrameLayout) findViewById(R.id.media_player_holder)).addView(mPlayerWrapper);

            mExoPlayerFullscreen = false;
            mFullScreenDialog.dismiss();
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(mCtx, R.drawable.ic_fullscreen_open));

            if (mStreamWatchOverlay != null && !exitWatchOverlay)
                mStreamWatchOverlay.onExitFullscreen();
        }
    }

    private void openFullscreenDialog(boolean openedFromWatchOverlay) {
        // This overload always requests landscape.
        openFullscreenDialog(openedFromWatchOverlay, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Lets callers choose the orientation. It moves the wrapper into the dialog the same way
     * exitFullScreen moves it back, and it sets the flag before showing the dialog. It needs
     * setupVideo to have run, because recheckPlayerState reads the player.
     */
    public void openFullscreenDialog(boolean openedFromWatchOverlay, int orientation) {
        ((Activity) mCtx).setRequestedOrientation(orientation);

        ((ViewGroup) mPlayerWrapper.getParent()).removeView(mPlayerWrapper);
        mFullScreenDialog.addContentView(mPlayerWrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(mCtx, R.drawable.ic_fullscreen_close));

        mExoPlayerFullscreen = true;

        if (mStreamWatchOverlay != null && !openedFromWatchOverlay)
            mStreamWatchOverlay.onEnterFullscreen();

        mFullScreenDialog.show();

        // Moving the wrapper does not change the player state, so the spinner is set from the
        // current state here instead of waiting for the next state event.
        recheckPlayerState();
    }

    private void recheckPlayerState() {
        // Idle and buffering show the spinner, while ready and ended hide it; this matches the
        // state listener, except that idle there leaves the spinner unchanged.
        switch (mVideoPlayer.getPlaybackState()) {
            case Player.STATE_IDLE : {
                mProgress.setVisibility(ProgressBar.VISIBLE);
                break;
            }

            case Player.STATE_BUFFERING : {
                mProgress.setVisibility(ProgressBar.VISIBLE);
                break;
            }

            case Player.STATE_READY :
            case Player.STATE_ENDED : {
                mProgress.setVisibility(ProgressBar.GONE);
                break;
            }
        }
    }

    public void setNoVideoImage(Bitmap bitmap) {
        mExoPlayerView.setDefaultArtwork(bitmap);
    }

    /**
     * Pauses through setPlayWhenReady first, so the state listener reports the pause before the
     * player stops.
     */
    public void stopVideo() {
        if (mVideoPlayer == null) return;

        setPlayWhenReady(false);
        mVideoPlayer.stop();
    }

    /**
     * Frees the player; it cannot be prepared or played again, so another setupVideo is needed
     * before playing.
     */
    public void release() {
        if (mVideoPlayer == null) return;

        mVideoPlayer.release();
    }

    private Player.EventListener mExoEventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            Timeline curTimeLine = mVideoPlayer.getCurrentTimeline();
            Timeline.Window window = new Timeline.Window();
            if (!curTimeLine.isEmpty()) {
                long windowStartTimeMs = curTimeLine.getWindow(0, window).windowStartTimeMs;
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroup, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        // Detects changes in playWhenReady: a change from false to true fires onPlay, from true to
        // false fires onPause, and repeated values fire nothing. onPlay and onPause are called
        // without a null check, so a MediaplayerEventListener must be set before playback is
        // toggled.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (mStreamWatchOverlay != null) {
                mStreamWatchOverlay.setPlaying(isPlayingAndNotBuffering(), playWhenReady, playbackState == Player.STATE_ENDED);
            }

            if (playWhenReady) {
                if (!mIsPlaying) {
                    // A live stream jumps to its default position at every play start rather than
                    // resuming where it paused.
                    if (mIsLiveStream) {
                        // jump to latest position for live
                        mVideoPlayer.seekToDefaultPosition();
                    }

                    // With a cast session already connected, starting play sends the current
                    // position to the cast device and pauses locally, mirroring mCastingCallback
                    // for sessions that connect later.
                    if (mChromeCastManager != null && mChromeCastManager.isConnected()) {
                        mChromeCastManager.loadRemoteMedia((Activity) mCtx, mVideoPlayer.getCurrentPosition(), true, mChromeCastItem);
                        mVideoPlayer.setPlayWhenReady(false);
                    }

                    mMediaPlayerEventListener.onPlay();
                }
            } else {
                if (mIsPlaying)
                    mMediaPlayerEventListener.onPause();
            }

            // Updated after the checks above, so those checks compare against the previous value.
            mIsPlaying = playWhenReady;

            // Buffering and ended also notify the listener, and here they check it for null.
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    if (mMediaPlayerEventListener != null) mMediaPlayerEventListener.onBuffering();
                    mProgress.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_ENDED:
                    mProgress.setVisibility(View.GONE);
                    if (mMediaPlayerEventListener != null) {
                        mMediaPlayerEventListener.onEnd();
                    }
                    break;
                case Player.STATE_IDLE:
                    break;
                case Player.STATE_READY:
                    mProgress.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Any playback error prepares the same source again, so each failure starts another
            // load attempt.
            mVideoPlayer.prepare(mMediaSource);
        }

        @Override
        public void onPositionDiscontinuity() {
            // After a seek or other position jump, the overlay gets the current
            // playing-and-not-buffering flag.
            if (mStreamWatchOverlay != null)
                mStreamWatchOverlay.onPositionDiscontinuity(isPlayingAndNotBuffering());
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }
    };
    //endregion
}
