// Stand-in for SparkleMotion's com.ifttt.sparklemotion.SparkleViewPagerLayout (library not served by Maven Central).
package com.ifttt.sparklemotion;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout holding a ViewPager (its child in the XML layout) and the Decor views placed by
 * SparkleMotion, behind or over the pager. Every scroll of the pager re-places the decors and runs
 * their animations.
 */
public class SparkleViewPagerLayout extends FrameLayout {

    private final List<Decor> mDecors = new ArrayList<>();
    private ViewPager mViewPager;
    private float mScroll;

    public SparkleViewPagerLayout(Context context) {
        super(context);
    }

    public SparkleViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && mViewPager == null; i++) {
            if (getChildAt(i) instanceof ViewPager) {
                mViewPager = (ViewPager) getChildAt(i);
            }
        }
        if (mViewPager != null) {
            mScroll = mViewPager.getCurrentItem();
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    mScroll = position + positionOffset;
                    updateDecors();
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateDecors();
        }
    }

    void addDecor(Decor decor) {
        if (decor.container == null) {
            decor.container = new FrameLayout(getContext());
            decor.container.addView(decor.contentView);
            if (decor.withLayer) {
                decor.contentView.setLayerType(LAYER_TYPE_HARDWARE, null);
            }
            int index = decor.behindViewPage && mViewPager != null ? indexOfChild(mViewPager) : getChildCount();
            addView(decor.container, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mDecors.add(decor);
        }
        decor.update(mScroll, pageWidth());
    }

    private void updateDecors() {
        for (Decor decor : mDecors) {
            decor.update(mScroll, pageWidth());
        }
    }

    private int pageWidth() {
        return mViewPager != null ? mViewPager.getWidth() : getWidth();
    }
}
