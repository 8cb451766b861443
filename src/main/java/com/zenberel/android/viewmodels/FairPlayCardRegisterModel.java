/*
 * Registration input: game, team and player ids plus the card number as a string.
 */
package com.zenberel.android.viewmodels;

public class FairPlayCardRegisterModel {

    public long GameID;
    public long TeamID;
    public long PlayerID;
    public String FairPlayCardNumber;
}
