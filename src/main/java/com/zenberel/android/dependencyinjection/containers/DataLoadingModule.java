/*
 * Builds the networking and image-loading objects that the rest of the app receives through Dagger
 * 1 injection, and declares which classes may be injected. The constructor creates one Volley
 * request queue, backed by an HTTP stack and a 50 MiB disk cache in the app's cache folder, and
 * starts it. It then wraps that queue in two image loaders that share the queue but each keep
 * their own in-memory bitmap cache. The provider methods only hand out these prebuilt objects and
 * the application object. All setup therefore happens once, when the caller builds the module with
 * the application before creating the object graph.
 */
package com.zenberel.android.dependencyinjection.containers;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.Constant;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.interfaces.MediaAssetContainer;
import com.zenberel.android.socialmediamanager.SocialMediaManager;
import com.zenberel.android.ui.activities.ActivateCupClassTeamActivity;
import com.zenberel.android.ui.activities.ActivateLeagueTeamActivity;
import com.zenberel.android.ui.activities.ActivateNotificationsActivity;
import com.zenberel.android.ui.activities.ActivityInterviewComments;
import com.zenberel.android.ui.activities.ActivityInterviewDetails;
import com.zenberel.android.ui.activities.ActivityLineupDetails;
import com.zenberel.android.ui.activities.ActivityRosterDetails;
import com.zenberel.android.ui.activities.AddEditFeedPostActivity;
import com.zenberel.android.ui.activities.AddPlayerActivity;
import com.zenberel.android.ui.activities.AppNewsActivity;
import com.zenberel.android.ui.activities.ArenaAddEditActivity;
import com.zenberel.android.ui.activities.ArenaSearchActivity;
import com.zenberel.android.ui.activities.ArenaShowActivity;
import com.zenberel.android.ui.activities.AzureVideoActivity;
import com.zenberel.android.ui.activities.BranchActivity;
import com.zenberel.android.ui.activities.CameraActivity;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.ClubAddEditActivity;
import com.zenberel.android.ui.activities.ClubPlayerSelectActivity;
import com.zenberel.android.ui.activities.ClubSearchActivity;
import com.zenberel.android.ui.activities.ClubTeamSelectActivity;
import com.zenberel.android.ui.activities.ConnectLeagueTeamActivity;
import com.zenberel.android.ui.activities.ConnectMemberToPersonActivity;
import com.zenberel.android.ui.activities.CountrySelectActivity;
import com.zenberel.android.ui.activities.CreateGameDiscussionPostActivity;
import com.zenberel.android.ui.activities.CreateGameReportActivity;
import com.zenberel.android.ui.activities.CreateNewCupClassTeamActivity;
import com.zenberel.android.ui.activities.DeepLinkActivity;
import com.zenberel.android.ui.activities.DemoGameActivity;
import com.zenberel.android.ui.activities.DetailsViewWithComments;
import com.zenberel.android.ui.activities.EditChatMessageActivity;
import com.zenberel.android.ui.activities.EditFloorballEREventActivity;
import com.zenberel.android.ui.activities.EditFootballEREventActivity;
import com.zenberel.android.ui.activities.EditFutsalEREventActivity;
import com.zenberel.android.ui.activities.EditGameLineUpActivity;
import com.zenberel.android.ui.activities.EditHandballEREventActivity;
import com.zenberel.android.ui.activities.EditIceHockeyEREventActivity;
import com.zenberel.android.ui.activities.EditMediaAssetActivity;
import com.zenberel.android.ui.activities.EditSocialEntityCommentActivity;
import com.zenberel.android.ui.activities.EditVolleyballEREventActivity;
import com.zenberel.android.ui.activities.FacebookActivity;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.activities.GameDetailsActivity;
import com.zenberel.android.ui.activities.GameLineUpActivity;
import com.zenberel.android.ui.activities.GameNotificationOverlayActivity;
import com.zenberel.android.ui.activities.GamePlayerEditActivity;
import com.zenberel.android.ui.activities.GamePlayersAndStaffAddActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.GameviewProxyActivity;
import com.zenberel.android.ui.activities.InterviewActivity;
import com.zenberel.android.ui.activities.InviteNewAppFollowers;
import com.zenberel.android.ui.activities.InvitePlayerOrStaffActivity;
import com.zenberel.android.ui.activities.LeagueActivity;
import com.zenberel.android.ui.activities.LeagueAddEditActivity;
import com.zenberel.android.ui.activities.LeagueSearchActivity;
import com.zenberel.android.ui.activities.LeagueSearchWithSuggestionsActivity;
import com.zenberel.android.ui.activities.LeagueTeamListActivity;
import com.zenberel.android.ui.activities.LocationShowActivity;
import com.zenberel.android.ui.activities.MagazineGameviewProxyActivity;
import com.zenberel.android.ui.activities.MediaActivity;
import com.zenberel.android.ui.activities.MediaAssetInfoActivity;
import com.zenberel.android.ui.activities.MemberInfoEditActivity;
import com.zenberel.android.ui.activities.MemberInviteAcceptActivity;
import com.zenberel.android.ui.activities.MemberInviteAddEditActivity;
import com.zenberel.android.ui.activities.MemberInviteEmailActivity;
import com.zenberel.android.ui.activities.MemberInviteShowActivity;
import com.zenberel.android.ui.activities.MemberVerificationActivity;
import com.zenberel.android.ui.activities.NextGameForTeamProxyActivity;
import com.zenberel.android.ui.activities.NotificationTutorialActivity;
import com.zenberel.android.ui.activities.PictureViewActivity;
import com.zenberel.android.ui.activities.PlayerGuardianAddEditActivity;
import com.zenberel.android.ui.activities.PreInterviewActivity;
import com.zenberel.android.ui.activities.PushOnBoardingActivity;
import com.zenberel.android.ui.activities.RefereeAddEditActivity;
import com.zenberel.android.ui.activities.RefereeSearchActivity;
import com.zenberel.android.ui.activities.RefereeShowActivity;
import com.zenberel.android.ui.activities.RosterActivity;
import com.zenberel.android.ui.activities.SeasonTicketAdminActivity;
import com.zenberel.android.ui.activities.SeasonTicketShowActivity;
import com.zenberel.android.ui.activities.SelectGameActivity;
import com.zenberel.android.ui.activities.SetGameResultActivity;
import com.zenberel.android.ui.activities.ShareActivity;
import com.zenberel.android.ui.activities.SignInActivity;
import com.zenberel.android.ui.activities.SignInForgotPasswordActivity;
import com.zenberel.android.ui.activities.SignUpActivity;
import com.zenberel.android.ui.activities.SignUpWelcomeActivity;
import com.zenberel.android.ui.activities.SocialEntityCommentsActivity;
import com.zenberel.android.ui.activities.SocialEntityLikesActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.activities.TeamAddEditActivity;
import com.zenberel.android.ui.activities.TeamAdministratorSelectActivity;
import com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity;
import com.zenberel.android.ui.activities.TeamFeedItemActivity;
import com.zenberel.android.ui.activities.TeamFeedNotificationOverlayActivity;
import com.zenberel.android.ui.activities.TeamFollowerShowActivity;
import com.zenberel.android.ui.activities.TeamGamesAddEditActivity;
import com.zenberel.android.ui.activities.TeamGamesAddEditClubSearchActivity;
import com.zenberel.android.ui.activities.TeamGamesShowActivity;
import com.zenberel.android.ui.activities.TeamMemberInviteActivity;
import com.zenberel.android.ui.activities.TeamNotificationsActivity;
import com.zenberel.android.ui.activities.TeamPaymentShowActivity;
import com.zenberel.android.ui.activities.TeamPlayerAddEditActivity;
import com.zenberel.android.ui.activities.TeamPlayerShowActivity;
import com.zenberel.android.ui.activities.TeamSearchActivity;
import com.zenberel.android.ui.activities.TeamStaffAddEditActivity;
import com.zenberel.android.ui.activities.TeamStaffAndPlayersProxyActivity;
import com.zenberel.android.ui.activities.TeamStaffShowActivity;
import com.zenberel.android.ui.activities.TeamSubViewActivity;
import com.zenberel.android.ui.activities.TimeLineItemActivity;
import com.zenberel.android.ui.activities.TimelineItemDetailsActivity;
import com.zenberel.android.ui.activities.TwitterActivity;
import com.zenberel.android.ui.activities.UpdatedAgreementsActivity;
import com.zenberel.android.ui.activities.UserAgreementActivity;
import com.zenberel.android.ui.activities.VideoViewActivity;
import com.zenberel.android.ui.activities.WeAreShuttingDownActivity;
import com.zenberel.android.ui.activities.WebViewActivity;
import com.zenberel.android.ui.activities.WebViewFullscreenActivity;
import com.zenberel.android.ui.activities.YouTubeVideoActivity;
import com.zenberel.android.ui.activities.cup.CupAccommodationSelectActivity;
import com.zenberel.android.ui.activities.cup.CupArenaSelectActivity;
import com.zenberel.android.ui.activities.cup.CupClassActivity;
import com.zenberel.android.ui.activities.cup.CupDaySelectActivity;
import com.zenberel.android.ui.activities.cup.CupFoodAndFunActivity;
import com.zenberel.android.ui.activities.cup.CupGameCalendarActivity;
import com.zenberel.android.ui.activities.cup.CupGroupSelectActivity;
import com.zenberel.android.ui.activities.cup.CupInfoActivity;
import com.zenberel.android.ui.activities.cup.CupInfoViewActivity;
import com.zenberel.android.ui.activities.cup.CupLeagueSelectActivity;
import com.zenberel.android.ui.activities.cup.CupMagazineActivity;
import com.zenberel.android.ui.activities.cup.CupMainActivity;
import com.zenberel.android.ui.activities.cup.CupNewsActivity;
import com.zenberel.android.ui.activities.cup.CupNewsViewActivity;
import com.zenberel.android.ui.activities.cup.CupOffersActivity;
import com.zenberel.android.ui.activities.cup.CupPartnersActivity;
import com.zenberel.android.ui.activities.cup.CupScorersClassesActivity;
import com.zenberel.android.ui.activities.cup.CupScoringLeadersActivity;
import com.zenberel.android.ui.activities.cup.CupScoringLeadersCategoriesActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamAddEditActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamAdminActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerAddEditActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerSelectActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerShowActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffAddEditActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffSelectActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffShowActivity;
import com.zenberel.android.ui.activities.fairplaycard.ActivityFairPlayCardDetails;
import com.zenberel.android.ui.activities.fairplaycard.FairPlayCardActivity;
import com.zenberel.android.ui.activities.leagueorganizer.LeagueOrganizerActivity;
import com.zenberel.android.ui.activities.leagueorganizer.ListPicturesActivity;
import com.zenberel.android.ui.activities.leagueorganizer.ListVideosActivity;
import com.zenberel.android.ui.activities.livestream.ActivityLiveStreamAddEdit;
import com.zenberel.android.ui.activities.livestream.LiveStreamEditActivity;
import com.zenberel.android.ui.activities.livestream.TestActivityBitmap;
import com.zenberel.android.ui.activities.livestream.WowzaCameraBaseActivity;
import com.zenberel.android.ui.activities.livestream.WowzaCaptureActivity;
import com.zenberel.android.ui.activities.sharing.GeneralTeamShareActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectClubSearchActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectSearchActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectSeasonTicketPurchaseActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectToExternalTeamsActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectViewTeamActivity;
import com.zenberel.android.ui.activities.teamonboarding.AddYourNextGameActivity;
import com.zenberel.android.ui.activities.teamonboarding.ImportClubPlayersActivity;
import com.zenberel.android.ui.activities.teamonboarding.ImportLeaguesActivity;
import com.zenberel.android.ui.activities.teamonboarding.InviteYourCommunityActivity;
import com.zenberel.android.ui.activities.teamonboarding.ReviewPrivacySettingsActivity;
import com.zenberel.android.ui.activities.teamonboarding.ReviewTeamPrivacySettingsActivity;
import com.zenberel.android.ui.activities.teamonboarding.ShareToYourTeamPageActivity;
import com.zenberel.android.ui.activities.teamonboarding.ShareToYourTeamPageStartActivity;
import com.zenberel.android.ui.activities.teamonboarding.TeamOnBoardingActivity;
import com.zenberel.android.ui.activities.teamonboarding.TeamOnBoardingBaseActivity;
import com.zenberel.android.ui.activities.teamonboarding.TeamOnBoardingStartActivity;
import com.zenberel.android.ui.activities.teamonboarding.TryTheReportingStartActivity;
import com.zenberel.android.ui.fragments.CalendarFragment;
import com.zenberel.android.ui.fragments.ClubPlayerSelectFragment;
import com.zenberel.android.ui.fragments.DemoGameTimelineFragment;
import com.zenberel.android.ui.fragments.DiscoverFeedFragment;
import com.zenberel.android.ui.fragments.EditableLineupLineFragment;
import com.zenberel.android.ui.fragments.FloorballEREventFragment;
import com.zenberel.android.ui.fragments.FloorballEventReportFragment;
import com.zenberel.android.ui.fragments.FootballEREventFragment;
import com.zenberel.android.ui.fragments.FootballEventReportFragment;
import com.zenberel.android.ui.fragments.FutsalEREventFragment;
import com.zenberel.android.ui.fragments.FutsalEventReportFragment;
import com.zenberel.android.ui.fragments.GameCreateLineUpFragment;
import com.zenberel.android.ui.fragments.GameEditLineUpFragment;
import com.zenberel.android.ui.fragments.GameLineUpFragment;
import com.zenberel.android.ui.fragments.GameOverviewFragment;
import com.zenberel.android.ui.fragments.GameRosterFragment;
import com.zenberel.android.ui.fragments.GameTimeLineLineupFragment;
import com.zenberel.android.ui.fragments.GameTimelineFragment;
import com.zenberel.android.ui.fragments.HandballEREventFragment;
import com.zenberel.android.ui.fragments.HandballEventReportFragment;
import com.zenberel.android.ui.fragments.IceHockeyEREventFragment;
import com.zenberel.android.ui.fragments.IceHockeyEventReportFragment;
import com.zenberel.android.ui.fragments.MagazineTabFragment;
import com.zenberel.android.ui.fragments.MemberNotificationsFragment;
import com.zenberel.android.ui.fragments.PagerLiveStreamItemFragment;
import com.zenberel.android.ui.fragments.PopularFeedFragment;
import com.zenberel.android.ui.fragments.PopularTabFragment;
import com.zenberel.android.ui.fragments.ZenberelBaseFollowerListFragment;
import com.zenberel.android.ui.fragments.TeamAdminMemberTeamRoleSelectFragment;
import com.zenberel.android.ui.fragments.TeamAdminTeamSelectFragment;
import com.zenberel.android.ui.fragments.TeamConnectRoleDetailsFragment;
import com.zenberel.android.ui.fragments.TeamConnectRoleFragment;
import com.zenberel.android.ui.fragments.TeamConnectRoleFragmentNew;
import com.zenberel.android.ui.fragments.TeamConnectRoleRelationFragment;
import com.zenberel.android.ui.fragments.TeamFeedItemFragment;
import com.zenberel.android.ui.fragments.TeamSelectFairPlayCardFragment;
import com.zenberel.android.ui.fragments.TeamsIFollowFeedFragment;
import com.zenberel.android.ui.fragments.TimeLineItemFragment;
import com.zenberel.android.ui.fragments.VolleyballEREventFragment;
import com.zenberel.android.ui.fragments.VolleyballEventReportFragment;
import com.zenberel.android.ui.fragments.bottomNavBar.HelpCenterFragment;
import com.zenberel.android.ui.fragments.calendar.ComingGamesFragment;
import com.zenberel.android.ui.fragments.calendar.FinishedGamesFragment;
import com.zenberel.android.ui.fragments.calendar.TodaysGamesFragment;
import com.zenberel.android.ui.fragments.club.ClubMagazineFragment;
import com.zenberel.android.ui.fragments.club.ClubPicturesFragment;
import com.zenberel.android.ui.fragments.club.ClubStartFragment;
import com.zenberel.android.ui.fragments.club.ClubVideosFragment;
import com.zenberel.android.ui.fragments.clubadmin.ClubAboutFragment;
import com.zenberel.android.ui.fragments.clubadmin.LatestFromTheTeamsFragment;
import com.zenberel.android.ui.fragments.competitions.CommingCompetitionsFragment;
import com.zenberel.android.ui.fragments.competitions.CompetitionsFragment;
import com.zenberel.android.ui.fragments.competitions.CompetitionsTabFragment;
import com.zenberel.android.ui.fragments.competitions.CurrentCompetitionsFragment;
import com.zenberel.android.ui.fragments.competitions.PreviousCompetitionsFragment;
import com.zenberel.android.ui.fragments.cup.CupAccommodationSelectFragment;
import com.zenberel.android.ui.fragments.cup.CupArenaSelectFragment;
import com.zenberel.android.ui.fragments.cup.CupClassFragment;
import com.zenberel.android.ui.fragments.cup.CupDaySelectFragment;
import com.zenberel.android.ui.fragments.cup.CupFoodAndFunFragment;
import com.zenberel.android.ui.fragments.cup.CupGamesFragment;
import com.zenberel.android.ui.fragments.cup.CupGroupSelectFragment;
import com.zenberel.android.ui.fragments.cup.CupInfoFragment;
import com.zenberel.android.ui.fragments.cup.CupInfoViewFragment;
import com.zenberel.android.ui.fragments.cup.CupLeagueSelectFragment;
import com.zenberel.android.ui.fragments.cup.CupMagazineFragment;
import com.zenberel.android.ui.fragments.cup.CupNewsFragment;
import com.zenberel.android.ui.fragments.cup.CupNewsViewFragment;
import com.zenberel.android.ui.fragments.cup.CupOffersFragment;
import com.zenberel.android.ui.fragments.cup.CupPartnersFragment;
import com.zenberel.android.ui.fragments.cup.CupScorersClassesFragment;
import com.zenberel.android.ui.fragments.cup.CupScoringLeadersCategoriesFragment;
import com.zenberel.android.ui.fragments.cup.CupScoringLeadersFragment;
import com.zenberel.android.ui.fragments.cup.CupTeamSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportCardSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportCommentFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerTeamStaffSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportStartFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportTeamSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.FloorballPenaltyTypeSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.HandballPenaltyTypeSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.IceHockeyPenaltyTypeSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.VolleyballCardTypeSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.VolleyballScoreTypeSelectFragment;
import com.zenberel.android.ui.fragments.fairplaycard.FairPlayCardRegisteredFragment;
import com.zenberel.android.ui.fragments.fairplaycard.RegisterFairPlayCardFragment;
import com.zenberel.android.ui.fragments.fairplaycard.ValidateFairPlayCardFragment;
import com.zenberel.android.ui.fragments.gamedetails.AttendeesFragment;
import com.zenberel.android.ui.fragments.gamedetails.DiscussionPostsFragment;
import com.zenberel.android.ui.fragments.gamedetails.EventReportsFragment;
import com.zenberel.android.ui.fragments.gamedetails.GameReportsFragment;
import com.zenberel.android.ui.fragments.gamedetails.PicsAndVideosFragment;
import com.zenberel.android.ui.fragments.leagueadmin.ClubGamesFragment;
import com.zenberel.android.ui.fragments.leagueadmin.ComingClubGamesFragment;
import com.zenberel.android.ui.fragments.leagueadmin.FairPlayCardsFragment;
import com.zenberel.android.ui.fragments.leagueadmin.LeagueStartFragment;
import com.zenberel.android.ui.fragments.leagueadmin.MainFragment;
import com.zenberel.android.ui.fragments.leagueadmin.PicsFragment;
import com.zenberel.android.ui.fragments.leagueadmin.PreviousClubGamesFragment;
import com.zenberel.android.ui.fragments.leagueadmin.TableFragment;
import com.zenberel.android.ui.fragments.leagueadmin.TeamFeedFragment;
import com.zenberel.android.ui.fragments.leagueadmin.TeamsFragment;
import com.zenberel.android.ui.fragments.leagueadmin.VideosFragment;
import com.zenberel.android.ui.fragments.leagueorganizer.ClubsFragment;
import com.zenberel.android.ui.fragments.leagueorganizer.LeagueOrganizerStartFragment;
import com.zenberel.android.ui.fragments.leagueorganizer.MagazineFragment;
import com.zenberel.android.ui.fragments.leagueorganizer.PartnersFragment;
import com.zenberel.android.ui.fragments.leagueorganizer.PicturesFragment;
import com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment;
import com.zenberel.android.ui.fragments.livestream.LiveStreamSetupFragment;
import com.zenberel.android.ui.fragments.media.GalleryFragment;
import com.zenberel.android.ui.fragments.media.PictureFragment;
import com.zenberel.android.ui.fragments.media.VideoFragment;
import com.zenberel.android.ui.fragments.news.NotificationInfoFragment;
import com.zenberel.android.ui.fragments.profile.MemberAdminFragment;
import com.zenberel.android.ui.fragments.profile.MemberInfoFragment;
import com.zenberel.android.ui.fragments.profile.MemberInvitesFragment;
import com.zenberel.android.ui.fragments.profile.MemberProfileFragment;
import com.zenberel.android.ui.fragments.profile.MemberSeasonTicketsFragment;
import com.zenberel.android.ui.fragments.seasonticketadmin.AdminsFragment;
import com.zenberel.android.ui.fragments.seasonticketadmin.PaymentsFragment;
import com.zenberel.android.ui.fragments.social.SocialContactFragment;
import com.zenberel.android.ui.fragments.socialentity.SocialEntityCommentsFragment;
import com.zenberel.android.ui.fragments.socialentity.SocialEntityLikesFragment;
import com.zenberel.android.ui.fragments.teamadmin.AdministratorsFragment;
import com.zenberel.android.ui.fragments.teamadmin.ComingGamesFragmentTab;
import com.zenberel.android.ui.fragments.teamadmin.CupsFragment;
import com.zenberel.android.ui.fragments.teamadmin.FeedFragment;
import com.zenberel.android.ui.fragments.teamadmin.FollowersFragment;
import com.zenberel.android.ui.fragments.teamadmin.FollowersFragmentNew;
import com.zenberel.android.ui.fragments.teamadmin.GamesFragment;
import com.zenberel.android.ui.fragments.teamadmin.GamesTabsFragment;
import com.zenberel.android.ui.fragments.teamadmin.LeaguesFragment;
import com.zenberel.android.ui.fragments.teamadmin.NotificationsFragment;
import com.zenberel.android.ui.fragments.teamadmin.PlayersFragment;
import com.zenberel.android.ui.fragments.teamadmin.PreviousGamesFragmentTab;
import com.zenberel.android.ui.fragments.teamadmin.SeasonTicketsFragment;
import com.zenberel.android.ui.fragments.teamadmin.StaffFragment;
import com.zenberel.android.ui.fragments.teamadmin.TeamInfoFragment;
import com.zenberel.android.ui.fragments.teamadmin.TeamStartFragment;
import com.zenberel.android.ui.fragments.tutorials.NotificationStep1Fragment;
import com.zenberel.android.ui.fragments.tutorials.NotificationStep2Fragment;
import com.zenberel.android.ui.fragments.tutorials.NotificationStep3Fragment;
import com.zenberel.android.ui.timeline.FairPlayCardsViewForGameView;
import com.zenberel.android.ui.viewholders.InterviewGameHeaderMessageIncoming;
import com.zenberel.android.ui.viewholders.InterviewGameHeaderMessageOutgoing;
import com.zenberel.android.ui.widget.LivestreamWatchOverlay;
import com.zenberel.android.ui.widget.MediaPlayerView;
import com.zenberel.android.ui.widget.ZenberelShareToolbar;
import com.zenberel.android.ui.widget.cup.CupFoodAndFunView;
import com.zenberel.android.ui.widget.cup.CupInfoView;
import com.zenberel.android.ui.widget.cup.CupNewsView;
import com.zenberel.android.ui.widget.cup.CupOffersView;
import com.zenberel.android.ui.widget.cup.CupPartnersView;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType0View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType101View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType10View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType110View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType11View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType120View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType12View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType13View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType14View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType15View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType16View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType17View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType18View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType19View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType1View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType201View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType21View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType250View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType251View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType252View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType30View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType40View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType41View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType50View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType60View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType70View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType800View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType901View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType902View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbType9View;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbTypeNullView;
import com.zenberel.android.ui.widget.magazine.MagazineInfoBlurbTypeView;
import com.zenberel.android.ui.widget.magazine.MagazineTeamActionBlurbTypeView;
import com.zenberel.android.ui.widget.magazine.MagazineTeamFeedBlurbTypeView;
import com.zenberel.android.ui.widget.magazine.MagazineUploadMediaBlurbTypeView;
import com.zenberel.android.utils.MediaUploadManager;
import com.zenberel.android.volley.GsonRequest;
import com.zenberel.android.volley.toolbox.BitmapLruImageCache;

