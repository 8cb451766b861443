/*
 * Holds an organizer page's header, fair play title and description, magazine blurbs, and partners
 * split into main and others.
 */
package com.zenberel.android.viewmodels.leagueorganizer;

import com.zenberel.android.viewmodels.LeagueOrganizerHeader;
import com.zenberel.android.viewmodels.PartnerViewModel;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.List;

public class InitLeagueOrganizerSite {
    public LeagueOrganizerHeader LeagueOrganizerHeader;
    public String FairPlayTitle;
    public String FairPlayDescription;
    /**
     * The element type is the blurb base class, so entries may be any of its subclasses.
     */
    public List<MagazineBlurbType> MagazineBlurbs;
    public List<PartnerViewModel> MainPartners;
    public List<PartnerViewModel> Partners;
}
