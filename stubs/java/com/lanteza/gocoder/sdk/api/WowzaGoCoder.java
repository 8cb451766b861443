// Stand-in for the GoCoder SDK's entry point. The SDK checks its licence key with its maker's
// licence server, which can't be had here: the check always refuses, so init answers null.
package com.lanteza.gocoder.sdk.api;

import android.content.Context;

public class WowzaGoCoder {

    private WowzaGoCoder() {
    }

    public static WowzaGoCoder init(Context context, String licenseKey) {
        return null;
    }
}
