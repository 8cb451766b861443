// Stand-in for SparkleMotion's com.ifttt.sparklemotion.animations.TranslationAnimation (library not served by Maven Central).
package com.ifttt.sparklemotion.animations;

import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

/**
 * Moves a view over the page range: by a translation from its laid-out place, or, when absolute, to
 * x/y positions in its parent.
 */
public class TranslationAnimation extends Animation {

    private final float mFromX;
    private final float mFromY;
    private final float mToX;
    private final float mToY;
    private final boolean mAbsolute;

    public TranslationAnimation(Page page, float fromX, float fromY, float toX, float toY, boolean absolute) {
        super(page);
        mFromX = fromX;
        mFromY = fromY;
        mToX = toX;
        mToY = toY;
        mAbsolute = absolute;
    }

    @Override
    protected void onAnimate(View view, float fraction) {
        float x = lerp(mFromX, mToX, fraction);
        float y = lerp(mFromY, mToY, fraction);
        if (mAbsolute) {
            view.setX(x);
            view.setY(y);
        } else {
            view.setTranslationX(x);
            view.setTranslationY(y);
        }
    }
}
