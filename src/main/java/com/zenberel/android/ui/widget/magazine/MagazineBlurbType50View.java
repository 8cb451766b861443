/*
 * Shows a live-streaming magazine blurb. initializeViews looks up the preview image, headline text
 * and reporter views in the layout from getViewResourceId, and sets the headline typeface.
 * bindView then fills those views from a MagazineBlurbType50, building an upper-cased headline
 * that ends in a live icon. Images load through the ImageLoader that Dagger injects into
 * mImageLoader, so injection and initializeViews must both have happened before bindView runs.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.CenteredImageSpan;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType50;

import javax.inject.Inject;

public class MagazineBlurbType50View extends MagazineGameBlurbTypeView<MagazineBlurbType50> {
    /**
     * Kept for the resources and dp-to-pixel conversions that bindView needs when it builds the
     * live icon.
     */
    private final Context mContext;

    @Inject
    ImageLoader mImageLoader;

    private NetworkImageView mImage;
    private RelativeLayout mWrapper;

    private TextView mText;

    private TextView mStreamerName;
    private CircularNetworkImageView mStreamerThumb;

    public MagazineBlurbType50View(final Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void bindView(final MagazineBlurbType50 model) {
        super.bindView(model);

        // The same placeholder serves as default and error image, so it shows while loading, after
        // a failed load and when no URL is set.
        mImage.setDefaultImageResId(R.drawable.mag_game_bg_replacement2);
        mImage.setErrorImageResId(R.drawable.mag_game_bg_replacement2);

        mStreamerName.setText(model.ReporterName);
        mStreamerThumb.setImageUrl(model.ReporterThumbnailURL, mImageLoader);

        // The appended space is the single character the icon span covers; a null LiveStreamText
        // becomes "null " through string concatenation before upper-casing.
        String streamerString = model.LiveStreamText + " ";

        streamerString = streamerString.toUpperCase();

        SpannableStringBuilder ssb = new SpannableStringBuilder(streamerString);

        Drawable liveDrawable = mContext.getResources().getDrawable(R.drawable.live_text_new);

        int px = (int) AndroidHelper.convertDpToPixel(20, mContext);
        // An ImageSpan draws its drawable within the drawable's bounds, so the icon is sized here
        // to a 20dp square.
        liveDrawable.setBounds(0, 0, px, px);
        ImageSpan imageSpan = new CenteredImageSpan(liveDrawable, (int) AndroidHelper.convertDpToPixel(4, mContext));

        // The trailing space is replaced by the live icon
        ssb.setSpan(imageSpan, streamerString.length() - 1, streamerString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mText.setText(ssb);

        // Passing null makes NetworkImageView drop any earlier image and show the default one, so
        // a rebound view doesn't keep the previous model's picture.
        if (model.ThumbnailURL != null) {
            mImage.setImageUrl(model.ThumbnailURL, mImageLoader);
        } else {
            mImage.setImageUrl(null, mImageLoader);
        }
    }

    @Override
    protected void initializeViews(final View rootView) {
        mImage = (NetworkImageView) rootView.findViewById(R.id.preview);
        mWrapper = (RelativeLayout) rootView.findViewById(R.id.wrapper);

        mText = (TextView) rootView.findViewById(R.id.text);
        mText.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        mStreamerName = (TextView) rootView.findViewById(R.id.streamer_name);
        mStreamerThumb = (CircularNetworkImageView) rootView.findViewById(R.id.streamer_thumb);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.mag_type50_live_streaming;
    }
}
