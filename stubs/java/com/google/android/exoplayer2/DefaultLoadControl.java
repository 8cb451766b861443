// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.DefaultLoadControl (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2;

/** The default buffering policy; the stand-in player loads nothing itself. */
public final class DefaultLoadControl implements LoadControl {
}
