package com.zenberel.android.utils;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

/**
 * Helper class to call a call-back function when all animations in a RecyclerView are completed.
 */
public class RecyclerviewAnimationCallbackHelper {
    public interface RecyclerAnimationCallback {
        void allAnimationsEnded();
    }

    private RecyclerAnimationCallback mAnimationCallback;
    private final RecyclerView mRecyclerView;

    /**
     * Re-checks animation state each time it runs. It is re-posted until the RecyclerView is idle.
     */
    private Runnable waitForAnimationsToFinishRunnable = new Runnable() {
        @Override
        public void run() {
            waitForAnimationsToFinish();
        }
    };

    private Handler mHandler;

    private RecyclerView.ItemAnimator.ItemAnimatorFinishedListener animationFinishedListener = new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
        @Override
        public void onAnimationsFinished() {
            // Re-checks after the animator reports finished, because new animations may have
            // started in the meantime. This post goes to mHandler, so reset() cancels it, and
            // a pending re-check is replaced rather than queued twice.
            mHandler.removeCallbacks(waitForAnimationsToFinishRunnable);
            mHandler.post(waitForAnimationsToFinishRunnable);
        }
    };

    /**
     * Drops pending checks queued on the previous handler and starts a fresh wait, so one reset
     * gives one callback chain.
     */
    public void reset() {
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);

        mHandler = new Handler();
        mHandler.post(waitForAnimationsToFinishRunnable);
    }

    public RecyclerviewAnimationCallbackHelper(RecyclerView recyclerView, RecyclerAnimationCallback recyclerAnimationCallback) {
        mAnimationCallback = recyclerAnimationCallback;
        mRecyclerView = recyclerView;
    }

    private void waitForAnimationsToFinish() {
        if (!mRecyclerView.isAnimating()) {
            onRecyclerViewAnimationsFinished();
        } else {
            // The view reports animating but has no item animator, so the callback fires right
            // away.
            if (mRecyclerView.getItemAnimator() == null) {
                mAnimationCallback.allAnimationsEnded();
            } else {
                // Registers the listener with the item animator, which calls it once current item
                // animations finish.
                mRecyclerView.getItemAnimator().isRunning(animationFinishedListener);
            }
        }
    }

    private void onRecyclerViewAnimationsFinished() {
        mAnimationCallback.allAnimationsEnded();
    }
}
