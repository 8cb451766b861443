package com.zenberel.android.viewmodels;

import java.util.Date;

/**
 * One discussion post of a game, with the member who wrote it.
 */
public class MagazineGameviewDetailsDiscussionPost {
    public long DiscussionPostID;
    public String Text;
    public Date InsertTime;
    public String MemberFullName;
    public String MemberThumbnailURL;
    public String MemberTeamConnection;
}
