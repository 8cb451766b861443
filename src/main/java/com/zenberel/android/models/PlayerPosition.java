/*
 * Serializable named playing position belonging to one sport by id.
 */
package com.zenberel.android.models;

import java.io.Serializable;

public class PlayerPosition extends BaseZenberelModel implements Serializable {
    public long PlayerPositionID;
    public long SportID;
    public String Name;
}
