package com.zenberel.android.viewmodels;

/**
 * Posted to register a new team for a league team. AgeCategoryID and YearOfBirth stay 0 when no
 * age category is chosen.
 */
public class LeagueTeamRegister {
    public long LeagueTeamID;
    public String TeamName;
    public long GenderID;
    public long AgeCategoryID;
    public int YearOfBirth;
}
