/*
 * Streaming status for a game, holding server counters, connection status, text scores, period,
 * state and a social entity.
 */
package com.zenberel.android.models;

import com.zenberel.android.viewmodels.SocialEntity;

public class StreamUpdateGameResponse {
    public long ServerFramesIn;
    public long ServerBytesIn;
    public String ConnectionStatus;
    public String HomeTeamScore;
    public String AwayTeamScore;
    public String Period;
    public String State;
    public SocialEntity SocialEntity;

    /**
     * True if other lacks a score or differs: this 2-1 against other 2-1 gives false, and other
     * 3-1 gives true; other must not be null.
     */
    public boolean scoreHasChanged(StreamUpdateGameResponse other){
        return (other.HomeTeamScore == null || other.AwayTeamScore == null ||
                (!other.HomeTeamScore.equals(HomeTeamScore)) || (!other.AwayTeamScore.equals(AwayTeamScore)));
    }
}
