// Stand-in for SparkleMotion's com.ifttt.sparklemotion.animations.AlphaAnimation (library not served by Maven Central).
package com.ifttt.sparklemotion.animations;

import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

/** Fades a view from one alpha to another over the page range. */
public class AlphaAnimation extends Animation {

    private final float mFrom;
    private final float mTo;

    public AlphaAnimation(Page page, float from, float to) {
        super(page);
        mFrom = from;
        mTo = to;
    }

    @Override
    protected void onAnimate(View view, float fraction) {
        view.setAlpha(lerp(mFrom, mTo, fraction));
    }
}
