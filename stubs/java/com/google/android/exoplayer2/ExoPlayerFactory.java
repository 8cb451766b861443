// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.ExoPlayerFactory (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /** A new player; no renderers are built, so track selector and load control have nothing to steer. */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer();
    }
}
