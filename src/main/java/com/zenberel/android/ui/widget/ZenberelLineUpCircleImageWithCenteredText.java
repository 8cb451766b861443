/*
 * A round image with a text label in a RelativeLayout, carrying public player ids and x and y
 * offsets that callers set and read. The image is loaded through a Volley ImageLoader, and any
 * earlier request is cancelled first. Its size comes from imageWidth and imageHeight attributes
 * given in dp.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;

public class ZenberelLineUpCircleImageWithCenteredText extends RelativeLayout {
    private CircularImageView image;
    public TextView text;
    public long playerID;

    private ImageLoader.ImageContainer mImageContainer;

    public double offsetX;
    public double offsetY;
    public long gameLineUpPlayerID;

    public ZenberelLineUpCircleImageWithCenteredText(Context context) {
        this(context, null);
    }

    /**
     * Delegates to the three-argument constructor to inflate the children, then reads imageHeight
     * and imageWidth as dp values, falling back to 48, and resizes the image. The one-argument
     * constructor arrives here with null attrs. Calling the three-argument constructor directly
     * skips the resizing.
     */
    public ZenberelLineUpCircleImageWithCenteredText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ZenberelLineUpCircleImageWithCenteredText,
                0, 0);

        int widthDp, heightDp;

        try {
            heightDp = a.getInt(R.styleable.ZenberelLineUpCircleImageWithCenteredText_imageHeight, 48);
            widthDp = a.getInt(R.styleable.ZenberelLineUpCircleImageWithCenteredText_imageWidth, 48);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if a read throws.
            a.recycle();
        }
        initWithImageSize(widthDp, heightDp);
    }

    public ZenberelLineUpCircleImageWithCenteredText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setGameLineUpPlayerID(long id) {
        gameLineUpPlayerID = id;
    }

    /**
     * Cancelling first stops a slow response for an earlier URL from landing on this view. A null
     * or empty URL cancels but leaves the current image and visibility as they are. Otherwise the
     * listener shows logo_placeholder, then the loaded bitmap or logo_error.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        cancelOngoingImageRequest();

        if (!TextUtils.isEmpty(url)) {
            image.setVisibility(VISIBLE);
            mImageContainer = imageLoader.get(url, ImageLoader.getImageListener(image,
                    R.drawable.logo_placeholder,
                    R.drawable.logo_error));
        }
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_zenberel_line_up_circle_image_with_centered_text, this);

        image = (CircularImageView) findViewById(R.id.imageView);
        text = (TextView) findViewById(R.id.textView);
    }

    /**
     * Requires the image's existing layout params, which inflation into this layout provides.
     */
    private void initWithImageSize(int widthDp, int heightDp) {
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();

        Resources r = getResources();
        float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                widthDp, r.getDisplayMetrics());

        float heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                heightDp, r.getDisplayMetrics());

        // The cast truncates: 48 dp at density 1.5 gives exactly 72 px, and any fractional result
        // is rounded down.
        layoutParams.height = (int) heightPx;
        layoutParams.width = (int) widthPx;
        image.setLayoutParams(layoutParams);
    }

    private void cancelOngoingImageRequest() {
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            // Cleared so that a repeated cancel does nothing.
            mImageContainer = null;
        }
    }

    public void setTextColor(int textColor) {
        text.setTextColor(textColor);
    }

    public void setText(String textStr) {
        text.setText(textStr);
    }
}
