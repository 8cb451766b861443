/*
 * Data holder for one member's ID and name with that member's list of season tickets.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class SeasonTicketsForMember
{
    public SeasonTicketsForMember()
    {}

    public long MemberID;
    public String MemberName;
    public List<SeasonTicketForSelectList> SeasonTickets;
}
