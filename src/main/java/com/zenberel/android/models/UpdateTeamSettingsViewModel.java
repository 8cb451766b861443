package com.zenberel.android.models;

public class UpdateTeamSettingsViewModel {

    public long TeamID;

    public boolean EventReportingForbidden;
    public boolean PhotographyForbidden;
    public boolean HideExtendedPlayerInformation; // Spillere skal markeres som medlemmer, før deres profiler kan ses.
    public boolean PlayersAndStaffCanOnlyJoinWithInvite;
    public boolean FollowersNeedToBeAccepted; //Brugerne skal godkendes for at kunne blive medlem, hvis aktiveret

    /**
     * Copies the team's flags once, so later changes to team are not seen.
     * OnlyTeamAdminsCanCreateLineUp is not carried. team must be non-null.
     */
    public UpdateTeamSettingsViewModel(Team team){
        TeamID = team.TeamID;
        EventReportingForbidden = team.EventReportingForbidden;
        PhotographyForbidden = team.PhotographyForbidden;
        HideExtendedPlayerInformation = team.HideExtendedPlayerInformation;
        PlayersAndStaffCanOnlyJoinWithInvite = team.PlayersAndStaffCanOnlyJoinWithInvite;
        FollowersNeedToBeAccepted = team.FollowersNeedToBeAccepted;
    }

}
