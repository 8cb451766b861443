/*
 * Carries league and organizer ids, sport id, names, a table link and flags for reporting, admin
 * rights and fair play cards.
 */
package com.zenberel.android.viewmodels.league;

public class LeagueHeader {
    public long LeagueOrganizerID;
    public long LeagueID;
    public long SportID;
    public String FederationName;
    public String Name;
    public String TableURL;
    public boolean EventReportingForbidden;
    public boolean IsLeagueAdmin;
    public boolean FairPlayCardFeaturesEnabled;
}
