package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * TextView designed to fit the font size no matter what device is being used.  very useful for showing 2 or 3
 * digit numbers and have the guarantee the text will fit.
 */
public class FontFitTextView extends AppCompatTextView {

    // Attributes
    private Paint mTestPaint;

    public FontFitTextView(Context context) {
        super(context);
        initialize();
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        mTestPaint = new Paint();
        // Separate copy of the view's paint, so trial sizes never change the displayed text.
        mTestPaint.set(this.getPaint());

    }

    /**
     * Re size the font so the specified text fits in the text box
     * assuming the text box is the specified width.
     */
    private void refitText(String text, int textWidth, int textHeight)
    {
        // Before layout the width is 0, and an unspecified height spec may be 0; no fitting is done then.
        if (textWidth <= 0 || textHeight <= 0) {
            return;
        }
        int targetWidth = textWidth - this.getPaddingLeft()
                - this.getPaddingRight();

        int targetHeight = textHeight - this.getPaddingTop()
                - this.getPaddingBottom();

        // Binary search between 2 px and the smaller of 300 and the available height, stopping
        // once the range is within 0.5 px. E.g. with a height of 100 the first try is 51, then
        // 26.5 or 75.5.
        float hi = Math.min(targetHeight, 300);
        float lo = 2;
        final float threshold = 0.5f; // How close we have to be

        Rect bounds = new Rect();
        mTestPaint.set(this.getPaint());

        while ((hi - lo) > threshold) {
            float size = (hi + lo) / 2;
            mTestPaint.setTextSize(size);
            mTestPaint.getTextBounds(text, 0, text.length(), bounds);

            // A size counts as too big if the text is at least as wide as the target or the height
            // estimate reaches targetHeight.
            if (mTestPaint.measureText(text) >= targetWidth || (2 * (size + bounds.top)-bounds.bottom + 1) >= targetHeight) {
                hi = size; // too big
            } else {
                lo = size; // too small
            }
        }
        // Use lo so that we undershoot rather than overshoot
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int height = getMeasuredHeight();
        refitText(this.getText().toString(), parentWidth, parentHeight);
        // Keeps the width offered by the parent and the height the superclass measured.
        this.setMeasuredDimension(parentWidth, height);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        // Uses the current size. Before layout getWidth is 0, so the refit returns early.
        refitText(text.toString(), this.getWidth(), this.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width changes trigger a refit. A height-only change keeps the current text size.
        if (w != oldw) {
            refitText(this.getText().toString(), w, h);
        }
    }
}
