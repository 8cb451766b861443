// Stand-in for SparkleMotion's com.ifttt.sparklemotion.Decor (library not served by Maven Central).
package com.ifttt.sparklemotion;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A view shown over (or behind) the ViewPager for a Page range. It shows from the first page of the
 * range until the page after the last one has scrolled fully in; with slideIn it moves in with the
 * first page, with slideOut it moves out with the last one.
 */
public class Decor {

    final View contentView;
    final Page page;
    final boolean slideIn;
    final boolean slideOut;
    final boolean behindViewPage;
    final boolean withLayer;
    final List<Animation> animations = new ArrayList<>();
    /** Full-size frame holding contentView inside the SparkleViewPagerLayout; the slides move it. */
    FrameLayout container;

    private Decor(Builder builder) {
        contentView = builder.mContentView;
        page = builder.mPage;
        slideIn = builder.mSlideIn;
        slideOut = builder.mSlideOut;
        behindViewPage = builder.mBehindViewPage;
        withLayer = builder.mWithLayer;
    }

    /** Places the decor and runs its animations for a scroll position (page index plus offset). */
    void update(float scroll, int pageWidth) {
        boolean visible;
        float shift = 0;
        if (scroll < page.start) {
            visible = slideIn && scroll > page.start - 1;
            shift = (page.start - scroll) * pageWidth;
        } else if (scroll <= page.end) {
            visible = true;
        } else {
            visible = scroll < page.end + 1;
            if (slideOut) {
                shift = (page.end - scroll) * pageWidth;
            }
        }
        container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        container.setTranslationX(shift);
        // A decor's animations act only on its own pages; one on a page outside them (such as the
        // page it slides in with) leaves it as it is. Of several animations on one property, the
        // latest one already begun wins; the first one also sets the starting value before any has begun.
        List<Class<?>> seen = new ArrayList<>();
        for (Animation animation : animations) {
            if (animation.page.end < page.start || animation.page.start > page.end) {
                continue;
            }
            if (!seen.contains(animation.getClass()) || scroll >= animation.page.start) {
                animation.onAnimate(contentView, animation.page.fraction(scroll));
            }
            seen.add(animation.getClass());
        }
    }

    public static class Builder {

        private final View mContentView;
        private Page mPage = Page.singlePage(0);
        private boolean mSlideIn;
        private boolean mSlideOut;
        private boolean mBehindViewPage;
        private boolean mWithLayer;

        public Builder(View contentView) {
            mContentView = contentView;
        }

        public Builder setPage(Page page) {
            mPage = page;
            return this;
        }

        public Builder slideIn() {
            mSlideIn = true;
            return this;
        }

        public Builder slideOut() {
            mSlideOut = true;
            return this;
        }

        public Builder behindViewPage() {
            mBehindViewPage = true;
            return this;
        }

        public Builder withLayer() {
            mWithLayer = true;
            return this;
        }

        public Decor build() {
            return new Decor(this);
        }
    }
}
