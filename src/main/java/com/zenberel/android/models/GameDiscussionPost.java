/*
 * One member's text post on a game; GameID and MemberID carry the links, while nested Game and
 * Member are read but not serialized.
 */
package com.zenberel.android.models;

import com.google.gson.annotations.Expose;

public class GameDiscussionPost extends BaseZenberelModel {
    public long GameDiscussionPostID;
    public long GameID;
    @Expose(serialize = false)
    public Game Game;
    public long MemberID;
    @Expose(serialize = false)
    public Member Member;
    public String Text;
}
