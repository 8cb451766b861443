// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.trackselection.TrackSelectionArray (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.trackselection;

/** The selected tracks per renderer; the stand-in player has no renderers, so it is always empty. */
public final class TrackSelectionArray {
}
