/*
 * Parses a Volley response body with Gson into a caller-chosen type and hands the result to a
 * success listener. One constructor takes a TypeToken for generic types such as lists and sets the
 * array flag; the other takes a plain Class. The parent's final parseNetworkResponse checks the
 * session cookie first and then calls parseHandledNetworkResponse here, whose successful result
 * Volley later passes to deliverResponse.
 */
package com.zenberel.android.volley;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenberel.android.ZenberelGsonFactory;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T> extends SessionAndLocaleAwareRequest<T> {

    private final Response.Listener<T> mListener;

    private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();

    private Class<T> mClass;
    private TypeToken<T> mTypeToken;
    /**
     * True only when built with a TypeToken; it picks whether parsing uses mTypeToken or mClass,
     * and the unused one stays null.
     */
    private boolean mIsArray;

    public GsonRequest(int method, String url, TypeToken<T> typeToken, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mIsArray = true;
        mTypeToken = typeToken;
    }

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mClass = clazz;
    }

    @Override
    protected Response<T> parseHandledNetworkResponse(NetworkResponse networkResponse) {
        try {
            // Volley's parseCharset reads the charset from the Content-Type header and falls back
            // to UTF-8 when none is given.
            String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "UTF-8"));
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
            if (mIsArray) {
                return Response.success(mGson.fromJson(json, mTypeToken.getType()), cacheEntry);
            }
            else {
                return Response.success(mGson.fromJson(json, mClass), cacheEntry);
            }
        } catch (UnsupportedEncodingException e) {
            // Charset or JSON errors become a ParseError for the error listener instead of
            // escaping as exceptions.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T t) {
        // A null listener is allowed; the parsed result is then dropped.
        if (mListener != null) {
            mListener.onResponse(t);
        }
    }
}
