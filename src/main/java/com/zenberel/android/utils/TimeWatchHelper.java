/*
 * Stopwatch built on System.nanoTime: start returns one that is already running, reset restarts it
 * and returns the same object for chaining, and time reports the nanoseconds since the last start
 * or reset, optionally converted, with truncation, into another TimeUnit.
 */
package com.zenberel.android.utils;

import java.util.concurrent.TimeUnit;

public class TimeWatchHelper {

    long starts;

    private TimeWatchHelper() {
        reset();
    }

    public static TimeWatchHelper start() {

        return new TimeWatchHelper();
    }

    public TimeWatchHelper reset() {
        starts = System.nanoTime();
        return this;
    }

    public long time() {
        long ends = System.nanoTime();
        return ends - starts;
    }

    public long time(TimeUnit unit) {
        return unit.convert(time(), TimeUnit.NANOSECONDS);
    }
}
