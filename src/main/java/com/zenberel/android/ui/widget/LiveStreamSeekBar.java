/*
 * A time bar for ExoPlayer playback: it shows elapsed and remaining time, moves a 0 to 100 SeekBar
 * with the playback position and seeks the player when the user lets go of the thumb. setupSeekbar
 * must be called with a player first; its listener then starts a handler loop when playWhenReady
 * is true and stops it otherwise, and each tick calls syncSeekbar, which also sets the delay to
 * the next tick. The isUserSeeking flag, set by the SeekBar listener, keeps the loop from moving
 * the thumb during a drag, while the drag itself updates the time labels and may request a preview
 * frame through a delayed handler and a background thread. A negative player duration hides the
 * whole bar.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.zenberel.android.R;
import com.zenberel.android.utils.TextFormattingHelper;

public class LiveStreamSeekBar extends RelativeLayout {

    //region Members
    private SeekBar mSeekBar;
    private TextView mTimeElapsed, mTimeRemaining;
    private ImageView mPreviewImage;
    //endregion

    //region Video Properties
    private SimpleExoPlayer mVideoPlayer;
    /**
     * Drives the periodic sync loop; it is non-null only between resumeTimer and stopTimer.
     */
    private Handler mSyncHandler;
    /**
     * Holds the pending preview request so a newer drag position can cancel it.
     */
    private Handler mPreviewShowHandler;
    //endregion

    public boolean isUserMoving(){
        // True from the start of a touch drag on the SeekBar until it is released.
        return isUserSeeking;
    }

    public LiveStreamSeekBar(Context context) {
        this(context, null);
    }

    public LiveStreamSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStreamSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //Initialize view
        init(context);
    }

    private void init(Context context) {

        //Inflate view
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must supply the seekbar, time_elapsed, time_remaining and image ids looked up
        // below.
        if (inflater != null) {
            inflater.inflate(com.zenberel.android.R.layout.item_live_stream_seekbar, this);
        }

        //Get views by id
        mSeekBar = (SeekBar) findViewById(com.zenberel.android.R.id.seekbar);
        mTimeElapsed = (TextView) findViewById(com.zenberel.android.R.id.time_elapsed);
        mTimeRemaining = (TextView) findViewById(com.zenberel.android.R.id.time_remaining);
        mPreviewImage = (ImageView) findViewById(R.id.image);

        //Set event listeners
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    //region Simple Exoplayer Callbacks
    /*
     * Functions relating to ExoPlayer
     */
    public void setupSeekbar(SimpleExoPlayer player, String videoURL) {

        mVideoPlayer = player;
        // Each received metadata object is only logged.
        player.addMetadataOutput(new MetadataRenderer.Output() {
            @Override
            public void onMetadata(Metadata metadata) {
                Log.d("LiveStreamSeekBar", metadata.toString());
            }
        });
        // Removing first keeps the listener registered once when setupSeekbar is called again with
        // the same player, so sync and timer calls are not doubled.
        player.removeListener(mEventListener);
        player.addListener(mEventListener);

        //Sync already
        syncSeekbar();
    }

    private Player.EventListener mEventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            syncSeekbar();
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Playback intent decides the timer: any state change with playWhenReady true restarts
            // the loop, and false stops it.
            if (playWhenReady) {
                resumeTimer();
            }
            else {
                stopTimer();
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity() {
            // A seek or other jump in position updates the display at once instead of waiting for
            // the next tick.
            syncSeekbar();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }
    };

    /**
     * Delay in ms until the next sync tick; recomputed by each syncSeekbar call.
     */
    private long mNextDelay = 1000;

    private void syncSeekbar() {

        if(mVideoPlayer != null){

            // A negative duration hides the bar; a zero or positive duration shows it and updates
            // labels and progress.
            if(mVideoPlayer.getDuration() < 0){
                //Live Video Type
                setVisibility(GONE);
            } else {
                //Regular video, VOD
                setVisibility(VISIBLE);

                //Positive position
                long videoPosition = mVideoPlayer.getCurrentPosition();
                if(videoPosition >= 0){
                    //Update current time text
                    mTimeElapsed.setText(TextFormattingHelper.formatVideoTime(videoPosition));
                }

                //Positive remaining time
                long remainingTime = mVideoPlayer.getDuration() - videoPosition;
                // Remaining time is shown with a leading minus sign; a negative difference leaves
                // the previous text in place.
                if(remainingTime >= 0){
                    //Update remaining time text
                    mTimeRemaining.setText("-" + TextFormattingHelper.formatVideoTime(remainingTime));
                }

                //Calculate delay
                mNextDelay = 1000 - videoPosition % 1000;

                // Set progress only when user is not seeking
                if(mVideoPlayer.getDuration() >= 0 && !isUserSeeking){
                    float position = videoPosition / (float)mVideoPlayer.getDuration();
                    int currentPosition = (int)(position * 100);
                    mSeekBar.setProgress(currentPosition);
                }
            }
        }

    }

    private void resumeTimer() {
        // Reusing the handler and clearing its queue keeps at most one self-posting runnable
        // alive, so repeated calls do not start parallel loops.
        if(mSyncHandler == null){
            mSyncHandler = new Handler();
        }
        else{
            mSyncHandler.removeCallbacksAndMessages(null);
        }

        //Runnable
        Runnable safeRunnable = new Runnable() {
            @Override
            public void run() {
                // Exceptions from a sync are swallowed and the finally block still reposts, so one
                // failed update does not end the loop; only stopTimer ends it.
                try {
                    syncSeekbar();
                }
                catch (Exception ex){
                    //Ignore
                }
                finally {
                    mSyncHandler.postDelayed(this, mNextDelay);
                }
            }
        };

        // The first tick is posted without delay, so it runs as soon as the handler's queue
        // reaches it.
        mSyncHandler.post(safeRunnable);
    }

    private void stopTimer() {
        if(mSyncHandler != null){
            mSyncHandler.removeCallbacksAndMessages(null);
            // Dropping the handler makes the next resumeTimer create a fresh one.
            mSyncHandler = null;
        }
    }
    //endregion

    //region Thumbnail
    /*
     * Functions relating to thumbnail generation
     */
    private void showPreviewAfterDelay(long delay, final long timestampInMs){

        // Each call cancels any pending preview request and schedules a new one after delay ms, so
        // during a fast drag a frame is fetched only once the thumb rests that long.
        if(mPreviewShowHandler == null){
            mPreviewShowHandler = new Handler();
        }
        else{
            mPreviewShowHandler.removeCallbacksAndMessages(null);
        }

        mPreviewShowHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getFrameAndDisplayIt(timestampInMs);
            }
        }, delay);
    }

    private void getFrameAndDisplayIt(final long timestampInMs) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Frame extraction runs off the main thread; the timestamp is in microseconds, and
                // OPTION_NEXT_SYNC takes the sync frame at or just after it.
                final Bitmap b = mediaMetadataRetriever.getFrameAtTime(timestampInMs, MediaMetadataRetriever.OPTION_NEXT_SYNC);

                // Posting to the image view returns to the UI thread, where setting the bitmap is
                // allowed.
                mPreviewImage.post(new Runnable() {
                    @Override
                    public void run() {
                        mPreviewImage.setImageBitmap(b);
                    }
                });

            }
        }).start();

    }

    private void disableInterception(boolean disalloInterceptTouchEvent) {
    }
    //endregion
    //region Seekbar related
    /*
     * Functions relating to seekbar
     */
    private boolean isUserSeeking;
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Last 10-second bucket seen during a drag; -1 means none yet, so the first user move
        // always counts as a new bucket.
        long mLastDragMicroSecond = -1;

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            Log.d("LiveStreamSeekBar", "i = " + i);
            Log.d("LiveStreamSeekBar", String.valueOf(b));

            // b is true only for changes made by the user's touch; progress set by syncSeekbar
            // skips this block.
            if (b) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    int mPreviewWidth = mPreviewImage.getMeasuredWidth();
                    // Centers the preview over the thumb: track left plus padding plus the thumb's
                    // center, minus half the preview width, clamped below so the preview never
                    // starts left of the track's start.
                    int thumbPosition = seekBar.getLeft() + seekBar.getPaddingLeft() + seekBar.getThumb().getBounds().centerX() - mPreviewWidth / 2;

                    if (thumbPosition < seekBar.getLeft() + seekBar.getPaddingLeft()) {
                        thumbPosition = seekBar.getLeft() + seekBar.getPaddingLeft();
                    }

                    mPreviewImage.setX(thumbPosition);
                }

                // Labels use the duration taken at drag start: with 600,000 ms and progress 40,
                // elapsed is 240,000 ms and remaining 360,000 ms.
                long elapsedTime = (int) (timeDragStart * (i / (float) 100));
                long remainingTime = timeDragStart - elapsedTime;

                mTimeElapsed.setText(TextFormattingHelper.formatVideoTime(elapsedTime));
                mTimeRemaining.setText("-" + TextFormattingHelper.formatVideoTime(remainingTime));

                // Milliseconds times 1000 gives microseconds, the unit getFrameAtTime takes.
                long currentDraggedMicroSecond = (elapsedTime * 1000);

                // Rounds down to whole 10 seconds
                long roundedMicroSecond = (currentDraggedMicroSecond / (10 * 1000 * 1000)) * (10 * 1000 * 1000);

                // Buckets are 10 s wide (10,000,000 µs): 240,000,000 µs stays in bucket
                // 240,000,000 until the drag reaches 250 s, so a preview is requested only on
                // entering a new bucket, yet with the exact unrounded time.
                if(roundedMicroSecond != mLastDragMicroSecond){
                    //Only when a retriever is available
                    if(mediaMetadataRetriever != null){
                        Log.d("Round", roundedMicroSecond + "");
                        showPreviewAfterDelay(150, currentDraggedMicroSecond);
                    }
                }

                // Updated on every user move, even when no retriever is set.
                mLastDragMicroSecond = roundedMicroSecond;
            }
        }

        long timeDragStart;

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Disable timly update when user is seeking
            isUserSeeking = true;

            disableInterception(true);
            // The duration is captured once per drag for the label math in onProgressChanged.
            timeDragStart = mVideoPlayer.getDuration();

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Enable timely update when user finished seeking
            isUserSeeking = false;

            disableInterception(false);
            if(mVideoPlayer != null) {
                // Converts progress back to time: progress 25 of a 120,000 ms video seeks to
                // 30,000 ms. isUserSeeking was cleared above, so the next sync moves the thumb
                // again.
                mVideoPlayer.seekTo((long) ((seekBar.getProgress() / (float) 100) * mVideoPlayer.getDuration()));
            }
        }
    };
    //endregion
    //region Thumbnails retriever
    MediaMetadataRetriever mediaMetadataRetriever;
    //endregion
}
