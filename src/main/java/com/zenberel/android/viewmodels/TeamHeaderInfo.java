/*
 * Serializable team header holding identity, sport, club, arena, country, banner, follower counts
 * and the current member's roles and flags for that team.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.List;

public class TeamHeaderInfo implements Serializable
{
	public long TeamID;
	public String Name;	
	
	public long SportID;
	public String SportName;
	
	public long ClubID;
	public String ClubName;
	public String ClubLogoURL;
	
	public String AgeCategoryName;	
	
	public long GenderID;
	public String GenderName;
	
	public long TeamTypeID;
	
	public long ArenaID;
	public String ArenaName;
	public String Address;
	public String PostalCode;
	public String PostalAddress;
	
	public long CountryID;
	public String CountryName;
	
	public boolean MemberIsTeamAdministrator;
	public boolean MemberIsTeamMember;
	public long MemberTeamRoleID;
	public String MemberTeamRoleName;
	
	public long TeamRoleID;
	
	public List<TeamRoleForSelectList> MemberteamRoles;
			
	public long ExternalDataSourceID;
	public PictureInfo TeamBanner;
	public boolean HasTeamBanner;
	
	public boolean IsFollowed;

	public String ShirtColor, AlternateShirtColor;
	public long NumberOfFollowers;
	public long NumberOfPlayers;
	
	public String TeamStaffsForTeam;

	public boolean IsPushNotificationsActivatedForTeam;
	
	public boolean IsZenberelTeam;

	public TeamHeaderInfo()
	{}

	/**
	 * Joins ClubName and Name with a space, then trims. An empty ClubName with Name "U12" gives
	 * "U12", while a null ClubName gives "null U12".
	 */
	public String getClubTeamName()
	{
		return (ClubName + " " + Name).trim();
	}
}
