/*
 * Registration data linking a cup class team to a team, with both names and a UUID.
 */
package com.zenberel.android.viewmodels;

import java.util.UUID;

public class CupClassTeamRegister {

    public long CupClassTeamID;
    public long TeamID;
    public String CupClassTeamName;
    public String TeamName;
    public UUID Guid;
}
