/*
 * Data holder for a team's player list and staff list.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class TeamMembers
{
    public TeamMembers()
    {}

    public List<PlayerForSelectList> Players;    
    public List<TeamStaffForSelectList> TeamStaff;
}
