/*
 * Links a member to a team as season ticket administrator, with insert and update member ids and
 * times.
 */
package com.zenberel.android.models;

import java.util.Date;

public class SeasonTicketAdministrator  {

    public long SeasonTicketAdministratorID;
    public long MemberID;
    public long TeamID;
    public long InsertMemberID;
    public Date InsertTime;
    public long UpdateMemberID;
    public Date UpdateTime;
}
