package com.zenberel.android.viewmodels;

/**
 * Reply of the team games add view. The app reads nothing from it.
 */
public class InitTeamGamesAdd {
}
