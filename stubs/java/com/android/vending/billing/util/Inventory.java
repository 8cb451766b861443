// Stand-in for Google Play billing sample util's Inventory: listed products and owned purchases.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, SkuDetails> mSkuDetails = new HashMap<>();
    final Map<String, Purchase> mPurchases = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) { return mSkuDetails.get(sku); }

    public Purchase getPurchase(String sku) { return mPurchases.get(sku); }
}
