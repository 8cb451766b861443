/*
 * Yearly season ticket summary of tickets sold and invites sent, with payments; PaymentsAmount is
 * a boxed Double, so it can be null.
 */
package com.zenberel.android.viewmodels;

public class SeasonTicketAdminMainRow {
    public long Year;
    public long NumberOfSeasonTicketsSold;
    public long NumberOfInvitesSent;
    public String Currency;
    public Double PaymentsAmount;
}
