// Stand-in for Google Cast's CastSession. No cast device is present, so no session is ever made.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public abstract class CastSession {
    public abstract RemoteMediaClient getRemoteMediaClient();

    public abstract boolean isConnected();
}