import dagger.Provides;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module(
        includes = {AndroidModule.class, AnalyticsModule.class},
        injects = {
                // register injects for all activities that needs dependencies


                FrontPageActivity.class,
                BranchActivity.class,
                GameviewActivity.class,
                GameviewProxyActivity.class,
                GamePlayerEditActivity.class,
                GamePlayersAndStaffAddActivity.class,
                MagazineGameviewProxyActivity.class,
                CreateGameDiscussionPostActivity.class,

                GameTimelineFragment.class,
                FootballEventReportFragment.class,
                FutsalEventReportFragment.class,
                TeamAdminTeamSelectFragment.class,
                CalendarFragment.class,
                MemberNotificationsFragment.class,
                EventReportPlayerSelectFragment.class,
                EventReportCommentFragment.class,
                TeamActivity.class,
                TeamSubViewActivity.class,
                GameOverviewFragment.class,
                GameDetailsActivity.class,
                AttendeesFragment.class,
                DiscussionPostsFragment.class,
                EventReportsFragment.class,
                GameReportsFragment.class,
                PicsAndVideosFragment.class,
                SignInActivity.class,
                GsonRequest.class,
                MemberProfileFragment.class,
                CreateGameReportActivity.class,
                EventReportTeamSelectFragment.class,
                EventReportCardSelectFragment.class,
                TimelineItemDetailsActivity.class,
                TimeLineItemActivity.class,
                TimeLineItemFragment.class,
                EventReportSetGameClockFragment.class,
                FootballEREventFragment.class,
                EditFootballEREventActivity.class,
                FutsalEREventFragment.class,
                EditFutsalEREventActivity.class,
                FrontPageActivity.class,
                EditMediaAssetActivity.class,
                MediaAssetInfoActivity.class,

                TeamInfoFragment.class,
                TeamStartFragment.class,
                NotificationsFragment.class,
                com.zenberel.android.ui.fragments.teamadmin.AdministratorsFragment.class,

                PlayersFragment.class,
                StaffFragment.class,
                LeaguesFragment.class,
                VideosFragment.class,
                PicsFragment.class,
                FeedFragment.class,
                com.zenberel.android.ui.fragments.leagueadmin.FeedFragment.class,
                CupsFragment.class,
                GamesFragment.class,
                AddEditFeedPostActivity.class,
                TeamFeedItemActivity.class,
                TeamFeedItemFragment.class,
                TeamGamesShowActivity.class,
                TeamGamesAddEditActivity.class,
                TeamPlayerShowActivity.class,
                TeamPlayerAddEditActivity.class,
                TeamAddEditActivity.class,
                TeamAdministratorSelectActivity.class,
                TeamStaffShowActivity.class,
                TeamStaffAddEditActivity.class,
                MemberInfoEditActivity.class,
                SignInForgotPasswordActivity.class,
                FloorballEventReportFragment.class,
                FloorballEREventFragment.class,
                FloorballPenaltyTypeSelectFragment.class,
                EditFloorballEREventActivity.class,
                VolleyballEventReportFragment.class,
                VolleyballEREventFragment.class,
                VolleyballCardTypeSelectFragment.class,
                VolleyballScoreTypeSelectFragment.class,
                EventReportPlayerTeamStaffSelectFragment.class,
                EditVolleyballEREventActivity.class,
                MemberVerificationActivity.class,
                HandballEventReportFragment.class,
                HandballEREventFragment.class,
                HandballPenaltyTypeSelectFragment.class,
                EditHandballEREventActivity.class,
                ArenaAddEditActivity.class,
                TeamConnectSearchActivity.class,
                TeamConnectRoleActivity.class,
                TeamConnectRoleFinishedActivity.class,
                TeamConnectRoleDetailsFragment.class,
                TeamConnectRoleFragment.class,
                TeamConnectRoleRelationFragment.class,
                ClubAddEditActivity.class,
                RefereeSearchActivity.class,
                RefereeAddEditActivity.class,
                RefereeSearchActivity.class,
                ArenaSearchActivity.class,
                ClubSearchActivity.class,
                TeamSearchActivity.class,
                CountrySelectActivity.class,

                LeagueActivity.class,
                LeagueStartFragment.class,
                MainFragment.class,
                com.zenberel.android.ui.fragments.leagueadmin.GamesFragment.class,
                TeamFeedFragment.class,
                FairPlayCardsFragment.class,

                CupClassTeamAdminActivity.class,
                CupClassTeamPlayerAddEditActivity.class,
                CupClassTeamPlayerSelectActivity.class,
                CupClassTeamPlayerShowActivity.class,
                CupClassTeamTeamStaffShowActivity.class,
                CupClassTeamTeamStaffSelectActivity.class,
                CupClassTeamTeamStaffAddEditActivity.class,
                CupClassTeamAddEditActivity.class,
                com.zenberel.android.ui.fragments.cupclassteamadmin.MainFragment.class,
                com.zenberel.android.ui.fragments.cupclassteamadmin.GamesFragment.class,
                com.zenberel.android.ui.fragments.cupclassteamadmin.PlayersFragment.class,
                com.zenberel.android.ui.fragments.cupclassteamadmin.StaffFragment.class,

                TeamsFragment.class,
                TableFragment.class,
                LeagueAddEditActivity.class,
                LeagueSearchActivity.class,
                ArenaShowActivity.class,
                RefereeShowActivity.class,
                FinishedGamesFragment.class,
                ComingGamesFragment.class,
                TodaysGamesFragment.class,

                MemberInfoFragment.class,
                MemberInvitesFragment.class,
                MemberInviteShowActivity.class,
                MemberInviteAddEditActivity.class,
                MemberSeasonTicketsFragment.class,
                com.zenberel.android.ui.fragments.profile.MemberNotificationsFragment.class,
                MemberAdminFragment.class,

                MediaActivity.class,
                GalleryFragment.class,
                PictureFragment.class,
                VideoFragment.class,

                SeasonTicketShowActivity.class,
                SeasonTicketsFragment.class,

                SeasonTicketAdminActivity.class,
                com.zenberel.android.ui.fragments.seasonticketadmin.SeasonTicketsFragment.class,
                com.zenberel.android.ui.fragments.seasonticketadmin.MemberInvitesFragment.class,
                PaymentsFragment.class,
                TeamPaymentShowActivity.class,
                AdminsFragment.class,
                ZenberelApplication.class,

                ClubAboutFragment.class,
                com.zenberel.android.ui.fragments.clubadmin.TeamsFragment.class,
                TeamConnectClubSearchActivity.class,
                SignUpActivity.class,
                ConnectMemberToPersonActivity.class,
                SignUpWelcomeActivity.class,

                TeamConnectSeasonTicketPurchaseActivity.class,
                LeagueSearchWithSuggestionsActivity.class,

                TeamGamesAddEditClubSearchActivity.class,
                ClubTeamSelectActivity.class,
                TeamMemberInviteActivity.class,

                CupArenaSelectFragment.class,
                CupLeagueSelectFragment.class,
                CupGroupSelectFragment.class,
                CupTeamSelectFragment.class,
                CupGameCalendarActivity.class,
                CupGamesFragment.class,

                MagazineTabFragment.class,
                TeamsIFollowFeedFragment.class,
                DiscoverFeedFragment.class,
                PopularFeedFragment.class,
                ClubPlayerSelectActivity.class,
                ClubPlayerSelectFragment.class,
                MagazineBlurbType0View.class,
                MagazineBlurbType1View.class,
                MagazineBlurbType9View.class,
                MagazineBlurbType10View.class,
                MagazineBlurbType11View.class,
                MagazineBlurbType12View.class,
                MagazineBlurbType13View.class,
                MagazineBlurbType14View.class,
                MagazineBlurbType15View.class,
                MagazineBlurbType16View.class,
                MagazineBlurbType17View.class,
                MagazineBlurbType18View.class,
                MagazineBlurbType19View.class,
                MagazineBlurbType21View.class,
                MagazineBlurbType30View.class,
                MagazineBlurbType40View.class,
                MagazineBlurbType41View.class,
                MagazineBlurbType50View.class,
                MagazineBlurbType60View.class,
                MagazineBlurbType70View.class,
                MagazineBlurbType101View.class,
                MagazineBlurbType110View.class,
                MagazineBlurbType120View.class,
                MagazineBlurbType201View.class,
                MagazineBlurbType250View.class,
                MagazineBlurbType251View.class,
                MagazineBlurbType252View.class,
                MagazineBlurbType901View.class,
                MagazineBlurbType902View.class,
                MagazineBlurbType800View.class,
                MagazineUploadMediaBlurbTypeView.class,
                MagazineTeamFeedBlurbTypeView.class,
                MagazineTeamActionBlurbTypeView.class,
                MagazineInfoBlurbTypeView.class,
                MagazineBlurbTypeNullView.class,

                MemberInviteEmailActivity.class,
                IceHockeyEventReportFragment.class,
                IceHockeyEREventFragment.class,
                IceHockeyPenaltyTypeSelectFragment.class,
                EditIceHockeyEREventActivity.class,
                FollowersFragment.class,
                EventReportStartFragment.class,

                CupMainActivity.class,
                CupMagazineActivity.class,
                CupMagazineFragment.class,
                CupAccommodationSelectActivity.class,
                CupLeagueSelectActivity.class,
                CupArenaSelectActivity.class,
                CupAccommodationSelectFragment.class,
                CupDaySelectActivity.class,
                CupDaySelectFragment.class,
                CupClassActivity.class,
                CupGroupSelectActivity.class,
                CupClassFragment.class,
                CupPartnersView.class,
                CupPartnersActivity.class,
                CupPartnersFragment.class,
                CupOffersView.class,
                CupOffersActivity.class,
                CupOffersFragment.class,
                CupFoodAndFunView.class,
                CupFoodAndFunActivity.class,
                CupFoodAndFunFragment.class,
                CupNewsActivity.class,
                CupNewsFragment.class,
                CupNewsView.class,
                CupNewsViewActivity.class,
                CupNewsViewFragment.class,
                CupInfoActivity.class,
                CupInfoFragment.class,
                CupInfoView.class,
                CupInfoViewActivity.class,
                CupInfoViewFragment.class,
                CupScorersClassesActivity.class,
                CupScorersClassesFragment.class,
                CupScoringLeadersCategoriesActivity.class,
                CupScoringLeadersCategoriesFragment.class,
                CupScoringLeadersActivity.class,
                CupScoringLeadersFragment.class,

                LeagueOrganizerActivity.class,
                ListPicturesActivity.class,
                ListVideosActivity.class,
                LeagueOrganizerStartFragment.class,
                MagazineFragment.class,
                com.zenberel.android.ui.fragments.leagueorganizer.LeaguesFragment.class,
                ClubsFragment.class,
                com.zenberel.android.ui.fragments.leagueorganizer.FairPlayCardsFragment.class,
                PartnersFragment.class,
                com.zenberel.android.ui.fragments.leagueorganizer.VideosFragment.class,
                PicturesFragment.class,
                LocationShowActivity.class,

                TeamConnectToExternalTeamsActivity.class,
                TeamConnectActivity.class,
                TeamConnectViewTeamActivity.class,
                com.zenberel.android.ui.fragments.teamconnect.PlayersFragment.class,
                com.zenberel.android.ui.fragments.teamconnect.StaffFragment.class,
                com.zenberel.android.ui.fragments.teamconnect.LeaguesFragment.class,
                com.zenberel.android.ui.fragments.teamconnect.GamesFragment.class,
                SocialEntityCommentsActivity.class,
                SocialEntityCommentsFragment.class,
                SocialEntityLikesActivity.class,
                SocialEntityLikesFragment.class,
                SocialContactFragment.class,
                EditSocialEntityCommentActivity.class,
                SetGameResultActivity.class,
                ActivateNotificationsActivity.class,
                ActivateLeagueTeamActivity.class,
                LeagueTeamListActivity.class,
                ActivateCupClassTeamActivity.class,
                CreateNewCupClassTeamActivity.class,
                ConnectLeagueTeamActivity.class,
                GameNotificationOverlayActivity.class,
                TeamFeedNotificationOverlayActivity.class,
                TeamNotificationsActivity.class,
                MemberInviteAcceptActivity.class,
                NotificationStep1Fragment.class,
                NotificationStep2Fragment.class,
                NotificationStep3Fragment.class,
                NotificationTutorialActivity.class,
                PushOnBoardingActivity.class,
                AppNewsActivity.class,
                NotificationInfoFragment.class,
                YouTubeVideoActivity.class,
                VideoViewActivity.class,
                PictureViewActivity.class,
                GameLineUpActivity.class,
                EditGameLineUpActivity.class,
                GameCreateLineUpFragment.class,
                GameEditLineUpFragment.class,
                TeamOnBoardingStartActivity.class,
                TeamOnBoardingActivity.class,
                TeamOnBoardingBaseActivity.class,
                ImportLeaguesActivity.class,
                ImportClubPlayersActivity.class,
                TryTheReportingStartActivity.class,
                ShareToYourTeamPageStartActivity.class,
                ShareToYourTeamPageActivity.class,
                InviteYourCommunityActivity.class,
                AddYourNextGameActivity.class,
                 GameRosterFragment.class,
                 GameLineUpFragment.class,
                 AddPlayerActivity.class,
                 CameraActivity.class,
                 TeamAdminMemberTeamRoleSelectFragment.class,
                 FacebookActivity.class,
                 TwitterActivity.class,
                SocialMediaManager.class,
                ZenberelShareToolbar.class,
                 RegisterFairPlayCardFragment.class,
                 ValidateFairPlayCardFragment.class,
                 com.zenberel.android.ui.fragments.leagueorganizer.FairPlayCardsFragment.class,
                 FairPlayCardRegisteredFragment.class,
                 FairPlayCardActivity.class,
                 FairPlayCardsViewForGameView.class,
                 ActivityFairPlayCardDetails.class,

                AzureVideoActivity.class,
                WebViewActivity.class,

                ActivityLiveStreamAddEdit.class,
                PlayerGuardianAddEditActivity.class,

                ActivityInterviewDetails.class,
                ActivityInterviewComments.class,

                InterviewActivity.class,
                EditChatMessageActivity.class,

                TeamStaffAndPlayersProxyActivity.class,
                DetailsViewWithComments.class,

                ActivityLineupDetails.class,
                ActivityRosterDetails.class,
                EditableLineupLineFragment.class,

                GameTimeLineLineupFragment.class,
                TeamConnectRoleFragment.class,
                ShareActivity.class,
                DeepLinkActivity.class,
                TeamSelectFairPlayCardFragment.class,
                TeamFollowerShowActivity.class,
                ReviewTeamPrivacySettingsActivity.class,
                GeneralTeamShareActivity.class,
                NextGameForTeamProxyActivity.class,
                ReviewPrivacySettingsActivity.class,
                CompetitionsFragment.class,
                CompetitionsTabFragment.class,

                WowzaCameraBaseActivity.class,
                WowzaCaptureActivity.class,
                TestActivityBitmap.class,
                PagerLiveStreamItemFragment.class,

                ClubActivity.class,
                ClubStartFragment.class,
                ClubMagazineFragment.class,
                PreviousClubGamesFragment.class,
                ClubPicturesFragment.class,
                ClubVideosFragment.class,
                LatestFromTheTeamsFragment.class,
                HelpCenterFragment.class,
                WebViewFullscreenActivity.class,
                ComingGamesFragmentTab.class,
                PreviousGamesFragmentTab.class,
                GamesTabsFragment.class,
                DemoGameActivity.class,
                DemoGameTimelineFragment.class,
                ZenberelBaseFollowerListFragment.class,
                FollowersFragmentNew.class,
                LiveStreamSetupFragment.class,
                ClubGamesFragment.class,
                ComingClubGamesFragment.class,
                PreviousClubGamesFragment.class,
                LiveStreamEditActivity.class,
                InvitePlayerOrStaffActivity.class,
                TeamConnectRoleFragmentNew.class,
                CommingCompetitionsFragment.class,
                CurrentCompetitionsFragment.class,
                PreviousCompetitionsFragment.class,
                TeamConnectRoleFragmentNew.class,
                LiveStreamEditFragment.class,
                UserAgreementActivity.class,
                UpdatedAgreementsActivity.class,
                PreInterviewActivity.class,
                LivestreamWatchOverlay.class,
                MediaPlayerView.class,
                PopularTabFragment.class,
                RosterActivity.class,
                SelectGameActivity.class,
                WeAreShuttingDownActivity.class,
                InviteNewAppFollowers.class,
        },
        staticInjections = {
                MediaUploadManager.class,
                InterviewGameHeaderMessageIncoming.class,
                InterviewGameHeaderMessageOutgoing.class
        }
)
public class DataLoadingModule {
    // The application object passed to the constructor, which plays two roles here. Its cache
    // directory anchors the disk cache built in the constructor, and it is returned as the
    // MediaAssetContainer binding. Because the field is final and assigned once, that binding
    // resolves to this same reference for the module's whole lifetime. Holding the reference keeps
    // the application reachable as long as the module is.
    private final ZenberelApplication mApplication;
    // Image loader for plain, unqualified ImageLoader injections. It is built once in the
    // constructor and returned unchanged by provideImageLoader. Every class that receives a plain
    // ImageLoader therefore shares one loader, its merging of identical in-flight image requests,
    // and its in-memory bitmap cache. That memory cache is separate from the persistent loader's,
    // so filling one never evicts entries from the other. Both loaders still read and write the
    // same disk cache through the shared queue.
    private final ImageLoader mImageLoader;
    // Second image loader, handed out only to injection points qualified with
    // @Named("persistent"). Its network requests go through the same queue, dispatch threads and
    // disk cache as mImageLoader. What differs is its own in-memory bitmap cache of equal size. As
    // a result, bitmaps held here are unaffected by however much traffic passes through the
    // unqualified loader, and the reverse also holds.
    private final ImageLoader mPersistentImageLoader;

