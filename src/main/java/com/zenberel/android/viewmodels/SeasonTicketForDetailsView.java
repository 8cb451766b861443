/*
 * Serializable data holder for one season ticket's details;
 * SeasonTicketForSelectList.toDetailsView fills only part of it.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.Date;

public class SeasonTicketForDetailsView implements Serializable {

 public long SeasonTicketID, MemberID, TeamID, SeasonTicketTypeID;
 public double Price;
 public Date ValidTo;
 public String SeasonTicketTypeName,MemberThumbnailURL,MemberName,TeamName, ClubLogoURL, CountryName,InviteMemberName, CurrencyName ;
}
