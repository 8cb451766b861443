/*
 * Binds a blurb's team feed header info (title, description, long-form date and thumbnail) into a
 * container view, or hides that container. The constructor caches the views and the Volley
 * ImageLoader, and updateContents decides visibility and fills the fields. setImageUrl keeps at
 * most one pending image request per holder by cancelling the stored ImageContainer before it
 * issues a new request.
 */
package com.zenberel.android.ui.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

public class MagazineTeamFeedHeader
{
	private final	TextView		title;
	private final	TextView		description;
	private final	TextView		timeStamp;
	private final	ImageView		image;
	/**
	 * Handle of the pending image request; null when none is pending or after a cancel.
	 */
	private 	ImageLoader.ImageContainer		mImageContainer;
	private final 	View			mContainer;
	private final 	ImageLoader		mImageLoader;

	public MagazineTeamFeedHeader(View view, ImageLoader imageLoader) {

		mImageLoader = imageLoader;
		title = (TextView) view.findViewById(R.id.ft_title);
		description = (TextView) view.findViewById(R.id.snippet_cardcontent_text);
		timeStamp = (TextView) view.findViewById(R.id.magazine_header_timestamp);
		image = (ImageView) view.findViewById(R.id.snippet_cardcontainer_image);
		mContainer = view.findViewById(R.id.magazine_teamfeed_container);
	}

	public void updateContents(MagazineBlurbType blurbData)
	{
		// A non-empty ThumbnailURL is the only test for showing the header, so ThumbnailURL must
		// be non-null. When it is empty the whole container goes GONE, and the text fields keep
		// whatever they held before.
		if(blurbData.TeamFeedHeaderInfo.ThumbnailURL.length() > 0) {
			title.setText(blurbData.TeamFeedHeaderInfo.Title);
			description.setText(blurbData.TeamFeedHeaderInfo.Description);
			timeStamp.setText(TextFormattingHelper.formatLongDate(blurbData.TeamFeedHeaderInfo.TimeStamp));
			setImageUrl(blurbData.TeamFeedHeaderInfo.ThumbnailURL, mImageLoader);
			mContainer.setVisibility(View.VISIBLE);
		} else {
			mContainer.setVisibility(View.GONE);
		}
	}
	
    /**
     * Cancelling matters when the holder is rebound. Without it, a slower response for the earlier
     * URL could still land in the image view after the new one.
     */
    private void cancelOngoingImageRequest() {
        if (mImageContainer != null) {
        	mImageContainer.cancelRequest();
        	mImageContainer = null;
        }
    }	
    
    private void setImageUrl(String url, ImageLoader imageLoader) {
    	cancelOngoingImageRequest();
    	// With an empty or null url the old request is still cancelled, but no new one starts, so
    	// the image view keeps its current drawable. Otherwise Volley's listener shows the
    	// placeholder while loading and the error drawable on failure.
    	if(!TextUtils.isEmpty(url))
        	mImageContainer = imageLoader.get(url, ImageLoader.getImageListener(image, R.drawable.missing_img_placeholder,
 					R.drawable.ic_error_red_300_24dp));
    }
}
