/*
 * Shows a fair-play card count either as up to four card icons or as one icon with a number. The
 * constructor inflates and binds the views, then reads nrOfCards and isBlurb from XML attributes,
 * and blurb mode shows one card plus the count label. setNumberOfCards first sets every view to
 * GONE and then chooses icons or the label, so each call fully replaces the last one. useDarkText
 * changes only the label colour.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.android.R;

public class FairPlayCardCardLayout extends LinearLayout {
    private TextView mNumberOfCards;
    private View mCard1,mCard2,mCard3,mCard4;

    public FairPlayCardCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Attributes are read after init so the views already exist when initForBlurb runs.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FairPlayCardCardLayout, 0, 0);

        int nrOfCards = 0;
        boolean isBlurb = false;

        try {
            // attribute indices within R.styleable.FairPlayCardCardLayout
            nrOfCards = styledAttributes.getInteger(R.styleable.FairPlayCardCardLayout_nrOfCards, 0);
            isBlurb = styledAttributes.getBoolean(R.styleable.FairPlayCardCardLayout_isBlurb,false);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            styledAttributes.recycle();
        }
        // Without isBlurb, nrOfCards is unused and the views keep the visibility set in the
        // layout.
        if (isBlurb){
            initForBlurb(nrOfCards);
        }
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_fairplaycardlayout, this);

        findViews();
    }

    /**
     * invalidate redraws; requestLayout is also needed because switching views between GONE and
     * VISIBLE changes the measured size.
     */
    private void invalidateAndRequestLayout() {
        invalidate();
        requestLayout();
    }

    /**
     * Unlike setNumberOfCards, this hides nothing first, so cards 2 to 4 keep their layout
     * visibility.
     */
    private void initForBlurb(int nrOfCards){
        mCard1.setVisibility(View.VISIBLE);
        mNumberOfCards.setVisibility(View.VISIBLE);

        mNumberOfCards.setText(String.valueOf(nrOfCards));

        invalidateAndRequestLayout();
    }

    private void setVisibilityOfAllViews(boolean visible){
        if(!visible){
            mNumberOfCards.setVisibility(View.GONE);
            mCard1.setVisibility(View.GONE);
            mCard2.setVisibility(View.GONE);
            mCard3.setVisibility(View.GONE);
            mCard4.setVisibility(View.GONE);
        }
        else{
            mNumberOfCards.setVisibility(View.VISIBLE);
            mCard1.setVisibility(View.VISIBLE);
            mCard2.setVisibility(View.VISIBLE);
            mCard3.setVisibility(View.VISIBLE);
            mCard4.setVisibility(View.VISIBLE);
        }
    }

    public void setNumberOfCards(int nrOfCards){
        setVisibilityOfAllViews(false);
        // Counts outside 1 to 4 fall back to one card plus a label. For example, 7 shows one card
        // with "7", and 0 shows one card with "0".
        if(nrOfCards <= 0 || nrOfCards >= 5){
            mCard1.setVisibility(View.VISIBLE);
            mNumberOfCards.setVisibility(View.VISIBLE);
            mNumberOfCards.setText(String.valueOf(nrOfCards));
            invalidateAndRequestLayout();
            return;
        }

        // Shows as many icons as the count, in order; for 3, cards 1 to 3 are visible. The label
        // stays GONE from the reset.
        switch (nrOfCards){
            case 1: mCard1.setVisibility(View.VISIBLE);break;
            case 2: mCard1.setVisibility(View.VISIBLE); mCard2.setVisibility(View.VISIBLE); break;
            case 3: mCard1.setVisibility(View.VISIBLE); mCard2.setVisibility(View.VISIBLE); mCard3.setVisibility(View.VISIBLE); break;
            case 4: mCard1.setVisibility(View.VISIBLE); mCard2.setVisibility(View.VISIBLE); mCard3.setVisibility(View.VISIBLE); mCard4.setVisibility(View.VISIBLE); break;
            // The range check above means this branch is never reached.
            default:break;
        }

        invalidateAndRequestLayout();
    }

    public void useDarkText(){
        final int color = ContextCompat.getColor(getContext(), R.color.sw_grey_1);
        mNumberOfCards.setTextColor(color);
    }

    private void findViews() {
        mNumberOfCards = findViewById(R.id.fairplay_cards_amount);
        mCard1 = findViewById(R.id.fairplay_cards_card_1);
        mCard2 = findViewById(R.id.fairplay_cards_card_2);
        mCard3 = findViewById(R.id.fairplay_cards_card_3);
        mCard4 = findViewById(R.id.fairplay_cards_card_4);


    }
}
