// Stand-in for Google Cast's CastOptions: the receiver app and media options of the cast context.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {
    String mReceiverApplicationId;
    CastMediaOptions mCastMediaOptions;

    public static class Builder {
        private final CastOptions mOptions = new CastOptions();

        public Builder setReceiverApplicationId(String applicationId) { mOptions.mReceiverApplicationId = applicationId; return this; }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) { mOptions.mCastMediaOptions = castMediaOptions; return this; }

        public CastOptions build() { return mOptions; }
    }
}
