// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.trackselection.DefaultTrackSelector (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.trackselection;

/** Track selector using the given selection factory; the stand-in player renders no tracks. */
public final class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
