/*
 * A card that shows either a muted, looping ExoPlayer video or a still picture, with two text
 * lines and a close button. Player lifetime follows both the window and the host activity.
 * Detaching and ON_PAUSE pause playback, and ON_STOP releases the player. Attaching and ON_RESUME
 * go through resumePlayer, which rebuilds the player from the saved source when it was released.
 * mIsAttachedToWindow and mHasAddedObserver together decide when the view registers with, or
 * unregisters from, the activity lifecycle.
 */
package com.zenberel.android.ui.widget;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ImageLoadingHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.MediaPlayerHelper;
import com.zenberel.android.viewmodels.PictureInfo;

public class VideoCardView extends RelativeLayout implements LifecycleObserver {

    private Context mContext;
    private TextView mTextView1;
    private TextView mTextView2;
    private ImageView mImage;
    private View mRootView;
    private View mCloseBtn;

    private SimpleExoPlayerView mVideoView;
    /**
     * Null when no video is set, after setPictureSrc, or after onStop; setVideoSrc releases any
     * existing player before creating a new one, so at most one is held.
     */
    private SimpleExoPlayer videoPlayer;

    /**
     * Last video URI string, cleared by setPictureSrc; resumePlayer rebuilds playback from it
     * after a release.
     */
    private String mSrc;
    /**
     * Set when onStop releases the player and cleared by setVideoSrc.
     */
    private boolean mStopped;
    private boolean mHasAddedObserver;
    /**
     * Gates resumePlayer and decides whether onStop unregisters the lifecycle observer.
     */
    private boolean mIsAttachedToWindow;

    public VideoCardView(Context context) {
        this(context, null);
    }

    public VideoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCardView(Context context,
                      AttributeSet attrs,
                      int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Only a ZenberelBaseActivity context gets lifecycle callbacks. mHasAddedObserver keeps
        // onAttachedToWindow from registering this view a second time.
        if (mContext instanceof ZenberelBaseActivity && !mHasAddedObserver) {
            mHasAddedObserver = true;
            ((ZenberelBaseActivity) mContext).getLifecycle().addObserver(this);
        }

        // The layout is inflated into this view; with a null inflater the lookups below return
        // null.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.video_card_view, this);
        }

        mRootView = findViewById(R.id.rootView);
        mTextView1 = (TextView) findViewById(R.id.text1);
        mTextView2 = (TextView) findViewById(R.id.text2);
        mVideoView = (SimpleExoPlayerView) findViewById(R.id.video_view);
        mImage = (ImageView) findViewById(R.id.image);

        mCloseBtn = findViewById(R.id.closeBtn);
    }

    public void setCloseListener(OnClickListener listener) {
        mCloseBtn.setOnClickListener(listener);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * The width is the display width times percentage, minus 12dp on each side only when both
     * flags are set. For example, 1080px at 0.8 gives 864, and at a density where 12dp is 36px the
     * result is 864 - 72 = 792.
     */
    public void setWidthPercentage(Context context, double percentage, boolean hasPadding, boolean hasMargin) {
        int paddingPx = (int) AndroidHelper.convertDpToPixel(12, context);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The cast truncates, so a fractional width is rounded down.
        int width = (int) (display.getWidth() * percentage);

        // Subtract the padding on both sides
        if (hasMargin && hasPadding) {
            width -= (2*paddingPx);
        }

        // A positive width means an explicit size, so the existing params are edited in place.
        // Null params or MATCH_PARENT and WRAP_CONTENT, which are negative, are replaced with new
        // params of this width and WRAP_CONTENT height.
        if (getLayoutParams() != null && getLayoutParams().width > 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = width;
            setLayoutParams(params);
            postInvalidate();
        } else {
            setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Builds a fresh track selector and load control on every call. It shows the player surface
     * instead of the image and starts muted playback with no controls, looping all, as soon as it
     * is ready.
     */
    public void setVideoSrc(String src) {
        mVideoView.setVisibility(VISIBLE);
        mImage.setVisibility(GONE);
        mSrc = src;
        MediaSource mediaSource = MediaPlayerHelper.buildMediaSource(Uri.parse(src), mContext);
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();

        // Releases the previous player first so its decoders are freed before the replacement is
        // created.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoPlayer = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector, loadControl);
        mVideoView.setUseController(false);
        mVideoView.setPlayer(videoPlayer);
        videoPlayer.setVolume(0.f);
        videoPlayer.prepare(mediaSource);
        mVideoView.requestFocus();
        videoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        videoPlayer.setPlayWhenReady(true);
        mStopped = false;
    }

    /**
     * Clears mSrc and releases the player so neither resumePlayer nor a lifecycle event restarts
     * the video behind the picture; the image is loaded at w1600.
     */
    public void setPictureSrc(PictureInfo pictureInfo, ImageLoadingHelper imageLoadingHelper) {
        mImage.setVisibility(VISIBLE);
        mVideoView.setVisibility(GONE);
        mSrc = null;
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        imageLoadingHelper.loadImageIntoView(mImage, pictureInfo, MediaHelper.ImageURL.w1600);
    }

    public void setText(String v1, String v2) {
        mTextView1.setText(v1);
        mTextView2.setText(v2);
    }

    /**
     * Only pauses and keeps the player, so reattaching resumes from the same position through
     * resumePlayer.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttachedToWindow = false;
        if (videoPlayer != null) {
            videoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedToWindow = true;
        if (mContext instanceof ZenberelBaseActivity && !mHasAddedObserver) {
            mHasAddedObserver = true;
            ((ZenberelBaseActivity) mContext).getLifecycle().addObserver(this);
        }
        resumePlayer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resumePlayer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (videoPlayer != null) {
            videoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Releases the player, so the next resume rebuilds it from mSrc. The observer is removed only
     * when the view is detached; an attached view stays registered so ON_RESUME can restart it,
     * and clearing the flag lets a later attach register again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (videoPlayer != null) {
            mStopped = true;
            videoPlayer.release();
            videoPlayer = null;
        }
        if (!mIsAttachedToWindow && mContext instanceof ZenberelBaseActivity) {
            mHasAddedObserver = false;
            ((ZenberelBaseActivity) mContext).getLifecycle().removeObserver(this);
        }
    }

    /**
     * Does nothing while detached. Otherwise it resumes an existing player, or rebuilds one from
     * mSrc when the player was released; with neither a player nor a source it does nothing.
     */
    private void resumePlayer() {
        if (!mIsAttachedToWindow) {
            return;
        }
        if (videoPlayer != null && !mStopped) {
            videoPlayer.setPlayWhenReady(true);
        } else if (mSrc != null) {
            setVideoSrc(mSrc);
        }
    }
}
