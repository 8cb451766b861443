package com.zenberel.android.models;

import java.util.Date;

/**
 * Carries its own insert and update audit fields instead of extending BaseZenberelModel.
 */
public class CupClassTeam {
    public long CupClassTeamID;
    public long CupClassID;
    public long TeamID;
    public Team Team;
    public String Name;
    public String AlternateShirtColor;
    public String ShirtColor;
    public long OriginalTeamID;
    public boolean LineUpLocked;
    public Date InsertTime;
    public long InsertMemberID;
    public Date UpdateTime;
    public long UpdateMemberID;
    public long ExternalDataSourceID;
    public String ExternalDataSourceKey;
}
