/*
 * A ListView whose height grows to fit every row.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView {
    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    // Measures all rows so the list takes its full height instead of scrolling
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits, so
        // AT_MOST with it puts no practical limit on height.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, newHeightSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        // The measured height is written into the layout params so that later layout passes keep
        // the full height.
        params.height = getMeasuredHeight();
    }
}
