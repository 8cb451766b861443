/*
 * Positions and scales a title and subtitle view in step with an AppBarLayout's scroll, as a
 * CoordinatorLayout behavior. On each dependency change it turns the app bar's offset into a
 * collapse fraction from 0 (expanded) to 1 (collapsed). It then scales the title from 1.5x down to
 * 1x and slides both left margins from centred start values to a fixed collapsed margin. It also
 * moves the view from a bottom margin above the app bar's lower edge to the middle of a
 * toolbar-height band at that edge. The start values are cached and worked out again when either
 * text changes, because they depend on text width.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;

public class CollapsingTitleSubtitleBehavior extends CoordinatorLayout.Behavior<CollapsingTitleAndSubTitleView> {
    private Context mContext;
    private int mStartMarginLeftTitle;
    private int mStartMarginLeftSubTitle;
    private int mEndMargintLeft;
    private int mStartMarginBottom;
    private int mMarginRight;
    /**
     * Both flags start true, so the first layout pass captures the original margin, attaches the
     * text watchers and computes every cached value.
     */
    private boolean firstRun = true;
    private boolean textHasChanged = true;
    private int originalMarginBetween = 0;
    private View mDependency;
    private CollapsingTitleAndSubTitleView mCollapsingTitleAndSubTitleView;
    private CoordinatorLayout mCoordinatorLayout;
    /**
     * Tracks the visibility last set below API 21, so setVisibility runs only when the collapsed
     * state actually flips.
     */
    private boolean isHide;

    public CollapsingTitleSubtitleBehavior(Context context, AttributeSet attrs) {
        mContext = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CollapsingTitleAndSubTitleView child, View dependency) {
        // Only an AppBarLayout sibling drives this behavior; onDependentViewChanged casts the
        // dependency to AppBarLayout on that basis.
        return dependency instanceof AppBarLayout;

    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, CollapsingTitleAndSubTitleView child,
                                          View dependency) {
        // The last parent, child and dependency are kept so the text watcher can rerun this layout
        // pass without a CoordinatorLayout callback.
        mDependency = dependency;
        mCollapsingTitleAndSubTitleView = child;
        mCoordinatorLayout = parent;

        if (firstRun) {
            // The title's bottom margin from the layout is captured once, before the code below
            // first overwrites it; it is the value that shrinks towards 0 as the bar collapses.
            originalMarginBetween = ((RelativeLayout.LayoutParams) child.getTitle().getLayoutParams()).bottomMargin;
            initTextListeners(child);
            firstRun = false;
        }

        shouldInitProperties(child, dependency);
        int totalScrollRange = ((AppBarLayout) dependency).getTotalScrollRange();
        float currentTitleScrollY = Math.abs(dependency.getY());
        // Example: app bar at y = -150 with a total scroll range of 300 gives percentage 0.5,
        // titleSizePercentage 0.5 and a scale of 1.25. Fully expanded gives a scale of 1.5, and
        // fully collapsed gives 1.0.
        float percentage = currentTitleScrollY / totalScrollRange;
        float titleSizePercentage = 1 - percentage;
        float scalePercentage = 0.5f * titleSizePercentage + 1;
        child.setScaleXTitle(scalePercentage);
        child.setScaleYTitle(scalePercentage);
        // Now lets handle the margins
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getTitle().getLayoutParams();
        // Linear interpolation from the start margin to the collapsed margin. With start 390 and
        // end 72, percentage 0.5 gives 390 - 318 * 0.5 = 231.
        lp.leftMargin = (int) (mStartMarginLeftTitle -
                (mStartMarginLeftTitle - mEndMargintLeft) * percentage);
        lp.bottomMargin = (int) ((double) titleSizePercentage * originalMarginBetween);
        // A start margin computed from a wide text, or from a display width of 0, can go below 20
        // or negative, so it is clamped to 20 px.
        if (lp.leftMargin < 20) lp.leftMargin = 20;
        lp.rightMargin = mMarginRight;
        child.getTitle().setLayoutParams(lp);
        RelativeLayout.LayoutParams lpSubtitle = (RelativeLayout.LayoutParams) child.getSubTitle().getLayoutParams();
        lpSubtitle.leftMargin = (int) (mStartMarginLeftSubTitle -
                (mStartMarginLeftSubTitle - mEndMargintLeft) * percentage);
        if (lpSubtitle.leftMargin < 20) lpSubtitle.leftMargin = 20;
        lpSubtitle.rightMargin = mMarginRight;
        child.getSubTitle().setLayoutParams(lpSubtitle);
        // Now that we're done with margins. Let's handle Y axis
        child.setY(dependency.getHeight() +
                dependency.getY() - child.getHeight() -(getToolbarHeight() - child.getHeight()) * percentage / 2 - this.mStartMarginBottom * titleSizePercentage);
        // Below API 21 the view is set GONE once the bar is fully collapsed and shown again as
        // soon as it reopens.
        if (Build.VERSION.SDK_INT < 21) {
            if (isHide && percentage < 1f) {
                child.setVisibility(View.VISIBLE);
                isHide = false;
            } else if (!isHide && percentage == 1f) {
                child.setVisibility(View.GONE);
                isHide = true;
            }
        }
        return true;
    }

    /**
     * A cached value is recomputed when it is still 0 or when text has changed, since the title
     * and subtitle start margins depend on the measured text width. Clearing the flag at the end
     * limits the recomputation to the pass right after a change.
     */
    private void shouldInitProperties(CollapsingTitleAndSubTitleView child, View dependency) {
        if (mStartMarginLeftTitle == 0 || textHasChanged)
            mStartMarginLeftTitle = getStartMarginLeftTitle(child);
        if (mStartMarginLeftSubTitle == 0 || textHasChanged)
            mStartMarginLeftSubTitle = getStartMarginLeftSubTitle(child);
        if (mEndMargintLeft == 0 || textHasChanged)
            mEndMargintLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.collapsed_title_margin_left);
        if (mStartMarginBottom == 0 || textHasChanged)
            mStartMarginBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.expanded_title_margin_bottom);
        if (mMarginRight == 0 || textHasChanged)
            mMarginRight = mContext.getResources().getDimensionPixelOffset(R.dimen.collapsed_title_margin_right);
        textHasChanged  = false;
    }

    /**
     * The title is drawn at 1.5x when expanded, so it is centred using its scaled width. With a
     * 1080 px display and a 200 px text width this gives 540 - 300 / 2 = 390. If no WindowManager
     * is returned, widthPixels stays 0 and the result is negative.
     */
    private int getStartMarginLeftTitle(CollapsingTitleAndSubTitleView child) {
        TextView textView = child.getTitle();

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null)
            wm.getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;

        int textWidth = getStringWidth(textView);
        float xPosition = (float) (deviceWidth / 2) - (textWidth + (0.5f * textWidth)) / 2;

        return (int) (xPosition);
    }

    /**
     * The subtitle is not scaled, so it is centred on its own width: 1080 px and 200 px give 540 -
     * 100 = 440.
     */
    private int getStartMarginLeftSubTitle(CollapsingTitleAndSubTitleView child) {
        TextView textView = child.getSubTitle();

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null)
            wm.getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;

        int textWidth = getStringWidth(textView);
        int xPosition = deviceWidth / 2 - textWidth / 2;

        return xPosition;
    }

    /**
     * Measures the ink bounds of the whole current text with the view's own Paint, so the result
     * follows the text size set on the view.
     */
    private int getStringWidth(TextView textView) {
        Rect bounds = new Rect();
        Paint textPaint = textView.getPaint();
        textPaint.getTextBounds(textView.getText().toString(), 0, textView.getText().toString().length(), bounds);
        int width = bounds.width();
        return width;
    }

    /**
     * Returns the theme's actionBarSize in pixels, or 0 if the theme does not resolve that
     * attribute.
     */
    private int getToolbarHeight() {
        TypedValue typedValue = new TypedValue();
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, mContext.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * Called once from the firstRun block, so each TextView receives the shared watcher only once.
     */
    private void initTextListeners(CollapsingTitleAndSubTitleView child) {
        child.getTitle().addTextChangedListener(mTextWatcher);
        child.getSubTitle().addTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Setting the flag before the rerun makes shouldInitProperties remeasure the new text.
            // The stored parent, child and dependency are always set here, because the watchers
            // are attached only after onDependentViewChanged has assigned them.
            textHasChanged = true;
            onDependentViewChanged(mCoordinatorLayout, mCollapsingTitleAndSubTitleView, mDependency);
        }
    };
}
