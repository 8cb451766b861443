/*
 * Numbers the live stream providers a game can use, with NotSet as id 1. Because getValue is
 * private, outside code can only turn an int into a constant through GetValue, not read the id
 * back.
 */
package com.zenberel.android.enums;

public enum LiveStreamProvider {
    NotSet(1),
    SSLPlay(2),
    YouTube(3),
    SolidTango(4),
    Azure(5),
    LiveArena(6),
    INVALID(Integer.MAX_VALUE);

    private static LiveStreamProvider[] sValues;
    private final int id;

    LiveStreamProvider(int id) {
        this.id = id;
    }

    private int getValue() {
        return id;
    }

    /**
     * Cached linear scan. For example, 3 returns YouTube and 0 returns INVALID.
     */
    public static LiveStreamProvider GetValue(int value) {
        if(sValues == null){
            sValues = values();
        }

        for(LiveStreamProvider l: sValues){
            if(l.getValue() == value){
                return l;
            }
        }
        return INVALID;
    }
}
