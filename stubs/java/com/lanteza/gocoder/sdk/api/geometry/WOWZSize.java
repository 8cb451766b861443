// Stand-in for the GoCoder SDK's WOWZSize: a frame size in pixels.
package com.lanteza.gocoder.sdk.api.geometry;

public class WOWZSize {
    public final int width, height;

    public WOWZSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
