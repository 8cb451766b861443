/*
 * A competition card inflated from its own layout shows a title, details text, an optional image
 * before the details, and either a large image or an icon. The image field points at whichever of
 * the two is visible; setImage and setImageUrl write to it. setWidthPercentage sizes the card for
 * horizontal lists. One Volley image request is tracked at a time and cancelled before the next
 * starts.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.utils.AndroidHelper;

public class CompetitionCardView extends RelativeLayout {
    private View rootView;
    private ImageView image;
    private ImageView detailsImage;
    private TextView title;
    private TextView details;

    /**
     * Chooses between the icon and the large image; setIconMode keeps this and the image field in
     * sync.
     */
    private boolean mIconMode = false;
    /**
     * The pending or finished Volley request for the current image, kept so a reused card can
     * cancel it.
     */
    private ImageLoader.ImageContainer mImageContainer;

    public CompetitionCardView(Context context) {
        this(context, null);
    }

    public CompetitionCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompetitionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Shows one of the two image views and retargets image to it. Call it before setImage or
     * setImageUrl so they fill the visible view.
     */
    public void setIconMode(boolean iconMode) {
        mIconMode = iconMode;

        this.findViewById(R.id.image).setVisibility(!iconMode ? VISIBLE : GONE);
        this.findViewById(R.id.icon).setVisibility(iconMode ? VISIBLE : GONE);

        if (mIconMode) {
            image = (ImageView) findViewById(R.id.icon);
        } else {
            image = (ImageView) findViewById(R.id.image);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Any earlier request is cancelled first, so a late response cannot overwrite this card. A
     * null or empty url only cancels and leaves the current drawable and visibility as they are.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        cancelOngoingImageRequest();
        if (!TextUtils.isEmpty(url)) {
            image.setVisibility(VISIBLE);
            // The listener shows logo_placeholder while loading and logo_error if the request
            // fails.
            mImageContainer = imageLoader.get(url, ImageLoader.getImageListener(image, R.drawable.logo_placeholder, R.drawable.logo_error));
        }
    }

    private void cancelOngoingImageRequest() {
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }

    /**
     * Left padding is always 5 dp in pixels; right padding is 5 dp only when firstPadding is true.
     * At density 2 that is 10 px and 10 or 0 px. Width is the display width times percentage, with
     * WRAP_CONTENT height.
     */
    public void setWidthPercentage(Context context, double percentage, boolean firstPadding) {

        // Padding
        float paddingDP = 5f;
        float rightPadding = AndroidHelper.convertDpToPixel(paddingDP, context);

        int paddingRight = (firstPadding) ? (int) rightPadding : 0;

        rootView.setPadding((int) rightPadding, rootView.getPaddingTop(), paddingRight, rootView.getPaddingBottom());


        // Display width
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int width = (int) (wm.getDefaultDisplay().getWidth() * percentage);
        this.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != inflater) inflater.inflate(R.layout.view_competition_card, this);

        rootView = findViewById(R.id.root);
        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        details = (TextView) findViewById(R.id.details);
        detailsImage = (ImageView) findViewById(R.id.detailsImage);


    }

    public void setText(String titleText, String detailsText) {
        title.setText(titleText);
        details.setText(detailsText);
    }

    public void setImage(int resource) {
        image.setImageResource(resource);
    }

    /**
     * Makes the details image visible, as it has no other code path that shows it.
     */
    public void setImageBeforeDetails(int resource) {
        detailsImage.setVisibility(View.VISIBLE);
        detailsImage.setImageResource(resource);
    }
}
