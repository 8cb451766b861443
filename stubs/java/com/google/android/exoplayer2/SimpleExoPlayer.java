// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.SimpleExoPlayer (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player without renderers: it keeps the playback state machine and the clock, but decodes and
 * shows nothing. prepare() goes to STATE_BUFFERING, reads the source's duration on a worker thread,
 * then announces the timeline and STATE_READY. While ready and playWhenReady the position runs
 * with the clock; at a known duration it repeats (REPEAT_MODE_ALL/ONE) or goes to STATE_ENDED.
 * Listeners are told on the player's looper after each change, as the real player does.
 */
public class SimpleExoPlayer implements Player {

    private final Handler mHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private Timeline mTimeline = Timeline.EMPTY;
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private int mRepeatMode = REPEAT_MODE_OFF;
    private long mDurationMs = C.TIME_UNSET;
    /** Position at mClockStartMs; the position runs on from there while playing. */
    private long mPositionMs;
    private long mClockStartMs;
    /** Counts prepare and stop calls, so a late duration from an earlier prepare is dropped. */
    private int mGeneration;

    private final Runnable mReachEnd = new Runnable() {
        @Override
        public void run() {
            if (mRepeatMode != REPEAT_MODE_OFF) {
                mPositionMs = 0;
                mClockStartMs = SystemClock.elapsedRealtime();
                dispatch(new Event() {
                    @Override
                    public void send(EventListener listener) {
                        listener.onPositionDiscontinuity();
                    }
                });
                scheduleEnd();
            } else {
                setState(STATE_ENDED);
            }
        }
    };

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        mListeners.remove(listener);
    }

    /** No stream metadata is decoded, so the output is never called. */
    public void addMetadataOutput(MetadataRenderer.Output output) {
    }

    public void prepare(final MediaSource mediaSource) {
        final int generation = ++mGeneration;
        mHandler.removeCallbacks(mReachEnd);
        mTimeline = Timeline.EMPTY;
        mDurationMs = C.TIME_UNSET;
        mPositionMs = 0;
        mClockStartMs = SystemClock.elapsedRealtime();
        setState(STATE_BUFFERING);
        notifyLoading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long durationMs = mediaSource.loadDurationMs();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == mGeneration) {
                            onPrepared(durationMs);
                        }
                    }
                });
            }
        }, "SimpleExoPlayer:prepare").start();
    }

    private void onPrepared(long durationMs) {
        mDurationMs = durationMs;
        mTimeline = new Timeline(1, C.TIME_UNSET);
        final Timeline timeline = mTimeline;
        dispatch(new Event() {
            @Override
            public void send(EventListener listener) {
                listener.onTimelineChanged(timeline, null);
                listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
            }
        });
        notifyLoading(false);
        setState(STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady != mPlayWhenReady) {
            holdPosition();
            mPlayWhenReady = playWhenReady;
            notifyState();
        }
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    public int getPlaybackState() {
        return mState;
    }

    public void seekTo(long positionMs) {
        mPositionMs = Math.max(0, mDurationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, mDurationMs));
        mClockStartMs = SystemClock.elapsedRealtime();
        dispatch(new Event() {
            @Override
            public void send(EventListener listener) {
                listener.onPositionDiscontinuity();
            }
        });
        if (mState == STATE_ENDED && (mDurationMs == C.TIME_UNSET || mPositionMs < mDurationMs)) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
    }

    /** Goes to the start of the window; no live edge is known without reading the stream. */
    public void seekToDefaultPosition() {
        seekTo(0);
    }

    public long getCurrentPosition() {
        long position = mPositionMs;
        if (mPlayWhenReady && mState == STATE_READY) {
            position += SystemClock.elapsedRealtime() - mClockStartMs;
        }
        return mDurationMs == C.TIME_UNSET ? position : Math.min(position, mDurationMs);
    }

    public long getDuration() {
        return mDurationMs;
    }

    public Timeline getCurrentTimeline() {
        return mTimeline;
    }

    public void setRepeatMode(final int repeatMode) {
        if (repeatMode != mRepeatMode) {
            mRepeatMode = repeatMode;
            dispatch(new Event() {
                @Override
                public void send(EventListener listener) {
                    listener.onRepeatModeChanged(repeatMode);
                }
            });
        }
    }

    /** Nothing is played out, so the volume changes nothing. */
    public void setVolume(float volume) {
    }

    public void stop() {
        mGeneration++;
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        mListeners.clear();
    }

    private void holdPosition() {
        mPositionMs = getCurrentPosition();
        mClockStartMs = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        if (state != mState) {
            holdPosition();
            mState = state;
            notifyState();
        }
    }

    private void notifyState() {
        final boolean playWhenReady = mPlayWhenReady;
        final int state = mState;
        dispatch(new Event() {
            @Override
            public void send(EventListener listener) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
        scheduleEnd();
    }

    private void notifyLoading(final boolean loading) {
        dispatch(new Event() {
            @Override
            public void send(EventListener listener) {
                listener.onLoadingChanged(loading);
            }
        });
    }

    private void scheduleEnd() {
        mHandler.removeCallbacks(mReachEnd);
        if (mPlayWhenReady && mState == STATE_READY && mDurationMs != C.TIME_UNSET) {
            mHandler.postDelayed(mReachEnd, Math.max(0, mDurationMs - getCurrentPosition()));
        }
    }

    private void dispatch(final Event event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : mListeners) {
                    event.send(listener);
                }
            }
        });
    }

    private interface Event {
        void send(EventListener listener);
    }
}
