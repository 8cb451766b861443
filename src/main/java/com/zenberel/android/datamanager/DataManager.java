package com.zenberel.android.datamanager;

import android.annotation.SuppressLint;
import android.content.Context;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelGsonFactory;
import com.zenberel.android.models.InitInterviewVC;
import com.zenberel.android.models.InterviewAnswer;
import com.zenberel.android.models.parameters.ConnectZenberelTeamViewModel;
import com.zenberel.android.models.parameters.TeamConnectInformationParameters;
import com.zenberel.android.viewmodels.CreateInterviewParameters;
import com.zenberel.android.viewmodels.InitInterviewRequestVC;
import com.zenberel.android.viewmodels.InterviewInfo;
import com.zenberel.android.viewmodels.InterviewQuestionBlurbType;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.TeamConnectViewModel;
import com.zenberel.android.viewmodels.floorball.FloorballEventReportViewModel;
import com.zenberel.android.viewmodels.football.FootballEventReportViewModel;
import com.zenberel.android.viewmodels.futsal.FutsalEventReportViewModel;
import com.zenberel.android.viewmodels.handball.HandballEventReportViewModel;
import com.zenberel.android.viewmodels.icehockey.IceHockeyEventReportViewModel;
import com.zenberel.android.viewmodels.volleyball.VolleyballEventReportViewModel;
import com.zenberel.android.viewmodels.volleyball.VolleyballlEREventDeleteModel;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds requests against the server API for checking, creating, updating and deleting data.
 */
@Singleton
public class DataManager {

    /**
     * Read only in the constructor and in setServerAddress. It must be set before the singleton is
     * first created, or setServerAddress must be called afterwards. An empty string means the base
     * URL comes from the string resource instead.
     */
    public static String TEST_SERVER_URL = "";
    //context works with injection
    @Inject
    @SuppressLint("StaticFieldLeak")
    static Context sContext;
    /**
     * Used only to serialize request bodies here. The factory instance keeps the field naming the
     * same as other Gson use in the app.
     */
    private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();
    private final RequestQueue mRequestQueue;
    private String mServerAddress;
    private String mServerBase;

