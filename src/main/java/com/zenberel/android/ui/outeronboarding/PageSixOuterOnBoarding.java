/*
 * Inflates the text block of the sixth onboarding page and uses the small variant when
 * isSmallScreen is true. Layout parameters are resolved against the given pager, but the view is
 * returned unattached.
 */
package com.zenberel.android.ui.outeronboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.R;

public class PageSixOuterOnBoarding {
    public static View getView(Context context, ViewGroup sparkleViewPagerLayout, boolean isSmallScreen) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if(!isSmallScreen) {
                return inflater.inflate(R.layout.pager_six_texts_swedish, sparkleViewPagerLayout, false);
            }
            else {
                return inflater.inflate(R.layout.pager_six_texts_swedish_small, sparkleViewPagerLayout, false);
            }

    }
}
