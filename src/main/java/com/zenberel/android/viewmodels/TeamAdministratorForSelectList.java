/*
 * Parcelable team administrator row. writeToParcel and the private Parcel constructor move the
 * same five fields in the same order, and CREATOR rebuilds instances from a Parcel.
 */
package com.zenberel.android.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamAdministratorForSelectList implements Parcelable
{
	/**
	 * Must read exactly as writeToParcel writes: two longs, two strings, then TeamID. Changing one
	 * side alone shifts every later field.
	 */
	private TeamAdministratorForSelectList(Parcel in) {
		this.TeamAdministratorID = in.readLong();
		this.MemberID = in.readLong();
		this.MemberName = in.readString();
		this.MemberThumbnailURL = in.readString();
		this.TeamID = in.readLong();
	}

	public TeamAdministratorForSelectList() {

	}

	public long TeamAdministratorID;
	public long MemberID;
	public String MemberName;
	public String MemberThumbnailURL;
	/**
	 * Private with no accessor here, so it only travels through the parcel.
	 */
	private long TeamID;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(this.TeamAdministratorID);
		out.writeLong(this.MemberID);
		out.writeString(this.MemberName);
		out.writeString(this.MemberThumbnailURL);
		out.writeLong(this.TeamID);
	}

	/**
	 * Android requires this static CREATOR field to unparcel the class; createFromParcel goes
	 * through the private constructor.
	 */
	public static final Parcelable.Creator<TeamAdministratorForSelectList> CREATOR
			= new Parcelable.Creator<TeamAdministratorForSelectList>() {
		public TeamAdministratorForSelectList createFromParcel(Parcel in) {
			return new TeamAdministratorForSelectList(in);
		}

		public TeamAdministratorForSelectList[] newArray(int size) {
			return new TeamAdministratorForSelectList[size];
		}
	};
}
