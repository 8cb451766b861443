/*
 * Shows a discussion post: its text in the headline typeface, the author's circular thumbnail and
 * the author's name. The ImageLoader arrives through field injection by
 * MagazineBlurbType9View$$InjectAdapter, and bindView uses it to fetch the thumbnail. bindView
 * first runs the superclass binding, then fills the three views.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType9;

import javax.inject.Inject;

public class MagazineBlurbType9View extends MagazineGameBlurbTypeView<MagazineBlurbType9> {

    /**
     * Package-private so the inject adapter in this package can assign it directly.
     */
    @Inject
    ImageLoader mImageLoader;

    private TextView mDiscussionPostTextView;
    private CircularNetworkImageView mMemberThumbnailView;
    private TextView mMemberNameView;

    public MagazineBlurbType9View(Context context) {
        super(context);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.item_block_magazine_discussion_post;
    }

    @Override
    public void bindView(MagazineBlurbType9 newModel) {
        // Lets the superclass bind its part of the model before the post-specific views are
        // filled.
        super.bindView(newModel);
        this.mDiscussionPostTextView.setText(newModel.DiscussionPostText);
        this.mMemberThumbnailView.setImageUrl(newModel.MemberThumbnailUrl, this.mImageLoader);
        this.mMemberNameView.setText(newModel.MemberName);
    }


    @Override
    protected void initializeViews(View view) {
        this.mDiscussionPostTextView = (TextView) view.findViewById(R.id.discussion_post_text);
        this.mDiscussionPostTextView.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        this.mMemberThumbnailView = (CircularNetworkImageView) view.findViewById(R.id.discussion_post_thumbnail);
        this.mMemberNameView = (TextView) view.findViewById(R.id.discussion_post_author);
    }
}
