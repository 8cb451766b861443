// Stand-in for Google Play billing sample util's IabHelper. There is no Google Play here, and it
// answers unpaid: the store lists no products and owns no purchases, and every purchase flow ends
// without payment (cancelled). Only test code (same package) may list a product in sProducts or
// set sPaid, which makes purchase flows succeed; the app's code never touches either.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IabHelper {
    static final Map<String, SkuDetails> sProducts = new HashMap<>();
    static final Map<String, Purchase> sOwned = new HashMap<>();
    static boolean sPaid;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public IabHelper(Context context, String base64PublicKey) {}

    public void startSetup(OnIabSetupFinishedListener listener) {
        mHandler.post(() -> listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful.")));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        inventory.mPurchases.putAll(sOwned);
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                if (sProducts.containsKey(sku)) inventory.mSkuDetails.put(sku, sProducts.get(sku));
            }
        }
        mHandler.post(() -> listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."), inventory));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        if (!sPaid) {
            mHandler.post(() -> listener.onIabPurchaseFinished(new IabResult(IabResult.USER_CANCELED, "User canceled."), null));
            return;
        }
        Purchase purchase = new Purchase(sku, extraData, UUID.randomUUID().toString());
        sOwned.put(sku, purchase);
        mHandler.post(() -> listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Success"), purchase));
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        sOwned.remove(purchase.getSku());
        mHandler.post(() -> listener.onConsumeFinished(purchase, new IabResult(IabResult.OK, "Successful consume of sku " + purchase.getSku())));
    }

    /** No store screen was started, so no result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) { return false; }

    public void dispose() {}

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
