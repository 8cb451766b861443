package com.zenberel.android.viewmodels;

/**
 * Reply of the share-to-team-page view. The app reads nothing from it.
 */
public class InitShareToTeamPage {
}
