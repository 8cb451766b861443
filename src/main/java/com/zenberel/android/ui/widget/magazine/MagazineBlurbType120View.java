/*
 * Shows a video blurb's description and thumbnail on top of the team-feed blurb fields that the
 * superclass binds. initializeViews looks up the two child views in the layout named by
 * getViewResourceId, so it must run before any bind. bindView then fills those views for each view
 * model. The only state kept between binds is the pending thumbnail download, which bindView
 * cancels, keeps or replaces so that a reused view never shows the previous item's image.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType120;

public class MagazineBlurbType120View extends MagazineTeamFeedBlurbTypeView<MagazineBlurbType120> {

	private TextView mDescriptionTextView;
	private ImageView mThumbnail;
    /**
     * Pending thumbnail download from the inherited image loader; it is null when no request is
     * live.
     */
    private ImageLoader.ImageContainer imageContainer;
	
	public MagazineBlurbType120View(Context context) {
		super(context);
	}

	@Override
	public void bindView(MagazineBlurbType120 viewModel)
	{
		super.bindView(viewModel);
		
		// A null or empty description hides the text view with GONE, which frees its space instead
		// of leaving a blank line.
		if (TextUtils.isEmpty(viewModel.VideoInfo.Description)) {
			mDescriptionTextView.setVisibility(View.GONE);
		}
		else 
		{
			mDescriptionTextView.setVisibility(View.VISIBLE);
			mDescriptionTextView.setText(viewModel.VideoInfo.Description);
		}
		
		// An in-memory bitmap takes priority over the URL, and any pending download is cancelled
		// first so that its late response cannot overwrite this bitmap.
		if (viewModel.VideoInfo.Thumbnail != null)
		{
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }

            mThumbnail.setImageBitmap(viewModel.VideoInfo.Thumbnail);
		}
		else if (!TextUtils.isEmpty(viewModel.VideoInfo.ThumbnailURL)) {

            if (imageContainer != null) {
                // If the live request already targets this URL, it is kept and nothing new is
                // fetched; a different URL cancels the old request first. The listener shows
                // video_placeholder while loading and play_button if the load fails.
                if (!imageContainer.getRequestUrl().equals(viewModel.VideoInfo.ThumbnailURL)) {
                    imageContainer.cancelRequest();
                    imageContainer = mImageLoader.get(viewModel.VideoInfo.ThumbnailURL,
                            ImageLoader.getImageListener(mThumbnail,
                                    R.drawable.video_placeholder, R.drawable.play_button));
                }
            } else {
                imageContainer = mImageLoader.get(viewModel.VideoInfo.ThumbnailURL,
                        ImageLoader.getImageListener(mThumbnail,
                                R.drawable.video_placeholder, R.drawable.play_button));
            }
		}
		else {
            // With neither a bitmap nor a URL, any download is cancelled and the image is cleared
            // so that the previous item's thumbnail does not remain.
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }

            mThumbnail.setImageDrawable(null);
		}
	}
	
	@Override
	protected void initializeViews(View view) {
		mDescriptionTextView = (TextView)view.findViewById(R.id.blurb_description);
		mThumbnail = (ImageView)view.findViewById(R.id.blurb_thumbnail);
	}

	@Override
	protected int getViewResourceId() {
		return R.layout.magazine_blurb_type_120;
	}

}
