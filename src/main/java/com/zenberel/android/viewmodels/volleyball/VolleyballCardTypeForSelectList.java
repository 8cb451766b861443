/*
 * Serializable pair of a volleyball card type ID and its name.
 */
package com.zenberel.android.viewmodels.volleyball;

import java.io.Serializable;

public class VolleyballCardTypeForSelectList implements Serializable {

    public long VolleyballCardTypeID;
    public String Name;
}
