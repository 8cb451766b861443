/*
 * Joins Volley's success and error callbacks so one object can handle both outcomes.
 */
package com.zenberel.android.datamanager;

import com.android.volley.Response;

public interface ResponseListener<T> extends Response.ErrorListener, Response.Listener<T> {
}
