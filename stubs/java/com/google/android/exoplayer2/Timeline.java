// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.Timeline (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2;

/** What a prepared source offers: none or one window of media. */
public final class Timeline {

    static final Timeline EMPTY = new Timeline(0, C.TIME_UNSET);

    private final int mWindowCount;
    private final long mWindowStartTimeMs;

    Timeline(int windowCount, long windowStartTimeMs) {
        mWindowCount = windowCount;
        mWindowStartTimeMs = windowStartTimeMs;
    }

    public boolean isEmpty() {
        return mWindowCount == 0;
    }

    public Window getWindow(int windowIndex, Window window) {
        window.windowStartTimeMs = mWindowStartTimeMs;
        return window;
    }

    public static final class Window {
        /** Wall-clock time of the window's start, or C.TIME_UNSET when the stream gives none. */
        public long windowStartTimeMs = C.TIME_UNSET;
    }
}
