// Stand-in for the GoCoder SDK's WOWZAudioDevice: the microphone. No microphone is present here.
package com.lanteza.gocoder.sdk.api.devices;

public class WOWZAudioDevice {
    public void setMuted(boolean muted) {}
}
