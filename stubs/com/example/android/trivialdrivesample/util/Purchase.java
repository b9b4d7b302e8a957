// Stand-in for the in-app billing library, which answers unpaid (see README, Stand-ins).
package com.example.android.trivialdrivesample.util;

/** Stand-in for the in-app billing library's record of one bought product. */
public class Purchase {
    String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
