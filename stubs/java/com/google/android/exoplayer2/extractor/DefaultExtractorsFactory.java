// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.extractor.DefaultExtractorsFactory (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.extractor;

/** The container formats an ExtractorMediaSource reads (mp4 and the like). */
public final class DefaultExtractorsFactory {
}
