// Stand-in for the in-app billing library, which answers unpaid (see README, Stand-ins).
package com.example.android.trivialdrivesample.util;

/** Stand-in for the in-app billing library's result: a response code, 0 for success, and its message. */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response " + mResponse + ")";
    }
}
