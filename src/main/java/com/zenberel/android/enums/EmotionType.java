/*
 * Gives each emotion reaction a long id and turns a stored id back into a constant, then into a
 * drawable resource id. GetValue caches values() on first use and scans it linearly.
 * getEmotionForType(long) chains GetValue into the switch, so an unknown id still ends up with a
 * drawable rather than failing.
 */
package com.zenberel.android.enums;

import com.zenberel.android.R;

public enum EmotionType {
    ClappingHands(1),
    RedHeart(2),
    HappyFace(3),
    WorriedFace(4),
    LaughingCrying(5),
    INVALID(Long.MAX_VALUE);

    private static EmotionType[] sValues;
    private final long id;

    EmotionType(long id) {
        this.id = id;
    }

    public long getValue() {
        return id;
    }

    /**
     * Never returns null: an unmatched id such as 0 or 6 gives INVALID.
     */
    public static EmotionType GetValue(long value) {
        if (sValues == null) {
            sValues = EmotionType.values();
        }

        for (EmotionType v : sValues) {

            if (v.getValue() == value) {
                return v;
            }
        }
        return EmotionType.INVALID;
    }

    /**
     * For example, 3 resolves to HappyFace and then to emotion_love.
     */
    public static int getEmotionForType(long value){
        return getEmotionForType(EmotionType.GetValue(value));
    }

    // Drawable resource ids for each emotion
    public static int getEmotionForType(EmotionType type){
        switch (type) {
            case ClappingHands:
                return R.drawable.emotion_like;
            case RedHeart:
                return R.drawable.emotion_sad;
            case HappyFace:
                return R.drawable.emotion_love;
            case WorriedFace:
                return R.drawable.emotion_haha;
            case LaughingCrying:
                return R.drawable.emotion_wow;
            // INVALID lands here. A null type passed in directly would throw NullPointerException
            // at the switch instead.
            default:
                return R.drawable.emotion_like;
        }
    }
}
