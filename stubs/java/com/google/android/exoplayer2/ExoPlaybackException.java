// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.ExoPlaybackException (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2;

/** A playback failure; the stand-in player reports none. */
public final class ExoPlaybackException extends Exception {
}
