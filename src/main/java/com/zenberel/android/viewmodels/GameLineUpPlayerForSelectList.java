/*
 * Serializable placement of one player in a line-up: identity, shirt number, position text,
 * SortOrder, a Draggable flag and an OffsetX/OffsetY pair. GameLineUpLineID links the player to
 * its line.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class GameLineUpPlayerForSelectList implements Serializable
{
    public long GameLineUpPlayerID;
    public long GameLineUpLineID;
    public long PlayerID;
    public String FirstName;
    public String LastName;
    public String FullName;
    public String ThumbnailURL;
    public String Position;
    public int ShirtNumber;
    public boolean Draggable;
    public int SortOrder;
    public double OffsetX;
    public double OffsetY;
}
