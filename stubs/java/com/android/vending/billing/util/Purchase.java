// Stand-in for Google Play billing sample util's Purchase: an owned product.
package com.android.vending.billing.util;

public class Purchase {
    private final String mSku, mDeveloperPayload, mToken;

    Purchase(String sku, String developerPayload, String token) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
        mToken = token;
    }

    public String getSku() { return mSku; }

    public String getDeveloperPayload() { return mDeveloperPayload; }

    public String getToken() { return mToken; }
}
