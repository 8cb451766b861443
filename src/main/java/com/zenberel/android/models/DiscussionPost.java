/*
 * A member's discussion post with its text, permission level and deleted flag, plus game, club,
 * team and cup IDs.
 */
package com.zenberel.android.models;

public class DiscussionPost extends BaseZenberelModel {
    public long DiscussionPostID;
    public String Text;
    public long MemberID;
    public Member Member;
    public long GameID;
    public long ClubID;
    public long TeamID;
    public long CupID;
    public int PermissionLevel;
    public boolean Deleted;
}
