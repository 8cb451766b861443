// Stand-in for the GoCoder SDK's WOWZRenderAPI: renderers drawn on each camera frame.
package com.lanteza.gocoder.sdk.api.render;

import com.lanteza.gocoder.sdk.api.android.opengl.WOWZGLES;
import com.lanteza.gocoder.sdk.api.geometry.WOWZSize;

public interface WOWZRenderAPI {
    interface VideoFrameRenderer {
        boolean isWZVideoFrameRendererActive();

        void onWZVideoFrameRendererInit(WOWZGLES.EglEnv eglEnv);

        void onWZVideoFrameRendererDraw(WOWZGLES.EglEnv eglEnv, WOWZSize frameSize, int frameRotation);

        void onWZVideoFrameRendererRelease(WOWZGLES.EglEnv eglEnv);
    }
}
