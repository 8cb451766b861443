/*
 * List row for a team's fair-play entry. init inflates a fixed layout and binds an icon text view,
 * an image, two text views and the card layout exposed as fairPlayCards. The image slot shows
 * either a picture or icon text. The picture setters show the image and hide the icon, while
 * setImageIconText does the reverse, so the last call decides which one shows. URL pictures load
 * through Volley, and each picture setter cancels the pending request first.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;

public class ZenberelListItemTeamFairPlayCard extends RelativeLayout {

    private IconTextView iconTextView;
    public CircularImageView image;
    private TextView text;
    private TextView detailedText;
    /**
     * Public so that callers fill the card layout directly; this class never writes to it.
     */
    public FairPlayCardCardLayout fairPlayCards;
    /**
     * Pending Volley request, or null when none is pending; cancelOngoingImageRequest cancels it
     * and resets it to null.
     */
    private ImageLoader.ImageContainer mImageContainer;

    public ZenberelListItemTeamFairPlayCard(Context context) {
        this(context, null);
    }

    public ZenberelListItemTeamFairPlayCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelListItemTeamFairPlayCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setImageResource(int resId) {
        cancelOngoingImageRequest();
        image.setVisibility(VISIBLE);
        image.setImageResource(resId);
        // Only resource images switch to square drawing, and the icon text is hidden so that the
        // picture takes the slot.
        image.setUseSquareImage(true);
        iconTextView.setVisibility(GONE);
    }

    public void setImageDrawable(Drawable drawable) {
        cancelOngoingImageRequest();
        image.setVisibility(VISIBLE);
        image.setImageDrawable(drawable);
        iconTextView.setVisibility(GONE);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        cancelOngoingImageRequest();
        // A null or empty url changes nothing beyond cancelling the earlier request, so the icon
        // stays visible if it was showing.
        if (!TextUtils.isEmpty(url)) {
            image.setVisibility(VISIBLE);
            // Placeholder while loading, logo_error on failure; the container is kept for
            // cancellation.
            mImageContainer = imageLoader.get(url, ImageLoader.getImageListener(image, R.drawable.logo_placeholder, R.drawable.logo_error));
            iconTextView.setVisibility(GONE);
        }
    }

    public void setImageIconText(String text) {
        iconTextView.setText(text);
        // INVISIBLE keeps the image's space reserved. This call does not cancel a pending URL
        // request, and that request can still set the hidden image's bitmap.
        image.setVisibility(INVISIBLE);
        iconTextView.setVisibility(VISIBLE);
    }

    public void setText(int res) {
        text.setText(res);
    }


    public void setText(CharSequence charSequence) {
        text.setText(charSequence);
    }

    public void setDetailedText(int res) {
        detailedText.setText(res);
    }


    public void setDetailedText(CharSequence charSequence) {
        detailedText.setText(charSequence);
    }

    public void setUseSquareImage(boolean useSquareImage) {
        image.setUseSquareImage(useSquareImage);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_zenberel_list_item_team_fair_play_card, this);
        iconTextView = (IconTextView) findViewById(R.id.iconTextView);
        image = (CircularImageView) findViewById(R.id.imageView);
        text = (TextView) findViewById(R.id.text);
        detailedText = (TextView) findViewById(R.id.detailed_text);
        fairPlayCards = (FairPlayCardCardLayout) findViewById(R.id.right_view);
    }

    private void cancelOngoingImageRequest() {
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }
}
