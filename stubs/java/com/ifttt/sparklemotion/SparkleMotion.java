// Stand-in for SparkleMotion's com.ifttt.sparklemotion.SparkleMotion (library not served by Maven Central).
package com.ifttt.sparklemotion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Collects animations with animate(...) and attaches them to a Decor with on(decor), which also
 * places the decor in the SparkleViewPagerLayout. The ViewPager's scrolling then drives them.
 */
public class SparkleMotion {

    private final SparkleViewPagerLayout mLayout;
    private final List<Animation> mPending = new ArrayList<>();

    private SparkleMotion(SparkleViewPagerLayout layout) {
        mLayout = layout;
    }

    public static SparkleMotion with(SparkleViewPagerLayout layout) {
        return new SparkleMotion(layout);
    }

    public SparkleMotion animate(Animation animation) {
        mPending.add(animation);
        return this;
    }

    public void on(Decor decor) {
        decor.animations.addAll(mPending);
        mPending.clear();
        Collections.sort(decor.animations, new Comparator<Animation>() {
            @Override
            public int compare(Animation a, Animation b) {
                return a.page.start - b.page.start;
            }
        });
        mLayout.addDecor(decor);
    }
}
