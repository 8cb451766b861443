/*
 * A staff member that fills in the GameTeamRoleBase hooks with GameTeamStaffID and
 * TeamStaffRoleName. toString shows only FullName.
 */
package com.zenberel.android.viewmodels;

import android.content.Context;

public class GameTeamStaffForSelectList extends GameTeamRoleBase
{
    public long GameTeamStaffID;
    public long TeamStaffID;
    public long TeamStaffRoleID;
    public String TeamStaffRoleName;

    @Override
    public String toString()
    {
        return FullName;
    }

    @Override
    public long getID()
    {
        return GameTeamStaffID;
    }

    @Override
    public String getRoleName()
    {
        return TeamStaffRoleName;
    }

    /**
     * Returns an empty string, so staff never get captain or substitute markers.
     */
    @Override
    public String getFullNameSuffix(Context context)
    {
        return "";
    }

    @Override
    public String getRoleSuffix(Context context)
    {
        return "";
    }
}
