/*
 * Turns Volley request failures into text for the user: a fixed timeout message, else the
 * exception message, else a message read from the response body, else a generic string resource.
 * defaultDataFetchFailed shows that text as a short toast on the UI thread and writes diagnostics
 * to the log and stderr; getErrorString only returns the text. The last fallback needs sResources,
 * which static injection fills in. Until then the resource lookup throws, and each caller's
 * RuntimeException handler takes over.
 */
package com.zenberel.android.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.volley.VolleyErrorHelper;

import javax.inject.Inject;

public class ErrorHelper {

    /**
     * Static so the static helpers can reach it; it stays null until static injection runs.
     */
    @Inject
    static Resources sResources;

    /**
     * Uses the fragment's activity. A detached fragment gives a null activity, so no toast appears
     * but logging still happens. This overload also prints the message and stack trace whether or
     * not the error carries a network response.
     */
    public static void defaultDataFetchFailed(final Fragment fragment, final VolleyError error) {
        if (fragment != null) {
            defaultDataFetchFailed(fragment.getActivity(), error);
        }
        if (error != null && error.getMessage() != null) {
            System.err.println(error.getMessage());
        }
        if (error != null && error.getStackTrace() != null) {
            error.printStackTrace();
        }
    }

    public static void defaultDataFetchFailed(final Activity activity, final VolleyError error) {
        if (activity != null) {
            try {
                String msg = null;
                // The timeout check comes first, so a TimeoutError shows the fixed text even when
                // it has its own message.
                if (error != null && error instanceof TimeoutError) {
                    msg = "Server connection timed out..";
                } else if (error != null && error.getMessage() != null) {
                    msg = error.getMessage();
                } else {
                    msg = VolleyErrorHelper.getBodyMessage(error);
                    if (TextUtils.isEmpty(msg)) {
                        msg = sResources.getString(R.string.generic_error);
                    }
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final String mssge = msg;
                // Posting to the UI thread lets callers report failures from any thread, since a
                // Toast must be shown from a Looper thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, mssge, Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (RuntimeException e) {
            }
        }
        // Diagnostics are written only when the server answered with a networkResponse. Any
        // RuntimeException raised while building or posting the toast is swallowed above, so this
        // block still runs.
        if (error != null && error.networkResponse != null) {
            if (error.networkResponse != null) {
                Log.e("Net err response code: ", "" + error.networkResponse.statusCode);
            }
            if (error.getMessage() != null) {
                System.err.println(error.getMessage());
            }
            if (error.getStackTrace() != null) {
                error.printStackTrace();
            }
        }
    }

    /**
     * Uses the same message order as the toast path, but any RuntimeException, including a
     * resource lookup before sResources is injected, yields the literal "An error occurred". Every
     * branch produces non-null text.
     */
    public static String getErrorString(VolleyError error) {
        String errorMessage = null;
        try {
            if (error != null && error instanceof TimeoutError) {
                errorMessage = "Server connection timed out..";
            } else if (error != null && error.getMessage() != null) {
                errorMessage = error.getMessage();
            } else {
                errorMessage = VolleyErrorHelper.getBodyMessage(error);
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = sResources.getString(R.string.generic_error);
                }
            }
        } catch (RuntimeException e) {
            errorMessage = "An error occurred";
        }
        return errorMessage;
    }
}
