package com.zenberel.android.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.graphics.drawable.CenteredTextDrawable;
import com.zenberel.android.viewmodels.PictureInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.inject.Inject;

/**
 * Static helpers for pictures and videos: new MediaStore entries for the camera to write to,
 * picker and crop intents, bitmap decoding and rotation, and picking a sized picture URL. The
 * screen-relative sizes read the injected static sContext.
 */
public class MediaHelper {

    @Inject
    static Context sContext;

    /**
     * Fixed picture widths the server renders, with the PictureInfo URL that holds each.
     */
    public enum ImageURL {
        w400(400), w800(800), w1100(1100), w1600(1600), w2200(2200);

        private final int mWidth;

        ImageURL(int width) {
            mWidth = width;
        }

        public int getWidth() {
            return mWidth;
        }
    }

    /**
     * How much of the screen width a picture takes; getImageUrl picks the smallest rendered width
     * that covers it.
     */
    public enum ImageWidth {
        FullScreen(1f), HalfScreen(0.5f), QuarterOfScreen(0.25f);

        private final float mShareOfScreen;

        ImageWidth(float shareOfScreen) {
            mShareOfScreen = shareOfScreen;
        }
    }

    /**
     * Falls back to PictureURL when the server has no picture rendered at that width.
     */
    public static String getImageUrl(PictureInfo pictureInfo, ImageURL imageURL) {
        String url;
        switch (imageURL) {
            case w400:
                url = pictureInfo.PictureURLimage400;
                break;
            case w800:
                url = pictureInfo.PictureURLimage800;
                break;
            case w1100:
                url = pictureInfo.PictureURLimage1100;
                break;
            case w1600:
                url = pictureInfo.PictureURLimage1600;
                break;
            default:
                url = pictureInfo.PictureURLimage2200;
                break;
        }
        return TextUtils.isEmpty(url) ? pictureInfo.PictureURL : url;
    }

    /**
     * E.g. HalfScreen on a 1080 px wide screen needs 540 px, so the 800 px picture is used.
     * No picture (a new team has no banner) gives null.
     */
    public static String getImageUrl(PictureInfo pictureInfo, ImageWidth imageWidth) {
        if (pictureInfo == null) {
            return null;
        }
        float neededWidth = sContext.getResources().getDisplayMetrics().widthPixels * imageWidth.mShareOfScreen;
        for (ImageURL imageURL : ImageURL.values()) {
            if (imageURL.getWidth() >= neededWidth) {
                return getImageUrl(pictureInfo, imageURL);
            }
        }
        return getImageUrl(pictureInfo, ImageURL.w2200);
    }

    /**
     * Without a thumbnail URL the member's initials are shown instead.
     */
    public static void loadProfilePicture(ImageView imageView, ImageLoader imageLoader, String firstName, String lastName, String thumbnailUrl) {
        if (TextUtils.isEmpty(thumbnailUrl)) {
            String initials = (TextUtils.isEmpty(firstName) ? "" : firstName.substring(0, 1))
                    + (TextUtils.isEmpty(lastName) ? "" : lastName.substring(0, 1));
            imageView.setImageDrawable(new CenteredTextDrawable(initials.toUpperCase()));
        } else {
            imageLoader.get(thumbnailUrl, ImageLoader.getImageListener(imageView, 0, 0));
        }
    }

    public static Uri getNewImageUri(ContentResolver contentResolver) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "IMG_" + System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static Uri getNewVideoUri(ContentResolver contentResolver) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, "VID_" + System.currentTimeMillis());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static Intent createShowImagePickerIntent(Uri outputUri) {
        return createShowImagePickerIntent(outputUri, true);
    }

    /**
     * A chooser over the gallery and, when includeCamera is set, the camera, which writes the
     * photo to outputUri.
     */
    public static Intent createShowImagePickerIntent(Uri outputUri, boolean includeCamera) {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        Intent chooser = Intent.createChooser(galleryIntent, null);
        if (includeCamera) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        }
        return chooser;
    }

    public static Intent createShowVideoPickerIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        return intent;
    }

    /**
     * The picked picture is the gallery's answer, or the camera's pictureUri when the answer holds
     * no data. Returns the crop intent that writes to croppedUri, and that picked picture.
     */
    public static Pair<Intent, Uri> handleImagePickerIntentResultGetCropIntent(Uri pictureUri, Uri croppedUri, Intent data) {
        Uri source = data != null && data.getData() != null ? data.getData() : pictureUri;
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(source, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, croppedUri);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return new Pair<>(cropIntent, source);
    }

    /**
     * Rotates the bitmap as the file's EXIF orientation says, so camera photos stand upright.
     */
    public static Bitmap straightenBitmapBasedOnExif(Bitmap bitmap, String path) {
        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scales down so the longer side is at most maxSize, keeping the aspect ratio. Smaller bitmaps
     * are returned as they are.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longerSide <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / longerSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Null when the stream cannot be read.
     */
    public static Bitmap decodeSampledBitmapFromUri(Uri uri, int reqWidth, int reqHeight) {
        ContentResolver resolver = sContext.getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream boundsStream = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            InputStream stream = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Null when the download fails.
     */
    public static Bitmap decodeBitmapFromUrl(Uri uri) {
        try {
            InputStream stream = new URL(uri.toString()).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The largest power of two that keeps both sides at or above the requested size.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
