/*
 * A list row that inflates a notification layout into itself, with an icon, a main line and a
 * detail line. The icon can come from a resource, a drawable or a URL loaded through a Volley
 * ImageLoader. Every image setter first cancels any pending URL load, so a late response cannot
 * overwrite a newer image. setStatus switches the row background between an unread look and the
 * theme's normal touch feedback.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import com.zenberel.android.R;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

public class MemberNotificationItem extends RelativeLayout {

    private View container;
    private CircularImageView image;
    private TextView text, detailedText;
    /**
     * Handle for the URL load in flight. It is non-null only from setImageUrl until the next
     * cancel, which lets cancelOngoingImageRequest stop it.
     */
    private ImageLoader.ImageContainer mImageContainer;

    public MemberNotificationItem(Context context) {
        this(context, null);
    }

    public MemberNotificationItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberNotificationItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setImageResource(int resId) {

        cancelOngoingImageRequest();
        image.setVisibility(VISIBLE);
        image.setImageResource(resId);
        // Resource icons are always shown square; setImageDrawable leaves the current square
        // setting as it is.
        image.setUseSquareImage(true);
    }

    public void setImageDrawable(Drawable drawable) {

        cancelOngoingImageRequest();
        image.setVisibility(VISIBLE);
        image.setImageDrawable(drawable);
    }

    public void setImageUrl(final String url, final ImageLoader imageLoader) {

        cancelOngoingImageRequest();

        // An empty or null URL only cancels the previous load; the image and its visibility stay
        // as they were.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        image.setVisibility(VISIBLE);
        // The listener shows logo_placeholder while loading and logo_error on failure. The
        // returned container is kept so that a later setter can cancel it.
        mImageContainer = imageLoader.get(url, ImageLoader.getImageListener(image,
                R.drawable.logo_placeholder,
                R.drawable.logo_error));
    }

    public void setStatus(int status) {

        final int sdk = Build.VERSION.SDK_INT;
        // Statuses below 3 still show the loading background
        if (status >= 3) {
            // Status 3 or higher resolves the theme's selectableItemBackground to a resource id,
            // giving the ordinary pressed feedback. Any lower value, such as 0, 1 or 2, gets
            // notification_unread_background instead.
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            container.setBackgroundResource(outValue.resourceId);
        }
        else {
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable
            // with the same drawable.
            if (sdk >= 16) {
                container.setBackground(getResources().getDrawable(R.drawable.notification_unread_background));
            } else {
                container.setBackgroundDrawable(getResources().getDrawable(R.drawable.notification_unread_background));
            }
        }
    }

    public void setText(int resId) {

        text.setText(resId);
    }

    public void setText(CharSequence c) {

        text.setText(c);
    }

    public void setDetailedText(int resId) {

        detailedText.setText(resId);
    }

    public void setDetailedText(CharSequence c) {

        detailedText.setText(c);
    }

    public void setUseSquareImage(boolean useSquareImage) {
        image.setUseSquareImage(useSquareImage);
    }

    /**
     * The layout is inflated into this view, so the id lookups must come after the inflate call;
     * attrs is not read.
     */
    private void init(Context context, AttributeSet attrs) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_member_notification, this);

        container = findViewById(R.id.container);
        image = (CircularImageView) findViewById(R.id.imageView);
        text = (TextView) findViewById(com.zenberel.android.R.id.membername);
        detailedText = (TextView) findViewById(com.zenberel.android.R.id.notif_text);
    }

    private void cancelOngoingImageRequest() {

        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }

}
