/*
 * Reports the default display's size in pixels as {width, height}. From API 17 it reads
 * Display.getSize into a Point, and older versions use getWidth and getHeight. The class offers
 * only static methods, and its private constructor throws to prevent instances.
 */
package com.zenberel.android.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenConfig {
    private ScreenConfig() {
        throw new AssertionError("No instance");
    }

    public static int[] getWindowSize(Context context) {
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();

        int displayWidth;
        int displayHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point size = new Point();
            display.getSize(size);
            displayWidth = size.x;
            displayHeight = size.y;
        } else {
            displayWidth = display.getWidth();
            displayHeight = display.getHeight();
        }

        return new int[]{displayWidth, displayHeight};
    }
}
