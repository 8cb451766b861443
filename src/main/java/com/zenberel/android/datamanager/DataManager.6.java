package com.zenberel.android.datamanager;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenberel.android.ZenberelGsonFactory;
import com.zenberel.android.models.CupClassTeamPlayer;
import com.zenberel.android.models.CupClassTeamTeamStaff;
import com.zenberel.android.models.Player;
import com.zenberel.android.models.PlayerGuardian;
import com.zenberel.android.models.Referee;
import com.zenberel.android.models.TeamStaff;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupClassTeamPlayerForDetailsView;
import com.zenberel.android.viewmodels.CupClassTeamTeamStaffForDetailsView;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GameHeaderInfoForGoalNotif;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsPicsAndVideos;
import com.zenberel.android.viewmodels.MemberPushNotificationTypesModel;
import com.zenberel.android.viewmodels.PlayerForDetailsView;
import com.zenberel.android.viewmodels.PlayersForGameSelectLists;
import com.zenberel.android.viewmodels.RefereeForDetailsView;
import com.zenberel.android.viewmodels.RefereeForSelectList;
import com.zenberel.android.viewmodels.SeasonTicketAdministratorForSelectList;
import com.zenberel.android.viewmodels.SeasonTicketForDetailsView;
import com.zenberel.android.viewmodels.SeasonTicketsForMember;
import com.zenberel.android.viewmodels.TeamAdministratorForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamMembers;
import com.zenberel.android.viewmodels.TeamPaymentForSelectList;
import com.zenberel.android.viewmodels.TeamStaffForDetailsView;
import com.zenberel.android.viewmodels.TeamStaffForGameSelectLists;
import com.zenberel.android.viewmodels.demogame.DemoGameScenario;
import com.zenberel.android.viewmodels.floorball.InitFloorballEventReport;
import com.zenberel.android.viewmodels.football.InitFootballEventReport;
import com.zenberel.android.viewmodels.futsal.InitFutsalEventReport;
import com.zenberel.android.viewmodels.handball.InitHandballEventReport;
import com.zenberel.android.viewmodels.icehockey.InitIceHockeyEventReport;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;
import com.zenberel.android.viewmodels.volleyball.InitVolleyballEventReport;
import java.lang.reflect.Type;
import java.security.InvalidParameterException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared client for the server's JSON endpoints. Every public method builds a GET URI from
 * mServerAddress and returns an OngoingRequest wrapping the request queued on mRequestQueue.
 * Results and errors are delivered through the given ResponseListener.
 */
@Singleton
public class DataManager {
    /**
     * One Gson instance is shared by all callbacks. Gson instances can be used from several
     * threads.
     */
    private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();
    private final RequestQueue mRequestQueue;

    /**
     * Prefixed to every endpoint path. It is concatenated before formatting, so a '%' in it would
     * be read as a format specifier. If it is unset, every URI starts with "null".
     */
    private String mServerAddress;

    public OngoingRequest getPushNotificationTypesForMemberAndTeam(long memberId, long teamId, ResponseListener<MemberPushNotificationTypesModel> responseListener) {
        String uri = formatUri(mServerAddress + "/memberteampushnotificationtypeapi/getpushNotificationtypesformemberandteam/?memberid=%d&teamid=%d", memberId, teamId);
        return performGetRequestForTypedObject(uri, MemberPushNotificationTypesModel.class, responseListener);
    }

    public OngoingRequest getGameHeaderInfo(long gameId, ResponseListener<GameHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/gameapi/getgameheaderinfo/?id=%d", gameId);
        return performGetRequestForTypedObject(uri, GameHeaderInfo.class, responseListener);
    }

    /**
     * No parameters. The server decides which game to return.
     */
    public OngoingRequest getTestGame(ResponseListener<GameHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/gameapi/gettestgame/");
        return performGetRequestForTypedObject(uri, GameHeaderInfo.class, responseListener);
    }

