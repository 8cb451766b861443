/*
 * Shows a game report under the game blurb fields that the superclass binds: a title, body text,
 * the reporter's name and a circular reporter photo. initializeViews finds the child views in the
 * layout named by getViewResourceId and gives the title the headline typeface. bindView then
 * copies view model fields into those views and loads the photo through the injected image loader.
 * Because of this, injection must happen before the first bind.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType12;

import javax.inject.Inject;

public class MagazineBlurbType12View extends MagazineGameBlurbTypeView<MagazineBlurbType12> {

	/**
	 * Filled by the members injector; bindView uses it to load the reporter photo.
	 */
	@Inject
	ImageLoader mImageLoader;

	private TextView mGameReportTitleView;
	private TextView mGameReportTextView;
	private CircularNetworkImageView mReporterThumbnailView;
	private TextView mReporterNameView;

	public MagazineBlurbType12View(Context context) {
		super(context);
	}

	@Override
	public void bindView(MagazineBlurbType12 viewModel) {
		super.bindView(viewModel);

		mGameReportTitleView.setText(viewModel.GameReportTitle);
		mGameReportTextView.setText(viewModel.GameReportText);
		mReporterThumbnailView.setImageUrl(viewModel.ReporterThumbnailUrl,
				mImageLoader);
		mReporterNameView.setText(viewModel.ReporterName);
	}

	@Override
	protected void initializeViews(View view) {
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

		// Limit the report text to as many whole lines as fit its laid-out height
		ViewTreeObserver vto = mGameReportTextView.getViewTreeObserver();
		// Runs after the first layout, when the text view's height is known. Integer division
		// drops a partly visible line: a 200 px box with 48 px lines gives 4 lines, not 4.17. The
		// listener then removes itself, so later layouts do not recompute the limit.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int maxLines = mGameReportTextView.getHeight()
						/ mGameReportTextView.getLineHeight();
				mGameReportTextView.setMaxLines(maxLines);
				ViewTreeObserver obs = mGameReportTextView
						.getViewTreeObserver();
				obs.removeGlobalOnLayoutListener(this);
			}

		});
	}

	@Override
	protected int getViewResourceId() {
		return R.layout.magazine_blurb_type_12;
	}

}
