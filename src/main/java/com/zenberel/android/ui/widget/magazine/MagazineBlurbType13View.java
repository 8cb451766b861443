/*
 * Pairs a full-screen top picture and a discussion post with a game report block: a title, body
 * text, the reporter's name and a round reporter photo. All of this sits below the game blurb
 * fields that the superclass binds. initializeViews finds each child view and gives the post and
 * the report title the headline typeface. bindView fills them from the view model. Both pictures
 * load through the injected image loader, so injection must precede bindView.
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
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType13;

import javax.inject.Inject;

public class MagazineBlurbType13View extends
		MagazineGameBlurbTypeView<MagazineBlurbType13> {

	/**
	 * Filled by the members injector; it serves both the top picture and the reporter photo.
	 */
	@Inject
	ImageLoader mImageLoader;

	private NetworkImageView mTopPictureView;
	private TextView mDiscussionPostView;

	private TextView mGameReportTitleView;
	private TextView mGameReportTextView;
	private CircularNetworkImageView mReporterThumbnailView;
	private TextView mReporterNameView;

	public MagazineBlurbType13View(Context context) {
		super(context);
	}

	@Override
	public void bindView(MagazineBlurbType13 viewModel) {
		super.bindView(viewModel);

		// The picture info is turned into a URL sized for full-screen width before the network
		// image view loads it.
		String imageUrl = MediaHelper.getImageUrl(viewModel.TopPicture,
				MediaHelper.ImageWidth.FullScreen);
		mTopPictureView.setImageUrl(imageUrl, mImageLoader);
		mDiscussionPostView.setText(viewModel.DiscussionPostText);

		mGameReportTitleView.setText(viewModel.GameReportTitle);
		mGameReportTextView.setText(viewModel.GameReportText);
		// The reporter photo uses the circular network image view, while the top picture above
		// uses a plain NetworkImageView.
		mReporterThumbnailView.setImageUrl(viewModel.ReporterThumbnailUrl,
				mImageLoader);
		mReporterNameView.setText(viewModel.ReporterName);
	}

	@Override
	protected void initializeViews(View view) {
		mTopPictureView = (NetworkImageView) view
				.findViewById(R.id.blurb_top_picture);
		mDiscussionPostView = (TextView) view
				.findViewById(R.id.blurb_discussion_post);
		mDiscussionPostView.setTypeface(TextFormattingHelper
				.getSportHeadlineTypeface());

		mGameReportTitleView = (TextView) view
				.findViewById(R.id.blurb_game_report_title);
		mGameReportTitleView.setTypeface(TextFormattingHelper
				.getSportHeadlineTypeface());
		mGameReportTextView = (TextView) view
				.findViewById(R.id.blurb_game_report_text);
		mReporterThumbnailView = (CircularNetworkImageView) view
				.findViewById(R.id.blurb_reporter_thumbnail);
		mReporterNameView = (TextView) view
				.findViewById(R.id.blurb_reporter_name);

	}

	@Override
	protected int getViewResourceId() {
		return R.layout.magazine_blurb_type_13;
	}

}
