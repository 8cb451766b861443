/*
 * Inflates the text block of the first onboarding page and picks the compact layout variant when
 * the caller flags a small screen. The pager parent is used only to resolve the root's layout
 * parameters, and the view is returned unattached.
 */
package com.zenberel.android.ui.outeronboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.R;

public class PageOneOuterOnBoarding {
    public static View getView(Context context, ViewGroup sparkleViewPagerLayout, boolean isSmallScreen) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewToReturn;
            if(!isSmallScreen) {
                viewToReturn = inflater.inflate(R.layout.pager_one_texts, sparkleViewPagerLayout, false);
            }
            else {
                viewToReturn = inflater.inflate(R.layout.pager_one_texts_small, sparkleViewPagerLayout, false);
            }

            return viewToReturn;


    }
}
