/*
 * Turns raw touch events on a view into callbacks for taps, horizontal scroll steps, the end of a
 * scroll, and flings in four directions; subclasses receive them by overriding the empty hook
 * methods. onTouch feeds every event to a GestureDetector whose inner listener calls the hooks.
 * The shared isScrolling flag links the detector's scroll callback to the finger-up check in
 * onTouch.
 */
package com.zenberel.android.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {
    private GestureDetector gestureDetector;

    /**
     * Set during a scroll and cleared on finger-up, so onScrollingStopped fires once per scroll
     * gesture.
     */
    private boolean isScrolling;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's answer decides consumption; because onDown returns true, the down event
        // is consumed and the view keeps receiving the rest of the gesture.
        boolean consumed = gestureDetector.onTouchEvent(event);

        // Checked after the detector has seen the event, so a scroll reported for this same event
        // has already set the flag.
        if (isScrolling && (event.getAction() == MotionEvent.ACTION_UP)) {
            isScrolling = false;
            onScrollingStopped();
        }

        return consumed;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true; // Required to receive the following gestures
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onClick();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            isScrolling = true;
            onScrollX(dx);
            return super.onScroll(e1, e2, dx, dy);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            try {
                // The dominant axis is chosen by comparing absolute distances, and a swipe needs
                // more than 100 px of travel and more than 100 px/s of speed on that axis: dx 150,
                // dy 40, vx 300 gives onSwipeRight.
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // Horizontal
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(vx) > 100) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                }
                // Vertical
                else {
                    if (Math.abs(diffY) > 100 && Math.abs(vy) > 100) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fling is never reported as handled, whether or not a swipe hook ran.
            return false;
        }
    }

    /**
     * Hooks do nothing by default; override only those needed.
     */
    public void onScrollingStopped() {
    }
    public void onSwipeRight() {
    }
    public void onSwipeLeft() {
    }
    public void onSwipeUp() {
    }
    public void onSwipeDown() {
    }
    public void onClick() {
    }
    /**
     * dx is the distance since the previous scroll callback, taken as previous minus current x, so
     * it is positive when the finger moves left.
     */
    public void onScrollX(float dx) {
    }
}
