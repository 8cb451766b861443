package com.zenberel.android.viewmodels;

/**
 * One metadata entry of a BranchMessage, such as "$og_title" and its text.
 */
public class KeyValuePair {
    public String Key;
    public String Value;
}
