// Stand-in for Google Play billing sample util's IabResult: the outcome of a billing call.
package com.android.vending.billing.util;

public class IabResult {
    static final int OK = 0, USER_CANCELED = 1;

    private final int mResponse;
    private final String mMessage;

    IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() { return mResponse == OK; }

    public boolean isFailure() { return !isSuccess(); }

    public String getMessage() { return mMessage; }
}
