/*
 * Builds empty horizontal LinearLayouts that fill a list's width at a chosen height, for use as
 * spacer rows. One method takes the height in dp and converts it, and the other uses the pixel
 * value as given.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.zenberel.android.utils.AndroidHelper;

public class ListSpacingView {

    public View getSpacingViewForList(int pixelHeightDp, Context context)
    {
        // The cast to int drops any fraction, so a converted 10.5 px becomes 10.
        int heightPx = (int) AndroidHelper.convertDpToPixel(pixelHeightDp, context);

        LinearLayout spacingLayout = new LinearLayout(context);
        spacingLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The height goes into AbsListView layout params, which fill the width, so the spacer has
        // the requested height inside a list.
        spacingLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, heightPx));

        return spacingLayout;
    }

    public View getSpacingViewForListPx(int px, Context context)
    {
        LinearLayout spacingLayout = new LinearLayout(context);
        spacingLayout.setOrientation(LinearLayout.HORIZONTAL);
        spacingLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, px));

        return spacingLayout;
    }
}
