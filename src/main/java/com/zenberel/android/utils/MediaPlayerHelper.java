package com.zenberel.android.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Builds the ExoPlayer media source for a video URL. As in ChromeCastManager, a URL holding "m3u"
 * is an HLS stream (live streams); anything else is a plain file such as an mp4.
 */
public class MediaPlayerHelper {

    public static MediaSource buildMediaSource(Uri uri, Context context) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, "Zenberel");
        if (uri.toString().contains("m3u")) {
            return new HlsMediaSource(uri, dataSourceFactory, null, null);
        }
        return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
    }
}
