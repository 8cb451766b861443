/*
 * Maps numeric notification ids, 0 to 70 plus 100, to constants. Callers can resolve a constant in
 * two ways: lookup matches by constant name and returns null on a miss, while GetValue matches by
 * id and returns INVALID on a miss. Callers must therefore handle both misses.
 */
package com.zenberel.android.enums;

public enum NotificationType {
    Magazine(0L),
    DailyGames(1L),
    GameStart(2L),
    GameEnd(3L),
    Goal(4L),
    TeamFeed(5L),
    PeriodEnd(6L),
    InterviewCreated(7L),
    TeamStaffRequest(8L),
    PlayerRequest(9L),
    TeamStaffRequestAccepted(10L),
    PlayerRequestAccepted(11L),
    TeamStaffAdded(12L),
    FavoriteTeamTeamPage(13L),
    FavoriteTeamInvitePage(14L),
    FavoriteTeamNextGame(15L),
    InvitePage(16L),
    CupPage(17L),
    LeagueOrganizerPage(18L),
    LeaguePage(19L),
    InviteTeamFollowers(20L),
    GamePage(21L),
    TeamRoleInvite(22L),
    LeagueTeamActivate(23L),
    CupTeamActivate(24L),
    TeamRoleSelect(25L),
    ShareGame(26L),
    PlayVideo(27L),
    FollowerRequest(28L),
    FollowerRequestAccepted(29L),
    SearchClubPage(30L),
    MyTeamsPage(31L),
    FavoriteTeamPlayersTab(32L),
    FavoriteTeamStaffTab(33L),
    FavoriteTeamNotificationsTab(34L),
    FavoriteTeamCupTeamsTab(35L),
    FavoriteTeamLeaguesTab(36L),
    FavoriteTeamClubTeamsPage(37L),
    FavoriteTeamNextGameInvitePage(38L),
    CalendarToday(39L),
    CalendarPrevious(40L),
    CalendarComing(41L),
    PictureLiked(42L),
    VideoLiked(43L),
    DiscussionPostLiked(44L),
    PictureCommented(45L),
    VideoCommented(46L),
    DiscussionPostCommented(47L),
    ClubTeamsPage(48L),
    CupPartners(49L),
    CupFoodAndFun(50L),
    ActivateNotifications(51L),
    TestGame(52L),
    ClubStartPage(53L),
    ClubMagazinePage(54L),
    ClubFixturesPage(55L),
    ClubLatestPage(56L),
    ClubPicturesPage(57L),
    ClubVideosPage(58L),
    ClubAboutPage(59L),
    DemoGame(60L),
    ContactMail(61L),
    LiveStreamGame(62L),
    LiveStreamLiked(63L),
    LiveStreamCommented(64L),
    PopularFeed(65L),
    GameContentPosted(66L),
    InterviewRequest(67L),
    ProfileChangeRequest(68L),
    AddedTeamRole(69L),
    InviteToNewApp(70L),
    /**
     * Ids jump from 70 to 100 here, so GetValue for any value from 71 to 99 returns INVALID.
     */
    OpenWhereLeftOff(100L),
    /**
     * The trailing comma before the semicolon is legal enum syntax and adds no constant.
     */
    INVALID(Long.MAX_VALUE),;

    /**
     * Cache for GetValue, filled on first use so values() is copied only once.
     */
    private static NotificationType[] sValues;
    private final long value;

    private NotificationType(long pValue) {
        this.value = pValue;
    }

    public long getValue() {
        return this.value;
    }

    /**
     * Compares the search string with each name() while ignoring case, so "goal" and "GOAL" both
     * return Goal. Surrounding whitespace is not trimmed, so "Goal " returns null. A null search
     * also returns null, because equalsIgnoreCase(null) is false for every constant.
     */
    public static NotificationType lookup(String search) {
        for (NotificationType type : NotificationType.class.getEnumConstants()) {
            if (type.name().equalsIgnoreCase(search)) {
                return type;
            }
        }
        return null;
    }


    /**
     * Scans by numeric id; for example 4 returns Goal and 100 returns OpenWhereLeftOff.
     */
    public static NotificationType GetValue(long value) {
        if (sValues == null) {
            sValues = NotificationType.values();
        }
        for (NotificationType v : sValues) {
            if (v.getValue() == value)
                return v;
        }
        return INVALID;
    }
}
