// Stand-in for ArcLayout's com.ogaclejapan.arclayout.ArcLayout (library not served by Maven Central).
package com.ogaclejapan.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out evenly on an upper half circle centred at the bottom middle of the layout,
 * first child on the left, each child centred on its point of the arc. Takes no custom attributes.
 */
public class ArcLayout extends ViewGroup {

    private static final int DEFAULT_RADIUS_DP = 96;

    private int mRadius;
    private int mMaxChildSize;

    public ArcLayout(Context context) {
        super(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub only measures and places children; it draws no arc shape behind them, unlike the
     * library's ArcLayout, which paints one in its arc colour.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMaxChildSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                mMaxChildSize = Math.max(mMaxChildSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
            }
        }
        int defaultRadius = (int) (DEFAULT_RADIUS_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(2 * defaultRadius + mMaxChildSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        mRadius = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mMaxChildSize) / 2);
        int height = resolveSize(mRadius + mMaxChildSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        mRadius = Math.max(0, Math.min(mRadius, height - getPaddingTop() - getPaddingBottom() - mMaxChildSize));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                count++;
            }
        }
        float originX = getPaddingLeft() + (r - l - getPaddingLeft() - getPaddingRight()) / 2f;
        float originY = b - t - getPaddingBottom() - mMaxChildSize / 2f;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            double angle = Math.PI * (count - index - 0.5) / count;
            int centerX = Math.round(originX + (float) (mRadius * Math.cos(angle)));
            int centerY = Math.round(originY - (float) (mRadius * Math.sin(angle)));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(centerX - w / 2, centerY - h / 2, centerX - w / 2 + w, centerY - h / 2 + h);
            index++;
        }
    }
}
