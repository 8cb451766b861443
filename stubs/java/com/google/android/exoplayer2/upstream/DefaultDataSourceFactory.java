// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.upstream.DefaultDataSourceFactory (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Where media is read from: local uris through the context, network ones with the given User-Agent. */
public final class DefaultDataSourceFactory {

    public final Context context;
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
