/*
 * Boolean user settings, each tied to a fixed uppercase string key that is set once in the
 * constructor and returned by getSharedPrefsKey.
 */
package com.zenberel.android.enums;

public enum UserBooleanSetting {
    KnowsHowToTap("KNOWS_HOW_TO_TAP"),
    NotificationNews("NOTIFICATION_NEWS"),
    PushNotificationActivated("PUSH_NOTIFICATION_ACTIVATED");

    private final String sharedPrefsKey;

    UserBooleanSetting(String sharedPrefsKey) {
        this.sharedPrefsKey = sharedPrefsKey;
    }

    /**
     * Returns the key given at construction; for example NotificationNews returns
     * "NOTIFICATION_NEWS".
     */
    public String getSharedPrefsKey() {
        return sharedPrefsKey;
    }

}
