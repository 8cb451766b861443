/*
 * Numbers the suggested actions shown to a member, such as inviting followers or checking a
 * popular game. getValue is private, so only GetValue, which maps an int to a constant, is usable
 * from outside.
 */
package com.zenberel.android.enums;

public enum MemberActionType {
    InviteTeamFollowers(1),
    FollowCreateTeam(2),
    CheckPopularGame(3),
    PostContentTestGame(4),
    InviteToTeam(5),
    INVALID(Integer.MAX_VALUE);

    private static MemberActionType[] sValues;
    private final int id;

    MemberActionType(int id) {
        this.id = id;
    }

    private int getValue() {
        return id;
    }

    /**
     * Cached linear scan. For example, 5 returns InviteToTeam, and 0 or 6 returns INVALID.
     */
    public static MemberActionType GetValue(int value) {
        if(sValues == null){
            sValues = values();
        }

        for(MemberActionType m: sValues){
            if(m.getValue() == value){
                return m;
            }
        }
        return INVALID;
    }
}
