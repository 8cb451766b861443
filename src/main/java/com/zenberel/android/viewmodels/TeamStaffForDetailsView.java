/*
 * Plain serializable holder for one staff member's details: name parts, contact fields, gender,
 * role name, thumbnail URL and internal notes, with no behaviour of its own.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class TeamStaffForDetailsView implements Serializable {

	public long TeamStaffID;
	
	public String FirstName;
	
	public String LastName;
	
	public String FullName;
	
	public String MobilePhone;
	
	public String Email;
	
	public String GenderName;
	
	public String TeamStaffRoleName;
	
	public String ThumbnailURL;
	
	public String InternalNotes;
	
}
