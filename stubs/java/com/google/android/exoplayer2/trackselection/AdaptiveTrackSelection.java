// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/** Selection that adapts the video quality to the measured bandwidth. */
public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