    public OngoingRequest getGameHeaderInfoForGoalNotification(String pushNotificationId, long gameId, ResponseListener<GameHeaderInfoForGoalNotif> responseListener) {
        String uri = formatUri(mServerAddress + "/pushnotificationapi/getgameheaderinfoforgoalnotification/?pushNotificationid=%s&gameid=%d", pushNotificationId, gameId);
        return performGetRequestForTypedObject(uri, GameHeaderInfoForGoalNotif.class, responseListener);
    }

    public OngoingRequest getPicsAndVideosForMagazineGameviewDetails(long gameId, long memberId, ResponseListener<MagazineGameviewDetailsPicsAndVideos> responseListener) {
        String uri = String.format(mServerAddress + "/magazineapi/getpicsandvideosformagazinegameviewdetails?gameid=%d&memberid=%d", gameId, memberId);
        return performGetRequestForTypedObject(uri, MagazineGameviewDetailsPicsAndVideos.class, responseListener);
    }

    public OngoingRequest getPlayerForDetailsView(final long playerId, final ResponseListener<PlayerForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/teamadminapi/getplayerfordetailsview/?playerid=%d", playerId);
        return performGetRequestForTypedObject(url, PlayerForDetailsView.class, responseListener);
    }

    /**
     * The response body is expected to be a bare JSON boolean.
     */
    public OngoingRequest validateFairPlayCardNumber(final String fairPlayCardNumber, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/validatefairplaycardnumber/?fairplaycardnumber=%s", fairPlayCardNumber);
        return performGetRequestForTypedObject(url, Boolean.class, responseListener);
    }

    /**
     * The response body is a bare JSON boolean, as with the other validate calls.
     */
    public OngoingRequest verifyAccount(final String verificationCode, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/accountapi/verifyaccount/?verificationcode=%s", verificationCode);
        return performGetRequestForTypedObject(url, Boolean.class, responseListener);
    }

    public OngoingRequest validateEmail(final String email, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/accountapi/validateemail/?email=%s", email);
        return performGetRequestForTypedObject(url, Boolean.class, responseListener);
    }

    public OngoingRequest getPlayerForEditView(final long playerId, final ResponseListener<Player> responseListener) {
        final String url = formatUri(mServerAddress + "/teamadminapi/getplayerforeditview/?playerid=%d", playerId);
        return performGetRequestForTypedObject(url, Player.class, responseListener);
    }

    public OngoingRequest getPlayerGuardianForEditView(final long id, final ResponseListener<PlayerGuardian> responseListener) {
        final String url = formatUri(mServerAddress + "/playerguardianapi/getplayerguardianforeditview/?id=%d", id);
        return performGetRequestForTypedObject(url, PlayerGuardian.class, responseListener);
    }

    public OngoingRequest getCupClassTeamPlayerForEditView(final long id, final ResponseListener<CupClassTeamPlayer> responseListener) {
        final String url = formatUri(mServerAddress + "/cupclassteamplayerapi/getcupclassteamplayerforeditview/?id=%d", id);
        return performGetRequestForTypedObject(url, CupClassTeamPlayer.class, responseListener);
    }

    public OngoingRequest getCupClassTeamPlayerForDetailsView(final long cupClassTeamPlayerId, final ResponseListener<CupClassTeamPlayerForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/cupclassteamplayerapi/getcupclassteamplayerfordetailsview/?cupclassteamplayerid=%d", cupClassTeamPlayerId);
        return performGetRequestForTypedObject(url, CupClassTeamPlayerForDetailsView.class, responseListener);
    }

    public OngoingRequest getCupClassTeamTeamStaffForEditView(final long id, final ResponseListener<CupClassTeamTeamStaff> responseListener) {
        final String url = formatUri(mServerAddress + "/cupclassteamteamstaffapi/getcupclassteamteamstaffforeditview/?id=%d", id);
        return performGetRequestForTypedObject(url, CupClassTeamTeamStaff.class, responseListener);
    }

