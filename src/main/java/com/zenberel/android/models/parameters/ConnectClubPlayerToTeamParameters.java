/*
 * Plain data holder pairing one team id with a list of club player ids.
 */
package com.zenberel.android.models.parameters;

import java.util.List;

public class ConnectClubPlayerToTeamParameters {

    public long TeamID;
    public List<Long> clubPlayerIDs;
}
