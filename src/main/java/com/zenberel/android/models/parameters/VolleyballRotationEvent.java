/*
 * Data holder for a team id and a game id, plus a reverse-direction flag that may be null.
 */
package com.zenberel.android.models.parameters;

public class VolleyballRotationEvent {

    public Boolean ReverseDirection;
    public long TeamID;
    public long GameID;
}
