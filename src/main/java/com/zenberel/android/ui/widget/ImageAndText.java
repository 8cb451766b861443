/*
 * Compound view that shows a text label with one of two images: a circular image loaded from a URL
 * through Volley, or a plain ImageView holding a local drawable. Only one image is visible at a
 * time, because setImageDrawable and setImageUrl each switch the visibility of the pair. Both
 * first cancel the request held in mImageContainer, so a slow network response cannot overwrite a
 * drawable or a newer URL that was set later.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;

public class ImageAndText extends RelativeLayout {
    private TextView text;
    private CircularImageView image;
    private ImageView imageDrawable;
    /**
     * Handle of the latest URL request. It is null when no request is pending or after a request
     * was cancelled.
     */
    private ImageLoader.ImageContainer mImageContainer;

    public ImageAndText(Context context) {
        this(context, null);
    }

    public ImageAndText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageAndText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this view itself, so the lookups below find its children.
        // Without an inflater those lookups return null.
        if (inflater != null)
        {
            inflater.inflate(R.layout.view_image_and_text, this);
        }

        image = (CircularImageView) findViewById(R.id.imageView);
        text = (TextView) findViewById(R.id.text_view);
        imageDrawable = (ImageView) findViewById(R.id.image_drawable);
    }

    public void setText(int textResource)
    {
        text.setText(textResource);
    }

    public void setText(CharSequence string) { text.setText(string); }

    public void setImageDrawable(Drawable drawable)
    {
        cancelOngoingImageRequest();
        image.setVisibility(View.GONE);
        imageDrawable.setVisibility(View.VISIBLE);
        imageDrawable.setImageDrawable(drawable);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        cancelOngoingImageRequest();

        // An empty or null URL only cancels the earlier request, and the visibility and the image
        // already shown stay as they were.
        if(TextUtils.isEmpty(url) == false)
        {
            image.setUseSquareImage(true);
            image.setVisibility(View.VISIBLE);
            imageDrawable.setVisibility(View.GONE);
            // The placeholder shows while loading and the error drawable shows on failure. The
            // container is kept so the next call can cancel it.
            mImageContainer = imageLoader.get(url, ImageLoader.getImageListener(image, R.drawable.logo_placeholder, R.drawable.logo_error));
        }
    }

    private void cancelOngoingImageRequest()
    {
        if (mImageContainer != null)
        {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }
}
