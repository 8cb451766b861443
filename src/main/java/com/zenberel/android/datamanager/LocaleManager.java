/*
 * Supplies the Accept-Language value from AndroidHelper.getCurrentLocaleString in two forms: put
 * into a header map, or as a standalone header object for the msebera HTTP client.
 */
package com.zenberel.android.datamanager;

import com.zenberel.android.utils.AndroidHelper;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.util.Map;

public class LocaleManager {

    public static void addAcceptLanguage(Map<String, String> headers) {
        headers.put("Accept-Language", AndroidHelper.getCurrentLocaleString());
    }

    public static Header getAcceptLanguageHeader() {
        return new BasicHeader("Accept-Language", AndroidHelper.getCurrentLocaleString());
    }
}
