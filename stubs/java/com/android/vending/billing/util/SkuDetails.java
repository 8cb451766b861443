// Stand-in for Google Play billing sample util's SkuDetails: a product's listing.
package com.android.vending.billing.util;

public class SkuDetails {
    private final String mPrice;

    SkuDetails(String price) { mPrice = price; }

    public String getPrice() { return mPrice; }
}
