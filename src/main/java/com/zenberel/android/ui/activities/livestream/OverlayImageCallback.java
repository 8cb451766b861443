/*
 * Draws a loaded bitmap stretched into a set rectangle on a set canvas and raises the overlay's
 * changed flag; rect, canvas and overlay must be assigned before loading completes.
 */
package com.zenberel.android.ui.activities.livestream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.android.volley.VolleyError;
import com.zenberel.android.utils.ImageLoadingHelper;

class OverlayImageCallback implements ImageLoadingHelper.ImageLoadedCallback {
    Rect rect;
    Canvas canvas;
    BitmapOverlayHelper.Overlay overlay;

    @Override
    public void imageLoaded(Bitmap bitmap) {
        canvas.drawBitmap(bitmap, null, rect, null);
        canvas.save();

        overlay.setHasChanged(true);
    }

    /**
     * A failed load draws nothing and leaves the flag unchanged.
     */
    @Override
    public void imageLoadedFail(VolleyError error) {
    }
}
