package com.zenberel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country as the server sends it nested in Arena, Club, Federation, League, Member and Referee.
 */
public class Country extends BaseZenberelModel implements Parcelable {

    public long CountryID;
    public String Name;

    public Country(Parcel in) {
        CountryID = in.readLong();
        Name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(CountryID);
        dest.writeString(Name);
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {

        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
