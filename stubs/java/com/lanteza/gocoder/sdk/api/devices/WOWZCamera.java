// Stand-in for the GoCoder SDK's WOWZCamera: a device camera. No camera is present here, so none
// is ever handed out.
package com.lanteza.gocoder.sdk.api.devices;

import android.hardware.Camera;

public abstract class WOWZCamera {
    public abstract boolean hasCapability(int capability);

    public abstract void setFocusMode(int focusMode);

    public abstract Camera getPlatformDevice();
}
