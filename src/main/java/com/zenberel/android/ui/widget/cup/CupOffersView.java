/*
 * Displays one cup offer as a header picture or video thumbnail, a title, an HTML body and a
 * website link. The three-argument constructor injects the ImageLoader through the hosting
 * activity's application, then inflates cup_offers_view into this FrameLayout and caches its child
 * views. bindView can be called again on the same view to refill those cached views from another
 * CupOfferBlurb. A header click either opens the offer's website in a browser or starts a video
 * activity, using the context saved at init.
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
import com.zenberel.android.viewmodels.CupOfferBlurb;

import javax.inject.Inject;

public class CupOffersView extends FrameLayout {
    private NetworkImageView mTopPictureView;
    private TextView mOfferTitleView;
    private TextView mOfferTextView;
    private ImageView mPlayIcon;
    private TextView mLink;
    /**
     * Saved at init; the click listeners set in bindView start activities with it.
     */
    private Context mContext;

    @Inject
    ImageLoader mImageLoader;

    public CupOffersView(Context context) {
        this(context, null);
    }

    public CupOffersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to ZenberelBaseActivity, so any other context throws ClassCastException
     * here. Injection runs before init, so mImageLoader is set before any bind.
     */
    public CupOffersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ((ZenberelBaseActivity) context).getZenberelApplication().inject(this);

        init(context);
    }

    /**
     * Chooses the header in order: picture first, then video, then neither. A blurb with both
     * Picture and Video shows the picture without the play icon, and a blurb with neither hides
     * the header. The link line is set afterwards, whichever header branch ran.
     */
    public void bindView(final CupOfferBlurb model) {
        if (model.Picture != null) {
            String image = MediaHelper.getImageUrl(model.Picture, MediaHelper.ImageWidth.FullScreen);
            mTopPictureView.setImageUrl(image, mImageLoader);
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
                // Clearing the listener matters when the view is bound again: a view last bound to
                // an offer with a website would otherwise keep opening that old URL.
                mTopPictureView.setOnClickListener(null);
            }
        } else if (model.Video != null) {
            // Unlike the picture branch, the thumbnail URL is passed to the image view as given,
            // without MediaHelper.
            mTopPictureView.setImageUrl(model.Video.ThumbnailURL, mImageLoader);
            mTopPictureView.setVisibility(VISIBLE);
            mPlayIcon.setVisibility(VISIBLE);
            mTopPictureView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent videoIntent;
                    // A null or empty YouTubeVideoID selects AzureVideoActivity, and any other
                    // value selects YouTubeVideoActivity. Both receive the video under the
                    // "VIDEO_INFO" extra.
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
            // GONE removes the header and icon from the layout entirely, so no space is left for
            // them.
            mTopPictureView.setVisibility(GONE);
            mPlayIcon.setVisibility(GONE);
        }

        if (model.WebsiteURL.length() > 0) {
            mLink.setText(model.WebsiteURL);
            mLink.setVisibility(VISIBLE);
        } else {
            // INVISIBLE, unlike the GONE used for the header, keeps the link's space reserved in
            // the layout.
            mLink.setVisibility(INVISIBLE);
        }

        mOfferTitleView.setText(model.Title);
        // The body is parsed as HTML, so markup in the offer text renders as styled text rather
        // than raw tags.
        mOfferTextView.setText(Html.fromHtml(model.Text));
    }

    /**
     * Runs once, from init. The headline typeface is set here so that bindView only changes
     * content.
     */
    private void initializeViews(View v) {
        mTopPictureView = (NetworkImageView) v.findViewById(R.id.cup_offer_picture);
        mOfferTitleView = (TextView) v.findViewById(R.id.cup_offer_title);
        mOfferTitleView.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        mOfferTextView = (TextView) v.findViewById(R.id.cup_offer_text);
        mPlayIcon = (ImageView) v.findViewById(R.id.cup_offer_play);
        mLink = (TextView) v.findViewById(R.id.cup_offer_link);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as the root, the layout's views are attached as children of this
        // FrameLayout, and the returned view is this view itself.
        View mainView = mInflater.inflate(R.layout.cup_offers_view, this);
        mContext = context;
        initializeViews(mainView);
    }
}
