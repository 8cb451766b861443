/*
 * Serializable invite data: team name, invite text, a link and a list of email addresses.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.ArrayList;

public class EmailInviteModel implements Serializable {
	public String TeamName;
	public String InviteText;
	public String Link;
	public ArrayList<String> Emails;
}
