// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.ui.SimpleExoPlayerView (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Shows a player: no video is rendered by the stand-in player, so the view shows the default
 * artwork, with the PlaybackControlView (id exo_controller) over it. A touch toggles the controls
 * while they are in use.
 */
public class SimpleExoPlayerView extends FrameLayout {

    private final ImageView mArtwork;
    private final PlaybackControlView mController;
    private SimpleExoPlayer mPlayer;
    private boolean mUseController = true;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only an artwork image sits under the controls; ExoPlayer's view also adds a surface for
        // video and a subtitle view.
        mArtwork = new ImageView(context);
        mArtwork.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mArtwork, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mController = new PlaybackControlView(context);
        mController.setId(R.id.exo_controller);
        mController.setVisibility(GONE);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * No player listener is added, so the controls never show themselves on state changes, as
     * ExoPlayer's view does.
     */
    public void setPlayer(SimpleExoPlayer player) {
        mPlayer = player;
        mController.setPlayer(player);
    }

    public void setUseController(boolean useController) {
        mUseController = useController;
        if (!useController) {
            mController.hide();
        }
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        mController.setShowTimeoutMs(controllerShowTimeoutMs);
    }

    public void hideController() {
        mController.hide();
    }

    public void setDefaultArtwork(Bitmap defaultArtwork) {
        mArtwork.setImageBitmap(defaultArtwork);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mUseController || mPlayer == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (mController.getVisibility() == VISIBLE) {
            mController.hide();
        } else {
            mController.show();
        }
        return true;
    }
}
