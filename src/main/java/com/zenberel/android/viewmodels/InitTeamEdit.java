package com.zenberel.android.viewmodels;

import com.zenberel.android.models.Team;

/**
 * The team to edit, as the edit screen loads it.
 */
public class InitTeamEdit {
    public Team Team;
}
