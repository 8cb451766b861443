/*
 * Base for Volley requests with a JSON string body that keep a server session and send the user's
 * locale. The final parseNetworkResponse passes response headers to the session-cookie check and
 * then delegates to parseHandledNetworkResponse.
 */
package com.zenberel.android.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;
import com.zenberel.android.datamanager.LocaleManager;
import com.zenberel.android.datamanager.SessionManager;

import java.util.HashMap;
import java.util.Map;

public abstract class SessionAndLocaleAwareJsonRequest<T> extends JsonRequest<T> {

    public SessionAndLocaleAwareJsonRequest(int method, String url, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        SessionManager.checkSessionCookie(response.headers);
        return parseHandledNetworkResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // The copy lets Accept-Language and the session cookie be added without writing into the
        // map returned by the parent.
        Map<String, String> newHeaders = new HashMap<>(headers);
        LocaleManager.addAcceptLanguage(newHeaders);
        SessionManager.addSessionCookie(newHeaders);
        return newHeaders;
    }

    /**
     * Subclasses parse here, since they cannot override parseNetworkResponse to skip the cookie
     * check.
     */
    protected abstract Response<T> parseHandledNetworkResponse(NetworkResponse response);
}
