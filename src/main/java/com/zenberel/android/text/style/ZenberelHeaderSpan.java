package com.zenberel.android.text.style;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.zenberel.android.utils.TextFormattingHelper;

/**
 * Sets the spanned text in the Zenberel headline typeface, as used for screen titles. Before the
 * typeface can be loaded the text keeps its default typeface.
 */
public class ZenberelHeaderSpan extends MetricAffectingSpan {

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private static void apply(TextPaint paint) {
        if (TextFormattingHelper.getSportHeadlineTypeface() != null) {
            paint.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        }
    }
}
