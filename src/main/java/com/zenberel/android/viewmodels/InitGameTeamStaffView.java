package com.zenberel.android.viewmodels;

/**
 * Reply of the game team staff views. The app reads nothing from it.
 */
public class InitGameTeamStaffView {
}
