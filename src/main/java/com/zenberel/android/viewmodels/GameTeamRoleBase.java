/*
 * Abstract Serializable base shared by game players and game staff. It holds the common person
 * fields and a Selected flag, and each subclass supplies the ID, the role name and the
 * Context-based suffixes.
 */
package com.zenberel.android.viewmodels;

import android.content.Context;

import java.io.Serializable;

public abstract class GameTeamRoleBase implements Serializable
{
    public long MemberID;
    public long TeamID;
    public String FullName;
    public String FirstName;
    public String LastName;
    public String ThumbnailURL;
    public String Email;
    public String MobilePhone;
    public boolean Selected;

    public abstract long getID();
    public abstract String getRoleName();
    public abstract String getFullNameSuffix(Context context);
    public abstract String getRoleSuffix(Context context);
}
