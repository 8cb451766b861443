// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.metadata.MetadataRenderer (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.metadata;

public final class MetadataRenderer {

    private MetadataRenderer() {
    }

    /** Receives a stream's timed metadata. */
    public interface Output {
        void onMetadata(Metadata metadata);
    }
}
