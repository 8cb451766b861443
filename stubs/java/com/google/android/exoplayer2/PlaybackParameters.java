// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.PlaybackParameters (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2;

/** Speed and pitch of playback; the stand-in player always plays at normal speed and never reports a change. */
public final class PlaybackParameters {
}