    public OngoingRequest getCupClassTeamTeamStaffForDetailsView(final long cupClassTeamTeamStaffId, final ResponseListener<CupClassTeamTeamStaffForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/cupclassteamteamstaffapi/getcupclassteamteamstafffordetailsview/?cupclassteamteamstaffid=%d", cupClassTeamTeamStaffId);
        return performGetRequestForTypedObject(url, CupClassTeamTeamStaffForDetailsView.class, responseListener);
    }

    public OngoingRequest getPlayersForGameSelectLists(GameHeaderInfo gameHeaderInfo, ResponseListener<PlayersForGameSelectLists> responseListener) {
        // The argument order must match the order of the query parameters. A swap would send, for
        // example, the away team id as hometeamid without any error.
        String uri = String.format(mServerAddress + "/playerapi/getplayersforgameselectlists/?hometeamid=%d&awayteamid=%d&gameid=%d&leagueid=%d&hometeamcupclassteamid=%d&awayteamcupclassteamid=%d",
                gameHeaderInfo.HomeTeamID, gameHeaderInfo.AwayTeamID, gameHeaderInfo.GameID, gameHeaderInfo.LeagueID, gameHeaderInfo.HomeTeamCupClassTeamID, gameHeaderInfo.AwayTeamCupClassTeamID);
        return performGetRequestForTypedObject(uri, PlayersForGameSelectLists.class, responseListener);
    }

    public OngoingRequest getTeamStaffForGameSelectLists(GameHeaderInfo gameHeaderInfo, ResponseListener<TeamStaffForGameSelectLists> responseListener) {
        // Same six ids in the same order as the players query above. Keep the two in step.
        String uri = String.format(mServerAddress + "/teamstaffapi/getteamstaffforgameselectlists/?hometeamid=%d&awayteamid=%d&gameid=%d&leagueid=%d&hometeamcupclassteamid=%d&awayteamcupclassteamid=%d",
                gameHeaderInfo.HomeTeamID, gameHeaderInfo.AwayTeamID, gameHeaderInfo.GameID, gameHeaderInfo.LeagueID, gameHeaderInfo.HomeTeamCupClassTeamID, gameHeaderInfo.AwayTeamCupClassTeamID);
        return performGetRequestForTypedObject(uri, TeamStaffForGameSelectLists.class, responseListener);
    }

    public OngoingRequest getReferee(long id, ResponseListener<Referee> responseListener) {
        String uri = formatUri(mServerAddress + "/refereeapi/get/?id=%d", id);
        return performGetRequestForTypedObject(uri, Referee.class, responseListener);
    }

    public OngoingRequest getRefereeForDetailsView(final long refereeId, final ResponseListener<RefereeForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/refereeapi/getrefereefordetailsview/?refereeid=%d", refereeId);
        return performGetRequestForTypedObject(url, RefereeForDetailsView.class, responseListener);
    }

    public OngoingRequest getRefereeForSelectList(final long id, final ResponseListener<RefereeForSelectList> responseListener) {
        final String url = formatUri(mServerAddress + "/refereeapi/getrefereeforselectlist/?id=%d", id);
        return performGetRequestForTypedObject(url, RefereeForSelectList.class, responseListener);
    }

    public OngoingRequest getSeasonTicketAdministrators(final long teamId, final ResponseListener<List<SeasonTicketAdministratorForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/seasonticketadminapi/getseasonticketadministrators/?teamid=%d", teamId);
        // The anonymous TypeToken subclass keeps the generic element type at runtime. Passing
        // List.class instead would leave the elements as generic maps rather than model objects.
        return performGetRequestForTypedArray(url, new TypeToken<List<SeasonTicketAdministratorForSelectList>>() {}, responseListener);
    }

    public OngoingRequest getSeasonTicketsForMember(ResponseListener<List<SeasonTicketForDetailsView>> responseListener) {
        // No member id is sent in the URI.
        final String url = formatUri(mServerAddress + "/seasonticketadminapi/getseasonticketsformember/");
        return performGetRequestForTypedArray(url, new TypeToken<List<SeasonTicketForDetailsView>>() {}, responseListener);
    }

