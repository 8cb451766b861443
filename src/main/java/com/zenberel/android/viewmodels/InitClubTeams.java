/*
 * A club's teams together with lists of sport and gender options.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class InitClubTeams
{
    public List<TeamHeaderInfo> Teams;
    public List<SportForSelectList> Sports;
    public List<GenderForSelectList> Genders;
}
