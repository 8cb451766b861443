/*
 * Paints the whole view white except for a circular hole of radius 400 pixels at its centre, so
 * whatever lies beneath shows through the hole.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ClippingMaskViewCircle extends View {

    private final Path mPath = new Path();
    private Paint mTransparentPaint;

    public ClippingMaskViewCircle(Context context) {
        super(context);
        initPaints();
    }

    public ClippingMaskViewCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ClippingMaskViewCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        mTransparentPaint = new Paint();
        mTransparentPaint.setColor(Color.TRANSPARENT);
        mTransparentPaint.setStrokeWidth(10);

        Paint transparentPaint = new Paint();
        transparentPaint.setColor(Color.TRANSPARENT);
        transparentPaint.setStrokeWidth(10);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both radii are raw pixels, not scaled by density. Only innerCircleRadius shapes the
        // hole.
        int innerCircleRadius = 400;
        int outerCircleRadius = 300;


        // The shared path must be reset on each frame, or circles from earlier draws would pile up
        // in it.
        mPath.reset();
        mPath.addCircle(canvas.getWidth()/2, canvas.getHeight()/2, innerCircleRadius, Path.Direction.CW);
        // Inverse even-odd fill makes the clip region everything outside the circle.
        mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2, outerCircleRadius, mTransparentPaint);

        canvas.clipPath(mPath);
        // Only the clipped area turns white. Example: on a 1080x1920 canvas the centre is (540,
        // 960), so the hole spans x 140 to 940.
        canvas.drawColor(Color.WHITE);
    }
}
