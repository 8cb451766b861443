package com.zenberel.android.viewmodels;

import java.util.List;

/**
 * A team's followers, split by their role in the team.
 */
public class InitTeamFollower {
    public List<TeamFollower> Followers;
    public List<TeamFollower> Players;
    public List<TeamFollower> TeamStaff;
    public List<TeamFollower> PlayerGuardians;
}
