/*
 * Serializable season ticket row for a select list. It can be turned into a
 * SeasonTicketForDetailsView for a details screen.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.Date;

public class SeasonTicketForSelectList implements Serializable {
    private long SeasonTicketID;
    public String SeasonTicketTypeName;
    private String TeamName,InviteMemberName;
    public String MemberName,CurrencyName;
    private Date ValidTo;
    public double Price;



    /**
     * Copies the eight fields this row has into a new details object. MemberID, TeamID,
     * SeasonTicketTypeID, the URLs and CountryName keep their defaults (0 or null). ValidTo is
     * shared by reference, not cloned.
     */
    public SeasonTicketForDetailsView toDetailsView() {
        SeasonTicketForDetailsView stdv = new SeasonTicketForDetailsView();
        stdv.SeasonTicketID = this.SeasonTicketID;
        stdv.SeasonTicketTypeName = this.SeasonTicketTypeName;
        stdv.InviteMemberName = this.InviteMemberName;
        stdv.MemberName = this.MemberName;
        stdv.ValidTo = this.ValidTo;
        stdv.TeamName=this.TeamName;
        stdv.CurrencyName = this.CurrencyName;
        stdv.Price= this.Price;

        return stdv;
    }
}
