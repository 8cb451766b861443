// Stand-in for android-tooltip's it.sephiroth.android.library.tooltip.Tooltip (library not served by Maven Central).
package it.sephiroth.android.library.tooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Text hints pointing at an anchor view. Tooltip.make builds one from a Builder; show() adds it, after
 * the show delay, as an overlay over the activity's window, placed beside the anchor on the asked
 * side. Touches close it as its ClosePolicy says, once the activate delay has passed.
 */
public final class Tooltip {

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipOverlay(context, builder);
    }

    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    /** Which touches close a tooltip, and whether the closing touch is kept from the views below. */
    public static final class ClosePolicy {
        public static final ClosePolicy TOUCH_NONE = new ClosePolicy(false, false, false);
        public static final ClosePolicy TOUCH_ANYWHERE_NO_CONSUME = new ClosePolicy(true, true, false);

        final boolean inside;
        final boolean outside;
        final boolean consume;

        private ClosePolicy(boolean inside, boolean outside, boolean consume) {
            this.inside = inside;
            this.outside = outside;
            this.consume = consume;
        }
    }

    /** The floating animation: the tooltip bobs by radiusDp towards and away from its anchor. */
    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder(8, 400);

        final int radiusDp;
        final long duration;

        private AnimationBuilder(int radiusDp, long duration) {
            this.radiusDp = radiusDp;
            this.duration = duration;
        }
    }

    public interface Callback {
        void onTooltipClose(TooltipView view, boolean fromUser, boolean containsTouch);

        void onTooltipFailed(TooltipView view);

        void onTooltipShown(TooltipView view);

        void onTooltipHidden(TooltipView view);
    }

    public interface TooltipView {
        int getTooltipId();

        void show();

        /** Fades the tooltip out and removes it. */
        void hide();

        /** Removes the tooltip at once. */
        void remove();
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        ClosePolicy closePolicy = ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME;
        long closeTimeout;
        long showDelay;
        long activateDelay;
        boolean overlay = true;
        int styleId;
        CharSequence text;
        int maxWidth;
        Callback callback;
        boolean arrow;
        AnimationBuilder floatingAnimation;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long timeout) {
            this.closePolicy = policy;
            this.closeTimeout = timeout;
            return this;
        }

        public Builder showDelay(long ms) {
            this.showDelay = ms;
            return this;
        }

        public Builder activateDelay(long ms) {
            this.activateDelay = ms;
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            this.floatingAnimation = animation;
            return this;
        }

        /**
         * Returns the builder with no checks and leaves it open to change; the library's build
         * marks the builder finished, so later setter calls throw.
         */
        public Builder build() {
            return this;
        }
    }

    /** Full-window layer holding the text bubble; draws the arrow and the anchor highlight. */
    private static final class TooltipOverlay extends FrameLayout implements TooltipView {

        private static final int DEFAULT_COLOR = 0xEE333333;

        private final Builder mBuilder;
        private final TextView mBubble;
        private final int mArrowSize;
        private final int mColor;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect mAnchorRect = new Rect();
        private boolean mShowing;
        private boolean mActive;
        private ValueAnimator mFloating;

        TooltipOverlay(Context context, Builder builder) {
            super(context);
            mBuilder = builder;
            float density = getResources().getDisplayMetrics().density;
            mArrowSize = (int) (8 * density);
            mBubble = new TextView(context, null, 0, builder.styleId);
            mBubble.setText(builder.text);
            if (builder.maxWidth > 0) {
                mBubble.setMaxWidth(builder.maxWidth);
            }
            Drawable background = mBubble.getBackground();
            if (background == null) {
                GradientDrawable bubble = new GradientDrawable();
                bubble.setColor(DEFAULT_COLOR);
                bubble.setCornerRadius(4 * density);
                mBubble.setBackground(bubble);
                mBubble.setTextColor(Color.WHITE);
                int padding = (int) (8 * density);
                mBubble.setPadding(padding, padding, padding, padding);
            }
            // The arrow takes the style's background colour only when that background is a plain
            // ColorDrawable, and the default colour otherwise; the library draws bubble and arrow
            // as one shape in one colour.
            mColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : DEFAULT_COLOR;
            addView(mBubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setWillNotDraw(false);
        }

        @Override
        public int getTooltipId() {
            return mBuilder.id;
        }

        @Override
        public void show() {
            postDelayedOnAnchor(new Runnable() {
                @Override
                public void run() {
                    attach();
                }
            }, mBuilder.showDelay);
        }

        private void postDelayedOnAnchor(Runnable action, long delay) {
            if (mBuilder.anchor != null) {
                mBuilder.anchor.postDelayed(action, delay);
            } else {
                action.run();
            }
        }

        private void attach() {
            Context context = getContext();
            if (mShowing || !(context instanceof Activity) || mBuilder.anchor == null || mBuilder.anchor.getWindowToken() == null) {
                if (!mShowing && mBuilder.callback != null) {
                    mBuilder.callback.onTooltipFailed(this);
                }
                return;
            }
            ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mShowing = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActive = true;
                }
            }, mBuilder.activateDelay);
            if (mBuilder.closeTimeout > 0) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        close(false, false);
                    }
                }, mBuilder.closeTimeout);
            }
            if (mBuilder.floatingAnimation != null) {
                boolean vertical = mBuilder.gravity == Gravity.TOP || mBuilder.gravity == Gravity.BOTTOM;
                float radius = mBuilder.floatingAnimation.radiusDp * getResources().getDisplayMetrics().density;
                mFloating = ObjectAnimator.ofFloat(mBubble, vertical ? "translationY" : "translationX", -radius, radius);
                mFloating.setDuration(mBuilder.floatingAnimation.duration);
                mFloating.setRepeatMode(ValueAnimator.REVERSE);
                mFloating.setRepeatCount(ValueAnimator.INFINITE);
                mFloating.start();
            }
            if (mBuilder.callback != null) {
                mBuilder.callback.onTooltipShown(this);
            }
        }

        @Override
        public void hide() {
            if (mShowing) {
                animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        remove();
                    }
                });
            }
        }

        @Override
        public void remove() {
            if (!mShowing) {
                return;
            }
            mShowing = false;
            if (mFloating != null) {
                mFloating.cancel();
            }
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (mBuilder.callback != null) {
                mBuilder.callback.onTooltipHidden(this);
            }
        }

        private void close(boolean fromUser, boolean containsTouch) {
            if (!mShowing) {
                return;
            }
            if (mBuilder.callback != null) {
                mBuilder.callback.onTooltipClose(this, fromUser, containsTouch);
            }
            hide();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!mActive || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            Rect bubble = new Rect();
            mBubble.getHitRect(bubble);
            boolean inside = bubble.contains((int) event.getX(), (int) event.getY());
            ClosePolicy policy = mBuilder.closePolicy;
            if (inside ? policy.inside : policy.outside) {
                close(true, inside);
                return policy.consume;
            }
            return false;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int[] anchor = new int[2];
            int[] self = new int[2];
            mBuilder.anchor.getLocationInWindow(anchor);
            getLocationInWindow(self);
            mAnchorRect.set(anchor[0] - self[0], anchor[1] - self[1],
                    anchor[0] - self[0] + mBuilder.anchor.getWidth(), anchor[1] - self[1] + mBuilder.anchor.getHeight());
            int w = mBubble.getMeasuredWidth();
            int h = mBubble.getMeasuredHeight();
            int gap = mBuilder.arrow ? mArrowSize : 0;
            int x = mAnchorRect.centerX() - w / 2;
            int y = mAnchorRect.centerY() - h / 2;
            switch (mBuilder.gravity) {
                case TOP:
                    y = mAnchorRect.top - h - gap;
                    break;
                case BOTTOM:
                    y = mAnchorRect.bottom + gap;
                    break;
                case LEFT:
                    x = mAnchorRect.left - w - gap;
                    break;
                case RIGHT:
                    x = mAnchorRect.right + gap;
                    break;
                default:
                    break;
            }
            // A bubble that does not fit is only clamped into the overlay and keeps the asked
            // side, so it can cover the anchor; the library tries the other sides when the bubble
            // does not fit.
            x = Math.max(0, Math.min(x, right - left - w));
            y = Math.max(0, Math.min(y, bottom - top - h));
            mBubble.layout(x, y, x + w, y + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The anchor highlight is one still, translucent circle drawn on each draw; the
            // library's overlay is an animated pulse over the anchor.
            if (mBuilder.overlay) {
                mPaint.setColor(0x55FFFFFF);
                canvas.drawCircle(mAnchorRect.centerX(), mAnchorRect.centerY(),
                        Math.min(mAnchorRect.width(), mAnchorRect.height()) / 2f, mPaint);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (!mBuilder.arrow || mBuilder.gravity == Gravity.CENTER) {
                return;
            }
            float bx = mBubble.getX();
            float by = mBubble.getY();
            float cx = Math.max(bx + mArrowSize, Math.min(mAnchorRect.centerX(), bx + mBubble.getWidth() - mArrowSize));
            float cy = Math.max(by + mArrowSize, Math.min(mAnchorRect.centerY(), by + mBubble.getHeight() - mArrowSize));
            Path arrow = new Path();
            switch (mBuilder.gravity) {
                case TOP:
                    arrow.moveTo(cx - mArrowSize, by + mBubble.getHeight());
                    arrow.lineTo(cx + mArrowSize, by + mBubble.getHeight());
                    arrow.lineTo(cx, by + mBubble.getHeight() + mArrowSize);
                    break;
                case BOTTOM:
                    arrow.moveTo(cx - mArrowSize, by);
                    arrow.lineTo(cx + mArrowSize, by);
                    arrow.lineTo(cx, by - mArrowSize);
                    break;
                case LEFT:
                    arrow.moveTo(bx + mBubble.getWidth(), cy - mArrowSize);
                    arrow.lineTo(bx + mBubble.getWidth(), cy + mArrowSize);
                    arrow.lineTo(bx + mBubble.getWidth() + mArrowSize, cy);
                    break;
                default:
                    arrow.moveTo(bx, cy - mArrowSize);
                    arrow.lineTo(bx, cy + mArrowSize);
                    arrow.lineTo(bx - mArrowSize, cy);
                    break;
            }
            arrow.close();
            mPaint.setColor(mColor);
            canvas.drawPath(arrow, mPaint);
        }
    }
}
