// Stand-in for Google Cast's RemoteMediaClient: media control of a cast session (none exists here).
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;

public abstract class RemoteMediaClient {
    public abstract void load(MediaInfo mediaInfo, MediaLoadOptions loadOptions);

    public abstract void addListener(Listener listener);

    public abstract void removeListener(Listener listener);

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }
}
