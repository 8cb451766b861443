/*
 * Shows a full-width background picture with overlay text, above the game blurb fields that the
 * superclass binds. initializeViews looks up both views and sets the overlay's headline typeface.
 * bindView turns the picture info into a full-screen-width URL, loads it with the injected image
 * loader and sets the text.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType14;

import javax.inject.Inject;

public class MagazineBlurbType14View extends
		MagazineGameBlurbTypeView<MagazineBlurbType14> {
	@Inject
	ImageLoader mImageLoader;

	private NetworkImageView mBackgroundPictureView;
	private TextView mOverlayTextView;

	public MagazineBlurbType14View(Context context) {
		super(context);
	}

	@Override
	public void bindView(MagazineBlurbType14 viewModel) {
		super.bindView(viewModel);

		String imageUrl = MediaHelper.getImageUrl(viewModel.BackgroundPicture,
				MediaHelper.ImageWidth.FullScreen);
		// The network image view loads through the injected loader, so injection must happen
		// before the first bind.
		mBackgroundPictureView.setImageUrl(imageUrl, mImageLoader);

		mOverlayTextView.setText(viewModel.OverlayText);
	}

	@Override
	protected void initializeViews(View view) {
		mBackgroundPictureView = (NetworkImageView) view
				.findViewById(R.id.blurb_background_picture);
		mOverlayTextView = (TextView) view.findViewById(R.id.blurb_overlay);
		mOverlayTextView.setTypeface(TextFormattingHelper
				.getSportHeadlineTypeface());
	}

	@Override
	protected int getViewResourceId() {
		return R.layout.magazine_blurb_type_14;
	}

}
