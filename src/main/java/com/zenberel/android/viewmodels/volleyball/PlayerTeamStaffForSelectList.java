/*
 * Holds a player, a team staff entry, or neither; each one-argument constructor fills one field
 * and leaves the other null.
 */
package com.zenberel.android.viewmodels.volleyball;

import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;

import java.io.Serializable;

public class PlayerTeamStaffForSelectList implements Serializable {

    public PlayerForSelectList Player;
    public TeamStaffForSelectList TeamStaff;

    public PlayerTeamStaffForSelectList(PlayerForSelectList player){
        Player = player;
    }

    public  PlayerTeamStaffForSelectList(TeamStaffForSelectList teamStaff){
        TeamStaff = teamStaff;
    }

    /**
     * The no-argument constructor leaves both fields null, so readers must null-check both Player
     * and TeamStaff.
     */
    public PlayerTeamStaffForSelectList(){

    }

}
