/*
 * Selectable player row in a lineup picker: a circular photo and a name inside a wrapper, plus a
 * checkbox icon. setPlayerIsSelected keeps three things in step: it shows the checkbox, dims the
 * wrapper and stores isPlayerSelected. Photos load through Volley, and the latest request is held
 * so that a new setImageUrl cancels the earlier one before it starts. The public fields carry
 * player data for callers, and this class itself writes only isPlayerSelected.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;

public class LineupPlayerForSelectBar extends RelativeLayout {
    public CircularImageView image;
    public TextView text;
    public GamePlayerForSelectList gamePlayerForSelectList;
    /**
     * Mirrors the last value passed to setPlayerIsSelected and stays false until that method is
     * first called.
     */
    public boolean isPlayerSelected;
    public long playerID;

    /**
     * Pending Volley request for the photo. It is null when no request is pending or after a
     * cancel.
     */
    private ImageLoader.ImageContainer mImageContainer;

    private RelativeLayout mThumbnailAndTextWrapper;
    private ImageView mCheckbox;

    public LineupPlayerForSelectBar(Context context) {
        this(context, null);
    }

    public LineupPlayerForSelectBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineupPlayerForSelectBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
            cancelOngoingImageRequest();

            // An empty or null url cancels any earlier load but leaves the image's visibility and
            // current bitmap unchanged.
            if(TextUtils.isEmpty(url) == false)
            {
                image.setVisibility(View.VISIBLE);
                // The placeholder shows until the image loads and the error drawable shows on
                // failure. The container is kept for the next cancel.
                mImageContainer = imageLoader.get(url, ImageLoader.getImageListener(image, R.drawable.logo_placeholder, R.drawable.logo_error));
            }
    }

    private void init(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null)
        {
            inflater.inflate(R.layout.view_lineup_player_for_select_bar, this);
        }

        mThumbnailAndTextWrapper = (RelativeLayout) findViewById(R.id.profile_bar);
        mCheckbox = (ImageView) findViewById(R.id.checkbox);
        image = (CircularImageView) findViewById(R.id.image);
        text = (TextView) findViewById(R.id.text);
    }

    private void cancelOngoingImageRequest()
    {
        if (mImageContainer != null)
        {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }

    /**
     * Only the thumbnail-and-text wrapper changes alpha: 0.5 when faded and 1 otherwise.
     */
    private void setViewFaded(boolean fade) {
        if (fade) {
            mThumbnailAndTextWrapper.setAlpha(0.5f);
        } else {
            mThumbnailAndTextWrapper.setAlpha(1f);
        }
    }

    public void setPlayerIsSelected(boolean bSelected)
    {
        if(bSelected == true) {
            mCheckbox.setVisibility(VISIBLE);
        } else {
            mCheckbox.setVisibility(GONE);
        }
        // A selected row is faded. For example, true gives a visible checkbox and alpha 0.5, while
        // false hides the checkbox and restores alpha 1.
        setViewFaded(bSelected);
        isPlayerSelected = bSelected;
    }


    public void setTextColor(int color)
    {
        text.setTextColor(color);
    }

    public void setText(String name)
    {
        text.setText(name);
    }
}
