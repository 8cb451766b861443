/*
 * Turns app-level calls into HTTP requests against the server API and hands each result to a
 * ResponseListener instead of returning it. Most reads add a GsonRequest or a JSON request to the
 * shared Volley queue, and the feed, timeline and init methods map each item's type id to a
 * concrete blurb class before the listener sees it. Most writes go through the nested
 * MakeJSONHTTP* tasks, which open an HttpClient per call, pass response headers to SessionManager
 * and report success or the stored error in onPostExecute. URIs are built by formatUri or
 * String.format from mServerAddress, or from mServerBase for the account endpoints, both fixed by
 * the constructor or setServerAddress. Retry behaviour depends on the path: setDefaultRetryPolicy
 * allows three attempts, while the long GETs, the init requests and the live timeline poll get one
 * 10-second attempt.
 */
package com.zenberel.android.datamanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.common.io.ByteStreams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelGsonFactory;
import com.zenberel.android.models.Arena;
import com.zenberel.android.models.Club;
import com.zenberel.android.models.ConnectGameTeamStaffToGameParameters;
import com.zenberel.android.models.CupClassTeam;
import com.zenberel.android.models.CupClassTeamPlayer;
import com.zenberel.android.models.CupClassTeamTeamStaff;
import com.zenberel.android.models.DiscussionPost;
import com.zenberel.android.models.FloorballEREvent;
import com.zenberel.android.models.FloorballEventReport;
import com.zenberel.android.models.FootballEREvent;
import com.zenberel.android.models.FootballEventReport;
import com.zenberel.android.models.FutsalEREvent;
import com.zenberel.android.models.FutsalEventReport;
import com.zenberel.android.models.Game;
import com.zenberel.android.models.GameDiscussionPost;
import com.zenberel.android.models.GameLineUp;
import com.zenberel.android.models.GameLineUpForGame;
import com.zenberel.android.models.GameLineUpFromRotation;
import com.zenberel.android.models.GameReport;
import com.zenberel.android.models.GetBlurbsForDiscoverFeedParameters;
import com.zenberel.android.models.HandballEREvent;
import com.zenberel.android.models.HandballEventReport;
import com.zenberel.android.models.IceHockeyEREvent;
import com.zenberel.android.models.IceHockeyEventReport;
import com.zenberel.android.models.InitInterviewVC;
import com.zenberel.android.models.InterviewAnswer;
import com.zenberel.android.models.League;
import com.zenberel.android.models.LeagueTeam;
import com.zenberel.android.models.LiveStreamDeviceInfo;
import com.zenberel.android.models.LiveStreamForStreamer;
import com.zenberel.android.models.Member;
import com.zenberel.android.models.MemberInvite;
import com.zenberel.android.models.MemberPushNotificationType;
import com.zenberel.android.models.MemberTeamPushNotificationType;
import com.zenberel.android.models.MemberTeamRole;
import com.zenberel.android.models.MemberTeamRoleRelation;
import com.zenberel.android.models.Picture;
import com.zenberel.android.models.Player;
import com.zenberel.android.models.PlayerGuardian;
import com.zenberel.android.models.Referee;
import com.zenberel.android.models.SeasonTicketAdministrator;
import com.zenberel.android.models.SocialEntityComment;
import com.zenberel.android.models.SocialEntityLike;
import com.zenberel.android.models.SocialEntityShare;
import com.zenberel.android.models.StreamUpdateGameResponse;
import com.zenberel.android.models.Team;
import com.zenberel.android.models.TeamAdministrator;
import com.zenberel.android.models.TeamStaff;
import com.zenberel.android.models.UpdateTeamSettingsViewModel;
import com.zenberel.android.models.Video;
import com.zenberel.android.models.VolleyballEREvent;
import com.zenberel.android.models.VolleyballEventReport;
import com.zenberel.android.models.parameters.ConnectClubPlayerToTeamParameters;
import com.zenberel.android.models.parameters.ConnectGamePlayerToGameParameters;
import com.zenberel.android.models.parameters.ConnectZenberelTeamViewModel;
import com.zenberel.android.models.parameters.GameFinalResultParameters;
import com.zenberel.android.models.parameters.GameLineUpPlayerParameters;
import com.zenberel.android.models.parameters.GetLiveTimelineUpdates;
import com.zenberel.android.models.parameters.InitTeamConnectRoleRelation;
import com.zenberel.android.models.parameters.InsertMemberTeamRoleData;
import com.zenberel.android.models.parameters.InsertMemberTeamRoleRelationsData;
import com.zenberel.android.models.parameters.PictureBase64Parameters;
import com.zenberel.android.models.parameters.TeamConnectInformationParameters;
import com.zenberel.android.models.parameters.VolleyballRotationEvent;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.AgeCategoryForSelectList;
import com.zenberel.android.viewmodels.AppLinkInvite;
import com.zenberel.android.viewmodels.ArenaForSelectList;
import com.zenberel.android.viewmodels.ClubForSelectList;
import com.zenberel.android.viewmodels.ClubHeaderInfo;
import com.zenberel.android.viewmodels.ClubPlayerForSelectList;
import com.zenberel.android.viewmodels.CompetitionsViewModel;
import com.zenberel.android.viewmodels.CountryForSelectList;
import com.zenberel.android.viewmodels.CreateInterviewParameters;
import com.zenberel.android.viewmodels.CupAccommodationLocation;
import com.zenberel.android.viewmodels.CupClassForSelectList;
import com.zenberel.android.viewmodels.CupClassTeamForSelectList;
import com.zenberel.android.viewmodels.CupClassTeamHeader;
import com.zenberel.android.viewmodels.CupClassTeamPlayerForDetailsView;
import com.zenberel.android.viewmodels.CupClassTeamPlayerForSelectList;
import com.zenberel.android.viewmodels.CupClassTeamRegister;
import com.zenberel.android.viewmodels.CupClassTeamStaffForSelectList;
import com.zenberel.android.viewmodels.CupClassTeamTeamStaffForDetailsView;
import com.zenberel.android.viewmodels.CupDay;
import com.zenberel.android.viewmodels.CupFoodAndFunBlurb;
import com.zenberel.android.viewmodels.CupInfoItemBlurb;
import com.zenberel.android.viewmodels.CupMenuItem;
import com.zenberel.android.viewmodels.CupNameAndSportID;
import com.zenberel.android.viewmodels.CupNewsItemBlurb;
import com.zenberel.android.viewmodels.CupOfferBlurb;
import com.zenberel.android.viewmodels.CupPartnerBlurb;
import com.zenberel.android.viewmodels.CupScoringLeadersCategory;
import com.zenberel.android.viewmodels.DiscussionPostInfo;
import com.zenberel.android.viewmodels.EmailInviteModel;
import com.zenberel.android.viewmodels.FairPlayCard;
import com.zenberel.android.viewmodels.FairPlayCardRegisterModel;
import com.zenberel.android.viewmodels.FederationForSelectList;
import com.zenberel.android.viewmodels.GameForDetailsView;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GameHeaderInfoForGoalNotif;
import com.zenberel.android.viewmodels.GameLineUps;
import com.zenberel.android.viewmodels.GameTeamRosterGame;
import com.zenberel.android.viewmodels.GamesForDate;
import com.zenberel.android.viewmodels.GenderForSelectList;
import com.zenberel.android.viewmodels.GetClubMagazineBlurbsParameters;
import com.zenberel.android.viewmodels.InitActivateTeam;
import com.zenberel.android.viewmodels.InitActivateTeamConnect;
import com.zenberel.android.viewmodels.InitClub;
import com.zenberel.android.viewmodels.InitClubPicsAndVideos;
import com.zenberel.android.viewmodels.InitClubTeams;
import com.zenberel.android.viewmodels.InitCompetitionCalender;
import com.zenberel.android.viewmodels.InitCupClass;
import com.zenberel.android.viewmodels.InitCupClassTeamInviteTeamRegisterVC;
import com.zenberel.android.viewmodels.InitDiscoverFeed;
import com.zenberel.android.viewmodels.InitFairPlayCardDetailsViewModel;
import com.zenberel.android.viewmodels.InitFairPlayRegisterCardModel;
import com.zenberel.android.viewmodels.InitGameLineUpView;
import com.zenberel.android.viewmodels.InitGamePlayersView;
import com.zenberel.android.viewmodels.InitGameTeamRoster;
import com.zenberel.android.viewmodels.InitGameTeamStaffView;
import com.zenberel.android.viewmodels.InitInterviewRequestVC;
import com.zenberel.android.viewmodels.InitInviteToNewAppViewModel;
import com.zenberel.android.viewmodels.InitLiveTimelineBlurbs;
import com.zenberel.android.viewmodels.InitMain;
import com.zenberel.android.viewmodels.InitMemberAgreement;
import com.zenberel.android.viewmodels.InitMemberCalendar;
import com.zenberel.android.viewmodels.InitMemberInviteAddEdit;
import com.zenberel.android.viewmodels.InitMemberInviteWelcomeVC;
import com.zenberel.android.viewmodels.InitShareToTeamPage;
import com.zenberel.android.viewmodels.InitTeamAdmin;
import com.zenberel.android.viewmodels.InitTeamAdminMemberTeamRoleSelect;
import com.zenberel.android.viewmodels.InitTeamConnectRole;
import com.zenberel.android.viewmodels.InitTeamEdit;
import com.zenberel.android.viewmodels.InitTeamFollower;
import com.zenberel.android.viewmodels.InitTeamGamesAdd;
import com.zenberel.android.viewmodels.InterviewInfo;
import com.zenberel.android.viewmodels.InterviewQuestionBlurbType;
import com.zenberel.android.viewmodels.LeagueForDetailsView;
import com.zenberel.android.viewmodels.LeagueForSelectList;
import com.zenberel.android.viewmodels.LeagueOrganizerHeader;
import com.zenberel.android.viewmodels.LeagueTeamConnectModel;
import com.zenberel.android.viewmodels.LeagueTeamForSelectList;
import com.zenberel.android.viewmodels.LeagueTeamRegister;
import com.zenberel.android.viewmodels.LiveStreamInfo;
import com.zenberel.android.viewmodels.LiveStreamProviderForSelectList;
import com.zenberel.android.viewmodels.MagazineGameViewModel;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsAttendees;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsDiscussionPost;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsEventReport;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsGameReport;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsPicsAndVideos;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.viewmodels.MemberForMemberDetails;
import com.zenberel.android.viewmodels.MemberForSelectList;
import com.zenberel.android.viewmodels.MemberInviteForDetailsView;
import com.zenberel.android.viewmodels.MemberInviteWithContacts;
import com.zenberel.android.viewmodels.MemberInvitesForMember;
import com.zenberel.android.viewmodels.MemberInvitesForTeam;
import com.zenberel.android.viewmodels.MemberNotificationForSelectList;
import com.zenberel.android.viewmodels.MemberPushNotificationTypesModel;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.PictureInfoExtended;
import com.zenberel.android.viewmodels.PlayerForDetailsView;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.PlayerPositionForSelectList;
import com.zenberel.android.viewmodels.PlayersForGameSelectLists;
import com.zenberel.android.viewmodels.RefereeForDetailsView;
import com.zenberel.android.viewmodels.RefereeForSelectList;
import com.zenberel.android.viewmodels.RegisterModel;
import com.zenberel.android.viewmodels.ReportContent;
import com.zenberel.android.viewmodels.SearchResultPlayerTeamStaffReferee;
import com.zenberel.android.viewmodels.SeasonForSelectList;
import com.zenberel.android.viewmodels.SeasonTicketAdminMainRow;
import com.zenberel.android.viewmodels.SeasonTicketAdministratorForSelectList;
import com.zenberel.android.viewmodels.SeasonTicketForDetailsView;
import com.zenberel.android.viewmodels.SeasonTicketPurchase;
import com.zenberel.android.viewmodels.SeasonTicketsForMember;
import com.zenberel.android.viewmodels.SendInvitesToNewAppModel;
import com.zenberel.android.viewmodels.SocialEmotionForSelectList;
import com.zenberel.android.viewmodels.SocialEntityCommentInfo;
import com.zenberel.android.viewmodels.SocialEntityEmotionViewModel;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.SocialEntityLikeInfo;
import com.zenberel.android.viewmodels.SocialMediaShareObject;
import com.zenberel.android.viewmodels.SportForSelectList;
import com.zenberel.android.viewmodels.TeamActionForTeamPage;
import com.zenberel.android.viewmodels.TeamAdministratorForSelectList;
import com.zenberel.android.viewmodels.TeamConnectViewModel;
import com.zenberel.android.viewmodels.TeamConnectable;
import com.zenberel.android.viewmodels.TeamFeedItemForDetailsView;
import com.zenberel.android.viewmodels.TeamFollower;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamMembers;
import com.zenberel.android.viewmodels.TeamPaymentForSelectList;
import com.zenberel.android.viewmodels.TeamStaffForDetailsView;
import com.zenberel.android.viewmodels.TeamStaffForGameSelectLists;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;
import com.zenberel.android.viewmodels.TeamStaffRoleForSelectList;
import com.zenberel.android.viewmodels.TopScoringPlayer;
import com.zenberel.android.viewmodels.UpdateLiveTimelineBlurbs;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.VideoInfoExtended;
import com.zenberel.android.viewmodels.androidspecifics.InitTeamAdminTeamSelect;
import com.zenberel.android.viewmodels.androidspecifics.InsertVideoResponse;
import com.zenberel.android.viewmodels.androidspecifics.LiveStream;
import com.zenberel.android.viewmodels.androidspecifics.RegisterResult;
import com.zenberel.android.viewmodels.demogame.DemoGameScenario;
import com.zenberel.android.viewmodels.floorball.FloorballEREventForEdit;
import com.zenberel.android.viewmodels.floorball.FloorballEventReportViewModel;
import com.zenberel.android.viewmodels.floorball.FloorballPenaltyTypeForSelectList;
import com.zenberel.android.viewmodels.floorball.InitFloorballEventReport;
import com.zenberel.android.viewmodels.football.FootballEREventForEdit;
import com.zenberel.android.viewmodels.football.FootballEventReportViewModel;
import com.zenberel.android.viewmodels.football.InitFootballEventReport;
import com.zenberel.android.viewmodels.futsal.FutsalEREventForEdit;
import com.zenberel.android.viewmodels.futsal.FutsalEventReportViewModel;
import com.zenberel.android.viewmodels.futsal.InitFutsalEventReport;
import com.zenberel.android.viewmodels.handball.HandballEREventForEdit;
import com.zenberel.android.viewmodels.handball.HandballEventReportViewModel;
import com.zenberel.android.viewmodels.handball.HandballPenaltyTypeForSelectList;
import com.zenberel.android.viewmodels.handball.InitHandballEventReport;
import com.zenberel.android.viewmodels.icehockey.IceHockeyEREventForEdit;
import com.zenberel.android.viewmodels.icehockey.IceHockeyEventReportViewModel;
import com.zenberel.android.viewmodels.icehockey.IceHockeyPenaltyTypeForSelectList;
import com.zenberel.android.viewmodels.icehockey.InitIceHockeyEventReport;
import com.zenberel.android.viewmodels.league.InitLeagueSite;
import com.zenberel.android.viewmodels.league.InitLeagueSitePicsAndVideos;
import com.zenberel.android.viewmodels.league.LeagueHeader;
import com.zenberel.android.viewmodels.leagueorganizer.FairPlayCardForSelectList;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerLeagues;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerPartners;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerSite;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerSiteFairPlayCards;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerSitePicsAndVideos;
import com.zenberel.android.viewmodels.liveStream.LiveStreamForEdit;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType0;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType101;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType10;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType110;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType11;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType120;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType12;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType13;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType14;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType15;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType16;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType17;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType18;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType19;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType1;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType201;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType21;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType250;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType251;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType252;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType30;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType40;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType41;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType50;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType60;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType70;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType800;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType901;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType902;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType9;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbTypeNull;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType10;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType11;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType12;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType13;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType14;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType15;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType16;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType17;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType18;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType19;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType1;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType20;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType3;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType4;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType5;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType6;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType7;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType8;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType9;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbTypeNull;
import com.zenberel.android.viewmodels.volleyball.InitVolleyballEventReport;
import com.zenberel.android.viewmodels.volleyball.VolleyballCardTypeForSelectList;
import com.zenberel.android.viewmodels.volleyball.VolleyballEREventForEdit;
import com.zenberel.android.viewmodels.volleyball.VolleyballEventReportViewModel;
import com.zenberel.android.viewmodels.volleyball.VolleyballScoreTypeForSelectList;
import com.zenberel.android.viewmodels.volleyball.VolleyballlEREventDeleteModel;
import com.zenberel.android.volley.GsonRequest;
import com.zenberel.android.volley.SessionAndLocaleAwareJsonRequest;
import cz.msebera.android.httpclient.Consts;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpDelete;
import cz.msebera.android.httpclient.client.methods.HttpEntityEnclosingRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpPut;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.inject.Inject;
import javax.inject.Singleton;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds requests against the server API for checking, creating, updating and deleting data.
 * Single injected entry point for the server API. Each method builds an endpoint URL, and a JSON
 * body where the call posts one. It returns an OngoingRequest, and results are delivered to the
 * given ResponseListener rather than returned. The upload methods may instead report an error to
 * the listener and return null, so callers of those must handle a null result.
 * 
 * Operations are asynchronous and the result is published to the 
 * caller at a later time. 
 * It is up to the caller to provide a suitable listener.
 */
@Singleton
public class DataManager {

    /**
     * When this holds any text at construction time, the constructor skips the string resource and
     * calls setServerAddress, which derives both addresses from it. Because it is public and
     * static, it has to be set before the singleton is injected. A later change only takes effect
     * once setServerAddress is called again, and requests built before that keep the address they
     * were built with.
     */
    public static String TEST_SERVER_URL = "";
    /**
     * Static so the upload methods can reach the ContentResolver. It must be injected before a
     * content URI is uploaded, or the upload throws when it reads through a null context.
     */
    //context works with injection
    @Inject
    @SuppressLint("StaticFieldLeak")
    static Context sContext;
    /**
     * The same Gson builds request bodies and parses responses, so any adapter from the factory
     * applies in both directions. The factory instance keeps the field naming the same as other
     * Gson use in the app. Gson instances are safe to share between threads. The object-response
     * tasks build their own instance for parsing.
     */
    private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();
    /**
     * Created once in the constructor and shared by every Volley-based call in this class. The
     * MakeJSONHTTP* tasks do not use it; each of them opens its own HttpClient, so a request made
     * through a task never appears in this queue and cannot be cancelled through it.
     */
    private final RequestQueue mRequestQueue;
    /**
     * Every URI in this class is this value followed by a path that begins with "/". A trailing
     * slash here would therefore put "//" into every request.
     * Read each time a URI is built, so a change affects only requests made afterwards.
     */
    private String mServerAddress;
    /**
     * Only the account endpoints (facebookRegister, externalLoginFromApp, registration and
     * person connection) are built on mServerBase; every API call uses mServerAddress.
     */
    private String mServerBase;

    /**
     * Creates the queue first and then fixes both addresses. With no test URL the base comes from
     * the sw_server_base_url string resource and the API address is that base with "/api"
     * appended, so for a base B the account calls use B and every other call uses B/api.
     */
    @Inject
    public DataManager(final Context context) {
        // Volley.newRequestQueue starts the queue before returning, so requests added later run
        // without a separate start call. The null stack argument leaves the choice of HTTP stack
        // to Volley.
        mRequestQueue = Volley.newRequestQueue(context, null);

        if (TEST_SERVER_URL.length() > 0) {
            setServerAddress();
        } else {
            mServerBase = context.getString(R.string.sw_server_base_url);
            mServerAddress = mServerBase + "/api";
        }
    }

    public void setServerAddress() {
        if (TEST_SERVER_URL.startsWith("http")) {
             mServerBase = TEST_SERVER_URL;
        } else {
             mServerBase = "http://" + TEST_SERVER_URL;
        }
        mServerAddress = mServerBase + "/api";
    }

    /**
     * formatUri prints the coordinates with %f under Locale.US, which gives six decimals and a dot
     * whatever the device locale, so a latitude of 59.3293 is sent as 59.329300 and a longitude of
     * 18.0686 as 18.068600. The answer arrives as a Boolean through the three-attempt default
     * retry policy.
     */
    public OngoingRequest checkIfMemberIsAtArena(long gameId, double latitude, double longitude, final ResponseListener<Boolean> responseListener) {
        String url =
                formatUri(mServerAddress + "/gameapi/checkifmemberisatarena/?gameid=%d&latitude=%f&longitude=%f", gameId, latitude, longitude);

        return performGetRequestForTypedObject(url, Boolean.class, responseListener);
    }

    /**
     * The anonymous TypeToken subclass keeps the List<String> element type, which a plain class
     * literal would lose at runtime; performGetRequestForTypedArray accepts any TypeToken. Both
     * ids are numeric, so formatUri has nothing to encode and only applies Locale.US formatting to
     * them.
     */
    public OngoingRequest checkIfOtherLeagueTeamsExists(long currentLeagueTeamId, long newTeamId, final ResponseListener<List<String>> responseListener) {
        String url =
                formatUri(mServerAddress + "/leagueteamapi/checkifotherleagueteamexists/?leagueteamid=%d&teamid=%d", currentLeagueTeamId, newTeamId);
        TypeToken<List<String>> responseType = new TypeToken<List<String>>() {
        };

        return performGetRequestForTypedArray(url, responseType, responseListener);
    }

