package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plus button that toggles a menu open and closed, turning its plus into an "x" (45 degrees) while
 * open. The listener hears every change, whether from a tap or from collapse().
 */
public class RotatingPlusButtonView extends FloatingActionButton {

    public interface PlusButtonListener {
        void onExpandCollapseChange(boolean expanded);
    }

    private static final long ROTATION_DURATION = 200;

    private PlusButtonListener mPlusMenuListener;
    private boolean mExpanded;
    private boolean mLocked;

    private final Runnable mEnableRunnable = new Runnable() {
        @Override
        public void run() {
            setEnabled(true);
        }
    };

    public RotatingPlusButtonView(Context context) {
        this(context, null);
    }

    public RotatingPlusButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatingPlusButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSize(SIZE_MINI);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A locked button ignores taps but can still be collapsed by code.
                if (!mLocked) {
                    setExpanded(!mExpanded, true);
                }
            }
        });
    }

    public void setmPlusMenuListener(PlusButtonListener plusMenuListener) {
        mPlusMenuListener = plusMenuListener;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void collapse(boolean animate) {
        if (mExpanded) {
            setExpanded(false, animate);
        }
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    /**
     * Greys the button out for the given time, e.g. the wait the spam check asks for. Zero or less
     * leaves it enabled.
     */
    public void disableForNrOfMillis(long millis) {
        if (millis <= 0) {
            return;
        }
        removeCallbacks(mEnableRunnable);
        setEnabled(false);
        postDelayed(mEnableRunnable, millis);
    }

    public void useBigFAB(boolean useBig) {
        setSize(useBig ? SIZE_NORMAL : SIZE_MINI);
    }

    private void setExpanded(boolean expanded, boolean animate) {
        mExpanded = expanded;
        float rotation = expanded ? 45f : 0f;
        if (animate) {
            animate().rotation(rotation).setDuration(ROTATION_DURATION).start();
        } else {
            animate().cancel();
            setRotation(rotation);
        }
        if (mPlusMenuListener != null) {
            mPlusMenuListener.onExpandCollapseChange(expanded);
        }
    }
}
