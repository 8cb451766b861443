/*
 * Sport position entry that moves between Android components as a Parcelable. SportID is private
 * with no accessor, so it is carried only through the parcel pair below.
 */
package com.zenberel.android.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerPositionForSelectList implements Parcelable {
    public long PlayerPositionID;
    public String Name;
    private long SportID;

    public PlayerPositionForSelectList() {
    }

    /**
     * Reads the ID, the name, then SportID, in the same order writeToParcel writes them; if the
     * two orders differ, the values land in the wrong fields.
     */
    private PlayerPositionForSelectList(Parcel in) {
        PlayerPositionID = in.readLong();
        Name = in.readString();
        SportID = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(PlayerPositionID);
        dest.writeString(Name);
        dest.writeLong(SportID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this field by the name CREATOR to rebuild entries and to create typed
     * arrays.
     */
    public static final Creator<PlayerPositionForSelectList> CREATOR = new Creator<PlayerPositionForSelectList>() {
        @Override
        public PlayerPositionForSelectList createFromParcel(Parcel in) {
            return new PlayerPositionForSelectList(in);
        }

        @Override
        public PlayerPositionForSelectList[] newArray(int size) {
            return new PlayerPositionForSelectList[size];
        }
    };
}
