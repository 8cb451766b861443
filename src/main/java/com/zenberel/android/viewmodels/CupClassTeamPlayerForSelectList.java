/*
 * Parcelable cup class team player that adds CupClassTeamPlayerID to the player fields inherited
 * from PlayerForSelectList. writeToParcel flattens the fields into a Parcel. CREATOR rebuilds an
 * instance through the private Parcel constructor, which reads the values back in the same order.
 */
package com.zenberel.android.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class CupClassTeamPlayerForSelectList extends PlayerForSelectList{

    public long CupClassTeamPlayerID;

    /**
     * Android unparcels this type through CREATOR: createFromParcel delegates to the private
     * constructor, and newArray allocates an empty typed array of the requested size.
     */
    public static final Parcelable.Creator<CupClassTeamPlayerForSelectList> CREATOR = new Parcelable.Creator<CupClassTeamPlayerForSelectList>() {
        @Override
        public CupClassTeamPlayerForSelectList createFromParcel(Parcel source) {
            return new CupClassTeamPlayerForSelectList(source);
        }

        @Override
        public CupClassTeamPlayerForSelectList[] newArray(int size) {
            return new CupClassTeamPlayerForSelectList[size];
        }
    };

    public CupClassTeamPlayerForSelectList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(CupClassTeamPlayerID);
        parcel.writeLong(PlayerID);
        parcel.writeLong(MemberID);
        parcel.writeInt(ShirtNumber);
        parcel.writeString(FirstName);
        parcel.writeString(LastName);
        parcel.writeString(FullName);
        parcel.writeString(Email);
        parcel.writeString(MobilePhone);
        parcel.writeString(Position);
        parcel.writeString(ThumbnailURL);
        parcel.writeLong(TeamRoleID);
        parcel.writeInt(NumberOfTimesInvited);
    }

    /**
     * Mirrors writeToParcel read for read; Parcel values carry no names, so position alone links
     * each read to its write.
     */
    private CupClassTeamPlayerForSelectList(Parcel source) {
        CupClassTeamPlayerID = source.readLong();
        PlayerID = source.readLong();
        MemberID = source.readLong();
        ShirtNumber = source.readInt();
        FirstName = source.readString();
        LastName = source.readString();
        FullName = source.readString();
        Email = source.readString();
        MobilePhone = source.readString();
        Position = source.readString();
        ThumbnailURL = source.readString();
        TeamRoleID = source.readLong();
        NumberOfTimesInvited = source.readInt();
    }
}
