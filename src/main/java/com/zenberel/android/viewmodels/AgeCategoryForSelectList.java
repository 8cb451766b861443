/*
 * Serializable age category choice: an id, a name, a flag for whether a birth date is required,
 * and an int PictureType.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class AgeCategoryForSelectList implements Serializable {
    public long AgeCategoryID;
    public String Name;
    public boolean RequiresBirthDate;
    public int PictureType;
}
