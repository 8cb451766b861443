/*
 * Minimal country entry for selection lists: numeric id and display name.
 */
package com.zenberel.android.viewmodels;

public class CountryForSelectList {

    public long CountryID;
    public String Name;
}
