/*
 * Magazine card that shows the last goal text, the goal minute text, and a reporter's name and
 * round thumbnail. initializeViews caches the four child views of the type18 layout and gives the
 * header the headline typeface. bindView then copies the model's strings into those views and
 * loads the thumbnail through the injected ImageLoader. bindView uses the cached views without
 * null checks, so initializeViews must have run first.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType18;

import javax.inject.Inject;

public class MagazineBlurbType18View extends MagazineGameBlurbTypeView<MagazineBlurbType18> {

	@Inject
	ImageLoader mImageLoader;
	
	private TextView mHeader;
	private TextView mText;
	private TextView mReporterName;
	private CircularNetworkImageView mReporterThumbnail;

	public MagazineBlurbType18View(Context context) {
		super(context);
	}

	@Override
	public void bindView(MagazineBlurbType18 model) {
		super.bindView(model);

		mHeader.setText(model.LastGoalText);
		mText.setText(model.LastGoalMinuteText);
		mReporterName.setText(model.ReporterName);
		// The thumbnail is fetched through mImageLoader, so injection has to be done before the
		// first bind.
		mReporterThumbnail.setImageUrl(model.ReporterThumbnailUrl, mImageLoader);
	}

	@Override
	protected int getViewResourceId() {
		return R.layout.magazine_blurb_view_type18;
	}

	@Override
	protected void initializeViews(View view) {
		mHeader = (TextView) view.findViewById(R.id.header);
		mText = (TextView) view.findViewById(R.id.description);
		mReporterName = (TextView) view.findViewById(R.id.reporter_name);
		mReporterThumbnail = (CircularNetworkImageView) view.findViewById(R.id.reporter_thumbnail);
		// Only the header gets the headline typeface; the other text views keep whatever their
		// layout sets.
		mHeader.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
	}
}
