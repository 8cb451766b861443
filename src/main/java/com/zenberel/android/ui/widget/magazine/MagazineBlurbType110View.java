/*
 * Team-feed picture blurb with an optional description. The picture comes from one of two sources.
 * If the model holds an in-memory Thumbnail bitmap, it is set directly. Otherwise the picture is
 * fetched by URL through mImageLoader, with placeholder and error drawables. imageContainer
 * remembers the last request across binds, so binding the view again cancels a stale request and
 * does not re-request the same URL.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType110;

public class MagazineBlurbType110View extends MagazineTeamFeedBlurbTypeView<MagazineBlurbType110> {
    private TextView mDescriptionTextView;
    private ImageView mImage;

    /**
     * Handle to the current request for mImage. It is null after a Thumbnail or a missing URL, and
     * also before the first fetch.
     */
    private ImageLoader.ImageContainer imageContainer;

    public MagazineBlurbType110View(Context context) {
        super(context);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.magazine_blurb_type110_layout;
    }

    @Override
    public void bindView(MagazineBlurbType110 model) {
        super.bindView(model);

        // bind description
        if (TextUtils.isEmpty(model.PictureInfo.Description)) {
            mDescriptionTextView.setVisibility(View.GONE);
        } else {
            mDescriptionTextView.setVisibility(View.VISIBLE);
            mDescriptionTextView.setText(model.PictureInfo.Description);
        }

        if (model.PictureInfo.Thumbnail != null) {
            // Cancelling the pending fetch stops a late network response from replacing the
            // thumbnail that is about to be set.
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }

            mImage.setImageBitmap(model.PictureInfo.Thumbnail);
        } else {
            String imageUrl = MediaHelper.getImageUrl(model.PictureInfo, MediaHelper.ImageWidth.FullScreen);
            // With no URL nothing is requested, any pending request is cancelled and mImage is cleared.
            if (imageUrl == null) {
                if (imageContainer != null) {
                    imageContainer.cancelRequest();
                    imageContainer = null;
                }
                mImage.setImageDrawable(null);
            } else {
                if (imageContainer != null) {
                    // If the URL matches the current request, the request is kept and nothing is
                    // reloaded. Binding the same picture twice therefore makes one request. A
                    // different URL cancels the old request and starts a new one.
                    if (!imageContainer.getRequestUrl().equals(imageUrl)) {
                        imageContainer.cancelRequest();
                        // The listener shows holder_default while loading and holder_error if the
                        // load fails.
                        imageContainer = mImageLoader.get(imageUrl, ImageLoader.getImageListener(mImage, R.drawable.holder_default, R.drawable.holder_error));
                    }
                } else {
                    imageContainer = mImageLoader.get(imageUrl, ImageLoader.getImageListener(mImage, R.drawable.holder_default, R.drawable.holder_error));
                }
            }
        }
    }

    @Override
    protected void initializeViews(View v) {
        mDescriptionTextView = (TextView) v.findViewById(R.id.magazine_blurb_type110_description);
        mImage = (ImageView) v.findViewById(R.id.magazine_blurb_type110_picture);
    }
}
