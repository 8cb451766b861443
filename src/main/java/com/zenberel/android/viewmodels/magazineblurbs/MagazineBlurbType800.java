/*
 * Carries a team list in field teams, the one lowercase field name here.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.TeamForSelectList;

import java.util.List;

public class MagazineBlurbType800 extends MagazineBlurbType {

    public List<TeamForSelectList> teams;
}
