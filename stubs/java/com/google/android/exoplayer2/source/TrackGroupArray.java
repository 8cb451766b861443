// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.source.TrackGroupArray (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.source;

/** The track groups of a source; the stand-in player reads no tracks, so it is always empty. */
public final class TrackGroupArray {
}
