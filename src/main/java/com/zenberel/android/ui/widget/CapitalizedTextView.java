/*
 * Text view that upper-cases, in the default locale, every text set through setText(CharSequence,
 * BufferType). It also supplies an onPreDraw that always lets drawing proceed.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class CapitalizedTextView extends AppCompatTextView implements ViewTreeObserver.OnPreDrawListener {

    public CapitalizedTextView(Context context) {
        super(context);
    }

    public CapitalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapitalizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null passes through unchanged. Converting to a String drops any span styling the text
        // carried.
        super.setText(text == null ? null : text.toString().toUpperCase(), type);
    }

    @Override
    public boolean onPreDraw() {
        return true;
    }
}
