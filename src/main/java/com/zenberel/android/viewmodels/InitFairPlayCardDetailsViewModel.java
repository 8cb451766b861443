/*
 * One fair play card's details, with its comment list and a sponsor logo URL.
 */
package com.zenberel.android.viewmodels;

import com.zenberel.android.viewmodels.leagueorganizer.FairPlayCardForSelectList;

import java.util.List;

public class InitFairPlayCardDetailsViewModel
{
    public FairPlayCardForSelectList FairPlayCard;
    public List<SocialEntityCommentInfo> Comments;
    public String SponsorLogoURL;
}