    /**
     * The queue is created before the addresses. Both addresses are set before any request method
     * can run.
     */
    @Inject
    public DataManager(final Context context) {
        // A null HttpStack lets Volley choose its default stack. One queue serves every request
        // made through this singleton.
        mRequestQueue = Volley.newRequestQueue(context, null);

        // A non-empty test URL takes precedence over the bundled resource. Either branch sets both
        // mServerBase and mServerAddress.
        if (TEST_SERVER_URL.length() > 0) {
            setServerAddress();
        } else {
            mServerBase = context.getString(R.string.sw_server_base_url);
            // All API paths below are appended to this "/api" suffix. mServerBase keeps the
            // address without the suffix.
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
     * Latitude and longitude go into the query through %f placeholders, and the server replies
     * with a Boolean.
     */
    public OngoingRequest checkIfMemberIsAtArena(long gameId, double latitude, double longitude, final ResponseListener<Boolean> responseListener) {
        String url =
                formatUri(mServerAddress + "/gameapi/checkifmemberisatarena/?gameid=%d&latitude=%f&longitude=%f", gameId, latitude, longitude);

        return performGetRequestForTypedObject(url, Boolean.class, responseListener);
    }

    /**
     * Both ids are sent as query parameters, and the reply is parsed as a JSON array of strings.
     */
    public OngoingRequest checkIfOtherLeagueTeamsExists(long currentLeagueTeamId, long newTeamId, final ResponseListener<List<String>> responseListener) {
        String url =
                formatUri(mServerAddress + "/leagueteamapi/checkifotherleagueteamexists/?leagueteamid=%d&teamid=%d", currentLeagueTeamId, newTeamId);
        // The anonymous subclass keeps the full generic type List<String> at runtime, which
        // erasure would otherwise drop before Gson deserializes the array.
        TypeToken<List<String>> responseType = new TypeToken<List<String>>() {
        };

        return performGetRequestForTypedArray(url, responseType, responseListener);
    }

    /**
     * appplatformid is fixed in the URL, and only the version string varies.
     */
    public OngoingRequest checkAppVersionCompatibility(String version, final ResponseListener<Void> responseListener) {
        final String url =
                formatUri(mServerAddress + "/mainviewapi/checkappversioncompatibility/?appplatformid=2&appversion=%s",
                        version);

        // This request is built by hand rather than through OngoingRequest, and responseListener
        // is passed to Volley as its error listener. The listener type must therefore also
        // implement Response.ErrorListener, and network errors and error status codes reach it
        // there.
        Request<Void> request = new Request<Void>(Request.Method.GET, url, responseListener) {
            @Override
            protected Response<Void> parseNetworkResponse(NetworkResponse networkResponse) {
                // The body is never parsed. Any response Volley accepts as a success counts as
                // compatible, and the listener receives null. Cache headers are still parsed so
                // Volley can build a cache entry.
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
            }

            @Override
            protected void deliverResponse(Void aVoid) {
                // Volley calls this on the main thread by default, so the listener may touch UI
                // state.
                responseListener.onResponse(aVoid);
            }
        };
        // Adding the request to the queue is what sends it. Nothing else keeps a reference that
        // could be used to cancel it.
        mRequestQueue.add(request);
        // Always returns null, so callers of this method get no OngoingRequest handle and must not
        // dereference the result.
        return null;
    }

    public OngoingRequest connectZenberelTeamToTeamsExtPlayer(ConnectZenberelTeamViewModel connectZenberelTeam, final ResponseListener<Boolean> responseListener) {
        // String.format gets no arguments, so the path must not contain any '%' sequence or
        // formatting will throw.
        final String url = String.format(mServerAddress + "/teamconnectapi/connectsportswikteamtoteamsextplayer/");
        String jsonBody = mGson.toJson(connectZenberelTeam);
        final MakeJSONHTTPPost makeJSONHTTPPost = new MakeJSONHTTPPost(responseListener);
        return new OngoingRequest(makeJSONHTTPPost, url, jsonBody);
    }

    /**
     * Despite the "get" name, this is a POST, because the parameters travel as a JSON body. The
     * reply is parsed into TeamConnectViewModel.
     */
    public OngoingRequest getTeamConnectViewModel(TeamConnectInformationParameters teamConnectInformationParameters, final ResponseListener<TeamConnectViewModel> responseListener) {
        final String url = mServerAddress + "/teamconnectapi/getteamconnectviewmodel/";
        final String jsonBody = mGson.toJson(teamConnectInformationParameters);
        final MakeJSONHTTPPostForObjectResponse<TeamConnectViewModel> makeJSONHTTPPostForObjectResponse = new MakeJSONHTTPPostForObjectResponse<>(TeamConnectViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPPostForObjectResponse, url, jsonBody);
    }

    /**
     * A POST whose reply is a single Long, passed to the listener as is.
     */
    public OngoingRequest createInterview(CreateInterviewParameters createInterviewParameters, final ResponseListener<Long> responseListener) {
        final String url = formatUri(mServerAddress + "/interviewapi/createInterview/");
        final String jsonBody = mGson.toJson(createInterviewParameters);
        final MakeJSONHTTPPostForObjectResponse<Long> makeJSONHTTPPostForObjectResponse = new MakeJSONHTTPPostForObjectResponse<>(Long.class, responseListener);
        return new OngoingRequest(makeJSONHTTPPostForObjectResponse, url, jsonBody);
    }

    /**
     * A DELETE that expects a Long in the reply, unlike the Boolean deletes further down.
     */
    public OngoingRequest deleteInterview(long interviewId, final ResponseListener<Long> responseListener) {
        final String url = formatUri(mServerAddress + "/interviewapi/delete/?interviewid=%d", interviewId);
        final MakeJSONHTTPDeleteForObjectResponse<Long> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(Long.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    /**
     * A state change carried out through a GET. The reply is parsed as a Long.
     */
    public OngoingRequest acceptInterviewRequest(long interviewRequestId, final ResponseListener<Long> responseListener) {
        final String url = String.format(mServerAddress + "/interviewapi/acceptinterviewrequest/?interviewrequestid=%d", interviewRequestId);

        return performGetRequestForTypedObject(url, Long.class, responseListener);
    }

    /**
     * A state change carried out through a GET. The reply is parsed as a Boolean.
     */
    public OngoingRequest dismissInterviewRequest(long interviewRequestId, final ResponseListener<Boolean> responseListener) {
        final String url = String.format(mServerAddress + "/interviewapi/dismissinterviewrequest/?interviewrequestid=%d", interviewRequestId);

        return performGetRequestForTypedObject(url, Boolean.class, responseListener);
    }

    public OngoingRequest initInterviewRequest(long interviewRequestId, final ResponseListener<InitInterviewRequestVC> responseListener) {
        final String url = String.format(mServerAddress + "/interviewapi/initinterviewrequest/?interviewrequestid=%d", interviewRequestId);

        return performGetRequestForTypedObject(url, InitInterviewRequestVC.class, responseListener);
    }

    public OngoingRequest getInterviewInfo(long interviewId, final ResponseListener<InterviewInfo> responseListener) {
        final String url = String.format(mServerAddress + "/interviewapi/getinterviewinfo/?interviewid=%d", interviewId);

        return performGetRequestForTypedObject(url, InterviewInfo.class, responseListener);
    }

    public OngoingRequest initinterViewVC(long interviewId, final ResponseListener<InitInterviewVC> responseListener) {
        final String url = String.format(mServerAddress + "/interviewapi/initinterviewvc/?interviewid=%d", interviewId);

        return performGetRequestForTypedObject(url, InitInterviewVC.class, responseListener);
    }

    public OngoingRequest setInterviewQuestionAnswer(InterviewAnswer interviewAnswer, final ResponseListener<InterviewQuestionBlurbType> responseListener) {
        // No format arguments, so the path must stay free of '%'. The body is the serialized
        // answer, and the response is parsed into InterviewQuestionBlurbType.
        final String url = String.format(mServerAddress + "/interviewapi/setinterviewquestionanswer/");

        final String jsonBody = mGson.toJson(interviewAnswer);
        final MakeJSONHTTPPostForObjectResponse<InterviewQuestionBlurbType> makeJSONHTTPPostForObjectResponse = new MakeJSONHTTPPostForObjectResponse<>(InterviewQuestionBlurbType.class, responseListener);
        return new OngoingRequest(makeJSONHTTPPostForObjectResponse, url, jsonBody);
    }

    public OngoingRequest updateInterviewQuestionAnswer(InterviewAnswer interviewAnswer, final ResponseListener<Boolean> responseListener) {
        // Same endpoint style as setInterviewQuestionAnswer, but it is sent as a PUT, and the
        // listener gets a Boolean.
        final String url = String.format(mServerAddress + "/interviewapi/updateinterviewquestionanswer/");

        final String jsonBody = mGson.toJson(interviewAnswer);
        final MakeJSONHTTPPut makeJSONHTTPPut = new MakeJSONHTTPPut(responseListener);
        return new OngoingRequest(makeJSONHTTPPut, url, jsonBody);
    }

    public OngoingRequest publishInterview(long interviewId, final ResponseListener<Boolean> responseListener) {
        // A PUT with the id in the query and no body, which is why the two-argument OngoingRequest
        // is used.
        final String url = String.format(mServerAddress + "/interviewapi/publishinterview/?interviewid=%d", interviewId);
        final MakeJSONHTTPPut makeJSONHTTPPut = new MakeJSONHTTPPut(responseListener);
        return new OngoingRequest(makeJSONHTTPPut, url);
    }

    public OngoingRequest deleteFloorballEREvent(long floorballEREventId, final ResponseListener<FloorballEventReportViewModel> responseListener) {
        // Deletes a single event, and the response carries the updated report model for the
        // listener.
        final String url = formatUri(mServerAddress + "/floorballeventreportapi/deletefloorballerevent/?floorballereventid=%d", floorballEREventId);
        final MakeJSONHTTPDeleteForObjectResponse<FloorballEventReportViewModel> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(FloorballEventReportViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    /**
     * The reply is parsed into PictureInfo rather than a Boolean.
     */
    public OngoingRequest deleteBanner(long bannerId, final ResponseListener<PictureInfo> responseListener) {
        final String url = formatUri(mServerAddress + "/teamapi/deletebanner/?id=%d", bannerId);
        final MakeJSONHTTPDeleteForObjectResponse<PictureInfo> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(PictureInfo.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    public OngoingRequest deleteFloorballEventReport(long floorballEREventId, final ResponseListener<Boolean> responseListener) {
        // The value is sent as floorballeventreportid, so it is the id of the whole report, and
        // the whole report is deleted, whatever the parameter name says.
        final String url = formatUri(mServerAddress + "/floorballeventreportapi/deletefloorballeventreport/?floorballeventreportid=%d", floorballEREventId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteFootballEREvent(long footballEREventId, final ResponseListener<FootballEventReportViewModel> responseListener) {
        // memberid is always sent as 0 from here, whoever the caller is. The listener receives the
        // updated report model.
        final String url = formatUri(mServerAddress + "/footballeventreportapi/deletefootballerevent/?footballereventid=%d&memberid=%d", footballEREventId, 0);
        final MakeJSONHTTPDeleteForObjectResponse<FootballEventReportViewModel> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(FootballEventReportViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    public OngoingRequest deleteFootballEventReport(long footballEREventId, final ResponseListener<Boolean> responseListener) {
        // Sent as footballeventreportid, so this deletes a whole report by its id.
        final String url = formatUri(mServerAddress + "/footballeventreportapi/deletefootballeventreport/?footballeventreportid=%d", footballEREventId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteFutsalEREvent(long futsalEREventId, final ResponseListener<FutsalEventReportViewModel> responseListener) {
        // memberid is always sent as 0 from here, as in the football variant.
        final String url = formatUri(mServerAddress + "/futsaleventreportapi/deletefutsalerevent/?futsalereventid=%d&memberid=%d", futsalEREventId, 0);
        final MakeJSONHTTPDeleteForObjectResponse<FutsalEventReportViewModel> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(FutsalEventReportViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    public OngoingRequest deleteFutsalEventReport(long futsalEREventId, final ResponseListener<Boolean> responseListener) {
        // Sent as futsaleventreportid, so this deletes a whole report by its id.
        final String url = formatUri(mServerAddress + "/futsaleventreportapi/deletefutsaleventreport/?futsaleventreportid=%d", futsalEREventId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteVolleyballEREvent(long volleyballEREventId, final ResponseListener<VolleyballEventReportViewModel> responseListener) {
        final String url = formatUri(mServerAddress + "/volleyballeventreportapi/deletevolleyballerevent/?volleyballereventid=%d", volleyballEREventId);
        final MakeJSONHTTPDeleteForObjectResponse<VolleyballEventReportViewModel> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(VolleyballEventReportViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    /**
     * Only a GET: it fetches the last event together with its delete model and removes nothing
     * itself.
     */
    public OngoingRequest getLastVolleyBallEREventForDelete(long gameId, long volleyballEventReportId, final ResponseListener<VolleyballlEREventDeleteModel> responseListener) {
        final String url =
                formatUri(mServerAddress + "/volleyballeventreportapi/getlastvolleyballereventfordelete/?gameid=%d&eventreportid=%d", gameId, volleyballEventReportId);
        return performGetRequestForTypedObject(url, VolleyballlEREventDeleteModel.class, responseListener);
    }

    public OngoingRequest deleteVolleyballEventReport(long volleyballEREventId, final ResponseListener<Boolean> responseListener) {
        // Sent as volleyballeventreportid, so this deletes a whole report by its id.
        final String url = formatUri(mServerAddress + "/volleyballeventreportapi/deletevolleyballeventreport/?volleyballeventreportid=%d", volleyballEREventId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteHandballEREvent(long handballEREventId, final ResponseListener<HandballEventReportViewModel> responseListener) {
        final String url = formatUri(mServerAddress + "/handballeventreportapi/deletehandballerevent/?handballereventid=%d", handballEREventId);
        final MakeJSONHTTPDeleteForObjectResponse<HandballEventReportViewModel> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(HandballEventReportViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    public OngoingRequest deleteHandballEventReport(long handballEREventId, final ResponseListener<Boolean> responseListener) {
        // Sent as handballeventreportid, so this deletes a whole report by its id.
        final String url = formatUri(mServerAddress + "/handballeventreportapi/deletehandballeventreport/?handballeventreportid=%d", handballEREventId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteIceHockeyEREvent(long iceHockeyEREventId, final ResponseListener<IceHockeyEventReportViewModel> responseListener) {
        final String url = formatUri(mServerAddress + "/icehockeyeventreportapi/deleteicehockeyerevent/?icehockeyereventid=%d", iceHockeyEREventId);
        final MakeJSONHTTPDeleteForObjectResponse<IceHockeyEventReportViewModel> makeJSONHTTPDeleteForObjectResponse = new MakeJSONHTTPDeleteForObjectResponse<>(IceHockeyEventReportViewModel.class, responseListener);
        return new OngoingRequest(makeJSONHTTPDeleteForObjectResponse, url);
    }

    public OngoingRequest deleteIceHockeyEventReport(long iceHockeyEREventId, final ResponseListener<Boolean> responseListener) {
        // Sent as icehockeyeventreportid, so this deletes a whole report by its id.
        final String url = formatUri(mServerAddress + "/icehockeyeventreportapi/deleteicehockeyeventreport/?icehockeyeventreportid=%d", iceHockeyEREventId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteGame(long gameId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/gameapi/delete/?id=%d", gameId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Uses the game id, under teamactionapi, not gameapi.
     */
    public OngoingRequest deleteMemberTestGame(long gameId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/teamactionapi/deletemembertestgame/?gameid=%d", gameId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteGameDiscussionPost(long gameDisscusionPostId, final ResponseListener<Boolean> responseListener) {
        final String url = String.format(mServerAddress + "/gamediscussionpostapi/delete/?id=%d", gameDisscusionPostId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteDiscussionPost(long discussionPostId, final ResponseListener<Boolean> responseListener) {
        final String url = String.format(mServerAddress + "/discussionpostapi/delete/?id=%d", discussionPostId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteGameReport(long gameReportId, final ResponseListener<Boolean> responseListener) {
        final String url = String.format(mServerAddress + "/gamereportapi/delete/?id=%d", gameReportId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteMemberInvite(long memberInviteId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/memberinviteapi/delete/?id=%d", memberInviteId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteMemberTeamRole(long memberTeamRoleId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/teamconnectapi/deletememberteamrole/?memberteamroleid=%d", memberTeamRoleId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deletePicture(long pictureId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/pictureapi/delete/?id=%d", pictureId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteSocialEntityComment(long socialEntityCommentId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/socialentitycommentapi/delete/?id=%d", socialEntityCommentId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deletePlayer(long playerId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/playerapi/delete/?playerid=%d", playerId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deletePlayerGuardian(long playerguardianId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/playerguardianapi/delete/?playerguardianid=%d", playerguardianId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteCupClassTeamPlayer(long cupclassteamplayerId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/cupclassteamplayerapi/delete/?cupclassteamplayerid=%d", cupclassteamplayerId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteCupClassTeamTeamStaff(long cupclassteamteamstaffId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/cupclassteamteamstaffapi/delete/?cupclassteamteamstaffid=%d", cupclassteamteamstaffId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteReferee(long refereeId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/refereeapi/delete/?id=%d", refereeId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteSeasonTicketAdministrator(long seasonTicketAdministratorId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/seasonticketadministratorapi/delete/?id=%d", seasonTicketAdministratorId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteLeagueTeam(long leagueTeamId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueteamapi/delete/?id=%d", leagueTeamId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * The same endpoint as deleteLeagueTeam(long), selected by teamid and leagueid instead of id.
     * The parameters are named in the query, so their order there does not matter. Callers must
     * still pass leagueId first and teamId second.
     */
    public OngoingRequest deleteLeagueTeam(long leagueId, long teamId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueteamapi/delete/?teamid=%d&leagueid=%d", teamId, leagueId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteTeamAdministrator(long teamAdministratorId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/teamadministratorapi/delete/?id=%d", teamAdministratorId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * The endpoint is teamadminapi/deletefollower and not a separate follower API.
     */
    public OngoingRequest deleteTeamFollower(long teamFollowerId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/teamadminapi/deletefollower/?id=%d", teamFollowerId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteTeamStaff(long teamStaffId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/teamstaffapi/delete/?teamstaffid=%d", teamStaffId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    public OngoingRequest deleteVideo(long videoId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/videoapi/delete/?id=%d", videoId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

    /**
     * Deletes by push notification type id, not by the id of a member row.
     */
    public OngoingRequest deleteMemberPushNotificationType(long pushNotificationTypeId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/memberpushnotificationtypeapi/deletebypushnotificationtypeid/?id=%d", pushNotificationTypeId);
        final MakeJSONHTTPDelete makeJSONHTTPDelete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(makeJSONHTTPDelete, url);
    }

}
