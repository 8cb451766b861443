// Stand-in for Google Cast's MediaLoadOptions: autoplay and start position of a load.
package com.google.android.gms.cast;

public class MediaLoadOptions {
    boolean mAutoplay = true;
    long mPlayPosition;

    public static class Builder {
        private final MediaLoadOptions mOptions = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) { mOptions.mAutoplay = autoplay; return this; }

        public Builder setPlayPosition(long playPosition) { mOptions.mPlayPosition = playPosition; return this; }

        public MediaLoadOptions build() { return mOptions; }
    }
}
