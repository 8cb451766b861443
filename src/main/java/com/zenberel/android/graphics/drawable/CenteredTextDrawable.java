package com.zenberel.android.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Placeholder image: a grey field with a short text (e.g. "Add picture") centred on it. The text
 * is sized to take at most 80% of the width.
 */
public class CenteredTextDrawable extends Drawable {

    private final String mText;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CenteredTextDrawable(String text) {
        mText = text;
        mBackgroundPaint.setColor(Color.LTGRAY);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, mBackgroundPaint);
        // Start from a quarter of the height and shrink until the text fits the width.
        mTextPaint.setTextSize(bounds.height() / 4f);
        float textWidth = mTextPaint.measureText(mText);
        if (textWidth > bounds.width() * 0.8f) {
            mTextPaint.setTextSize(mTextPaint.getTextSize() * bounds.width() * 0.8f / textWidth);
        }
        // The baseline sits below the centre by half the text's ascent+descent span.
        float baseline = bounds.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, bounds.exactCenterX(), baseline, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mBackgroundPaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBackgroundPaint.setColorFilter(colorFilter);
        mTextPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
