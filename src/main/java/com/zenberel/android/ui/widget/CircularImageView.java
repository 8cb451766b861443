/*
 * An ImageView whose onDraw clips the canvas to a circle before the normal image drawing runs,
 * unless the square flag is set. setUseSquareImage invalidates the view, so the change shows on
 * the next draw.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image clipped to the largest circle centred in the view. Square images
 * (club logos) are drawn unclipped after setUseSquareImage(true).
 */
public class CircularImageView extends ImageView {

    private final Path mClipPath = new Path();
    private boolean mUseSquareImage;

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUseSquareImage(boolean useSquareImage) {
        mUseSquareImage = useSquareImage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mUseSquareImage) {
            mClipPath.reset();
            // The radius is half the shorter side, so a 200 by 120 view gets a circle of radius 60
            // centred at (100, 60). The path is rebuilt on each draw, so it follows size changes.
            mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        super.onDraw(canvas);
    }
}
