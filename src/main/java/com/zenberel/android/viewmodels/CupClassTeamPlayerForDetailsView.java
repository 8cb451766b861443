/*
 * Serializable player details for a cup class team, with contact, position, birth, team and notes
 * fields.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.Date;

public class CupClassTeamPlayerForDetailsView implements Serializable {
    public Date BirthDate;
    public long CupClassTeamID;
    public long CupClassTeamPlayerID;
    public String Email;
    public String FirstName;
    public String LastName;
    public String GenderName;
    public String MobilePhone;
    public String Position;
    private String FullName;
    private int ShirtNumber;
    public long TeamID;
    public long PlayerID;
    public String ThumbnailURL;
    public String InternalNotes;
    public long YearOfBirth;

    @Override
    public String toString() {
        return String.format("%d. %s", ShirtNumber, FullName);
    }
}
