/*
 * Request data holding a link with the team and sport it concerns; the constructor takes teamID
 * before sportID.
 */
package com.zenberel.android.viewmodels;

public class SendInvitesToNewAppModel {
    public long SportID, TeamID;
    public String Link;

    public SendInvitesToNewAppModel(long teamID, long sportID, String link) {
        this.TeamID = teamID;
        this.SportID = sportID;
        this.Link = link;
    }
}
