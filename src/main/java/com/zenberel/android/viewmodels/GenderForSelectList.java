/*
 * Gender choice that pairs an ID with a display name. The two-argument constructor fills both; the
 * empty one leaves 0 and null.
 */
package com.zenberel.android.viewmodels;

public class GenderForSelectList
{
    public long GenderID;
    public String Name;

    public GenderForSelectList()
    {
    }

    public GenderForSelectList(long genderID, String name)
    {
        GenderID = genderID;
        Name = name;
    }
}
