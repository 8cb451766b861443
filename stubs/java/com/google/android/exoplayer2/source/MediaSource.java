// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.source.MediaSource (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.source;

/** Media a player is prepared with. */
public interface MediaSource {

    /** The media's duration in ms, or C.TIME_UNSET when unknown (as for a live stream); may block. */
    long loadDurationMs();
}
