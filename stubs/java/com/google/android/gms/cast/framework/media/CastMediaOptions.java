// Stand-in for Google Cast's CastMediaOptions: notification and expanded-controller settings.
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
    NotificationOptions mNotificationOptions;
    String mExpandedControllerActivityClassName;

    public static class Builder {
        private final CastMediaOptions mOptions = new CastMediaOptions();

        public Builder setNotificationOptions(NotificationOptions notificationOptions) { mOptions.mNotificationOptions = notificationOptions; return this; }

        public Builder setExpandedControllerActivityClassName(String className) { mOptions.mExpandedControllerActivityClassName = className; return this; }

        /**
         * Unlike Cast, build() returns the builder's own instance, so later setter calls still
         * change it.
         */
        public CastMediaOptions build() { return mOptions; }
    }
}
