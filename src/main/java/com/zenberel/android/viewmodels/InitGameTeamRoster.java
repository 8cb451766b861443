package com.zenberel.android.viewmodels;

import java.util.List;

/**
 * Players and team staff of one game team roster. Either list may be null.
 */
public class InitGameTeamRoster {
    public List<GamePlayerForSelectList> Players;
    public List<GameTeamStaffForSelectList> TeamStaff;
}
