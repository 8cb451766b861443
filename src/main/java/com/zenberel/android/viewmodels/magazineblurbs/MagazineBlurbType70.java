/*
 * A blurb carrying one game team roster.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.GameTeamRoster;

public class MagazineBlurbType70 extends MagazineBlurbType {
    public GameTeamRoster GameTeamRoster;
}
