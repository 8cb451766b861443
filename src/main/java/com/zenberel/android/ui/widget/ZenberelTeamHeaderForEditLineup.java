/*
 * Inflates the edit-lineup header layout and binds the image, icon-text and two-line text setters
 * to its views. Callers attach their own click handling to the public saveButton. A Volley request
 * started by setImageUrl is tracked in mImageContainer and cancelled before any later resource,
 * drawable or URL image is set, so only the newest source can land in the image.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;

/**
 * Same image-or-icon header as ZenberelTeamHeader, but with a public save button instead of a
 * follow button. Every image setter leaves exactly one of image and icon visible.
 */
public class ZenberelTeamHeaderForEditLineup extends RelativeLayout {

    /**
     * Public so the screen can attach its own save handler and change the button's state.
     */
    public Button saveButton;

    public ImageView image;

    private IconTextView iconTextView;
    private TextView text;
    private TextView detailedText;
    /**
     * Holds the in-flight Volley request from setImageUrl, or null once it has been cancelled or
     * when none has started.
     */
    private ImageLoader.ImageContainer mImageContainer;

    public ZenberelTeamHeaderForEditLineup(Context context) {
        this(context, null);
    }

    public ZenberelTeamHeaderForEditLineup(Context context,
                               AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ZenberelTeamHeaderForEditLineup(Context context,
                               AttributeSet attrs,
                               int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Cancelling first keeps a slower URL load from replacing this resource afterwards.
     */
    public void setImageResource(int resId) {
        cancelOngoingImageRequest();
        image.setVisibility(VISIBLE);
        image.setImageResource(resId);
        iconTextView.setVisibility(GONE);
    }

    public void setImageDrawable(Drawable drawable) {
        cancelOngoingImageRequest();
        image.setVisibility(VISIBLE);
        image.setImageDrawable(drawable);
        iconTextView.setVisibility(GONE);
    }

    /**
     * Volley's getImageListener shows the placeholder while loading and the error drawable on
     * failure. A null or empty URL cancels any pending load but changes no visibility.
     */
    public void setImageUrl(String imageUrl, ImageLoader imageLoader) {

        cancelOngoingImageRequest();

        if (!TextUtils.isEmpty(imageUrl)) {
            image.setVisibility(VISIBLE);
            mImageContainer = imageLoader.get(imageUrl,
                    ImageLoader.getImageListener(image, R.drawable.logo_placeholder, R.drawable.logo_error));

            iconTextView.setVisibility(GONE);
        }
    }

    /**
     * The image is made INVISIBLE rather than GONE, so the header keeps its size while the icon
     * text shows.
     */
    public void setImageIconText(String value) {
        iconTextView.setText(value);
        image.setVisibility(View.INVISIBLE);
        iconTextView.setVisibility(View.VISIBLE);
    }

    public void setText(int resourceId) {
        text.setText(resourceId);
    }

    public void setText(CharSequence value) {
        text.setText(value);
    }

    public void setDetailedText(int resourceId) {
        detailedText.setText(resourceId);
    }

    public void setDetailedText(CharSequence value) {
        detailedText.setText(value);
    }

    /**
     * With a null inflater service nothing is inflated and the lookups below return null.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.zenberel_team_header_edit_lineup, this);
        }

        iconTextView = (IconTextView)findViewById(R.id.imageIconText);
        image = (ImageView)findViewById(R.id.imageView);
        text = (TextView)findViewById(R.id.text1);
        detailedText = (TextView)findViewById(R.id.text2);
        saveButton = (Button)findViewById(R.id.saveButton);
    }

    /**
     * Clearing the handle makes repeated calls a no-op.
     */
    private void cancelOngoingImageRequest() {
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }
}
