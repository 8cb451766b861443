/*
 * Holds fair play text, logo and sponsor logo URLs, and the card list shown.
 */
package com.zenberel.android.viewmodels.leagueorganizer;

import java.util.List;

public class InitLeagueOrganizerSiteFairPlayCards {
    public String Title;
    public String Description;
    public String FairPlayLogoURL;
    public String FairPlaySponsorLogoURL;
    public List<FairPlayCardForSelectList> FairPlayCards;
}
