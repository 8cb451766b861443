package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.List;

/**
 * League teams a club team can connect to: the ones that match it and further suggestions.
 */
public class LeagueTeamConnectModel implements Serializable {
    public List<LeagueTeamForSelectList> ConnectableLeagueTeams;
    public List<LeagueTeamForSelectList> SuggestedLeagueTeams;
}
