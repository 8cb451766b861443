/*
 * Plain data holder for one game's id and its home and away scores.
 */
package com.zenberel.android.models.parameters;

public class GameFinalResultParameters {

    public long HomeTeamScore;
    public long AwayTeamScore;
    public long GameID;
}
