/*
 * One season option with its ID, name and a default flag.
 */
package com.zenberel.android.viewmodels;

public class SeasonForSelectList {
    public long SeasonID;
    public String SeasonName;
    public boolean IsDefault;
}
