// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.trackselection.TrackSelector (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.trackselection;

/** Chooses the tracks a player renders. */
public abstract class TrackSelector {
}
