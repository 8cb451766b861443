/*
 * A team header that shows either a loaded team image or an IconTextView fallback, with two text
 * lines and a public follow button. Every image setter except setImageIconText first cancels the
 * pending Volley request held in mImageContainer, so a late response cannot overwrite a newer
 * image. Text setters accept either a string resource id or a CharSequence.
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

public class ZenberelTeamHeader extends RelativeLayout {

    /**
     * Public so callers can wire the image and follow button directly.
     */
    public ImageView image;
    public Button followButton;

    private IconTextView iconTextView;
    private TextView text;
    private TextView detailedText;
    /**
     * Handle from the most recent ImageLoader.get call; it is null when nothing has been requested
     * or after cancelOngoingImageRequest.
     */
    private ImageLoader.ImageContainer mImageContainer;

    public ZenberelTeamHeader(Context context) {
        this(context, null);
    }

    public ZenberelTeamHeader(Context context,
                               AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ZenberelTeamHeader(Context context,
                               AttributeSet attrs,
                               int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Cancels first so an in-flight URL load cannot replace this resource when it completes.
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
     * failure. A null or empty URL still cancels any pending request but leaves image and icon
     * visibility unchanged.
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
     * The image becomes INVISIBLE rather than GONE, so it keeps its space and the header layout
     * does not shift.
     */
    public void setImageIconText(String value) {
        iconTextView.setText(value);
        image.setVisibility(View.INVISIBLE);
        iconTextView.setVisibility(View.VISIBLE);
    }

    public void hideFollowButton(){
        followButton.setVisibility(GONE);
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

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.zenberel_team_header, this);
        }

        iconTextView = (IconTextView)findViewById(R.id.imageIconText);
        image = (ImageView)findViewById(R.id.imageView);
        text = (TextView)findViewById(R.id.text1);
        detailedText = (TextView)findViewById(R.id.text2);
        followButton = (Button) findViewById(R.id.followButton);
    }

    /**
     * Nulling the handle after cancelling makes repeated calls harmless.
     */
    private void cancelOngoingImageRequest() {
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }
}
