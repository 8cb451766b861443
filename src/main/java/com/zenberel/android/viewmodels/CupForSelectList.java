/*
 * Serializable cup entry for selection lists: id, name and sport id.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class CupForSelectList implements Serializable {

    public long CupID;
    public String Name;
    public long SportID;
}
