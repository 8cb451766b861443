// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.source.ExtractorMediaSource (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.source;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;
import java.util.Collections;

/** A media file (mp4 and the like) at a uri; its duration is read from the file's metadata. */
public final class ExtractorMediaSource implements MediaSource {

    private final Uri mUri;
    private final DefaultDataSourceFactory mDataSourceFactory;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        mUri = uri;
        mDataSourceFactory = dataSourceFactory;
    }

    @Override
    public long loadDurationMs() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = mUri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                retriever.setDataSource(mUri.toString(), Collections.singletonMap("User-Agent", mDataSourceFactory.userAgent));
            } else {
                retriever.setDataSource(mDataSourceFactory.context, mUri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? C.TIME_UNSET : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return C.TIME_UNSET;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing left to free
            }
        }
    }

    /** Load events; this source reports none. */
    public interface EventListener {
    }
}
