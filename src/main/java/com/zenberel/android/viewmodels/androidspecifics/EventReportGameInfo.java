/*
 * Builds the scoreboard state for an event report from one of two sources and stores the scores as
 * display strings. The GameHeaderInfo overload copies the scores, set scores, logos and names,
 * trimming the names. The volleyball overload sets only the scores, set scores, status and serving
 * side, so logos and names keep whatever an earlier call stored.
 */
package com.zenberel.android.viewmodels.androidspecifics;

import com.zenberel.android.enums.VolleyballERGameStatus;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.volleyball.VolleyballEventReportViewModel;

public class EventReportGameInfo {

    /**
     * The four club and team names are trimmed, so none of them may be null in the header info.
     */
    public void setData(GameHeaderInfo info) {
        HomeTeamScore = info.HomeTeamScore;
        HomeTeamSetScore = info.HomeTeamSetScore;
        HomeTeamClubLogoURL = info.HomeTeamClubLogoURL;
        HomeTeamClubName = info.HomeTeamClubName.trim();
        HomeTeamTeamName = info.HomeTeamTeamName.trim();
        AwayTeamScore = info.AwayTeamScore;
        AwayTeamSetScore = info.AwayTeamSetScore;
        AwayTeamClubLogoURL = info.AwayTeamClubLogoURL;
        AwayTeamClubName = info.AwayTeamClubName.trim();
        AwayTeamTeamName = info.AwayTeamTeamName.trim();
        GameStatusID = info.GameStatusID;
    }

    public void setData(VolleyballEventReportViewModel model) {
        HomeTeamScore = String.valueOf(model.HomeTeamScore);
        HomeTeamSetScore = String.valueOf(model.HomeTeamSet);
        AwayTeamScore = String.valueOf(model.AwayTeamScore);
        AwayTeamSetScore = String.valueOf(model.AwayTeamSet);
        // Maps volleyball report statuses onto shared status codes, and any status matching none
        // of these cases leaves GameStatusID unchanged. For example, PeriodEnd with points 25 to
        // 23 gives GameStatusID 2 and scores "0" and "0", while the set scores keep their values.
        switch (VolleyballERGameStatus.GetValue((int) model.VolleyballERGameStatusID)) {
            case NotStarted:
                GameStatusID = 1;
                break;
            case PeriodStart:
                GameStatusID = 2;
                break;
            case PeriodEnd:
                // Show 2 as status and 0 for scores
                GameStatusID = 2;
                HomeTeamScore = "0";
                AwayTeamScore = "0";
                break;
            case Finished:
                GameStatusID = 3;
                break;
        }

        HomeTeamIsServingTeam = model.HomeTeamIsServingTeam;
    }

    public String HomeTeamScore;

    public String HomeTeamSetScore;

    public String HomeTeamClubLogoURL;

    public String HomeTeamClubName;

    public String HomeTeamTeamName;

    public String AwayTeamScore;

    public String AwayTeamSetScore;

    public String AwayTeamClubLogoURL;

    public String AwayTeamClubName;

    public String AwayTeamTeamName;

    public long GameStatusID;

    /**
     * Defaults to the home side serving; only the volleyball overload changes it.
     */
    public boolean HomeTeamIsServingTeam = true;
}
