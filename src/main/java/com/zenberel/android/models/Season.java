/*
 * Serializable season with a name and the dates it starts and ends.
 */
package com.zenberel.android.models;

import java.io.Serializable;
import java.util.Date;

public class Season extends BaseZenberelModel implements Serializable {
    public long SeasonID;
    public String Name;
    public Date StartDate;
    public Date EndDate;
}
