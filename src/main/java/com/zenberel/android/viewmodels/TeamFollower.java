/*
 * Serializable data holder for one team follower's IDs, contact details, name, status, thumbnail,
 * role and deletability.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class TeamFollower implements Serializable {
    public long TeamFollowerID, MemberID, FollowerRequestID, MemberTeamRoleID;
    public String Email, MobilePhone, MemberTeamConnection;
    public String FullName;
    public int Status;
    public String ThumbnailURL;
    public boolean CanBeDeleted;
    public long TeamRoleID;

    public TeamFollower() {
    }

}
