/*
 * Image span that draws its drawable shifted vertically against the line's font metrics and moved
 * right by a fixed margin. getSize and draw both obtain the drawable through getCachedDrawable,
 * which holds it only weakly and fetches it again from ImageSpan once it has been collected.
 */
package com.zenberel.android.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {

    private final int mMarginLeft;
    private WeakReference<Drawable> mDrawableRef;

    public CenteredImageSpan(Drawable drawable, int marginLeft) {
        super(drawable);
        this.mMarginLeft = marginLeft;
        final Handler mHandler = new Handler();
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mHandler.postDelayed(this, 50);
            }
        });
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the drawable's right bound. When fm is given, the text paint's metrics are
        // copied into it, so the line keeps its text height instead of growing to fit the image.
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        // Example: bottom 100, bounds bottom 40, intrinsic height 40, ascent -30 and descent 8
        // give 60 + (40 - 8 - 30) / 2 = 61. Integer division truncates the half.
        int transY = bottom - b.getBounds().bottom;
        transY += (b.getIntrinsicHeight() - paint.getFontMetricsInt().descent + paint.getFontMetricsInt().ascent) / 2;

        canvas.translate(x + mMarginLeft, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * Holds the drawable through a WeakReference and calls getDrawable again when the reference is
     * empty or was collected.
     */
    private Drawable getCachedDrawable() {
        Drawable d = null;

        if (mDrawableRef != null) {
            d = mDrawableRef.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }

}
