/*
 * Holds two serializable lists of team headers, one for member roles and one for follower roles.
 */
package com.zenberel.android.viewmodels.androidspecifics;

import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.io.Serializable;
import java.util.List;

public class InitTeamAdminTeamSelect implements Serializable {

	public List<TeamHeaderInfo> MemberTeamRoles;
	
	public List<TeamHeaderInfo> FollowerTeamRoles;
	
}
