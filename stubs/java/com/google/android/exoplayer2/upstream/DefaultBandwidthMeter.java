// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.upstream;

/** Estimates the network bandwidth; the stand-in player downloads no media, so it measures nothing. */
public final class DefaultBandwidthMeter {
}
