/*
 * Carries one staff role and its sport through an Android Parcel. The private constructor reads
 * TeamStaffRoleID, Name and SportID in exactly the order that writeToParcel writes them.
 */
package com.zenberel.android.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamStaffRoleForSelectList implements Parcelable {

	public long TeamStaffRoleID;

	public String Name;

	/**
	 * Private, and only touched by the Parcel methods, so it survives parceling but cannot be read
	 * from outside the class.
	 */
	private long SportID;
	
	public TeamStaffRoleForSelectList() {
		
	}

	private TeamStaffRoleForSelectList(Parcel in) {
		TeamStaffRoleID = in.readLong();
		Name = in.readString();
		SportID = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(TeamStaffRoleID);
		dest.writeString(Name);
		dest.writeLong(SportID);
	}

	public static final Parcelable.Creator<TeamStaffRoleForSelectList> CREATOR = new Parcelable.Creator<TeamStaffRoleForSelectList>() {
		@Override
		public TeamStaffRoleForSelectList createFromParcel(Parcel in) {
			return new TeamStaffRoleForSelectList(in);
		}

		@Override
		public TeamStaffRoleForSelectList[] newArray(int size) {
			return new TeamStaffRoleForSelectList[size];
		}
	};

}
