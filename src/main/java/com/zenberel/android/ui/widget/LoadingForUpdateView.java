/*
 * Shows the loading_for_update layout inside a LinearLayout; every constructor funnels into the
 * three-argument one, which inflates that layout, and a null AttributeSet with style 0 applies no
 * XML attributes.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenberel.android.R;

public class LoadingForUpdateView extends LinearLayout {

    public LoadingForUpdateView(Context context) {
        this(context, null);
    }

    public LoadingForUpdateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingForUpdateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views directly as children of this view.
        inflater.inflate(R.layout.loading_for_update, this);
    }
}
