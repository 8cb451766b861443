/*
 * Links a team to a league by ID and object, with original and cup-class team IDs and an
 * event-reporting admin role flag.
 */
package com.zenberel.android.models;

import java.io.Serializable;

public class LeagueTeam extends BaseZenberelModel implements Serializable {
    public long LeagueTeamID;
    public long LeagueID;
    public League League;
    public long TeamID;
    public Team Team;
    public long OriginalTeamID;
    public long CupClassTeamID;
    public boolean EventReportingNeedsZenberelAdminTeamRole;
}
