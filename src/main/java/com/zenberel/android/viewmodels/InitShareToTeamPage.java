package com.zenberel.android.viewmodels;

/**
 * The texts of the share-to-your-team-page onboarding step.
 */
public class InitShareToTeamPage {
    public String Heading;
    public String Text;
}
