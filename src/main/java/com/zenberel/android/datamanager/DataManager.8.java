package com.zenberel.android.datamanager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenberel.android.ZenberelGsonFactory;
import com.zenberel.android.models.Arena;
import com.zenberel.android.models.Club;
import com.zenberel.android.models.CupClassTeam;
import com.zenberel.android.models.DiscussionPost;
import com.zenberel.android.models.FloorballEREvent;
import com.zenberel.android.models.FloorballEventReport;
import com.zenberel.android.models.FootballEREvent;
import com.zenberel.android.models.FootballEventReport;
import com.zenberel.android.models.FutsalEREvent;
import com.zenberel.android.models.FutsalEventReport;
import com.zenberel.android.models.Game;
import com.zenberel.android.models.GameDiscussionPost;
import com.zenberel.android.models.GameReport;
import com.zenberel.android.models.HandballEREvent;
import com.zenberel.android.models.HandballEventReport;
import com.zenberel.android.models.IceHockeyEREvent;
import com.zenberel.android.models.IceHockeyEventReport;
import com.zenberel.android.models.League;
import com.zenberel.android.models.LeagueTeam;
import com.zenberel.android.models.MemberInvite;
import com.zenberel.android.models.PlayerGuardian;
import com.zenberel.android.models.Team;
import com.zenberel.android.models.Video;
import com.zenberel.android.models.VolleyballEREvent;
import com.zenberel.android.models.VolleyballEventReport;
import com.zenberel.android.viewmodels.CupClassTeamForSelectList;
import com.zenberel.android.viewmodels.CupClassTeamPlayerForSelectList;
import com.zenberel.android.viewmodels.CupClassTeamStaffForSelectList;
import com.zenberel.android.viewmodels.EmailInviteModel;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.InitTeamFollower;
import com.zenberel.android.viewmodels.InitTeamGamesAdd;
import com.zenberel.android.viewmodels.LeagueTeamForSelectList;
import com.zenberel.android.viewmodels.MemberInviteWithContacts;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamConnectable;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;
import com.zenberel.android.viewmodels.TeamStaffRoleForSelectList;
import com.zenberel.android.viewmodels.floorball.FloorballEventReportViewModel;
import com.zenberel.android.viewmodels.football.FootballEventReportViewModel;
import com.zenberel.android.viewmodels.futsal.FutsalEventReportViewModel;
import com.zenberel.android.viewmodels.handball.HandballEventReportViewModel;
import com.zenberel.android.viewmodels.icehockey.IceHockeyEventReportViewModel;
import com.zenberel.android.viewmodels.leagueorganizer.FairPlayCardForSelectList;
import com.zenberel.android.viewmodels.volleyball.VolleyballEventReportViewModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Singleton;

/**
 * Holds no per-call state besides the shared Gson. Each method builds and returns a new
 * OngoingRequest, so one instance can serve every caller.
 */
@Singleton
public class DataManager {

    /**
     * Every URI in this class is this value followed by a path that begins with "/". A trailing
     * slash here would therefore put "//" into every request.
     */
    private String mServerAddress;

    /**
     * A single Gson instance from the factory serializes every request body. Any setting changed
     * in the factory applies to all endpoints at once. Gson instances are safe to share across
     * threads.
     */
    private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();

    public OngoingRequest initTeamFollowers(
        long teamID,
        final ResponseListener<InitTeamFollower> listener
    ) {
        final String uri = formatUri(
            mServerAddress + "/teamadminapi/initteamfollowers?teamid=%d",
            teamID
        );

        // A single object reply needs only its Class. The list endpoints below pass a TypeToken
        // instead.
        return performGetRequestForTypedObject(uri, InitTeamFollower.class, listener);
    }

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
     * Pages through a team's coming league entries. lastLeagueTeamID is passed as the cursor for
     * the next page.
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
     * Counterpart of getComingTeamLeagues, hitting the "previous" endpoint with the same team id
     * and cursor parameters.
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

    public OngoingRequest insertArena(
        final Arena arena,
        final ResponseListener<Long> listener
    ) {
        // A path with no placeholders still goes through formatUri, so every URI in the class is
        // built the same way.
        final String uri = formatUri(mServerAddress + "/arenaapi/post/");

        // The body is serialized here, when the method is called. Changes made to arena afterwards
        // are not sent. The same holds for every post method in this class.
        final String jsonString = mGson.toJson(arena);

        // The server's reply body is parsed as a Long, which is handed to the listener.
        final MakeJSONHTTPRequestForObjectResponse<Long> request =
            new MakeJSONHTTPPostForObjectResponse<>(Long.class, listener);

        return new OngoingRequest(request, uri, jsonString);
    }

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
     * The reply is the whole event report view model, not just the id of the inserted event. The
     * caller can refresh its report from the response. Every sport below follows this pattern for
     * both its event and its report insert.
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

