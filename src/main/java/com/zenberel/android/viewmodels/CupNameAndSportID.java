/*
 * Holds a cup name with its sport id.
 */
package com.zenberel.android.viewmodels;

public class CupNameAndSportID {

    public String Name;
    public long SportID;
}
