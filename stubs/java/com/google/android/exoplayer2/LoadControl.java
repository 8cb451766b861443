// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.LoadControl (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2;

/** Decides how much media is buffered. */
public interface LoadControl {
}
