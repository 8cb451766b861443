/*
 * Header for the fair-play card list. It inflates its layout and binds the search field, progress
 * bar, no-results text, title, body, sponsor image, logo and button to public fields, which
 * callers fill in and wire up. Only the container stays private, and hideTop can remove it.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;

public class FairPlayCardsHeaderView extends RelativeLayout {
    private View mHeaderContainer;
    public Button mFairPlayRegisterButton;
    public EditText mEditTextSearchForFairPlayCard;
    public ProgressBar mSearchProgressBar;
    public TextView noSearchResultsTextView;
    public TextView mTitleText;
    public TextView mBodyText;
    public NetworkImageView mSponsorImageView;
    public NetworkImageView mFairPlayLogo;

    public FairPlayCardsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is returned, nothing is inflated and findViews leaves every field null.
        if (inflater != null) {
            inflater.inflate(R.layout.widget_fairplaycardslistheader, this);
        }
        findViews();
    }

    private void findViews() {
        mHeaderContainer = findViewById(R.id.fairplay_cards_header_container);
        mFairPlayRegisterButton = findViewById(R.id.btn_add_friend);
        mEditTextSearchForFairPlayCard = findViewById(R.id.search_fairplay_card_et);
        mSearchProgressBar = findViewById(R.id.search_progress);
        noSearchResultsTextView = findViewById(R.id.fairplay_card_list_no_results);
        mTitleText = findViewById(R.id.fairplay_cards_single_title);
        mBodyText = findViewById(R.id.fairplay_cards_single_body);
        mSponsorImageView = findViewById(R.id.fairplay_cards_single_sponsor_image);
        mFairPlayLogo = findViewById(R.id.fairplay_cards_single_logo);
    }

    public void hideTop() {
        // GONE removes the container's space as well as its drawing, and this class has no method
        // that shows it again.
        mHeaderContainer.setVisibility(GONE);
    }
}