    /**
     * Sends the version, URL-encoded by formatUri, together with a fixed appplatformid of 2.
     * Nothing is read from a successful body: onResponse receives null, and an HTTP error status
     * reaches the same listener as a Volley error. No retry policy is set, so Volley's default
     * applies, and the method returns null rather than an OngoingRequest, so callers get no handle
     * for cancelling this check.
     */
    public OngoingRequest checkAppVersionCompatibility(String version, final ResponseListener<Void> responseListener) {
        final String url =
                formatUri(mServerAddress + "/mainviewapi/checkappversioncompatibility/?appplatformid=2&appversion=%s",
                        version);

        // The anonymous Request supplies its own parsing, so the body does not have to be valid
        // JSON for a success to be reported. The listener given to the Request constructor serves
        // as Volley's error listener, and deliverResponse forwards the null value to the same
        // object.
        Request<Void> request = new Request<Void>(Request.Method.GET, url, responseListener) {
            @Override
            protected Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
                // The cache headers are still parsed into the Response, so Volley's cache for this
                // GET follows what the server sends even though the delivered value is null.
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
            }

            @Override
            protected void deliverResponse(Void aVoid) {
                responseListener.onResponse(aVoid);
            }
        };
        // Adding the request to the queue is what starts it, so the check is already under way
        // when the method returns.
        mRequestQueue.add(request);
        return null;
    }

    /**
     * MakeJSONHTTPPost reports only the status: the listener gets true for any status below 400,
     * and a successful body is not read. String.format is called with no arguments, so the URL is
     * used exactly as concatenated and nothing in it is encoded.
     */
    public OngoingRequest connectZenberelTeamToTeamsExtPlayer(ConnectZenberelTeamViewModel connectZenberelTeam, final ResponseListener<Boolean> responseListener) {
        final String url = String.format(mServerAddress + "/teamconnectapi/connectsportswikteamtoteamsextplayer/");
        String jsonBody = mGson.toJson(connectZenberelTeam);
        final MakeJSONHTTPPost makeJSONHTTPPost = new MakeJSONHTTPPost(responseListener);
        return new OngoingRequest(makeJSONHTTPPost, url, jsonBody);
    }

    /**
     * Posts the parameters as JSON and delivers the body parsed by the task's Gson into a
     * TeamConnectViewModel. The URL is concatenated directly, without formatUri. A body that
     * parses to null, such as an empty one, reaches onErrorResponse instead of onResponse.
     */
    public OngoingRequest getTeamConnectViewModel(TeamConnectInformationParameters teamConnectInformationParameters, final ResponseListener<TeamConnectViewModel> responseListener) {
        final String url = mServerAddress + "/teamconnectapi/getteamconnectviewmodel/";
        final String jsonBody = mGson.toJson(teamConnectInformationParameters);
        final MakeJSONHTTPPostForObjectResponse<TeamConnectViewModel> makeJSONHTTPPostForObjectResponse = new MakeJSONHTTPPostForObjectResponse<>(TeamConnectViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPPostForObjectResponse, url, jsonBody);
    }

    /**
     * Posts the parameters and delivers the new id read from the body as a Long. formatUri is
     * called without arguments, so it returns the path unchanged apart from Locale.US formatting,
     * which has nothing to act on here.
     */
    public OngoingRequest createInterview(CreateInterviewParameters createInterviewParameters, final ResponseListener<Long> responseListener) {
        final String url = formatUri(mServerAddress + "/interviewapi/createInterview/");
        final String jsonBody = mGson.toJson(createInterviewParameters);
        final MakeJSONHTTPPostForObjectResponse<Long> makeJSONHTTPPostForObjectResponse = new MakeJSONHTTPPostForObjectResponse<>(Long.class, responseListener);
        return new OngoingRequest(makeJSONHTTPPostForObjectResponse, url, jsonBody);
    }

    /**
     * The id travels in the query string because an HttpDelete carries no entity. The DELETE reply
     * body is parsed as a Long and handed to the listener; a status of 400 or more reaches
     * onErrorResponse with the status code and body bytes.
     */
    public OngoingRequest deleteInterview(long interviewId, final ResponseListener<Long> responseListener) {
        final String url = formatUri(mServerAddress + "/interviewapi/delete/?interviewid=%d", interviewId);
        final MakeJSONHTTPDeleteForObjectResponse<Long> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(Long.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    /**
     * Acceptance is sent as a Volley GET rather than a POST, and the Long comes straight from the
     * body. Under the default retry policy a slow reply leads Volley to resend the request, so the
     * server can receive this GET up to three times.
     */
    public OngoingRequest acceptInterviewRequest(long interviewRequestId, final ResponseListener<Long> responseListener) {
        final String url = String.format(Locale.US, mServerAddress + "/interviewapi/acceptinterviewrequest/?interviewrequestid=%d", interviewRequestId);

        return performGetRequestForTypedObject(url, Long.class, responseListener);
    }

    /**
     * Another GET that changes state on the server, with the same resend behaviour as
     * acceptInterviewRequest; the listener receives the Boolean parsed from the body.
     */
    public OngoingRequest dismissInterviewRequest(long interviewRequestId, final ResponseListener<Boolean> responseListener) {
        final String url = String.format(Locale.US, mServerAddress + "/interviewapi/dismissinterviewrequest/?interviewrequestid=%d", interviewRequestId);

        return performGetRequestForTypedObject(url, Boolean.class, responseListener);
    }

    /**
     * String.format with Locale.US keeps the %d output in ASCII digits whatever the device locale,
     * which is the same effect formatUri would have for a numeric argument. The reply is parsed as
     * InitInterviewRequestVC.
     */
    public OngoingRequest initInterviewRequest(long interviewRequestId, final ResponseListener<InitInterviewRequestVC> responseListener) {
        final String url = String.format(Locale.US, mServerAddress + "/interviewapi/initinterviewrequest/?interviewrequestid=%d", interviewRequestId);

        return performGetRequestForTypedObject(url, InitInterviewRequestVC.class, responseListener);
    }

    /**
     * A retried Volley GET whose body is parsed as InterviewInfo; the interview id is the only
     * query value.
     */
    public OngoingRequest getInterviewInfo(long interviewId, final ResponseListener<InterviewInfo> responseListener) {
        final String url = String.format(Locale.US, mServerAddress + "/interviewapi/getinterviewinfo/?interviewid=%d", interviewId);

        return performGetRequestForTypedObject(url, InterviewInfo.class, responseListener);
    }

    /**
     * Loads the interview screen model as InitInterviewVC through a retried Volley GET keyed by
     * interviewid.
     */
    public OngoingRequest initinterViewVC(long interviewId, final ResponseListener<InitInterviewVC> responseListener) {
        final String url = String.format(Locale.US, mServerAddress + "/interviewapi/initinterviewvc/?interviewid=%d", interviewId);

        return performGetRequestForTypedObject(url, InitInterviewVC.class, responseListener);
    }

    /**
     * Posts the answer and parses the reply straight into InterviewQuestionBlurbType. No type-id
     * mapping is done, unlike the magazine and timeline blurb lists, so Gson fills only the fields
     * declared on that class and its superclasses.
     */
    public OngoingRequest setInterviewQuestionAnswer(InterviewAnswer interviewAnswer, final ResponseListener<InterviewQuestionBlurbType> responseListener) {
        final String url = String.format(mServerAddress + "/interviewapi/setinterviewquestionanswer/");

        final String jsonBody = mGson.toJson(interviewAnswer);
        final MakeJSONHTTPPostForObjectResponse<InterviewQuestionBlurbType> makeJSONHTTPPostForObjectResponse = new MakeJSONHTTPPostForObjectResponse<>(InterviewQuestionBlurbType.class, responseListener);
        return new OngoingRequest(makeJSONHTTPPostForObjectResponse, url, jsonBody);
    }

    /**
     * Sends the answer with an HTTP PUT and a JSON body; the listener receives true for any status
     * below 400, and the server's body is read only on failure, to build the error.
     */
    public OngoingRequest updateInterviewQuestionAnswer(InterviewAnswer interviewAnswer, final ResponseListener<Boolean> responseListener) {
        final String url = String.format(mServerAddress + "/interviewapi/updateinterviewquestionanswer/");

        final String jsonBody = mGson.toJson(interviewAnswer);
        final MakeJSONHTTPPut makeJSONHTTPPut = new MakeJSONHTTPPut(responseListener);
        return new OngoingRequest(makeJSONHTTPPut, url, jsonBody);
    }

    /**
     * Only the URL is handed to OngoingRequest, so doInBackground sees no second parameter and
     * sets no entity on the HttpPut; the id travels in the query alone.
     */
    public OngoingRequest publishInterview(long interviewId, final ResponseListener<Boolean> responseListener) {
        final String url = String.format(Locale.US, mServerAddress + "/interviewapi/publishinterview/?interviewid=%d", interviewId);
        final MakeJSONHTTPPut makeJSONHTTPPut = new MakeJSONHTTPPut(responseListener);
        return new OngoingRequest(makeJSONHTTPPut, url);
    }

    /**
     * Removes one floorball event and delivers the report view model parsed from the DELETE
     * response body, so the listener receives report data rather than a plain success flag.
     */
    public OngoingRequest deleteFloorballEREvent(long floorballEREventId, final ResponseListener<FloorballEventReportViewModel> responseListener) {
        final String url = formatUri(mServerAddress + "/floorballeventreportapi/deletefloorballerevent/?floorballereventid=%d", floorballEREventId);
        final MakeJSONHTTPDeleteForObjectResponse<FloorballEventReportViewModel> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(FloorballEventReportViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    /**
     * Deletes a banner by id and delivers the PictureInfo parsed from the reply body; an empty
     * body parses to null and goes to onErrorResponse.
     */
    public OngoingRequest deleteBanner(long bannerId, final ResponseListener<PictureInfo> responseListener) {
        final String url = formatUri(mServerAddress + "/teamapi/deletebanner/?id=%d", bannerId);
        final MakeJSONHTTPDeleteForObjectResponse<PictureInfo> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(PictureInfo.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    public OngoingRequest deleteFloorballEventReport(long floorballEventReportId, final ResponseListener<Boolean> responseListener) {
        // The value is sent as floorballeventreportid, so it is the id of the whole report, and
        // the whole report is deleted.
        final String url = formatUri(mServerAddress + "/floorballeventreportapi/deletefloorballeventreport/?floorballeventreportid=%d", floorballEventReportId);
        // MakeJSONHTTPDelete delivers true for any status below 400 and otherwise an error holding
        // the status code and the body bytes.
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * memberid is sent as 0 on every call, next to the event id; both are plain numbers, so
     * formatUri has nothing to encode. The reply is parsed as a FootballEventReportViewModel.
     */
    public OngoingRequest deleteFootballEREvent(long footballEREventId, final ResponseListener<FootballEventReportViewModel> responseListener) {
        final String url = formatUri(mServerAddress + "/footballeventreportapi/deletefootballerevent/?footballereventid=%d&memberid=%d", footballEREventId, 0);
        final MakeJSONHTTPDeleteForObjectResponse<FootballEventReportViewModel> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(FootballEventReportViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    /**
     * Deletes the whole football report, addressed by footballeventreportid; only the HTTP status
     * decides whether the listener gets true or an error.
     */
    public OngoingRequest deleteFootballEventReport(long footballEventReportId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/footballeventreportapi/deletefootballeventreport/?footballeventreportid=%d", footballEventReportId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Futsal counterpart of deleteFootballEREvent: it also sends memberid as 0 and parses the
     * reply into the futsal report view model.
     */
    public OngoingRequest deleteFutsalEREvent(long futsalEREventId, final ResponseListener<FutsalEventReportViewModel> responseListener) {
        final String url = formatUri(mServerAddress + "/futsaleventreportapi/deletefutsalerevent/?futsalereventid=%d&memberid=%d", futsalEREventId, 0);
        final MakeJSONHTTPDeleteForObjectResponse<FutsalEventReportViewModel> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(FutsalEventReportViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    /**
     * Deletes the whole futsal report; the listener gets true below status 400 and the stored
     * error otherwise.
     */
    public OngoingRequest deleteFutsalEventReport(long futsalEventReportId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/futsaleventreportapi/deletefutsaleventreport/?futsaleventreportid=%d", futsalEventReportId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes one volleyball event and parses the reply as a VolleyballEventReportViewModel;
     * unlike the football and futsal deletes, no memberid is sent on this path.
     */
    public OngoingRequest deleteVolleyballEREvent(long volleyballEREventId, final ResponseListener<VolleyballEventReportViewModel> responseListener) {
        final String url = formatUri(mServerAddress + "/volleyballeventreportapi/deletevolleyballerevent/?volleyballereventid=%d", volleyballEREventId);
        final MakeJSONHTTPDeleteForObjectResponse<VolleyballEventReportViewModel> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(VolleyballEventReportViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    /**
     * Reads, through a retried GET, the delete model for the given game and report; the report id
     * is sent under the shorter key eventreportid.
     */
    public OngoingRequest getLastVolleyBallEREventForDelete(long gameId, long volleyballEventReportId, final ResponseListener<VolleyballlEREventDeleteModel> responseListener) {
        final String url =
                formatUri(mServerAddress + "/volleyballeventreportapi/getlastvolleyballereventfordelete/?gameid=%d&eventreportid=%d", gameId, volleyballEventReportId);
        return performGetRequestForTypedObject(url, VolleyballlEREventDeleteModel.class, responseListener);
    }

    /**
     * Deletes the whole volleyball report; the status alone decides the Boolean.
     */
    public OngoingRequest deleteVolleyballEventReport(long volleyballEventReportId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/volleyballeventreportapi/deletevolleyballeventreport/?volleyballeventreportid=%d", volleyballEventReportId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes one handball event; the reply is parsed as a HandballEventReportViewModel.
     */
    public OngoingRequest deleteHandballEREvent(long handballEREventId, final ResponseListener<HandballEventReportViewModel> responseListener) {
        final String url = formatUri(mServerAddress + "/handballeventreportapi/deletehandballerevent/?handballereventid=%d", handballEREventId);
        final MakeJSONHTTPDeleteForObjectResponse<HandballEventReportViewModel> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(HandballEventReportViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    /**
     * Deletes the whole handball report, reported by status only.
     */
    public OngoingRequest deleteHandballEventReport(long handballEventReportId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/handballeventreportapi/deletehandballeventreport/?handballeventreportid=%d", handballEventReportId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes one ice hockey event; the reply is parsed as an IceHockeyEventReportViewModel.
     */
    public OngoingRequest deleteIceHockeyEREvent(long iceHockeyEREventId, final ResponseListener<IceHockeyEventReportViewModel> responseListener) {
        final String url = formatUri(mServerAddress + "/icehockeyeventreportapi/deleteicehockeyerevent/?icehockeyereventid=%d", iceHockeyEREventId);
        final MakeJSONHTTPDeleteForObjectResponse<IceHockeyEventReportViewModel> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(IceHockeyEventReportViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    /**
     * Deletes the whole ice hockey report, reported by status only.
     */
    public OngoingRequest deleteIceHockeyEventReport(long iceHockeyEventReportId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/icehockeyeventreportapi/deleteicehockeyeventreport/?icehockeyeventreportid=%d", iceHockeyEventReportId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes a game with the query key "id"; the listener learns only whether the status was
     * below 400, and on failure gets the status and body in the error.
     */
    public OngoingRequest deleteGame(long gameId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/gameapi/delete/?id=%d", gameId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes the member's test game through the team action endpoint rather than the game
     * endpoint, keyed by gameid.
     */
    public OngoingRequest deleteMemberTestGame(long gameId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/teamactionapi/deletemembertestgame/?gameid=%d", gameId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * String.format with Locale.US gives the same result formatUri would, since the only argument
     * is a number and needs no encoding.
     */
    public OngoingRequest deleteGameDiscussionPost(long gameDisscusionPostId, final ResponseListener<Boolean> responseListener) {
        final String url = String.format(Locale.US, mServerAddress + "/gamediscussionpostapi/delete/?id=%d", gameDisscusionPostId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes a discussion post by id; the listener gets a status-only result.
     */
    public OngoingRequest deleteDiscussionPost(long discussionPostId, final ResponseListener<Boolean> responseListener) {
        final String url = String.format(Locale.US, mServerAddress + "/discussionpostapi/delete/?id=%d", discussionPostId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes a game report by id; the listener gets a status-only result.
     */
    public OngoingRequest deleteGameReport(long gameReportId, final ResponseListener<Boolean> responseListener) {
        final String url = String.format(Locale.US, mServerAddress + "/gamereportapi/delete/?id=%d", gameReportId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes a member invite by id, with a status-only result.
     */
    public OngoingRequest deleteMemberInvite(long memberInviteId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/memberinviteapi/delete/?id=%d", memberInviteId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes a member team role through the team connect endpoint, keyed by memberteamroleid.
     */
    public OngoingRequest deleteMemberTeamRole(long memberTeamRoleId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/teamconnectapi/deletememberteamrole/?memberteamroleid=%d", memberTeamRoleId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes a picture by id; a 4xx or 5xx status reaches onErrorResponse with the status and
     * body bytes.
     */
    public OngoingRequest deletePicture(long pictureId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/pictureapi/delete/?id=%d", pictureId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes a comment by id, with a status-only result.
     */
    public OngoingRequest deleteSocialEntityComment(long socialEntityCommentId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/socialentitycommentapi/delete/?id=%d", socialEntityCommentId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * The query key here is playerid rather than the plain id most delete paths use.
     */
    public OngoingRequest deletePlayer(long playerId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/playerapi/delete/?playerid=%d", playerId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * The query key here is playerguardianid.
     */
    public OngoingRequest deletePlayerGuardian(long playerguardianId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/playerguardianapi/delete/?playerguardianid=%d", playerguardianId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * The query key here is cupclassteamplayerid.
     */
    public OngoingRequest deleteCupClassTeamPlayer(long cupclassteamplayerId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/cupclassteamplayerapi/delete/?cupclassteamplayerid=%d", cupclassteamplayerId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * The query key here is cupclassteamteamstaffid.
     */
    public OngoingRequest deleteCupClassTeamTeamStaff(long cupclassteamteamstaffId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/cupclassteamteamstaffapi/delete/?cupclassteamteamstaffid=%d", cupclassteamteamstaffId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes a referee by id, with a status-only result.
     */
    public OngoingRequest deleteReferee(long refereeId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/refereeapi/delete/?id=%d", refereeId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes a season ticket administrator by id.
     */
    public OngoingRequest deleteSeasonTicketAdministrator(long seasonTicketAdministratorId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/seasonticketadministratorapi/delete/?id=%d", seasonTicketAdministratorId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes one league team row by its own id; the overload below reaches the same endpoint by
     * team and league instead.
     */
    public OngoingRequest deleteLeagueTeam(long leagueTeamId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueteamapi/delete/?id=%d", leagueTeamId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * The query lists teamid before leagueid while the parameters take leagueId first, so
     * formatUri receives teamId then leagueId to match the placeholders; for leagueId 7 and teamId
     * 3 the query reads teamid=3&leagueid=7.
     */
    public OngoingRequest deleteLeagueTeam(long leagueId, long teamId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueteamapi/delete/?teamid=%d&leagueid=%d", teamId, leagueId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes a team administrator by id.
     */
    public OngoingRequest deleteTeamAdministrator(long teamAdministratorId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/teamadministratorapi/delete/?id=%d", teamAdministratorId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes a follower through the team admin endpoint's deletefollower path, keyed by id.
     */
    public OngoingRequest deleteTeamFollower(long teamFollowerId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/teamadminapi/deletefollower/?id=%d", teamFollowerId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * The query key here is teamstaffid.
     */
    public OngoingRequest deleteTeamStaff(long teamStaffId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/teamstaffapi/delete/?teamstaffid=%d", teamStaffId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes a video by id, with a status-only result.
     */
    public OngoingRequest deleteVideo(long videoId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/videoapi/delete/?id=%d", videoId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Removes the member's setting by push notification type id rather than by the setting row's
     * own id.
     */
    public OngoingRequest deleteMemberPushNotificationType(long pushNotificationTypeId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/memberpushnotificationtypeapi/deletebypushnotificationtypeid/?id=%d", pushNotificationTypeId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Removes the member's per-team setting for one push notification type, so both the type id
     * and the team id are sent.
     */
    public OngoingRequest deleteMemberTeamPushNotificationType(long pushNotificationTypeId, long teamId, ResponseListener<Boolean> responseListener) {
        String uri = formatUri(mServerAddress + "/memberteampushnotificationtypeapi/deletebypushnotificationtypeid/?id=%d&teamid=%d", pushNotificationTypeId, teamId);

        MakeJSONHTTPDelete delete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(delete, uri);
    }

    /**
     * formatUri is called without arguments, so it runs String.format over a path with no
     * conversions and returns it unchanged. The TypeToken keeps the SportForSelectList element
     * type for Gson.
     */
    public OngoingRequest getAllSports(
            ResponseListener<List<SportForSelectList>> responseListener) {

        String formattedUri = formatUri(mServerAddress + "/sportapi/get");

        TypeToken<List<SportForSelectList>> t = new TypeToken<List<SportForSelectList>>() {
        };

        return performGetRequestForTypedArray(formattedUri, t, responseListener);
    }

    /**
     * The genders are read with the retried GET and parsed through the TypeToken into
     * GenderForSelectList items.
     */
    public OngoingRequest getAllGenders(
            ResponseListener<List<GenderForSelectList>> responseListener) {

        String formattedUri = formatUri(mServerAddress + "/genderapi/getgendersforselectlist");

        TypeToken<List<GenderForSelectList>> t = new TypeToken<List<GenderForSelectList>>() {
        };

        return performGetRequestForTypedArray(formattedUri, t, responseListener);
    }

    /**
     * All countries for select lists, parsed as a typed list with the default three-attempt
     * policy.
     */
    public OngoingRequest getAllCountriesForSelectList(
            ResponseListener<List<CountryForSelectList>> responseListener) {

        String formattedUri = formatUri(mServerAddress + "/countryapi/getallcountriesforselectlist");

        TypeToken<List<CountryForSelectList>> t = new TypeToken<List<CountryForSelectList>>() {
        };

        return performGetRequestForTypedArray(formattedUri, t, responseListener);
    }

    /**
     * Same request shape as the previous call, sent to the endpoint for countries with clubs.
     */
    public OngoingRequest getAllCountriesWithClubsForSelectList(
            ResponseListener<List<CountryForSelectList>> responseListener) {

        String formattedUri = formatUri(mServerAddress + "/countryapi/getallcountrieswithclubsforselectlist");

        TypeToken<List<CountryForSelectList>> t = new TypeToken<List<CountryForSelectList>>() {
        };

        return performGetRequestForTypedArray(formattedUri, t, responseListener);
    }

    /**
     * Reads one country in its select-list form by id.
     */
    public OngoingRequest getCountryForSelectList(long id, ResponseListener<CountryForSelectList> responseListener) {

        String formattedUri = formatUri(mServerAddress + "/countryapi/getcountryforselectlist/?id=%d", id);

        return performGetRequestForTypedObject(formattedUri, CountryForSelectList.class, responseListener);
    }

    /**
     * The path has no slash before the query, unlike most others here; the sport id fills the
     * first placeholder and the country id the second.
     */
    public OngoingRequest getAllFederations(long sportId, long countryId,
                                            ResponseListener<List<FederationForSelectList>> responseListener) {
        String formattedUri = formatUri(mServerAddress + "/federationapi/getallfederationsforsportandcountry?sportid=%d&countryid=%d", sportId, countryId);

        TypeToken<List<FederationForSelectList>> t = new TypeToken<List<FederationForSelectList>>() {
        };

        return performGetRequestForTypedArray(formattedUri, t, responseListener);

    }

    /**
     * Reads the editable Arena model by id.
     */
    public OngoingRequest getArenaForEditView(long arenaId, ResponseListener<Arena> responseListener) {
        String formattedUri = formatUri(mServerAddress + "/arenaapi/getarenaforeditview/?id=%d", arenaId);

        return performGetRequestForTypedObject(formattedUri, Arena.class, responseListener);
    }

    /**
     * Reads the select-list form of an arena by id.
     */
    public OngoingRequest getArenaForSelectList(long arenaId, ResponseListener<ArenaForSelectList> responseListener) {
        String formattedUri = formatUri(mServerAddress + "/arenaapi/getarenaforselectlist/?id=%d", arenaId);

        return performGetRequestForTypedObject(formattedUri, ArenaForSelectList.class, responseListener);
    }

    /**
     * Dismissal is done with a retried GET whose body is parsed as a Boolean, so the request can
     * reach the server more than once if a reply is slow.
     */
    public OngoingRequest dismissMemberAction(long memberActionId, ResponseListener<Boolean> responseListener) {

        return performGetRequestForTypedObject(formatUri(mServerAddress + "/memberactionapi/dismissmemberaction/?memberactionid=%d", memberActionId), Boolean.class, responseListener);
    }

    /**
     * Posts uid, the provider access token and the two acquisition fields to the account area on
     * mServerBase. handleResponse is replaced so the untyped JSON reply is turned into a
     * RegisterResult by hand. Any exception while reading it, such as a missing key or a failed
     * cast, is caught by doInBackground and reaches the listener as a VolleyError.
     */
    public OngoingRequest facebookRegister(String uid, String facebookAccessToken, String acquisitionType, String acquisitionChannel, ResponseListener<RegisterResult> responseListener) {
        String uri = formatUri(mServerBase + "/account/facebookregister");

        // The keys are sent exactly as written, mixing lower-case uid and accessToken with
        // capitalised acquisition keys.
        Map<String, Object> payload = new HashMap<String, Object>();

        payload.put("uid", uid);
        payload.put("accessToken", facebookAccessToken);
        payload.put("AcquisitionType", acquisitionType);
        payload.put("AcquisitionChannel", acquisitionChannel);

        // The class given to the constructor is not used for parsing, because handleResponse is
        // overridden below.
        MakeJSONHTTPPostForObjectResponse<RegisterResult> mJsonHandler = new MakeJSONHTTPPostForObjectResponse<RegisterResult>(RegisterResult.class, responseListener) {
            @Override
            public RegisterResult handleResponse(HttpResponse response) {

                int statusCode = response.getStatusLine().getStatusCode();
                RegisterResult resultToReturn = null;

                // For a status of 400 or more the raw body text becomes the error message; if
                // reading the body fails, the exception itself is wrapped instead.
                if (statusCode >= 400) {
                    try {
                        mVolleyError = new VolleyError(EntityUtils.toString(response.getEntity()));
                    } catch (Exception e) {
                        mVolleyError = new VolleyError(e);
                    }
                    return null;
                } else {
                    String responseText = "";
                    try {
                        responseText = EntityUtils.toString(response.getEntity());
                    } catch (IOException e) {
                        mVolleyError = new VolleyError(e);
                        return null;
                    }
                    // Parsing into a raw HashMap leaves nested objects as maps, arrays as lists
                    // and numbers as Doubles, which is why memberFromMap casts through Double. An
                    // empty body parses to null, and the containsKey call then throws, which
                    // doInBackground turns into a VolleyError.
                    HashMap<String, Object> resultsType = new HashMap<>();
                    Map<String, Object> results = mGson.fromJson(responseText, resultsType.getClass());
                    // Only the presence of "success" is tested, not its value, so any reply
                    // carrying that key takes this branch.
                    if (results.containsKey("success")) {
                        Map<String, Object> returnMember = (Map<String, Object>) results.get("returnMember");
                        resultToReturn = new RegisterResult();

                        // Each flag is copied only when its key is present; an absent key leaves
                        // the RegisterResult field at its default.
                        if (results.containsKey("connectToPerson"))
                            resultToReturn.connectToPerson = (Boolean) results.get("connectToPerson");
                        if (results.containsKey("newMember"))
                            resultToReturn.newMember = (Boolean) results.get("newMember");
                        if (results.containsKey("receivedCode"))
                            resultToReturn.receivedCode = (Boolean) results.get("receivedCode");

                        // The member is read from "returnMember" with memberFromMap, while
                        // externalLoginFromApp reads "memberCurrent" with memberForAppInitFromMap.
                        resultToReturn.member = memberFromMap(returnMember);
                    } else {
                        // The error list is joined by Arrays.toString, so ["Bad token","Expired"]
                        // becomes the message "[Bad token, Expired]". A reply with neither
                        // "success" nor "errors" throws here, and doInBackground reports that as a
                        // VolleyError.
                        List<String> errors = (List<String>) results.get("errors");
                        mVolleyError = new VolleyError(Arrays.toString(errors.toArray()));
                        resultToReturn = null;
                    }
                }
                return resultToReturn;
            }
        };

        // The payload map is serialised with the class's shared Gson, so the factory's settings
        // apply to the request body.
        String postBody = mGson.toJson(payload);
        OngoingRequest or = new OngoingRequest(mJsonHandler, uri, postBody);
        return or;

    }

    /**
     * Same flow as facebookRegister with capitalised Provider, ProviderUserID and AccessToken
     * keys, but the member is read from "memberCurrent" into a MemberForAppInit. A missing or
     * mistyped field throws inside handleResponse, and doInBackground reports it as a VolleyError.
     */
    public OngoingRequest externalLoginFromApp(String providerName, String providerUserId, String accessToken, ResponseListener<MemberForAppInit> responseListener) {
        String uri = formatUri(mServerBase + "/account/externalloginfromapp/");

        Map<String, Object> payload = new HashMap<String, Object>();

        payload.put("Provider", providerName);
        payload.put("ProviderUserID", providerUserId);
        payload.put("AccessToken", accessToken);

        MakeJSONHTTPPostForObjectResponse<MemberForAppInit> mJsonHandler = new MakeJSONHTTPPostForObjectResponse<MemberForAppInit>(MemberForAppInit.class, responseListener) {
            @Override
            public MemberForAppInit handleResponse(HttpResponse response) {

                int statusCode = response.getStatusLine().getStatusCode();

                MemberForAppInit resultToReturn = null;

                // An error status passes the body text on as the error message, as in
                // facebookRegister.
                if (statusCode >= 400) {
                    try {
                        mVolleyError = new VolleyError(EntityUtils.toString(response.getEntity()));
                    } catch (Exception e) {
                        mVolleyError = new VolleyError(e);
                    }
                    return null;
                } else {
                    String responseText = "";
                    try {
                        responseText = EntityUtils.toString(response.getEntity());
                    } catch (IOException e) {
                        mVolleyError = new VolleyError(e);
                        return null;
                    }
                    HashMap<String, Object> resultsType = new HashMap<>();
                    Map<String, Object> results = mGson.fromJson(responseText, resultsType.getClass());
                    // As before, only the key's presence is checked; the member map then goes
                    // through memberForAppInitFromMap, which requires the numeric fields, the
                    // flags and SignUpTime.
                    if (results.containsKey("success")) {
                        Map<String, Object> member = (Map<String, Object>) results.get("memberCurrent");
                        resultToReturn = memberForAppInitFromMap(member);
                    } else {
                        // The error texts are joined with Arrays.toString into one bracketed
                        // message for the listener.
                        List<String> errors = (List<String>) results.get("errors");
                        mVolleyError = new VolleyError(Arrays.toString(errors.toArray()));
                        resultToReturn = null;
                    }
                }
                return resultToReturn;
            }
        };

        String postBody = mGson.toJson(payload);
        OngoingRequest or = new OngoingRequest(mJsonHandler, uri, postBody);
        return or;
    }

    /**
     * Both ids are numbers, so the result is what formatUri would produce; the reply is parsed as
     * MagazineGameviewDetailsAttendees.
     */
    public OngoingRequest getAttendeesForMagazineGameviewDetails(long gameId, long memberId, ResponseListener<MagazineGameviewDetailsAttendees> responseListener) {
        // This URI is built with String.format directly instead of formatUri.
        String formattedUri = String.format(Locale.US, mServerAddress + "/magazineapi/getattendeesformagazinegameviewdetails?gameid=%d&memberid=%d", gameId, memberId);

        return performGetRequestForTypedObject(formattedUri, MagazineGameviewDetailsAttendees.class, responseListener);
    }
    /**
     * Turns each element of a magazine blurb array into its concrete class by reading
     * MagazineBlurbTypeID, keeping the input order with one entry per element. For elements with
     * ids 10, 0 and 999 it returns a MagazineBlurbType10, a locally built MagazineBlurbType902 and
     * a MagazineBlurbTypeNull. An element that is not an object, or that lacks the id, throws
     * JSONException and no list is returned.
     */
    private List<MagazineBlurbType> getCorrectBlurbList(JSONArray jsonArray) throws JSONException {

        List<MagazineBlurbType> magazineBlurbList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Class<?> classToMapTo;

            // The id is read as a long and cast to int for the switch, so only the low 32 bits
            // count: 4294967306 is treated as 10.
            long magazineBlurbTypeId = jsonObject.getLong("MagazineBlurbTypeID");
            switch ((int) magazineBlurbTypeId) {
                case 0:
                    classToMapTo = MagazineBlurbType0.class;
                    break;
                case 1:
                    classToMapTo = MagazineBlurbType1.class;
                    break;
                case 9:
                    classToMapTo = MagazineBlurbType9.class;
                    break;
                case 10:
                    classToMapTo = MagazineBlurbType10.class;
                    break;
                case 11:
                    classToMapTo = MagazineBlurbType11.class;
                    break;
                case 12:
                    classToMapTo = MagazineBlurbType12.class;
                    break;
                case 13:
                    classToMapTo = MagazineBlurbType13.class;
                    break;
                case 14:
                    classToMapTo = MagazineBlurbType14.class;
                    break;
                case 15:
                    classToMapTo = MagazineBlurbType15.class;
                    break;
                case 16:
                    classToMapTo = MagazineBlurbType16.class;
                    break;
                case 17:
                    classToMapTo = MagazineBlurbType17.class;
                    break;
                case 18:
                    classToMapTo = MagazineBlurbType18.class;
                    break;
                case 19:
                    classToMapTo = MagazineBlurbType19.class;
                    break;
                case 21:
                    classToMapTo = MagazineBlurbType21.class;
                    break;
                case 30:
                    classToMapTo = MagazineBlurbType30.class;
                    break;
                case 40:
                    classToMapTo = MagazineBlurbType40.class;
                    break;
                case 41:
                    classToMapTo = MagazineBlurbType41.class;
                    break;
                case 50:
                    classToMapTo = MagazineBlurbType50.class;
                    break;
                case 60:
                    classToMapTo = MagazineBlurbType60.class;
                    break;
                case 70:
                    classToMapTo = MagazineBlurbType70.class;
                    break;
                case 101:
                    classToMapTo = MagazineBlurbType101.class;
                    break;
                case 110:
                    classToMapTo = MagazineBlurbType110.class;
                    break;
                case 120:
                    classToMapTo = MagazineBlurbType120.class;
                    break;
                case 201:
                    classToMapTo = MagazineBlurbType201.class;
                    break;
                case 250:
                    classToMapTo = MagazineBlurbType250.class;
                    break;
                case 251:
                    classToMapTo = MagazineBlurbType251.class;
                    break;
                case 252:
                    classToMapTo = MagazineBlurbType252.class;
                    break;
                case 800:
                    classToMapTo = MagazineBlurbType800.class;
                    break;
                case 901:
                    classToMapTo = MagazineBlurbType901.class;
                    break;
                case 902:
                    classToMapTo = MagazineBlurbType902.class;
                    break;
                // Any id not listed maps to MagazineBlurbTypeNull, so an unknown type does not
                // fail parsing but arrives as that class.
                default:
                    classToMapTo = MagazineBlurbTypeNull.class;
                    break;
            }

            // Type 0 is replaced by a locally built welcome blurb (type 902).
            if (classToMapTo == MagazineBlurbType0.class) {
                // The server's fields for type 0 are not used; only the id 902 and the three fixed
                // texts are set, and every other field keeps its default.
                MagazineBlurbType902 newBlurbType = new MagazineBlurbType902();
                newBlurbType.MagazineBlurbTypeID = 902L;
                newBlurbType.WelcomeToZenberelText = "Välkommen till Zenberel";
                newBlurbType.YouDoNotFollowAnyTeamsInstruction = "Du följer inga lag än så länge. Sök efter lag att följa, eller hitta lag via matcherna under upptäck och populär. ";
                newBlurbType.AddTeamsToFollowButtonText = "Lägg till lag att följa";
                magazineBlurbList.add(newBlurbType);
            } else {
                // Gson fills only fields declared on the chosen class and its superclasses; extra
                // JSON fields are ignored and missing ones keep their defaults.
                MagazineBlurbType tempMagazineBlurbType = (MagazineBlurbType) mGson.fromJson(jsonObject.toString(), (Type) classToMapTo);
                magazineBlurbList.add(tempMagazineBlurbType);
            }
        }
        return magazineBlurbList;

    }

    /**
     * Timeline counterpart of getCorrectBlurbList: each element is parsed into the class chosen by
     * getTimeLineType, in input order, and no id is replaced by a local object.
     */
    private List<TimelineItemBlurbType> getCorrectTimelineBlurbList(JSONArray jsonArray) throws JSONException {

        List<TimelineItemBlurbType> timelineBlurbList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // The element's JSON is turned back into text so Gson can parse it into the chosen
            // class.
            Type classToMapTo = getTimeLineType(jsonObject);
            TimelineItemBlurbType tempTimelineBlurbType = mGson.fromJson(jsonObject.toString(), classToMapTo);
            timelineBlurbList.add(tempTimelineBlurbType);
        }
        return timelineBlurbList;
    }

    /**
     * Chooses the timeline blurb class from LiveTimelineItemTypeID: ids 1 to 20 map to the
     * matching numbered class, and any other value, including 0 or a negative id, maps to
     * TimelineItemBlurbTypeNull. A missing id throws JSONException.
     */
    private Type getTimeLineType(JSONObject jsonObject) throws JSONException {
        Class<?> classToMapTo;
        // Read as a long and cast to int, so only the low 32 bits decide the case.
        long timelineBlurTypeId = jsonObject.getLong("LiveTimelineItemTypeID");
        switch ((int) timelineBlurTypeId) {
            case 1:
                classToMapTo = TimelineItemBlurbType1.class;
                break;
            case 2:
                classToMapTo = TimelineItemBlurbType2.class;
                break;
            case 3:
                classToMapTo = TimelineItemBlurbType3.class;
                break;
            case 4:
                classToMapTo = TimelineItemBlurbType4.class;
                break;
            case 5:
                classToMapTo = TimelineItemBlurbType5.class;
                break;
            case 6:
                classToMapTo = TimelineItemBlurbType6.class;
                break;
            case 7:
                classToMapTo = TimelineItemBlurbType7.class;
                break;
            case 8:
                classToMapTo = TimelineItemBlurbType8.class;
                break;
            case 9:
                classToMapTo = TimelineItemBlurbType9.class;
                break;
            case 10:
                classToMapTo = TimelineItemBlurbType10.class;
                break;
            case 11:
                classToMapTo = TimelineItemBlurbType11.class;
                break;
            case 12:
                classToMapTo = TimelineItemBlurbType12.class;
                break;
            case 13:
                classToMapTo = TimelineItemBlurbType13.class;
                break;
            case 14:
                classToMapTo = TimelineItemBlurbType14.class;
                break;
            case 15:
                classToMapTo = TimelineItemBlurbType15.class;
                break;
            case 16:
                classToMapTo = TimelineItemBlurbType16.class;
                break;
            case 17:
                classToMapTo = TimelineItemBlurbType17.class;
                break;
            case 18:
                classToMapTo = TimelineItemBlurbType18.class;
                break;
            case 19:
                classToMapTo = TimelineItemBlurbType19.class;
                break;
            case 20:
                classToMapTo = TimelineItemBlurbType20.class;
                break;
            default:
                classToMapTo = TimelineItemBlurbTypeNull.class;
                break;
        }
        return classToMapTo;
    }

    /**
     * Single-object form used by getTimelineBlurb; it serialises the JSONObject back to text so
     * Gson can parse it into the chosen class.
     */
    private TimelineItemBlurbType getCorrectTimelineBlurb(JSONObject jsonObject) throws JSONException {
        return mGson.fromJson(jsonObject.toString(), getTimeLineType(jsonObject));

    }


    /**
     * Shared POST path for the paged feed methods. The payload is serialised with mGson, sent with
     * the custom request, and the reply array becomes typed blurbs through getCorrectBlurbList
     * before the listener sees it. A body that is not a JSON array becomes a ParseError and goes
     * to onErrorResponse, while a blurb without a type id throws from the response callback
     * instead. The request is queued at once with the three-attempt default policy.
     */
    private OngoingRequest getBlurbsForFeed(String endPoint, Object payloadBlurbRequest, final ResponseListener<List<MagazineBlurbType>> responseListener) {
        String uri = formatUri(mServerAddress + endPoint);

        // The caller's listener only ever receives the converted list; this wrapper does the
        // conversion on the Volley response callback.
        Response.Listener<JSONArray> jsonResponseListener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                try {
                    List<MagazineBlurbType> magazineBlurbList = getCorrectBlurbList(jsonArray);
                    responseListener.onResponse(magazineBlurbList);
                } catch (JSONException e) {
                    // A JSONException here is not sent to onErrorResponse; it is rethrown
                    // unchecked from the response callback.
                    throw new InvalidParameterException("Failed while parsing Magazine Blurb Types.");
                }

            }
        };

        // Date fields reach this point already formatted as strings, since each caller runs
        // TextFormattingHelper before putting them into the payload.
        String payloadString = mGson.toJson(payloadBlurbRequest);
        // responseListener is the error listener directly, while successes go through
        // jsonResponseListener, which converts the array first.
        SessionAndLocaleAwareJsonRequest<JSONArray> jsonRequest = new
                SessionAndLocaleAwareJsonRequest<JSONArray>(Request.Method.POST, uri, payloadString, jsonResponseListener, responseListener) {

                    @Override
                    protected Response<JSONArray> parseHandledNetworkResponse(NetworkResponse response) {
                        try {
                            // The body is decoded with the charset from the response headers,
                            // falling back to UTF-8 when none is given.
                            String jsonString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                            // JSONArray rejects a body that is a JSON object, such as an error
                            // object sent with a 2xx status, and that becomes a ParseError.
                            JSONArray replyJson = new JSONArray(jsonString);
                            return Response.success(replyJson,
                                    HttpHeaderParser.parseCacheHeaders(response));
                        } catch (UnsupportedEncodingException e) {
                            return Response.error(new ParseError(e));
                        } catch (JSONException je) {
                            return Response.error(new ParseError(je));
                        }
                    }
                };
        // Up to three attempts with timeouts of 10, 20 and 40 seconds, because the multiplier of
        // 1.0 adds the current timeout again after each retry.
        setDefaultRetryPolicy(jsonRequest);

        // mRequestQueue.add returns the same request it was given, so the OngoingRequest wraps the
        // queued instance.
        return new OngoingRequest(mRequestQueue.add(jsonRequest));
    }

    /**
     * Builds the discover feed payload by hand: LastGameTime is formatted by TextFormattingHelper,
     * and the current game ids and the last three blurb types go into the body as JSON arrays.
     */
    public OngoingRequest getBlurbsForDiscoverFeed(long currentMemberID, Date latestGameTime, List<Long> last3BlurbsTypeList,
                                                   List<Long> gameIDList, ResponseListener<List<MagazineBlurbType>> responseListener) {
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("MemberID", currentMemberID);
        // The Date is turned into the API's text form here, because the body map is serialised by
        // Gson and would otherwise use Gson's own date handling.
        postBody.put("LastGameTime", TextFormattingHelper.formatDateTimeStringForApiUpdates(latestGameTime));
        postBody.put("CurrentGamesInFeed", gameIDList);
        postBody.put("Last3MagazineBlurbTypes", last3BlurbsTypeList);

        String endPoint = "/magazineapi/getblurbsfordiscoverfeed/";

        return getBlurbsForFeed(endPoint, postBody, responseListener);
    }

    /**
     * Both ids are numeric; the item is parsed as TeamFeedItemForDetailsView through the retried
     * GET.
     */
    public OngoingRequest getTeamFeedItem(
            final long teamFeedItemId,
            final long teamFeedItemType,
            final ResponseListener<TeamFeedItemForDetailsView> responseListener) {

        final String url = formatUri(
                this.mServerAddress + "/teamfeedapi/getteamfeeditem/?teamfeeditemid=%d&teamfeeditemtype=%d",
                teamFeedItemId,
                teamFeedItemType);

        return performGetRequestForTypedObject(
                url,
                TeamFeedItemForDetailsView.class,
                responseListener);
    }

    /**
     * First page of comments for a social entity; the overload below adds the time of the last
     * comment from the previous request.
     */
    public OngoingRequest getSocialEntityCommentsVC(final long socialEntityId, final ResponseListener<List<SocialEntityCommentInfo>> responseListener) {

        final String url = String.format(Locale.US, this.mServerAddress +
                "/socialentitycommentapi/getsocialentitycommentsvc?socialentityid=%d", socialEntityId);

        return performGetRequestForTypedArray(
                url,
                new TypeToken<List<SocialEntityCommentInfo>>() {
                },
                responseListener);
    }

    /**
     * formatUri formats the Date through TextFormattingHelper and then URL-encodes the text, so
     * spaces, colons or plus signs in it are encoded before they fill %s.
     */
    public OngoingRequest getSocialEntityCommentsVC(final long socialEntityId, final Date lastCommentTimeFromPreviousRequest, final ResponseListener<List<SocialEntityCommentInfo>> responseListener) {
        final String url = formatUri(
                this.mServerAddress + "/socialentitycommentapi/getsocialentitycommentsvc?socialentityid=%d&lasttimestamp=%s",
                socialEntityId,
                lastCommentTimeFromPreviousRequest
        );

        return performGetRequestForTypedArray(
                url,
                new TypeToken<List<SocialEntityCommentInfo>>() {
                },
                responseListener);
    }

    /**
     * Likes of a social entity as a typed list, read through the retried GET.
     */
    public OngoingRequest getSocialEntityLikesVC(final long socialEntityId, final ResponseListener<List<SocialEntityLikeInfo>> responseListener) {
        final String url = String.format(Locale.US, this.mServerAddress +
                "/socialentitylikeapi/getsocialentitylikesvc?socialentityid=%d", socialEntityId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<SocialEntityLikeInfo>>() {
                },
                responseListener);
    }

    /**
     * The guid goes in through String.format without URL encoding, so it is inserted exactly as
     * given, unlike values passed through formatUri.
     */
    public OngoingRequest initActivateTeamVC(final String teamInviteGuid, final ResponseListener<InitActivateTeam> responseListener) {
        final String url = String.format(this.mServerAddress +
                "/activateteamapi/initactivateteamvc?leagueteaminviteguid=%s", teamInviteGuid);

        return performGetRequestForTypedObject(url,
                InitActivateTeam.class,
                responseListener);
    }

    /**
     * Reads the connect screen model for a team through a retried GET.
     */
    public OngoingRequest initActivateTeamConnectVC(final long teamId, final ResponseListener<InitActivateTeamConnect> responseListener) {
        final String url = String.format(Locale.US, this.mServerAddress +
                "/activateteamapi/initactivateteamconnectvc?teamid=%d", teamId);

        return performGetRequestForTypedObject(url,
                InitActivateTeamConnect.class,
                responseListener);
    }

    /**
     * The guid is inserted without URL encoding, as in initActivateTeamVC.
     */
    public OngoingRequest initCupClassTeamRegisterVC(final String guid, final ResponseListener<InitCupClassTeamInviteTeamRegisterVC> responseListener) {
        final String url = String.format(this.mServerAddress +
                "/cupclassteaminviteapi/initcupclassteamregistervc?guid=%s", guid);

        return performGetRequestForTypedObject(url,
                InitCupClassTeamInviteTeamRegisterVC.class,
                responseListener);
    }

    /**
     * Reads the share-to-team-page model by team id.
     */
    public OngoingRequest initShareToTeamPageVC(final long teamId, final ResponseListener<InitShareToTeamPage> responseListener) {
        final String url = String.format(Locale.US, this.mServerAddress +
                "/teamactionapi/initsharetoteampagevc?teamid=%d", teamId);

        return performGetRequestForTypedObject(url,
                InitShareToTeamPage.class,
                responseListener);
    }

    /**
     * Team admin feed as a GET: the same array parsing as getBlurbsForFeed, but without a request
     * body and with Locale.US formatting of the team id instead of formatUri.
     */
    public OngoingRequest initTeamAdminTeamFeed(final long teamId, final ResponseListener<List<MagazineBlurbType>> responseListener) {
        final String url = String.format(Locale.US, this.mServerAddress + "/teamfeedapi/initteamadminteamfeed?teamid=%d", teamId);
        final Response.Listener<JSONArray> gotServerResponse = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(final JSONArray jsonArray) {
                // A JSONException thrown while building the list is rethrown unchecked, so the
                // listener hears nothing about that failure.
                List<MagazineBlurbType> magazineBlurbTypeList = null;
                try {
                    magazineBlurbTypeList = getCorrectBlurbList(jsonArray);
                    responseListener.onResponse(magazineBlurbTypeList);
                } catch (final JSONException exception) {
                    throw new InvalidParameterException("Failed while parsing Magazine Blurb Types.");
                }
            }
        };
        // The body argument is null for this GET; the response parser decodes the bytes with the
        // header charset, or UTF-8 when none is named, before building the JSONArray.
        final SessionAndLocaleAwareJsonRequest<JSONArray> request = new SessionAndLocaleAwareJsonRequest<JSONArray>(
                Request.Method.GET,
                url,
                null,
                gotServerResponse,
                responseListener
        ) {

            @Override
            protected Response<JSONArray> parseHandledNetworkResponse(final NetworkResponse response) {
                try {
                    final String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (JSONException je) {
                    return Response.error(new ParseError(je));
                }
            }
        };
        // The same three-attempt policy as the other feed requests, set before the request is
        // queued.
        setDefaultRetryPolicy(request);
        return new OngoingRequest(mRequestQueue.add(request));

    }

    /**
     * League feed with the same GET and parsing steps as initTeamAdminTeamFeed; only the path and
     * the id key differ.
     */
    public OngoingRequest initLeagueFeed(final long leagueId, final ResponseListener<List<MagazineBlurbType>> responseListener) {
        final String url = String.format(Locale.US, this.mServerAddress + "/leagueapi/initleaguefeed?leagueid=%d", leagueId);
        final Response.Listener<JSONArray> gotServerResponse = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(final JSONArray jsonArray) {
                List<MagazineBlurbType> magazineBlurbTypeList = null;
                try {
                    magazineBlurbTypeList = getCorrectBlurbList(jsonArray);
                    responseListener.onResponse(magazineBlurbTypeList);
                } catch (final JSONException exception) {
                    throw new InvalidParameterException("Failed while parsing Magazine Blurb Types.");
                }
            }
        };
        final SessionAndLocaleAwareJsonRequest<JSONArray> request = new SessionAndLocaleAwareJsonRequest<JSONArray>(
                Request.Method.GET,
                url,
                null,
                gotServerResponse,
                responseListener
        ) {

            @Override
            protected Response<JSONArray> parseHandledNetworkResponse(final NetworkResponse response) {
                try {
                    final String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (JSONException je) {
                    return Response.error(new ParseError(je));
                }
            }
        };
        setDefaultRetryPolicy(request);
        return new OngoingRequest(mRequestQueue.add(request));

    }

    /**
     * Sends the prepared parameters object as the body unchanged, so its own field names and
     * Gson's settings decide the JSON keys.
     */
    public OngoingRequest getBlurbsForNewDiscoverFeed(GetBlurbsForDiscoverFeedParameters feedParameters, final ResponseListener<List<MagazineBlurbType>> responseListener) {

        return getBlurbsForFeed("/magazineapi/getblurbsfornewdiscoverfeed/", feedParameters, responseListener);
    }

    /**
     * Loads the discover feed's first screen: Gson fills InitDiscoverFeed from the whole object,
     * then MagazineBlurbs is replaced with typed blurbs, because Gson parses list entries only as
     * the field's declared element type.
     */
    public OngoingRequest initDiscoverFeed(final ResponseListener<InitDiscoverFeed> responseListener) {
        final String url = formatUri(this.mServerAddress + "/magazineapi/initdiscoverfeed/");
        final Response.Listener<JSONObject> gotResponse = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                final InitDiscoverFeed initDiscoverFeed = mGson.fromJson(
                        response.toString(),
                        InitDiscoverFeed.class);
                try {
                    // A response without MagazineBlurbs throws JSONException here, which is
                    // rethrown unchecked instead of being reported to the listener.
                    final JSONArray jsonArray = response.getJSONArray("MagazineBlurbs");
                    initDiscoverFeed.MagazineBlurbs = getCorrectBlurbList(jsonArray);
                } catch (final JSONException exception) {
                    throw new InvalidParameterException("Failed while parsing Magazine Blurb Types.");
                }

                responseListener.onResponse(initDiscoverFeed);
            }
        };
        // getParseAndPassRequest gives a single 10-second attempt, not the three-attempt default.
        return new OngoingRequest(mRequestQueue.add(getParseAndPassRequest(url, gotResponse, responseListener)));
    }

    /**
     * My-feed payload: the single lastTimeStamp is sent twice, as LastGameTime and LastTimeStamp,
     * together with the games already in the feed, the feed size and the last three blurb types.
     */
    public OngoingRequest getBlurbsForMyFeed(
            final long memberId,
            final Date lastTimeStamp,
            final List<Long> last3MagazineBlurbTypes,
            final List<Long> currentGamesInFeed,
            final int numberOfBlurbsInFeed,
            final ResponseListener<List<MagazineBlurbType>> responseListener) {

        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("MemberID", memberId);
        parameters.put("LastGameTime", TextFormattingHelper.formatDateTimeStringForApiUpdates(lastTimeStamp));
        parameters.put("LastTimeStamp", TextFormattingHelper.formatDateTimeStringForApiUpdates(lastTimeStamp));
        parameters.put("CurrentGamesInFeed", currentGamesInFeed);
        parameters.put("NumberOfBlurbsInFeed", numberOfBlurbsInFeed);
        parameters.put("Last3MagazineBlurbTypes", last3MagazineBlurbTypes);

        return getBlurbsForFeed("/magazineapi/getblurbsformyfeed/", parameters, responseListener);
    }

    /**
     * Team feed payload keyed by MemberID, TeamID and LastGameID, with the last three blurb types;
     * no list of current games is sent.
     */
    public OngoingRequest getBlurbsForTeamFeed(
            final long memberId,
            final Date lastTimeStamp,
            final long teamId,
            final long lastGameId,
            final List<Long> last3MagazineBlurbTypes,
            final ResponseListener<List<MagazineBlurbType>> responseListener) {

        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("MemberID", memberId);
        parameters.put("LastTimeStamp", TextFormattingHelper.formatDateTimeStringForApiUpdates(lastTimeStamp));
        parameters.put("LastGameID", lastGameId);
        parameters.put("TeamID", teamId);
        parameters.put("Last3MagazineBlurbTypes", last3MagazineBlurbTypes);

        return getBlurbsForFeed("/teamfeedapi/getblurbsforteamfeed/", parameters, responseListener);
    }

    /**
     * League feed payload with the same keys as the team feed, LeagueID taking the place of
     * TeamID.
     */
    public OngoingRequest getBlurbsForLeagueFeed(
            final long memberId,
            final Date lastTimeStamp,
            final long leagueId,
            final long lastGameId,
            final List<Long> last3MagazineBlurbTypes,
            final ResponseListener<List<MagazineBlurbType>> responseListener) {

        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("MemberID", memberId);
        parameters.put("LastTimeStamp", TextFormattingHelper.formatDateTimeStringForApiUpdates(lastTimeStamp));
        parameters.put("LastGameID", lastGameId);
        parameters.put("LeagueID", leagueId);
        parameters.put("Last3MagazineBlurbTypes", last3MagazineBlurbTypes);

        return getBlurbsForFeed("/leagueapi/getblurbsforleaguefeed/", parameters, responseListener);
    }

    /**
     * League team feed blurbs: NumberOfItems is sent as the requested count together with the
     * member, league and formatted timestamp.
     */
    public OngoingRequest getLeagueTeamFeedBlurbs(final long memberId,
                                                  final Date lastTimeStamp, final long leagueId,
                                                  final long numberOfItems,
                                                  final ResponseListener<List<MagazineBlurbType>> responseListener) {

        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("MemberID", memberId);
        parameters.put("LeagueID", leagueId);
        parameters.put("LastTimeStamp", TextFormattingHelper.formatDateTimeStringForApiUpdates(lastTimeStamp));
        parameters.put("NumberOfItems", numberOfItems);

        return getBlurbsForFeed("/leagueapi/getleagueteamfeedblurbs/", parameters, responseListener);
    }

    /**
     * Club counterpart of getLeagueTeamFeedBlurbs, posted to the club feed path with ClubID.
     */
    public OngoingRequest getClubTeamFeedBlurbs(final long memberId,
                                                final Date lastTimeStamp, final long clubId,
                                                final long numberOfItems,
                                                final ResponseListener<List<MagazineBlurbType>> responseListener) {

        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("MemberID", memberId);
        parameters.put("ClubID", clubId);
        parameters.put("LastTimeStamp", TextFormattingHelper.formatDateTimeStringForApiUpdates(lastTimeStamp));
        parameters.put("NumberOfItems", numberOfItems);

        return getBlurbsForFeed("/clubapi/getclubfeedblurbs/", parameters, responseListener);
    }

    /**
     * League organizer feed keyed by LeagueOrganizerID, with the same time, current-games and
     * last-types fields as the discover feed but without MemberID.
     */
    public OngoingRequest getBlurbsForLeagueOrganizerFeed(
            final long leagueOrganizerId,
            final Date lastTimeStamp,
            final List<Long> last3MagazineBlurbTypes,
            final List<Long> currentGamesInFeed,
            final ResponseListener<List<MagazineBlurbType>> responseListener) {

        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("LeagueOrganizerID", leagueOrganizerId);
        parameters.put("LastGameTime", TextFormattingHelper.formatDateTimeStringForApiUpdates(lastTimeStamp));
        parameters.put("CurrentGamesInFeed", currentGamesInFeed);
        parameters.put("Last3MagazineBlurbTypes", last3MagazineBlurbTypes);

        return getBlurbsForFeed("/leagueorganizerapi/getleagueorganizermagazineblurbs/", parameters, responseListener);
    }

    /**
     * Accommodation locations of a cup as a typed list; formatUri fills the id into the format
     * string held in the local.
     */
    public OngoingRequest getCupAccommodationLocations(
            final long cupId,
            final ResponseListener<List<CupAccommodationLocation>> responseListener) {

        final String format = "/cupapi/getcupaccommodationlocations/?id=%d";
        final String url = formatUri(
                this.mServerAddress + format,
                cupId);

        return performGetRequestForTypedArray(
                url,
                new TypeToken<List<CupAccommodationLocation>>() {
                },
                responseListener);
    }

    /**
     * Arenas of a cup, parsed as ArenaForSelectList items through the retried GET.
     */
    public OngoingRequest getCupArenas(
            final long cupId,
            final ResponseListener<List<ArenaForSelectList>> responseListener) {
        final String format = "/cupapi/getcuparenas/?cupid=%d";
        final String url = formatUri(
                this.mServerAddress + format,
                cupId);

        return performGetRequestForTypedArray(
                url,
                new TypeToken<List<ArenaForSelectList>>() {
                },
                responseListener);
    }

    /**
     * Games of one arena on one day of a cup, as GameHeaderInfo items.
     */
    public OngoingRequest getCupGamesForCupArenaAndDate(
            final long cupId,
            final long cupArenaId,
            final Date date,
            final ResponseListener<List<GameHeaderInfo>> responseListener) {
        final String format = "/cupapi/getcupgamesforcuparenaanddate/?cupid=%d&arenaid=%d&datetoget=%s";
        // The date is rendered as year/month/day with slashes; formatUri then receives it as a
        // String and encodes each slash as %2F, so the server gets an encoded datetoget value.
        final String dateToGet = new SimpleDateFormat("yyyy/MM/dd").format(date);
        final String url = formatUri(this.mServerAddress + format,
                cupId,
                cupArenaId,
                dateToGet);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<GameHeaderInfo>>() {
                },
                responseListener);
    }

    /**
     * Same date handling as getCupGamesForCupArenaAndDate, filtered by league instead of arena.
     */
    public OngoingRequest getCupGamesForCupLeagueAndDate(
            final long cupId,
            final long leagueId,
            final Date date,
            final ResponseListener<List<GameHeaderInfo>> responseListener) {
        final String format = "/cupapi/getcupgamesforcupleagueanddate/?cupid=%d&leagueid=%d&datetoget=%s";
        final String dateToGet = new SimpleDateFormat("yyyy/MM/dd").format(date);
        final String url = formatUri(this.mServerAddress + format,
                cupId,
                leagueId,
                dateToGet);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<GameHeaderInfo>>() {
                },
                responseListener);
    }

    /**
     * Days with games at one arena in a cup, as CupDay items.
     */
    public OngoingRequest getCupGameDatesForArena(
            final long cupId,
            final long arenaId,
            ResponseListener<List<CupDay>> responseListener) {

        final String format = "/cupapi/getcupgamedatesforarena/?cupid=%d&arenaid=%d";
        final String url = formatUri(
                this.mServerAddress + format,
                cupId,
                arenaId);

        return performGetRequestForTypedArray(
                url,
                new TypeToken<List<CupDay>>() {
                },
                responseListener);
    }

    /**
     * Leagues of a cup for select lists, as a typed list.
     */
    public OngoingRequest getCupLeagueForSelectList(final long cupId, final ResponseListener<List<LeagueForSelectList>> responseListener) {
        final String format = "/cupapi/getcupleagueforselectlist/?id=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<LeagueForSelectList>>() {
                },
                responseListener);

    }

    /**
     * Cup feed payload keyed by CupID, posted through getBlurbsForFeed with the same time and game
     * fields as the discover feed.
     */
    public OngoingRequest getCupMagazineBlurbs(
            final long cupId,
            final Date lsatGameTime,
            final List<Long> last3MagazineBlurbTypes,
            final List<Long> currentGamesInFeed,
            final ResponseListener<List<MagazineBlurbType>> responseListener) {

        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("CupID", cupId);
        parameters.put("LastGameTime", TextFormattingHelper.formatDateTimeStringForApiUpdates(lsatGameTime));
        parameters.put("CurrentGamesInFeed", currentGamesInFeed);
        parameters.put("Last3MagazineBlurbTypes", last3MagazineBlurbTypes);

        return getBlurbsForFeed("/cupapi/getcupmagazineblurbs/", parameters, responseListener);

    }

    /**
     * Menu items available for a cup, as a typed list through the retried GET.
     */
    public OngoingRequest getCupMenuItems(long cupId, ResponseListener<List<CupMenuItem>> cupMenuItemsResponseListener) {
        final String format = "/cupapi/getavailablecupmenuitems/?id=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<CupMenuItem>>() {
                },
                cupMenuItemsResponseListener);
    }

    /**
     * Teams of a cup as TeamHeaderInfo items.
     */
    public OngoingRequest getCupTeams(final long cupId, final ResponseListener<List<TeamHeaderInfo>> responseListener) {
        final String format = "/cupapi/getcupteams/?id=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<TeamHeaderInfo>>() {
                },
                responseListener);
    }

    /**
     * Food-and-fun blurbs of a cup as a plain typed list; they are not mapped by type id.
     */
    public OngoingRequest getCupFoodAndFunBlurbs(final long cupId, final ResponseListener<List<CupFoodAndFunBlurb>> responseListener) {
        final String format = "/cupfoodandfunapi/getcupfoodandfunblurbs/?cupid=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<CupFoodAndFunBlurb>>() {
                },
                responseListener);
    }

    /**
     * Offer blurbs of a cup as a plain typed list.
     */
    public OngoingRequest getCupOfferBlurbs(final long cupId, final ResponseListener<List<CupOfferBlurb>> responseListener) {
        final String format = "/cupofferapi/getcupofferblurbs/?cupid=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<CupOfferBlurb>>() {
                },
                responseListener);
    }

    /**
     * Partner blurbs of a cup as a plain typed list.
     */
    public OngoingRequest getCupPartnerBlurbs(final long cupId, final ResponseListener<List<CupPartnerBlurb>> responseListener) {
        final String format = "/cuppartnerapi/getcuppartnerblurbs/?cupid=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<CupPartnerBlurb>>() {
                },
                responseListener);
    }

    /**
     * Posts the cup id and the ids of news items already in the feed, and parses the reply array
     * as CupNewsItemBlurb objects. handleResponse is overridden to use the list type below, so the
     * class given to the constructor plays no part in parsing.
     */
    public OngoingRequest getCupNewsItems(
            final long cupId,
            final List<Long> currentNewsItemsInFeed,
            final ResponseListener<List<CupNewsItemBlurb>> responseListener) {
        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("CupID", cupId);
        parameters.put("CurrentNewsItemsInFeed", currentNewsItemsInFeed);

        final String url = formatUri(this.mServerAddress + "/cupapi/getcupnewsitems/");

        // Declared as the base task type while the instance is the POST subclass, so the call goes
        // out as a POST with the JSON body.
        final MakeJSONHTTPRequestForObjectResponse<List<CupNewsItemBlurb>> blurbsRequest = new MakeJSONHTTPPostForObjectResponse<List<CupNewsItemBlurb>>(CupNewsItemBlurb.class, responseListener) {
            @Override
            public List<CupNewsItemBlurb> handleResponse(final HttpResponse httpResponse) {
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // As in the base class, any status of 400 or more stores an error, but here the
                // message is the body text rather than a NetworkResponse.
                if (statusCode >= 400) {
                    try {
                        mVolleyError = new VolleyError(EntityUtils.toString(httpResponse.getEntity()));
                    } catch (final Exception exception) {
                        mVolleyError = new VolleyError(exception);
                    }

                    return null;
                }

                final String responseString;
                try {
                    responseString = EntityUtils.toString(httpResponse.getEntity());
                } catch (final IOException exception) {
                    mVolleyError = new VolleyError(exception);
                    return null;
                }

                // The anonymous TypeToken subclass captures List<CupNewsItemBlurb>, so Gson builds
                // a list of that element type.
                Type type = new TypeToken<List<CupNewsItemBlurb>>() {
                }.getType();
                // The task's own Gson field is private and not inherited, so plain mGson would
                // reach the outer field as well; the qualifier makes that explicit.
                return DataManager.this.mGson.fromJson(responseString, type);
            }
        };

        return new OngoingRequest(blurbsRequest, url, this.mGson.toJson(parameters));
    }

    /**
     * Same pattern as getCupNewsItems for info items, posting the ids already in the feed as
     * CurrentInfoItemsInFeed.
     */
    public OngoingRequest getCupInfoItems(
            final long cupId,
            final List<Long> currentInfoItemsInFeed,
            final ResponseListener<List<CupInfoItemBlurb>> responseListener) {
        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("CupID", cupId);
        parameters.put("CurrentInfoItemsInFeed", currentInfoItemsInFeed);

        final String url = formatUri(this.mServerAddress + "/cupapi/getcupinfoitems/");

        final MakeJSONHTTPRequestForObjectResponse<List<CupInfoItemBlurb>> blurbsRequest = new MakeJSONHTTPPostForObjectResponse<List<CupInfoItemBlurb>>(CupInfoItemBlurb.class, responseListener) {
            @Override
            public List<CupInfoItemBlurb> handleResponse(final HttpResponse httpResponse) {
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode >= 400) {
                    try {
                        mVolleyError = new VolleyError(EntityUtils.toString(httpResponse.getEntity()));
                    } catch (final Exception exception) {
                        mVolleyError = new VolleyError(exception);
                    }

                    return null;
                }

                final String responseString;
                try {
                    responseString = EntityUtils.toString(httpResponse.getEntity());
                } catch (final IOException exception) {
                    mVolleyError = new VolleyError(exception);
                    return null;
                }

                Type type = new TypeToken<List<CupInfoItemBlurb>>() {
                }.getType();
                return DataManager.this.mGson.fromJson(responseString, type);
            }
        };

        return new OngoingRequest(blurbsRequest, url, this.mGson.toJson(parameters));
    }

    /**
     * Scoring leaders categories of a cup, as a typed list.
     */
    public OngoingRequest getCupScoringLeadersCategories(final long cupId, final ResponseListener<List<CupScoringLeadersCategory>> responseListener) {
        final String format = "/cupapi/getcupscoringleaderscategories/?cupid=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<CupScoringLeadersCategory>>() {
                },
                responseListener);

    }

    /**
     * Cup name and sport id read together in one object.
     */
    public OngoingRequest getCupNameAndSportID(final long cupId, ResponseListener<CupNameAndSportID> responseListener) {
        final String format = "/cupapi/getcupnameandsportid/?cupid=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedObject(url,
                CupNameAndSportID.class,
                responseListener);

    }

    /**
     * Header info of a cup class team, keyed by cupclassteamid.
     */
    public OngoingRequest getCupClassTeamHeaderInfo(long cupClassTeamId, ResponseListener<CupClassTeamHeader> responseListener) {
        final String format = "/cupclassteamapi/getcupclassteamheaderinfo/?cupclassteamid=%d";
        final String url = formatUri(this.mServerAddress + format, cupClassTeamId);

        return performGetRequestForTypedObject(url,
                CupClassTeamHeader.class,
                responseListener);
    }

    /**
     * Cup classes offered for the top-scoring selector.
     */
    public OngoingRequest getCupClassesForTopScoringSelect(long cupid, ResponseListener<List<CupClassForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/cupapi/getcupclassesfortopscoringselect/?cupid=%d", cupid);
        TypeToken<List<CupClassForSelectList>> resultType = new TypeToken<List<CupClassForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * Cup classes for general select lists; same request shape as the previous call on a different
     * path.
     */
    public OngoingRequest getCupClassesForSelectList(long cupid, ResponseListener<List<CupClassForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/cupapi/getcupclassesforselectlist/?cupid=%d", cupid);
        TypeToken<List<CupClassForSelectList>> resultType = new TypeToken<List<CupClassForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * Top scorers for one class and category; both ids are numeric query values.
     */
    public OngoingRequest getCupClassTopScoringLeadersForCategory(long cupclassid, long categoryid,
                                                                  ResponseListener<List<TopScoringPlayer>> listener) {
        String url = formatUri(mServerAddress +
                "/cupapi/getcupclasstopscoringleadersforcategory/?cupclassid=%d&categoryid=%d", cupclassid, categoryid);
        TypeToken<List<TopScoringPlayer>> resultType = new TypeToken<List<TopScoringPlayer>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * Club players that the server lists as available for the team, as ClubPlayerForSelectList
     * items.
     */
    public OngoingRequest initClubPlayersAvalible(long clubID, long teamID,
                                                  ResponseListener<List<ClubPlayerForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/clubplayerapi/initclubplayersavailable/?clubid=%d&teamid=%d", clubID, teamID);
        TypeToken<List<ClubPlayerForSelectList>> resultType = new TypeToken<List<ClubPlayerForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * Line-up screen model for one team in one game.
     */
    public OngoingRequest initGameLineUpView(long gameID, long teamID, ResponseListener<InitGameLineUpView> listener) {
        String url = formatUri(mServerAddress + "/gamelineupapi/initgamelineupview/?gameid=%d&teamid=%d", gameID, teamID);
        return performGetRequestForTypedObject(url, InitGameLineUpView.class, listener);
    }

    /**
     * Posts with no body, only gameid, stepid and teamid in the query; the listener learns only
     * whether the status was below 400.
     */
    public OngoingRequest testStepCompleted(long gameID, long stepID, long teamID, ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/gameapi/teststepcompleted/?gameid=%d&stepid=%d&teamid=%d", gameID, stepID, teamID);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url);
    }

    /**
     * Posts the line-up and delivers the new id parsed as a Long.
     */
    public OngoingRequest insertGameLineup(GameLineUp lineup, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/gamelineupapi/post/");
        String contentBody = mGson.toJson(lineup);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<>(Long.class, listener);
        return new OngoingRequest(request, url, contentBody);
    }

    /**
     * The two flags go in as "true" or "false" through Boolean.toString and %s; formatUri
     * URL-encodes them, which leaves these words unchanged.
     */
    public OngoingRequest getGameLineUpForGame(long gameId, boolean isStartLineUp, boolean allowNullPlayers, ResponseListener<GameLineUps> listener) {
        String url = formatUri(mServerAddress + "/gamelineupapi/getgamelineupforgame/?gameid=%d&isstartlineup=%s&allownullplayers=%s",
                gameId, Boolean.toString(isStartLineUp), Boolean.toString(allowNullPlayers));
        return performGetRequestForTypedObject(url, GameLineUps.class, listener);
    }

    /**
     * Games that have a roster for the team, with the current game id sent alongside.
     */
    public OngoingRequest getGamesWithTeamRoster(long teamId, long gameId, ResponseListener<List<GameTeamRosterGame>> listener) {
        String url = formatUri(mServerAddress + "/gameteamrosterapi/getgameswithteamroster/?teamid=%d&gameid=%d", teamId, gameId);
        TypeToken<List<GameTeamRosterGame>> resultType = new TypeToken<List<GameTeamRosterGame>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * Publishing is done with a retried GET: the publish flag travels as text, and publishTime is
     * formatted by TextFormattingHelper and then URL-encoded by formatUri, since it reaches it as
     * a String.
     */
    public OngoingRequest publishGameTeamRoster(long gameTeamRosterId, boolean publish,
                                                Date publishTime, ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/gameteamrosterapi/publishgameteamroster/?gameteamrosterid=%d&publish=%s&publishtime=%s",
                gameTeamRosterId, Boolean.toString(publish), TextFormattingHelper.formatDateTimeStringForApiUpdates(publishTime));
        return performGetRequestForTypedObject(url, Boolean.class, listener);
    }

    /**
     * Roster screen model by roster id.
     */
    public OngoingRequest initGameTeamRoster(long id, ResponseListener<InitGameTeamRoster> listener) {
        String url = formatUri(mServerAddress + "/gameteamrosterapi/initgameteamroster/?gameteamrosterid=%d", id);
        return performGetRequestForTypedObject(url, InitGameTeamRoster.class, listener);
    }

    /**
     * Creates a roster through a retried GET and delivers the Long from the reply; the default
     * policy can resend the GET if a reply is slow.
     */
    public OngoingRequest insertGameTeamRoster(long gameId, long teamId, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/gameteamrosterapi/insertgameteamroster/?gameid=%d&teamid=%d",
                gameId, teamId);
        return performGetRequestForTypedObject(url, Long.class, listener);
    }

    /**
     * Looks up the roster id for a game and team.
     */
    public OngoingRequest getGameTeamRosterID(long gameId, long teamId, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/gameteamrosterapi/getgameteamrosterid/?gameid=%d&teamid=%d",
                gameId, teamId);
        return performGetRequestForTypedObject(url, Long.class, listener);
    }

    /**
     * Deletes a roster by id, with a status-only result.
     */
    public OngoingRequest deleteGameTeamRoster(long id, ResponseListener<Boolean> listener)  {
        String url = formatUri(mServerAddress + "/gameteamrosterapi/delete/?id=%d", id);
        MakeJSONHTTPDelete request = new MakeJSONHTTPDelete(listener);
        return new OngoingRequest(request, url);
    }

    /**
     * Players screen model for a roster.
     */
    public OngoingRequest initGamePlayersView(long gameTeamRosterId, ResponseListener<InitGamePlayersView> listener) {
        String url = formatUri(mServerAddress + "/gameplayerapi/initgameplayersview/?gameteamrosterid=%d",
                gameTeamRosterId);
        return performGetRequestForTypedObject(url, InitGamePlayersView.class, listener);
    }

    /**
     * Players screen model served by the club-based endpoint instead.
     */
    public OngoingRequest initGamePlayersViewFromClub(long gameTeamRosterId, ResponseListener<InitGamePlayersView> listener) {
        String url = formatUri(mServerAddress + "/gameplayerapi/initgameplayersviewfromclub/?gameteamrosterid=%d",
                gameTeamRosterId);
        return performGetRequestForTypedObject(url, InitGamePlayersView.class, listener);
    }

    /**
     * Same path as initGamePlayersView with an extra gameteamrosteridtocopy key, whereas the staff
     * copy below has its own path.
     */
    public OngoingRequest initGamePlayersViewForCopy(long gameTeamRosterId,
                                                     long gameTeamRosterIdToCopyFrom,
                                                     ResponseListener<InitGamePlayersView> listener) {
        String url = formatUri(mServerAddress + "/gameplayerapi/initgameplayersview/?gameteamrosterid=%d&gameteamrosteridtocopy=%d",
                gameTeamRosterId, gameTeamRosterIdToCopyFrom);
        return performGetRequestForTypedObject(url, InitGamePlayersView.class, listener);
    }

    /**
     * Posts the players to connect; the status alone decides the Boolean.
     */
    public OngoingRequest insertGamePlayersForGame(ConnectGamePlayerToGameParameters gamePlayers,
                                                      ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/gameplayerapi/insertgameplayersforgame/");
        String contentBody = mGson.toJson(gamePlayers);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, contentBody);
    }

    /**
     * Deletes a game player, keyed by gameplayerid.
     */
    public OngoingRequest deleteGamePlayer(long id, ResponseListener<Boolean> listener)  {
        String url = String.format(Locale.US, mServerAddress + "/gameplayerapi/delete/?gameplayerid=%d", id);
        MakeJSONHTTPDelete request = new MakeJSONHTTPDelete(listener);
        return new OngoingRequest(request, url);
    }

    /**
     * Staff screen model from the club-based endpoint.
     */
    public OngoingRequest initGameTeamStaffViewFromClub(long gameTeamRosterId, ResponseListener<InitGameTeamStaffView> listener) {
        String url = formatUri(mServerAddress + "/gameteamstaffapi/initgameteamstaffviewfromclub/?gameteamrosterid=%d", gameTeamRosterId);
        return performGetRequestForTypedObject(url, InitGameTeamStaffView.class, listener);
    }

    /**
     * Staff screen model for a roster.
     */
    public OngoingRequest initGameTeamStaffView(long gameTeamRosterId, ResponseListener<InitGameTeamStaffView> listener) {
        String url = formatUri(mServerAddress + "/gameteamstaffapi/initgameteamstaffview/?gameteamrosterid=%d", gameTeamRosterId);
        return performGetRequestForTypedObject(url, InitGameTeamStaffView.class, listener);
    }

    /**
     * Copy variant on its own initgameteamstaffviewforcopy path.
     */
    public OngoingRequest initGameTeamStaffViewForCopy(long gameTeamRosterId,
                                                       long gameTeamRosterIdToCopyFrom,
                                                       ResponseListener<InitGameTeamStaffView> listener) {
        String url = formatUri(mServerAddress + "/gameteamstaffapi/initgameteamstaffviewforcopy/?gameteamrosterid=%d&gameteamrosteridtocopy=%d",
                gameTeamRosterId, gameTeamRosterIdToCopyFrom);
        return performGetRequestForTypedObject(url, InitGameTeamStaffView.class, listener);
    }

    /**
     * Posts the staff to connect, with a status-only result.
     */
    public OngoingRequest insertGameTeamStaffForGame(ConnectGameTeamStaffToGameParameters gameTeamStaff,
                                                     ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/gameteamstaffapi/insertgameteamstaffforgame/");
        String contentBody = mGson.toJson(gameTeamStaff);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, contentBody);
    }

    /**
     * The update is sent as a POST, not a PUT, with a status-only result.
     */
    public OngoingRequest updateGameTeamStaffForGame(ConnectGameTeamStaffToGameParameters gameTeamStaff,
                                                     ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/gameteamstaffapi/updategameteamstaffforgame/");
        String contentBody = mGson.toJson(gameTeamStaff);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, contentBody);
    }

    /**
     * Deletes a game team staff row, keyed by gameteamstaffid.
     */
    public OngoingRequest deleteGameTeamStaff(long id, ResponseListener<Boolean> listener)  {
        String url = String.format(Locale.US, mServerAddress + "/gameteamstaffapi/delete/?gameteamstaffid=%d", id);
        MakeJSONHTTPDelete request = new MakeJSONHTTPDelete(listener);
        return new OngoingRequest(request, url);
    }

    /**
     * A single object is read through performGetRequestForTypedArray, which works because that
     * helper only needs a TypeToken, not a list type.
     */
    public OngoingRequest resetGameCurrentLineUpByTeamID(long gameId, long teamId, ResponseListener<GameLineUpForGame> listener) {
        String url = formatUri(mServerAddress + "/gamelineupapi/resetgamecurrentlineupbyteamid/?gameid=%d&teamid=%d", gameId, teamId);
        TypeToken<GameLineUpForGame> resultType = new TypeToken<GameLineUpForGame>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * Reads one line-up of a game by id, again through the TypeToken helper for a single object.
     */
    public OngoingRequest getGameLineUpForGameById(long gameId, long gameLineUpId,
                                                   ResponseListener<GameLineUpForGame> listener) {
        String url = String.format(Locale.US, mServerAddress +
                "/gamelineupapi/getgamelineupforgamebyid?gameid=%d&gamelineupid=%d", gameId, gameLineUpId);
        TypeToken<GameLineUpForGame> resultType = new TypeToken<GameLineUpForGame>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * The whole list is serialised as a JSON array body; the status alone decides the Boolean.
     */
    public OngoingRequest updateGameLineUpFormationPlayers(List<GameLineUpPlayerParameters> playerList, ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/gamelineupapi/updategamelineupformationplayers/");
        String contentBody = mGson.toJson(playerList);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, contentBody);
    }

    /**
     * Deletes a line-up, keyed by gamelineupid.
     */
    public OngoingRequest deleteLineUp(long gameLineUpId, ResponseListener<Boolean> listener)  {
        String url = formatUri(mServerAddress + "/gamelineupapi/delete/?gamelineupid=%d", gameLineUpId);
        MakeJSONHTTPDelete request = new MakeJSONHTTPDelete(listener);
        return new OngoingRequest(request, url);
    }

    /**
     * Updates the game players with a POST and a status-only result.
     */
    public OngoingRequest updateGamePlayerForGame(ConnectGamePlayerToGameParameters gamePlayers,
                                                  ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/gameplayerapi/updategameplayersforgame/");
        String contentBody = mGson.toJson(gamePlayers);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, contentBody);
    }

    /**
     * Builds the parameters object from the two arguments and posts it as one JSON body.
     */
    public OngoingRequest connectClubPlayersToTeam(long teamId, List<Long> clubPlayerIDs,
                                                   ResponseListener<Boolean> listener) {
        ConnectClubPlayerToTeamParameters parameters = new ConnectClubPlayerToTeamParameters();
        parameters.TeamID = teamId;
        parameters.clubPlayerIDs = clubPlayerIDs;
        String url = formatUri(mServerAddress + "/clubplayerapi/connectclubplayerstoteam/");
        String contentBody = mGson.toJson(parameters);
        // boolean.class is the parse type, so a true or false body becomes a boxed Boolean; a body
        // that parses to null reaches onErrorResponse, while a parsed false still goes to
        // onResponse.
        MakeJSONHTTPPostForObjectResponse<Boolean> request = new MakeJSONHTTPPostForObjectResponse<>(boolean.class, listener);
        return new OngoingRequest(request, url, contentBody);
    }

    /**
     * Editable Club model by id.
     */
    public OngoingRequest getClubForEditView(long id, ResponseListener<Club> listener) {
        String url = formatUri(mServerAddress + "/clubapi/getclubforeditview/?id=%d", id);
        return performGetRequestForTypedObject(url, Club.class, listener);
    }

    /**
     * Select-list form of a club.
     */
    public OngoingRequest getClubForSelectList(long id, ResponseListener<ClubForSelectList> listener) {
        String url = formatUri(mServerAddress + "/clubapi/getclubforselectlist/?id=%d", id);
        return performGetRequestForTypedObject(url, ClubForSelectList.class, listener);
    }

    /**
     * Age categories of a club for a sport; the path has no slash before the query.
     */
    public OngoingRequest getAgeCategoriesBySport(long clubID, long sportID,
                                                  ResponseListener<List<AgeCategoryForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/teamapi/getagecategoriesbysport?clubid=%d&sportid=%d",
                clubID, sportID);
        TypeToken<List<AgeCategoryForSelectList>> resultType = new TypeToken<List<AgeCategoryForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * Age category of one team.
     */
    public OngoingRequest getAgeCategoryForTeam(long teamId, ResponseListener<AgeCategoryForSelectList> listener) {
        String url = formatUri(mServerAddress + "/teamadminapi/getagecategoryforteam/?teamid=%d",
                teamId);
        return performGetRequestForTypedObject(url, AgeCategoryForSelectList.class, listener);
    }

    /**
     * League teams of the team's club offered for external connect, as one model.
     */
    public OngoingRequest getClubLeagueTeamsForExternalConnect(long teamId, ResponseListener<LeagueTeamConnectModel> listener) {
        String url = formatUri(mServerAddress + "/teamconnectapi/getclubleagueteamsforexternalconnect/?teamid=%d", teamId);
        return performGetRequestForTypedObject(url, LeagueTeamConnectModel.class, listener);
    }

    /**
     * The country code passes through formatUri, so it is URL-encoded before it fills the query.
     */
    public OngoingRequest getCountryForSelectListByCountryCode(String countryCode,
                                                               ResponseListener<CountryForSelectList> listener) {
        String url = formatUri(mServerAddress + "/countryapi/getcountryforselectlistbycountrycode/?countrycode=%s", countryCode);
        return performGetRequestForTypedObject(url, CountryForSelectList.class, listener);
    }

    /**
     * The member's favourite team id as a Long; the request carries no id of its own.
     */
    public OngoingRequest getFavouriteTeamForMember(ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/memberapi/getfavouriteteamformember");
        return performGetRequestForTypedObject(url, Long.class, listener);
    }

    /**
     * Current and future seasons as a typed list.
     */
    public OngoingRequest getCurrentAndFutureSeasons(ResponseListener<List<SeasonForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/leagueapi/getcurrentandfutureseasons");
        TypeToken<List<SeasonForSelectList>> resultType = new TypeToken<List<SeasonForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * A single object read through the TypeToken helper rather than the class-based one.
     */
    public OngoingRequest initCompetitionsCalender(ResponseListener<InitCompetitionCalender> listener) {
        String url = formatUri(mServerAddress + "/cupapi/initcompetitioncalender");
        TypeToken<InitCompetitionCalender> resultType = new TypeToken<InitCompetitionCalender>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * The all flag travels as "true" or "false"; the reply is a CompetitionsViewModel.
     */
    public OngoingRequest getComingCompetitions(boolean all, ResponseListener<CompetitionsViewModel> listener) {
        String url = formatUri(mServerAddress + "/cupapi/getcomingcompetitions/?all=%s", Boolean.toString(all));
        return performGetRequestForTypedObject(url, CompetitionsViewModel.class, listener);
    }

    /**
     * Current competitions with the same flag.
     */
    public OngoingRequest getCurrentCompetitions(boolean all, ResponseListener<CompetitionsViewModel> listener) {
        String url = formatUri(mServerAddress + "/cupapi/getcurrentcompetitions/?all=%s", Boolean.toString(all));
        return performGetRequestForTypedObject(url, CompetitionsViewModel.class, listener);
    }

    /**
     * Previous competitions with the same flag.
     */
    public OngoingRequest getPreviousCompetitions(boolean all, ResponseListener<CompetitionsViewModel> listener) {
        String url = formatUri(mServerAddress + "/cupapi/getpreviouscompetitions/?all=%s", Boolean.toString(all));
        return performGetRequestForTypedObject(url, CompetitionsViewModel.class, listener);
    }

    /**
     * Discussion posts for the game view as a typed list.
     */
    public OngoingRequest getDiscussionPostsForMagazineGameviewDetails(
            long gameId, long memberId,
            ResponseListener<List<MagazineGameviewDetailsDiscussionPost>> listener) {
        String url = String.format(Locale.US,
                mServerAddress + "/magazineapi/getdiscussionpostsformagazinegameviewdetails?gameid=%d&memberid=%d",
                gameId, memberId);
        TypeToken<List<MagazineGameviewDetailsDiscussionPost>> resultType = new TypeToken<List<MagazineGameviewDetailsDiscussionPost>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * Event reports for the game view as a typed list.
     */
    public OngoingRequest getEventReportsForMagazineGameviewDetails(
            long gameId, long memberId,
            ResponseListener<List<MagazineGameviewDetailsEventReport>> listener) {
        String url = String.format(Locale.US,
                mServerAddress + "/magazineapi/geteventreportsformagazinegameviewdetails?gameid=%d&memberid=%d",
                gameId, memberId);
        TypeToken<List<MagazineGameviewDetailsEventReport>> resultType = new TypeToken<List<MagazineGameviewDetailsEventReport>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * Floorball event in its edit form.
     */
    public OngoingRequest getFloorballEREventForEdit(long floorballereventid,
                                                     ResponseListener<FloorballEREventForEdit> listener) {
        String url = formatUri(mServerAddress + "/floorballeventreportapi/getfloorballereventforedit/?floorballereventid=%d", floorballereventid);
        return performGetRequestForTypedObject(url, FloorballEREventForEdit.class, listener);
    }

    /**
     * Floorball penalty types for select lists.
     */
    public OngoingRequest getFloorballPenaltyTypesForSelectList(
            ResponseListener<List<FloorballPenaltyTypeForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/floorballeventreportapi/getfloorballpenaltytypesforselectlist");
        TypeToken<List<FloorballPenaltyTypeForSelectList>> resultType = new TypeToken<List<FloorballPenaltyTypeForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * Football event in its edit form; Locale.US keeps the id in ASCII digits.
     */
    public OngoingRequest getFootballEREventForEdit(long footballereventid, ResponseListener<FootballEREventForEdit> listener) {
        String url = String.format(Locale.US, mServerAddress + "/footballeventreportapi/getfootballereventforedit/?footballereventid=%d", footballereventid);
        return performGetRequestForTypedObject(url, FootballEREventForEdit.class, listener);
    }

    /**
     * Futsal event in its edit form.
     */
    public OngoingRequest getFutsalEREventForEdit(long futsalereventid, ResponseListener<FutsalEREventForEdit> listener) {
        String url = String.format(Locale.US, mServerAddress + "/futsaleventreportapi/getfutsalereventforedit/?futsalereventid=%d", futsalereventid);
        return performGetRequestForTypedObject(url, FutsalEREventForEdit.class, listener);
    }

    /**
     * Volleyball event in its edit form.
     */
    public OngoingRequest getVolleyballEREventForEdit(long volleyballereventid,
                                                      ResponseListener<VolleyballEREventForEdit> listener) {
        String url = String.format(Locale.US, mServerAddress + "/volleyballeventreportapi/getvolleyballereventforedit/?volleyballereventid=%d", volleyballereventid);
        return performGetRequestForTypedObject(url, VolleyballEREventForEdit.class, listener);
    }

    /**
     * Volleyball score types for select lists.
     */
    public OngoingRequest getVolleyballScoreTypesForSelectList(ResponseListener<List<VolleyballScoreTypeForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/volleyballeventreportapi/getvolleyballscoretypesforselectlist");
        TypeToken<List<VolleyballScoreTypeForSelectList>> resultType = new TypeToken<List<VolleyballScoreTypeForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * Handball event in its edit form.
     */
    public OngoingRequest getHandballEREventForEdit(long handballereventid,
                                                    ResponseListener<HandballEREventForEdit> listener) {
        String url = formatUri(mServerAddress + "/handballeventreportapi/gethandballereventforedit/?handballereventid=%d", handballereventid);
        return performGetRequestForTypedObject(url, HandballEREventForEdit.class, listener);
    }

    /**
     * Handball penalty types for select lists.
     */
    public OngoingRequest getHandballPenaltyTypesForSelectList(final ResponseListener<List<HandballPenaltyTypeForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/handballeventreportapi/gethandballpenaltytypesforselectlist");
        final TypeToken<List<HandballPenaltyTypeForSelectList>> typeToken = new TypeToken<List<HandballPenaltyTypeForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }
       /**
        * Game details model read through the team admin endpoint.
        */
       public OngoingRequest getGameForDetailsView(final long gameId, final ResponseListener<GameForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/teamadminapi/getgamefordetailsview/?gameid=%d", gameId);
        final Class<GameForDetailsView> classType = GameForDetailsView.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * Game reports for the game view as a typed list.
        */
       public OngoingRequest getGameReportsForMagazineGameviewDetails(final long gameId, final long memberId, final ResponseListener<List<MagazineGameviewDetailsGameReport>> responseListener) {
        final String url = String.format(Locale.US, mServerAddress + "/magazineapi/getgamereportsformagazinegameviewdetails?gameid=%d&memberid=%d", gameId, memberId);
        final TypeToken<List<MagazineGameviewDetailsGameReport>> typeToken = new TypeToken<List<MagazineGameviewDetailsGameReport>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }
       /**
        * Ice hockey event in its edit form.
        */
       public OngoingRequest getIceHockeyEREventForEdit(final long icehockeyereventid, final ResponseListener<IceHockeyEREventForEdit> responseListener) {
        final String url = formatUri(mServerAddress + "/icehockeyeventreportapi/geticehockeyereventforedit/?icehockeyereventid=%d", icehockeyereventid);
        final Class<IceHockeyEREventForEdit> classType = IceHockeyEREventForEdit.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * Ice hockey penalty types for select lists.
        */
       public OngoingRequest getIceHockeyPenaltyTypesForSelectList(final ResponseListener<List<IceHockeyPenaltyTypeForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/icehockeyeventreportapi/geticehockeypenaltytypesforselectlist");
        final TypeToken<List<IceHockeyPenaltyTypeForSelectList>> typeToken = new TypeToken<List<IceHockeyPenaltyTypeForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }
       /**
        * Volleyball card types for select lists.
        */
       public OngoingRequest getVolleyballCardTypesForSelectList(final ResponseListener<List<VolleyballCardTypeForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/volleyballeventreportapi/getvolleyballcardtypesforselectlist");
        final TypeToken<List<VolleyballCardTypeForSelectList>> typeToken = new TypeToken<List<VolleyballCardTypeForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }
       /**
        * League header by league id.
        */
       public OngoingRequest getLeagueHeader(final long leagueId, final ResponseListener<LeagueHeader> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getleagueheader/?leagueid=%d", leagueId);
        final Class<LeagueHeader> classType = LeagueHeader.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * League details by id.
        */
       public OngoingRequest getLeagueForDetailsView(final long id, final ResponseListener<LeagueForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getleaguefordetailsview/?id=%d", id);
        final Class<LeagueForDetailsView> classType = LeagueForDetailsView.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * Editable League model by id.
        */
       public OngoingRequest getLeagueForEditView(final long id, final ResponseListener<League> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getleagueforeditview/?id=%d", id);
        final Class<League> classType = League.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * Select-list form of a league.
        */
       public OngoingRequest getLeagueForSelectList(final long id, final ResponseListener<LeagueForSelectList> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getleagueforselectlist/?id=%d", id);
        final Class<LeagueForSelectList> classType = LeagueForSelectList.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * Teams of a league as TeamHeaderInfo items.
        */
       public OngoingRequest getLeagueTeams(final long leagueId, final ResponseListener<List<TeamHeaderInfo>> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getleagueteams/?leagueid=%d", leagueId);
        final TypeToken<List<TeamHeaderInfo>> typeToken = new TypeToken<List<TeamHeaderInfo>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       /**
        * League organizer header.
        */
       public OngoingRequest getLeagueOrganizerHeader(final long leagueOrganizerId, final ResponseListener<LeagueOrganizerHeader> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueorganizerapi/getleagueorganizerheader/?leagueorganizerid=%d", leagueOrganizerId);
        final Class<LeagueOrganizerHeader> classType = LeagueOrganizerHeader.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * The search text passes through formatUri, so spaces become "+" and other reserved
        * characters are percent-encoded. A null searchString is not an instance of String, so it
        * is left as is and %s prints null into the query.
        */
       public OngoingRequest getLeagueOrganizerLeagues(final long leagueOrganizerId, final long genderId, final long seasonId, final String searchString, final ResponseListener<List<LeagueForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueorganizerapi/getleagueorganizerleagues/?leagueorganizerid=%d&genderid=%d&seasonid=%d&searchfield=%s", leagueOrganizerId, genderId, seasonId, searchString);
        final TypeToken<List<LeagueForSelectList>> typeToken = new TypeToken<List<LeagueForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       /**
        * Clubs of a league organizer.
        */
       public OngoingRequest getLeagueOrganizerClubs(final long leagueOrganizerId, final ResponseListener<List<ClubForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueorganizerapi/getleagueorganizerclubs/?leagueorganizerid=%d", leagueOrganizerId);
        final TypeToken<List<ClubForSelectList>> typeToken = new TypeToken<List<ClubForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       /**
        * Pages pictures by the last picture id already shown and an amount per page; the int
        * amount and the long id are both printed by %d.
        */
       public OngoingRequest getExtendedPicturesForLeagueOrganizerSite(final long leagueOrganizerId, final int amount, final long lastPhotoId, final ResponseListener<List<PictureInfoExtended>> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueorganizerapi/getextendedpicturesforleagueorganizersite/?leagueorganizerid=%d&amount=%d&lastpictureid=%d", leagueOrganizerId, amount, lastPhotoId);
        final TypeToken<List<PictureInfoExtended>> typeToken = new TypeToken<List<PictureInfoExtended>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       /**
        * Same paging for videos of a league organizer.
        */
       public OngoingRequest getExtendedVideosForLeagueOrganizerSite(final long leagueOrganizerId, final int amount, final long lastVideoId, final ResponseListener<List<VideoInfoExtended>> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueorganizerapi/getextendedvideosforleagueorganizersite/?leagueorganizerid=%d&amount=%d&lastvideoid=%d", leagueOrganizerId, amount, lastVideoId);
        final TypeToken<List<VideoInfoExtended>> typeToken = new TypeToken<List<VideoInfoExtended>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       /**
        * League site pictures with the same paging.
        */
       public OngoingRequest getExtendedPicturesForLeagueSite(final long leagueId, final int amount, final long lastPhotoId, final ResponseListener<List<PictureInfoExtended>> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getextendedpicturesforleaguesite/?leagueid=%d&amount=%d&lastpictureid=%d", leagueId, amount, lastPhotoId);
        final TypeToken<List<PictureInfoExtended>> typeToken = new TypeToken<List<PictureInfoExtended>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       /**
        * League site videos with the same paging.
        */
       public OngoingRequest getExtendedVideosForLeagueSite(final long leagueId, final int amount, final long lastVideoId, final ResponseListener<List<VideoInfoExtended>> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getextendedvideosforleaguesite/?leagueid=%d&amount=%d&lastvideoid=%d", leagueId, amount, lastVideoId);
        final TypeToken<List<VideoInfoExtended>> typeToken = new TypeToken<List<VideoInfoExtended>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

    /**
     * Reads one timeline blurb, and the listener receives the subclass chosen from
     * LiveTimelineItemTypeID in the reply. A reply without that id throws from the callback
     * instead of reaching onErrorResponse. No retry policy is set, so Volley's default applies.
     */
    public OngoingRequest getTimelineBlurb(final long gameId, final long liveTimelineItemId, final long liveTimelineItemTypeId, final ResponseListener<TimelineItemBlurbType> responseListener) {
        final String url = formatUri(mServerAddress + "/followgameapi/gettimelineblurb/?gameid=%d&livetimelineitemid=%d&livetimelineitemtypeid=%d", gameId, liveTimelineItemId, liveTimelineItemTypeId);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    responseListener.onResponse(getCorrectTimelineBlurb(response));
                } catch (JSONException e) {
                    // A blurb that cannot be parsed is rethrown as an unchecked exception
                    throw new InvalidParameterException("Failed while parsing Timeline Blurb Types.");
                }
            }
        };

        // super.getHeaders returns Volley's empty default map, which cannot be modified, so it is
        // copied into a HashMap before the locale and session cookie are added.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, "", listener, responseListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> defaultHeaders = super.getHeaders();
                Map<String, String> headers = new HashMap<>(defaultHeaders);
                LocaleManager.addAcceptLanguage(headers);
                SessionManager.addSessionCookie(headers);
                return headers;
            }
        };
        // Add the request to the queue
        return new OngoingRequest(mRequestQueue.add(jsonRequest));
    }

    /**
     * Posts a GetLiveTimelineUpdates object built from the game, the latest blurb id and the two
     * dates, and delivers an UpdateLiveTimelineBlurbs whose TimelineBlurbs list is replaced with
     * typed blurbs. The request gets one attempt with a 10-second timeout.
     */
    public OngoingRequest getLiveTimelineBlurbUpdates(final long gameId, final long latestUpdatedTimelineItemBlurbId, final Date latestUpdateTime, final Date startDate, final ResponseListener<UpdateLiveTimelineBlurbs> responseListener) {
        final String url = mServerAddress + "/followgameapi/getlivetimelineblurbupdates/";
        // The dates are handed to the parameter object as Date values, so their JSON form comes
        // from mGson's configuration rather than TextFormattingHelper.
        GetLiveTimelineUpdates updateLiveBlurbTimelineRequest = new GetLiveTimelineUpdates(gameId, latestUpdatedTimelineItemBlurbId, latestUpdateTime, startDate);
        String params = mGson.toJson(updateLiveBlurbTimelineRequest);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Gson fills the model first; the blurb list is overwritten afterwards, so
                // whatever Gson produced for it is discarded.
                UpdateLiveTimelineBlurbs updateLiveTimelineBlurbModel = mGson.fromJson(response.toString(), UpdateLiveTimelineBlurbs.class);

                try {
                    JSONArray jsonArray = response.getJSONArray("TimelineBlurbs");
                    final List<TimelineItemBlurbType> timelineItemBlurbs = getCorrectTimelineBlurbList(jsonArray);
                    updateLiveTimelineBlurbModel.TimelineBlurbs = timelineItemBlurbs;
                } catch (JSONException e) {
                    // A blurb that cannot be parsed is rethrown as an unchecked exception
                    throw new InvalidParameterException("Failed while parsing Timeline Blurb Types.");
                }

                responseListener.onResponse(updateLiveTimelineBlurbModel);
            }
        };

        // Unlike getBlurbsForFeed, this uses JsonObjectRequest, so the reply must be a JSON object
        // and the headers are added by the override here.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, params, listener, responseListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> defaultHeaders = super.getHeaders();
                Map<String, String> headers = new HashMap<>(defaultHeaders);
                LocaleManager.addAcceptLanguage(headers);
                SessionManager.addSessionCookie(headers);
                return headers;
            }
        };
        // Add the request to the queue
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000,//Max request time e.g. 10 secounds
                0,
                1.0F) {
        });
        // With zero retries a slow reply fails after 10 seconds instead of the request being sent
        // again.
        return new OngoingRequest(mRequestQueue.add(jsonRequest));
    }

       /**
        * The direction goes as a "true" or "false" string, and lastgameid pages from the last game
        * already shown.
        */
       public OngoingRequest getMemberCalendarGames(final boolean getOlderGames, final long lastGameId, final ResponseListener<List<GamesForDate>> responseListener) {
        final String url = formatUri(mServerAddress + "/mainviewapi/getmembercalendargames/?getoldergames=%s&lastgameid=%d", Boolean.toString(getOlderGames), lastGameId);
        final TypeToken<List<GamesForDate>> typeToken = new TypeToken<List<GamesForDate>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       /**
        * Member model for app start, by id.
        */
       public OngoingRequest getMemberForAppInit(final long id, final ResponseListener<MemberForAppInit> responseListener) {
        final String url = formatUri(mServerAddress + "/memberapi/getmemberforappinit/?id=%d", id);
        final Class<MemberForAppInit> classType = MemberForAppInit.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * Member details by id.
        */
       public OngoingRequest getMemberForMemberDetails(final long id, final ResponseListener<MemberForMemberDetails> responseListener) {
        final String url = formatUri(mServerAddress + "/memberapi/getmemberformemberdetails/?id=%d", id);
        final Class<MemberForMemberDetails> classType = MemberForMemberDetails.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * Invite details by id.
        */
       public OngoingRequest getMemberInviteForDetailsView(final long id, final ResponseListener<MemberInviteForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/memberinviteapi/getmemberinvitefordetailsview/?id=%d", id);
        final Class<MemberInviteForDetailsView> classType = MemberInviteForDetailsView.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * The member's invites, delivered as MemberInvitesForTeam items.
        */
       public OngoingRequest getMemberInvitesForMember(final ResponseListener<List<MemberInvitesForTeam>> responseListener) {
        final String url = formatUri(mServerAddress + "/memberinviteapi/getmemberinvitesformember/");
        final TypeToken<List<MemberInvitesForTeam>> typeToken = new TypeToken<List<MemberInvitesForTeam>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }
       /**
        * Invite link on the member invite endpoint; the channel text is URL-encoded by formatUri.
        */
       public OngoingRequest getAppLinkInvite(final long teamId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/memberinviteapi/getapplinkinvite?teamid=%d&channel=%s", teamId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * Invite link for a game; the channel text is encoded.
        */
       public OngoingRequest getAppLinkInviteByGame(final long gameId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/gameapi/getapplinkinvite?gameid=%d&channel=%s", gameId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * Invite link on the team endpoint; getTeamAppLinkInvite builds the identical URL.
        */
       public OngoingRequest getAppLinkInviteByTeam(final long teamId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/teamapi/getapplinkinvite?teamid=%d&channel=%s", teamId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * Invite-to-new-app model for a sport.
        */
       public OngoingRequest initInviteToNewApp(final long sportId, final ResponseListener<InitInviteToNewAppViewModel> responseListener) {
        final String url = formatUri(mServerAddress + "/teamapi/initinvitetonewapp/?sportid=%d", sportId);
        final Class<InitInviteToNewAppViewModel> classType = InitInviteToNewAppViewModel.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * Posts the share object and parses the reply as AppLinkInvite; an unparseable or empty
        * body goes to onErrorResponse.
        */
       public OngoingRequest shareContent(final SocialMediaShareObject socialMediaShareObject, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/socialentityshareapi/sharecontent/");
        final String body = mGson.toJson(socialMediaShareObject);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        final MakeJSONHTTPRequestForObjectResponse<AppLinkInvite> makeJSONHTTPPostStringResponse = new MakeJSONHTTPPostForObjectResponse<>(classType, responseListener);
        return new OngoingRequest(makeJSONHTTPPostStringResponse, url, body);
    }

    /**
     * Fair play registration model for a player in a game.
     */
    public OngoingRequest initFairPlayRegisterCardModel(final long playerId, final long gameId, final ResponseListener<InitFairPlayRegisterCardModel> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/initfairplayregistercardvc?playerid=%d&gameid=%d", playerId, gameId);
        final Class<InitFairPlayRegisterCardModel> classType = InitFairPlayRegisterCardModel.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    /**
     * Fair play card details by card id.
     */
    public OngoingRequest initFairPlayCardDetailsVC(long fairPlayCardId, final ResponseListener<InitFairPlayCardDetailsViewModel> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/initfairplaycarddetailsvc?fairplaycardid=%d", fairPlayCardId);
        final Class<InitFairPlayCardDetailsViewModel> classType = InitFairPlayCardDetailsViewModel.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }


    /**
     * Posts the card model and delivers the FairPlayCard parsed from the reply.
     */
    public OngoingRequest registerFairPlayCardV2(final FairPlayCardRegisterModel fairPlayCardRegisterModel, final ResponseListener<FairPlayCard> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/registerfairplaycardv2/");
        final String body = mGson.toJson(fairPlayCardRegisterModel);
        final Class<FairPlayCard> classType = FairPlayCard.class;
        final MakeJSONHTTPRequestForObjectResponse<FairPlayCard> makeJSONHTTPPostStringResponse = new MakeJSONHTTPPostForObjectResponse<>(classType, responseListener);
        return new OngoingRequest(makeJSONHTTPPostStringResponse, url, body);
    }

    /**
     * Same URL as getAppLinkInviteByTeam, with the channel encoded.
     */
    public OngoingRequest getTeamAppLinkInvite(final long teamId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/teamapi/getapplinkinvite?teamid=%d&channel=%s", teamId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    /**
     * Adds teamroleid to the team invite link request.
     */
    public OngoingRequest getTeamMemberAppLinkInvite(final long teamId, final long teamRoleId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/teamapi/getapplinkinvite?teamid=%d&teamroleid=%d&channel=%s", teamId, teamRoleId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    /**
     * Admin invite link on its own path, with the team role id.
     */
    public OngoingRequest getTeamAdminAppLinkInvite(final long teamId, final long teamRoleId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/teamapi/getadminapplinkinvite?teamid=%d&teamroleid=%d&channel=%s", teamId, teamRoleId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    /**
     * Fair play card link, keyed by socialentityid.
     */
    public OngoingRequest getFairPlayCardAppLinkInvite(final long socialEntityId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/getapplinkinvite?socialentityid=%d&channel=%s", socialEntityId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    /**
     * The search text is URL-encoded, and lastfairplaycardid pages from an int id.
     */
    public OngoingRequest searchFairPlayCards(long leagueOrganizerId, String searchString, int amount, int lastCardId, final ResponseListener<List<FairPlayCardForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/searchfairplaycards/?leagueorganizerid=%d&searchstring=%s&amount=%d&lastfairplaycardid=%d", leagueOrganizerId, searchString, amount, lastCardId);
        final TypeToken<List<FairPlayCardForSelectList>> typeToken = new TypeToken<List<FairPlayCardForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }


    /**
     * League form of searchFairPlayCards with the same paging.
     */
    public OngoingRequest searchLeagueFairPlayCards(long leagueId, String searchString, int amount, int lastCardId, final ResponseListener<List<FairPlayCardForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/searchleaguefairplaycards/?leagueid=%d&searchstring=%s&amount=%d&lastfairplaycardid=%d", leagueId, searchString, amount, lastCardId);
        final TypeToken<List<FairPlayCardForSelectList>> typeToken = new TypeToken<List<FairPlayCardForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

    /**
     * Notifications paged by lastnotificationid.
     */
    public OngoingRequest getMemberNotificationsForSelectList(long lastNotificationId, final ResponseListener<List<MemberNotificationForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/membernotificationapi/getmembernotificationsforselectlist/?lastnotificationid=%d", lastNotificationId);
        final TypeToken<List<MemberNotificationForSelectList>> typeToken = new TypeToken<List<MemberNotificationForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

    /**
     * Unread notification count as a Long.
     */
    public OngoingRequest getNumberUnreadNotifications(final ResponseListener<Long> responseListener) {
        final String url = formatUri(mServerAddress + "/membernotificationapi/getnumberunreadnotifications/");
        final Class<Long> classType = Long.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    /**
     * Onboarding actions for a team as a typed list.
     */
    public OngoingRequest getTeamActionsForTeamOnboardingWizard(long teamId, final ResponseListener<List<TeamActionForTeamPage>> responseListener) {
        final String url = formatUri(mServerAddress + "/teamactionapi/getteamactionsforteamonboardingwizard/?teamid=%d", teamId);
        final TypeToken<List<TeamActionForTeamPage>> typeToken = new TypeToken<List<TeamActionForTeamPage>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

    /**
     * Dismissal through a retried GET returning a Boolean.
     */
    public OngoingRequest dismissTeamAction(long teamActionId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/teamactionapi/dismissteamaction/?teamactionid=%d", teamActionId);
        final Class<Boolean> classType = Boolean.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    /**
     * Invites for a team and season year, both numeric.
     */
    public OngoingRequest getMemberInvitesForTeamAndYear(long teamId, long seasonYear, final ResponseListener<List<MemberInvitesForMember>> responseListener) {
        final String url = formatUri(mServerAddress + "/seasonticketadminapi/getmemberinvitesforteamandyear/?teamid=%d&year=%d", teamId, seasonYear);
        final TypeToken<List<MemberInvitesForMember>> typeToken = new TypeToken<List<MemberInvitesForMember>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

    /**
     * Push settings of a member.
     */
    public OngoingRequest getPushNotificationTypesForMember(final long memberId, final ResponseListener<MemberPushNotificationTypesModel> listener) {
        final String url = formatUri(mServerAddress + "/memberpushnotificationtypeapi/getpushnotificationtypesformember/?memberid=%d", memberId);
        final Class<MemberPushNotificationTypesModel> classType = MemberPushNotificationTypesModel.class;
        return performGetRequestForTypedObject(url, classType, listener);
    }

    /**
     * Push settings of a member for one team, parsed into the same model as the member-wide call.
     */
    public OngoingRequest getPushNotificationTypesForMemberAndTeam(long memberId, long teamId, ResponseListener<MemberPushNotificationTypesModel> responseListener) {
        String uri = formatUri(mServerAddress + "/memberteampushnotificationtypeapi/getpushNotificationtypesformemberandteam/?memberid=%d&teamid=%d", memberId, teamId);
        return performGetRequestForTypedObject(uri, MemberPushNotificationTypesModel.class, responseListener);
    }

    /**
     * Game header by id.
     */
    public OngoingRequest getGameHeaderInfo(long gameId, ResponseListener<GameHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/gameapi/getgameheaderinfo/?id=%d", gameId);
        return performGetRequestForTypedObject(uri, GameHeaderInfo.class, responseListener);
    }

    /**
     * Header of the test game; no id is sent.
     */
    public OngoingRequest getTestGame(ResponseListener<GameHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/gameapi/gettestgame/");
        return performGetRequestForTypedObject(uri, GameHeaderInfo.class, responseListener);
    }

    /**
     * The push notification id is a String and gets URL-encoded; the query key is spelled
     * pushNotificationid as written.
     */
    public OngoingRequest getGameHeaderInfoForGoalNotification(String pushNotificationId, long gameId, ResponseListener<GameHeaderInfoForGoalNotif> responseListener) {
        String uri = formatUri(mServerAddress + "/pushnotificationapi/getgameheaderinfoforgoalnotification/?pushNotificationid=%s&gameid=%d", pushNotificationId, gameId);
        return performGetRequestForTypedObject(uri, GameHeaderInfoForGoalNotif.class, responseListener);
    }

    /**
     * Pictures and videos for the game view.
     */
    public OngoingRequest getPicsAndVideosForMagazineGameviewDetails(long gameId, long memberId, ResponseListener<MagazineGameviewDetailsPicsAndVideos> responseListener) {
        String uri = String.format(Locale.US, mServerAddress + "/magazineapi/getpicsandvideosformagazinegameviewdetails?gameid=%d&memberid=%d", gameId, memberId);
        return performGetRequestForTypedObject(uri, MagazineGameviewDetailsPicsAndVideos.class, responseListener);
    }

    /**
     * Player details by id.
     */
    public OngoingRequest getPlayerForDetailsView(final long playerId, final ResponseListener<PlayerForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/teamadminapi/getplayerfordetailsview/?playerid=%d", playerId);
        return performGetRequestForTypedObject(url, PlayerForDetailsView.class, responseListener);
    }

    /**
     * The card number is URL-encoded by formatUri; the Boolean comes from the body.
     */
    public OngoingRequest validateFairPlayCardNumber(final String fairPlayCardNumber, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/validatefairplaycardnumber/?fairplaycardnumber=%s", fairPlayCardNumber);
        return performGetRequestForTypedObject(url, Boolean.class, responseListener);
    }

    /**
     * The verification code is encoded; as a GET under the default policy it can be sent again if
     * a reply is slow.
     */
    public OngoingRequest verifyAccount(final String verificationCode, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/accountapi/verifyaccount/?verificationcode=%s", verificationCode);
        return performGetRequestForTypedObject(url, Boolean.class, responseListener);
    }

    /**
     * The email is encoded, so "@" becomes "%40" and "+" becomes "%2B" before it fills the query.
     */
    public OngoingRequest validateEmail(final String email, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/accountapi/validateemail/?email=%s", email);
        return performGetRequestForTypedObject(url, Boolean.class, responseListener);
    }

    /**
     * Editable Player by id.
     */
    public OngoingRequest getPlayerForEditView(final long playerId, final ResponseListener<Player> responseListener) {
        final String url = formatUri(mServerAddress + "/teamadminapi/getplayerforeditview/?playerid=%d", playerId);
        return performGetRequestForTypedObject(url, Player.class, responseListener);
    }

    /**
     * Editable PlayerGuardian by id.
     */
    public OngoingRequest getPlayerGuardianForEditView(final long id, final ResponseListener<PlayerGuardian> responseListener) {
        final String url = formatUri(mServerAddress + "/playerguardianapi/getplayerguardianforeditview/?id=%d", id);
        return performGetRequestForTypedObject(url, PlayerGuardian.class, responseListener);
    }

    /**
     * Editable CupClassTeamPlayer by id.
     */
    public OngoingRequest getCupClassTeamPlayerForEditView(final long id, final ResponseListener<CupClassTeamPlayer> responseListener) {
        final String url = formatUri(mServerAddress + "/cupclassteamplayerapi/getcupclassteamplayerforeditview/?id=%d", id);
        return performGetRequestForTypedObject(url, CupClassTeamPlayer.class, responseListener);
    }

    /**
     * Cup class team player details.
     */
    public OngoingRequest getCupClassTeamPlayerForDetailsView(final long cupClassTeamPlayerId, final ResponseListener<CupClassTeamPlayerForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/cupclassteamplayerapi/getcupclassteamplayerfordetailsview/?cupclassteamplayerid=%d", cupClassTeamPlayerId);
        return performGetRequestForTypedObject(url, CupClassTeamPlayerForDetailsView.class, responseListener);
    }

    /**
     * Editable cup class team staff by id.
     */
    public OngoingRequest getCupClassTeamTeamStaffForEditView(final long id, final ResponseListener<CupClassTeamTeamStaff> responseListener) {
        final String url = formatUri(mServerAddress + "/cupclassteamteamstaffapi/getcupclassteamteamstaffforeditview/?id=%d", id);
        return performGetRequestForTypedObject(url, CupClassTeamTeamStaff.class, responseListener);
    }

    /**
     * Cup class team staff details.
     */
    public OngoingRequest getCupClassTeamTeamStaffForDetailsView(final long cupClassTeamTeamStaffId, final ResponseListener<CupClassTeamTeamStaffForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/cupclassteamteamstaffapi/getcupclassteamteamstafffordetailsview/?cupclassteamteamstaffid=%d", cupClassTeamTeamStaffId);
        return performGetRequestForTypedObject(url, CupClassTeamTeamStaffForDetailsView.class, responseListener);
    }

    /**
     * Sends six fields of the game header in this order: home team, away team, game, league and
     * the two cup class team ids. All go through %d under Locale.US, so each must hold an integer
     * value, and a null boxed value prints as null.
     */
    public OngoingRequest getPlayersForGameSelectLists(GameHeaderInfo gameHeaderInfo, ResponseListener<PlayersForGameSelectLists> responseListener) {
        String uri = String.format(Locale.US, mServerAddress + "/playerapi/getplayersforgameselectlists/?hometeamid=%d&awayteamid=%d&gameid=%d&leagueid=%d&hometeamcupclassteamid=%d&awayteamcupclassteamid=%d",
                gameHeaderInfo.HomeTeamID, gameHeaderInfo.AwayTeamID, gameHeaderInfo.GameID, gameHeaderInfo.LeagueID, gameHeaderInfo.HomeTeamCupClassTeamID, gameHeaderInfo.AwayTeamCupClassTeamID);
        return performGetRequestForTypedObject(uri, PlayersForGameSelectLists.class, responseListener);
    }

    /**
     * Same six fields and order as getPlayersForGameSelectLists, for team staff.
     */
    public OngoingRequest getTeamStaffForGameSelectLists(GameHeaderInfo gameHeaderInfo, ResponseListener<TeamStaffForGameSelectLists> responseListener) {
        String uri = String.format(Locale.US, mServerAddress + "/teamstaffapi/getteamstaffforgameselectlists/?hometeamid=%d&awayteamid=%d&gameid=%d&leagueid=%d&hometeamcupclassteamid=%d&awayteamcupclassteamid=%d",
                gameHeaderInfo.HomeTeamID, gameHeaderInfo.AwayTeamID, gameHeaderInfo.GameID, gameHeaderInfo.LeagueID, gameHeaderInfo.HomeTeamCupClassTeamID, gameHeaderInfo.AwayTeamCupClassTeamID);
        return performGetRequestForTypedObject(uri, TeamStaffForGameSelectLists.class, responseListener);
    }

    /**
     * Referee by id.
     */
    public OngoingRequest getReferee(long id, ResponseListener<Referee> responseListener) {
        String uri = formatUri(mServerAddress + "/refereeapi/get/?id=%d", id);
        return performGetRequestForTypedObject(uri, Referee.class, responseListener);
    }

    /**
     * Referee details.
     */
    public OngoingRequest getRefereeForDetailsView(final long refereeId, final ResponseListener<RefereeForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/refereeapi/getrefereefordetailsview/?refereeid=%d", refereeId);
        return performGetRequestForTypedObject(url, RefereeForDetailsView.class, responseListener);
    }

    /**
     * Select-list form of a referee.
     */
    public OngoingRequest getRefereeForSelectList(final long id, final ResponseListener<RefereeForSelectList> responseListener) {
        final String url = formatUri(mServerAddress + "/refereeapi/getrefereeforselectlist/?id=%d", id);
        return performGetRequestForTypedObject(url, RefereeForSelectList.class, responseListener);
    }

    /**
     * Season ticket administrators of a team.
     */
    public OngoingRequest getSeasonTicketAdministrators(final long teamId, final ResponseListener<List<SeasonTicketAdministratorForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/seasonticketadminapi/getseasonticketadministrators/?teamid=%d", teamId);
        return performGetRequestForTypedArray(url, new TypeToken<List<SeasonTicketAdministratorForSelectList>>() {}, responseListener);
    }

    /**
     * Season tickets of the member.
     */
    public OngoingRequest getSeasonTicketsForMember(ResponseListener<List<SeasonTicketForDetailsView>> responseListener) {
        final String url = formatUri(mServerAddress + "/seasonticketadminapi/getseasonticketsformember/");
        return performGetRequestForTypedArray(url, new TypeToken<List<SeasonTicketForDetailsView>>() {}, responseListener);
    }

    /**
     * Season tickets per member for a team and year.
     */
    public OngoingRequest getSeasonTicketsForTeamAndYear(long teamId, long year, ResponseListener<List<SeasonTicketsForMember>> responseListener) {
        final String url = formatUri(mServerAddress + "/seasonticketadminapi/getseasonticketsforteamandyear/?teamid=%d&year=%d", teamId, year);
        return performGetRequestForTypedArray(url, new TypeToken<List<SeasonTicketsForMember>>() {}, responseListener);
    }

    /**
     * Team administrators of a team.
     */
    public OngoingRequest getTeamAdministrators(final long teamId, final ResponseListener<List<TeamAdministratorForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/teamadministratorapi/getteamadministrators/?teamid=%d", teamId);
        return performGetRequestForTypedArray(url, new TypeToken<List<TeamAdministratorForSelectList>>() {}, responseListener);
    }

    /**
     * Team header by team id.
     */
    public OngoingRequest getTeamHeaderInfo(final long teamId, final ResponseListener<TeamHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getteamheaderinfo/?teamid=%d", teamId);
        return performGetRequestForTypedObject(uri, TeamHeaderInfo.class, responseListener);
    }

    /**
     * Team header that includes the member's info.
     */
    public OngoingRequest getTeamHeaderInfoWithMemberInfo(final long teamId, final ResponseListener<TeamHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getteamheaderinfowithmemberinfo/?teamid=%d", teamId);
        return performGetRequestForTypedObject(uri, TeamHeaderInfo.class, responseListener);
    }

    /**
     * Members of a team.
     */
    public OngoingRequest getTeamMembers(long teamId, ResponseListener<TeamMembers> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getteammembers/?teamid=%d", teamId);
        return performGetRequestForTypedObject(uri, TeamMembers.class, responseListener);
    }

    /**
     * Team payments for a team and year.
     */
    public OngoingRequest getTeamPaymentsForTeamAndYear(long teamId, long year, ResponseListener<List<TeamPaymentForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/seasonticketadminapi/getteampaymentsforteamandyear/?teamid=%d&year=%d", teamId, year);
        return performGetRequestForTypedArray(url, new TypeToken<List<TeamPaymentForSelectList>>() {}, responseListener);
    }

    /**
     * Uses the long GET helper: a single attempt with a 10-second timeout and no resend.
     */
    public OngoingRequest getTeamsForTeamFeedPublishSelect(ResponseListener<List<TeamHeaderInfo>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamfeedapi/getteamsforteamfeedpublishselect/");
        return performLongGetRequestForTypedArray(uri, new TypeToken<List<TeamHeaderInfo>>() {}, responseListener);
    }

    /**
     * Teams of a club for a sport; the club id goes under the key id.
     */
    public OngoingRequest getTeamsByClubId(long clubId, long sportId, ResponseListener<List<TeamHeaderInfo>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamapi/getbyclubid/?id=%d&sportid=%d", clubId, sportId);
        return performGetRequestForTypedArray(uri, new TypeToken<List<TeamHeaderInfo>>() {}, responseListener);
    }

    /**
     * A null numberOfGames is sent as -1, so null gives nrofgames=-1 while 5 gives nrofgames=5.
     */
    public OngoingRequest getComingTeamGames(long teamId, long lastGameId, Long numberOfGames, ResponseListener<List<GameHeaderInfo>> responseListener) {
        Long nrOfGames = numberOfGames == null ? -1 : numberOfGames;
        String uri = formatUri(mServerAddress + "/teamadminapi/getcomingteamgames/?teamid=%d&lastgameid=%d&nrofgames=%d", teamId, lastGameId, nrOfGames);
        return performGetRequestForTypedArray(uri, new TypeToken<List<GameHeaderInfo>>() {}, responseListener);
    }

    /**
     * Previous games paged by lastgameid.
     */
    public OngoingRequest getPreviousTeamGames(long teamId, long lastGameId, ResponseListener<List<GameHeaderInfo>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getpreviousteamgames/?teamid=%d&lastgameid=%d", teamId, lastGameId);
        return performGetRequestForTypedArray(uri, new TypeToken<List<GameHeaderInfo>>() {}, responseListener);
    }

    /**
     * Team staff details.
     */
    public OngoingRequest getTeamStaffForDetailsView(long teamStaffId, ResponseListener<TeamStaffForDetailsView> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getteamstafffordetailsview/?teamstaffid=%d", teamStaffId);
        return performGetRequestForTypedObject(uri, TeamStaffForDetailsView.class, responseListener);
    }

    /**
     * Loads a demo scenario and replaces its polymorphic parts: the initial view model's timeline
     * items become typed blurbs, and each step's TimelineItem is parsed into the class given by
     * its own type id. A step whose TimelineItem is missing or null keeps what Gson set. One
     * 10-second attempt applies through getParseAndPassRequest.
     */
    public OngoingRequest getDemoGameScenario(final ResponseListener<DemoGameScenario> responseListener) {
        final String fullUri = formatUri(mServerAddress + "/demogameapi/getdemogamescenario/");

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DemoGameScenario demoGameScenario = mGson.fromJson(response.toString(), DemoGameScenario.class);
                try {
                    // The initial items are read from "TimelineItems" in the JSON but stored in
                    // TimelineBlurbs on the model.
                    JSONObject initialViewModelJson = response.getJSONObject("InitialViewModel");
                    JSONArray timelineItemJsonArray = initialViewModelJson.getJSONArray("TimelineItems");
                    demoGameScenario.InitialViewModel.TimelineBlurbs = getCorrectTimelineBlurbList(timelineItemJsonArray);

                    JSONArray demoGameStepsJSONArray = response.getJSONArray("Steps");
                    // Steps are matched by index, so the JSON array and the Gson-built Steps list
                    // line up because both come from the same response array.
                    for(int i = 0; i < demoGameStepsJSONArray.length(); ++i) {
                        JSONObject demoGameStepJson = demoGameStepsJSONArray.getJSONObject(i);

                        // isNull is true for a missing key as well as for an explicit null.
                        if(!demoGameStepJson.isNull("TimelineItem")) {
                            JSONObject timeLineItem = demoGameStepJson.getJSONObject("TimelineItem");
                            // The concrete type comes from the item's own JSON.
                            demoGameScenario.Steps.get(i).TimelineItem = mGson.fromJson(timeLineItem.toString(), getTimeLineType(timeLineItem));
                        }
                    }

                } catch (JSONException e) {
                    throw new InvalidParameterException("Failed while parsing Timeline Blurb Types.");
                }
                responseListener.onResponse(demoGameScenario);
            }
        };

        // The request is queued here, because getParseAndPassRequest only builds it.
        return new OngoingRequest(mRequestQueue.add(getParseAndPassRequest(fullUri, listener, responseListener)));
    }

    /**
     * Editable TeamStaff by id.
     */
    public OngoingRequest getTeamStaffForEditView(long teamStaffId, ResponseListener<TeamStaff> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getteamstaffforeditview/?teamstaffid=%d", teamStaffId);
        return performGetRequestForTypedObject(uri, TeamStaff.class, responseListener);
    }

    /**
     * Pages older timeline items by the time of the last one shown; the time is formatted by
     * TextFormattingHelper and then URL-encoded by formatUri.
     */
    public OngoingRequest getMoreTimelineBlurbs(long gameId, Date lastTimelineItem, final ResponseListener<List<TimelineItemBlurbType>> responseListener) {
        final String uri = formatUri(mServerAddress + "/followgameapi/getmoretimelineblurbs/?gameid=%d&lasttimelineitem=%s&", gameId, TextFormattingHelper.formatDateTimeStringForApiUpdates(lastTimelineItem));

        Response.Listener<JSONArray> listener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    responseListener.onResponse(getCorrectTimelineBlurbList(response));
                } catch (JSONException e) {
                    throw new InvalidParameterException("Failed while parsing Timeline Blurb Types.");
                }
            }
        };

        // A GET, sent with an empty request body
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, uri, "", listener, responseListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>(super.getHeaders());

                LocaleManager.addAcceptLanguage(headers);
                SessionManager.addSessionCookie(headers);

                return headers;
            }
        };

        // No retry policy is set, so Volley's default applies.
        return new OngoingRequest(mRequestQueue.add(request));
    }

    /**
     * Accepting by id is a retried GET returning the team header.
     */
    public OngoingRequest acceptMemberInvite(long memberInviteId, ResponseListener<TeamHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/memberinviteapi/acceptmemberinvite/?memberinviteid=%d", memberInviteId);
        return performGetRequestForTypedObject(uri, TeamHeaderInfo.class, responseListener);
    }

    /**
     * Guid variant: the guid is URL-encoded and the chosen connection role is sent with it.
     */
    public OngoingRequest acceptMemberInvite(String memberInviteGuid, long teamConnectionRoleId, ResponseListener<TeamHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/memberinviteapi/acceptmemberinvite/?memberinviteguid=%s&teamconnectionroleid=%d", memberInviteGuid, teamConnectionRoleId);
        return performGetRequestForTypedObject(uri, TeamHeaderInfo.class, responseListener);
    }

    /**
     * Floorball report screen for a game.
     */
    public OngoingRequest initFloorballEventReportVC(long gameId, ResponseListener<InitFloorballEventReport> responseListener) {
        String uri = formatUri(mServerAddress + "/floorballeventreportapi/initfloorballeventreportvc/?gameid=%d", gameId);
        return performGetRequestForTypedObject(uri, InitFloorballEventReport.class, responseListener);
    }

    /**
     * Football report screen for a game.
     */
    public OngoingRequest initFootballEventReportVC(long gameId, ResponseListener<InitFootballEventReport> responseListener) {
        String uri = String.format(Locale.US, mServerAddress + "/footballeventreportapi/initfootballeventreportvc/?gameid=%d", gameId);
        return performGetRequestForTypedObject(uri, InitFootballEventReport.class, responseListener);
    }

    /**
     * Futsal report screen for a game.
     */
    public OngoingRequest initFutsalEventReportVC(long gameId, ResponseListener<InitFutsalEventReport> responseListener) {
        String uri = String.format(Locale.US, mServerAddress + "/futsaleventreportapi/initfutsaleventreportvc/?gameid=%d", gameId);
        return performGetRequestForTypedObject(uri, InitFutsalEventReport.class, responseListener);
    }

    /**
     * Volleyball report screen for a game.
     */
    public OngoingRequest initVolleyballEventReportVC(long gameId, ResponseListener<InitVolleyballEventReport> responseListener) {
        String uri = String.format(Locale.US, mServerAddress + "/volleyballeventreportapi/initvolleyballeventreportvc/?gameid=%d", gameId);
        return performGetRequestForTypedObject(uri, InitVolleyballEventReport.class, responseListener);
    }

    /**
     * Handball report screen for a game.
     */
    public OngoingRequest initHandballEventReportVC(long gameId, ResponseListener<InitHandballEventReport> responseListener) {
        String uri = formatUri(mServerAddress + "/handballeventreportapi/inithandballeventreportvc/?gameid=%d", gameId);
        return performGetRequestForTypedObject(uri, InitHandballEventReport.class, responseListener);
    }

    /**
     * Ice hockey report screen for a game.
     */
    public OngoingRequest initIceHockeyEventReportVC(long gameId, ResponseListener<InitIceHockeyEventReport> responseListener) {
        String uri = formatUri(mServerAddress + "/icehockeyeventreportapi/initicehockeyeventreportvc/?gameid=%d", gameId);
        return performGetRequestForTypedObject(uri, InitIceHockeyEventReport.class, responseListener);
    }

    /**
     * Club page: InitClub is filled by Gson, then MagazineBlurbs is replaced with typed blurbs;
     * one 10-second attempt applies.
     */
    public OngoingRequest initClub(long id, final ResponseListener<InitClub> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/initclub?clubid=%d", id);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                InitClub item = mGson.fromJson(response.toString(), InitClub.class);

                // magazine blurbs
                try {
                    JSONArray magazineBlurbArray = response.getJSONArray("MagazineBlurbs");
                    List<MagazineBlurbType> magazineBlurbTypes = getCorrectBlurbList(magazineBlurbArray);
                    item.MagazineBlurbs = magazineBlurbTypes;
                } catch(JSONException je) {
                    throw new InvalidParameterException("Failed while parsing Magazine Blurb Types.");
                }

                responseListener.onResponse(item);
            }
        };

        // Built by getParseAndPassRequest and queued on the next line; the queued instance is what
        // OngoingRequest wraps.
        JsonObjectRequest request = getParseAndPassRequest(uri, listener, responseListener);
        Request addedRequest = mRequestQueue.add(request);
        return new OngoingRequest(addedRequest);
    }

    /**
     * Club teams model.
     */
    public OngoingRequest initClubTeams(long clubID, ResponseListener<InitClubTeams> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/initclubteams?clubid=%d", clubID);
        return performGetRequestForTypedObject(uri, InitClubTeams.class, responseListener);
    }

    /**
     * Club header.
     */
    public OngoingRequest getClubHeaderInfo(long clubID, ResponseListener<ClubHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/getclubheaderinfo?clubid=%d", clubID);
        return performGetRequestForTypedObject(uri, ClubHeaderInfo.class, responseListener);
    }

    /**
     * Club pictures and videos model.
     */
    public OngoingRequest initClubPicsAndVideos(long clubID, ResponseListener<InitClubPicsAndVideos> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/initclubpicsandvideos?clubid=%d", clubID);
        return performGetRequestForTypedObject(uri, InitClubPicsAndVideos.class, responseListener);
    }

    /**
     * Copies the parameter object into a map so LastGameTime can be sent as formatted text; the
     * other fields go in unchanged.
     */
    public OngoingRequest getClubMagazineBlurbs(GetClubMagazineBlurbsParameters getClubMagazineBlurbsParameters, ResponseListener<List<MagazineBlurbType>> responseListener) {
        // A null LastGameTime skips formatting and is put into the map as null.
        final String lastGameTime = getClubMagazineBlurbsParameters.LastGameTime != null ?
                TextFormattingHelper.formatDateTimeStringForApiUpdates(getClubMagazineBlurbsParameters.LastGameTime) : null;

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("ClubID", getClubMagazineBlurbsParameters.ClubID);
        dataMap.put("LastGameTime", lastGameTime);
        dataMap.put("LastGameID", getClubMagazineBlurbsParameters.LastGameID);

        dataMap.put("CurrentGamesInFeed", getClubMagazineBlurbsParameters.CurrentGamesInFeed);
        dataMap.put("Last3MagazineBlurbTypes", getClubMagazineBlurbsParameters.Last3MagazineBlurbTypes);

        return getBlurbsForFeed("/clubapi/getclubmagazineblurbs/", dataMap, responseListener);
    }

    /**
     * Club pictures paged by the last id, with one more picture id excluded from the page.
     */
    public OngoingRequest getClubPictures(long clubID, int amount, long lastPictureID, long excludePictureID, ResponseListener<List<PictureInfoExtended>> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/getclubpictures/?clubid=%d&amount=%d&lastpictureid=%d&excludepictureid=%d", clubID, amount, lastPictureID, excludePictureID);
        TypeToken<List<PictureInfoExtended>> typeToken = new TypeToken<List<PictureInfoExtended>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    /**
     * Club videos with the same paging and exclusion.
     */
    public OngoingRequest getClubVideos(long clubID, int amount, long lastVideoID, long excludeVideoID, ResponseListener<List<VideoInfoExtended>> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/getclubvideos/?clubid=%d&amount=%d&lastvideoid=%d&excludevideoid=%d", clubID, amount, lastVideoID, excludeVideoID);
        TypeToken<List<VideoInfoExtended>> typeToken = new TypeToken<List<VideoInfoExtended>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    /**
     * The query key is lastGameID in mixed case here.
     */
    public OngoingRequest getPreviousClubGames(long clubID, long lastGameID, ResponseListener<List<GamesForDate>> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/getpreviousclubgamesfordate/?clubid=%d&lastGameID=%d", clubID, lastGameID);
        TypeToken<List<GamesForDate>> typeToken = new TypeToken<List<GamesForDate>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    /**
     * Coming club games paged the same way.
     */
    public OngoingRequest getComingClubGames(long clubID, long lastGameID, ResponseListener<List<GamesForDate>> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/getcomingclubgamesfordate/?clubid=%d&lastGameID=%d", clubID, lastGameID);
        TypeToken<List<GamesForDate>> typeToken = new TypeToken<List<GamesForDate>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    /**
     * Cup class screen for a cup and league.
     */
    public OngoingRequest initCupClassView(long cupID, long leagueID, ResponseListener<InitCupClass> responseListener) {
        String uri = formatUri(mServerAddress + "/cupapi/initcupclassview/?cupid=%d&leagueid=%d", cupID, leagueID);
        return performGetRequestForTypedObject(uri, InitCupClass.class, responseListener);
    }

    /**
     * Cup magazine: the InitMain reply gets its TeamsIFollowBlurbs replaced with typed blurbs, and
     * the request is queued inside getInitMagazineRequest.
     */
    public OngoingRequest initCupMagazine(long cupID, ResponseListener<InitMain> responseListener) {
        String uri = formatUri(mServerAddress + "/cupapi/initcupmagazineview/?cupid=%d", cupID);
        Request request = getInitMagazineRequest(responseListener, uri, "TeamsIFollowBlurbs");
        return new OngoingRequest(request);
    }

    /**
     * Same flow for a league organizer magazine.
     */
    public OngoingRequest initLeagueOrganizerMagazine(long leagueOrganizerID,  ResponseListener<InitMain> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueorganizerapi/initleagueorganizermagazine/?leagueorganizerid=%d", leagueOrganizerID);
        Request request = getInitMagazineRequest(responseListener, uri, "TeamsIFollowBlurbs");
        return new OngoingRequest(request);
    }

    /**
     * League organizer site: Gson fills the model, then MagazineBlurbs is replaced with typed
     * blurbs.
     */
    public OngoingRequest initLeagueOrganizerSite(long leagueOrganizerID, final ResponseListener<InitLeagueOrganizerSite> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueorganizerapi/initleagueorganizersite/?leagueorganizerid=%d", leagueOrganizerID);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                InitLeagueOrganizerSite item = mGson.fromJson(response.toString(), InitLeagueOrganizerSite.class);

                try {
                    JSONArray magazineBlurbArray = response.getJSONArray("MagazineBlurbs");
                    List<MagazineBlurbType> magazineBlurbTypes = getCorrectBlurbList(magazineBlurbArray);

                    item.MagazineBlurbs = magazineBlurbTypes;
                } catch(JSONException je) {
                    throw new InvalidParameterException("Failed while parsing Magazine Blurb Types.");
                }


                responseListener.onResponse(item);
            }
        };

        JsonObjectRequest request = getParseAndPassRequest(uri, listener, responseListener);
        Request addedRequest = mRequestQueue.add(request);

        return new OngoingRequest(addedRequest);
    }

    /**
     * League organizer pictures and videos model.
     */
    public OngoingRequest initLeagueOrganizerSitePicsAndVideos(long leagueOrganizerID, ResponseListener<InitLeagueOrganizerSitePicsAndVideos> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueorganizerapi/initleagueorganizersitepicsandvideos/?leagueorganizerid=%d", leagueOrganizerID);
        return performGetRequestForTypedObject(uri, InitLeagueOrganizerSitePicsAndVideos.class, responseListener);
    }

    /**
     * League organizer fair play cards model, with an amount.
     */
    public OngoingRequest initLeagueOrganizerSiteFairPlayCards(long leagueOrganizerID, int amount, ResponseListener<InitLeagueOrganizerSiteFairPlayCards> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueorganizerapi/initleagueorganizersitefairplaycards/?leagueorganizerid=%d&amount=%d", leagueOrganizerID, amount);
        return performGetRequestForTypedObject(uri, InitLeagueOrganizerSiteFairPlayCards.class, responseListener);
    }

    /**
     * League organizer leagues screen.
     */
    public OngoingRequest initLeagueOrganizerLeaguesVC(long leagueOrganizerID, ResponseListener<InitLeagueOrganizerLeagues> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueorganizerapi/initleagueorganizerleaguesvc/?leagueorganizerid=%d", leagueOrganizerID);
        return performGetRequestForTypedObject(uri, InitLeagueOrganizerLeagues.class, responseListener);
    }

    /**
     * League organizer partners.
     */
    public OngoingRequest initLeagueOrganizerPartners(long leagueOrganizerID, ResponseListener<InitLeagueOrganizerPartners> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueorganizerapi/initleagueorganizerpartners/?leagueorganizerid=%d", leagueOrganizerID);
        return performGetRequestForTypedObject(uri, InitLeagueOrganizerPartners.class, responseListener);
    }

    /**
     * League site: MagazineBlurbs and LeagueTeamFeedBlurbs are both replaced; if either key is
     * missing, the callback throws and the listener is not called.
     */
    public OngoingRequest initLeagueSite(long leagueID, final ResponseListener<InitLeagueSite> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueapi/initleaguesite/?leagueid=%d", leagueID);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                InitLeagueSite item = mGson.fromJson(response.toString(), InitLeagueSite.class);

                // parse blurbs
                try {
                    JSONArray magazineBlurbsArray = response.getJSONArray("MagazineBlurbs");
                    JSONArray leagueBlurbsArray = response.getJSONArray("LeagueTeamFeedBlurbs");

                    List<MagazineBlurbType> magazineBlurbTypes = getCorrectBlurbList(magazineBlurbsArray);
                    List<MagazineBlurbType> leagueBlurbTypes = getCorrectBlurbList(leagueBlurbsArray);

                    item.MagazineBlurbs = magazineBlurbTypes;
                    item.LeagueTeamFeedBlurbs = leagueBlurbTypes;

                } catch(JSONException je) {
                    throw new InvalidParameterException("Failed while parsing Magazine Blurb Types.");
                }

                responseListener.onResponse(item);
            }
        };

        JsonObjectRequest request = getParseAndPassRequest(uri, listener, responseListener);
        Request addedRequest = mRequestQueue.add(request);

        return new OngoingRequest(addedRequest);
    }

    /**
     * League site pictures and videos model.
     */
    public OngoingRequest initLeagueSitePicsAndVideos(long leagueID, ResponseListener<InitLeagueSitePicsAndVideos> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueapi/initleaguesitepicsandvideos/?leagueid=%d", leagueID);
        return performGetRequestForTypedObject(uri, InitLeagueSitePicsAndVideos.class, responseListener);
    }

    /**
     * Timeline for a game: TimelineBlurbs is replaced with typed blurbs, with one 10-second
     * attempt.
     */
    public OngoingRequest initLiveTimelineBlurbs(final long gameID, final long memberID, final ResponseListener<InitLiveTimelineBlurbs> responseListener) {
        String uri = String.format(Locale.US, mServerAddress + "/followgameapi/initlivetimelineblurbs/?gameid=%d&memberid=%d", gameID, memberID);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                InitLiveTimelineBlurbs item = mGson.fromJson(response.toString(), InitLiveTimelineBlurbs.class);

                // parse blurbs
                try {
                    JSONArray timelineBlurbsArray = response.getJSONArray("TimelineBlurbs");

                    item.TimelineBlurbs = getCorrectTimelineBlurbList(timelineBlurbsArray);
                } catch (JSONException je) {
                    throw new InvalidParameterException("Failed while parsing Timeline Blurb Types.");
                }
                responseListener.onResponse(item);
            }
        };

        JsonObjectRequest request = getParseAndPassRequest(uri, listener, responseListener);
        Request addedRequest = mRequestQueue.add(request);

        return new OngoingRequest(addedRequest);
    }

    /**
     * Magazine game view model for a game and member.
     */
    public OngoingRequest initMagazineGameview(long gameID, long memberID, ResponseListener<MagazineGameViewModel> responseListener) {
        String uri = String.format(Locale.US, mServerAddress + "/magazineapi/initmagazinegameview/?gameid=%d&memberid=%d", gameID, memberID);
        return performGetRequestForTypedObject(uri, MagazineGameViewModel.class, responseListener);
    }

    /**
     * The three flags are sent as "true" or "false"; the first goes under the key
     * getallsportswikgames.
     */
    public OngoingRequest initMainVC(boolean getAllZenberelGames, boolean getMostPopularGames, boolean getMyFeed, ResponseListener<InitMain> responseListener) {
        String uri = formatUri(mServerAddress + "/mainviewapi/initmainvc/?getallsportswikgames=%s&getmostpopulargames=%s&getmyfeed=%s",
                Boolean.toString(getAllZenberelGames),
                Boolean.toString(getMostPopularGames),
                Boolean.toString(getMyFeed));
        Request request = getInitMagazineRequest(responseListener, uri, "TeamsIFollowBlurbs");
        return new OngoingRequest(request);
    }

    /**
     * Builds, configures and queues a GET whose reply is parsed into InitMain, with the array
     * named by blurbsFieldName typed and stored in TeamsIFollowBlurbs. Each caller in this class
     * passes "TeamsIFollowBlurbs". It returns the queued request, so callers only wrap it.
     */
    private Request getInitMagazineRequest(final ResponseListener<InitMain> responseListener, String uri, final String blurbsFieldName) {
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                InitMain item = mGson.fromJson(response.toString(), InitMain.class);

                // parse blurbs
                try {
                    // A reply lacking the named array throws JSONException, which is rethrown
                    // unchecked, and the listener is not called.
                    JSONArray teamsFollowBlurbsArray = response.getJSONArray(blurbsFieldName);
                    List<MagazineBlurbType> blurbTypes = getCorrectBlurbList(teamsFollowBlurbsArray);

                    item.TeamsIFollowBlurbs = blurbTypes;
                } catch(JSONException je) {
                    throw new InvalidParameterException("Failed while parsing Magazine Blurb Types.");
                }

                responseListener.onResponse(item);
            }
        };

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uri, "", listener, responseListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> init = super.getHeaders();
                Map<String, String> headers = new HashMap<>(init);

                LocaleManager.addAcceptLanguage(headers);
                SessionManager.addSessionCookie(headers);

                return headers;
            }
        };

        // One attempt with a 10-second timeout; with zero retries the backoff multiplier has no
        // effect.
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT) { });

        return mRequestQueue.add(request);
    }


    /**
     * Builds a GET JSON request with the locale and session headers and one 10-second attempt, but
     * does not queue it, so the caller must add it to mRequestQueue. passThroughListener receives
     * errors directly, while successes go to parsingListener, which calls it after its own
     * parsing.
     */
    private JsonObjectRequest getParseAndPassRequest(String url, Response.Listener<JSONObject> parsingListener, final ResponseListener passThroughListener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, "", parsingListener, passThroughListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Same copy of the default header map as in getInitMagazineRequest, since Volley's
                // default map is unmodifiable.
                Map<String, String> init = super.getHeaders();
                Map<String, String> headers = new HashMap<>(init);

                LocaleManager.addAcceptLanguage(headers);
                SessionManager.addSessionCookie(headers);

                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT) { });

        return request;
    }


    /**
     * Member agreement screen.
     */
    public OngoingRequest initMemberAgreement(final ResponseListener<InitMemberAgreement> responseListener) {
        String uri = formatUri(mServerAddress + "/agreementapi/initmemberagreement/");

        return performGetRequestForTypedObject(uri, InitMemberAgreement.class, responseListener);
    }

    /**
     * Member calendar screen.
     */
    public OngoingRequest initMemberCalendar(final ResponseListener<InitMemberCalendar> responseListener) {
        String uri = formatUri(mServerAddress + "/mainviewapi/initmembercalendar/");

        return performGetRequestForTypedObject(uri, InitMemberCalendar.class, responseListener);
    }

    /**
     * Invite welcome screen by id.
     */
    public OngoingRequest initMemberInviteWelcomeVC(long memberInviteID, final ResponseListener<InitMemberInviteWelcomeVC> responseListener) {
        String uri = formatUri(mServerAddress + "/memberinviteapi/initmemberinvitewelcomevc/?memberinviteid=%d", memberInviteID);
        return performGetRequestForTypedObject(uri, InitMemberInviteWelcomeVC.class, responseListener);
    }

    /**
     * Invite welcome screen by guid, which formatUri URL-encodes.
     */
    public OngoingRequest initMemberInviteWelcomeVC(String memberInviteGuid, final ResponseListener<InitMemberInviteWelcomeVC> responseListener) {
        String uri = formatUri(mServerAddress + "/memberinviteapi/initmemberinvitewelcomevc/?memberinviteguid=%s", memberInviteGuid);
        return performGetRequestForTypedObject(uri, InitMemberInviteWelcomeVC.class, responseListener);
    }

    /**
     * Invite add and edit screen.
     */
    public OngoingRequest initMemberInviteAddEditVC(long memberInviteID, final ResponseListener<InitMemberInviteAddEdit> responseListener) {
        String uri = formatUri(mServerAddress + "/memberinviteapi/initmemberinviteaddeditvc/?memberinviteid=%d", memberInviteID);
        return performGetRequestForTypedObject(uri, InitMemberInviteAddEdit.class, responseListener);
    }

    /**
     * Players of a team for the admin list.
     */
    public OngoingRequest initPlayersAdminVC(long teamID, final ResponseListener<List<PlayerForSelectList>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initplayersadminvc/?teamid=%d", teamID);
        TypeToken<List<PlayerForSelectList>> typeToken = new TypeToken<List<PlayerForSelectList>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    /**
     * Player positions of a sport.
     */
    public OngoingRequest initPlayerPositionSelectVC(long sportID, final ResponseListener<List<PlayerPositionForSelectList>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initplayerpositionselectvc/?sportid=%d", sportID);
        TypeToken<List<PlayerPositionForSelectList>> typeToken = new TypeToken<List<PlayerPositionForSelectList>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    /**
     * Season ticket admin rows for a team.
     */
    public OngoingRequest initSeasonTicketAdminVC(long teamID, final ResponseListener<List<SeasonTicketAdminMainRow>> responseListener) {
        String uri = formatUri(mServerAddress + "/seasonticketadminapi/initseasonticketadminvc/?teamid=%d", teamID);
        TypeToken<List<SeasonTicketAdminMainRow>> typeToken = new TypeToken<List<SeasonTicketAdminMainRow>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    /**
     * Team admin screen.
     */
    public OngoingRequest initTeamAdminVC(long teamID, final ResponseListener<InitTeamAdmin> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initteamadminvc/?teamid=%d", teamID);
        return performGetRequestForTypedObject(uri, InitTeamAdmin.class, responseListener);
    }

    /**
     * Team role select screen for a member.
     */
    public OngoingRequest initTeamAdminMemberTeamRoleSelectVC(long memberID, final ResponseListener<InitTeamAdminMemberTeamRoleSelect> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initteamadminmemberteamroleselectvc/?memberid=%d", memberID);
        return performGetRequestForTypedObject(uri, InitTeamAdminMemberTeamRoleSelect.class, responseListener);
    }

    /**
     * Team select screen for a member.
     */
    public OngoingRequest initTeamAdminTeamSelectVC(long memberID, final ResponseListener<InitTeamAdminTeamSelect> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initteamadminteamselectvc/?memberid=%d", memberID);
        return performGetRequestForTypedObject(uri, InitTeamAdminTeamSelect.class, responseListener);
    }

    /**
     * The member's teams; no id is sent.
     */
    public OngoingRequest getMyTeams(ResponseListener<List<TeamHeaderInfo>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getmyteams/");
        TypeToken<List<TeamHeaderInfo>> typeToken = new TypeToken<List<TeamHeaderInfo>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    /**
     * The member's sport id is sent under the key sportid and the team id under teamid.
     */
    public OngoingRequest initTeamConnectRoleVC(long memberID, long memberSportID, long memberTeamID, final ResponseListener<InitTeamConnectRole> responseListener) {
        String uri = formatUri(mServerAddress + "/teamconnectapi/initteamconnectrolevc/?memberid=%d&sportid=%d&teamid=%d", memberID, memberSportID, memberTeamID);
        return performGetRequestForTypedObject(uri, InitTeamConnectRole.class, responseListener);
    }

    /**
     * The query key is teamID in mixed case here.
     */
    public OngoingRequest initTeamConnectRoleRelationVC(long teamID, final ResponseListener<InitTeamConnectRoleRelation> responseListener) {
        String uri = formatUri(mServerAddress + "/teamconnectapi/initteamconnectrolerelationvc/?teamID=%d", teamID);
        return performGetRequestForTypedObject(uri, InitTeamConnectRoleRelation.class, responseListener);
    }

    /**
     * Team edit screen.
     */
    public OngoingRequest initTeamEditVC(long teamID, final ResponseListener<InitTeamEdit> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initteameditvc/?teamid=%d", teamID);
        return performGetRequestForTypedObject(uri, InitTeamEdit.class, responseListener);
    }

    /**
     * Followers of a team as a typed list.
     */
    public OngoingRequest initFollowersAdminVC(final long teamID, final ResponseListener<List<TeamFollower>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initfollowersadminvc?teamid=%d", teamID);
        TypeToken<List<TeamFollower>> typeToken = new TypeToken<List<TeamFollower>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    /**
     * Followers model of a team; the path has no slash before the query.
     */
    public OngoingRequest initTeamFollowers(
        long teamID,
        final ResponseListener<InitTeamFollower> listener
    ) {
        final String uri = formatUri(
            mServerAddress + "/teamadminapi/initteamfollowers?teamid=%d",
            teamID
        );

        return performGetRequestForTypedObject(uri, InitTeamFollower.class, listener);
    }

    /**
     * Games add screen for a team and game.
     */
    public OngoingRequest initTeamGamesAddVC(
        long teamID,
        long gameID,
        final ResponseListener<InitTeamGamesAdd> listener
    ) {
        final String uri = formatUri(
            mServerAddress + "/teamadminapi/initteamgamesaddvc/?teamid=%d&gameid=%d",
            teamID,
            gameID
        );

        return performGetRequestForTypedObject(uri, InitTeamGamesAdd.class, listener);
    }

    /**
     * Cup class teams of a team.
     */
    public OngoingRequest initCupClassTeamsVC(
        long teamID,
        final ResponseListener<List<CupClassTeamForSelectList>> listener
    ) {
        final String uri = formatUri(
            mServerAddress + "/teamadminapi/initcupclassteamsvc/?teamid=%d",
            teamID
        );

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<CupClassTeamForSelectList>>() {},
            listener
        );
    }

    /**
     * Editable CupClassTeam.
     */
    public OngoingRequest initCupClassTeamEditVC(
        long cupClassTeamID,
        final ResponseListener<CupClassTeam> listener
    ) {
        final String uri = formatUri(
            mServerAddress + "/cupclassteamapi/initcupclassteameditvc/?cupclassteamid=%d",
            cupClassTeamID
        );

        return performGetRequestForTypedObject(uri, CupClassTeam.class, listener);
    }

    /**
     * Coming league teams paged by lastleagueteamid.
     */
    public OngoingRequest getComingTeamLeagues(
        long teamID,
        long lastLeagueTeamID,
        final ResponseListener<List<LeagueTeamForSelectList>> listener
    ) {
        final String uri = formatUri(
            mServerAddress +
                "/teamadminapi/getcomingteamadminleagueteams/?teamid=%d&lastleagueteamid=%d",
            teamID,
            lastLeagueTeamID
        );

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<LeagueTeamForSelectList>>() {},
            listener
        );
    }

    /**
     * Previous league teams paged the same way.
     */
    public OngoingRequest getPreviousTeamLeagues(
        long teamID,
        long lastLeagueTeamID,
        final ResponseListener<List<LeagueTeamForSelectList>> listener
    ) {
        final String uri = formatUri(
            mServerAddress +
                "/teamadminapi/getpreviousteamadminleagueteams/?teamid=%d&lastleagueteamid=%d",
            teamID,
            lastLeagueTeamID
        );

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<LeagueTeamForSelectList>>() {},
            listener
        );
    }

    /**
     * Staff of a team for the admin list.
     */
    public OngoingRequest initTeamStaffAdminVC(
        long teamID,
        final ResponseListener<List<TeamStaffForSelectList>> listener
    ) {
        final String uri = formatUri(
            mServerAddress + "/teamadminapi/initteamstaffadminvc/?teamid=%d",
            teamID
        );

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<TeamStaffForSelectList>>() {},
            listener
        );
    }

    /**
     * Staff roles of a sport.
     */
    public OngoingRequest initTeamStaffRoleSelectVC(
        long sportID,
        final ResponseListener<List<TeamStaffRoleForSelectList>> listener
    ) {
        final String uri = formatUri(
            mServerAddress + "/teamadminapi/initteamstaffroleselectvc/?sportid=%d",
            sportID
        );

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<TeamStaffRoleForSelectList>>() {},
            listener
        );
    }

    /**
     * Players of a cup class team.
     */
    public OngoingRequest initCupClassTeamPlayersAdminVC(
        long cupClassTeamID,
        final ResponseListener<List<CupClassTeamPlayerForSelectList>> listener
    ) {
        final String uri = formatUri(
            mServerAddress + "/cupclassteamapi/initcupclassteamplayersadminvc/?cupclassteamid=%d",
            cupClassTeamID
        );

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<CupClassTeamPlayerForSelectList>>() {},
            listener
        );
    }

    /**
     * Staff of a cup class team.
     */
    public OngoingRequest initCupClassTeamStaffAdminVC(
        long cupClassTeamID,
        final ResponseListener<List<CupClassTeamStaffForSelectList>> listener
    ) {
        final String uri = formatUri(
            mServerAddress + "/cupclassteamapi/initcupclassteamstaffadminvc/?cupclassteamid=%d",
            cupClassTeamID
        );

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<CupClassTeamStaffForSelectList>>() {},
            listener
        );
    }

    /**
     * Players available for a cup class team.
     */
    public OngoingRequest initCupClassTeamPlayersAvailable(
        long cupClassTeamID,
        final ResponseListener<List<PlayerForSelectList>> listener
    ) {
        final String uri = formatUri(
            mServerAddress +
                "/cupclassteamplayerapi/initcupclassteamplayersavailable/?cupclassteamid=%d",
            cupClassTeamID
        );

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<PlayerForSelectList>>() {},
            listener
        );
    }

    /**
     * Staff available for a cup class team.
     */
    public OngoingRequest initCupClassTeamTeamStaffAvailable(
        long cupClassTeamID,
        final ResponseListener<List<TeamStaffForSelectList>> listener
    ) {
        final String uri = formatUri(
            mServerAddress +
                "/cupclassteamteamstaffapi/initcupclassteamstaffavailable/?cupclassteamid=%d",
            cupClassTeamID
        );

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<TeamStaffForSelectList>>() {},
            listener
        );
    }

    /**
     * Games of a cup class team.
     */
    public OngoingRequest getCupClassTeamGames(
        long cupClassTeamID,
        final ResponseListener<List<GameHeaderInfo>> listener
    ) {
        final String uri = formatUri(
            mServerAddress + "/cupclassteamapi/getcupclassteamgames/?cupclassteamid=%d",
            cupClassTeamID
        );

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<GameHeaderInfo>>() {},
            listener
        );
    }

    /**
     * Posts an Arena and delivers its new id parsed as a Long.
     */
    public OngoingRequest insertArena(
        final Arena arena,
        final ResponseListener<Long> listener
    ) {
        final String uri = formatUri(mServerAddress + "/arenaapi/post/");

        final String jsonString = mGson.toJson(arena);

        final MakeJSONHTTPRequestForObjectResponse<Long> request =
            new MakeJSONHTTPPostForObjectResponse<>(Long.class, listener);

        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts a PlayerGuardian and delivers a Long.
     */
    public OngoingRequest postPlayerGuardian(
        final PlayerGuardian playerGuardian,
        final ResponseListener<Long> listener
    ) {
        final String uri = formatUri(mServerAddress + "/playerguardianapi/post/");

        final String jsonString = mGson.toJson(playerGuardian);

        final MakeJSONHTTPRequestForObjectResponse<Long> request =
            new MakeJSONHTTPPostForObjectResponse<>(Long.class, listener);

        return new OngoingRequest(request, uri, jsonString);
    }


    /**
     * Posts a Club and delivers a Long.
     */
    public OngoingRequest insertClub(
        final Club club,
        final ResponseListener<Long> listener
    ) {
        final String uri = formatUri(mServerAddress + "/clubapi/post/");

        final String jsonString = mGson.toJson(club);

        final MakeJSONHTTPRequestForObjectResponse<Long> request =
            new MakeJSONHTTPPostForObjectResponse<>(Long.class, listener);

        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts one floorball event; the reply is the report view model.
     */
    public OngoingRequest insertFloorballEREvent(
        final FloorballEREvent event,
        final ResponseListener<FloorballEventReportViewModel> listener) {

        final String uri = formatUri(mServerAddress + "/floorballeventreportapi/insertfloorballerevent/");
        final String jsonString = mGson.toJson(event);
        final MakeJSONHTTPRequestForObjectResponse<FloorballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(FloorballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts a floorball report and delivers its view model.
     */
    public OngoingRequest insertFloorballEventReport(
        final FloorballEventReport eventReport,
        final ResponseListener<FloorballEventReportViewModel> listener) {
        final String uri = formatUri(mServerAddress + "/floorballeventreportapi/insertfloorballeventreport/");
        final String jsonString = mGson.toJson(eventReport);
        final MakeJSONHTTPRequestForObjectResponse<FloorballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(FloorballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }


    /**
     * Posts one football event; the reply is the report view model.
     */
    public OngoingRequest insertFootballEREvent(
        final FootballEREvent event,
        final ResponseListener<FootballEventReportViewModel> listener) {

        final String uri = formatUri(mServerAddress + "/footballeventreportapi/insertfootballerevent/");
        final String jsonString = mGson.toJson(event);
        final MakeJSONHTTPRequestForObjectResponse<FootballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(FootballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts a football report and delivers its view model.
     */
    public OngoingRequest insertFootballEventReport(
        final FootballEventReport eventReport,
        final ResponseListener<FootballEventReportViewModel> listener) {
        final String uri = formatUri(mServerAddress + "/footballeventreportapi/insertfootballeventreport/");
        final String jsonString = mGson.toJson(eventReport);
        final MakeJSONHTTPRequestForObjectResponse<FootballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(FootballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts one futsal event.
     */
    public OngoingRequest insertFutsalEREvent(
        final FutsalEREvent event,
        final ResponseListener<FutsalEventReportViewModel> listener) {

        final String uri = formatUri(mServerAddress + "/futsaleventreportapi/insertfutsalerevent/");
        final String jsonString = mGson.toJson(event);
        final MakeJSONHTTPRequestForObjectResponse<FutsalEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(FutsalEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }


    /**
     * Posts a futsal report.
     */
    public OngoingRequest insertFutsalEventReport(
        final FutsalEventReport eventReport,
        final ResponseListener<FutsalEventReportViewModel> listener) {
        final String uri = formatUri(mServerAddress + "/futsaleventreportapi/insertfutsaleventreport/");
        final String jsonString = mGson.toJson(eventReport);
        final MakeJSONHTTPRequestForObjectResponse<FutsalEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(FutsalEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts one volleyball event.
     */
    public OngoingRequest insertVolleyballEREvent(
        final VolleyballEREvent event,
        final ResponseListener<VolleyballEventReportViewModel> listener) {

        final String uri = formatUri(mServerAddress + "/volleyballeventreportapi/insertvolleyballerevent/");
        final String jsonString = mGson.toJson(event);
        final MakeJSONHTTPRequestForObjectResponse<VolleyballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(VolleyballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts a volleyball report.
     */
    public OngoingRequest insertVolleyballEventReport(
        final VolleyballEventReport eventReport,
        final ResponseListener<VolleyballEventReportViewModel> listener) {
        final String uri = formatUri(mServerAddress + "/volleyballeventreportapi/insertvolleyballeventreport/");
        final String jsonString = mGson.toJson(eventReport);
        final MakeJSONHTTPRequestForObjectResponse<VolleyballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(VolleyballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts one handball event.
     */
    public OngoingRequest insertHandballEREvent(
        final HandballEREvent event,
        final ResponseListener<HandballEventReportViewModel> listener) {

        final String uri = formatUri(mServerAddress + "/handballeventreportapi/inserthandballerevent/");
        final String jsonString = mGson.toJson(event);
        final MakeJSONHTTPRequestForObjectResponse<HandballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(HandballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts a handball report.
     */
    public OngoingRequest insertHandballEventReport(
        final HandballEventReport eventReport,
        final ResponseListener<HandballEventReportViewModel> listener) {

        final String uri = formatUri(mServerAddress + "/handballeventreportapi/inserthandballeventreport/");
        final String jsonString = mGson.toJson(eventReport);
        final MakeJSONHTTPRequestForObjectResponse<HandballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(HandballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Puts the game, league and team objects and the creator team id into one map, so the body is
     * a JSON object with the keys Game, CreatorTeamID, League and Team. The new game id comes back
     * as a Long.
     */
    public OngoingRequest insertGame(
        Game game, League league, Team creatorTeam, long creatorTeamID,
        final ResponseListener<Long> listener
    ) {
        final String uri = formatUri(mServerAddress + "/teamadminapi/post/");

        final Map<String,Object> params = new HashMap<>();
        params.put("Game", game);
        params.put("CreatorTeamID", creatorTeamID);
        params.put("League", league);
        params.put("Team", creatorTeam);

        final String jsonString = mGson.toJson(params);

        final MakeJSONHTTPRequestForObjectResponse<Long> request =
            new MakeJSONHTTPPostForObjectResponse<>(Long.class, listener);

        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts a discussion post, with a status-only result.
     */
    public OngoingRequest insertDiscussionPost(
        DiscussionPost post,
        final ResponseListener<Boolean> listener) {

        final String uri = formatUri(mServerAddress + "/discussionpostapi/post/");
        final String jsonString = mGson.toJson(post);
        final MakeJSONHTTPRequest request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts a game discussion post, with a status-only result.
     */
    public OngoingRequest insertGameDiscussionPost(
        GameDiscussionPost post,
        final ResponseListener<Boolean> listener) {

        final String uri = formatUri(mServerAddress + "/gamediscussionpostapi/post/");
        final String jsonString = mGson.toJson(post);
        final MakeJSONHTTPRequest request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts a game report, with a status-only result.
     */
    public OngoingRequest insertGameReport(
        final GameReport report,
        final ResponseListener<Boolean> listener
    ) {
        final String uri = formatUri(mServerAddress + "/gamereportapi/post/");
        final String jsonString = mGson.toJson(report);
        final MakeJSONHTTPRequest request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts one ice hockey event; the reply is the report view model.
     */
    public OngoingRequest insertIceHockeyEREvent(
        final IceHockeyEREvent event,
        final ResponseListener<IceHockeyEventReportViewModel> listener) {

        final String uri = formatUri(mServerAddress + "/iceHockeyeventreportapi/inserticeHockeyerevent/");
        final String jsonString = mGson.toJson(event);
        final MakeJSONHTTPRequestForObjectResponse<IceHockeyEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(IceHockeyEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts an ice hockey report.
     */
    public OngoingRequest insertIceHockeyEventReport(
        final IceHockeyEventReport eventReport,
        final ResponseListener<IceHockeyEventReportViewModel> listener) {

        final String uri = formatUri(mServerAddress + "/iceHockeyeventreportapi/inserticeHockeyeventreport/");
        final String jsonString = mGson.toJson(eventReport);
        final MakeJSONHTTPRequestForObjectResponse<IceHockeyEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(IceHockeyEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Creating the test game is a retried GET, and the header parsed from the reply is delivered.
     */
    public OngoingRequest insertMemberTestGame(
        long teamID,
        final ResponseListener<GameHeaderInfo> listener
    ) {
        final String uri = formatUri(
            mServerAddress + "/teamactionapi/insertmembertestgame/?teamid=%d",
            teamID
        );

        return performGetRequestForTypedObject(uri, GameHeaderInfo.class, listener);
    }

    /**
     * Previous league games paged by lastgameid.
     */
    public OngoingRequest getPreviousLeagueGames(
        long leagueID,
        long lastGameID,
        final ResponseListener<List<GameHeaderInfo>> listener
    ) {
        final String uri = formatUri(
            mServerAddress + "/leagueapi/getpreviousleaguegames/?leagueid=%d&lastgameid=%d",
            leagueID,
            lastGameID
        );

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<GameHeaderInfo>>() {},
            listener
        );
    }

    /**
     * Video by id.
     */
    public OngoingRequest getVideo(
        final long videoId,
        final ResponseListener<Video> listener
    ) {

        final String url = formatUri(
            mServerAddress + "/videoapi/get/?id=%d",
            videoId
        );

        return performGetRequestForTypedObject(url, Video.class, listener);
    }


    public OngoingRequest getFairPlayCardsForLeagueOrganizerSite(
        long leagueOrganizerId,
        int amount,
        int lastFairPlayCardId,
        final ResponseListener<List<FairPlayCardForSelectList>> listener) {

        // Unlike the other endpoints, this string is built with String.format directly rather than
        // formatUri. amount and lastFairPlayCardId are ints here, while the ids elsewhere in this
        // class are longs.
        final String uri = String.format(Locale.US, mServerAddress + "/leagueorganizerapi/getfairplaycardsforleagueorganizersite?leagueorganizerid=%d&amount=%d&lastfairplaycardid=%d", leagueOrganizerId, amount, lastFairPlayCardId);

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<FairPlayCardForSelectList>>() {},
            listener
        );
    }

    /**
     * League fair play cards, paged with int values through String.format under Locale.US.
     */
    public OngoingRequest getFairPlayCardsForLeagueSite(
        long leagueId,
        int amount,
        int lastFairPlayCardId,
        final ResponseListener<List<FairPlayCardForSelectList>> listener) {

        final String uri = String.format(Locale.US, mServerAddress + "/leagueapi/getfairplaycardsforleaguesite?leagueid=%d&amount=%d&lastfairplaycardid=%d", leagueId, amount, lastFairPlayCardId);

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<FairPlayCardForSelectList>>() {},
            listener
        );
    }

    /**
     * Coming league games paged by lastgameid.
     */
    public OngoingRequest getComingLeagueGames(
        long leagueID,
        long lastGameID,
        final ResponseListener<List<GameHeaderInfo>> listener
    ) {
        final String uri = formatUri(
            mServerAddress + "/leagueapi/getcomingleaguegames/?leagueid=%d&lastgameid=%d",
            leagueID,
            lastGameID
        );

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<GameHeaderInfo>>() {},
            listener
        );
    }

    /**
     * Posts a League and delivers a Long.
     */
    public OngoingRequest insertLeague(
        final League league,
        final ResponseListener<Long> listener
    ) {
        final String uri = formatUri(mServerAddress + "/leagueapi/post/");

        final String jsonString = mGson.toJson(league);

        final MakeJSONHTTPRequestForObjectResponse<Long> request =
            new MakeJSONHTTPPostForObjectResponse<>(Long.class, listener);

        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts a LeagueTeam and delivers a Long.
     */
    public OngoingRequest insertLeagueTeam(
        final LeagueTeam leagueTeam,
        final ResponseListener<Long> listener
    ) {
        final String uri = formatUri(mServerAddress + "/leagueteamapi/post/");

        final String jsonString = mGson.toJson(leagueTeam);

        final MakeJSONHTTPRequestForObjectResponse<Long> request =
            new MakeJSONHTTPPostForObjectResponse<>(Long.class, listener);

        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts the league team and delivers a list of TeamConnectable, using the TypeToken
     * constructor so the list element type is kept.
     */
    public OngoingRequest insertLeagueTeamIntelligent(
        final LeagueTeam leagueTeam,
        final ResponseListener<List<TeamConnectable>> listener
    ) {
        final String uri = formatUri(mServerAddress + "/leagueteamapi/postintelligent/");

        final String jsonString = mGson.toJson(leagueTeam);

        final MakeJSONHTTPRequestForObjectResponse<List<TeamConnectable>> request =
            new MakeJSONHTTPPostForObjectResponse<>(new TypeToken<List<TeamConnectable>>() {}, listener);

        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts a member invite and delivers its id.
     */
    public OngoingRequest insertMemberInvite(
        final MemberInvite memberInvite,
        final ResponseListener<Long> listener) {

        final String uri = formatUri(mServerAddress + "/memberinviteapi/post");
        final String jsonString = mGson.toJson(memberInvite);
        final MakeJSONHTTPRequestForObjectResponse<Long> request =
            new MakeJSONHTTPPostForObjectResponse<>(Long.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * The sendinvite flag travels in the query as "true" or "false"; the result is status-only.
     */
    public OngoingRequest InsertMemberInviteWithContacts(
        final MemberInviteWithContacts memberInviteWithContacts,
        boolean sendInvite,
        final ResponseListener<Boolean> listener) {

        final String uri = formatUri(mServerAddress + "/memberinviteapi/insertmemberinvitewithcontacts?sendinvite=%s", Boolean.toString(sendInvite));
        final String jsonString = mGson.toJson(memberInviteWithContacts);
        final MakeJSONHTTPRequest request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts an email invite, with a status-only result.
     */
    public OngoingRequest sendEmailInvite(
        final EmailInviteModel model,
        final ResponseListener<Boolean> listener) {

        final String uri = formatUri(mServerAddress + "/memberinviteapi/sendemailinvite");
        final String jsonString = mGson.toJson(model);
        final MakeJSONHTTPRequest request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Posts an empty string as the body, so an empty entity is set; the reply is parsed as
     * MemberForMemberDetails.
     */
    public OngoingRequest startPushForMember(ResponseListener<MemberForMemberDetails> listener) {

        String url = formatUri(mServerAddress + "/memberinfoadminapi/startpushformember");

        MakeJSONHTTPPostForObjectResponse<MemberForMemberDetails> request = new MakeJSONHTTPPostForObjectResponse<MemberForMemberDetails>(
                MemberForMemberDetails.class, listener);

        return new OngoingRequest(request, url, "");
    }

    /**
     * Posts a push setting and delivers its id.
     */
    public OngoingRequest insertMemberPushNotificationType(MemberPushNotificationType modelObject, ResponseListener<Long> listener) {

        String url = formatUri(mServerAddress + "/memberpushnotificationtypeapi/post");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts a per-team push setting and delivers its id.
     */
    public OngoingRequest insertMemberTeamPushNotificationType(MemberTeamPushNotificationType modelObject,
                                                               ResponseListener<Long> listener) {

        String url = formatUri(mServerAddress + "/memberteampushnotificationtypeapi/post");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * The position and staff role ids go in as strings through String.valueOf, so 12 becomes "12"
     * in the JSON. The reply is parsed as SeasonTicketPurchase.
     */
    public OngoingRequest insertMemberTeamRole(MemberTeamRole memberTeamRole,
                                               long playerPositionId, long teamStaffRoleId, ResponseListener<SeasonTicketPurchase> listener) {
        InsertMemberTeamRoleData data = new InsertMemberTeamRoleData();
        data.MemberTeamRole = memberTeamRole;
        data.PlayerPositionID = String.valueOf(playerPositionId);
        data.TeamStaffRoleID = String.valueOf(teamStaffRoleId);

        String url = formatUri(mServerAddress + "/teamconnectapi/insertmemberteamrole/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<SeasonTicketPurchase> request = new MakeJSONHTTPPostForObjectResponse<SeasonTicketPurchase>(
                SeasonTicketPurchase.class, listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Relations variant: the role and its relations are posted together, and the reply is parsed
     * as SeasonTicketPurchase.
     */
    public OngoingRequest insertMemberTeamRoleWithRelations(MemberTeamRole memberTeamRole,
                                                            List<MemberTeamRoleRelation> memberTeamRoleRelations, ResponseListener<SeasonTicketPurchase> listener) {
        InsertMemberTeamRoleRelationsData data = new InsertMemberTeamRoleRelationsData();
        data.MemberTeamRole = memberTeamRole;
        data.MemberTeamRoleRelations = memberTeamRoleRelations;

        String url = formatUri(mServerAddress + "/teamconnectapi/insertmemberteamrolewithrelations/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<SeasonTicketPurchase> request = new MakeJSONHTTPPostForObjectResponse<SeasonTicketPurchase>(
                SeasonTicketPurchase.class, listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts a picture record and delivers the String parsed from the reply.
     */
    public OngoingRequest insertPicture(Picture modelObject, ResponseListener<String> listener) {

        String url = formatUri(mServerAddress + "/pictureapi/post/");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<String> request = new MakeJSONHTTPPostForObjectResponse<String>(String.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Uploads a picture file as a multipart POST. A path that exists on disk is sent directly;
     * otherwise it is opened as a content URI through sContext and copied to a temporary file
     * first. Each failure before the task is built calls onErrorResponse and returns null, so
     * callers must check for null. UploadAssetID is URL-encoded when it is a String.
     */
    public OngoingRequest uploadPicture(Picture modelObject, String picturePath, ResponseListener<String> listener) {

        String url = formatUri(mServerAddress + "/upload/post/?uploadassetid=%s", modelObject.UploadAssetID);

        File pictureFile = null;
        InputStream imageInputStream = null;
        File tempFile = null;
        // A path that is not a file is treated as a content URI and copied to a temporary file.
        if (!new File(picturePath).exists()) {

            try {
                // sContext must be injected before this point. openInputStream throws
                // FileNotFoundException for a URI that cannot be opened, which is caught below.
                imageInputStream = sContext.getContentResolver().openInputStream(Uri.parse(picturePath));

                if (imageInputStream == null) {
                    listener.onErrorResponse(new VolleyError("Image not found.", new FileNotFoundException()));
                    return null;
                }

                try {
                    // The prefix is the current date text and the suffix a fixed tag;
                    // createTempFile still makes a new, uniquely named file for each call.
                    tempFile = File.createTempFile(new Date().toString(), "zenberel-upload");
                    // deleteOnExit removes the copy only at normal VM exit, so copies stay for the
                    // life of the process.
                    tempFile.deleteOnExit();
                    OutputStream tempFileOutputStream = new FileOutputStream(tempFile);

                    try {
                        // Guava copies the whole stream; both streams are closed in the finally
                        // blocks even if the copy fails.
                        ByteStreams.copy(imageInputStream, tempFileOutputStream);
                    } finally {
                        tempFileOutputStream.close();
                    }
                } finally {
                    imageInputStream.close();
                }

            } catch (FileNotFoundException fe) {

                listener.onErrorResponse(new VolleyError("Image not found.", fe));
                return null;

            } catch (IOException e) {
                listener.onErrorResponse(new VolleyError("Image not found.", e));
                return null;
            }
        }

        // The path is checked again after the copy; a content URI does not exist as a file, so the
        // temporary copy is chosen.
        pictureFile = new File(picturePath);
        if (pictureFile.exists() == false) {
            pictureFile = tempFile;
        }

        // tempFile is null here only when the path existed at the first check and was gone by the
        // second, since every failing copy returned earlier.
        if (pictureFile == null) {
            listener.onErrorResponse(new VolleyError("Image not found.", new FileNotFoundException()));
            return null;
        }
        final File file = pictureFile;

        // getRequestBase is replaced so the body is a multipart entity rather than a JSON string.
        MakeJSONHTTPPostForObjectResponse<String> request = new MakeJSONHTTPPostForObjectResponse<String>(String.class,
                listener) {
            @Override
            protected HttpRequestBase getRequestBase(String requestUrl) {

                HttpPost post = new HttpPost(requestUrl);

                MultipartEntityBuilder builder = MultipartEntityBuilder.create();

                builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
                // The content type is set to image/jpeg whatever the file holds.
                FileBody fileBody = new FileBody(file, ContentType.create("image/jpeg"));

                // The part name is the path string itself, so the server receives the local path
                // or URI as the field name.
                builder.addPart(picturePath, fileBody);

                HttpEntity multipartEntity = builder.build();
                post.setEntity(multipartEntity);
                // doInBackground reads this flag right after getRequestBase returns, so setting it
                // here keeps the JSON Content-Type from replacing the multipart type and its
                // boundary.
                this.mSetContentTypeToJson = false;
                return post;
            }
        };

        // Only the URL is passed, so doInBackground sets no string entity over the multipart one.
        return new OngoingRequest(request, url);
    }

    /**
     * Same flow as uploadPicture for a video, sent to the video upload path and parsed as
     * VideoInfo.
     */
    public OngoingRequest uploadVideo(Video modelObject, String videoPath, ResponseListener<VideoInfo> listener) {

        String url = formatUri(mServerAddress + "/upload/postazurevideo/?uploadassetid=%s", modelObject.UploadAssetID);

        File videoFile = null;
        File tempFile = null;
        // A path that is not a file is treated as a content URI and copied to a temporary file.
        if (!new File(videoPath).exists()) {

            try {
                // The stream is local to the try block and closed in its own finally, so nothing
                // outside needs it.
                InputStream videoInputStream = sContext.getContentResolver().openInputStream(Uri.parse(videoPath));

                if (videoInputStream == null) {
                    listener.onErrorResponse(new VolleyError("Video not found.", new FileNotFoundException()));
                    return null;
                }

                try {
                    tempFile = File.createTempFile(new Date().toString(), "zenberel-upload");
                    tempFile.deleteOnExit();
                    OutputStream tempFileOutputStream = new FileOutputStream(tempFile);

                    try {
                        ByteStreams.copy(videoInputStream, tempFileOutputStream);
                    } finally {
                        tempFileOutputStream.close();
                    }
                } finally {
                    videoInputStream.close();
                }

            } catch (FileNotFoundException fe) {

                listener.onErrorResponse(new VolleyError("Video not found.", fe));
                return null;

            } catch (IOException e) {
                listener.onErrorResponse(new VolleyError("Video not found.", e));
                return null;
            }
        }

        videoFile = new File(videoPath);
        if (videoFile.exists() == false) {
            videoFile = tempFile;
        }

        if (videoFile == null) {
            listener.onErrorResponse(new VolleyError("Video not found.", new FileNotFoundException()));
            return null;
        }
        final File file = videoFile;

        MakeJSONHTTPPostForObjectResponse<VideoInfo> request = new MakeJSONHTTPPostForObjectResponse<VideoInfo>(
                VideoInfo.class, listener) {
            @Override
            protected HttpRequestBase getRequestBase(String requestUrl) {

                HttpPost post = new HttpPost(requestUrl);

                MultipartEntityBuilder builder = MultipartEntityBuilder.create();

                builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
                // The content type is set to video/mp4 whatever the file holds.
                FileBody fileBody = new FileBody(file, ContentType.create("video/mp4"));

                builder.addPart(videoPath, fileBody);

                HttpEntity multipartEntity = builder.build();
                post.setEntity(multipartEntity);

                this.mSetContentTypeToJson = false;

                return post;
            }
        };

        return new OngoingRequest(request, url);
    }

    /**
     * Posts a Player and delivers a Long.
     */
    public OngoingRequest insertPlayer(Player modelObject, ResponseListener<Long> listener) {

        String url = formatUri(mServerAddress + "/playerapi/post/");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts a Referee and delivers a Long.
     */
    public OngoingRequest insertReferee(Referee modelObject, ResponseListener<Long> listener) {

        String url = formatUri(mServerAddress + "/refereeapi/post/");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts a season ticket administrator and delivers a Long.
     */
    public OngoingRequest insertSeasonTicketAdministrator(SeasonTicketAdministrator modelObject,
                                                          ResponseListener<Long> listener) {

        String url = formatUri(mServerAddress + "/seasonticketadministratorapi/post/");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts a comment and delivers its id.
     */
    public OngoingRequest insertSocialEntityComment(SocialEntityComment modelObject, ResponseListener<Long> listener) {

        String url = formatUri(mServerAddress + "/socialentitycommentapi/post/");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts a like and delivers the updated SocialEntityInfo.
     */
    public OngoingRequest insertSocialEntityLike(SocialEntityLike modelObject,
                                                 ResponseListener<SocialEntityInfo> listener) {

        String url = formatUri(mServerAddress + "/socialentitylikeapi/post/");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<SocialEntityInfo> request = new MakeJSONHTTPPostForObjectResponse<SocialEntityInfo>(
                SocialEntityInfo.class, listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts a share and delivers SocialEntityInfo.
     */
    public OngoingRequest insertSocialEntityShare(SocialEntityShare data, ResponseListener<SocialEntityInfo> listener) {
        String url = formatUri(mServerAddress + "/socialentityshareapi/post/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<SocialEntityInfo> request = new MakeJSONHTTPPostForObjectResponse<SocialEntityInfo>(
                SocialEntityInfo.class, listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts a Team and delivers a Long.
     */
    public OngoingRequest insertTeam(Team data, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/teamapi/post/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<Long> request = new  MakeJSONHTTPPostForObjectResponse<Long>(Long.class, listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * The three values are wrapped in SendInvitesToNewAppModel and posted; the result is
     * status-only.
     */
    public OngoingRequest sendInvitesToNewApp(long teamId, long gameId, String message,  ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/teamapi/SendInvitesToNewApp/");
        SendInvitesToNewAppModel obj = new SendInvitesToNewAppModel(teamId, gameId, message);
        String json = mGson.toJson(obj);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * No body is sent: the id goes in the query, and the reply is parsed as SocialEntityInfo.
     */
    public OngoingRequest insertSocialEntityView(long socialEntityId, ResponseListener<SocialEntityInfo> listener) {
        String url = formatUri(mServerAddress + "/socialentityviewapi/post?id=%d", socialEntityId);
        MakeJSONHTTPPostForObjectResponse<SocialEntityInfo> request = new MakeJSONHTTPPostForObjectResponse<SocialEntityInfo>(
                SocialEntityInfo.class, listener);
        return new OngoingRequest(request, url);
    }

    /**
     * Posts a team administrator and delivers a Long.
     */
    public OngoingRequest insertTeamAdministrator(TeamAdministrator data, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/teamadministratorapi/post/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts team staff and delivers a Long.
     */
    public OngoingRequest insertTeamStaff(TeamStaff data, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/teamstaffapi/post/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts the video record and delivers the InsertVideoResponse parsed from the reply.
     */
    public OngoingRequest insertVideo(Video data, ResponseListener<InsertVideoResponse> listener) {
        String url = formatUri(mServerAddress + "/videoapi/postforyoutubeupload/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<InsertVideoResponse> request = new MakeJSONHTTPPostForObjectResponse<InsertVideoResponse>(
                InsertVideoResponse.class, listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts a cup class team player and delivers a Long.
     */
    public OngoingRequest insertCupClassTeamPlayer(CupClassTeamPlayer data, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/cupclassteamplayerapi/post/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts cup class team staff and delivers a Long.
     */
    public OngoingRequest insertCupClassTeamTeamStaff(CupClassTeamTeamStaff data,
                                                      ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/cupclassteamteamstaffapi/post/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts a cup class team registration to the invite endpoint and delivers a Long.
     */
    public OngoingRequest insertCupClassTeamRegister(CupClassTeamRegister data, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/cupclassteaminviteapi/register/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Signs the agreements of the current member.
     *
     * @param listener
     *            A listener to receive the deserialized response
     * @return The POST request (needs to start)
     */
    public OngoingRequest signAgreements(ResponseListener<Boolean> listener) {
        // No body is posted; the listener gets true for any status below 400.
        String url = formatUri(mServerAddress + "/agreementapi/signagreements/");
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url);
    }

    /**
     * Sets the team that is serving in a volleyball match.
     *
     * @param volleyballEventReportId
     *            The volleyball event report to affect.
     * @param homeTeamIsServingTeam
     *            True if home team is serving, false if away team is serving.
     * @param listener
     *            The listener to receive the result of the operation.
     * @return The request (needs to be started)
     */
    public OngoingRequest setVolleyballServingTeam(long volleyballEventReportId, boolean homeTeamIsServingTeam,
                                                   ResponseListener<VolleyballEventReportViewModel> listener) {

        // A single view model is read through the TypeToken helper with a retried GET; the serving
        // flag travels as "true" or "false".
        String url = formatUri(mServerAddress
                + "/volleyballeventreportapi/setvolleyballservingteam/?volleyballeventreportid=%d&hometeamisservingteam=%s",
                volleyballEventReportId, Boolean.toString(homeTeamIsServingTeam));

        return performGetRequestForTypedArray(url, new TypeToken<VolleyballEventReportViewModel>() {
        }, listener);
    }

    /**
     * Changes the status of a team action.
     *
     * @param teamActionId
     *            Id of the team action to affect.
     * @param teamActionStatusId
     *            The id of the new action status.
     * @param listener
     *            The listener to receive information about whether the operation was successful or not.
     * @return The request (needs to be started)
     */
    public OngoingRequest setTeamActionStatus(long teamActionId, long teamActionStatusId,
                                              ResponseListener<Boolean> listener) {
        // The status change is a retried GET returning the server's Boolean.
        String url = formatUri(mServerAddress
                + "/teamactionapi/setteamactionstatus/?teamactionid=%d&teamactionstatusid=%d", teamActionId,
                teamActionStatusId);

        return performGetRequestForTypedObject(url, Boolean.class, listener);
    }

    /**
     * Sets the team action status directly to "Completed".
     *
     * @param teamActionId
     *            The action to affect.
     * @return The request (needs to be started)
     */
    public OngoingRequest setTeamActionStatusCompleted(long teamActionId, ResponseListener<Boolean> listener) {

        String url = formatUri(mServerAddress + "/teamactionapi/setteamactionstatuscompleted/?teamactionid=%d",
                teamActionId);

        return performGetRequestForTypedObject(url, Boolean.class, listener);
    }

    /**
     * Set the notification status.
     *
     * @param memberNotificationId
     *            The id of the notification. Required to identify the object.
     * @param notificationStatusId
     *            The new state that the notification will be set to.
     * @param listener
     *            The listener that will receive the result from the operation.
     * @return The request (needs to be started)
     */
    public OngoingRequest setMemberNotificationStatus(long memberNotificationId, int notificationStatusId,
                                                      ResponseListener<Boolean> listener) {
        // notificationStatusId is an int and is printed by %d like the long id.
        String url = formatUri(mServerAddress
                + "/membernotificationapi/setmembernotificationstatus/?membernotificationid=%d&statusid=%d",
                memberNotificationId, notificationStatusId);

        return performGetRequestForTypedObject(url, Boolean.class, listener);
    }

    /**
     * Posts the ids of the players, team staffs and referees to connect to.
     */
    public OngoingRequest jsonConnectToPersonResultPlayers(Long[] players, Long[] teamstaffs, Long[] referees,
                                                           ResponseListener<Boolean> listener) {
        // Posted to mServerBase rather than the API address; the three arrays become JSON arrays
        // under lower-case keys.
        String url = formatUri(mServerBase + "/account/jsonconnecttopersonresult");

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("players", players);
        data.put("teamstaffs", teamstaffs);
        data.put("referees", referees);

        String json = mGson.toJson(data);

        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Posts the user name and password with RememberMe set to true, and parses the reply straight
     * into MemberForAppInit, unlike the account methods that build the member from a map.
     */
    public OngoingRequest login(String user, String password, ResponseListener<MemberForAppInit> listener) {
        String url = formatUri(mServerAddress + "/accountapi/login/");

        Map<String, Object> credentials = new HashMap<String, Object>();
        credentials.put("UserName", user);
        credentials.put("Password", password);
        credentials.put("RememberMe", true);

        MakeJSONHTTPPostForObjectResponse<MemberForAppInit> request = new MakeJSONHTTPPostForObjectResponse<>(
                MemberForAppInit.class, listener);

        String json = mGson.toJson(credentials);

        return new OngoingRequest(request, url, json);
    }

    /**
     * Registers a league team.
     *
     * @param data
     *            The data object to be posted to the server.
     * @param listener
     *            The listener to receive the result of the operation.
     * @return The POST request (needs to be started).
     */
    public OngoingRequest registerLeagueTeam(LeagueTeamRegister data, ResponseListener<TeamHeaderInfo> listener) {
        // Posts the registration and delivers the TeamHeaderInfo parsed from the reply.
        String url = formatUri(mServerAddress + "/activateteamapi/register/");
        String json = mGson.toJson(data);

        MakeJSONHTTPPostForObjectResponse<TeamHeaderInfo> request = new MakeJSONHTTPPostForObjectResponse<TeamHeaderInfo>(
                TeamHeaderInfo.class, listener);
        return new OngoingRequest(request, url, json);
    }

    /**
     * Registers on mServerBase without formatUri, so the path is used as concatenated. The reply
     * is read as an untyped map: with "success" a RegisterResult is built from connectToPerson,
     * memberCreated and the optional receivedCode, otherwise the errors are joined into one
     * message.
     */
    public OngoingRequest jsonRegister(RegisterModel data, ResponseListener<RegisterResult> listener) {

        String url = mServerBase + "/account/jsonregister";

        String json = mGson.toJson(data);

        MakeJSONHTTPPostForObjectResponse<RegisterResult> request = new MakeJSONHTTPPostForObjectResponse<RegisterResult>(
                RegisterResult.class, listener) {
            @Override
            public RegisterResult handleResponse(HttpResponse response) {

                // For a status of 400 or more the body text becomes the error message.
                if (response.getStatusLine().getStatusCode() >= 400) {
                    try {
                        mVolleyError = new VolleyError(EntityUtils.toString(response.getEntity()));
                    } catch (Exception e) {
                        mVolleyError = new VolleyError(e);
                    }
                    return null;
                }

                RegisterResult createdMember = null;
                try {
                    String jsonResponse = EntityUtils.toString(response.getEntity());

                    HashMap<String, Object> dic = new HashMap<>();
                    dic = DataManager.this.mGson.fromJson(jsonResponse, dic.getClass());

                    // As in facebookRegister, only the presence of the key is checked.
                    if (dic.containsKey("success")) {
                        Map<String, Object> memberMap = (Map<String, Object>) dic.get("memberCreated");

                        createdMember = new RegisterResult();
                        // connectToPerson is read without a presence check, unlike receivedCode
                        // below.
                        createdMember.connectToPerson = (Boolean) dic.get("connectToPerson");
                        createdMember.member = DataManager.this.memberFromMap(memberMap);

                        if (dic.containsKey("receivedCode")) {
                            createdMember.receivedCode = (Boolean) dic.get("receivedCode");
                        }
                    } else {
                        List<String> errors = (List<String>) dic.get("errors");
                        mVolleyError = new VolleyError(Arrays.toString(errors.toArray()));
                        return null;
                    }
                } catch (IOException e) {
                    mVolleyError = new VolleyError(e);
                    return null;
                }

                return createdMember;
            }
        };

        return new OngoingRequest(request, url, json);
    }

    /**
     * Reports content with a POST that has no body; the three ids all travel in the query.
     */
    public OngoingRequest reportInappropriateContent(long gameId, long timelineItemId, long timelineItemTypeId, ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/reportapi/post?gameid=%d&timelineitemid=%d&timelineitemtype=%d",
                gameId, timelineItemId, timelineItemTypeId);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url);
    }

    /**
     * Posts the report with its reason, with a status-only result.
     */
    public OngoingRequest reportContentWithReason(ReportContent contentToReport, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/reportapi/reportcontentwithreason/");
        String content = mGson.toJson(contentToReport);
        MakeJSONHTTPPost postRequest = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(postRequest, url, content);
    }

    /**
     * The search text is URL-encoded by formatUri.
     */
    public OngoingRequest searchArenasBySearchString(String ss, ResponseListener<List<ArenaForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/arenaapi/searcharenasbysearchstring/?searchstring=%s", ss);
        return performGetRequestForTypedArray(url, new TypeToken<List<ArenaForSelectList>>(){}, dataReceivedListener);
    }

    /**
     * Club search by encoded text and country.
     */
    public OngoingRequest searchClubsBySearchStringCountryId(String ss, long countryId, ResponseListener<List<ClubForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/teamadminapi/searchclubsbysearchstringcountryid/?searchstring=%s&countryid=%d", ss, countryId);
        return performGetRequestForTypedArray(url, new TypeToken<List<ClubForSelectList>>(){}, dataReceivedListener);
    }

    /**
     * League search by encoded text and sport.
     */
    public OngoingRequest searchLeagues(String searchString, long sportId, ResponseListener<List<LeagueForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/leagueapi/searchleaguesbysearchstringsportid/?searchstring=%s&sportid=%d", searchString, sportId);
        return performGetRequestForTypedArray(url, new TypeToken<List<LeagueForSelectList>>(){}, dataReceivedListener);
    }

    /**
     * The first and last names are URL-encoded separately.
     */
    public OngoingRequest searchMemberByName(String fName, String lName, ResponseListener<List<MemberForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/teamadminapi/searchmemberbyname/?firstname=%s&lastname=%s", fName, lName);
        return performGetRequestForTypedArray(url, new TypeToken<List<MemberForSelectList>>(){}, dataReceivedListener);
    }

    /**
     * A teamId of 0 leaves the query off, so the server gets the bare path; any other id is
     * appended as ?teamid=N without formatUri, which needs no encoding since it is a number.
     */
    public OngoingRequest searchPlayerTeamStaffRefereeForMember(long teamId, ResponseListener<SearchResultPlayerTeamStaffReferee> dataReceivedListener){
        String url = formatUri(mServerAddress + "/teamadminapi/searchplayerteamstaffrefereeformember");
        if (teamId != 0){
            url += "?teamid=" + String.valueOf(teamId);
        }
        // Long GET: one attempt with a 10-second timeout.
        return performLongGetRequest(url, SearchResultPlayerTeamStaffReferee.class, dataReceivedListener);
    }

    /**
     * Referee search by encoded text.
     */
    public OngoingRequest searchReferees(String ss, ResponseListener<List<RefereeForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/refereeapi/searchrefereesbysearchstring/?searchstring=%s", ss);
        return performGetRequestForTypedArray(url, new TypeToken<List<RefereeForSelectList>>(){}, dataReceivedListener);
    }

    /**
     * Live stream providers as a typed list.
     */
    public OngoingRequest getAllLiveStreamProviders(ResponseListener<List<LiveStreamProviderForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/getalllivestreamproviders");
        return performGetRequestForTypedArray(url, new TypeToken<List<LiveStreamProviderForSelectList>>(){},dataReceivedListener);
    }

    /**
     * Live stream status as a Long.
     */
    public OngoingRequest getLiveStreamStatus(long liveStreamId, ResponseListener<Long> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/getlivestreamstatus?livestreamid=%d", liveStreamId);
        return performGetRequestForTypedObject(url, Long.class, dataReceivedListener);
    }

    /**
     * Posts the device info and delivers LiveStreamForStreamer.
     */
    public OngoingRequest prepareGameLiveStream(long gameId, LiveStreamDeviceInfo liveStreamDeviceInfo, ResponseListener<LiveStreamForStreamer> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/preparegamelivestream/?gameid=%d", gameId);
        String content = mGson.toJson(liveStreamDeviceInfo);
        MakeJSONHTTPPostForObjectResponse<LiveStreamForStreamer> postRequestWithResponse = new MakeJSONHTTPPostForObjectResponse<>(LiveStreamForStreamer.class, dataReceivedListener);
        return new OngoingRequest(postRequestWithResponse, url, content);
    }

    /**
     * Updates stream info with a POST, status-only.
     */
    public OngoingRequest updateLivestreamInfo(LiveStreamInfo streamInfo, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/updatelivestreaminfo/");
        String content = mGson.toJson(streamInfo);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, content);
    }

    /**
     * The error text is URL-encoded into the query, and no body is posted.
     */
    public OngoingRequest didRecieveError(long liveStreamId, String errorDescription, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/didreceiveerror/?livestreamid=%d&errordescription=%s", liveStreamId, errorDescription);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url);
    }

    /**
     * Deletes a stream by id.
     */
    public OngoingRequest deleteLiveStream(long liveStreamId, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/delete/?id=%d", liveStreamId);
        MakeJSONHTTPDelete deleteRequest = new MakeJSONHTTPDelete(dataReceivedListener);
        return new OngoingRequest(deleteRequest, url);
    }

    /**
     * POST without a body; the reply is parsed as StreamUpdateGameResponse.
     */
    public OngoingRequest updateLastStreamUpdate(long liveStreamId, ResponseListener<StreamUpdateGameResponse> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/updatelaststreamupdategameresponse/?livestreamid=%d", liveStreamId);
        MakeJSONHTTPPostForObjectResponse<StreamUpdateGameResponse> postForObjectResponse = new MakeJSONHTTPPostForObjectResponse<>(StreamUpdateGameResponse.class, dataReceivedListener);
        return new OngoingRequest(postForObjectResponse, url);
    }

    /**
     * liveStreamId is a boxed Long; a null prints as null in the query.
     */
    public OngoingRequest didStopStreaming(Long liveStreamId, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/didstopstreaming/?livestreamid=%d", liveStreamId);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost( dataReceivedListener);
        return new OngoingRequest(post, url);
    }

    /**
     * The resolution goes as numbers and the upload speed as encoded text.
     */
    public OngoingRequest didStartStreaming(Long liveStreamId, long resolution_width, long resolution_height, String upload_speed, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/didstartstreaming/?livestreamid=%d&resolutionwidth=%d&resolutionheight=%d&uploadspeed=%s", liveStreamId, resolution_width, resolution_height, upload_speed);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost( dataReceivedListener);
        return new OngoingRequest(post, url);
    }

    /**
     * Emotions for a live stream as a typed list.
     */
    public OngoingRequest getSocialEntityEmotionsForLiveStream(long liveStreamId, ResponseListener<List<SocialEmotionForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/socialentityemotionapi/getsocialentityemotionsforlivestream/?livestreamid=%d", liveStreamId);
        return performGetRequestForTypedArray(url, new TypeToken<List<SocialEmotionForSelectList>>(){},dataReceivedListener);
    }

    /**
     * Posts an emotion and delivers its id.
     */
    public OngoingRequest postSocialEntityEmotion(SocialEntityEmotionViewModel emotion, ResponseListener<Long> dataReceivedListener){
        String url = formatUri(mServerAddress + "/socialentityemotionapi/post/");
        String content = mGson.toJson(emotion);
        MakeJSONHTTPPostForObjectResponse<Long> postRequest = new MakeJSONHTTPPostForObjectResponse<>(Long.class, dataReceivedListener);
        return new OngoingRequest(postRequest, url, content);
    }

    /**
     * Cancels a stream with a POST that has no body.
     */
    public OngoingRequest cancelLiveStream(long liveStreamId, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/cancellivestream/?livestreamid=%d", liveStreamId);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url);
    }

    /**
     * Team search by encoded text and sport.
     */
    public OngoingRequest searchTeams(String searchString, long requestorSportId, ResponseListener<List<TeamHeaderInfo>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/teamadminapi/searchteamsbysearchstringsportid/?searchstring=%s&sportid=%d", searchString, requestorSportId);
        return performGetRequestForTypedArray(url, new TypeToken<List<TeamHeaderInfo>>(){}, dataReceivedListener);
    }

    /**
     * Team search for team connect by encoded text.
     */
    public OngoingRequest searchTeamsForTeamConnectBySearchString(String searchString, ResponseListener<List<TeamHeaderInfo>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/teamconnectapi/searchteamsforteamconnectbysearchstring/?searchstring=%s", searchString);
        return performGetRequestForTypedArray(url, new TypeToken<List<TeamHeaderInfo>>(){}, dataReceivedListener);
    }

    /**
     * POST with the team id in the query and the transaction id as the body.
     */
    public OngoingRequest seasonTicketPurchasedAndroid(long teamId, String transactionId, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/seasonticketapi/seasonticketpurchasedandroid?teamid=%d", teamId);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        // Wrapping the id in double quotes makes the body a JSON string literal, so abc is posted
        // as "abc"; characters inside are not escaped.
        transactionId = "\"" + transactionId + "\"";
        return new OngoingRequest(post, url, transactionId);
    }

    /**
     * The user name or email is URL-encoded; a long GET with one 10-second attempt.
     */
    public OngoingRequest sendPasswordResetRequest(String usernameEmail, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/accountapi/forgotpasswordrequest?username=%s", usernameEmail);
        return performLongGetRequest(url, Boolean.class, dataReceivedListener);
    }

    /**
     * PUT with the id both in the query and in the body.
     */
    public OngoingRequest updateBanner(PictureBase64Parameters model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/teamapi/updatebanner/?id=%d", model.Id);
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * Same as updateBanner for a club logo.
     */
    public OngoingRequest updateLogo(PictureBase64Parameters model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/clubapi/updatelogo/?id=%d", model.Id);
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * Posts the rotation and delivers the GameLineUpFromRotation parsed from the reply.
     */
    public OngoingRequest updateVolleyballRotation(VolleyballRotationEvent model, ResponseListener<GameLineUpFromRotation> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/volleyballeventreportapi/updatevolleyballrotation/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPostForObjectResponse<GameLineUpFromRotation> postRequestForObjectResponse = new MakeJSONHTTPPostForObjectResponse<>(GameLineUpFromRotation.class, dataReceivedListener);
        return new OngoingRequest(postRequestForObjectResponse, url, jsonBody);
    }

    /**
     * POST without a body; the reply becomes the volleyball report view model.
     */
    public OngoingRequest updateVolleyballServingTeam(long volleyballReportId, ResponseListener<VolleyballEventReportViewModel> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/volleyballeventreportapi/updatevolleyballservingteam/?volleyballeventreportid=%d", volleyballReportId);
        MakeJSONHTTPPostForObjectResponse<VolleyballEventReportViewModel> VolleyballViewModelResponse =
                new MakeJSONHTTPPostForObjectResponse<>(VolleyballEventReportViewModel.class, dataReceivedListener);
        return new OngoingRequest(VolleyballViewModelResponse, url);
    }

    /**
     * PUT with ArenaID in the query and the arena as the body.
     */
    public OngoingRequest updateArena(Arena model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/arenaapi/put/?id=%d", model.ArenaID);
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * PUT with ClubID in the query and the club as the body.
     */
    public OngoingRequest updateClub(Club model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/clubapi/put/?id=%d", model.ClubID);
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * The update is sent as a POST, not a PUT.
     */
    public OngoingRequest updateFloorballEREvent(FloorballEREvent model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/floorballeventreportapi/updatefloorballerevent/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    /**
     * Football event update by POST.
     */
    public OngoingRequest updateFootballEREvent(FootballEREvent model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/footballeventreportapi/updatefootballerevent/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    /**
     * Futsal event update by POST.
     */
    public OngoingRequest updateFutsalEREvent(FutsalEREvent model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/futsaleventreportapi/updatefutsalerevent/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    /**
     * Volleyball event update by POST.
     */
    public OngoingRequest updateVolleyballEREvent(VolleyballEREvent model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/volleyballeventreportapi/updatevolleyballerevent/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    /**
     * Handball event update by POST.
     */
    public OngoingRequest updateHandballEREvent(HandballEREvent model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/handballeventreportapi/updatehandballerevent/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    /**
     * Same map shape as insertGame, sent with PUT; adminId fills CreatorTeamID.
     */
    public OngoingRequest updateGame(Game model, League editLeague, Team editTeam, long adminId, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/teamadminapi/put/");
        Map<String,Object> hashMap = new HashMap<>();
        hashMap.put("Game",model);
        hashMap.put("CreatorTeamID",adminId);
        hashMap.put("League",editLeague);
        hashMap.put("Team",editTeam);
        String jsonBody = mGson.toJson(hashMap);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * Final result sent with a POST, status-only.
     */
    public OngoingRequest updateGameFinalResult(GameFinalResultParameters model, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/gameapi/updategamefinalresult/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    /**
     * Posts a live stream record, status-only.
     */
    public OngoingRequest postLiveStream(LiveStream model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/livestreamapi/post/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    /**
     * Game discussion post update by PUT.
     */
    public OngoingRequest updateGameDiscussionPost(GameDiscussionPost model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/gamediscussionpostapi/put/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * Discussion post info update by PUT.
     */
    public OngoingRequest updateDiscussionPostInfo(DiscussionPostInfo model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/discussionpostapi/updatediscussionpostinfo/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * Game report update by PUT.
     */
    public OngoingRequest updateGameReport(GameReport model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/gamereportapi/put/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * Ice hockey event update by POST.
     */
    public OngoingRequest updateIceHockeyEREvent(IceHockeyEREvent model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/iceHockeyeventreportapi/updateiceHockeyerevent/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    /**
     * The id is part of the path here, as put/7, not a query value.
     */
    public OngoingRequest updateLeague(League model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/leagueapi/put/%d", model.LeagueID);
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * Posts member changes and delivers the member parsed from the reply.
     */
    public OngoingRequest updateMember(MemberForMemberDetails model, ResponseListener<MemberForMemberDetails> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/memberinfoadminapi/updatemember/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPostForObjectResponse<MemberForMemberDetails> postRequestWithResponse = new MakeJSONHTTPPostForObjectResponse<>(MemberForMemberDetails.class, dataReceivedListener);
        return new OngoingRequest(postRequestWithResponse, url, jsonBody);
    }

    /**
     * Same as updateMember on the updatemembernew path.
     */
    public OngoingRequest updateMemberNew(MemberForMemberDetails model, ResponseListener<MemberForMemberDetails> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/memberinfoadminapi/updatemembernew/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPostForObjectResponse<MemberForMemberDetails> postRequestWithResponse = new MakeJSONHTTPPostForObjectResponse<>(MemberForMemberDetails.class, dataReceivedListener);
        return new OngoingRequest(postRequestWithResponse, url, jsonBody);
    }

    /**
     * Same as updateMember on the updatemembertest path.
     */
    public OngoingRequest updateMemberTest(MemberForMemberDetails model, ResponseListener<MemberForMemberDetails> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/memberinfoadminapi/updatemembertest/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPostForObjectResponse<MemberForMemberDetails> postRequestWithResponse = new MakeJSONHTTPPostForObjectResponse<>(MemberForMemberDetails.class, dataReceivedListener);
        return new OngoingRequest(postRequestWithResponse, url, jsonBody);
    }

    /**
     * Same as updateMember on the facebook member path.
     */
    public OngoingRequest updateFacebookMember(MemberForMemberDetails model, ResponseListener<MemberForMemberDetails> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/memberinfoadminapi/updatefacebookmembernew/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPostForObjectResponse<MemberForMemberDetails> postRequestWithResponse = new MakeJSONHTTPPostForObjectResponse<>(MemberForMemberDetails.class, dataReceivedListener);
        return new OngoingRequest(postRequestWithResponse, url, jsonBody);
    }

    /**
     * Player request status set through a retried GET.
     */
    public OngoingRequest setPlayerRequestStatus(long playerId, int newRequestStatusId, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/teamadminapi/setplayerrequeststatus/?playerid=%d&statusid=%d", playerId, newRequestStatusId);
        return performGetRequestForTypedObject(url, Boolean.class, dataReceivedListener);
    }

    /**
     * formatUri receives the model as an extra argument, but the path has no placeholder, so
     * String.format ignores it and the model travels only in the body.
     */
    public OngoingRequest sendSMSVerificationCodeToMember(MemberForMemberDetails model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/memberinfoadminapi/sendsmsverificationcodetomember", model);
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPostForObjectResponse<Boolean> postRequestWithResponse = new MakeJSONHTTPPostForObjectResponse<>(Boolean.class, dataReceivedListener);
        return new OngoingRequest(postRequestWithResponse, url, jsonBody);
    }

    /**
     * Team staff request status set through a retried GET.
     */
    public OngoingRequest setTeamStaffRequestStatus(long teamStaffId, int newRequestStatusId, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/teamadminapi/setteamstaffrequeststatus/?teamstaffid=%d&statusid=%d", teamStaffId, newRequestStatusId);
        return performGetRequestForTypedObject(url, Boolean.class, dataReceivedListener);
    }

    /**
     * Base task for calls whose only result is success or failure: the subclass supplies the
     * request, the body is sent as UTF-8 JSON on a fresh HttpClient, and the status becomes true
     * or an error. The PUT, DELETE and POST subclasses only supply getRequestBase. onPostExecute
     * tells the listener once, unless the task was cancelled or its request aborted.
     */
    private abstract static class MakeJSONHTTPRequest extends CancellableHttpAsyncTask<String, Void, Boolean>{

        /**
         * Set by cancelHttpTask and checked both before the request is sent and before the
         * listener is told.
         */
        boolean mIsCancelled;
        /**
         * Kept so that a cancel can abort the request while it is executing.
         */
        HttpRequestBase mRequestBase;
        /**
         * Holds the failure from doInBackground or handleResponse until onPostExecute hands it to
         * the listener.
         */
        VolleyError mVolleyError;
        
        private final ResponseListener<Boolean> mResponseListener;
        
        MakeJSONHTTPRequest(final ResponseListener<Boolean> responseListener){
            mResponseListener = responseListener;            
        }
        
        /**
         * Returns the request for one HTTP method; the URI it receives is already fully formatted.
         */
        protected abstract HttpRequestBase getRequestBase(final String uri);
        
        
        /**
         * Marks the task cancelled and aborts any request already created, so a call inside
         * execute fails and onPostExecute stays silent.
         */
        @Override
        public void cancelHttpTask(final boolean mayInterruptIfRunning) {

            super.cancel(mayInterruptIfRunning);
            mIsCancelled=true;
            if(mRequestBase!=null){
                mRequestBase.abort();
            }
        }

        /**
         * Makes the request.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            
            // Every exception below, including those from handleResponse overrides, becomes
            // mVolleyError and a null result.
            try{
                // params[0] is the URI and params[1], when present, the JSON body.
                mRequestBase = getRequestBase(params[0]);
                // HttpDelete does not enclose an entity, so a DELETE sends no body even when one
                // is given.
                if(mRequestBase instanceof HttpEntityEnclosingRequestBase && params.length>1){
                    ((HttpEntityEnclosingRequestBase) mRequestBase).setEntity(new StringEntity(params[1], Consts.UTF_8.name()));
                }
    
                // The explicit Content-Type replaces the text/plain type that the StringEntity
                // would otherwise add.
                mRequestBase.setHeader("Accept","application/json");
                mRequestBase.setHeader("Content-Type","application/json");
                mRequestBase.setHeader(LocaleManager.getAcceptLanguageHeader());
                mRequestBase.setHeader(SessionManager.getSessionHeader());

                // Checked after the request is built and before it is sent, so an earlier cancel
                // skips the network call; later cancels rely on abort.
                if(mIsCancelled){
                    return null;
                }
                
                // A new client per call means no connection reuse between requests; closing it in
                // the finally releases its connections.
                final CloseableHttpClient httpClient = HttpClientBuilder.create().build();
                try {
                    HttpResponse response = httpClient.execute(mRequestBase);
                
                    // Header names become map keys as received; when a name repeats, as Set-Cookie
                    // can, only the last value is kept.
                    Map<String,String> headersMap = new HashMap<>();
                    for (Header h:response.getAllHeaders() 
                         ) {
                        headersMap.put(h.getName(), h.getValue());
                    }
    
                    // Runs for every status, including errors, so session headers in a failed
                    // response are still passed on.
                    SessionManager.checkSessionCookie(headersMap);
                    return handleResponse(response);
                
                } finally {
                    httpClient.close();
                }
            }catch(Exception e){
                mVolleyError = new VolleyError(e);
                return null;
            }
        }


        /**
         * Any status below 400 counts as success, 3xx included; from 400 up the error wraps a
         * NetworkResponse with the status and body bytes and null headers. For a 404 with body
         * "Not found" the listener gets a VolleyError whose networkResponse holds 404 and those
         * bytes.
         */
        boolean handleResponse(HttpResponse response){
            
            final boolean responseHTTPStatusOK = response.getStatusLine().getStatusCode() < 400;
            
            if(!responseHTTPStatusOK) {
                try {
                    mVolleyError = new VolleyError(new NetworkResponse(response.getStatusLine().getStatusCode(),
                                                                       EntityUtils.toByteArray(response.getEntity()),null,false));
                }catch (Exception e){
                    mVolleyError = new VolleyError(e);
                }
            }
            return responseHTTPStatusOK;
        }
        

        @Override
        protected void onPostExecute(final Boolean result){
            
            if(mRequestBase.isAborted() || mIsCancelled) {
                return;
            }
            
            // A null result from an exception and false from an error status both go to
            // onErrorResponse with the stored error.
            if (result!=null && result){
                mResponseListener.onResponse(true);
            }
            else{
                mResponseListener.onErrorResponse(mVolleyError);
            }
        }

        /**
         * Both onCancelled variants abort the request so a running execute is interrupted.
         */
        @Override
        protected void onCancelled(final Boolean aBoolean) {

            if(mRequestBase!=null){
                mRequestBase.abort();
            }
        }

        @Override
        protected void onCancelled() {

            if(mRequestBase!=null){
                mRequestBase.abort();
            }
        }
    }
    
    /**
     * PUT task; its body comes from params[1].
     */
    private static class MakeJSONHTTPPut extends MakeJSONHTTPRequest{
        MakeJSONHTTPPut(final ResponseListener<Boolean> responseListener){
            super(responseListener);
        }
        
        @Override
        protected HttpRequestBase getRequestBase(final String uri){
            return new HttpPut(uri);
        }
    }
    
    /**
     * DELETE task; its request takes no entity.
     */
    private static class MakeJSONHTTPDelete extends MakeJSONHTTPRequest{
        MakeJSONHTTPDelete(final ResponseListener<Boolean> responseListener){
            super(responseListener);
        }
        
        @Override
        protected HttpRequestBase getRequestBase(final String uri){
            return new HttpDelete(uri);
        }
    }
    
    /**
     * POST task; without a second parameter no body is sent.
     */
    private static class MakeJSONHTTPPost extends MakeJSONHTTPRequest{
        MakeJSONHTTPPost(final ResponseListener<Boolean> responseListener){
            super(responseListener);
        }
        
        @Override
        protected HttpRequestBase getRequestBase(final String uri){
            return new HttpPost(uri);
        }
    }
    
    /**
     * Base task for calls that return a parsed value: the same request steps as
     * MakeJSONHTTPRequest, but a status below 400 is parsed into T, using the TypeToken when one
     * was given and the Type otherwise. Subclasses may override handleResponse to read the body
     * themselves, as the account and cup methods do, and may clear the JSON Content-Type for
     * multipart bodies.
     */
    abstract static class MakeJSONHTTPRequestForObjectResponse<T> extends
            CancellableHttpAsyncTask<String, Void, T> {

        /**
         * Set by cancelHttpTask and checked before the request is sent.
         */
        boolean mIsCancelled;
        private HttpRequestBase mRequestBase;
        VolleyError mVolleyError;

        /**
         * Being private, this field is not inherited, so anonymous subclasses written in
         * DataManager that name mGson reach DataManager's instance instead; both come from the
         * same factory.
         */
        private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();
        /**
         * Cleared by the upload subclasses inside getRequestBase, which doInBackground calls
         * before it reads this flag.
         */
        boolean mSetContentTypeToJson = true;
        /**
         * Exactly one of the two type fields is set, depending on which constructor was used.
         */
        private TypeToken<T> mGSONTypeToken;
        private Type mGSONType;
        private final ResponseListener<T> mResponseListener;
        
        MakeJSONHTTPRequestForObjectResponse(final TypeToken<T> gsonTypeToken, 
                                      final ResponseListener<T> responseListener){
            mGSONTypeToken = gsonTypeToken;
            mResponseListener = responseListener;
        }
        MakeJSONHTTPRequestForObjectResponse(final Type gsonType,
                                             final ResponseListener<T> responseListener){
            mGSONType = gsonType;
            mResponseListener = responseListener;
        }
        
        protected abstract HttpRequestBase getRequestBase(final String uri);

        /**
         * Same as in MakeJSONHTTPRequest; here the abort alone suppresses onPostExecute, since
         * that method checks only isAborted.
         */
        @Override
        public void cancelHttpTask(final boolean mayInterruptIfRunning) {

            super.cancel(mayInterruptIfRunning);
            mIsCancelled=true;
            if(mRequestBase!=null){
                mRequestBase.abort();
            }
        }

        @Override
        protected T doInBackground(final String... params) {
            
            try{
                // params[0] is the URI and params[1] the body when one was given.
                mRequestBase = getRequestBase(params[0]);
                if(mRequestBase instanceof HttpEntityEnclosingRequestBase && params.length>1){
                    ((HttpEntityEnclosingRequestBase) mRequestBase).setEntity(new StringEntity(params[1], Consts.UTF_8.name()));
                }
    
                mRequestBase.setHeader("Accept","application/json");
                // Skipped when an upload cleared the flag, leaving the multipart entity's own type
                // and boundary to be sent.
                if(mSetContentTypeToJson){
                    mRequestBase.setHeader("Content-Type","application/json");
                }
                mRequestBase.setHeader(LocaleManager.getAcceptLanguageHeader());
                mRequestBase.setHeader(SessionManager.getSessionHeader());

                if(mIsCancelled){
                    return null;
                }
                
                final CloseableHttpClient httpClient = HttpClientBuilder.create().build();
                try {
                    HttpResponse response = httpClient.execute(mRequestBase);
                
                    Map<String,String> headersMap = new HashMap<>();
                    for (Header h:response.getAllHeaders() 
                         ) {
                        headersMap.put(h.getName(), h.getValue());
                    }
    
                    SessionManager.checkSessionCookie(headersMap);
                    return handleResponse(response);
                
                } finally {
                    httpClient.close();
                }
            }catch(Exception e){
                mVolleyError = new VolleyError(e);
                return null;
            }
        }

        /**
         * A status below 400 reads the body as text and parses it; otherwise the error keeps the
         * status and body bytes. A body such as "" or "null" parses to null, which onPostExecute
         * reports through onErrorResponse.
         */
        public T handleResponse(final HttpResponse response){
            
            try {
                if (response.getStatusLine().getStatusCode()< 400){
                    final String responseString = EntityUtils.toString(response.getEntity());
                    // Only one of the two type fields is ever set, so this chooses the
                    // constructor's form.
                    if(mGSONTypeToken!=null){
                        return mGson.fromJson(responseString, mGSONTypeToken.getType());
                    }
                    else {
                        return mGson.fromJson(responseString, mGSONType);
                    }
                }
                else {
                    mVolleyError= new VolleyError(new NetworkResponse(response.getStatusLine().getStatusCode()
                                                                      ,EntityUtils.toByteArray(response.getEntity()),null,false));
                }
            }catch(Exception e){
                mVolleyError = new VolleyError(e);
            }
            return null;
        }
        

        @Override
        protected void onPostExecute(final T result){
            // Aborted requests do not notify the listener
            if(mRequestBase.isAborted()) {
                return;
            }
            
            // Success is judged by a non-null result, not by the status, so a parsed false Boolean
            // still goes to onResponse.
            if (result!=null){
                mResponseListener.onResponse(result);
            }
            else{
                mResponseListener.onErrorResponse(mVolleyError);
            }
        }
        
        /**
         * Both onCancelled variants abort any request in progress.
         */
        @Override
        protected void onCancelled(final T result) {

            if(mRequestBase!=null){
                mRequestBase.abort();
            }
        }
        
        @Override
        protected void onCancelled() {

            if(mRequestBase!=null){
                mRequestBase.abort();
            }
        }
    }
    
    /**
     * POST variant with both constructor forms, used for every object-returning post and for the
     * upload overrides.
     */
    private static class MakeJSONHTTPPostForObjectResponse<T> extends MakeJSONHTTPRequestForObjectResponse<T>{
        MakeJSONHTTPPostForObjectResponse(final TypeToken<T> gsonTypeToken, final ResponseListener<T> responseListener){
            super(gsonTypeToken, responseListener);
        }
        
        MakeJSONHTTPPostForObjectResponse(final Type gsonType, final ResponseListener<T> responseListener){
            super(gsonType, responseListener);
        }
        
        @Override
        protected HttpRequestBase getRequestBase(final String uri){
            return new HttpPost(uri);
        }
    }
    
    /**
     * DELETE variant with only the Type constructor; its reply body is parsed like a POST reply.
     */
    private static class MakeJSONHTTPDeleteForObjectResponse<T> extends MakeJSONHTTPRequestForObjectResponse<T>{
        MakeJSONHTTPDeleteForObjectResponse(final Type gsonType, final ResponseListener<T> responseListener){
            super(gsonType, responseListener);
        }
        
        @Override
        protected HttpRequestBase getRequestBase(final String uri){
            return new HttpDelete(uri);
        }
    }
    
    
    /*///////////////////////////////////////////////////////////////////////////////////////////
    
                                            PUBLIC API
    
    *///////////////////////////////////////////////////////////////////////////////////////////
    
    public OngoingRequest setFollowerRequestStatus(final long followerRequestID, final int followerRequestStatusID,
            final ResponseListener<Boolean> responseListener){

        // Follower request status set through a retried GET.
        final String uri = formatUri(mServerAddress +
                              "/teamadminapi/setfollowerrequeststatus/?followerrequestid=%d&statusid=%d",followerRequestID, followerRequestStatusID); 
        
        return performGetRequestForTypedObject(uri,
                                               Boolean.class,
                                               responseListener);
    }
    
    /**
     * Live stream edit model for a game.
     */
    public OngoingRequest getLiveStreamForEdit(final long gameID, final ResponseListener<LiveStreamForEdit> responseListener){
        
        final String uri = formatUri(mServerAddress +
                              "/livestreamapi/getlivestreamforedit/?gameid=%d",gameID);
        
        return performGetRequestForTypedObject(uri,
                                               LiveStreamForEdit.class,
                                               responseListener);
    }
    
    /**
     * Live stream by id.
     */
    public OngoingRequest getLiveStream(final long liveStreamID, final ResponseListener<LiveStream> responseListener){
        
        final String uri = formatUri(mServerAddress +
                              "/livestreamapi/get/?id=%d",liveStreamID);
        
        return performGetRequestForTypedObject(uri,
                                               LiveStream.class,
                                               responseListener);
    }
    
    /**
     * The comment id goes in the path, not the query, and the whole info object becomes the PUT
     * body.
     */
    public OngoingRequest updateSocialEntityCommentInfo(final SocialEntityCommentInfo socialEntityCommentInfo,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/socialentitycommentapi/updatesocialentitycommentinfo/%d",socialEntityCommentInfo.SocialEntityCommentID);
        
        final MakeJSONHTTPPut mTaskWrapper =
                new MakeJSONHTTPPut(responseListener);
        
        return new OngoingRequest(mTaskWrapper,
                                  uri,
                                  mGson.toJson(socialEntityCommentInfo));
    }
    
    /**
     * POST delivering the PictureInfo parsed from the reply.
     */
    public OngoingRequest updatePictureInfo(final PictureInfo pictureInfo,
                                                 final ResponseListener<PictureInfo> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/pictureapi/updatepictureinfoenablesocialshare/");

        MakeJSONHTTPPostForObjectResponse<PictureInfo> mTask =
                new MakeJSONHTTPPostForObjectResponse<>(PictureInfo.class, responseListener);
                
        return new OngoingRequest(mTask,
                                  uri,
                                  mGson.toJson(pictureInfo));
    }
    
    /**
     * PUT with PlayerID in the query and the player as the body.
     */
    public OngoingRequest updatePlayer(final Player player,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/playerapi/put?id=%d",player.PlayerID);
        
        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(player));
    }
    
    /**
     * PUT with PlayerGuardianID in the query.
     */
    public OngoingRequest updatePlayerGuardian(final PlayerGuardian playerGuardian,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/playerguardianapi/put?id=%d",playerGuardian.PlayerGuardianID);
        
        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(playerGuardian));
    }
    
    /**
     * PUT with RefereeID in the query.
     */
    public OngoingRequest updateReferee(final Referee referee,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/refereeapi/put?id=%d",referee.RefereeID);
        
        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(referee));
    }
    
    /**
     * PUT with TeamID in the query; this path has a slash before the query.
     */
    public OngoingRequest updateTeam(final Team team,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/teamapi/put/?id=%d",team.TeamID);
        
        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(team));
    }
    
    /**
     * PUT with no id in the URL; the settings model carries everything.
     */
    public OngoingRequest updateTeamSettings(final UpdateTeamSettingsViewModel updateTeamSettingsViewModel,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/teamapi/updateteamsettings");
        
        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(updateTeamSettingsViewModel));
    }
    
    /**
     * PUT with TeamStaffID in the query.
     */
    public OngoingRequest updateTeamStaff(final TeamStaff teamStaff,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/teamstaffapi/put?id=%d",teamStaff.TeamStaffID);
         
        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(teamStaff));
    }
    
    /**
     * POST delivering the VideoInfo parsed from the reply.
     */
    public OngoingRequest updateVideoInfo(final VideoInfo videoInfo,
                                                 final ResponseListener<VideoInfo> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/videoapi/updatevideoinfoenablesocialshare/");
        
        MakeJSONHTTPPostForObjectResponse<VideoInfo> mTask =
                new MakeJSONHTTPPostForObjectResponse<>(VideoInfo.class, responseListener);
        

        return new OngoingRequest(mTask,
                                  uri,
                                  mGson.toJson(videoInfo));
    }
    
    /**
     * PUT with CupClassTeamID in the query.
     */
    public OngoingRequest updateCupClassTeam(final CupClassTeam cupClassTeam,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/cupclassteamapi/put?id=%d",cupClassTeam.CupClassTeamID);

        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(cupClassTeam));
    }
    
    /**
     * PUT with CupClassTeamPlayerID in the query.
     */
    public OngoingRequest updateCupClassTeamPlayer(final CupClassTeamPlayer cupClassTeamPlayer,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/cupclassteamplayerapi/put?id=%d",cupClassTeamPlayer.CupClassTeamPlayerID);

        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(cupClassTeamPlayer));
    }
    
    /**
     * PUT with CupClassTeamTeamStaffID in the query.
     */
    public OngoingRequest updateCupClassTeamTeamStaff(final CupClassTeamTeamStaff cupClassTeamTeamStaff,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/cupclassteamteamstaffapi/put?id=%d",cupClassTeamTeamStaff.CupClassTeamTeamStaffID);

        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(cupClassTeamTeamStaff));
    }
    
    /**
     * The push notification id is a String and gets URL-encoded; the new status id is numeric, and
     * the change is made through a retried GET.
     */
    public OngoingRequest updatePushNotificationStatus(final String pushNotificationID,
                                                 final long pushNotificationStatusID,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/pushnotificationapi/setpushnotificationstatus/?pushnotificationid=%s&pushnotificationstatusid=%d",pushNotificationID, pushNotificationStatusID);

        return performGetRequestForTypedObject(uri,
                                               Boolean.class,
                                               responseListener);
    }
    
    /*///////////////////////////////////////////////////////////////////////////////////////////
    
                                    P R I V A T E
    
    *///////////////////////////////////////////////////////////////////////////////////////////
    
    
    private <T> OngoingRequest performGetRequestForTypedObject(final String uri,
                                                               @SuppressWarnings("SameParameterValue")
                                                               Class<T> gsonClass,
                                                               final ResponseListener<T> responseListener){
        
        // Queues a GET that parses the body into gsonClass, with the listener serving for both
        // success and error; add returns the same request, which the OngoingRequest then wraps.
        final Request request = mRequestQueue.add(new GsonRequest<>(Request.Method.GET,
                                                                    uri,
                                                                    gsonClass,
                                                                    responseListener,
                                                                    responseListener));
        
        // Three attempts with timeouts of 10, 20 and 40 seconds.
        setDefaultRetryPolicy(request);

        return new OngoingRequest(request);
    }
    
    private <T> OngoingRequest performGetRequestForTypedArray(final String uri,
                                                              @SuppressWarnings("SameParameterValue")
                                                              TypeToken<T> gsonClass,
                                                              final ResponseListener<T> responseListener){

        // TypeToken form of the helper above; the token can describe a list or a single class, so
        // callers use it for both.
        final Request request = mRequestQueue.add(new GsonRequest<>(Request.Method.GET,
                                                                    uri,
                                                                    gsonClass,
                                                                    responseListener,
                                                                    responseListener));
        setDefaultRetryPolicy(request);

        return new OngoingRequest(request);
    }
    
    // Long running API functions.
    private <T> OngoingRequest performLongGetRequestForTypedArray(final String uri, 
                                                                  @SuppressWarnings("SameParameterValue")
                                                                  TypeToken<T> gsonClass,
                                                                  final ResponseListener<T> responseListener){
       
        // Same GsonRequest as performGetRequestForTypedArray, but with one attempt and a 10-second
        // timeout, so a slow call fails instead of being resent.
        final Request request = mRequestQueue.add(new GsonRequest<>(Request.Method.GET,
                                                                    uri,
                                                                    gsonClass,
                                                                    responseListener,
                                                                    responseListener));
        // With zero retries the multiplier of 1.0 never comes into play.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,0,1.0F));

        return new OngoingRequest(request);
    }
    
    private <T> OngoingRequest performLongGetRequest(final String uri, 
                                                            @SuppressWarnings("SameParameterValue")
                                                            Class<T> classOfT,
                                                            final ResponseListener<T> responseListener){
        // Class form of the long GET, with the same single 10-second attempt.
        final Request request = mRequestQueue.add(new GsonRequest<>(Request.Method.GET,
                                                                    uri,
                                                                    classOfT,
                                                                    responseListener,
                                                                    responseListener));

        request.setRetryPolicy(new DefaultRetryPolicy(10000,0,1.0F));
        return new OngoingRequest(request);
    }
    
    /**
     * This UTF-8 encodes strings and formats dates in a way a backend controller can parse them.
     */
    private String formatUri(String uri, Object... args){
        
        // Only String and Date arguments are changed; numbers, Booleans and other objects reach
        // String.format untouched, and null is an instance of neither, so %s prints it as null.
        // For the arguments "a b/c" and 5 the query receives a+b%2Fc and 5.
        try{
            for(int i = 0 ; i< args.length; i++) {
                Object arg = args[i];
                // URLEncoder with UTF-8 turns spaces into "+" and non-ASCII characters into
                // percent-encoded bytes, so "é" becomes "%C3%A9".
                if(arg instanceof String){
                    args[i] = URLEncoder.encode(arg.toString(),"UTF-8");
                }
                // The Date is first turned into the API's text form and then encoded like any
                // string.
                if (arg instanceof Date){
                    args[i] = URLEncoder.encode(TextFormattingHelper.formatDateTimeStringForApiUpdates((Date)args[i]), "UTF-8");
                }
            }
        }catch(Exception ignored){
            // Not expected to come here
        }
        // while an exception might be generated the resultant uri will most probably fail as well
        // leave it to the network layer to handle it
        return String.format(Locale.US,uri, args);
    }
    
    /**
     * Used by externalLoginFromApp; any exception here propagates into handleResponse, where
     * doInBackground turns it into a VolleyError.
     */
    private MemberForAppInit memberForAppInitFromMap(Map<String, Object> mapOfMember){
        MemberForAppInit mfl = new MemberForAppInit();

        // Numeric fields are expected as Double, which is how Gson stores JSON numbers in an
        // untyped map, hence the cast before longValue. A missing or null MemberID, YearOfBirth or
        // GenderID throws NullPointerException, as does a missing IsZenberelAdmin,
        // NeedsVerification or SignUpTime below. The string fields may be absent and stay null.
        mfl.MemberID = ((Double) mapOfMember.get("MemberID")).longValue();
        // asString keeps an absent value null and turns any other JSON value into its text, so a
        // numeric value arrives as, for example, "12.0".
        mfl.UserName = asString(mapOfMember.get("UserName"));
        mfl.FacebookID = asString(mapOfMember.get("FacebookID"));
        mfl.FacebookAccessToken = asString(mapOfMember.get("FacebookAccessToken"));
        mfl.FullName = asString(mapOfMember.get("FullName"));
        mfl.ThumbnailURL = asString(mapOfMember.get("ThumbnailURL"));
        // A Double holds integers exactly only up to 2^53, so larger values lose precision before
        // longValue.
        mfl.YearOfBirth = ((Double) mapOfMember.get("YearOfBirth")).longValue();
        // Boolean.valueOf on the text form gives true only for "true" in any letter case; false or
        // any other text gives false.
        mfl.IsZenberelAdmin = Boolean.valueOf(mapOfMember.get("IsZenberelAdmin").toString());
        mfl.NeedsVerification = Boolean.valueOf(mapOfMember.get("NeedsVerification").toString());

        mfl.FirstName = asString(mapOfMember.get("FirstName"));
        mfl.Email = asString(mapOfMember.get("Email"));
        mfl.GenderID = ((Double) mapOfMember.get("GenderID")).longValue();
        
        
        // SignUpTime must be present: asString would give null, and the split below would then
        // throw.
        String signUpTime = asString(mapOfMember.get("SignUpTime"));
        // Split at digit/non-digit boundaries; the second token holds the milliseconds
        String[] signUpTimeTokens = signUpTime.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
        // Token 1 is the first run of digits only when the text starts with a non-digit. For
        // "/Date(1500000000000+0200)/" the tokens are "/Date(", "1500000000000", "+", "0200" and
        // ")/", so the offset is ignored; text such as "123-456" puts "-" at index 1, and
        // Long.valueOf throws.
        mfl.SignUpTime = new Date(Long.valueOf(signUpTimeTokens[1]));

        // A missing key gives false; a present key is read through its text form like the other
        // flags.
        if(mapOfMember.containsKey("HasActivatedPushNotifications")){
            mfl.HasActivatedPushNotifications = Boolean.valueOf(mapOfMember.get("HasActivatedPushNotifications").toString());
        }
        else{
            mfl.HasActivatedPushNotifications = false;
        }

        return mfl;
    }
    
    /**
     * Builds the Member placed into RegisterResult by facebookRegister and jsonRegister; an
     * exception from a missing or mistyped field surfaces as a VolleyError through doInBackground.
     */
    private Member memberFromMap(Map<String, Object> mapOfMember){
        Member mfl = new Member();

        // Same parsing rules as memberForAppInitFromMap, with CountryID also required and PictureURL
        // read as an optional string.
        mfl.MemberID = ((Double) mapOfMember.get("MemberID")).longValue();
        mfl.UserName = asString(mapOfMember.get("UserName"));
        mfl.FacebookID = asString(mapOfMember.get("FacebookID"));
        mfl.FacebookAccessToken = asString(mapOfMember.get("FacebookAccessToken"));
        mfl.FullName = asString(mapOfMember.get("FullName"));
        mfl.ThumbnailURL = asString(mapOfMember.get("ThumbnailURL"));
        mfl.PictureURL =  asString(mapOfMember.get("PictureURL"));
        mfl.YearOfBirth = ((Double) mapOfMember.get("YearOfBirth")).longValue();
        mfl.IsZenberelAdmin = Boolean.valueOf(mapOfMember.get("IsZenberelAdmin").toString());
        mfl.NeedsVerification = Boolean.valueOf(mapOfMember.get("NeedsVerification").toString());

        // CountryID is required like the other numeric fields; only the string fields may be
        // absent.
        mfl.CountryID = ((Double) mapOfMember.get("CountryID")).longValue();
        mfl.FirstName = asString(mapOfMember.get("FirstName"));
        mfl.Email = asString(mapOfMember.get("Email"));
        mfl.GenderID = ((Double) mapOfMember.get("GenderID")).longValue();
        
        
        String signUpTime = asString(mapOfMember.get("SignUpTime"));
        String[] signUpTimeTokens = signUpTime.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
        mfl.SignUpTime = new Date(Long.valueOf(signUpTimeTokens[1]));

        if(mapOfMember.containsKey("HasActivatedPushNotifications")){
            mfl.HasActivatedPushNotifications = Boolean.valueOf(mapOfMember.get("HasActivatedPushNotifications").toString());
        }
        else{
            mfl.HasActivatedPushNotifications = false;
        }

        return mfl;
    }
    
    /**
     * Null-safe toString, so an absent key stays null instead of becoming the text "null".
     */
    private String asString(Object object){
        return object!=null?object.toString():null;
    }
    

    /**
     * Set's the default retry policy where if there is no response after 10 seconds 
     * the request is attempted another 2 times
     */
    private void setDefaultRetryPolicy(Request requestToApplyPolicy){

        // Volley adds the current timeout times the multiplier after each failed attempt, so the
        // three attempts wait 10, 20 and 40 seconds, about 70 seconds in the worst case.
        requestToApplyPolicy.setRetryPolicy(new DefaultRetryPolicy(10000,
                                                                   2,
                                                                   1.0F));
    }

}
