/*
 * Shows one cup info item. Construction injects the shared Volley ImageLoader, inflates
 * cup_info_view into this FrameLayout and caches its child views. bindView then fills those views
 * from a CupInfoItemBlurb. No click listeners are set anywhere, so a video appears only as its
 * thumbnail plus a play icon.
 */
package com.zenberel.android.ui.widget.cup;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupInfoItemBlurb;

import javax.inject.Inject;

public class CupInfoView extends FrameLayout {

    private TextView mInfoTitleView;
    private TextView mInfoTextView;
    private NetworkImageView mTopPictureView;
    private TextView mPublishTime;
    private ImageView mPlayIcon;

    /**
     * Set by the application's injector in the constructor, before bindView can hand it to
     * NetworkImageView.
     */
    @Inject ImageLoader mImageLoader;


    public CupInfoView(Context context) {
        this(context, null);
    }

    public CupInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context has to be a ZenberelBaseActivity, because the cast below throws otherwise.
     * Injection happens before inflation.
     */
    public CupInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((ZenberelBaseActivity) context).getZenberelApplication().inject(this);
        init(context);
    }


    public void bindView(CupInfoItemBlurb model) {
        // A picture wins over a video; with neither, the image and the play icon are hidden.
        if (model.Picture != null) {
            // An explicit PictureURL is used as is, and only when it is null does MediaHelper
            // build a full-screen URL from the picture.
            String pictureUrl = model.Picture.PictureURL != null ?
                    model.Picture.PictureURL :
                    MediaHelper.getImageUrl(model.Picture, MediaHelper.ImageWidth.FullScreen);
            mTopPictureView.setImageUrl(pictureUrl, mImageLoader);
            mTopPictureView.setVisibility(View.VISIBLE);
            mPlayIcon.setVisibility(View.GONE);
        } else if (model.Video != null) {
            mTopPictureView.setImageUrl(model.Video.ThumbnailURL, mImageLoader);
            mTopPictureView.setVisibility(View.VISIBLE);
            mPlayIcon.setVisibility(View.VISIBLE);
        } else {
            mTopPictureView.setVisibility(View.GONE);
            mPlayIcon.setVisibility(View.GONE);
        }

        // The publish time is shown in TextFormattingHelper's long-date format, and the body text
        // is parsed as HTML so its markup renders styled.
        mPublishTime.setText(TextFormattingHelper.formatLongDate(model.PublishTime));
        mInfoTitleView.setText(model.Title);
        mInfoTextView.setText(Html.fromHtml(model.Text));
    }

    private void initializeViews(View view) {
        mTopPictureView = (NetworkImageView) view.findViewById(R.id.cup_info_pic);
        mInfoTitleView = (TextView) view.findViewById(R.id.cup_info_text_title);
        // The title id must be present in cup_info_view, otherwise findViewById yields null and
        // the typeface call throws.
        mInfoTitleView.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        mInfoTextView = (TextView) view.findViewById(R.id.cup_info_text);
        mPlayIcon = (ImageView) view.findViewById(R.id.play_icon);
        mPublishTime = (TextView) view.findViewById(R.id.cup_info_text_title_date);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root, the inflated children attach directly to this view and the returned
        // view is this layout.
        View view = inflater.inflate(R.layout.cup_info_view, this);
        initializeViews(view);
    }
}
