/*
 * Package-private base for raw Volley requests such as GsonRequest, adding session and locale
 * handling. The final parseNetworkResponse checks the session cookie in each response's headers
 * before handing off to the subclass's parseHandledNetworkResponse. getHeaders returns a new map
 * with Accept-Language and the session cookie added.
 */
package com.zenberel.android.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.zenberel.android.datamanager.LocaleManager;
import com.zenberel.android.datamanager.SessionManager;

import java.util.HashMap;
import java.util.Map;

abstract class SessionAndLocaleAwareRequest<T> extends Request<T> {

    SessionAndLocaleAwareRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        SessionManager.checkSessionCookie(response.headers);
        return parseHandledNetworkResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        Map<String, String> newHeaders = new HashMap<>(headers);
        LocaleManager.addAcceptLanguage(newHeaders);
        SessionManager.addSessionCookie(newHeaders);
        return newHeaders;
    }

    /**
     * Subclasses do their parsing here, because they cannot override parseNetworkResponse.
     */
    protected abstract Response<T> parseHandledNetworkResponse(NetworkResponse response);
}
