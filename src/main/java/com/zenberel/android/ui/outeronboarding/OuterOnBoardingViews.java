/*
 * Produces the pieces of the outer onboarding pager. Each method inflates a layout through the
 * activity given at construction and returns it unattached; a few then adjust the result by
 * swapping the circle colour, setting the title typeface and colour, or forcing the title lines
 * visible. Methods that take the SparkleViewPagerLayout use it only as the parent that resolves
 * layout parameters. The others inflate with no parent, so the XML root layout parameters are
 * dropped and the caller must supply them when adding the view.
 */
package com.zenberel.android.ui.outeronboarding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ifttt.sparklemotion.SparkleViewPagerLayout;
import com.zenberel.android.R;
import com.zenberel.android.utils.TextFormattingHelper;

public class OuterOnBoardingViews {
    /**
     * Used only to get the LayoutInflater system service in each method.
     */
    private final Activity mContext;

    public OuterOnBoardingViews(Activity context) {
        mContext = context;
    }

    /**
     * Both colours share the same layout and view ID: with isRed false, the background of that
     * same view is replaced with the blue drawable.
     */
    public View getCircleView(boolean isRed, SparkleViewPagerLayout layout) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The pager serves only as the parent for layout parameters, and the view is not attached
        // to it.
        View circleView = inflater.inflate(R.layout.circle_layout, layout, false);

        if(!isRed) {
            View redCircle = circleView.findViewById(R.id.red_circle_image_view);
            redCircle.setBackgroundResource(R.drawable.ic_onboarding_blue);
        }

        return circleView;
    }

    public View getClubCircleView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.club_circle_layout, null, false);
    }

    public View getPhonePageOneView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return inflater.inflate(R.layout.flipping_phone_page_one, null, false);

    }

    /**
     * The caller decides whether the screen counts as small; this method only chooses between the
     * two downward layouts.
     */
    public View getPhoneViewDown(boolean isSmallScreen) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(!isSmallScreen) {
            return inflater.inflate(R.layout.repositioning_down, null, false);
        }
        else {
            return inflater.inflate(R.layout.repositioning_small_down, null, false);
        }

    }

    /**
     * The title is inflated without a parent and then styled by findAndSetTitle before it is
     * returned.
     */
    public View getTitleView(boolean isDarkText) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewToReturn = inflater.inflate(R.layout.titles_layout, null, false);

        findAndSetTitle(viewToReturn, isDarkText);

        return viewToReturn;
    }

    /**
     * Sets the sport headline typeface and then either black (isDarkText true) or white text;
     * these override whatever the layout specifies.
     */
    private void findAndSetTitle(View viewToReturn, boolean isDarkText) {
        TextView titleTextView = (TextView)viewToReturn.findViewById(R.id.title);
        titleTextView.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        if(isDarkText) {
            titleTextView.setTextColor(Color.BLACK);
        }
        else {
            titleTextView.setTextColor(Color.WHITE);
        }
    }

    public View getClippingViewWithPhoneCutout() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.clipping_view_layout, null, false);
    }

    /**
     * The five page-text methods differ only in the layout they inflate, and each one makes both
     * title lines visible afterwards.
     */
    public View getPageOneTexts(SparkleViewPagerLayout sparkleViewPagerLayout) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewToReturn = inflater.inflate(R.layout.pager_one_texts, sparkleViewPagerLayout, false);

        findAndSetTitleViews(viewToReturn);

        return viewToReturn;
    }

    public View getPageTwoTexts(SparkleViewPagerLayout sparkleViewPagerLayout) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewToReturn = inflater.inflate(R.layout.pager_two_texts, sparkleViewPagerLayout, false);

        findAndSetTitleViews(viewToReturn);

        return viewToReturn;
    }

    public View getPageThreeTexts(SparkleViewPagerLayout sparkleViewPagerLayout) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewToReturn = inflater.inflate(R.layout.pager_three_texts, sparkleViewPagerLayout, false);

        findAndSetTitleViews(viewToReturn);

        return viewToReturn;
    }

    public View getPageFourTexts(SparkleViewPagerLayout sparkleViewPagerLayout) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewToReturn = inflater.inflate(R.layout.pager_four_texts, sparkleViewPagerLayout, false);

        findAndSetTitleViews(viewToReturn);

        return viewToReturn;
    }

    public View getPageFiveTexts(SparkleViewPagerLayout sparkleViewPagerLayout) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewToReturn = inflater.inflate(R.layout.pager_five_texts, sparkleViewPagerLayout, false);

        findAndSetTitleViews(viewToReturn);

        return viewToReturn;
    }

    /**
     * Both lines become VISIBLE whatever their XML visibility is, so every pager texts layout
     * passed here must contain title_line_1 and title_line_2, or the calls throw.
     */
    private void findAndSetTitleViews(View viewToReturn) {
        TextView titleLine1 = (TextView)viewToReturn.findViewById(R.id.title_line_1);
        TextView titleLine2 = (TextView)viewToReturn.findViewById(R.id.title_line_2);

        titleLine1.setVisibility(View.VISIBLE);
        titleLine2.setVisibility(View.VISIBLE);
    }

    /**
     * Like the other standalone pieces it is inflated without a parent, so the caller sets its
     * layout parameters.
     */
    public View getChatBubbleView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return inflater.inflate(R.layout.chat_bubble_layout, null, false);
    }

    public View getSignInButtonsViews() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return inflater.inflate(R.layout.sign_in_buttons_layout, null, false);
    }
}
