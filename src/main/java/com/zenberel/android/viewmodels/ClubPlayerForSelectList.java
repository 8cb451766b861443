/*
 * Serializable club player entry with names, ranking placement and points kept as strings, and
 * birth data kept both as a Date and as a numeric year.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.Date;

public class ClubPlayerForSelectList implements Serializable {

    public long ClubID;
    public long ClubPlayerID;
    public String FirstName;
    public String FullName;
    public String LastName;
    public String RankingPlacement;
    public String RankingPoints;
    public Date BirthDate;
    public long YearOfBirth;
}
