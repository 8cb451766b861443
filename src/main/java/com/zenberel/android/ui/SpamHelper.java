package com.zenberel.android.ui;

import java.util.ArrayDeque;

/**
 * Guards the live emotion buttons against flooding. Each emotion sent is counted; a member who
 * sends more than MAX_EMOTIONS within WINDOW_MILLIS has to wait WAIT_MILLIS before the next one.
 */
public class SpamHelper {

    private static final int MAX_EMOTIONS = 10;
    private static final long WINDOW_MILLIS = 10000;
    private static final long WAIT_MILLIS = 10000;

    private static SpamHelper sInstance;

    private final ArrayDeque<Long> mEmotionTimes = new ArrayDeque<>();

    public static synchronized SpamHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SpamHelper();
        }
        return sInstance;
    }

    /**
     * Records an emotion sent now and returns how many milliseconds the buttons stay disabled, 0
     * when the member may go on.
     */
    public synchronized long checkEmotionSpam() {
        long now = System.currentTimeMillis();
        mEmotionTimes.addLast(now);
        while (now - mEmotionTimes.peekFirst() > WINDOW_MILLIS) {
            mEmotionTimes.removeFirst();
        }
        if (mEmotionTimes.size() > MAX_EMOTIONS) {
            mEmotionTimes.clear();
            return WAIT_MILLIS;
        }
        return 0;
    }
}
