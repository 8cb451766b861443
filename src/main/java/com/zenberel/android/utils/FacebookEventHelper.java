/*
 * Thin wrappers around the Facebook SDK's AppEventsLogger. Two methods record app events with one
 * parameter each, and two forward application activation and deactivation. Each event method
 * creates a new logger for the given context on every call.
 */
package com.zenberel.android.utils;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

public class FacebookEventHelper {

    /**
     * Recorded as the SDK's achieved-level event, with the level parameter set to the literal
     * "teamSignUp".
     */
    public static void teamSignUp(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_LEVEL, "teamSignUp");
        logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, parameters);
    }

    /**
     * method is passed through unchecked as the registration-method parameter of the
     * completed-registration event.
     */
    public static void register(Context context, String method) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method);
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);
    }

    public static void deactivateApp(Application app) {
        AppEventsLogger.deactivateApp(app);
    }

    /**
     * Pairs with deactivateApp; both hand the Application straight to the SDK.
     */
    public static void activateApp(Application app) {
        AppEventsLogger.activateApp(app);
    }
}
