/*
 * A roster player that fills in the GameTeamRoleBase hooks: its ID is GamePlayerID, its role name
 * is Position, and its suffixes come from localized string resources for captain and substitute
 * status.
 */
package com.zenberel.android.viewmodels;

import android.content.Context;

import com.zenberel.android.R;

public class GamePlayerForSelectList extends GameTeamRoleBase
{
    public long GamePlayerID;
    public long GameID;
    public long PlayerID;
    public int TeamRoleID;
    public int ShirtNumber;
    public long PlayerPositionID;
    public String Position;
    public boolean IsSubstitute;
    public boolean IsTeamCaptain;

    /**
     * Sentinel shirt number for a player without a number; for it, toString prints FullName alone.
     */
    private static final int NO_PLAYER_NUMBER = -5563;

    /**
     * A positive number is put in front of the name, so ShirtNumber 9 gives "9. " followed by
     * FullName. The sentinel, 0 and any negative number give FullName alone.
     */
    @Override
    public String toString()
    {
        if(ShirtNumber == NO_PLAYER_NUMBER)
            return FullName;
        if (ShirtNumber < 1)
            return FullName;
        return String.format("%d. %s", ShirtNumber, FullName);
    }

    @Override
    public long getID()
    {
        return GamePlayerID;
    }

    @Override
    public String getRoleName()
    {
        return Position;
    }

    /**
     * Returns the localized substitute text wrapped in a leading space and parentheses, as " (…)",
     * and an empty string for a starter.
     */
    @Override
    public String getRoleSuffix(Context context)
    {
        return IsSubstitute ? " (" + context.getResources().getString(R.string.substitute) + ")" : "";
    }

    /**
     * Appends the captain abbreviation and then the substitute abbreviation, with no separator. A
     * captain who is also a substitute gets both; a player who is neither gets "".
     */
    @Override
    public String getFullNameSuffix(Context context)
    {
        String fullNameSuffix = "";

        if(IsTeamCaptain)
        {
            fullNameSuffix += context.getResources().getString(R.string.captainShortName);
        }

        if(IsSubstitute)
        {
            fullNameSuffix += context.getResources().getString(R.string.substitute_short);
        }

        return fullNameSuffix;
    }
}
