/*
 * A gender ID and name that can travel both as a Parcelable and through Java serialization.
 * writeToParcel writes the ID and then the name, and the Parcel constructor reads them in that
 * same order, so the two must change together; CREATOR is how Android rebuilds instances from a
 * parcel.
 */
package com.zenberel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Gender extends BaseZenberelModel implements Parcelable, Serializable {

    private final long GenderID;
    private final String Name;

    /**
     * The only constructor shown, so instances here come from a parcel; the final fields are set
     * once and never change afterwards.
     */
    public Gender(Parcel in){
        GenderID = in.readLong();
        Name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(GenderID);
        dest.writeString(Name);
    }

    public static final Parcelable.Creator<Gender> CREATOR = new Parcelable.Creator<Gender>(){

        @Override
        public Gender createFromParcel(Parcel source) {
            return new Gender(source);
        }

        @Override
        public Gender[] newArray(int size) {
            return new Gender[size];
        }
    };
}
