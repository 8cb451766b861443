// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.metadata.Metadata (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.metadata;

/** Timed metadata found in a stream; the stand-in player decodes none. */
public final class Metadata {
}
