/*
 * A club variant of the team row. It inflates its own layout and reuses the same show-or-collapse
 * text setters and w800 team image loading. Its title can appear either as plain title text or as
 * text over the image. setText and a non-empty setTextOnImage each hide the other form, so the
 * last of these calls decides which is shown. The follow button becomes visible when a listener is
 * attached, or its visibility can be set directly.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.utils.ImageLoadingHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.PictureInfo;

public class TeamListViewClub extends RelativeLayout {

    /**
     * Context kept from init only to obtain the inflater service.
     */
    private Context mCtx;

    private TextView mTitle;
    private ImageView mImage;
    private TextView mText2;
    private TextView mText3;
    private TextView mText4;
    private TextView mTextOnImage;
    private ImageView mSportIcon;
    private View mFollowBtn;
    private View mTextOnImageContainer;

    public TeamListViewClub(Context context) {
        this(context, null);
    }

    public TeamListViewClub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamListViewClub(Context context,
                            AttributeSet attrs,
                            int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mCtx = context;
        LayoutInflater inflater = (LayoutInflater)mCtx.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // With a null inflater service nothing is attached and the lookups below yield null.
        if (inflater != null) {
            inflater.inflate(R.layout.team_view_item_club, this);
        }

        mImage = (ImageView) findViewById(R.id.image);
        mTitle = (TextView) findViewById(R.id.title);
        mText2 = (TextView) findViewById(R.id.text2);
        mText3 = (TextView) findViewById(R.id.text3);
        mText4 = (TextView) findViewById(R.id.text4);
        mTextOnImage = (TextView) findViewById(R.id.textOnImage);
        mTextOnImageContainer = findViewById(R.id.textOnImageContainer);
        mSportIcon = (ImageView) findViewById(R.id.sportIcon);
        mFollowBtn = findViewById(R.id.followBtn);
    }

    /**
     * A null pictureInfo collapses the image; otherwise the w800 variant is requested through the
     * caller's helper.
     */
    public void setTeamImageUrl(PictureInfo pictureInfo, ImageLoadingHelper imageLoadingHelper) {
        if (pictureInfo != null) {
            mImage.setVisibility(VISIBLE);
            imageLoadingHelper.loadImageIntoView(mImage, pictureInfo, MediaHelper.ImageURL.w800);
        } else {
            mImage.setVisibility(GONE);
        }
    }

    public void setDetailedText(String value) {
        if (value != null && !value.isEmpty()) {
            mText2.setVisibility(VISIBLE);
            mText2.setText(value);
        } else {
            mText2.setVisibility(GONE);
        }
    }

    public void setText3(String value) {
        if (value != null && !value.isEmpty()) {
            mText3.setVisibility(VISIBLE);
            mText3.setText(value);
        } else {
            mText3.setVisibility(GONE);
        }
    }

    public void setText4(String value) {
        if (value != null && !value.isEmpty()) {
            mText4.setVisibility(VISIBLE);
            mText4.setText(value);
        } else {
            mText4.setVisibility(GONE);
        }
    }

    /**
     * A non-empty value hides the plain title and shows the overlay text. An empty or null value
     * only hides the overlay and leaves the title's visibility alone, so a title hidden earlier
     * stays hidden.
     */
    public void setTextOnImage(String value) {
        if (value != null && !value.isEmpty()) {
            mTitle.setVisibility(GONE);
            mTextOnImageContainer.setVisibility(VISIBLE);
            mTextOnImage.setText(value);
        } else {
            mTextOnImageContainer.setVisibility(GONE);
        }
    }

    /**
     * Shows the given string as the plain title and hides the overlay container, making this the
     * opposite of setTextOnImage.
     */
    public void setText(String resourceId) {
        mTextOnImageContainer.setVisibility(GONE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(resourceId);
    }

    public void hideImage() {
        mImage.setVisibility(GONE);
    }

    /**
     * Attaching the listener also makes the button visible.
     */
    public void setClickListenerForFollowBtn(View.OnClickListener listener) {
        mFollowBtn.setVisibility(View.VISIBLE);
        this.mFollowBtn.setOnClickListener(listener);
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE, and passes it
     * straight through.
     */
    public void setVisibilityFollowBtn(int visible) {
        mFollowBtn.setVisibility(visible);
    }


    /**
     * Changes only the icon's image, never its visibility.
     */
    public void setClubSportIcon(int resourceId) {
        mSportIcon.setImageResource(resourceId);
    }
}
