/*
 * Serializable player details with contact data, notes, birth data, gender and guardians. FullName
 * is private and is read only through toString, which builds the display label.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PlayerForDetailsView implements Serializable {
    public long PlayerID;
    public int Status;
    private String FullName;
    public String MobilePhone;
    public int ShirtNumber;
    public String Position;
    public String Email;
    public String FirstName;
    public String LastName;
    public String InternalNotes;
    public String ThumbnailURL;

    public List<PlayerGuardianForDetailsView> PlayerGuardians;
    public long YearOfBirth;
    public Date BirthDate;
    public String GenderName;

    @Override
    public String toString() {
        // A shirt number below 1 means none, so only the name is shown; for example 7 gives "7. "
        // followed by FullName, and 0 gives FullName alone, which may be null.
        if (ShirtNumber < 1)
            return FullName;

        return String.format("%d. %s", ShirtNumber, FullName);
    }
}
