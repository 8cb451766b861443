/*
 * Base list row with an image slot, a title, two detail lines and an optional emotion icon. init
 * inflates the layout returned by getLayout, which subclasses may override, and binds children by
 * id. The button, check-box and overflow rows in this package later fill a stub from that layout.
 * The image slot switches between a picture and icon text, each picture setter cancels the pending
 * Volley request first, and setUpdating lays a loading overlay over the row.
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
import com.zenberel.android.enums.EmotionType;

public class ZenberelListItemWithImage extends RelativeLayout {

    public CircularImageView image;
    public IconTextView iconTextView;
    public TextView text;
    public TextView detailedText;
    public TextView detailedText2;
    public ImageView emotion;
    /**
     * Overlay added by setUpdating(true) and removed by setUpdating(false); null while no overlay
     * is attached. init does not bind it.
     */
    public View updatingView;
    /**
     * Pending Volley request, or null; cancelOngoingImageRequest cancels it and resets it.
     */
    private ImageLoader.ImageContainer mImageContainer;

    public ZenberelListItemWithImage(Context context) {
        this(context, null);
    }

    public ZenberelListItemWithImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelListItemWithImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs inside the constructor, so an overriding getLayout is called before the
        // subclass's own field initialisers have run; it should return a constant.
        init(context, attrs);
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
        // A null or empty url only cancels the earlier request, and the icon keeps its current
        // visibility.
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
        // INVISIBLE keeps the slot's space, whereas hideImage uses GONE on both views and releases
        // it.
        image.setVisibility(INVISIBLE);
        iconTextView.setVisibility(VISIBLE);
    }

    public void hideImage() {
        image.setVisibility(GONE);
        iconTextView.setVisibility(GONE);
    }

    public void setEmotion(long emotionType) {
        // Any value above 0 shows the icon for that type. Zero or a negative value hides the view
        // and skips the resource lookup.
        emotion.setVisibility(emotionType > 0 ? VISIBLE : GONE);
        if (emotionType > 0) {
            emotion.setImageResource(EmotionType.getEmotionForType(emotionType));
        }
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

    public void setDetailedText2(CharSequence charSequence) {
        detailedText2.setText(charSequence);
    }

    public void setUseSquareImage(boolean useSquareImage) {
        image.setUseSquareImage(useSquareImage);
    }

    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // If the inflater is null, nothing is inflated and the lookups below return null.
            inflater.inflate(getLayout(), this);
        }

        iconTextView = (IconTextView) findViewById(R.id.iconTextView);
        image = (CircularImageView) findViewById(R.id.imageView);
        text = (TextView) findViewById(R.id.text);
        detailedText = (TextView) findViewById(R.id.detailed_text);
        detailedText2 = (TextView) findViewById(R.id.detailed_text_2);
        emotion = (ImageView) findViewById(R.id.emotion);
    }

    private void cancelOngoingImageRequest() {
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }

    public void setUpdating(boolean updating) {
        // The paired checks make the call idempotent: a repeated true adds only one overlay, and a
        // repeated false does nothing once the overlay is removed.
        if (!updating && updatingView != null) {
            removeView(updatingView);
            updatingView = null;
        } else if (updating && updatingView == null) {
            updatingView = new LoadingForUpdateView(getContext());
            // The overlay takes the row's current size in pixels. Before the first layout pass
            // both values are 0, so an overlay added then starts with zero size.
            updatingView.setLayoutParams(new RelativeLayout.LayoutParams(getWidth(), getHeight()));
            addView(updatingView);
        }
    }
    /**
     * Overrides must return a layout that still contains the ids looked up in init, or those
     * fields stay null.
     */
    protected int getLayout() {
        return R.layout.view_zenberel_list_item_with_image;
    }

}
