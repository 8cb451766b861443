/*
 * Shows one interview excerpt: a title, the player's round profile picture, name and club, and the
 * answer in a headline typeface inside typographic quotes. initializeViews binds the annotated
 * views through ButterKnife before bindView fills them from the model.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType30;

import javax.inject.Inject;

public class MagazineBlurbType30View extends MagazineGameBlurbTypeView<MagazineBlurbType30> {
    @Inject
    ImageLoader mImageLoader;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.interview_quote)
    TextView mQuote;
    @BindView(R.id.thumbnail)
    CircularImageView playerThumbnail;
    @BindView(R.id.interview_player_name)
    TextView playerFullName;
    @BindView(R.id.interview_player_club)
    TextView interviewPlayerClub;

    public MagazineBlurbType30View(Context context) {
        super(context);
    }

    @Override
    public void bindView(final MagazineBlurbType30 magazineBlurbType30) {
        super.bindView(magazineBlurbType30);
        MediaHelper.loadProfilePicture(playerThumbnail, mImageLoader, magazineBlurbType30.FullName, "", magazineBlurbType30.ThumbnailURL);
        mTitle.setText(magazineBlurbType30.InterviewTitle);
        // The answer is wrapped in HTML quote entities and parsed, so Great game shows as “Great
        // game”; any HTML inside the answer is rendered too.
        mQuote.setText(Html.fromHtml("&ldquo;" + magazineBlurbType30.InterviewAnswer + "&rdquo;"));
        playerFullName.setText(magazineBlurbType30.FullName);
        interviewPlayerClub.setText(magazineBlurbType30.ClubName);
    }

    @Override
    protected void initializeViews(View view) {
        // Must run before the typeface line, which would otherwise reach an unbound mQuote.
        ButterKnife.bind(this, view);
        mQuote.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.magazine_blurb_type_30;
    }
}
