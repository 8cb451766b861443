/*
 * Loads remote images into ImageViews through a Volley ImageLoader. While it waits, the view shows
 * a decoded inline thumbnail or transparency, then cross-fades to the full image when it arrives
 * from the network. mCurrentImageForView records the latest URL requested for each view, and the
 * response handler drops results for older URLs, so a view reused for another image does not show
 * the old one. loadImage is a separate path that hands the bitmap to a callback instead of a view.
 */
package com.zenberel.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Base64;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.viewmodels.PictureInfo;

import java.util.HashMap;

public class ImageLoadingHelper {
    /**
     * One entry per view, overwritten by each request for that view; the listener on the UI thread
     * reads it to decide whether a response is still wanted. Entries are never removed.
     */
    HashMap<ImageView, String> mCurrentImageForView = new HashMap<ImageView, String>();
    ImageLoader mImageLoader;

    public ImageLoadingHelper(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * The URL is recorded before loading starts, so a later request on the same view supersedes
     * this one even if this one finishes last. The thumbnail is decoded synchronously on the
     * caller's thread from PictureMiniBase64 and is shown only while the full image is not yet
     * available. If decodeByteArray returns null, the load behaves as if there were no thumbnail.
     */
    public void loadImageIntoView(ImageView imageView, PictureInfo pictureInfo, MediaHelper.ImageURL requestedSize) {
        String mediaURL = MediaHelper.getImageUrl(pictureInfo, requestedSize);
        mCurrentImageForView.put(imageView, mediaURL);
        Bitmap fastLoadPicture = null;
        if (pictureInfo.PictureMiniBase64 != null) {
            byte[] decodedString = Base64.decode(pictureInfo.PictureMiniBase64, Base64.DEFAULT);
            fastLoadPicture = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        loadAndThenCrossfadeImage(imageView, mediaURL, fastLoadPicture);
    }

    /**
     * Same as the other overload but with no thumbnail, so the view stays transparent until the
     * image arrives.
     */
    public void loadImageIntoView(ImageView imageView, String urlToLoad) {
        mCurrentImageForView.put(imageView, urlToLoad);
        loadAndThenCrossfadeImage(imageView, urlToLoad, null);
    }

    /**
     * Ignores responses without a bitmap, which Volley's ImageLoader delivers immediately when the
     * image is not cached. So imageLoaded fires only with a real bitmap, and failures go to
     * imageLoadedFail.
     */
    public void loadImage(final ImageLoadedCallback cb, String urlToLoad) {
        mImageLoader.get(urlToLoad, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                if (imageContainer.getBitmap() == null) {
                    return;
                }
                cb.imageLoaded(imageContainer.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                cb.imageLoadedFail(volleyError);
            }
        });
    }

    /**
     * Posting to the view's queue runs the ImageLoader request on the UI thread, which Volley's
     * ImageLoader requires.
     */
    private void loadAndThenCrossfadeImage(final ImageView imageView, final String urlToLoad, final Bitmap bitmapPreLoaded) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                mImageLoader.get(urlToLoad, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                        // Ignore responses for a URL that is no longer the one wanted for this view
                        if (mCurrentImageForView.get(imageView) != urlToLoad) {
                            return;
                        }
                        // b is Volley's immediate flag: a bitmap already cached at request time is
                        // set directly, with no fade.
                        if (b && imageContainer.getBitmap() != null) {
                            imageView.setImageBitmap(imageContainer.getBitmap());
                            return;
                        }
                        // No bitmap yet means this is the immediate placeholder call for an
                        // uncached image, so the thumbnail, or transparency, is shown until the
                        // network response arrives.
                        if (imageContainer.getBitmap() == null) {
                            if (bitmapPreLoaded != null) {
                                imageView.setImageBitmap(bitmapPreLoaded);
                            } else {
                                imageView.setImageDrawable(new ColorDrawable(0x00000000));
                            }
                        } else {
                            Drawable loadedImage = new BitmapDrawable(imageContainer.getBitmap());
                            Drawable backgroundImage;
                            // The fade starts from whatever the view currently shows: its
                            // drawing-cache bitmap if one exists, else its current bitmap
                            // drawable, else transparency.
                            Bitmap bitmap = imageView.getDrawingCache();
                            if (bitmap != null) {
                                backgroundImage = new BitmapDrawable(bitmap);
                            } else {
                                if (imageView.getDrawable() != null && imageView.getDrawable() instanceof BitmapDrawable) {
                                    backgroundImage = new BitmapDrawable(((BitmapDrawable) imageView.getDrawable()).getBitmap());
                                } else {
                                    backgroundImage = new ColorDrawable(0x00000000);
                                }
                            }
                            final TransitionDrawable draw = new TransitionDrawable(new Drawable[]{backgroundImage, loadedImage});
                            // Cross-fade length in milliseconds.
                            final int showCrossFadeTime = 500;
                            draw.startTransition(showCrossFadeTime);
                            imageView.setImageDrawable(draw);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Replaces the view's content with the error logo.
                        imageView.setImageResource(R.drawable.logo_error);
                    }
                });
            }
        });
    }

    public interface ImageLoadedCallback {
        void imageLoaded(Bitmap bitmap);
        void imageLoadedFail(VolleyError e);
    }
}
