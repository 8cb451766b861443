// Stand-in for Google Cast's NotificationOptions: the activity the media notification opens.
package com.google.android.gms.cast.framework.media;

public class NotificationOptions {
    String mTargetActivityClassName;

    public static class Builder {
        private final NotificationOptions mOptions = new NotificationOptions();

        public Builder setTargetActivityClassName(String className) { mOptions.mTargetActivityClassName = className; return this; }

        public NotificationOptions build() { return mOptions; }
    }
}
