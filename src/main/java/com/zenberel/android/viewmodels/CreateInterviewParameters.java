/*
 * Request parameters holding only a game id, which the constructor takes.
 */
package com.zenberel.android.viewmodels;

public class CreateInterviewParameters {
	public long GameID;

	public CreateInterviewParameters(long mGameID){
		GameID = mGameID;
	}
}
