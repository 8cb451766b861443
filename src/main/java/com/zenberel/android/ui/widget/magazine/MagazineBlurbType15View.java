/*
 * Lays out six half-screen-width pictures in a grid below the game blurb fields that the
 * superclass binds. bindView converts each picture to a URL and installs a new image adapter on
 * every bind. That adapter sizes its cells so the rows exactly fill the grid's current height.
 * initializeViews makes the grid non-focusable and routes any cell tap to the blurb's shared click
 * listener.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.ImageAdapter;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType15;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MagazineBlurbType15View extends
		MagazineGameBlurbTypeView<MagazineBlurbType15> {
	@Inject
	ImageLoader mImageLoader;

	private GridView mPictureGrid;

	public MagazineBlurbType15View(Context context) {
		super(context);
	}

	@Override
	public void bindView(MagazineBlurbType15 viewModel) {
		super.bindView(viewModel);

		// Initialize image grid
		List<String> imageUrls = new ArrayList<>();
		imageUrls.add(getUrlForPicture(viewModel.Picture1));
		imageUrls.add(getUrlForPicture(viewModel.Picture2));
		imageUrls.add(getUrlForPicture(viewModel.Picture3));
		imageUrls.add(getUrlForPicture(viewModel.Picture4));
		imageUrls.add(getUrlForPicture(viewModel.Picture5));
		imageUrls.add(getUrlForPicture(viewModel.Picture6));

		mPictureGrid.setAdapter(new ImageAdapter(mImageLoader, imageUrls, 0,
				getContext()) {

			// The row count is the picture count divided by the column count from resources: 6
			// pictures in 2 columns give 3 rows, and in 3 columns give 2 rows.
			private final int NR_OF_ROWS = imageUrls.size()
					/ MagazineBlurbType15View.this.getResources().getInteger(R.integer.magazine_grid_columns);

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				// getVerticalSpacing exists only from API 16 onward, so older devices treat the
				// spacing as 0.
				int verticalSpacing = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? mPictureGrid
						.getVerticalSpacing() : 0;
				// The grid height, minus the gaps between rows, is split evenly: a height of 600,
				// spacing of 10 and 3 rows give (600 - 2*10) / 3 = 193 px per cell.
				int rowHeightAccountingSpacing = (mPictureGrid.getHeight() - (NR_OF_ROWS - 1)
						* verticalSpacing)
						/ NR_OF_ROWS;

				ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						rowHeightAccountingSpacing);
				view.setLayoutParams(layoutParams);
				return view;
			}

		});

	}

	@Override
	protected void initializeViews(View view) {
		mPictureGrid = (GridView) view.findViewById(R.id.blurb_picture_grid);
		// Keeps the grid from taking focus away from the blurb that contains it.
		mPictureGrid.setFocusable(false);
		mPictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any cell tap acts like a tap on the whole blurb, using the listener inherited
				// from the superclass; the position is ignored.
				MagazineBlurbType15View.this.mOnClickListener.onClick(view);
			}
		});
	}

	private static String getUrlForPicture(PictureInfo picture) {
		return MediaHelper.getImageUrl(picture,
				MediaHelper.ImageWidth.HalfScreen);
	}

	@Override
	protected int getViewResourceId() {
		return R.layout.magazine_blurb_type_15;
	}

}
