// Stand-in for the GoCoder SDK's WOWZStatusCallback: broadcast state changes and errors.
package com.lanteza.gocoder.sdk.api.status;

public interface WOWZStatusCallback {
    void onWZStatus(WOWZStatus status);

    void onWZError(WOWZStatus status);
}
