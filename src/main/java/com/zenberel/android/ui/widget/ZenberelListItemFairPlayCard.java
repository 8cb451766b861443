/*
 * List row for a fair-play card entry. init inflates a fixed layout and binds an image and three
 * text views (main text, club, team), and the setters fill them. The image comes from a resource,
 * a Drawable or a URL loaded through Volley. Each of these image setters first cancels the pending
 * Volley request so that a late response cannot replace the newer image.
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

public class ZenberelListItemFairPlayCard extends RelativeLayout {

    private CircularImageView image;
    private TextView text;
    private TextView clubName;
    private TextView teamName;
    /**
     * Pending Volley request for the image, or null; setImageUrl sets it and
     * cancelOngoingImageRequest clears it.
     */
    private ImageLoader.ImageContainer mImageContainer;

    public ZenberelListItemFairPlayCard(Context context) {
        this(context, null);
    }

    public ZenberelListItemFairPlayCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelListItemFairPlayCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setImageResource(int resId) {
        cancelOngoingImageRequest();
        image.setVisibility(VISIBLE);
        image.setImageResource(resId);
        // Resource images switch the view to square drawing. The URL and drawable setters leave
        // this flag as it is, so it stays in force until setUseSquareImage changes it.
        image.setUseSquareImage(true);
    }

    public void setImageDrawable(Drawable drawable) {
        cancelOngoingImageRequest();
        image.setVisibility(VISIBLE);
        image.setImageDrawable(drawable);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        cancelOngoingImageRequest();
        // A null or empty url loads nothing and keeps the current image, after any earlier request
        // has been cancelled.
        if (!TextUtils.isEmpty(url)) {
            image.setVisibility(VISIBLE);
            // The listener shows logo_placeholder while loading and logo_error on failure. The
            // container is kept so that the next image call can cancel it.
            mImageContainer = imageLoader.get(url, ImageLoader.getImageListener(image, R.drawable.logo_placeholder, R.drawable.logo_error));
        }
    }

    public void setText(int res) {
        text.setText(res);
    }


    public void setText(CharSequence charSequence) {
        text.setText(charSequence);
    }

    public void setClubName(int res) {
        clubName.setText(res);
    }


    public void setClubName(CharSequence charSequence) {
        clubName.setText(charSequence);
    }

    public void setTeamName(int res) {
        teamName.setText(res);
    }


    public void setTeamName(CharSequence charSequence) {
        teamName.setText(charSequence);
    }

    public void setUseSquareImage(boolean useSquareImage) {
        image.setUseSquareImage(useSquareImage);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.view_zenberel_list_item_fair_play_card, this);
        image = (CircularImageView) findViewById(R.id.imageView);
        text = (TextView) findViewById(R.id.text);
        clubName = (TextView) findViewById(R.id.club_text);
        teamName = (TextView) findViewById(R.id.team_name_text);
    }

    private void cancelOngoingImageRequest() {
        if (mImageContainer != null) {
            // Clearing the handle after cancelling makes a repeat call do nothing.
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }
}