    public OngoingRequest insertFloorballEventReport(
        final FloorballEventReport eventReport,
        final ResponseListener<FloorballEventReportViewModel> listener) {
        final String uri = formatUri(mServerAddress + "/floorballeventreportapi/insertfloorballeventreport/");
        final String jsonString = mGson.toJson(eventReport);
        final MakeJSONHTTPRequestForObjectResponse<FloorballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(FloorballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }


    public OngoingRequest insertFootballEREvent(
        final FootballEREvent event,
        final ResponseListener<FootballEventReportViewModel> listener) {

        final String uri = formatUri(mServerAddress + "/footballeventreportapi/insertfootballerevent/");
        final String jsonString = mGson.toJson(event);
        final MakeJSONHTTPRequestForObjectResponse<FootballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(FootballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    public OngoingRequest insertFootballEventReport(
        final FootballEventReport eventReport,
        final ResponseListener<FootballEventReportViewModel> listener) {
        final String uri = formatUri(mServerAddress + "/footballeventreportapi/insertfootballeventreport/");
        final String jsonString = mGson.toJson(eventReport);
        final MakeJSONHTTPRequestForObjectResponse<FootballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(FootballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    public OngoingRequest insertFutsalEREvent(
        final FutsalEREvent event,
        final ResponseListener<FutsalEventReportViewModel> listener) {

        final String uri = formatUri(mServerAddress + "/futsaleventreportapi/insertfutsalerevent/");
        final String jsonString = mGson.toJson(event);
        final MakeJSONHTTPRequestForObjectResponse<FutsalEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(FutsalEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }


    public OngoingRequest insertFutsalEventReport(
        final FutsalEventReport eventReport,
        final ResponseListener<FutsalEventReportViewModel> listener) {
        final String uri = formatUri(mServerAddress + "/futsaleventreportapi/insertfutsaleventreport/");
        final String jsonString = mGson.toJson(eventReport);
        final MakeJSONHTTPRequestForObjectResponse<FutsalEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(FutsalEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    public OngoingRequest insertVolleyballEREvent(
        final VolleyballEREvent event,
        final ResponseListener<VolleyballEventReportViewModel> listener) {

        final String uri = formatUri(mServerAddress + "/volleyballeventreportapi/insertvolleyballerevent/");
        final String jsonString = mGson.toJson(event);
        final MakeJSONHTTPRequestForObjectResponse<VolleyballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(VolleyballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    public OngoingRequest insertVolleyballEventReport(
        final VolleyballEventReport eventReport,
        final ResponseListener<VolleyballEventReportViewModel> listener) {
        final String uri = formatUri(mServerAddress + "/volleyballeventreportapi/insertvolleyballeventreport/");
        final String jsonString = mGson.toJson(eventReport);
        final MakeJSONHTTPRequestForObjectResponse<VolleyballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(VolleyballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    public OngoingRequest insertHandballEREvent(
        final HandballEREvent event,
        final ResponseListener<HandballEventReportViewModel> listener) {

        final String uri = formatUri(mServerAddress + "/handballeventreportapi/inserthandballerevent/");
        final String jsonString = mGson.toJson(event);
        final MakeJSONHTTPRequestForObjectResponse<HandballEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(HandballEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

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
     * Posts to the teamadminapi root, not to a game API. The game, its league and the creating
     * team go together in a single body.
     */
    public OngoingRequest insertGame(
        Game game, League league, Team creatorTeam, long creatorTeamID,
        final ResponseListener<Long> listener
    ) {
        final String uri = formatUri(mServerAddress + "/teamadminapi/post/");

        // Gson writes each map key as a JSON property name, so these four strings must match the
        // server's field names exactly, including case. Order in the HashMap does not matter
        // because a JSON object is unordered. creatorTeamID is boxed to a Long here and goes out
        // as a plain JSON number, separate from the Team object.
        final Map<String,Object> params = new HashMap<>();
        params.put("Game", game);
        params.put("CreatorTeamID", creatorTeamID);
        params.put("League", league);
        params.put("Team", creatorTeam);

        // The map is declared with Object values, so Gson serializes each entry by its runtime
        // class. A Game, League and Team are written with their own fields, not as empty objects.
        final String jsonString = mGson.toJson(params);

        final MakeJSONHTTPRequestForObjectResponse<Long> request =
            new MakeJSONHTTPPostForObjectResponse<>(Long.class, listener);

        return new OngoingRequest(request, uri, jsonString);
    }

    public OngoingRequest insertDiscussionPost(
        DiscussionPost post,
        final ResponseListener<Boolean> listener) {

        final String uri = formatUri(mServerAddress + "/discussionpostapi/post/");
        final String jsonString = mGson.toJson(post);
        // Unlike the Long-returning posts, this uses the untyped MakeJSONHTTPPost. The listener is
        // typed Boolean, and no response class is given for Gson to parse into.
        final MakeJSONHTTPRequest request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    public OngoingRequest insertGameDiscussionPost(
        GameDiscussionPost post,
        final ResponseListener<Boolean> listener) {

        final String uri = formatUri(mServerAddress + "/gamediscussionpostapi/post/");
        final String jsonString = mGson.toJson(post);
        final MakeJSONHTTPRequest request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    public OngoingRequest insertGameReport(
        final GameReport report,
        final ResponseListener<Boolean> listener
    ) {
        final String uri = formatUri(mServerAddress + "/gamereportapi/post/");
        final String jsonString = mGson.toJson(report);
        final MakeJSONHTTPRequest request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    public OngoingRequest insertIceHockeyEREvent(
        final IceHockeyEREvent event,
        final ResponseListener<IceHockeyEventReportViewModel> listener) {

        // The path uses mixed case ("iceHockey"), while the other sports use only lowercase. Keep
        // the spelling as it is unless the server is known to ignore case in paths.
        final String uri = formatUri(mServerAddress + "/iceHockeyeventreportapi/inserticeHockeyerevent/");
        final String jsonString = mGson.toJson(event);
        final MakeJSONHTTPRequestForObjectResponse<IceHockeyEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(IceHockeyEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    public OngoingRequest insertIceHockeyEventReport(
        final IceHockeyEventReport eventReport,
        final ResponseListener<IceHockeyEventReportViewModel> listener) {

        // Uses the same mixed-case "iceHockey" path prefix as insertIceHockeyEREvent.
        final String uri = formatUri(mServerAddress + "/iceHockeyeventreportapi/inserticeHockeyeventreport/");
        final String jsonString = mGson.toJson(eventReport);
        final MakeJSONHTTPRequestForObjectResponse<IceHockeyEventReportViewModel> request =
            new MakeJSONHTTPPostForObjectResponse<>(IceHockeyEventReportViewModel.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    /**
     * Despite the name, this goes out as a GET with only the team id in the query and no body. The
     * reply is read as a single GameHeaderInfo.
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
     * lastGameID is sent as the paging cursor, the same way getComingLeagueGames sends it.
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
        // formatUri. The %d values are rendered under the default locale. amount and
        // lastFairPlayCardId are ints here, while the ids elsewhere in this class are longs.
        final String uri = String.format(mServerAddress + "/leagueorganizerapi/getfairplaycardsforleagueorganizersite?leagueorganizerid=%d&amount=%d&lastfairplaycardid=%d", leagueOrganizerId, amount, lastFairPlayCardId);

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<FairPlayCardForSelectList>>() {},
            listener
        );
    }

    public OngoingRequest getFairPlayCardsForLeagueSite(
        long leagueId,
        int amount,
        int lastFairPlayCardId,
        final ResponseListener<List<FairPlayCardForSelectList>> listener) {

        // Built with String.format directly like the league organizer variant above, with the same
        // int amount and lastFairPlayCardId. Only the path and the id parameter name differ.
        final String uri = String.format(mServerAddress + "/leagueapi/getfairplaycardsforleaguesite?leagueid=%d&amount=%d&lastfairplaycardid=%d", leagueId, amount, lastFairPlayCardId);

        return performGetRequestForTypedArray(
            uri,
            new TypeToken<List<FairPlayCardForSelectList>>() {},
            listener
        );
    }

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

    public OngoingRequest insertMemberInvite(
        final MemberInvite memberInvite,
        final ResponseListener<Long> listener) {

        // This path has no trailing slash, unlike the "/post/" endpoints of the other APIs. Keep
        // the exact form the server expects.
        final String uri = formatUri(mServerAddress + "/memberinviteapi/post");
        final String jsonString = mGson.toJson(memberInvite);
        final MakeJSONHTTPRequestForObjectResponse<Long> request =
            new MakeJSONHTTPPostForObjectResponse<>(Long.class, listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    public OngoingRequest InsertMemberInviteWithContacts(
        final MemberInviteWithContacts memberInviteWithContacts,
        boolean sendInvite,
        final ResponseListener<Boolean> listener) {

        // %s with Boolean.toString puts the literal "true" or "false" into the query. The invite
        // data itself travels in the JSON body.
        final String uri = formatUri(mServerAddress + "/memberinviteapi/insertmemberinvitewithcontacts?sendinvite=%s", Boolean.toString(sendInvite));
        final String jsonString = mGson.toJson(memberInviteWithContacts);
        final MakeJSONHTTPRequest request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, uri, jsonString);
    }

    public OngoingRequest sendEmailInvite(
        final EmailInviteModel model,
        final ResponseListener<Boolean> listener) {

        // Has no trailing slash, like the other memberinviteapi paths.
        final String uri = formatUri(mServerAddress + "/memberinviteapi/sendemailinvite");
        final String jsonString = mGson.toJson(model);
        final MakeJSONHTTPRequest request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, uri, jsonString);
    }

}
