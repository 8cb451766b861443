/*
 * Immutable sport with an id, name and image URL, passed between Android components as a Parcel
 * and also Java-serializable. Its only constructor reads from a Parcel in the order writeToParcel
 * writes, so the two must stay in step.
 */
package com.zenberel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Sport extends BaseZenberelModel implements Parcelable, Serializable {

    private final long SportID;
    private final String Name;
    private final String ImageURL;

    public Sport(Parcel in){
        SportID = in.readLong();
        Name = in.readString();
        ImageURL = in.readString();

    }

    @Override
    public String toString(){
        // Debug text that separates the id, name and URL with two tabs each.
        return String.format("Sport sportID: %d.\t\tName: %s.\t\timageURL: %s",
                SportID, Name, ImageURL);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(SportID);
        dest.writeString(Name);
        dest.writeString(ImageURL);
    }

    public static final Creator<Sport> CREATOR = new Creator<Sport>() {
        public Sport createFromParcel(Parcel in) {
            return new Sport(in);
        }

        public Sport[] newArray(int size) {
            return new Sport[size];
        }
    };
}
