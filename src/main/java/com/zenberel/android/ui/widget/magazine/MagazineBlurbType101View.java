/*
 * Team-feed blurb that shows a discussion post's text. bindView first lets
 * MagazineTeamFeedBlurbTypeView bind its own parts, then sets the post text from
 * DiscussionPostInfo. The one text view is found in initializeViews, inside the layout named by
 * getViewResourceId.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType101;

public class MagazineBlurbType101View extends MagazineTeamFeedBlurbTypeView<MagazineBlurbType101> {
    private TextView mDiscussionPostTextView;

    public MagazineBlurbType101View(Context context) {
        super(context);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.magazine_blurb_type101_layout;
    }

    @Override
    public void bindView(MagazineBlurbType101 model) {
        super.bindView(model);
        mDiscussionPostTextView.setText(model.DiscussionPostInfo.Text);
    }

    @Override
    protected void initializeViews(View v) {
        mDiscussionPostTextView = (TextView) v.findViewById(R.id.magazine_blurb_type101_text);
    }
}
