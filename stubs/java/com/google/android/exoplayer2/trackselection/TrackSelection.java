// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.trackselection.TrackSelection (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    /** Makes the selections a track selector uses. */
    interface Factory {
    }
}
