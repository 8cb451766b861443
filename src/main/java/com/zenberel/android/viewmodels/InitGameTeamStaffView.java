package com.zenberel.android.viewmodels;

import java.util.ArrayList;

/**
 * A game roster's team staff: those picked for the game and the rest of the team's staff.
 */
public class InitGameTeamStaffView {
    public ArrayList<GameTeamStaffForSelectList> SelectedTeamStaff;
    public ArrayList<GameTeamStaffForSelectList> NotSelectedTeamStaff;
}
