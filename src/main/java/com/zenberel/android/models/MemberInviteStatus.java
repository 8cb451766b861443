/*
 * Holds one member invite status: its id, name and name key.
 */
package com.zenberel.android.models;

public class MemberInviteStatus {
    public long MemberInviteStatusID;
    public String Name;
    public String NameKey;

}
