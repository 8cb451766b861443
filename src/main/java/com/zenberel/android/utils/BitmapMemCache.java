/*
 * Volley image cache kept in memory as an LRU map from key to Bitmap, limited by total kilobytes
 * rather than entry count.
 */
package com.zenberel.android.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapMemCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    private final String TAG = getClass().getSimpleName();

    private BitmapMemCache(int i) {
        super(i);
    }

    public BitmapMemCache() {
        // The capacity is one eighth of the max heap, in KB; for example, a 256 MB heap is 262144
        // KB, giving 32768.
        this((int)(Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Measured in KB to match the capacity unit; a 100x100 ARGB_8888 bitmap is 40000 bytes,
        // which counts as 39.
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String key) {
        return get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }
}