    // Does all the setup eagerly: it builds the disk cache path, the network stack, the request
    // queue and both loaders, and starts the queue's worker threads. Because this constructor
    // takes an argument, Dagger 1 cannot create the module on its own. The caller must build it
    // with the application and pass the instance when creating the object graph. Each module
    // instance starts its own queue, so building a second instance would start a second set of
    // dispatcher threads working on the same cache folder.
    public DataLoadingModule(ZenberelApplication application) {
        // Must be assigned before the next statement, which reads the cache directory through this
        // field. If application is null, that getCacheDir call throws a NullPointerException
        // before any queue or loader exists. The field is final, so the MediaAssetContainer
        // binding can never be made to point at a different object later.
        mApplication = application;

        // Resolves to a named subfolder inside the app's private cache directory. The File
        // constructor only forms the path and does not create the folder; Volley's DiskBasedCache
        // creates it when the cache initializes. Android may clear files under the cache directory
        // when storage runs low, so anything stored here can disappear between runs. A cleared
        // folder only means that responses and images are fetched again from the network.
        File cacheDir = new File(mApplication.getCacheDir(), "volley_zenberel");

        // HurlStack sends requests through the platform's HttpURLConnection. Built with no
        // arguments, it uses no URL rewriter and no custom socket factory. Requests therefore go
        // out to the URLs exactly as given, and HTTPS connections use the platform's default TLS
        // handling.
        HurlStack stack = new HurlStack();
        // BasicNetwork turns each Volley request into a call on the stack and converts the reply
        // into a network response. It adds conditional headers from any cached entry so the server
        // can answer "not modified", and it retries according to each request's retry policy.
        // Together with the stack, it forms the network side that is handed to the queue below.
        BasicNetwork network = new BasicNetwork(stack);
        // The second argument is a byte limit: 50 * 1024 * 1024 = 52,428,800 bytes, which is 50
        // MiB and well inside int range. When stored entries would exceed that limit,
        // DiskBasedCache removes entries, least recently used first, until there is room. The
        // folder therefore stays bounded no matter how many images pass through. Both image
        // loaders, and any other request sent through this queue, draw on this single budget.
        DiskBasedCache cache = new DiskBasedCache(cacheDir, 50 * 1024 * 1024);

        // Combines the disk cache and the network into one queue. Volley's two-argument
        // constructor uses its default pool of four network dispatcher threads and delivers
        // responses on the main thread. Each request is first checked against the disk cache, and
        // only misses or expired entries go out to the network.
        RequestQueue queue = new RequestQueue(cache, network);
        // Starts the cache dispatcher thread and the network dispatcher threads. Without this
        // call, requests added to the queue would sit unprocessed and no image would ever load.
        // Nothing in this module stops the queue, so these threads keep running for as long as the
        // process does. That fits a module that is built once for the application.
        queue.start();

        // Plain image loader over the shared queue, with its own bitmap memory cache given half of
        // Constant.MEMORY_IMAGECACHE_SIZE. Splitting the value in half keeps the two caches
        // together within that constant. Integer division drops any remainder, so an odd value
        // such as 7 gives each cache 3, for a total of 6. When a bitmap is found in this memory
        // cache, the loader returns it without touching the queue. Otherwise it issues a request,
        // which the disk cache may still satisfy before the network is used.
        mImageLoader = new ImageLoader(queue, new BitmapLruImageCache(Constant.MEMORY_IMAGECACHE_SIZE / 2));
        // Built exactly like the loader above, with an equal but separate memory cache, so the two
        // bindings differ only in which memory cache a bitmap lands in. Both loaders send their
        // requests into the same queue. Because the disk cache is keyed by request URL, an image
        // fetched through one loader can later be served from disk to the other.
        mPersistentImageLoader = new ImageLoader(queue, new BitmapLruImageCache(Constant.MEMORY_IMAGECACHE_SIZE / 2));


    }

