/*
 * Shows a game report blurb: a top picture, a headline, the report text, and the reporter's
 * circular thumbnail and name. bindView lets MagazineGameBlurbTypeView bind its shared parts
 * first, then fills these views from a MagazineBlurbType11. Both network images load through the
 * injected mImageLoader. The inject adapter assigns that field, so injection must happen before
 * bindView.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType11;

import javax.inject.Inject;

public class MagazineBlurbType11View extends MagazineGameBlurbTypeView<MagazineBlurbType11> {
    private NetworkImageView mTopPictureView;
    private TextView mGameReportTitleView;
    private TextView mGameReportTextView;
    private CircularNetworkImageView mReporterThumbnailView;
    private TextView mReporterNameView;

    /**
     * Package-private so that the inject adapter in this package can assign it.
     */
    @Inject
    ImageLoader mImageLoader;

    public MagazineBlurbType11View(Context context) {
        super(context);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.magazine_blurb_type11_layout;
    }

    @Override
    public void bindView(MagazineBlurbType11 model) {
        super.bindView(model);

        // Only the top picture goes through MediaHelper at full-screen width. The reporter
        // thumbnail URL below is used as the model gives it.
        String topUrl = MediaHelper.getImageUrl(model.TopPicture, MediaHelper.ImageWidth.FullScreen);

        mTopPictureView.setImageUrl(topUrl, mImageLoader);
        mGameReportTitleView.setText(model.GameReportTitle);
        mGameReportTextView.setText(model.GameReportText);
        mReporterThumbnailView.setImageUrl(model.ReporterThumbnailUrl, mImageLoader);
        mReporterNameView.setText(model.ReporterName);
    }

    @Override
    protected void initializeViews(View v) {
        mTopPictureView = (NetworkImageView) v.findViewById(R.id.magazine_blurb_type11_picture);
        mGameReportTitleView = (TextView) v.findViewById(R.id.magazine_blurb_type11_title);
        // The report title alone gets the sport headline typeface; it is set once here rather than
        // on each bind.
        mGameReportTitleView.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        mGameReportTextView = (TextView) v.findViewById(R.id.magazine_blurb_type11_text);
        mReporterThumbnailView = (CircularNetworkImageView) v.findViewById(R.id.magazine_blurb_type11_reporter_thumbnail);
        mReporterNameView = (TextView) v.findViewById(R.id.magazine_blurb_type11_reporter_name);
    }
}
