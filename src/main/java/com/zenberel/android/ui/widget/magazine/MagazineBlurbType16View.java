/*
 * A game blurb with its own layout but no extra child views: initializeViews does nothing and
 * bindView leaves all binding to the superclass.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;

import com.zenberel.android.R;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType16;

public class MagazineBlurbType16View extends
		MagazineGameBlurbTypeView<MagazineBlurbType16> {

	public MagazineBlurbType16View(Context context) {
		super(context);
	}

	@Override
	public void bindView(MagazineBlurbType16 viewModel) {
		super.bindView(viewModel);
	}

	@Override
	protected void initializeViews(View view) {
	}

	@Override
	protected int getViewResourceId() {
		return R.layout.magazine_blurb_type_16;
	}
}
