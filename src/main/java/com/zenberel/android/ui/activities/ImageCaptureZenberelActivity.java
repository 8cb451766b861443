/*
 * Gives subclasses a pick-then-crop flow that ends in a bitmap. startImagePickerActivity requests
 * photo permissions, then creates a blank image Uri and opens the picker under request code 3342;
 * onActivityResult turns a picked image into a crop request under code 342. The crop result is
 * loaded, resized into a preview, straightened from EXIF when a file path exists, and passed to
 * hasNewImage. The three Uri fields carry temporary images between these steps and are saved with
 * the instance state so the flow survives recreation.
 */
package com.zenberel.android.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Pair;
import android.view.WindowManager;

import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.PermissionHelper;
import com.zenberel.android.utils.UploadAssetPathHelper;

import java.io.ByteArrayOutputStream;

/**
 * Base Activity that can pick, crop and encode images.
 */
public abstract class ImageCaptureZenberelActivity extends ZenberelBaseActivity {

    /**
     * mPictureUri is the blank image created for the picker, mExistingPictureUri a different Uri
     * the picker handed back, and mCroppedUri the crop output; all three are cleared once a crop
     * result arrives.
     */
    private Uri mPictureUri;
    private Uri mExistingPictureUri;
    private Uri mCroppedUri;

    /**
     * Loaded at mBitmapWidth by mBitmapHeight and later encoded by getNewPictureBase64String; only
     * the preview, not this bitmap, is straightened from EXIF.
     */
    protected Bitmap mNewPicture;
    /**
     * When true, picking and cancelling are reported to the tracker.
     */
    boolean trackLogin = false;

    /**
     * Zero means no aspect is forced; both values must be positive for the crop intent to get
     * aspect extras.
     */
    private int mCropAspectX = 0;
    private int mCropAspectY = 0;

    // Size the picked image is loaded at.
    int mBitmapWidth = 400;
    int mBitmapHeight = 400;

