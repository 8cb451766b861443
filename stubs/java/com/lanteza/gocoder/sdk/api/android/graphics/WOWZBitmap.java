// Stand-in for the GoCoder SDK's WOWZBitmap: a bitmap overlay drawn on camera frames. No camera
// frames are drawn here (no camera or GL), so the overlay only keeps its settings.
package com.lanteza.gocoder.sdk.api.android.graphics;

import android.graphics.Bitmap;

import com.lanteza.gocoder.sdk.api.android.opengl.WOWZGLES;
import com.lanteza.gocoder.sdk.api.geometry.WOWZSize;
import com.lanteza.gocoder.sdk.api.render.WOWZRenderAPI;

public class WOWZBitmap implements WOWZRenderAPI.VideoFrameRenderer {
    private Bitmap mBitmap;
    private boolean mVisible = true;
    private float mScale;
    private int mScaleMode, mPositionX, mPositionY;

    public WOWZBitmap(Bitmap bitmap) { mBitmap = bitmap; }

    public void setBitmap(Bitmap bitmap) { mBitmap = bitmap; }

    public void setPosition(int x, int y) { mPositionX = x; mPositionY = y; }

    public void setScale(float scale, int scaleMode) { mScale = scale; mScaleMode = scaleMode; }

    public void setVisible(boolean visible) { mVisible = visible; }

    @Override
    public boolean isWZVideoFrameRendererActive() { return mVisible && mBitmap != null; }

    @Override
    public void onWZVideoFrameRendererInit(WOWZGLES.EglEnv eglEnv) {}

    @Override
    public void onWZVideoFrameRendererDraw(WOWZGLES.EglEnv eglEnv, WOWZSize frameSize, int frameRotation) {}

    @Override
    public void onWZVideoFrameRendererRelease(WOWZGLES.EglEnv eglEnv) {}
}
