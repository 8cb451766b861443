// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.source.hls.HlsMediaSource (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** An HLS stream (the app's live streams); its playlist is not read, so its duration stays unknown. */
public final class HlsMediaSource implements MediaSource {

    public HlsMediaSource(Uri manifestUri, DefaultDataSourceFactory dataSourceFactory, Handler eventHandler, EventListener eventListener) {
    }

    @Override
    public long loadDurationMs() {
        return C.TIME_UNSET;
    }

    /** Load events; this source reports none. */
    public interface EventListener {
    }
}
