/*
 * Serializable guardian record linking a guardian to a player, member and team, with contact
 * details and a thumbnail.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class PlayerGuardianForDetailsView implements Serializable {
    public long PlayerGuardianID;
    public long PlayerGuardianPlayerID;
    public long MemberID;
    public String Email;
    public String MobilePhone;
    public String FirstName;
    public String LastName;
    public String FullName;
    public long TeamID;
    public String ThumbnailURL;
}
