/*
 * Paints the view white except for two holes, a circle raised above the centre and a rectangle
 * centred horizontally. Both holes are sized from dimension resources. On each draw,
 * initCanvasStuff recomputes the centre and the rectangle from the view's current size. onDraw
 * then builds inverse-filled paths for both shapes and clips to the area outside them before
 * filling.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenberel.android.R;
import com.zenberel.android.utils.AndroidHelper;

public class ClippingMaskViewWithPhoneCutout extends View {

    private final Context mContext;
    private final Path mPath = new Path();
    private final Path mPath2 = new Path();
    private int mCanvasW;
    private int mCanvasH;
    private Point mCenterOfCanvas;
    private RectF mRect;
    private Paint mTransparentPaint;

    public ClippingMaskViewWithPhoneCutout(Context context) {
        super(context);
        mContext = context;
        initPaints();
    }

    public ClippingMaskViewWithPhoneCutout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaints();
    }

    public ClippingMaskViewWithPhoneCutout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaints();
    }

    private void initPaints() {
        mTransparentPaint = new Paint();
        mTransparentPaint.setAntiAlias(true);
        mTransparentPaint.setColor(Color.TRANSPARENT);
        mTransparentPaint.setStrokeWidth(10);

        Paint transparentPaint = new Paint();
        transparentPaint.setAntiAlias(true);
        transparentPaint.setColor(Color.TRANSPARENT);
        transparentPaint.setStrokeWidth(10);
    }

    /**
     * The rectangle is phone_cutout_width wide and phone_cutout_height tall around the centre,
     * with its bottom raised by screens_1_8_of_s5_height. Example: a 1000x2000 view with sizes
     * 400, 800 and 100 gives left 300, top 600, right 700, bottom 900.
     */
    private void initCanvasStuff(Canvas canvas) {

        Resources resources = mContext.getResources();
        AndroidHelper.convertPixelsToDp(mCanvasW, getContext());
        AndroidHelper.convertPixelsToDp(mCanvasH, getContext());
        final float phoneCutoutWidth = resources.getDimensionPixelSize(R.dimen.phone_cutout_width);
        final float phoneCutoutHeight = resources.getDimensionPixelSize(R.dimen.phone_cutout_height);
        int screens_1_8_of_s5_height = resources.getDimensionPixelSize(R.dimen.screens_1_8_of_s5_height);
        int canvasW = getWidth();
        int canvasH = getHeight();
        mCenterOfCanvas = new Point(canvasW/2, canvasH/2);

        // Casting to int truncates each half-size offset.
        int left = (int) (mCenterOfCanvas.x - phoneCutoutWidth / 2);
        int top = (int) (mCenterOfCanvas.y - phoneCutoutHeight / 2);
        int right = (int) (mCenterOfCanvas.x + phoneCutoutWidth / 2);
        int bottom = (int) (mCenterOfCanvas.y + phoneCutoutHeight / 2 - screens_1_8_of_s5_height);

        mRect = new RectF(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs on every frame, so the holes follow size changes without a separate layout hook.
        initCanvasStuff(canvas);

        Resources resources = mContext.getResources();
        mPath.reset();
        mPath2.reset();
        // The circle is centred horizontally, moved up by screens_y_up_by_4, with radius
        // screens_1_4_of_s5_height.
        mPath.addCircle(mCenterOfCanvas.x,
                mCenterOfCanvas.y - resources.getDimensionPixelSize(R.dimen.screens_y_up_by_4), //move up on y
                resources.getDimensionPixelSize(R.dimen.screens_1_4_of_s5_height), //cutout radius
                Path.Direction.CW);

        mPath2.addRect(mRect, Path.Direction.CW);

        // With inverse fill, each path covers everything outside its shape.
        mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        mPath2.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        canvas.drawCircle(mCanvasW / 2,
                mCanvasH / 2 - resources.getDimensionPixelSize(R.dimen.screens_y_up_by_4), //move up on y
                resources.getDimensionPixelSize(R.dimen.screens_1_4_of_s5_height_1px),
                mTransparentPaint);

        canvas.clipPath(mPath);
        // Consecutive clipPath calls intersect by default, so white is drawn only outside both the
        // circle and the rectangle.
        canvas.clipPath(mPath2);
        canvas.drawColor(Color.WHITE);
    }
}