    /**
     * year is formatted with %d as a plain number.
     */
    public OngoingRequest getSeasonTicketsForTeamAndYear(long teamId, long year, ResponseListener<List<SeasonTicketsForMember>> responseListener) {
        final String url = formatUri(mServerAddress + "/seasonticketadminapi/getseasonticketsforteamandyear/?teamid=%d&year=%d", teamId, year);
        return performGetRequestForTypedArray(url, new TypeToken<List<SeasonTicketsForMember>>() {}, responseListener);
    }

    public OngoingRequest getTeamAdministrators(final long teamId, final ResponseListener<List<TeamAdministratorForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/teamadministratorapi/getteamadministrators/?teamid=%d", teamId);
        return performGetRequestForTypedArray(url, new TypeToken<List<TeamAdministratorForSelectList>>() {}, responseListener);
    }

    public OngoingRequest getTeamHeaderInfo(final long teamId, final ResponseListener<TeamHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getteamheaderinfo/?teamid=%d", teamId);
        return performGetRequestForTypedObject(uri, TeamHeaderInfo.class, responseListener);
    }

    public OngoingRequest getTeamHeaderInfoWithMemberInfo(final long teamId, final ResponseListener<TeamHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getteamheaderinfowithmemberinfo/?teamid=%d", teamId);
        return performGetRequestForTypedObject(uri, TeamHeaderInfo.class, responseListener);
    }

    public OngoingRequest getTeamMembers(long teamId, ResponseListener<TeamMembers> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getteammembers/?teamid=%d", teamId);
        return performGetRequestForTypedObject(uri, TeamMembers.class, responseListener);
    }

    public OngoingRequest getTeamPaymentsForTeamAndYear(long teamId, long year, ResponseListener<List<TeamPaymentForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/seasonticketadminapi/getteampaymentsforteamandyear/?teamid=%d&year=%d", teamId, year);
        return performGetRequestForTypedArray(url, new TypeToken<List<TeamPaymentForSelectList>>() {}, responseListener);
    }

    public OngoingRequest getTeamsForTeamFeedPublishSelect(ResponseListener<List<TeamHeaderInfo>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamfeedapi/getteamsforteamfeedpublishselect/");
        // Uses the long-request variant, unlike the other list calls in this class.
        return performLongGetRequestForTypedArray(uri, new TypeToken<List<TeamHeaderInfo>>() {}, responseListener);
    }

    public OngoingRequest getTeamsByClubId(long clubId, long sportId, ResponseListener<List<TeamHeaderInfo>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamapi/getbyclubid/?id=%d&sportid=%d", clubId, sportId);
        return performGetRequestForTypedArray(uri, new TypeToken<List<TeamHeaderInfo>>() {}, responseListener);
    }

    /**
     * lastGameId is passed through unchanged. The server uses it as the paging anchor for the next
     * batch.
     */
    public OngoingRequest getComingTeamGames(long teamId, long lastGameId, Long numberOfGames, ResponseListener<List<GameHeaderInfo>> responseListener) {
        // When no count is given, -1 is sent in its place. Boxing to Long keeps %d working for
        // either value.
        Long nrOfGames = numberOfGames == null ? -1 : numberOfGames;
        String uri = formatUri(mServerAddress + "/teamadminapi/getcomingteamgames/?teamid=%d&lastgameid=%d&nrofgames=%d", teamId, lastGameId, nrOfGames);
        return performGetRequestForTypedArray(uri, new TypeToken<List<GameHeaderInfo>>() {}, responseListener);
    }

    /**
     * Paging counterpart of getComingTeamGames, but without a count parameter.
     */
    public OngoingRequest getPreviousTeamGames(long teamId, long lastGameId, ResponseListener<List<GameHeaderInfo>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getpreviousteamgames/?teamid=%d&lastgameid=%d", teamId, lastGameId);
        return performGetRequestForTypedArray(uri, new TypeToken<List<GameHeaderInfo>>() {}, responseListener);
    }

