/*
 * Registers DataLoadingModule with a Dagger 1 object graph. It tells the graph which classes may
 * be member-injected, which classes get their static fields filled, which modules come along, and
 * which keys this module supplies. When the graph is built it calls getBindings with the module
 * instance, and each of the three nested adapters keeps that instance. When a dependant asks for
 * ImageLoader, the persistent-named ImageLoader or MediaAssetContainer, the graph finds the
 * matching adapter by its key string, and that adapter's get() forwards to the provide method on
 * the module. Keys are plain strings, so each must match the requesting side exactly or no binding
 * is found.
 */
package com.zenberel.android.dependencyinjection.containers;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.interfaces.MediaAssetContainer;
import com.zenberel.android.ui.viewholders.InterviewGameHeaderMessageIncoming;
import com.zenberel.android.ui.viewholders.InterviewGameHeaderMessageOutgoing;
import com.zenberel.android.utils.MediaUploadManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Carries the module's metadata for the Dagger 1 runtime, which finds an adapter of this shape by
 * the module's class name when a DataLoadingModule is handed to the graph. It holds only static
 * tables and the binding factories below, so an instance has no state of its own beyond what
 * ModuleAdapter keeps from the constructor call.
 */
public final class DataLoadingModule$$ModuleAdapter extends ModuleAdapter<DataLoadingModule> {
  /**
   * The members keys of the classes under injects on DataLoadingModule, each once. The graph looks
   * a class up here by name when it is injected, so none of them is loaded before that.
   */
  private static final String[] INJECTS = {
      "members/com.zenberel.android.ui.activities.FrontPageActivity",
      "members/com.zenberel.android.ui.activities.BranchActivity",
      "members/com.zenberel.android.ui.activities.GameviewActivity",
      "members/com.zenberel.android.ui.activities.GameviewProxyActivity",
      "members/com.zenberel.android.ui.activities.GamePlayerEditActivity",
      "members/com.zenberel.android.ui.activities.GamePlayersAndStaffAddActivity",
      "members/com.zenberel.android.ui.activities.MagazineGameviewProxyActivity",
      "members/com.zenberel.android.ui.activities.CreateGameDiscussionPostActivity",
      "members/com.zenberel.android.ui.fragments.GameTimelineFragment",
      "members/com.zenberel.android.ui.fragments.FootballEventReportFragment",
      "members/com.zenberel.android.ui.fragments.FutsalEventReportFragment",
      "members/com.zenberel.android.ui.fragments.TeamAdminTeamSelectFragment",
      "members/com.zenberel.android.ui.fragments.CalendarFragment",
      "members/com.zenberel.android.ui.fragments.MemberNotificationsFragment",
      "members/com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment",
      "members/com.zenberel.android.ui.fragments.eventreport.EventReportCommentFragment",
      "members/com.zenberel.android.ui.activities.TeamActivity",
      "members/com.zenberel.android.ui.activities.TeamSubViewActivity",
      "members/com.zenberel.android.ui.fragments.GameOverviewFragment",
      "members/com.zenberel.android.ui.activities.GameDetailsActivity",
      "members/com.zenberel.android.ui.fragments.gamedetails.AttendeesFragment",
      "members/com.zenberel.android.ui.fragments.gamedetails.DiscussionPostsFragment",
      "members/com.zenberel.android.ui.fragments.gamedetails.EventReportsFragment",
      "members/com.zenberel.android.ui.fragments.gamedetails.GameReportsFragment",
      "members/com.zenberel.android.ui.fragments.gamedetails.PicsAndVideosFragment",
      "members/com.zenberel.android.ui.activities.SignInActivity",
      "members/com.zenberel.android.volley.GsonRequest",
      "members/com.zenberel.android.ui.fragments.profile.MemberProfileFragment",
      "members/com.zenberel.android.ui.activities.CreateGameReportActivity",
      "members/com.zenberel.android.ui.fragments.eventreport.EventReportTeamSelectFragment",
      "members/com.zenberel.android.ui.fragments.eventreport.EventReportCardSelectFragment",
      "members/com.zenberel.android.ui.activities.TimelineItemDetailsActivity",
      "members/com.zenberel.android.ui.activities.TimeLineItemActivity",
      "members/com.zenberel.android.ui.fragments.TimeLineItemFragment",
      "members/com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment",
      "members/com.zenberel.android.ui.fragments.FootballEREventFragment",
      "members/com.zenberel.android.ui.activities.EditFootballEREventActivity",
      "members/com.zenberel.android.ui.fragments.FutsalEREventFragment",
      "members/com.zenberel.android.ui.activities.EditFutsalEREventActivity",
      "members/com.zenberel.android.ui.activities.EditMediaAssetActivity",
      "members/com.zenberel.android.ui.activities.MediaAssetInfoActivity",
      "members/com.zenberel.android.ui.fragments.teamadmin.TeamInfoFragment",
      "members/com.zenberel.android.ui.fragments.teamadmin.TeamStartFragment",
      "members/com.zenberel.android.ui.fragments.teamadmin.NotificationsFragment",
      "members/com.zenberel.android.ui.fragments.teamadmin.AdministratorsFragment",
      "members/com.zenberel.android.ui.fragments.teamadmin.PlayersFragment",
      "members/com.zenberel.android.ui.fragments.teamadmin.StaffFragment",
      "members/com.zenberel.android.ui.fragments.teamadmin.LeaguesFragment",
      "members/com.zenberel.android.ui.fragments.leagueadmin.VideosFragment",
      "members/com.zenberel.android.ui.fragments.leagueadmin.PicsFragment",
      "members/com.zenberel.android.ui.fragments.teamadmin.FeedFragment",
      "members/com.zenberel.android.ui.fragments.leagueadmin.FeedFragment",
      "members/com.zenberel.android.ui.fragments.teamadmin.CupsFragment",
      "members/com.zenberel.android.ui.fragments.teamadmin.GamesFragment",
      "members/com.zenberel.android.ui.activities.AddEditFeedPostActivity",
      "members/com.zenberel.android.ui.activities.TeamFeedItemActivity",
      "members/com.zenberel.android.ui.fragments.TeamFeedItemFragment",
      "members/com.zenberel.android.ui.activities.TeamGamesShowActivity",
      "members/com.zenberel.android.ui.activities.TeamGamesAddEditActivity",
      "members/com.zenberel.android.ui.activities.TeamPlayerShowActivity",
      "members/com.zenberel.android.ui.activities.TeamPlayerAddEditActivity",
      "members/com.zenberel.android.ui.activities.TeamAddEditActivity",
      "members/com.zenberel.android.ui.activities.TeamAdministratorSelectActivity",
      "members/com.zenberel.android.ui.activities.TeamStaffShowActivity",
      "members/com.zenberel.android.ui.activities.TeamStaffAddEditActivity",
      "members/com.zenberel.android.ui.activities.MemberInfoEditActivity",
      "members/com.zenberel.android.ui.activities.SignInForgotPasswordActivity",
      "members/com.zenberel.android.ui.fragments.FloorballEventReportFragment",
      "members/com.zenberel.android.ui.fragments.FloorballEREventFragment",
      "members/com.zenberel.android.ui.fragments.eventreport.FloorballPenaltyTypeSelectFragment",
      "members/com.zenberel.android.ui.activities.EditFloorballEREventActivity",
      "members/com.zenberel.android.ui.fragments.VolleyballEventReportFragment",
      "members/com.zenberel.android.ui.fragments.VolleyballEREventFragment",
      "members/com.zenberel.android.ui.fragments.eventreport.VolleyballCardTypeSelectFragment",
      "members/com.zenberel.android.ui.fragments.eventreport.VolleyballScoreTypeSelectFragment",
      "members/com.zenberel.android.ui.fragments.eventreport.EventReportPlayerTeamStaffSelectFragment",
      "members/com.zenberel.android.ui.activities.EditVolleyballEREventActivity",
      "members/com.zenberel.android.ui.activities.MemberVerificationActivity",
      "members/com.zenberel.android.ui.fragments.HandballEventReportFragment",
      "members/com.zenberel.android.ui.fragments.HandballEREventFragment",
      "members/com.zenberel.android.ui.fragments.eventreport.HandballPenaltyTypeSelectFragment",
      "members/com.zenberel.android.ui.activities.EditHandballEREventActivity",
      "members/com.zenberel.android.ui.activities.ArenaAddEditActivity",
      "members/com.zenberel.android.ui.activities.teamconnect.TeamConnectSearchActivity",
      "members/com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity",
      "members/com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity",
      "members/com.zenberel.android.ui.fragments.TeamConnectRoleDetailsFragment",
      "members/com.zenberel.android.ui.fragments.TeamConnectRoleFragment",
      "members/com.zenberel.android.ui.fragments.TeamConnectRoleRelationFragment",
      "members/com.zenberel.android.ui.activities.ClubAddEditActivity",
      "members/com.zenberel.android.ui.activities.RefereeSearchActivity",
      "members/com.zenberel.android.ui.activities.RefereeAddEditActivity",
      "members/com.zenberel.android.ui.activities.ArenaSearchActivity",
      "members/com.zenberel.android.ui.activities.ClubSearchActivity",
      "members/com.zenberel.android.ui.activities.TeamSearchActivity",
      "members/com.zenberel.android.ui.activities.CountrySelectActivity",
      "members/com.zenberel.android.ui.activities.LeagueActivity",
      "members/com.zenberel.android.ui.fragments.leagueadmin.LeagueStartFragment",
      "members/com.zenberel.android.ui.fragments.leagueadmin.MainFragment",
      "members/com.zenberel.android.ui.fragments.leagueadmin.GamesFragment",
      "members/com.zenberel.android.ui.fragments.leagueadmin.TeamFeedFragment",
      "members/com.zenberel.android.ui.fragments.leagueadmin.FairPlayCardsFragment",
      "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamAdminActivity",
      "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerAddEditActivity",
      "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerSelectActivity",
      "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerShowActivity",
      "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffShowActivity",
      "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffSelectActivity",
      "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffAddEditActivity",
      "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamAddEditActivity",
      "members/com.zenberel.android.ui.fragments.cupclassteamadmin.MainFragment",
      "members/com.zenberel.android.ui.fragments.cupclassteamadmin.GamesFragment",
      "members/com.zenberel.android.ui.fragments.cupclassteamadmin.PlayersFragment",
      "members/com.zenberel.android.ui.fragments.cupclassteamadmin.StaffFragment",
      "members/com.zenberel.android.ui.fragments.leagueadmin.TeamsFragment",
      "members/com.zenberel.android.ui.fragments.leagueadmin.TableFragment",
      "members/com.zenberel.android.ui.activities.LeagueAddEditActivity",
      "members/com.zenberel.android.ui.activities.LeagueSearchActivity",
      "members/com.zenberel.android.ui.activities.ArenaShowActivity",
      "members/com.zenberel.android.ui.activities.RefereeShowActivity",
      "members/com.zenberel.android.ui.fragments.calendar.FinishedGamesFragment",
      "members/com.zenberel.android.ui.fragments.calendar.ComingGamesFragment",
      "members/com.zenberel.android.ui.fragments.calendar.TodaysGamesFragment",
      "members/com.zenberel.android.ui.fragments.profile.MemberInfoFragment",
      "members/com.zenberel.android.ui.fragments.profile.MemberInvitesFragment",
      "members/com.zenberel.android.ui.activities.MemberInviteShowActivity",
      "members/com.zenberel.android.ui.activities.MemberInviteAddEditActivity",
      "members/com.zenberel.android.ui.fragments.profile.MemberSeasonTicketsFragment",
      "members/com.zenberel.android.ui.fragments.profile.MemberNotificationsFragment",
      "members/com.zenberel.android.ui.fragments.profile.MemberAdminFragment",
      "members/com.zenberel.android.ui.activities.MediaActivity",
      "members/com.zenberel.android.ui.fragments.media.GalleryFragment",
      "members/com.zenberel.android.ui.fragments.media.PictureFragment",
      "members/com.zenberel.android.ui.fragments.media.VideoFragment",
      "members/com.zenberel.android.ui.activities.SeasonTicketShowActivity",
      "members/com.zenberel.android.ui.fragments.teamadmin.SeasonTicketsFragment",
      "members/com.zenberel.android.ui.activities.SeasonTicketAdminActivity",
      "members/com.zenberel.android.ui.fragments.seasonticketadmin.SeasonTicketsFragment",
      "members/com.zenberel.android.ui.fragments.seasonticketadmin.MemberInvitesFragment",
      "members/com.zenberel.android.ui.fragments.seasonticketadmin.PaymentsFragment",
      "members/com.zenberel.android.ui.activities.TeamPaymentShowActivity",
      "members/com.zenberel.android.ui.fragments.seasonticketadmin.AdminsFragment",
      "members/com.zenberel.android.ZenberelApplication",
      "members/com.zenberel.android.ui.fragments.clubadmin.ClubAboutFragment",
      "members/com.zenberel.android.ui.fragments.clubadmin.TeamsFragment",
      "members/com.zenberel.android.ui.activities.teamconnect.TeamConnectClubSearchActivity",
      "members/com.zenberel.android.ui.activities.SignUpActivity",
      "members/com.zenberel.android.ui.activities.ConnectMemberToPersonActivity",
      "members/com.zenberel.android.ui.activities.SignUpWelcomeActivity",
      "members/com.zenberel.android.ui.activities.teamconnect.TeamConnectSeasonTicketPurchaseActivity",
      "members/com.zenberel.android.ui.activities.LeagueSearchWithSuggestionsActivity",
      "members/com.zenberel.android.ui.activities.TeamGamesAddEditClubSearchActivity",
      "members/com.zenberel.android.ui.activities.ClubTeamSelectActivity",
      "members/com.zenberel.android.ui.activities.TeamMemberInviteActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupArenaSelectFragment",
      "members/com.zenberel.android.ui.fragments.cup.CupLeagueSelectFragment",
      "members/com.zenberel.android.ui.fragments.cup.CupGroupSelectFragment",
      "members/com.zenberel.android.ui.fragments.cup.CupTeamSelectFragment",
      "members/com.zenberel.android.ui.activities.cup.CupGameCalendarActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupGamesFragment",
      "members/com.zenberel.android.ui.fragments.MagazineTabFragment",
      "members/com.zenberel.android.ui.fragments.TeamsIFollowFeedFragment",
      "members/com.zenberel.android.ui.fragments.DiscoverFeedFragment",
      "members/com.zenberel.android.ui.fragments.PopularFeedFragment",
      "members/com.zenberel.android.ui.activities.ClubPlayerSelectActivity",
      "members/com.zenberel.android.ui.fragments.ClubPlayerSelectFragment",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType0View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType1View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType9View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType10View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType11View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType12View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType13View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType14View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType15View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType16View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType17View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType18View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType19View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType21View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType30View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType40View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType41View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType50View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType60View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType70View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType101View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType110View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType120View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType201View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType250View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType251View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType252View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType901View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType902View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType800View",
      "members/com.zenberel.android.ui.widget.magazine.MagazineUploadMediaBlurbTypeView",
      "members/com.zenberel.android.ui.widget.magazine.MagazineTeamFeedBlurbTypeView",
      "members/com.zenberel.android.ui.widget.magazine.MagazineTeamActionBlurbTypeView",
      "members/com.zenberel.android.ui.widget.magazine.MagazineInfoBlurbTypeView",
      "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbTypeNullView",
      "members/com.zenberel.android.ui.activities.MemberInviteEmailActivity",
      "members/com.zenberel.android.ui.fragments.IceHockeyEventReportFragment",
      "members/com.zenberel.android.ui.fragments.IceHockeyEREventFragment",
      "members/com.zenberel.android.ui.fragments.eventreport.IceHockeyPenaltyTypeSelectFragment",
      "members/com.zenberel.android.ui.activities.EditIceHockeyEREventActivity",
      "members/com.zenberel.android.ui.fragments.teamadmin.FollowersFragment",
      "members/com.zenberel.android.ui.fragments.eventreport.EventReportStartFragment",
      "members/com.zenberel.android.ui.activities.cup.CupMainActivity",
      "members/com.zenberel.android.ui.activities.cup.CupMagazineActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupMagazineFragment",
      "members/com.zenberel.android.ui.activities.cup.CupAccommodationSelectActivity",
      "members/com.zenberel.android.ui.activities.cup.CupLeagueSelectActivity",
      "members/com.zenberel.android.ui.activities.cup.CupArenaSelectActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupAccommodationSelectFragment",
      "members/com.zenberel.android.ui.activities.cup.CupDaySelectActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupDaySelectFragment",
      "members/com.zenberel.android.ui.activities.cup.CupClassActivity",
      "members/com.zenberel.android.ui.activities.cup.CupGroupSelectActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupClassFragment",
      "members/com.zenberel.android.ui.widget.cup.CupPartnersView",
      "members/com.zenberel.android.ui.activities.cup.CupPartnersActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupPartnersFragment",
      "members/com.zenberel.android.ui.widget.cup.CupOffersView",
      "members/com.zenberel.android.ui.activities.cup.CupOffersActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupOffersFragment",
      "members/com.zenberel.android.ui.widget.cup.CupFoodAndFunView",
      "members/com.zenberel.android.ui.activities.cup.CupFoodAndFunActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupFoodAndFunFragment",
      "members/com.zenberel.android.ui.activities.cup.CupNewsActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupNewsFragment",
      "members/com.zenberel.android.ui.widget.cup.CupNewsView",
      "members/com.zenberel.android.ui.activities.cup.CupNewsViewActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupNewsViewFragment",
      "members/com.zenberel.android.ui.activities.cup.CupInfoActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupInfoFragment",
      "members/com.zenberel.android.ui.widget.cup.CupInfoView",
      "members/com.zenberel.android.ui.activities.cup.CupInfoViewActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupInfoViewFragment",
      "members/com.zenberel.android.ui.activities.cup.CupScorersClassesActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupScorersClassesFragment",
      "members/com.zenberel.android.ui.activities.cup.CupScoringLeadersCategoriesActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupScoringLeadersCategoriesFragment",
      "members/com.zenberel.android.ui.activities.cup.CupScoringLeadersActivity",
      "members/com.zenberel.android.ui.fragments.cup.CupScoringLeadersFragment",
      "members/com.zenberel.android.ui.activities.leagueorganizer.LeagueOrganizerActivity",
      "members/com.zenberel.android.ui.activities.leagueorganizer.ListPicturesActivity",
      "members/com.zenberel.android.ui.activities.leagueorganizer.ListVideosActivity",
      "members/com.zenberel.android.ui.fragments.leagueorganizer.LeagueOrganizerStartFragment",
      "members/com.zenberel.android.ui.fragments.leagueorganizer.MagazineFragment",
      "members/com.zenberel.android.ui.fragments.leagueorganizer.LeaguesFragment",
      "members/com.zenberel.android.ui.fragments.leagueorganizer.ClubsFragment",
      "members/com.zenberel.android.ui.fragments.leagueorganizer.FairPlayCardsFragment",
      "members/com.zenberel.android.ui.fragments.leagueorganizer.PartnersFragment",
      "members/com.zenberel.android.ui.fragments.leagueorganizer.VideosFragment",
      "members/com.zenberel.android.ui.fragments.leagueorganizer.PicturesFragment",
      "members/com.zenberel.android.ui.activities.LocationShowActivity",
      "members/com.zenberel.android.ui.activities.teamconnect.TeamConnectToExternalTeamsActivity",
      "members/com.zenberel.android.ui.activities.teamconnect.TeamConnectActivity",
      "members/com.zenberel.android.ui.activities.teamconnect.TeamConnectViewTeamActivity",
      "members/com.zenberel.android.ui.fragments.teamconnect.PlayersFragment",
      "members/com.zenberel.android.ui.fragments.teamconnect.StaffFragment",
      "members/com.zenberel.android.ui.fragments.teamconnect.LeaguesFragment",
      "members/com.zenberel.android.ui.fragments.teamconnect.GamesFragment",
      "members/com.zenberel.android.ui.activities.SocialEntityCommentsActivity",
      "members/com.zenberel.android.ui.fragments.socialentity.SocialEntityCommentsFragment",
      "members/com.zenberel.android.ui.activities.SocialEntityLikesActivity",
      "members/com.zenberel.android.ui.fragments.socialentity.SocialEntityLikesFragment",
      "members/com.zenberel.android.ui.fragments.social.SocialContactFragment",
      "members/com.zenberel.android.ui.activities.EditSocialEntityCommentActivity",
      "members/com.zenberel.android.ui.activities.SetGameResultActivity",
      "members/com.zenberel.android.ui.activities.ActivateNotificationsActivity",
      "members/com.zenberel.android.ui.activities.ActivateLeagueTeamActivity",
      "members/com.zenberel.android.ui.activities.LeagueTeamListActivity",
      "members/com.zenberel.android.ui.activities.ActivateCupClassTeamActivity",
      "members/com.zenberel.android.ui.activities.CreateNewCupClassTeamActivity",
      "members/com.zenberel.android.ui.activities.ConnectLeagueTeamActivity",
      "members/com.zenberel.android.ui.activities.GameNotificationOverlayActivity",
      "members/com.zenberel.android.ui.activities.TeamFeedNotificationOverlayActivity",
      "members/com.zenberel.android.ui.activities.TeamNotificationsActivity",
      "members/com.zenberel.android.ui.activities.MemberInviteAcceptActivity",
      "members/com.zenberel.android.ui.fragments.tutorials.NotificationStep1Fragment",
      "members/com.zenberel.android.ui.fragments.tutorials.NotificationStep2Fragment",
      "members/com.zenberel.android.ui.fragments.tutorials.NotificationStep3Fragment",
      "members/com.zenberel.android.ui.activities.NotificationTutorialActivity",
      "members/com.zenberel.android.ui.activities.PushOnBoardingActivity",
      "members/com.zenberel.android.ui.activities.AppNewsActivity",
      "members/com.zenberel.android.ui.fragments.news.NotificationInfoFragment",
      "members/com.zenberel.android.ui.activities.YouTubeVideoActivity",
      "members/com.zenberel.android.ui.activities.VideoViewActivity",
      "members/com.zenberel.android.ui.activities.PictureViewActivity",
      "members/com.zenberel.android.ui.activities.GameLineUpActivity",
      "members/com.zenberel.android.ui.activities.EditGameLineUpActivity",
      "members/com.zenberel.android.ui.fragments.GameCreateLineUpFragment",
      "members/com.zenberel.android.ui.fragments.GameEditLineUpFragment",
      "members/com.zenberel.android.ui.activities.teamonboarding.TeamOnBoardingStartActivity",
      "members/com.zenberel.android.ui.activities.teamonboarding.TeamOnBoardingActivity",
      "members/com.zenberel.android.ui.activities.teamonboarding.TeamOnBoardingBaseActivity",
      "members/com.zenberel.android.ui.activities.teamonboarding.ImportLeaguesActivity",
      "members/com.zenberel.android.ui.activities.teamonboarding.ImportClubPlayersActivity",
      "members/com.zenberel.android.ui.activities.teamonboarding.TryTheReportingStartActivity",
      "members/com.zenberel.android.ui.activities.teamonboarding.ShareToYourTeamPageStartActivity",
      "members/com.zenberel.android.ui.activities.teamonboarding.ShareToYourTeamPageActivity",
      "members/com.zenberel.android.ui.activities.teamonboarding.InviteYourCommunityActivity",
      "members/com.zenberel.android.ui.activities.teamonboarding.AddYourNextGameActivity",
      "members/com.zenberel.android.ui.fragments.GameRosterFragment",
      "members/com.zenberel.android.ui.fragments.GameLineUpFragment",
      "members/com.zenberel.android.ui.activities.AddPlayerActivity",
      "members/com.zenberel.android.ui.activities.CameraActivity",
      "members/com.zenberel.android.ui.fragments.TeamAdminMemberTeamRoleSelectFragment",
      "members/com.zenberel.android.ui.activities.FacebookActivity",
      "members/com.zenberel.android.ui.activities.TwitterActivity",
      "members/com.zenberel.android.socialmediamanager.SocialMediaManager",
      "members/com.zenberel.android.ui.widget.ZenberelShareToolbar",
      "members/com.zenberel.android.ui.fragments.fairplaycard.RegisterFairPlayCardFragment",
      "members/com.zenberel.android.ui.fragments.fairplaycard.ValidateFairPlayCardFragment",
      "members/com.zenberel.android.ui.fragments.fairplaycard.FairPlayCardRegisteredFragment",
      "members/com.zenberel.android.ui.activities.fairplaycard.FairPlayCardActivity",
      "members/com.zenberel.android.ui.timeline.FairPlayCardsViewForGameView",
      "members/com.zenberel.android.ui.activities.fairplaycard.ActivityFairPlayCardDetails",
      "members/com.zenberel.android.ui.activities.AzureVideoActivity",
      "members/com.zenberel.android.ui.activities.WebViewActivity",
      "members/com.zenberel.android.ui.activities.livestream.ActivityLiveStreamAddEdit",
      "members/com.zenberel.android.ui.activities.PlayerGuardianAddEditActivity",
      "members/com.zenberel.android.ui.activities.ActivityInterviewDetails",
      "members/com.zenberel.android.ui.activities.ActivityInterviewComments",
      "members/com.zenberel.android.ui.activities.InterviewActivity",
      "members/com.zenberel.android.ui.activities.EditChatMessageActivity",
      "members/com.zenberel.android.ui.activities.TeamStaffAndPlayersProxyActivity",
      "members/com.zenberel.android.ui.activities.DetailsViewWithComments",
      "members/com.zenberel.android.ui.activities.ActivityLineupDetails",
      "members/com.zenberel.android.ui.activities.ActivityRosterDetails",
      "members/com.zenberel.android.ui.fragments.EditableLineupLineFragment",
      "members/com.zenberel.android.ui.fragments.GameTimeLineLineupFragment",
      "members/com.zenberel.android.ui.activities.ShareActivity",
      "members/com.zenberel.android.ui.activities.DeepLinkActivity",
      "members/com.zenberel.android.ui.fragments.TeamSelectFairPlayCardFragment",
      "members/com.zenberel.android.ui.activities.TeamFollowerShowActivity",
      "members/com.zenberel.android.ui.activities.teamonboarding.ReviewTeamPrivacySettingsActivity",
      "members/com.zenberel.android.ui.activities.sharing.GeneralTeamShareActivity",
      "members/com.zenberel.android.ui.activities.NextGameForTeamProxyActivity",
      "members/com.zenberel.android.ui.activities.teamonboarding.ReviewPrivacySettingsActivity",
      "members/com.zenberel.android.ui.fragments.competitions.CompetitionsFragment",
      "members/com.zenberel.android.ui.fragments.competitions.CompetitionsTabFragment",
      "members/com.zenberel.android.ui.activities.livestream.WowzaCameraBaseActivity",
      "members/com.zenberel.android.ui.activities.livestream.WowzaCaptureActivity",
      "members/com.zenberel.android.ui.activities.livestream.TestActivityBitmap",
      "members/com.zenberel.android.ui.fragments.PagerLiveStreamItemFragment",
      "members/com.zenberel.android.ui.activities.ClubActivity",
      "members/com.zenberel.android.ui.fragments.club.ClubStartFragment",
      "members/com.zenberel.android.ui.fragments.club.ClubMagazineFragment",
      "members/com.zenberel.android.ui.fragments.leagueadmin.PreviousClubGamesFragment",
      "members/com.zenberel.android.ui.fragments.club.ClubPicturesFragment",
      "members/com.zenberel.android.ui.fragments.club.ClubVideosFragment",
      "members/com.zenberel.android.ui.fragments.clubadmin.LatestFromTheTeamsFragment",
      "members/com.zenberel.android.ui.fragments.bottomNavBar.HelpCenterFragment",
      "members/com.zenberel.android.ui.activities.WebViewFullscreenActivity",
      "members/com.zenberel.android.ui.fragments.teamadmin.ComingGamesFragmentTab",
      "members/com.zenberel.android.ui.fragments.teamadmin.PreviousGamesFragmentTab",
      "members/com.zenberel.android.ui.fragments.teamadmin.GamesTabsFragment",
      "members/com.zenberel.android.ui.activities.DemoGameActivity",
      "members/com.zenberel.android.ui.fragments.DemoGameTimelineFragment",
      "members/com.zenberel.android.ui.fragments.ZenberelBaseFollowerListFragment",
      "members/com.zenberel.android.ui.fragments.teamadmin.FollowersFragmentNew",
      "members/com.zenberel.android.ui.fragments.livestream.LiveStreamSetupFragment",
      "members/com.zenberel.android.ui.fragments.leagueadmin.ClubGamesFragment",
      "members/com.zenberel.android.ui.fragments.leagueadmin.ComingClubGamesFragment",
      "members/com.zenberel.android.ui.activities.livestream.LiveStreamEditActivity",
      "members/com.zenberel.android.ui.activities.InvitePlayerOrStaffActivity",
      "members/com.zenberel.android.ui.fragments.TeamConnectRoleFragmentNew",
      "members/com.zenberel.android.ui.fragments.competitions.CommingCompetitionsFragment",
      "members/com.zenberel.android.ui.fragments.competitions.CurrentCompetitionsFragment",
      "members/com.zenberel.android.ui.fragments.competitions.PreviousCompetitionsFragment",
      "members/com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment",
      "members/com.zenberel.android.ui.activities.UserAgreementActivity",
      "members/com.zenberel.android.ui.activities.UpdatedAgreementsActivity",
      "members/com.zenberel.android.ui.activities.PreInterviewActivity",
      "members/com.zenberel.android.ui.widget.LivestreamWatchOverlay",
      "members/com.zenberel.android.ui.widget.MediaPlayerView",
      "members/com.zenberel.android.ui.fragments.PopularTabFragment",
      "members/com.zenberel.android.ui.activities.RosterActivity",
      "members/com.zenberel.android.ui.activities.SelectGameActivity",
      "members/com.zenberel.android.ui.activities.WeAreShuttingDownActivity",
      "members/com.zenberel.android.ui.activities.InviteNewAppFollowers"
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
      MediaUploadManager.class,
      InterviewGameHeaderMessageIncoming.class,
      InterviewGameHeaderMessageOutgoing.class
  };

