package com.zenberel.android.viewmodels;

import java.io.Serializable;

/**
 * A league with the names of its season, sport, gender, country and federation, and its period
 * settings.
 */
public class LeagueForDetailsView implements Serializable {
    public long LeagueID;
    public String LeagueName;
    public String SeasonName;
    public long SportID;
    public String SportName;
    public String GenderName;
    public String CountryName;
    public long FederationID;
    public String FederationName;
    public long NumberOfPeriods;
    public long PeriodLengthInSeconds;
}
