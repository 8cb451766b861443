/*
 * Data holder for a team's fair play card count with team, club and logo.
 */
package com.zenberel.android.viewmodels;

public class TeamFairPlayCards
{
    public TeamFairPlayCards()
    {}

    public int NumberOfCards;
    public long TeamID;
    public String TeamName, ClubName, LogoURL;
}