    public OngoingRequest getTeamStaffForDetailsView(long teamStaffId, ResponseListener<TeamStaffForDetailsView> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getteamstafffordetailsview/?teamstaffid=%d", teamStaffId);
        return performGetRequestForTypedObject(uri, TeamStaffForDetailsView.class, responseListener);
    }

    public OngoingRequest getDemoGameScenario(final ResponseListener<DemoGameScenario> responseListener) {
        final String fullUri = formatUri(mServerAddress + "/demogameapi/getdemogamescenario/");

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The whole scenario is deserialized first, then the timeline parts are parsed
                // again from the raw JSON and overwritten. Gson only sees the declared field
                // types, so it cannot pick the concrete blurb subtype for each item by itself.
                DemoGameScenario demoGameScenario = mGson.fromJson(response.toString(), DemoGameScenario.class);
                try {
                    JSONObject initialViewModelJson = response.getJSONObject("InitialViewModel");
                    JSONArray timelineItemJsonArray = initialViewModelJson.getJSONArray("TimelineItems");
                    demoGameScenario.InitialViewModel.TimelineBlurbs = getCorrectTimelineBlurbList(timelineItemJsonArray);

                    JSONArray demoGameStepsJSONArray = response.getJSONArray("Steps");
                    // Steps are matched to the JSON array by position. This relies on the
                    // Gson-built Steps list having the same order and length as the "Steps" array,
                    // which holds because both come from the same response object.
                    for(int i = 0; i < demoGameStepsJSONArray.length(); ++i) {
                        JSONObject demoGameStepJson = demoGameStepsJSONArray.getJSONObject(i);

                        // isNull is true both for a missing key and for an explicit JSON null. In
                        // either case the step keeps whatever Gson assigned in the first pass.
                        if(!demoGameStepJson.isNull("TimelineItem")) {
                            JSONObject timeLineItem = demoGameStepJson.getJSONObject("TimelineItem");
                            // The concrete type comes from the item's own JSON. The cast to Type
                            // selects the fromJson(String, Type) overload.
                            demoGameScenario.Steps.get(i).TimelineItem = mGson.fromJson(timeLineItem.toString(), (Type) getTimeLineType(timeLineItem));
                        }
                    }

                } catch (JSONException e) {
                    // A malformed or missing "InitialViewModel", "TimelineItems" or "Steps"
                    // surfaces here as an unchecked exception thrown from the response callback.
                    // The caller's listener then receives neither a response nor an error.
                    throw new InvalidParameterException("Failed while parsing Timeline Blurb Types.");
                }
                // Reached only after every timeline item has been replaced with its typed form.
                responseListener.onResponse(demoGameScenario);
            }
        };

        // getParseAndPassRequest builds the request. The listener above replaces the plain typed
        // parse, and responseListener is handed over for the error path.
        return new OngoingRequest(mRequestQueue.add(getParseAndPassRequest(fullUri, listener, responseListener)));
    }

    public OngoingRequest getTeamStaffForEditView(long teamStaffId, ResponseListener<TeamStaff> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getteamstaffforeditview/?teamstaffid=%d", teamStaffId);
        return performGetRequestForTypedObject(uri, TeamStaff.class, responseListener);
    }

    public OngoingRequest getMoreTimelineBlurbs(long gameId, Date lastTimelineItem, final ResponseListener<List<TimelineItemBlurbType>> responseListener) {
        // The timestamp is formatted by a helper, not by Date.toString. The server gets the form
        // that helper produces.
        final String uri = formatUri(mServerAddress + "/followgameapi/getmoretimelineblurbs/?gameid=%d&lasttimelineitem=%s&", gameId, TextFormattingHelper.formatDateTimeStringForApiUpdates(lastTimelineItem));

        Response.Listener<JSONArray> listener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    responseListener.onResponse(getCorrectTimelineBlurbList(response));
                } catch (JSONException e) {
                    // A parse failure is thrown from the callback instead of being passed to the
                    // error listener, so responseListener hears nothing in that case.
                    throw new InvalidParameterException("Failed while parsing Timeline Blurb Types.");
                }
            }
        };

        // Method 0 is GET, sent with an empty request body
        JsonArrayRequest request = new JsonArrayRequest(0, uri, "", listener, responseListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The base headers are copied into a new HashMap before anything is added.
                // Volley's default getHeaders returns an empty immutable map, and putting into it
                // directly would throw.
                Map<String, String> headers = new HashMap<>(super.getHeaders());

                // This request is built by hand instead of through the shared helpers, so the
                // language and session headers have to be attached here explicitly. Without them
                // the server receives the call with no session.
                LocaleManager.addAcceptLanguage(headers);
                SessionManager.addSessionCookie(headers);

                return headers;
            }
        };

        // Volley's add returns the same request object, so the OngoingRequest wraps the request
        // that was queued.
        return new OngoingRequest(mRequestQueue.add(request));
    }

    public OngoingRequest acceptMemberInvite(long memberInviteId, ResponseListener<TeamHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/memberinviteapi/acceptmemberinvite/?memberinviteid=%d", memberInviteId);
        return performGetRequestForTypedObject(uri, TeamHeaderInfo.class, responseListener);
    }

    /**
     * Overload for invites identified by GUID. The role to join with is passed along with it,
     * unlike the id-based overload above.
     */
    public OngoingRequest acceptMemberInvite(String memberInviteGuid, long teamConnectionRoleId, ResponseListener<TeamHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/memberinviteapi/acceptmemberinvite/?memberinviteguid=%s&teamconnectionroleid=%d", memberInviteGuid, teamConnectionRoleId);
        return performGetRequestForTypedObject(uri, TeamHeaderInfo.class, responseListener);
    }

    public OngoingRequest initFloorballEventReportVC(long gameId, ResponseListener<InitFloorballEventReport> responseListener) {
        String uri = formatUri(mServerAddress + "/floorballeventreportapi/initfloorballeventreportvc/?gameid=%d", gameId);
        return performGetRequestForTypedObject(uri, InitFloorballEventReport.class, responseListener);
    }

    public OngoingRequest initFootballEventReportVC(long gameId, ResponseListener<InitFootballEventReport> responseListener) {
        String uri = String.format(mServerAddress + "/footballeventreportapi/initfootballeventreportvc/?gameid=%d", gameId);
        return performGetRequestForTypedObject(uri, InitFootballEventReport.class, responseListener);
    }

    public OngoingRequest initFutsalEventReportVC(long gameId, ResponseListener<InitFutsalEventReport> responseListener) {
        String uri = String.format(mServerAddress + "/futsaleventreportapi/initfutsaleventreportvc/?gameid=%d", gameId);
        return performGetRequestForTypedObject(uri, InitFutsalEventReport.class, responseListener);
    }

    public OngoingRequest initVolleyballEventReportVC(long gameId, ResponseListener<InitVolleyballEventReport> responseListener) {
        String uri = String.format(mServerAddress + "/volleyballeventreportapi/initvolleyballeventreportvc/?gameid=%d", gameId);
        return performGetRequestForTypedObject(uri, InitVolleyballEventReport.class, responseListener);
    }

    public OngoingRequest initHandballEventReportVC(long gameId, ResponseListener<InitHandballEventReport> responseListener) {
        String uri = formatUri(mServerAddress + "/handballeventreportapi/inithandballeventreportvc/?gameid=%d", gameId);
        return performGetRequestForTypedObject(uri, InitHandballEventReport.class, responseListener);
    }

    public OngoingRequest initIceHockeyEventReportVC(long gameId, ResponseListener<InitIceHockeyEventReport> responseListener) {
        String uri = formatUri(mServerAddress + "/icehockeyeventreportapi/initicehockeyeventreportvc/?gameid=%d", gameId);
        return performGetRequestForTypedObject(uri, InitIceHockeyEventReport.class, responseListener);
    }
}
