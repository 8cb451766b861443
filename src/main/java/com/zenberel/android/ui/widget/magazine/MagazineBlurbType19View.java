/*
 * Magazine card that shows a single video thumbnail. initializeViews looks up the image view in
 * the type19 layout, and bindView loads the model's Video.ThumbnailURL into it through the
 * injected ImageLoader.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType19;

import javax.inject.Inject;

public class MagazineBlurbType19View extends MagazineGameBlurbTypeView<MagazineBlurbType19> {

	@Inject
	ImageLoader mImageLoader;
	
	private NetworkImageView mImageView;

	public MagazineBlurbType19View(Context context) {
		super(context);
	}

	@Override
	public void bindView(MagazineBlurbType19 model) {
		super.bindView(model);

		// The thumbnail is skipped, without error, when the layout has no image view or
		// initializeViews has not yet run.
		if(null != mImageView) {
			mImageView.setImageUrl(model.Video.ThumbnailURL, mImageLoader);
		}
	}

	@Override
	protected int getViewResourceId() {
		return R.layout.magazine_blurb_view_type19;
	}

	@Override
	protected void initializeViews(View view) {
		mImageView = (NetworkImageView) view.findViewById(R.id.image);
	}
}
