/*
 * Base for overlay-style activities that close when their container is tapped, when back is
 * pressed, or after a timer of getDisplayTime() seconds. A subclass sets mOverlayContainer and
 * then calls initHandlers. Every close goes through doFinish, which cancels the timer and the
 * subclass's repeating work before it finishes with a slide-down exit.
 */
package com.zenberel.android.ui.activities;

import android.os.Handler;
import android.view.View;

import com.zenberel.android.R;

public abstract class OverlayBaseActivity extends ZenberelBaseActivity {
    View mOverlayContainer;
    private Handler mHandler = null;

    @Override
    public void onBackPressed() {
        doFinish();
    }

    void doFinish() {
        if (mOverlayContainer != null) {
            mOverlayContainer.setBackgroundResource(R.drawable.selector_no_horizontal_padding);
        }

        stopTimerTask();
        stopRepeatingTask();
        finish();
        overridePendingTransition(R.anim.no_animation, R.anim.slide_down_from_top);
    }

    /**
     * Call this after mOverlayContainer is set, or no tap listener is attached. The delay is in
     * milliseconds, so a display time of 5 gives 5000.
     */
    void initHandlers() {
        if (mOverlayContainer != null) {
            mOverlayContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doFinish();
                }
            });
        }

        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doFinish();
            }
        }, getDisplayTime() * 1000);
    }

    /**
     * Passing a null token removes all of this handler's callbacks and messages, so the close
     * timer cannot fire after the activity has finished.
     */
    private void stopTimerTask() {
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    protected abstract int getDisplayTime();
    protected abstract void stopRepeatingTask();
}
