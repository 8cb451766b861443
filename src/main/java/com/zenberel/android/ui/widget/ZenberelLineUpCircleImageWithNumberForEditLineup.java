/*
 * Lineup slot view for editing a lineup. The sport-id constructor inflates one of two layouts, one
 * for handball and one for every other sport, and then binds the child views. Callers then drive
 * the slot through setters. The image comes either from a Drawable or from a URL loaded through
 * Volley, and each image setter first cancels the pending Volley request so that a late response
 * cannot overwrite a newer image. The public fields hold per-slot data that callers read and write
 * directly, and clearFields resets the slot so that it shows the add button.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.enums.Sport;

public class ZenberelLineUpCircleImageWithNumberForEditLineup extends RelativeLayout {

    private CircularImageView image;
    private IconTextView iconTextView;
    public TextView text;
    /**
     * Player id held by this slot; clearFields sets it back to 0.
     */
    public long playerID;
    public long gameLineUpPlayerID;
    /**
     * Handle of the pending Volley image request, or null when none is pending; setImageUrl sets
     * it and cancelOngoingImageRequest clears it.
     */
    private ImageLoader.ImageContainer mImageContainer;
    public int shirtNumber;
    public boolean isDragable;
    public double offsetX;
    public double offsetY;
    private RelativeLayout selectedViewWrapper;
    private RelativeLayout wrapper;
    private ImageView mButtonAdd;

    /**
     * Use this constructor. It chains to super through the AttributeSet constructors and then runs
     * init, the only place where the layout is inflated and the child fields are bound.
     */
    public ZenberelLineUpCircleImageWithNumberForEditLineup(Context context, long sportId) {
        this(context, null);
        init(context, sportId);
    }

    public ZenberelLineUpCircleImageWithNumberForEditLineup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelLineUpCircleImageWithNumberForEditLineup(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageDrawable(Drawable drawable) {
        // Cancelling first stops a URL load that is still running from replacing this drawable
        // when it finishes.
        cancelOngoingImageRequest();
        image.setVisibility(VISIBLE);
        image.setImageDrawable(drawable);
        iconTextView.setVisibility(GONE);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        cancelOngoingImageRequest();
        // A null or empty url cancels any earlier request but leaves the current image and its
        // visibility as they were.
        if (!TextUtils.isEmpty(url)) {
            image.setVisibility(VISIBLE);
            // The listener shows logo_placeholder until the bitmap arrives and logo_error if the
            // load fails. The returned container is kept so that the next image call can cancel
            // it.
            mImageContainer = imageLoader.get(url, ImageLoader.getImageListener(image, R.drawable.logo_placeholder, R.drawable.logo_error));
        }
    }

    public void setImageIconText(String text) {
        iconTextView.setText(text);
        // INVISIBLE rather than GONE keeps the image's space reserved in the layout while the icon
        // text shows.
        image.setVisibility(INVISIBLE);
        iconTextView.setVisibility(VISIBLE);
    }

    public void setText(int res) {
        text.setText(res);
    }


    public void setText(CharSequence charSequence) {
        text.setText(charSequence);
    }


    public void setUseSquareImage(boolean useSquareImage) {
        image.setUseSquareImage(useSquareImage);
    }

    private void init(Context context, long sportId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Handball gets its own layout, and any other sport id falls back to the _2 layout. If
            // the inflater is null, nothing is inflated and the findViewById lookups below return
            // null.
            if (sportId == Sport.Handball.getValue()) {
                inflater.inflate(R.layout.view_zenberel_line_up_circle_image_with_number_for_edit_lineup, this);
            } else {
                inflater.inflate(R.layout.view_zenberel_line_up_circle_image_with_number_for_edit_lineup_2, this);
            }
        }

        selectedViewWrapper = (RelativeLayout) findViewById(R.id.selected_view_wrapper);
        wrapper = (RelativeLayout) findViewById(R.id.wrapper);
        image = (CircularImageView) findViewById(R.id.imageView);
        text = (TextView) findViewById(R.id.zenberel_line_up_circle_image_with_number_for_edit_lineup_text);
        mButtonAdd = (ImageView) findViewById(R.id.add_btn);

        // Only ice hockey overrides the number text colour; other sports keep the colour from the
        // layout.
        if (sportId == Sport.Icehockey.getValue()) {
            text.setTextColor(this.getResources().getColor(R.color.lineup_player_number_text));
        }

    }

    private void cancelOngoingImageRequest() {
        // The null check makes repeated calls harmless. Clearing the handle stops a later call
        // from cancelling a request that has already finished.
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }

    public void setViewUnSelected() {
        // Same background and opacity as setPlayerSelectedForView. Only setViewSelected switches
        // to the drawable background at 0.8 alpha.
        selectedViewWrapper.setBackgroundColor(this.getResources().getColor(R.color.post_toolbar_background));
        selectedViewWrapper.setAlpha(1f);
    }

    public void setViewSelected() {
        // This call also forces the wrapper visible, which the other two state methods leave
        // unchanged.
        selectedViewWrapper.setBackgroundDrawable(getResources().getDrawable(R.drawable.lineup_player_selected_background));
        selectedViewWrapper.setAlpha(0.8f);
        selectedViewWrapper.setVisibility(VISIBLE);
    }

    public void setPlayerSelectedForView() {
        selectedViewWrapper.setBackgroundColor(this.getResources().getColor(R.color.post_toolbar_background));
        selectedViewWrapper.setAlpha(1f);
    }


    public void clearFields(ImageLoader imageLoader) {
        text.setText("");
        playerID = 0;
        // setImageUrl makes the image visible and starts loading the default player image. The
        // next line hides it again, so the default picture loads out of sight while the add button
        // takes its place.
        setImageUrl(getResources().getString(R.string.default_player_image_url),imageLoader);
        image.setVisibility(INVISIBLE);
        showAddButton(true);

    }

    public void showAddButtonAndHideImage(boolean val) {
        // Unlike showAddButton, this also hides the image, so val=false leaves both the image and
        // the button hidden.
        image.setVisibility(INVISIBLE);
        mButtonAdd.setVisibility(val ? VISIBLE : GONE);
    }

    public void showAddButton(boolean val) {
        mButtonAdd.setVisibility(val ? VISIBLE : GONE);
    }

}
