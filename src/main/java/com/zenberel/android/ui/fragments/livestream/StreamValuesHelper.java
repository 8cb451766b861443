/*
 * Converts a stream resolution into its target bitrate, in kilobits or megabits per second. The
 * two tables agree: each kilobit value is 1000 times its megabit value, for example P_720 gives
 * 1800 and 1.8.
 */
package com.zenberel.android.ui.fragments.livestream;

public class StreamValuesHelper {
    public enum StreamResolution {
        P_1080,
        P_720,
        P_480,
        P_360,
        P_240
    }

    public int getKilobitForResolution(StreamResolution resolution) {
        switch (resolution) {
            case P_1080:
                return 3000;
            case P_720:
                return 1800;
            case P_480:
                return 900;
            case P_360:
                return 600;
            case P_240:
                return 500;
        }
        // The five enum cases all return earlier, so this 720p value is reached only by a value
        // outside the switch.
        return 1800;
    }

    public float getMegabitForResolution(StreamResolution resolution) {
        switch (resolution) {
            case P_1080:
                return 3;
            case P_720:
                return 1.8f;
            case P_480:
                return 0.9f;
            case P_360:
                return 0.6f;
            case P_240:
                return 0.5f;
        }
        // This matches the kilobit fallback, 1.8 Mbps being 1800 kbps.
        return 1.8f;
    }
}
