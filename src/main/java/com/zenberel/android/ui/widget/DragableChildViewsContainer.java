/*
 * Hosts child views that the user can drag with a finger inside the container's bounds, and keeps
 * them at the same relative position when the container is resized. addDragableView adds a child
 * and, if asked, attaches a touch listener. That listener starts a drag on ACTION_DOWN, follows
 * the finger on ACTION_MOVE with the position clamped to the parent, and ends the drag on
 * ACTION_UP or ACTION_CANCEL. A short press counts as a click, and the view snaps back to where it
 * started. Every listener shares the container's lazily created AnimationHelper and blocks parent
 * touch interception for the length of a drag.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenberel.android.utils.AnimationHelper;

public class DragableChildViewsContainer extends RelativeLayout {

    public interface OnDragActionListener {
        void onDragStart(View view);

        void onDragEnd(View view);
    }

    private AnimationHelper mAnimationHelper;

    public DragableChildViewsContainer(Context context) {
        this(context, null);
    }

    public DragableChildViewsContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragableChildViewsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each child's x and y are stored as fractions of the old size and applied to the new
        // size. For example, x=100 in an old width of 400 is 0.25, so a new width of 800 puts it
        // at 200. The oldw and oldh tests skip the first layout, where the old size is zero and
        // would be divided by.
        for (int i = 0 ; oldw > 0 && oldh > 0 && i < getChildCount(); i++) {
            View v = getChildAt(i);
            // calculate the x, y location relative to the old size
            float xLoc = v.getX() / (float) oldw;
            float yLoc = v.getY() / (float) oldh;

            // keep the same relative position in the new size
            v.setX(w * xLoc);
            v.setY(h * yLoc);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void addDragableView(View view, boolean draggable) {
        // The child is added before the listener is built because the one-argument listener
        // constructor takes the view's current parent as the drag bounds.
        addView(view);
        if (!draggable) {
            return;
        }
        view.setOnTouchListener(new OnDragTouchListener(view));
    }

    /**
     * Passing true stops ancestors such as scrolling containers from taking over the gesture; the
     * drag listener sets it on touch down and clears it when the drag finishes.
     */
    public void disableInterception(boolean disabled) {
        requestDisallowInterceptTouchEvent(disabled);
    }

    private class OnDragTouchListener implements OnTouchListener {
        /**
         * Offset from the finger's raw screen position to the view's x and y, fixed at touch down
         * so the view keeps its distance from the finger.
         */
        private float dX;
        private float dY;
        private long mStartTouchTime;

        /**
         * Position at touch down, restored when the touch turns out to be a click.
         */
        private float startXView;
        private float startYView;

        private float xWhenAttached;
        private float yWhenAttached;

        /**
         * Clamp range for the view's x and y, from zero to the parent's width and height.
         */
        private float maxLeft;
        private float maxRight;
        private float maxTop;
        private float maxBottom;

        private int width;
        private int height;

        private boolean isDragging;
        /**
         * Bounds and sizes are captured on the first touch only; later size changes are picked up
         * only if updateBounds is called again.
         */
        private boolean isInitialized = false;

        private View mView;
        private View mParent;
        private OnDragActionListener mOnDragActionListener;

        /**
         * The listener receives a reference to the view that is being dragged
         *
         * @param view The view that you want to move
         * @param parent The parent view that bounds the drag
         * @param l A listener to notify when the drag starts and ends
         */
        public OnDragTouchListener(View view, View parent,
                                   OnDragActionListener l) {
            initListener(view, parent);
            setOnDragActionListener(l);
        }

        /**
         * The listener receives a reference to the view that is being dragged
         *
         * @param view The view that you want to move
         */
        public OnDragTouchListener(View view) {
            this(view, (View) view.getParent(), null);
        }

        public void setOnDragActionListener(OnDragActionListener l) {
            mOnDragActionListener = l;
        }

        public void initListener(View view, View parent) {
            mView = view;
            mParent = parent;
            isDragging = false;
            isInitialized = false;
        }

        public void updateBounds() {
            updateViewBounds();
            updateParentBounds();

            isInitialized = true;
        }

        /**
         * This zeroes dX and dY, which is why onTouch calls updateBounds before it computes the
         * new offsets.
         */
        public void updateViewBounds() {
            width = mView.getWidth();
            xWhenAttached = mView.getX();
            dX = 0;

            height = mView.getHeight();
            yWhenAttached = mView.getY();
            dY = 0;
        }

        public void updateParentBounds() {
            maxLeft = 0;
            maxRight = maxLeft + mParent.getWidth();
            maxTop = 0;
            maxBottom = maxTop + mParent.getHeight();
        }


        /**
         * A touch shorter than 200 ms counts as a click.
         */
        private boolean isClick(long start) {
            return (System.currentTimeMillis() - start) < 200;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (isDragging) {
                // keep the dragged view inside the parent bounds
                float newX = motionEvent.getRawX() + dX;
                if (newX < maxLeft) {
                    newX = maxLeft;
                }
                if (newX + width > maxRight) {
                    newX = maxRight - width;
                }

                float newY = motionEvent.getRawY() + dY;
                if (newY < maxTop) {
                    newY = maxTop;
                }
                if (newY + height > maxBottom) {
                    newY = maxBottom - height;
                }

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onDragFinish(view);

                        // On a quick tap the view is put back at its start position at once and a
                        // click is performed on it.
                        if (isClick(mStartTouchTime)) {
                            mView.animate()
                                    .x(startXView)
                                    .y(startYView)
                                    .setDuration(0)
                                    .start();
                            mView.performClick();
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long currentTimeMillis = System.currentTimeMillis();
                        // Moves in the first 100 ms after touch down are ignored, so small moves
                        // during a tap leave the view in place.
                        if (currentTimeMillis - mStartTouchTime > 100) {
                            mView.animate()
                                    .x(newX)
                                    .y(newY)
                                    .setDuration(0)
                                    .start();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }

            // When no drag is running, only ACTION_DOWN starts one; other events return false and
            // are left to other handlers.
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }

            isDragging = true;
            getAnimationHelper().doDragingAnimation(view, 200L);
            disableInterception(true);

            if (!isInitialized) {
                updateBounds();
            }

            mStartTouchTime = System.currentTimeMillis();
            startXView = view.getX();
            startYView = view.getY();
            dX = view.getX() - motionEvent.getRawX();
            dY = view.getY() - motionEvent.getRawY();
            if (mOnDragActionListener != null) {
                mOnDragActionListener.onDragStart(mView);
            }
            return true;
        }

        /**
         * Creates the container's helper on first use, so all drag listeners in one container
         * share it.
         */
        private AnimationHelper getAnimationHelper () {
            if (mAnimationHelper == null) {
                mAnimationHelper = new AnimationHelper(getContext());
            }
            return mAnimationHelper;
        }

        /**
         * Resets the drag state and lets ancestors intercept again; the view is brought to the
         * front so the last dragged child draws on top of its siblings.
         */
        private void onDragFinish(View view) {
            getAnimationHelper().stopDragingAnimation(view, 200L);
            view.bringToFront();
            if (mOnDragActionListener != null) {
                mOnDragActionListener.onDragEnd(mView);
            }
            dX = 0;
            dY = 0;
            isDragging = false;
            disableInterception(false);
        }
    }
}
