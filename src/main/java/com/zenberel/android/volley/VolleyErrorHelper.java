/*
 * Static null-safe helpers that read the body, a header or the status code from a VolleyError's
 * network response. They return null or false when the error or its response is absent.
 */
package com.zenberel.android.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class VolleyErrorHelper {

    public static String getBodyMessage(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            try {
                if (error.networkResponse.data != null) {
                    // This uses the platform default charset; any exception falls through to null.
                    return new String(error.networkResponse.data);
                }
            } catch (Exception e) {}
        }
        return null;
    }

    public static String getHeaderValue(VolleyError error, Object headerKey) {
        return error != null && error.networkResponse != null && error.networkResponse.headers != null
                ? error.networkResponse.headers.get(headerKey)
                : null;
    }

    public static boolean is404(VolleyError error) {
        return isStatusCode(error, 404);
    }

    public static boolean is403(VolleyError error) {
        return isStatusCode(error, 403);
    }

    private static boolean isStatusCode(VolleyError error, int statusCode) {
        // An error without a network response gives false for every status code.
        NetworkResponse response = error != null ? error.networkResponse : null;
        return response != null && response.statusCode == statusCode;
    }
}
