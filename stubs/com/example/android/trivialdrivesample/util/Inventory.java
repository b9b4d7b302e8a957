// Stand-in for the in-app billing library, which answers unpaid (see README, Stand-ins).
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the in-app billing library's inventory: the products the user owns. The billing
 * stand-in reports it empty; only a test's own call to addPurchase adds an owned product.
 */
public class Inventory {
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }
}
