/*
 * Holds welcome text, a no-followed-teams instruction and an add-teams button text.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbType902 extends MagazineBlurbType {
    public String WelcomeToZenberelText;
    public String YouDoNotFollowAnyTeamsInstruction;
    public String AddTeamsToFollowButtonText;
}
