// Stand-in for the in-app billing library, which answers unpaid (see README, Stand-ins).
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the in-app billing helper. Billing is a store service that is not rebuilt here:
 * this one answers unpaid. The inventory it reports holds no purchase, and every purchase flow
 * ends in a failure. Answers come later on the main thread, as the store's do.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    Handler mHandler = new Handler(Looper.getMainLooper());

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        mHandler.post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory());
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, final OnIabPurchaseFinishedListener listener) {
        mHandler.post(new Runnable() {
            public void run() {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing unavailable: " + sku + " not bought"), null);
            }
        });
    }
}
