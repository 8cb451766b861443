// Stand-in for the GoCoder SDK's WOWZDataScope: who a data event is sent to.
package com.lanteza.gocoder.sdk.api.data;

public enum WOWZDataScope {
    STREAM
}
