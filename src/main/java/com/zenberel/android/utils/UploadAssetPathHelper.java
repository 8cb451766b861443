/*
 * Turns a Uri into a Bitmap. AndroidHelper.getPath resolves the Uri to a path string. A local path
 * is decoded with sampling toward dstWidth by dstHeight, a path starting with "http" (which
 * includes https) is decoded from the original Uri without sizing, and a Uri with no resolved path
 * is decoded through the Uri with sampling.
 */
package com.zenberel.android.utils;

import android.content.Context;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.net.Uri;

public class UploadAssetPathHelper {

    public static Bitmap getBitmapFromAssetPath(Context context, Uri assetPath, int dstWidth, int dstHeight) {
        String assetPathAsString = null;

        try {
            // convert asset path to string, assume is a valid local path
            assetPathAsString = AndroidHelper.getPath(context, assetPath);
        } catch (CursorIndexOutOfBoundsException e) {
            // if fails: not a valid local path, return null
            return null;
        }

        Bitmap bitmap;
        if (assetPathAsString != null && !assetPathAsString.startsWith("http")) {
            bitmap = MediaHelper.decodeSampledBitmapFromPath(assetPathAsString, dstWidth, dstHeight);
        } else if (assetPathAsString != null) {
            bitmap = MediaHelper.decodeBitmapFromUrl(assetPath);
        } else {
            bitmap = MediaHelper.decodeSampledBitmapFromUri(assetPath, dstWidth, dstHeight);
        }
        return bitmap;
    }

}
