/*
 * Holds one selectable team role, optionally with a member's team-role link, and carries it
 * between Android components either as a Parcelable or through Java serialization. The private
 * constructor and writeToParcel must read and write the same fields in the same order, because a
 * Parcel is a flat sequence with no field names.
 */
package com.zenberel.android.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TeamRoleForSelectList implements Parcelable, Serializable {

	public long TeamRoleID;

	public String Name;

	/**
	 * Travels through the Parcel as the text "true" or "false", written with Boolean.toString and
	 * read back with Boolean.parseBoolean.
	 */
	private boolean IsTeamMemberRole;

    // For MemberTeamRoles:
    public long MemberTeamRoleID;
    public long MemberID;
    public long TeamID;
    public String FullTeamName;
    public String TeamRoleName;
    public String FullTeamNameTeamRoleName;

    public TeamRoleForSelectList() {

    }

	private TeamRoleForSelectList(Parcel in) {
		TeamRoleID = in.readLong();
		Name = in.readString();
        IsTeamMemberRole = Boolean.parseBoolean(in.readString());

        MemberTeamRoleID = in.readLong();
        MemberID = in.readLong();
        TeamID = in.readLong();
        FullTeamName = in.readString();
        TeamRoleName = in.readString();
        FullTeamNameTeamRoleName = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(TeamRoleID);
		dest.writeString(Name);
        dest.writeString(Boolean.toString(IsTeamMemberRole));

        dest.writeLong(MemberTeamRoleID);
        dest.writeLong(MemberID);
        dest.writeLong(TeamID);
        dest.writeString(FullTeamName);
        dest.writeString(TeamRoleName);
        dest.writeString(FullTeamNameTeamRoleName);
	}

	/**
	 * Lets the platform rebuild instances: createFromParcel delegates to the private Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<TeamRoleForSelectList> CREATOR = new Parcelable.Creator<TeamRoleForSelectList>() {
		@Override
		public TeamRoleForSelectList createFromParcel(Parcel in) {
			return new TeamRoleForSelectList(in);
		}

		@Override
		public TeamRoleForSelectList[] newArray(int size) {
			return new TeamRoleForSelectList[size];
		}
	};

}
