/*
 * Inflates a team row layout into this RelativeLayout and exposes setters that fill or hide its
 * parts. Each text setter shows its TextView for a non-null, non-empty value and otherwise
 * collapses it with GONE. Because the view keeps no model, a recycled row shows stale content
 * unless every setter is called again on each bind. Image loading goes through an
 * ImageLoadingHelper the caller passes in, so the view holds no loader of its own. The overflow
 * and club buttons keep their layout-defined visibility until a listener is attached or
 * hideButtons runs.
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

import com.zenberel.android.R;
import com.zenberel.android.graphics.drawable.CenteredTextDrawable;
import com.zenberel.android.utils.ImageLoadingHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.PictureInfo;

public class TeamListItemView extends RelativeLayout {

    /**
     * Context kept from init and used only to look up the layout inflater service.
     */
    private Context mCtx;

    private TextView mTitle;
    private ImageView mImage;
    private ImageView mClubImage;
    private TextView mText2;
    private TextView mText3;
    private TextView mText4;
    private View mOverflowBtn;
    private View mClubBtn;
    private View mClubImageContainer;
    private View mAddFollowersImg;
    private View mFindTeamImg;

    public TeamListItemView(Context context) {
        this(context, null);
    }

    public TeamListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamListItemView(Context context,
                               AttributeSet attrs,
                               int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mCtx = context;
        // Inflating with this view as root attaches the layout's children directly under it; if
        // the inflater service is null nothing is inflated and every lookup below returns null.
        LayoutInflater inflater = (LayoutInflater)mCtx.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.team_list_view_item, this);
        }

        // These lookups must run after inflation, since they search this view's own children.
        mImage = (ImageView) findViewById(R.id.image);
        mClubImage = (ImageView) findViewById(R.id.imageView);
        mTitle = (TextView) findViewById(R.id.title);
        mText2 = (TextView) findViewById(R.id.text2);
        mText3 = (TextView) findViewById(R.id.text3);
        mText4 = (TextView) findViewById(R.id.text4);
        mClubBtn = findViewById(R.id.clubBtn);
        mOverflowBtn = findViewById(R.id.overflowBtn);
        mAddFollowersImg = findViewById(R.id.add_followers);
        mFindTeamImg = findViewById(R.id.find_team);
        mClubImageContainer = findViewById(R.id.clubImageContainer);
    }

    /**
     * A null pictureInfo collapses the image with GONE so it takes no space; otherwise the helper
     * loads the w800 size variant into it.
     */
    public void setTeamImageUrl(PictureInfo pictureInfo, ImageLoadingHelper imageLoadingHelper) {
        if (pictureInfo != null) {
            mImage.setVisibility(VISIBLE);
            imageLoadingHelper.loadImageIntoView(mImage, pictureInfo, MediaHelper.ImageURL.w800);
        } else {
            mImage.setVisibility(GONE);
        }
    }

    /**
     * A null or empty URL leaves the club image and its container exactly as they were, so an
     * earlier image or visibility persists.
     */
    public void setClubImageUrl(String urlString, ImageLoadingHelper imageLoadingHelper) {
        if (!TextUtils.isEmpty(urlString)) {
            mClubImage.setVisibility(VISIBLE);
            mClubImageContainer.setVisibility(VISIBLE);
            imageLoadingHelper.loadImageIntoView(mClubImage, urlString);
        }
    }

    /**
     * Shows both the container and the image regardless of their earlier state, then sets the
     * drawable directly with no loading step.
     */
    public void setClubImageDrawable(CenteredTextDrawable drawable) {
        mClubImageContainer.setVisibility(VISIBLE);
        mClubImage.setVisibility(VISIBLE);
        mClubImage.setImageDrawable(drawable);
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

    /**
     * Style 0 shows the club container, 1 the find-team image and 2 the add-followers image. Any
     * other value makes all three INVISIBLE, so they still keep their layout space; for example,
     * style 1 gives INVISIBLE, VISIBLE, INVISIBLE.
     */
    public void setStyle(int style) {
        // Show only the image that belongs to the given style
        mClubImageContainer.setVisibility(style == 0 ? View.VISIBLE : View.INVISIBLE);
        mFindTeamImg.setVisibility(style == 1 ? View.VISIBLE : View.INVISIBLE);
        mAddFollowersImg.setVisibility(style == 2 ? View.VISIBLE : View.INVISIBLE);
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
     * Despite the parameter name, the string is shown as given in the title, and the title is
     * always made visible.
     */
    public void setText(String resourceId) {
        mTitle.setVisibility(VISIBLE);
        mTitle.setText(resourceId);
    }

    /**
     * GONE removes both buttons from layout; attaching a listener later makes the matching button
     * visible again.
     */
    public void hideButtons() {
        mOverflowBtn.setVisibility(GONE);
        mClubBtn.setVisibility(GONE);
    }

    public void hideImage() {
        mImage.setVisibility(GONE);
    }

    /**
     * Attaching a listener also reveals the button, so calling this after hideButtons undoes the
     * hide for this button only.
     */
    public void setClickListenerForOverflowBtn(View.OnClickListener listener) {
        mOverflowBtn.setVisibility(View.VISIBLE);
        this.mOverflowBtn.setOnClickListener(listener);
    }

    public void setClickListenerForClubBtn(View.OnClickListener listener) {
        mClubBtn.setVisibility(View.VISIBLE);
        this.mClubBtn.setOnClickListener(listener);
    }

    /**
     * Unlike setClubImageDrawable, this shows the image but leaves the container's visibility
     * unchanged.
     */
    public void setClubSportIcon(int resourceId) {
        mClubImage.setVisibility(VISIBLE);
        mClubImage.setImageResource(resourceId);
    }
}
