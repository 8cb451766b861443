/*
 * Serializable cup class entry with id, full name and short name.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class CupClassForSelectList implements Serializable {

    public long CupClassID;
    public String Name;
    public String ShortName;
}
