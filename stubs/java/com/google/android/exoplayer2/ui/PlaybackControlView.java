// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.ui.PlaybackControlView (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.exoplayer2.SimpleExoPlayer;

/** The player's controls: a play/pause button. Shown on demand, it hides itself after the show timeout. */
public class PlaybackControlView extends FrameLayout {

    /**
     * Only a play/pause button is built; ExoPlayer's control view also has rewind, fast-forward,
     * previous and next buttons and a seek bar with position and duration.
     */
    private final ImageButton mPlayPause;
    private SimpleExoPlayer mPlayer;
    private int mShowTimeoutMs = 5000;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayPause = new ImageButton(context);
        mPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.setPlayWhenReady(!mPlayer.getPlayWhenReady());
                    updateButton();
                    show();
                }
            }
        });
        addView(mPlayPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateButton();
    }

    void setPlayer(SimpleExoPlayer player) {
        mPlayer = player;
        updateButton();
    }

    void setShowTimeoutMs(int showTimeoutMs) {
        mShowTimeoutMs = showTimeoutMs;
    }

    void show() {
        setVisibility(VISIBLE);
        updateButton();
        removeCallbacks(mHide);
        if (mShowTimeoutMs > 0) {
            postDelayed(mHide, mShowTimeoutMs);
        }
    }

    void hide() {
        removeCallbacks(mHide);
        setVisibility(GONE);
    }

    private void updateButton() {
        boolean playing = mPlayer != null && mPlayer.getPlayWhenReady();
        mPlayPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
