/*
 * Keeps a league organizer's partners split into main partners and the rest.
 */
package com.zenberel.android.viewmodels.leagueorganizer;

import com.zenberel.android.viewmodels.PartnerViewModel;

import java.util.List;

public class InitLeagueOrganizerPartners {
    public List<PartnerViewModel> MainPartners;
    public List<PartnerViewModel> Partners;
}
