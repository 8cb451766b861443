// Stand-in for MaterialShowcaseView's uk.co.deanwild.materialshowcaseview.MaterialShowcaseView (library not served by Maven Central).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A mask over the whole activity window with a hole (circle, or the target's rectangle) around a
 * target view. The mask keeps touches from the views below; a touch in the hole reaches the target
 * when it is touchable. Touches dismiss the showcase as the Builder says.
 */
public class MaterialShowcaseView extends FrameLayout {

    private View mTarget;
    private boolean mTargetTouchable;
    private boolean mDismissOnTouch;
    private boolean mDismissOnTargetTouch = true;
    private int mMaskColour = 0xDD335075;
    private int mDelay;
    private int mShapePadding;
    private boolean mRectangle;
    private IShowcaseListener mListener;
    private boolean mShowing;
    private final RectF mHole = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        mShapePadding = (int) (10 * getResources().getDisplayMetrics().density);
    }

    private void showAfterDelay(final Activity activity) {
        postDelayedOn(mTarget, new Runnable() {
            @Override
            public void run() {
                if (mShowing || activity.isFinishing()) {
                    return;
                }
                ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialShowcaseView.this,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The mask appears at once after the delay, unlike the library, which fades the
                // showcase in by default.
                mShowing = true;
                if (mListener != null) {
                    mListener.onShowcaseDisplayed(MaterialShowcaseView.this);
                }
            }
        }, mDelay);
    }

    private static void postDelayedOn(View view, Runnable action, long delay) {
        if (view != null) {
            view.postDelayed(action, delay);
        } else {
            action.run();
        }
    }

    /**
     * Removes the view at once, unlike the library, which by default fades it out before removing
     * it.
     */
    public void hide() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mListener != null) {
            mListener.onShowcaseDismissed(this);
        }
    }

    private void updateHole() {
        mHole.setEmpty();
        if (mTarget == null || mTarget.getWindowToken() == null) {
            return;
        }
        int[] target = new int[2];
        int[] self = new int[2];
        mTarget.getLocationInWindow(target);
        getLocationInWindow(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        mHole.set(left, top, left + mTarget.getWidth(), top + mTarget.getHeight());
        if (!mRectangle) {
            float radius = Math.max(mHole.width(), mHole.height()) / 2f + mShapePadding;
            float cx = mHole.centerX();
            float cy = mHole.centerY();
            mHole.set(cx - radius, cy - radius, cx + radius, cy + radius);
        }
    }

    /**
     * Draws only the mask and its hole, unlike the library, which also draws title, content and
     * dismiss text beside the hole.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        updateHole();
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!mHole.isEmpty()) {
            if (mRectangle) {
                mask.addRect(mHole, Path.Direction.CW);
            } else {
                mask.addOval(mHole, Path.Direction.CW);
            }
        }
        mPaint.setColor(mMaskColour);
        canvas.drawPath(mask, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateHole();
        boolean onTarget = mHole.contains(event.getX(), event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (onTarget ? mDismissOnTargetTouch : mDismissOnTouch)) {
            hide();
        }
        // Touches on a touchable target go through to it; every other touch stops at the mask.
        return !(onTarget && mTargetTouchable);
    }

    public static class Builder {

        private final Activity mActivity;
        private final MaterialShowcaseView mView;

        public Builder(Activity activity) {
            mActivity = activity;
            mView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            mView.mTarget = target;
            return this;
        }

        public Builder setTargetTouchable(boolean touchable) {
            mView.mTargetTouchable = touchable;
            return this;
        }

        public Builder setMaskColour(int colour) {
            mView.mMaskColour = colour;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismiss) {
            mView.mDismissOnTouch = dismiss;
            return this;
        }

        public Builder setDismissOnTargetTouch(boolean dismiss) {
            mView.mDismissOnTargetTouch = dismiss;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            mView.mDelay = delayMillis;
            return this;
        }

        public Builder setShapePadding(int padding) {
            mView.mShapePadding = padding;
            return this;
        }

        public Builder withRectangleShape() {
            mView.mRectangle = true;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            mView.mListener = listener;
            return this;
        }

        public MaterialShowcaseView show() {
            mView.showAfterDelay(mActivity);
            return mView;
        }
    }
}
