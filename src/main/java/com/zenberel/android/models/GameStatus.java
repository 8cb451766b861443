/*
 * Named game status with a description; Game writes it with writeSerializable, which needs this
 * interface.
 */
package com.zenberel.android.models;

import java.io.Serializable;

public class GameStatus extends BaseZenberelModel implements Serializable{
    public long GameStatusID;
    public String Name;
    public String Description;
}
