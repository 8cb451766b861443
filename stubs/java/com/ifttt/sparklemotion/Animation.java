// Stand-in for SparkleMotion's com.ifttt.sparklemotion.Animation (library not served by Maven Central).
package com.ifttt.sparklemotion;

import android.view.View;

/** A property change run over a Page range while the ViewPager scrolls through it. */
public abstract class Animation {

    final Page page;

    protected Animation(Page page) {
        this.page = page;
    }

    /** Sets the view's property for the given progress through the page range, 0 to 1. */
    protected abstract void onAnimate(View view, float fraction);

    protected static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }
}
