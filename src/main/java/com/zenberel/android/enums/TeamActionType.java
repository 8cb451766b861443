/*
 * Maps long team-action ids to constants. The ids run without gaps from 1 to 38, then INVALID
 * holds Long.MAX_VALUE. GetValue resolves an id by a linear scan over a constant array that is
 * cached on first use. An unknown id always comes back as INVALID rather than null, so callers can
 * switch on the result directly.
 */
package com.zenberel.android.enums;

public enum TeamActionType {
    ImportTeamAndLeagueInfo(1L),
    InviteYourCommunity(2L),
    ShareToYourSocialMedia(3L),
    ShareToYourTeamPage(4L),
    TryTheReportingFeatures(5L),
    AddYourNextGame(6L),
    AddCupTeamSquad(7L),
    ImportClubPlayers(8L),
    ReviewTeamPrivacySettings(9L),
    CreateNewTeam(10L),
    AddUpcomingGames(11L),
    ChooseSettingsForYourTeam(12L),
    AddATeamPhoto(13L),
    ImportContactsFromExcel(14L),
    SendYourFirstTeamStaffInvite(15L),
    SendYourFirstPlayerInvite(16L),
    SendYourFirstFollowerInvite(17L),
    StartGoalAndEventReporting(18L),
    PostSomethingInYourTeamFeed(19L),
    InviteOnYourTeamPage(20L),
    GetAtLeastTwoStaffMembersToJoin(21L),
    GetAtLeastOnePlayerToJoin(22L),
    GetAtLeastTenFollowers(23L),
    WritePostInGameTimeLine(24L),
    PostPhotoInGame(25L),
    PostVideoInGame(26L),
    SendYourFirstGameInvite(27L),
    GetAtLeastTenAttendees(28L),
    PostLineupInGame(29L),
    GetAtLeastTwentyFiveAttendees(30L),
    GetAtLeastTenPlayersToJoin(31L),
    GetAtLeastFiftyFollowers(32L),
    GetAtLeastFiveGamesWithContent(33L),
    GetAtLeastTenGamesWithContent(34L),
    GetAtLeastFiftyAttendees(35L),
    GetAtLeastEightyFollowers(36L),
    InvitePeopleToHelpYou(37L),
    AddATeamPhotoForTheTeam(38L),
    INVALID(Long.MAX_VALUE);

    /**
     * Cache of values(), created once by the first GetValue call.
     */
    private static TeamActionType[] sValues;
    private final long id;

    private TeamActionType(long value) {
        id = value;
    }

    /**
     * Returns the long id fixed at construction; for example CreateNewTeam returns 10.
     */
    public long getValue() {
        return id;
    }

    /**
     * Cost grows with the position of the match. GetValue(38) checks 38 constants before returning
     * AddATeamPhotoForTheTeam, while GetValue(39) checks all 39 constants and returns INVALID.
     */
    public static TeamActionType GetValue(long value) {
        if (sValues == null) {
            sValues = TeamActionType.values();
        }
        for (TeamActionType v : sValues) {
            if (v.getValue() == value)
                return v;
        }
        return INVALID;
    }
}
