/*
 * Shows a game blurb with three pictures: one on top and two side by side at the bottom. bindView
 * runs the base class binding first. It then turns each of the model's pictures into a
 * full-screen-width URL with MediaHelper and loads them into NetworkImageViews through the
 * injected ImageLoader. mImageLoader is filled by the inject adapter, so it must be injected
 * before bindView runs.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType10;

import javax.inject.Inject;

public class MagazineBlurbType10View extends MagazineGameBlurbTypeView<MagazineBlurbType10> {
    private NetworkImageView mTopPictureView;
    private NetworkImageView mBottomLeftPictureView;
    private NetworkImageView mBottomRightPictureView;

    /**
     * Package-private so that the inject adapter in the same package can assign it.
     */
    @Inject
    ImageLoader mImageLoader;

    public MagazineBlurbType10View(Context context) {
        super(context);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.magazine_blurb_type10_layout;
    }

    @Override
    public void bindView(MagazineBlurbType10 model) {
        // The base class binds its shared game parts before the three pictures are set.
        super.bindView(model);

        // All three pictures are requested at FullScreen width, including the two bottom ones.
        String topUrl = MediaHelper.getImageUrl(model.TopPicture, MediaHelper.ImageWidth.FullScreen);
        String bottomLeftUrl = MediaHelper.getImageUrl(model.LeftBottomPicture, MediaHelper.ImageWidth.FullScreen);
        String bottomRightUrl = MediaHelper.getImageUrl(model.RightBottomPicture, MediaHelper.ImageWidth.FullScreen);

        // Volley's NetworkImageView cancels its earlier request when it is given a new URL, so
        // binding the view again does not leave stale loads.
        mTopPictureView.setImageUrl(topUrl, mImageLoader);
        mBottomLeftPictureView.setImageUrl(bottomLeftUrl, mImageLoader);
        mBottomRightPictureView.setImageUrl(bottomRightUrl, mImageLoader);
    }

    @Override
    protected void initializeViews(View v) {
        mTopPictureView = (NetworkImageView) v.findViewById(R.id.magazine_blurb_type10_pictures_top);
        mBottomLeftPictureView = (NetworkImageView) v.findViewById(R.id.magazine_blurb_type10_pictures_bottom_left);
        mBottomRightPictureView = (NetworkImageView) v.findViewById(R.id.magazine_blurb_type10_pictures_bottom_right);
    }
}
