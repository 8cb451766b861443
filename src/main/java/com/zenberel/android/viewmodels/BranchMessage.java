/*
 * Message data with feature and channel strings plus a list of KeyValuePair entries.
 */
package com.zenberel.android.viewmodels;

import java.util.ArrayList;

public class BranchMessage {

    public String Feature;
    public String Channel;
    public ArrayList<KeyValuePair> Data;
}
