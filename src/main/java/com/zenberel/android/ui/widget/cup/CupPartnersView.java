/*
 * Displays one cup partner as a header picture or video thumbnail, a name and an optional HTML
 * description. The three-argument constructor injects the ImageLoader through the hosting
 * activity's application, inflates cup_partners_view into this FrameLayout and caches the child
 * views. bindView then refills those views from a CupPartnerBlurb and can be called again on the
 * same view. A header click opens the partner's website in a browser or starts a video activity,
 * using the context saved at init.
 */
package com.zenberel.android.ui.widget.cup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.AzureVideoActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.activities.YouTubeVideoActivity;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupPartnerBlurb;

import javax.inject.Inject;

public class CupPartnersView extends FrameLayout {
    private NetworkImageView mTopPictureView;
    private TextView mPartnerTitleView;
    private TextView mPartnerTextView;
    private ImageView mPlayIcon;
    /**
     * Context from construction, used by the click listeners to start the browser or video
     * activity.
     */
    private Context mContext;

    @Inject
    ImageLoader mImageLoader;

    public CupPartnersView(Context context) {
        this(context, null);
    }

    public CupPartnersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to ZenberelBaseActivity, so any other context throws ClassCastException
     * here. Injection runs before init, so mImageLoader is set before any bind.
     */
    public CupPartnersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ((ZenberelBaseActivity) context).getZenberelApplication().inject(this);

        init(context);
    }

    /**
     * Picks the header by checking Picture before Video. A partner with both shows only the
     * picture, without the play icon, and a partner with neither hides the header and icon.
     */
    public void bindView(final CupPartnerBlurb model) {
        if (model.Picture != null) {
            String imageUrl = MediaHelper.getImageUrl(model.Picture, MediaHelper.ImageWidth.FullScreen);
            mTopPictureView.setImageUrl(imageUrl, mImageLoader);
            mTopPictureView.setVisibility(VISIBLE);
            mPlayIcon.setVisibility(GONE);
            if (model.WebsiteURL.length() > 0) {
                mTopPictureView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.WebsiteURL));
                        mContext.startActivity(browserIntent);
                    }
                });
            } else {
                // Removing the listener keeps a view that was bound again from opening a previous
                // partner's website.
                mTopPictureView.setOnClickListener(null);
            }
        } else if (model.Video != null) {
            // The video thumbnail URL is used directly, while the picture URL goes through
            // MediaHelper at full-screen width.
            mTopPictureView.setImageUrl(model.Video.ThumbnailURL, mImageLoader);
            mTopPictureView.setVisibility(VISIBLE);
            mPlayIcon.setVisibility(VISIBLE);
            mTopPictureView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent videoIntent;
                    // A null or empty YouTubeVideoID routes to AzureVideoActivity; otherwise
                    // YouTubeVideoActivity is used. The video travels in the "VIDEO_INFO" extra.
                    if (TextUtils.isEmpty(model.Video.YouTubeVideoID)) {
                        videoIntent = new Intent(mContext, AzureVideoActivity.class);
                    } else {
                        videoIntent = new Intent(mContext, YouTubeVideoActivity.class);
                    }

                    videoIntent.putExtra("VIDEO_INFO", model.Video);
                    mContext.startActivity(videoIntent);
                }
            });
        } else {
            mTopPictureView.setVisibility(GONE);
            mPlayIcon.setVisibility(GONE);
        }

        mPartnerTitleView.setText(model.Name);
        // An empty Text hides the description with GONE so it takes no space. Otherwise the view
        // is made visible again, in case an earlier bind hid it, and shows the text parsed as
        // HTML.
        if (model.Text.length() > 0) {
            mPartnerTextView.setVisibility(VISIBLE);
            mPartnerTextView.setText(Html.fromHtml(model.Text));
        } else
            mPartnerTextView.setVisibility(GONE);
    }

    /**
     * Called once, from init. The headline typeface is applied here so that bindView only sets
     * content.
     */
    private void initializeViews(View v) {
        mTopPictureView = (NetworkImageView) v.findViewById(R.id.cup_partner_picture);
        mPartnerTitleView = (TextView) v.findViewById(R.id.cup_partner_title);
        mPartnerTitleView.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        mPartnerTextView = (TextView) v.findViewById(R.id.cup_partner_text);
        mPlayIcon = (ImageView) v.findViewById(R.id.cup_partner_play);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this view as the root attaches the inflated layout as its children.
        View mainView = mInflater.inflate(R.layout.cup_partners_view, this);
        mContext = context;
        initializeViews(mainView);
    }
}
