/*
 * Cup class data: its teams, a TableUrl and the class's games as headers.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class InitCupClass
{
    public List<CupClassTeamHeader> Teams;
    public String TableUrl;
    public List<GameHeaderInfo> Games;
}
