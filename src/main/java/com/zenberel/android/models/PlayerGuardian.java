/*
 * Serializable record for a player's guardian, linking the player, the guardian's member and team
 * role, contact details, picture and team, with a Deleted flag.
 */
package com.zenberel.android.models;

import java.io.Serializable;

public class PlayerGuardian extends BaseZenberelModel implements Serializable {

    public long PlayerGuardianID;
    public long PlayerID;
    public long MemberID;
    public Member Member;
    public long MemberTeamRoleID;
    public MemberTeamRole MemberTeamRole;
    public String FirstName;
    public String LastName;
    public String FullName;
    public String CountryCodePrefix;
    public String MobilePhone;
    public String Email;
    public String PictureURL;
    public String ThumbnailURL;
    public String PictureBase64;
    public long TeamID;
    public Team Team;
    public boolean Deleted;

}
