/*
 * A blurb carrying one team action for the team page.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.TeamActionForTeamPage;

public class MagazineTeamActionBlurbType extends MagazineBlurbType {
    public TeamActionForTeamPage TeamActionForTeamPage;
}
