/*
 * Serializable data holder with a team id, the ids of the teams to connect, and a flag allowing
 * non-admins.
 */
package com.zenberel.android.models.parameters;

import java.io.Serializable;
import java.util.List;

public class TeamConnectInformationParameters implements Serializable {
    public long TeamID;
    public List<Long> ConnectTeamIDs;

    public boolean AllowNonAdmin;
}
