/*
 * List row with an image slot, a title, detail text and a centered text view; the
 * button-and-overflow row builds on it. init inflates a fixed layout, keeps its root in
 * mInflatedView for background changes and binds the children by id. The image slot shows either a
 * picture or icon text, and each picture setter cancels any pending Volley request first.
 * hideImage and showCenteredTextView rearrange the text views in place.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;

public class ZenberelListItemWithImageAndOverflow extends RelativeLayout {

    public CircularImageView image;
    private IconTextView iconTextView;
    public TextView text;
    public TextView detailedText;
    public TextView centeredTextView;
    private LinearLayout requestButtonWrapper;
    /**
     * Return value of inflate with this view as root, which is this view itself, so background
     * changes apply to the whole row.
     */
    private View mInflatedView;
    /**
     * Pending Volley request, or null; cancelOngoingImageRequest cancels it and resets it.
     */
    private ImageLoader.ImageContainer mImageContainer;

    public ZenberelListItemWithImageAndOverflow(Context context) {
        this(context, null);
    }

    public ZenberelListItemWithImageAndOverflow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelListItemWithImageAndOverflow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setImageResource(int resId) {
        cancelOngoingImageRequest();
        image.setVisibility(VISIBLE);
        image.setImageResource(resId);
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
        // A null or empty url only cancels the earlier request and leaves the current image or
        // icon showing.
        if (!TextUtils.isEmpty(url)) {
            image.setVisibility(VISIBLE);
            // Placeholder while loading, logo_error on failure; the container is kept so that the
            // next image call can cancel it.
            mImageContainer = imageLoader.get(url, ImageLoader.getImageListener(image, R.drawable.logo_placeholder, R.drawable.logo_error));
            iconTextView.setVisibility(GONE);
        }
    }

    public void setImageIconText(String text) {
        iconTextView.setText(text);
        // INVISIBLE keeps the image's space reserved while the icon text shows.
        image.setVisibility(View.INVISIBLE);
        iconTextView.setVisibility(View.VISIBLE);
    }

    public void hideImage() {

        image.setVisibility(GONE);
        iconTextView.setVisibility(GONE);


        // Adds ALIGN_PARENT_LEFT to the title and detail params and reassigns them so the change
        // takes effect. Setting an image later does not remove the rule.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        text.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) detailedText.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        detailedText.setLayoutParams(layoutParams);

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

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // With this view as root, inflate attaches the children here and returns this view.
            mInflatedView = inflater.inflate(R.layout.view_zenberel_list_item_with_image_and_overflow, this);
        }

        iconTextView = (IconTextView) findViewById(R.id.iconTextView);
        image = (CircularImageView) findViewById(R.id.imageView);
        text = (TextView) findViewById(R.id.text);
        detailedText = (TextView) findViewById(R.id.detailed_text);
        centeredTextView = (TextView) findViewById(R.id.centered_text_view);
        requestButtonWrapper = (LinearLayout) findViewById(R.id.request_btn);

    }

    public void setIsRequestView(boolean isRequest) {
        // Both branches hide the request button; only the background differs, the overflow colour
        // for a request and white otherwise.
        if (isRequest) {
            requestButtonWrapper.setVisibility(GONE);
            mInflatedView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_item_overflow_background));
        } else {
            requestButtonWrapper.setVisibility(GONE);
            mInflatedView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_white));
        }
    }

    public void showCenteredTextView() {
        // Nothing in this class shows the title and detail again, so a row reused after this call
        // stays in centered mode.
        text.setVisibility(GONE);
        detailedText.setVisibility(GONE);
        centeredTextView.setVisibility(VISIBLE);
    }

    private void cancelOngoingImageRequest() {
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }
}
