/*
 * Serializable team staff entry extended with a cup class team staff id.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class CupClassTeamStaffForSelectList extends TeamStaffForSelectList implements Serializable {

    public long CupClassTeamTeamStaffID;
}
