/*
 * Serializable cup class team entry carrying its cup name and logo url plus class, group and team
 * names.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class CupClassTeamForSelectList implements Serializable {

    public long CupClassTeamID;
    public String CupName;
    public String CupLogoURL;
    public String ClassName;
    public String GroupName;
    public String TeamName;
}
