/*
 * Shows a sport-specific background image under a text view styled in the headline typeface; this
 * class never sets that text, only the background per model.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType41;

import javax.inject.Inject;

public class MagazineBlurbType41View extends MagazineGameBlurbTypeView<MagazineBlurbType41> {
    @Inject
    ImageLoader mImageLoader;

    private ImageView mBackgroundImage;
    private TextView mBlurbType41Text;

    public MagazineBlurbType41View(Context context) {
        super(context);
    }

    @Override
    public void bindView(final MagazineBlurbType41 magazineBlurbType41) {
        super.bindView(magazineBlurbType41);
        // Only the background changes per model, chosen from its SportID.
        AndroidHelper.setSportBackgroundForLineupViews(mBackgroundImage, magazineBlurbType41.SportID);
    }

    @Override
    protected void initializeViews(View view) {
        // Both IDs must exist in the layout; a missing text view fails on the typeface call below.
        mBackgroundImage = (ImageView) view.findViewById(R.id.imageViewBackground);
        mBlurbType41Text = (TextView) view.findViewById(R.id.textViewBlurbType41Text);
        // The typeface is applied once when views are found, not on each bind.
        mBlurbType41Text.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.magazine_blurb_type_41;
    }
}
