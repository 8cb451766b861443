// Stand-in for Google Cast's MediaInfo: the media a cast device is asked to load.
package com.google.android.gms.cast;

public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;

    final String mContentId;
    int mStreamType;
    String mContentType;
    MediaMetadata mMetadata;

    MediaInfo(String contentId) { mContentId = contentId; }

    public static class Builder {
        private final MediaInfo mInfo;

        /**
         * Null or empty ids are accepted here; the Cast library's builder throws for them.
         */
        public Builder(String contentId) { mInfo = new MediaInfo(contentId); }

        public Builder setStreamType(int streamType) { mInfo.mStreamType = streamType; return this; }

        public Builder setContentType(String contentType) { mInfo.mContentType = contentType; return this; }

        public Builder setMetadata(MediaMetadata metadata) { mInfo.mMetadata = metadata; return this; }

        public MediaInfo build() { return mInfo; }
    }
}