    // Binding for plain, unqualified ImageLoader injections. @Singleton makes Dagger hand out one
    // instance per graph, but since this method only returns the field built in the constructor,
    // every caller would get the same loader even without it. No work happens here, so injecting
    // the loader costs nothing beyond the field read. Volley's ImageLoader expects its get calls
    // on the main thread, so injected users should start image loads from UI code.
    @Provides @Singleton
    ImageLoader provideImageLoader() {
        // Returns the prebuilt loader. It is never null, because the constructor assigns it
        // unconditionally before the module can be handed to Dagger.
        return mImageLoader;
    }

    // Qualified binding: only injection points annotated @Named("persistent") receive this loader.
    // A plain ImageLoader request resolves to the binding above instead. The qualifier string must
    // match exactly at the injection site, or Dagger finds no binding for that key and fails.
    @Provides @Singleton
    @Named("persistent")
    ImageLoader providePersistentImageLoader() {
        // Returns the second loader from the constructor, never the first. This keeps the two
        // memory caches separate across all of their consumers.
        return mPersistentImageLoader;
    }

    // ZenberelApplication must implement MediaAssetContainer for this return to compile. Every
    // class that injects a MediaAssetContainer receives the single application instance. That
    // object is shared by the whole process and lives as long as the process does.
    @Provides @Singleton
    MediaAssetContainer provideMediaAssetContainer() {
        // No new object is created here; the stored application reference is returned. The return
        // widens it to the interface type, so injected callers can use only that interface's
        // methods unless they cast.
        return mApplication;
    }

}
