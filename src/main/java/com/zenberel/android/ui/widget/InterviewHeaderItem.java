/*
 * Header row for an interview, made of a circular thumbnail and the title, player name and club
 * name texts. Construction inflates the layout and binds the four fields through ButterKnife.
 * Callers then fill the row with the static setHeaderViews, which picks an image URL, starts a
 * Volley load into the thumbnail and sets the three texts, with the title in the sport headline
 * typeface.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.InterviewInfo;

public class InterviewHeaderItem extends RelativeLayout {

    @BindView(R.id.thumbnail)
    public CircularImageView mThumbnail;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.club_name)
    TextView mClubName;
    @BindView(R.id.player_name)
    TextView mPlayerName;

    public InterviewHeaderItem(Context context) {
        this(context, null);
    }

    public InterviewHeaderItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterviewHeaderItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The sport headline typeface is applied again each time the title is set, so the title keeps
     * that font whatever the layout declares.
     */
    private void setTitleText(CharSequence string) {
        Typeface typeface = TextFormattingHelper.getSportHeadlineTypeface();
        mTitle.setTypeface(typeface);
        mTitle.setText(string);
    }

    private void setClubNameText(CharSequence string) {
        mClubName.setText(string);
    }

    private void setPlayerNameText(CharSequence string) {
        mPlayerName.setText(string);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_interview_header, this);
        ButterKnife.bind(this, view);
    }

    /**
     * This method is static so a caller can fill any header item. Title goes to the title,
     * HeaderTitle to the player name and HeaderSubTitle to the club name.
     */
    public static void setHeaderViews(InterviewInfo header, InterviewHeaderItem headerItem, ImageLoader imageLoader) {

        String imageUrl;
        // A non-empty PictureUrl wins. When PictureUrl is "", the code falls back to ThumbnailURL.
        if (!header.PictureUrl.equals("")) {
            imageUrl = header.PictureUrl;
        } else {
            imageUrl = header.ThumbnailURL;
        }

        // With 0 for both resource ids the listener sets no placeholder or error image, so the
        // thumbnail keeps its current content until the bitmap arrives. The returned container is
        // not stored.
        imageLoader.get(imageUrl, ImageLoader.getImageListener(headerItem.mThumbnail, 0, 0));

        headerItem.setTitleText(header.Title);
        headerItem.setPlayerNameText(header.HeaderTitle);
        headerItem.setClubNameText(header.HeaderSubTitle);
    }
}
