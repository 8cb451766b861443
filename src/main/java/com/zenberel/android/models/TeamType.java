/*
 * Serializable team type carrying only its id.
 */
package com.zenberel.android.models;

import java.io.Serializable;

public class TeamType extends BaseZenberelModel implements Serializable {
    public long TeamTypeID;
}
