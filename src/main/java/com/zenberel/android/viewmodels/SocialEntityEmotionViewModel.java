/*
 * Data holder naming the social entity, emotion type and game for one emotion.
 */
package com.zenberel.android.viewmodels;

public class SocialEntityEmotionViewModel {
    public SocialEntityEmotionViewModel() {
    }

    public long SocialEntityID, SocialEntityEmotionTypeID, GameID;
}
