package com.zenberel.android.viewmodels;

/**
 * One attendee row of a game's details. Display strings only, plus the last emotion sent.
 */
public class MagazineGameviewDetailsAttendee {
    public String FullName;
    public String ThumbnailURL;
    public String MemberTeamConnection;
    public long LastSocialEmotionTypeID;
}
