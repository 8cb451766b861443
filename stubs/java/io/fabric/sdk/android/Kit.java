// Stand-in for Fabric's io.fabric.sdk.android.Kit: the kits handed to Fabric.with, with its context.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    Context mContext;

    public Context getContext() {
        return mContext;
    }
}
