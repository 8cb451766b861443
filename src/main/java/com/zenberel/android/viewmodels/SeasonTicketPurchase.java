/*
 * Serializable data holder pairing a team's header info with heading, support, details, no-button
 * and purchase texts.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class SeasonTicketPurchase implements Serializable
{
    public SeasonTicketPurchase()
    {}

    public TeamHeaderInfo Team;
    public String SupportOurTeamHeading, SupportText, DetailsText, ButtonNoText, PurchaseText;
}
