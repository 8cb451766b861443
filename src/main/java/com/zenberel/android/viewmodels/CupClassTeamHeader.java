/*
 * Extends TeamHeaderInfo with cup data: cup, class and group ids and names, a banner url, a cup
 * administrator flag and a LineUpLocked flag.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class CupClassTeamHeader extends TeamHeaderInfo implements Serializable {

    public boolean MemberIsCupAdministrator;
    public long CupID;
    public String CupName;
    public long CupClassID;
    public String CupClassName;
    public String CupGroupName;
    public String ZenberelTeamName;
    public long CupClassTeamID;
    public String BannerURL;
    public boolean LineUpLocked;
}
