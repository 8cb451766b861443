/*
 * Shows one full-screen-width top picture below the game blurb fields that the superclass binds.
 * initializeViews finds the network image view in the layout from getViewResourceId. bindView then
 * turns the view model's picture info into a sized URL and loads it through the injected image
 * loader.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType17;

import javax.inject.Inject;

public class MagazineBlurbType17View extends
		MagazineGameBlurbTypeView<MagazineBlurbType17> {
	/**
	 * Filled by the members injector, which must happen before any bind.
	 */
	@Inject
	ImageLoader mImageLoader;
	
	private NetworkImageView mPicture;

	public MagazineBlurbType17View(Context context) {
		super(context);
	}

	@Override
	public void bindView(MagazineBlurbType17 viewModel) {
		super.bindView(viewModel);

		// Initialize top header picture
		String imageUrl = MediaHelper.getImageUrl(viewModel.TopPicture, MediaHelper.ImageWidth.FullScreen);
		// The network image view loads the URL through the injected loader.
		mPicture.setImageUrl(imageUrl, mImageLoader);
	}

	@Override
	protected void initializeViews(View view) {
		mPicture = (NetworkImageView) view.findViewById(R.id.blurb_picture);

	}

	@Override
	protected int getViewResourceId() {
		return R.layout.magazine_blurb_type_17;
	}
}
