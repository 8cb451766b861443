// Stand-in for ExoPlayer 2.5's com.google.android.exoplayer2.C (the served 2.14/2.19 have another API).
package com.google.android.exoplayer2;

/** Constants. */
public final class C {

    private C() {
    }

    /** A time or duration that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
}
