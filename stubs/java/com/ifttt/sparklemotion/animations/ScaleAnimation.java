// Stand-in for SparkleMotion's com.ifttt.sparklemotion.animations.ScaleAnimation (library not served by Maven Central).
package com.ifttt.sparklemotion.animations;

import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

/** Scales a view from one x/y scale to another over the page range. */
public class ScaleAnimation extends Animation {

    private final float mFromX;
    private final float mFromY;
    private final float mToX;
    private final float mToY;

    public ScaleAnimation(Page page, float fromX, float fromY, float toX, float toY) {
        super(page);
        mFromX = fromX;
        mFromY = fromY;
        mToX = toX;
        mToY = toY;
    }

    @Override
    protected void onAnimate(View view, float fraction) {
        view.setScaleX(lerp(mFromX, mToX, fraction));
        view.setScaleY(lerp(mFromY, mToY, fraction));
    }
}
