package com.zenberel.android.viewmodels;

import java.io.Serializable;

/**
 * A team's place in one league and season. IsDisconnectable tells whether the team may leave it.
 */
public class LeagueTeamForSelectList implements Serializable {
    public long LeagueTeamID;
    public long LeagueID;
    public long TeamID;
    public long SportID;
    public String LeagueName;
    public String SeasonName;
    public String GenderName;
    public String FederationName;
    public boolean IsDisconnectable;
}
