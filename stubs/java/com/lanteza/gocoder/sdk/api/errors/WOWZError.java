// Stand-in for the GoCoder SDK's WOWZError: why a preview or broadcast failed.
package com.lanteza.gocoder.sdk.api.errors;

public class WOWZError {
    private final int mErrorCode;
    private final String mErrorDescription;

    public WOWZError(int errorCode, String errorDescription) {
        mErrorCode = errorCode;
        mErrorDescription = errorDescription;
    }

    public int getErrorCode() { return mErrorCode; }

    public String getErrorDescription() { return mErrorDescription; }
}
