/*
 * Shows the fixed first-team button layout; it binds no model data and wires no views, so the
 * layout alone decides what appears.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;

import com.zenberel.android.R;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbTypeNull;

public class MagazineBlurbTypeNullView extends MagazineGameBlurbTypeView<MagazineBlurbTypeNull> {
    public MagazineBlurbTypeNullView(Context context) {
        super(context);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.item_block_magazine_first_team_button;
    }

    @Override
    public void bindView(MagazineBlurbTypeNull newModel) {

    }

    @Override
    protected void initializeViews(View view) {

    }
}
