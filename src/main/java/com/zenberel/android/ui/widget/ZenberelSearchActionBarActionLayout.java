/*
 * A clickable RelativeLayout that inflates search_action_bar into itself when constructed; every
 * constructor chains to the three-argument one, so the inflation runs exactly once whichever is
 * used.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zenberel.android.R;

public class ZenberelSearchActionBarActionLayout extends RelativeLayout {

    public ZenberelSearchActionBarActionLayout(Context context) {
        this(context, null);
    }

    public ZenberelSearchActionBarActionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelSearchActionBarActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Being clickable, the layout takes taps on its empty areas instead of letting them fall
        // through to views behind it.
        setClickable(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_action_bar,this);
    }
}
