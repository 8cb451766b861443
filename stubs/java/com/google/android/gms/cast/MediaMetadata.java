// Stand-in for Google Cast's MediaMetadata: title, subtitle and images of a cast item.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata {
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";

    final int mMediaType;
    final Map<String, String> mValues = new HashMap<>();
    final List<WebImage> mImages = new ArrayList<>();

    public MediaMetadata(int mediaType) { mMediaType = mediaType; }

    /**
     * Any key is stored; Cast's putString throws for empty keys or non-string fields.
     */
    public void putString(String key, String value) { mValues.put(key, value); }

    public void addImage(WebImage image) { mImages.add(image); }
}
