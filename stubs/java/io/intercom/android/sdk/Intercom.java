// Stand-in for Intercom's io.intercom.android.sdk.Intercom (intercom-sdk-base 9.1.0 cannot load beside
// support 28: it needs its AndroidX/Kotlin closure). A plain stand-in: keeps the user and logs the calls.
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

import java.util.Map;

/** The customer-messaging client; nothing is sent anywhere, each call is written to the log. */
public class Intercom {

    private static final String TAG = "Intercom";
    private static Intercom sClient;

    private String mUser;

    private Intercom() {
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        sClient = new Intercom();
        Log.i(TAG, "initialized for app " + appId);
    }

    /** The client; before initialize, one that only logs, as the service's own does. */
    public static synchronized Intercom client() {
        if (sClient == null) {
            sClient = new Intercom();
        }
        return sClient;
    }

    public void registerIdentifiedUser(Registration registration) {
        mUser = registration.toString();
        Log.i(TAG, "user " + mUser);
    }

    public void registerUnidentifiedUser() {
        mUser = "unidentified";
        Log.i(TAG, "user " + mUser);
    }

    public void updateUser(UserAttributes attributes) {
        Log.i(TAG, "user " + mUser + " attributes " + attributes);
    }

    public void logEvent(String eventName) {
        Log.i(TAG, "event " + eventName + " by " + mUser);
    }

    public void logEvent(String eventName, Map<String, ?> metaData) {
        Log.i(TAG, "event " + eventName + " " + metaData + " by " + mUser);
    }

    public void logout() {
        Log.i(TAG, "logout " + mUser);
        mUser = null;
    }

    /** There is no help center without the service. */
    public void displayHelpCenter() {
        Log.i(TAG, "help center asked for by " + mUser);
    }
}
