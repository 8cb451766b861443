/*
 * A ViewPager adapter with six onboarding pages, each built by PageOneOuterOnBoarding.getView and
 * added to the pager's container. The page view itself serves as the key object. That is why
 * isViewFromObject compares identity and destroyItem casts the key back to a View.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.ui.outeronboarding.PageOneOuterOnBoarding;

public class OuterOnBoardingPagerAdapter extends PagerAdapter {

    private final Context context;

    public OuterOnBoardingPagerAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        final View view;
        // Positions 0 to 5 all build the same page view; any other position returns null without
        // adding anything.
        switch (position) {
            case 0:
                view = PageOneOuterOnBoarding.getView(context, container, true);
                break;
            case 1:
                view = PageOneOuterOnBoarding.getView(context, container, true);
                break;
            case 2:
                view = PageOneOuterOnBoarding.getView(context, container, true);
                break;
            case 3:
                view = PageOneOuterOnBoarding.getView(context, container, true);

                break;
            case 4:
                view = PageOneOuterOnBoarding.getView(context, container, true);
                break;
            case 5:
                view = PageOneOuterOnBoarding.getView(context, container, true);
                break;
            default:
                return null;
        }

        // The view must be in the container before it is returned as the key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Matches the six positions that instantiateItem handles.
        return 6;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

}
