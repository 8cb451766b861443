/*
 * Record returned when a member action is completed, with its title, description, member, a name
 * and an integer celebration type code.
 */
package com.zenberel.android.viewmodels;

public class MemberActionCompletedResponse {
    public long MemberActionID;
    public String Title;
    public String Description;
    public long MemberID;
    public String Name;
    public int CelebrationType;
}
