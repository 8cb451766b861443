/*
 * Audit fields shared by the models that extend this class: who inserted and last updated a
 * record, and when.
 */
package com.zenberel.android.models;

import java.io.Serializable;
import java.util.Date;

public class BaseZenberelModel implements Serializable {
    public long InsertMemberID;
    public Date InsertTime;
    public long UpdateMemberID;
    public Date UpdateTime;
}
