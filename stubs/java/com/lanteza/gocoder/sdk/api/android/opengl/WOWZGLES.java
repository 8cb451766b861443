// Stand-in for the GoCoder SDK's WOWZGLES: the EGL environment frame renderers draw in.
package com.lanteza.gocoder.sdk.api.android.opengl;

public class WOWZGLES {
    public static class EglEnv {
    }
}
