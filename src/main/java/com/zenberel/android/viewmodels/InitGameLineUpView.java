/*
 * Serializable setup for a line-up view: the roster ID, the available formations, the line-up ID
 * and a LineUpIsLocked flag.
 */
package com.zenberel.android.viewmodels;

import com.zenberel.android.models.GameLineUpFormation;

import java.io.Serializable;
import java.util.List;

public class InitGameLineUpView implements Serializable
{
    public long GameTeamRosterID;
    public List<GameLineUpFormation> GameLineUpFormations;
    public long GameLineUpID;
    public boolean LineUpIsLocked;
}
