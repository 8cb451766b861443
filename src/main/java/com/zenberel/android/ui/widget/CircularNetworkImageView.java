/*
 * A NetworkImageView whose onDraw clips the canvas to a centred circle before Volley's image is
 * drawn, unless the square flag is set. setUseSquareImage invalidates the view, so the change
 * shows on the next draw.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Volley NetworkImageView drawn as a circle, like CircularImageView. setUseSquareImage(true) draws
 * the loaded image unclipped.
 */
public class CircularNetworkImageView extends NetworkImageView {

    private final Path mClipPath = new Path();
    private boolean mUseSquareImage;

    public CircularNetworkImageView(Context context) {
        super(context);
    }

    public CircularNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUseSquareImage(boolean useSquareImage) {
        mUseSquareImage = useSquareImage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mUseSquareImage) {
            mClipPath.reset();
            // The radius is half the shorter side, so a 150 by 300 view gets a circle of radius 75
            // centred at (75, 150). The path is rebuilt on each draw, so it follows size changes.
            mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        super.onDraw(canvas);
    }
}
