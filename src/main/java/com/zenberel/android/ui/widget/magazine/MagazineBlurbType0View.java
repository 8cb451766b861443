/*
 * Shows the magazine blurb built from the NoMagazineGames fields: a title, subtitle, text and
 * button label copied from a MagazineBlurbType0. The base class MagazineGameBlurbTypeView gets the
 * layout id from getViewResourceId and the child views are cached in initializeViews. bindView
 * only sets text: it attaches no click listener to the button and, unlike the type 10 and 11
 * views, does not call super.bindView.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType0;

public class MagazineBlurbType0View extends MagazineGameBlurbTypeView<MagazineBlurbType0> {
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mText;
    private Button mShow;

    public MagazineBlurbType0View(Context context) {
        super(context);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.magazine_blurb_type0_layout;
    }

    @Override
    public void bindView(MagazineBlurbType0 model) {
        mTitle.setText(model.NoMagazineGamesTitle);
        mSubTitle.setText(model.NoMagazineGamesSubtitle);
        mText.setText(model.NoMagazineGamesText);
        mShow.setText(model.NoMagazineGamesButtonText);
    }

    @Override
    protected void initializeViews(View v) {
        mTitle = (TextView) v.findViewById(R.id.magazine_blurb_type0_title);
        mSubTitle = (TextView) v.findViewById(R.id.magazine_blurb_type0_subtitle);
        mText = (TextView) v.findViewById(R.id.magazine_blurb_type0_text);
        mShow = (Button) v.findViewById(R.id.magazine_blurb_type0_show);
        // Only the title gets the sport headline typeface; the other views keep the layout's
        // fonts.
        mTitle.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
    }
}