    // Maximum size of the preview bitmap handed to hasNewImage.
    int mBitmapPreviewMaxSize = 300;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mPictureUri != null) {
            outState.putString("pictureUri", mPictureUri.toString());
        }
        if (mExistingPictureUri != null) {
            outState.putString("existingPictureUri", mExistingPictureUri.toString());
        }
        if (mCroppedUri != null) {
            outState.putString("croppedUri", mCroppedUri.toString());
        }

        // Aspect values are saved only when positive, so after a restore an unset value keeps its
        // default of 0.
        if (mCropAspectX>0) {
            outState.putInt("cropAspectX", mCropAspectX);
        }
        if (mCropAspectY>0) {
            outState.putInt("cropAspectY", mCropAspectY);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("pictureUri")) {
            mPictureUri = Uri.parse(savedInstanceState.getString("pictureUri"));
        }
        if (savedInstanceState.containsKey("existingPictureUri")) {
            mExistingPictureUri = Uri.parse(savedInstanceState.getString("existingPictureUri"));
        }
        if (savedInstanceState.containsKey("croppedUri")) {
            mCroppedUri = Uri.parse(savedInstanceState.getString("croppedUri"));
        }
        if (savedInstanceState.containsKey("cropAspectX")) {
            mCropAspectX = savedInstanceState.getInt("cropAspectX", 0);
        }
        if (savedInstanceState.containsKey("cropAspectY")) {
            mCropAspectY = savedInstanceState.getInt("cropAspectY", 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3342) {

            if (resultCode == RESULT_CANCELED) {

                if (trackLogin) {getTracker().signUpPickAvatarPhotoCancelled();}

                // We created a new blank image.  Remove it.
                if (mPictureUri != null) {
                    getContentResolver().delete(mPictureUri, null, null);
                    mPictureUri = null;
                }

            } else {

                if (resultCode == RESULT_OK) {

                    // Create the crop new image name.
                    mCroppedUri = MediaHelper.getNewImageUri(getContentResolver());

                    if (trackLogin) {getTracker().signUpAvatarPhotoPicked();}

                    // The helper returns the crop intent together with the Uri of the image to
                    // crop, which may be mPictureUri or one taken from the picker's result data.
                    Pair<Intent,Uri> cropIntentAndUri = MediaHelper.handleImagePickerIntentResultGetCropIntent(mPictureUri, mCroppedUri, data);

                    Uri temporaryUri = cropIntentAndUri.second;

                    // If we got a new Uri back, we need to remove the old one.
                    if (temporaryUri != mPictureUri) {
                        if (mPictureUri != null) {
                            getContentResolver().delete(mPictureUri, null, null);
                            mPictureUri = null;
                        }
                        mExistingPictureUri = temporaryUri;
                    }

                    // For example, startImagePickerActivity(16, 9) adds aspectX 16 and aspectY 9;
                    // if either value is 0, the crop gets no aspect extras.
                    if (mCropAspectX>0 && mCropAspectY>0) {
                        cropIntentAndUri.first.putExtra("aspectX", mCropAspectX);
                        cropIntentAndUri.first.putExtra("aspectY", mCropAspectY);
                    }

                    startActivityForResult(cropIntentAndUri.first, 342);

                }
            }

        } else if (requestCode == 342) {

            // Crop happened.

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            Uri pictureUriToUse;
            // Cancelling the crop deletes the crop output and uses the uncropped image, preferring
            // the Uri the picker returned. Accepting it deletes the blank picker image and uses
            // the crop. Any other result code leaves pictureUriToUse null, and that null is passed
            // on to the helpers below.
            if (resultCode == RESULT_CANCELED) {

                if (mCroppedUri != null) {
                    // Delete it, we're starting again.
                    getContentResolver().delete(mCroppedUri, null, null);
                }

                if (mExistingPictureUri != null) {
                    pictureUriToUse = mExistingPictureUri;
                } else {
                    pictureUriToUse = mPictureUri;
                }

            } else if (resultCode == RESULT_OK) {

                if (mPictureUri != null) {
                    // Delete the old non-cropped image, we're using the new one.
                    getContentResolver().delete(mPictureUri, null, null);
                }

                pictureUriToUse = mCroppedUri;

            } else {
                pictureUriToUse = null;
            }

            // Trash temporary uris.
            mPictureUri = null;
            mCroppedUri = null;
            mExistingPictureUri = null;

            // filePath may be null; the EXIF step is then skipped and the preview is used as
            // resized.
            String filePath = AndroidHelper.getPath(this, pictureUriToUse);

            mNewPicture = UploadAssetPathHelper.getBitmapFromAssetPath(this, pictureUriToUse, mBitmapWidth, mBitmapHeight);
            Bitmap mNewPicturePreview = MediaHelper.resizeBitmap(mNewPicture, mBitmapPreviewMaxSize);

            if (filePath!=null) {
                mNewPicturePreview = MediaHelper.straightenBitmapBasedOnExif(mNewPicturePreview, filePath);
            }

            hasNewImage(mNewPicturePreview);

        }
    }

    /**
     * Receives the preview built from the chosen image each time a crop result arrives.
     */
    protected abstract void hasNewImage(Bitmap newImage);

    /**
     * Hands PermissionHelper a runnable that, when invoked, checks photo permissions and opens the
     * picker with the camera option only if they are held.
     */
    protected void startImagePickerActivity()
    {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                boolean canDoTakePhoto = PermissionHelper.getInstance().hasPhotoPermissions(ImageCaptureZenberelActivity.this);

                startImagePickerActivity(canDoTakePhoto);
            }
        };

        //Request the photo permissions
        PermissionHelper.getInstance().requestPermissions(
                this,
                PermissionHelper.getInstance().getPhotoPermissions(),
                runnable,
                new String[]{Manifest.permission.CAMERA});
    }

    private void startImagePickerActivity(boolean includeCamera) {

        boolean hasExternalStoragePermissions =
                PermissionHelper.getInstance().hasStoragePermissions(this);

        // Without storage permission nothing is launched, so no result arrives.
        if (!hasExternalStoragePermissions) {
            return;
        }

        // Create a new image Uri for the picker to write to.
        mPictureUri = MediaHelper.getNewImageUri(getContentResolver());

        // mPictureUri must be set before launching, because the handler for 3342 deletes it or
        // crops from it.
        startActivityForResult(MediaHelper.createShowImagePickerIntent(mPictureUri, includeCamera), 3342);
    }

    /**
     * Fixes the crop aspect for the next pick; the values stay in place for later picks until they
     * are changed.
     */
    void startImagePickerActivity(int cropAspectX, int cropAspectY) {
        mCropAspectX = cropAspectX;
        mCropAspectY = cropAspectY;
        startImagePickerActivity();
    }

    /**
     * Get the newPicture as a Base64 string, or null if fails.
     */
    protected String getNewPictureBase64String() {
        ByteArrayOutputStream baos;
        try {
            baos = new ByteArrayOutputStream();
            // The JPEG is written at quality 100; the flush and close after toByteArray do not
            // change the bytes already copied.
            mNewPicture.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] byteArray = baos.toByteArray();
            baos.flush();
            baos.close();

            return Base64.encodeToString(byteArray, Base64.DEFAULT);

        } catch (Exception e) {
            // Any exception gives null, including the NullPointerException raised when mNewPicture
            // was never set.
            return null;
        }
    }

}
