package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.TeamActionForTeamPage;

import java.util.List;

/**
 * Blurb listing a team's open actions under a header.
 */
public class MagazineBlurbType252 extends MagazineBlurbType {
    public String HeaderText;
    public List<TeamActionForTeamPage> TeamActions;
}
