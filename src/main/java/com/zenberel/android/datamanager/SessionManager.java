/*
 * Keeps the .ASPXAUTH session cookie in the default SharedPreferences. checkSessionCookie stores
 * the value from a response's Set-Cookie header. addSessionCookie and getSessionHeader send it
 * back as a Cookie header, either in a map or as a Header. Preferences are opened lazily from the
 * statically injected context.
 */
package com.zenberel.android.datamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.util.Map;

import javax.inject.Inject;

public class SessionManager {

    private static SharedPreferences _preferences;

    @Inject static Context context;

    /**
     * The preferences are cached on first use once context is set; while context is null this
     * returns null.
     */
    private static SharedPreferences getPreferences() {
        if (_preferences == null && context != null) {
            _preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        return _preferences;
    }

    private static void setCookie(String cookie) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(".ASPXAUTH", cookie);
        editor.apply();
    }

    private static String getCookie() {
        if (getPreferences() == null) return null;

        return getPreferences().getString(".ASPXAUTH", "");
    }

    public static void checkSessionCookie(Map<String, String> headers) {
        // Only a Set-Cookie value that starts with the session cookie name is handled; any other
        // cookie is ignored.
        if (headers.containsKey("Set-Cookie") && headers.get("Set-Cookie").startsWith(".ASPXAUTH")) {
            String cookie = headers.get("Set-Cookie");

            if (cookie.length() > 0) {
                // An empty value (".ASPXAUTH=;") clears the stored session
                String[] nameAndValue = cookie.split(";")[0].split("=", 2);
                if (nameAndValue.length > 1) {
                    setCookie(nameAndValue[1]);
                }
            }
        }
    }

    public static void addSessionCookie(Map<String, String> headers) {
        String authKey = getSessionCookieString();

        if (!TextUtils.isEmpty(authKey)) {
            headers.put("Cookie", authKey);
        }
    }

    public static Header getSessionHeader() {
        String cookieForAPI = getSessionCookieString();

        if (TextUtils.isEmpty(cookieForAPI)) {
            return null;
        }

        return new BasicHeader("Cookie", cookieForAPI);
    }

    public static String getSessionCookieString() {
        String cookie =  getCookie();
        String cookieForAPI = "";

        // A missing or empty stored value gives "", so addSessionCookie adds no header and
        // getSessionHeader returns null.
        if (cookie != null && cookie.length() > 0) {
            cookieForAPI = ".ASPXAUTH=" + cookie;
        }

        return cookieForAPI;
    }
}