  /**
   * Modules pulled in along with this one: building a graph from DataLoadingModule also adds the
   * bindings of AndroidModule and AnalyticsModule, so the entries in INJECTS may depend on keys
   * those modules provide. Completeness is judged over this module plus these includes, so
   * dropping one can leave an entry point with a dependency that nothing satisfies.
   */
  private static final Class<?>[] INCLUDES = {
      AndroidModule.class,
      AnalyticsModule.class
  };

  /**
   * Hands the tables above to ModuleAdapter in its fixed order: module class, member-injection
   * keys, static-injection classes, the overrides flag, includes, the complete flag, the library
   * flag. Three arguments are bare booleans, so swapping two of them still compiles but changes
   * how the graph is checked. With overrides false, a key here that another non-overriding module
   * in the same graph also binds is reported as a duplicate binding rather than silently replacing
   * it.
   */
  public DataLoadingModule$$ModuleAdapter() {
    // The module annotation leaves the flags at their defaults: overrides false, complete true,
    // library false.
    super(DataLoadingModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * Called by the graph while it gathers bindings, with the module instance it will use. All three
   * adapters made here keep that same instance, so every key this module serves draws on one
   * DataLoadingModule and any state it holds. Only these three keys come from this module;
   * anything else the listed entry points need must come from the included modules or elsewhere in
   * the graph.
   */
  @Override public void getBindings(BindingsGroup map, DataLoadingModule module) {
    // Unqualified key: a field or constructor parameter typed ImageLoader with no qualifier
    // annotation resolves here. The key text is the fully qualified class name, so this string and
    // the key passed inside the adapter's constructor must stay identical; if they differ, the map
    // entry and the binding disagree about which key they serve.
    map.contributeProvidesBinding("com.android.volley.toolbox.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    // The key of a @Named binding holds the annotation as the adapters request it.
    map.contributeProvidesBinding("@javax.inject.Named(value=persistent)/com.android.volley.toolbox.ImageLoader", new ProvidePersistentImageLoaderProvidesAdapter(module));
    // Key for the MediaAssetContainer interface: dependants ask for the interface type, and which
    // concrete object they receive is decided only by provideMediaAssetContainer on the module, so
    // another implementation can be swapped in there without touching any injected class.
    map.contributeProvidesBinding("com.zenberel.android.interfaces.MediaAssetContainer", new ProvideMediaAssetContainerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<T>} implementation which satisfies a Guice-style
   * injection by invoking the {@link DataLoadingModule} method annotated
   * with &#064;Provides & &#064;Singleton
   */
  public static final class ProvideImageLoaderProvidesAdapter extends ProvidesBinding<ImageLoader>
      implements Provider<ImageLoader> {
    /**
     * The module instance passed in from getBindings. It is final and set once, so this adapter
     * always forwards to the module the graph was built with and reads no other state.
     */
    private final DataLoadingModule module;

    /**
     * Created only inside getBindings. The module argument is what get() calls into, so passing
     * null here would surface later as a NullPointerException on the first request for an
     * ImageLoader, not at construction.
     */
    public ProvideImageLoaderProvidesAdapter(DataLoadingModule module) {
      // Arguments to ProvidesBinding: the key, equal to the one used in getBindings; true for
      // singleton, which makes the graph reuse the first ImageLoader it obtains for every later
      // unqualified request in that graph; then the module class name and the method name, which
      // Dagger records as the source of the binding and shows in its error messages.
      super("com.android.volley.toolbox.ImageLoader", true, "com.zenberel.android.dependencyinjection.containers.DataLoadingModule", "provideImageLoader");
      // Java requires the super() call as the first statement, so the module can only be stored
      // after it; the graph does not call get() before this constructor returns, so the field is
      // set in time.
      this.module = module;
      // Matches the library flag false passed to the module adapter's constructor, so this binding
      // is treated as an ordinary binding of the module rather than one exempt from the check for
      // bindings nothing uses.
      setLibrary(false);
    }

    /**
     * Called by the graph when it needs the unqualified ImageLoader. This method keeps no cache of
     * its own; sharing one instance across all dependants comes from the singleton flag given to
     * super. Any exception thrown by the module method propagates out of the injection that
     * triggered it.
     */
    @Override public ImageLoader get() {
      // Delegates entirely to the module: whatever provideImageLoader returns is handed to the
      // dependant as-is, with no check or wrapping here.
      return module.provideImageLoader();
    }
  }

  /**
   * A {@code Binding<T>} implementation which satisfies a Guice-style
   * injection by invoking the {@link DataLoadingModule} method annotated
   * with &#064;Provides & &#064;Singleton
   */
  public static final class ProvidePersistentImageLoaderProvidesAdapter extends ProvidesBinding<ImageLoader>
      implements Provider<ImageLoader> {
    /**
     * The module instance this adapter forwards to; the same object the other two adapters from
     * one getBindings call hold, since all are built from the single module argument.
     */
    private final DataLoadingModule module;

    /**
     * Built in getBindings beside the unqualified adapter. Having two adapters for one type lets a
     * class inject both ImageLoaders at once, each resolved through its own key.
     */
    public ProvidePersistentImageLoaderProvidesAdapter(DataLoadingModule module) {
      // The key embeds the qualifier text, so it is a separate entry from the unqualified
      // ImageLoader key. Traced: a class with one ImageLoader field and one @Named("persistent")
      // ImageLoader field gets provideImageLoader's result in the first and
      // providePersistentImageLoader's in the second; with the singleton flag true on both, each
      // module method runs at most once per graph for those keys.
      super("@javax.inject.Named(value=persistent)/com.android.volley.toolbox.ImageLoader", true, "com.zenberel.android.dependencyinjection.containers.DataLoadingModule", "providePersistentImageLoader");
      // Stored after the super() call that Java requires first; get() is only reached once
      // construction is done.
      this.module = module;
      // Same library setting as the module and the other adapters, so all three bindings from this
      // module fall under the same unused-binding check.
      setLibrary(false);
    }

    /**
     * Serves requests for the persistent-named ImageLoader only; an unqualified ImageLoader
     * request never reaches this method, even though the return type is the same.
     */
    @Override public ImageLoader get() {
      // Forwards to the module's persistent provider each time the graph asks; reuse of a single
      // instance comes from the singleton flag, not from this call.
      return module.providePersistentImageLoader();
    }
  }

  /**
   * A {@code Binding<T>} implementation which satisfies a Guice-style
   * injection by invoking the {@link DataLoadingModule} method annotated
   * with &#064;Provides & &#064;Singleton
   */
  public static final class ProvideMediaAssetContainerProvidesAdapter extends ProvidesBinding<MediaAssetContainer>
      implements Provider<MediaAssetContainer> {
    /**
     * The module instance shared with the two ImageLoader adapters; provideMediaAssetContainer
     * therefore runs against the same DataLoadingModule as the image loader providers.
     */
    private final DataLoadingModule module;

    /**
     * Constructed in getBindings alongside the other two adapters; like them it does nothing with
     * the module until the graph asks for its key.
     */
    public ProvideMediaAssetContainerProvidesAdapter(DataLoadingModule module) {
      // Key and singleton flag for the interface binding: every dependant asking for
      // MediaAssetContainer in one graph receives the object from the first call to
      // provideMediaAssetContainer, so state kept in that container is seen by all of them.
      super("com.zenberel.android.interfaces.MediaAssetContainer", true, "com.zenberel.android.dependencyinjection.containers.DataLoadingModule", "provideMediaAssetContainer");
      // Kept after super() as Java's constructor order requires; the field is set before any
      // request can reach get().
      this.module = module;
      // Keeps this binding's library flag in line with the false passed for the module as a whole.
      setLibrary(false);
    }

    /**
     * Invoked by the graph when resolving the MediaAssetContainer key; because the binding is
     * singleton, later dependants get the cached object instead of a new call to this method.
     */
    @Override public MediaAssetContainer get() {
      // Returns the module's container unchanged; the declared type is the interface, so
      // dependants see only MediaAssetContainer whatever class the module builds.
      return module.provideMediaAssetContainer();
    }
  }
}
