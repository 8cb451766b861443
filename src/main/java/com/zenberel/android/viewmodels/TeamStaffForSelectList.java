/*
 * Serializable holder for one staff entry in a selection list, with its IDs, contact details, role
 * name, invitation count and status.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class TeamStaffForSelectList implements Serializable {

	public long TeamStaffID;

	public long TeamID;
	
	public long TeamRoleID;

	public long MemberID;

	public String FirstName;

	public String LastName;

	public String FullName;

	public String MobilePhone;

	public String Email;
	
	public String ThumbnailURL;
	
	public String TeamStaffRoleName;
	
	public int NumberOfTimesInvited;

	public int Status;

	/**
	 * Anything that displays this object through toString shows FullName, and a null FullName
	 * yields null.
	 */
	@Override
	public String toString() {
		return this.FullName;
	}

}
