package com.zenberel.android.datamanager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenberel.android.ZenberelGsonFactory;
import com.zenberel.android.models.Club;
import com.zenberel.android.models.ConnectGameTeamStaffToGameParameters;
import com.zenberel.android.models.GameLineUp;
import com.zenberel.android.models.GameLineUpForGame;
import com.zenberel.android.models.parameters.ConnectClubPlayerToTeamParameters;
import com.zenberel.android.models.parameters.ConnectGamePlayerToGameParameters;
import com.zenberel.android.models.parameters.GameLineUpPlayerParameters;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.AgeCategoryForSelectList;
import com.zenberel.android.viewmodels.ClubForSelectList;
import com.zenberel.android.viewmodels.ClubPlayerForSelectList;
import com.zenberel.android.viewmodels.CompetitionsViewModel;
import com.zenberel.android.viewmodels.CountryForSelectList;
import com.zenberel.android.viewmodels.CupClassForSelectList;
import com.zenberel.android.viewmodels.GameLineUps;
import com.zenberel.android.viewmodels.GameTeamRosterGame;
import com.zenberel.android.viewmodels.InitCompetitionCalender;
import com.zenberel.android.viewmodels.InitGameLineUpView;
import com.zenberel.android.viewmodels.InitGamePlayersView;
import com.zenberel.android.viewmodels.InitGameTeamRoster;
import com.zenberel.android.viewmodels.InitGameTeamStaffView;
import com.zenberel.android.viewmodels.LeagueTeamConnectModel;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsDiscussionPost;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsEventReport;
import com.zenberel.android.viewmodels.SeasonForSelectList;
import com.zenberel.android.viewmodels.TopScoringPlayer;
import com.zenberel.android.viewmodels.floorball.FloorballEREventForEdit;
import com.zenberel.android.viewmodels.floorball.FloorballPenaltyTypeForSelectList;
import com.zenberel.android.viewmodels.football.FootballEREventForEdit;
import com.zenberel.android.viewmodels.futsal.FutsalEREventForEdit;
import com.zenberel.android.viewmodels.handball.HandballEREventForEdit;
import com.zenberel.android.viewmodels.volleyball.VolleyballEREventForEdit;
import com.zenberel.android.viewmodels.volleyball.VolleyballScoreTypeForSelectList;
import java.util.Date;
import java.util.List;
import javax.inject.Singleton;

/**
 * Single injected entry point for the server API. Each method builds an endpoint URL, and a JSON
 * body where the call posts one. It returns an OngoingRequest, and results are delivered to the
 * given ResponseListener rather than returned.
 */
@Singleton
public class DataManager {
    /**
     * One Gson from ZenberelGsonFactory serialises every request body, so its configuration
     * decides the JSON shape of all posted models. Gson instances are safe to share between
     * threads.
     */
    private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();
    /**
     * Prepended to every endpoint path. If it is null, Java string concatenation makes each URL
     * start with the text "null".
     */
    private String mServerAddress;

    /**
     * Cup classes for the top-scoring selector, as a list parsed from the response.
     */
    public OngoingRequest getCupClassesForTopScoringSelect(long cupid, ResponseListener<List<CupClassForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/cupapi/getcupclassesfortopscoringselect/?cupid=%d", cupid);
        // The anonymous TypeToken subclass keeps the full generic type List<CupClassForSelectList>
        // at runtime. Erasure means a plain class literal cannot express a parameterised List, so
        // every list-returning call here builds one of these.
        TypeToken<List<CupClassForSelectList>> resultType = new TypeToken<List<CupClassForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    public OngoingRequest getCupClassesForSelectList(long cupid, ResponseListener<List<CupClassForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/cupapi/getcupclassesforselectlist/?cupid=%d", cupid);
        TypeToken<List<CupClassForSelectList>> resultType = new TypeToken<List<CupClassForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    public OngoingRequest getCupClassTopScoringLeadersForCategory(long cupclassid, long categoryid,
                                                                  ResponseListener<List<TopScoringPlayer>> listener) {
        // Both ids go in as %d in the order given. For cupclassid 12 and categoryid 3 the path is
        // "/cupapi/getcupclasstopscoringleadersforcategory/?cupclassid=12&categoryid=3".
        String url = formatUri(mServerAddress +
                "/cupapi/getcupclasstopscoringleadersforcategory/?cupclassid=%d&categoryid=%d", cupclassid, categoryid);
        TypeToken<List<TopScoringPlayer>> resultType = new TypeToken<List<TopScoringPlayer>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    public OngoingRequest initClubPlayersAvalible(long clubID, long teamID,
                                                  ResponseListener<List<ClubPlayerForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/clubplayerapi/initclubplayersavailable/?clubid=%d&teamid=%d", clubID, teamID);
        TypeToken<List<ClubPlayerForSelectList>> resultType = new TypeToken<List<ClubPlayerForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    public OngoingRequest initGameLineUpView(long gameID, long teamID, ResponseListener<InitGameLineUpView> listener) {
        String url = formatUri(mServerAddress + "/gamelineupapi/initgamelineupview/?gameid=%d&teamid=%d", gameID, teamID);
        return performGetRequestForTypedObject(url, InitGameLineUpView.class, listener);
    }

    /**
     * Asks the server whether a step is completed for the given game and team. The reply goes to
     * the listener as a Boolean.
     */
    public OngoingRequest testStepCompleted(long gameID, long stepID, long teamID, ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/gameapi/teststepcompleted/?gameid=%d&stepid=%d&teamid=%d", gameID, stepID, teamID);
        // POST with the ids only in the query string. The two-argument OngoingRequest constructor
        // is used, so no content body is sent.
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url);
    }

    /**
     * Posts the line-up serialised as JSON. The server reply is parsed as a Long by
     * MakeJSONHTTPPostForObjectResponse.
     */
    public OngoingRequest insertGameLineup(GameLineUp lineup, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/gamelineupapi/post/");
        String contentBody = mGson.toJson(lineup);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<>(Long.class, listener);
        return new OngoingRequest(request, url, contentBody);
    }

    public OngoingRequest getGameLineUpForGame(long gameId, boolean isStartLineUp, boolean allowNullPlayers, ResponseListener<GameLineUps> listener) {
        // Boolean.toString always yields lowercase "true" or "false". For gameId 7, isStartLineUp
        // true and allowNullPlayers false, the query is
        // "?gameid=7&isstartlineup=true&allownullplayers=false".
        String url = formatUri(mServerAddress + "/gamelineupapi/getgamelineupforgame/?gameid=%d&isstartlineup=%s&allownullplayers=%s",
                gameId, Boolean.toString(isStartLineUp), Boolean.toString(allowNullPlayers));
        return performGetRequestForTypedObject(url, GameLineUps.class, listener);
    }

    public OngoingRequest getGamesWithTeamRoster(long teamId, long gameId, ResponseListener<List<GameTeamRosterGame>> listener) {
        String url = formatUri(mServerAddress + "/gameteamrosterapi/getgameswithteamroster/?teamid=%d&gameid=%d", teamId, gameId);
        TypeToken<List<GameTeamRosterGame>> resultType = new TypeToken<List<GameTeamRosterGame>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    public OngoingRequest publishGameTeamRoster(long gameTeamRosterId, boolean publish,
                                                Date publishTime, ResponseListener<Boolean> listener) {
        // The publish flag and the formatted publishTime both travel in the query string of a GET.
        // Changing the date format in TextFormattingHelper changes what this endpoint receives.
        String url = formatUri(mServerAddress + "/gameteamrosterapi/publishgameteamroster/?gameteamrosterid=%d&publish=%s&publishtime=%s",
                gameTeamRosterId, Boolean.toString(publish), TextFormattingHelper.formatDateTimeStringForApiUpdates(publishTime));
        return performGetRequestForTypedObject(url, Boolean.class, listener);
    }

    public OngoingRequest initGameTeamRoster(long id, ResponseListener<InitGameTeamRoster> listener) {
        String url = formatUri(mServerAddress + "/gameteamrosterapi/initgameteamroster/?gameteamrosterid=%d", id);
        return performGetRequestForTypedObject(url, InitGameTeamRoster.class, listener);
    }

    /**
     * Sent as a GET even though the endpoint inserts a roster. The reply is read as a Long.
     */
    public OngoingRequest insertGameTeamRoster(long gameId, long teamId, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/gameteamrosterapi/insertgameteamroster/?gameid=%d&teamid=%d",
                gameId, teamId);
        return performGetRequestForTypedObject(url, Long.class, listener);
    }

    /**
     * Same query shape as insertGameTeamRoster but a lookup endpoint, so swapping the two paths
     * would create rosters instead of reading them.
     */
    public OngoingRequest getGameTeamRosterID(long gameId, long teamId, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/gameteamrosterapi/getgameteamrosterid/?gameid=%d&teamid=%d",
                gameId, teamId);
        return performGetRequestForTypedObject(url, Long.class, listener);
    }

    /**
     * DELETE with the id only in the query string and no body. The other delete methods follow the
     * same pattern with their own parameter names.
     */
    public OngoingRequest deleteGameTeamRoster(long id, ResponseListener<Boolean> listener)  {
        String url = formatUri(mServerAddress + "/gameteamrosterapi/delete/?id=%d", id);
        MakeJSONHTTPDelete request = new MakeJSONHTTPDelete(listener);
        return new OngoingRequest(request, url);
    }

    public OngoingRequest initGamePlayersView(long gameTeamRosterId, ResponseListener<InitGamePlayersView> listener) {
        String url = formatUri(mServerAddress + "/gameplayerapi/initgameplayersview/?gameteamrosterid=%d",
                gameTeamRosterId);
        return performGetRequestForTypedObject(url, InitGamePlayersView.class, listener);
    }

    public OngoingRequest initGamePlayersViewFromClub(long gameTeamRosterId, ResponseListener<InitGamePlayersView> listener) {
        String url = formatUri(mServerAddress + "/gameplayerapi/initgameplayersviewfromclub/?gameteamrosterid=%d",
                gameTeamRosterId);
        return performGetRequestForTypedObject(url, InitGamePlayersView.class, listener);
    }

    public OngoingRequest initGamePlayersViewForCopy(long gameTeamRosterId,
                                                     long gameTeamRosterIdToCopyFrom,
                                                     ResponseListener<InitGamePlayersView> listener) {
        // The copy variant hits the same initgameplayersview endpoint as initGamePlayersView and
        // only adds gameteamrosteridtocopy. The staff copy variant uses its own
        // initgameteamstaffviewforcopy endpoint, so the two cannot be changed in the same way.
        String url = formatUri(mServerAddress + "/gameplayerapi/initgameplayersview/?gameteamrosterid=%d&gameteamrosteridtocopy=%d",
                gameTeamRosterId, gameTeamRosterIdToCopyFrom);
        return performGetRequestForTypedObject(url, InitGamePlayersView.class, listener);
    }

    /**
     * The parameters object is serialised whole with mGson. Any field added to
     * ConnectGamePlayerToGameParameters is sent without further changes here.
     */
    public OngoingRequest insertGamePlayersForGame(ConnectGamePlayerToGameParameters gamePlayers,
                                                      ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/gameplayerapi/insertgameplayersforgame/");
        String contentBody = mGson.toJson(gamePlayers);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, contentBody);
    }

    public OngoingRequest deleteGamePlayer(long id, ResponseListener<Boolean> listener)  {
        String url = String.format(mServerAddress + "/gameplayerapi/delete/?gameplayerid=%d", id);
        MakeJSONHTTPDelete request = new MakeJSONHTTPDelete(listener);
        return new OngoingRequest(request, url);
    }

    public OngoingRequest initGameTeamStaffViewFromClub(long gameTeamRosterId, ResponseListener<InitGameTeamStaffView> listener) {
        String url = formatUri(mServerAddress + "/gameteamstaffapi/initgameteamstaffviewfromclub/?gameteamrosterid=%d", gameTeamRosterId);
        return performGetRequestForTypedObject(url, InitGameTeamStaffView.class, listener);
    }

    public OngoingRequest initGameTeamStaffView(long gameTeamRosterId, ResponseListener<InitGameTeamStaffView> listener) {
        String url = formatUri(mServerAddress + "/gameteamstaffapi/initgameteamstaffview/?gameteamrosterid=%d", gameTeamRosterId);
        return performGetRequestForTypedObject(url, InitGameTeamStaffView.class, listener);
    }

    public OngoingRequest initGameTeamStaffViewForCopy(long gameTeamRosterId,
                                                       long gameTeamRosterIdToCopyFrom,
                                                       ResponseListener<InitGameTeamStaffView> listener) {
        String url = formatUri(mServerAddress + "/gameteamstaffapi/initgameteamstaffviewforcopy/?gameteamrosterid=%d&gameteamrosteridtocopy=%d",
                gameTeamRosterId, gameTeamRosterIdToCopyFrom);
        return performGetRequestForTypedObject(url, InitGameTeamStaffView.class, listener);
    }

    public OngoingRequest insertGameTeamStaffForGame(ConnectGameTeamStaffToGameParameters gameTeamStaff,
                                                     ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/gameteamstaffapi/insertgameteamstaffforgame/");
        String contentBody = mGson.toJson(gameTeamStaff);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, contentBody);
    }

    /**
     * Update and insert post the same parameter type to different endpoints, so the choice of
     * method alone decides which action the server takes.
     */
    public OngoingRequest updateGameTeamStaffForGame(ConnectGameTeamStaffToGameParameters gameTeamStaff,
                                                     ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/gameteamstaffapi/updategameteamstaffforgame/");
        String contentBody = mGson.toJson(gameTeamStaff);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, contentBody);
    }

    public OngoingRequest deleteGameTeamStaff(long id, ResponseListener<Boolean> listener)  {
        String url = String.format(mServerAddress + "/gameteamstaffapi/delete/?gameteamstaffid=%d", id);
        MakeJSONHTTPDelete request = new MakeJSONHTTPDelete(listener);
        return new OngoingRequest(request, url);
    }

    public OngoingRequest resetGameCurrentLineUpByTeamID(long gameId, long teamId, ResponseListener<GameLineUpForGame> listener) {
        String url = formatUri(mServerAddress + "/gamelineupapi/resetgamecurrentlineupbyteamid/?gameid=%d&teamid=%d", gameId, teamId);
        // This TypeToken wraps a non-generic type, so it carries no more than
        // GameLineUpForGame.class would. It is built because this call goes through
        // performGetRequestForTypedArray, which is handed a TypeToken.
        TypeToken<GameLineUpForGame> resultType = new TypeToken<GameLineUpForGame>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    public OngoingRequest getGameLineUpForGameById(long gameId, long gameLineUpId,
                                                   ResponseListener<GameLineUpForGame> listener) {
        String url = String.format(mServerAddress +
                "/gamelineupapi/getgamelineupforgamebyid?gameid=%d&gamelineupid=%d", gameId, gameLineUpId);
        TypeToken<GameLineUpForGame> resultType = new TypeToken<GameLineUpForGame>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * The list itself becomes the JSON body as an array. An empty list is sent as an empty array.
     */
    public OngoingRequest updateGameLineUpFormationPlayers(List<GameLineUpPlayerParameters> playerList, ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/gamelineupapi/updategamelineupformationplayers/");
        String contentBody = mGson.toJson(playerList);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, contentBody);
    }

    public OngoingRequest deleteLineUp(long gameLineUpId, ResponseListener<Boolean> listener)  {
        String url = formatUri(mServerAddress + "/gamelineupapi/delete/?gamelineupid=%d", gameLineUpId);
        MakeJSONHTTPDelete request = new MakeJSONHTTPDelete(listener);
        return new OngoingRequest(request, url);
    }

    public OngoingRequest updateGamePlayerForGame(ConnectGamePlayerToGameParameters gamePlayers,
                                                  ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/gameplayerapi/updategameplayersforgame/");
        String contentBody = mGson.toJson(gamePlayers);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, contentBody);
    }

    public OngoingRequest connectClubPlayersToTeam(long teamId, List<Long> clubPlayerIDs,
                                                   ResponseListener<Boolean> listener) {
        // The request body is built here from teamId and clubPlayerIDs rather than passed in by
        // the caller. The whole list is serialised as it stands, so an empty or
        // duplicate-containing list reaches the server unchanged.
        ConnectClubPlayerToTeamParameters parameters = new ConnectClubPlayerToTeamParameters();
        parameters.TeamID = teamId;
        parameters.clubPlayerIDs = clubPlayerIDs;
        String url = formatUri(mServerAddress + "/clubplayerapi/connectclubplayerstoteam/");
        String contentBody = mGson.toJson(parameters);
        // The response is parsed against boolean.class while the listener is typed for Boolean.
        MakeJSONHTTPPostForObjectResponse<Boolean> request = new MakeJSONHTTPPostForObjectResponse<>(boolean.class, listener);
        return new OngoingRequest(request, url, contentBody);
    }

    public OngoingRequest getClubForEditView(long id, ResponseListener<Club> listener) {
        String url = formatUri(mServerAddress + "/clubapi/getclubforeditview/?id=%d", id);
        return performGetRequestForTypedObject(url, Club.class, listener);
    }

    public OngoingRequest getClubForSelectList(long id, ResponseListener<ClubForSelectList> listener) {
        String url = formatUri(mServerAddress + "/clubapi/getclubforselectlist/?id=%d", id);
        return performGetRequestForTypedObject(url, ClubForSelectList.class, listener);
    }

    public OngoingRequest getAgeCategoriesBySport(long clubID, long sportID,
                                                  ResponseListener<List<AgeCategoryForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/teamapi/getagecategoriesbysport?clubid=%d&sportid=%d",
                clubID, sportID);
        TypeToken<List<AgeCategoryForSelectList>> resultType = new TypeToken<List<AgeCategoryForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    public OngoingRequest getAgeCategoryForTeam(long teamId, ResponseListener<AgeCategoryForSelectList> listener) {
        String url = formatUri(mServerAddress + "/teamadminapi/getagecategoryforteam/?teamid=%d",
                teamId);
        return performGetRequestForTypedObject(url, AgeCategoryForSelectList.class, listener);
    }

    /**
     * One team id is sent, and the reply is parsed into a single LeagueTeamConnectModel.
     */
    public OngoingRequest getClubLeagueTeamsForExternalConnect(long teamId, ResponseListener<LeagueTeamConnectModel> listener) {
        String url = formatUri(mServerAddress + "/teamconnectapi/getclubleagueteamsforexternalconnect/?teamid=%d", teamId);
        return performGetRequestForTypedObject(url, LeagueTeamConnectModel.class, listener);
    }

    /**
     * The country code is inserted as %s exactly as passed.
     */
    public OngoingRequest getCountryForSelectListByCountryCode(String countryCode,
                                                               ResponseListener<CountryForSelectList> listener) {
        String url = formatUri(mServerAddress + "/countryapi/getcountryforselectlistbycountrycode/?countrycode=%s", countryCode);
        return performGetRequestForTypedObject(url, CountryForSelectList.class, listener);
    }

    /**
     * No member id is put in the URL. The endpoint decides which member is meant.
     */
    public OngoingRequest getFavouriteTeamForMember(ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/memberapi/getfavouriteteamformember");
        return performGetRequestForTypedObject(url, Long.class, listener);
    }

    public OngoingRequest getCurrentAndFutureSeasons(ResponseListener<List<SeasonForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/leagueapi/getcurrentandfutureseasons");
        TypeToken<List<SeasonForSelectList>> resultType = new TypeToken<List<SeasonForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * Competition calendar setup data, parsed as one InitCompetitionCalender object.
     */
    public OngoingRequest initCompetitionsCalender(ResponseListener<InitCompetitionCalender> listener) {
        String url = formatUri(mServerAddress + "/cupapi/initcompetitioncalender");
        // Single-object result requested through the TypeToken path, the same way as the line-up
        // reset and lookup-by-id calls.
        TypeToken<InitCompetitionCalender> resultType = new TypeToken<InitCompetitionCalender>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * The all flag is sent as "true" or "false". The coming, current and previous competition
     * calls differ only in endpoint path.
     */
    public OngoingRequest getComingCompetitions(boolean all, ResponseListener<CompetitionsViewModel> listener) {
        String url = formatUri(mServerAddress + "/cupapi/getcomingcompetitions/?all=%s", Boolean.toString(all));
        return performGetRequestForTypedObject(url, CompetitionsViewModel.class, listener);
    }

    public OngoingRequest getCurrentCompetitions(boolean all, ResponseListener<CompetitionsViewModel> listener) {
        String url = formatUri(mServerAddress + "/cupapi/getcurrentcompetitions/?all=%s", Boolean.toString(all));
        return performGetRequestForTypedObject(url, CompetitionsViewModel.class, listener);
    }

    public OngoingRequest getPreviousCompetitions(boolean all, ResponseListener<CompetitionsViewModel> listener) {
        String url = formatUri(mServerAddress + "/cupapi/getpreviouscompetitions/?all=%s", Boolean.toString(all));
        return performGetRequestForTypedObject(url, CompetitionsViewModel.class, listener);
    }

    /**
     * Both gameId and memberId are required in the query, and the result is a list of discussion
     * posts.
     */
    public OngoingRequest getDiscussionPostsForMagazineGameviewDetails(
            long gameId, long memberId,
            ResponseListener<List<MagazineGameviewDetailsDiscussionPost>> listener) {
        String url = String.format(
                mServerAddress + "/magazineapi/getdiscussionpostsformagazinegameviewdetails?gameid=%d&memberid=%d",
                gameId, memberId);
        TypeToken<List<MagazineGameviewDetailsDiscussionPost>> resultType = new TypeToken<List<MagazineGameviewDetailsDiscussionPost>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    public OngoingRequest getEventReportsForMagazineGameviewDetails(
            long gameId, long memberId,
            ResponseListener<List<MagazineGameviewDetailsEventReport>> listener) {
        String url = String.format(
                mServerAddress + "/magazineapi/geteventreportsformagazinegameviewdetails?gameid=%d&memberid=%d",
                gameId, memberId);
        TypeToken<List<MagazineGameviewDetailsEventReport>> resultType = new TypeToken<List<MagazineGameviewDetailsEventReport>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    /**
     * The event-report lookups for each sport take only that sport's event id and return its edit
     * model. Each sport has its own API path.
     */
    public OngoingRequest getFloorballEREventForEdit(long floorballereventid,
                                                     ResponseListener<FloorballEREventForEdit> listener) {
        String url = formatUri(mServerAddress + "/floorballeventreportapi/getfloorballereventforedit/?floorballereventid=%d", floorballereventid);
        return performGetRequestForTypedObject(url, FloorballEREventForEdit.class, listener);
    }

    /**
     * No parameters are sent. The full list of floorball penalty types comes back.
     */
    public OngoingRequest getFloorballPenaltyTypesForSelectList(
            ResponseListener<List<FloorballPenaltyTypeForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/floorballeventreportapi/getfloorballpenaltytypesforselectlist");
        TypeToken<List<FloorballPenaltyTypeForSelectList>> resultType = new TypeToken<List<FloorballPenaltyTypeForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    public OngoingRequest getFootballEREventForEdit(long footballereventid, ResponseListener<FootballEREventForEdit> listener) {
        String url = String.format(mServerAddress + "/footballeventreportapi/getfootballereventforedit/?footballereventid=%d", footballereventid);
        return performGetRequestForTypedObject(url, FootballEREventForEdit.class, listener);
    }

    public OngoingRequest getFutsalEREventForEdit(long futsalereventid, ResponseListener<FutsalEREventForEdit> listener) {
        String url = String.format(mServerAddress + "/futsaleventreportapi/getfutsalereventforedit/?futsalereventid=%d", futsalereventid);
        return performGetRequestForTypedObject(url, FutsalEREventForEdit.class, listener);
    }

    public OngoingRequest getVolleyballEREventForEdit(long volleyballereventid,
                                                      ResponseListener<VolleyballEREventForEdit> listener) {
        String url = String.format(mServerAddress + "/volleyballeventreportapi/getvolleyballereventforedit/?volleyballereventid=%d", volleyballereventid);
        return performGetRequestForTypedObject(url, VolleyballEREventForEdit.class, listener);
    }

    /**
     * No parameters are sent. The full list of volleyball score types comes back.
     */
    public OngoingRequest getVolleyballScoreTypesForSelectList(ResponseListener<List<VolleyballScoreTypeForSelectList>> listener) {
        String url = formatUri(mServerAddress + "/volleyballeventreportapi/getvolleyballscoretypesforselectlist");
        TypeToken<List<VolleyballScoreTypeForSelectList>> resultType = new TypeToken<List<VolleyballScoreTypeForSelectList>>() {};
        return performGetRequestForTypedArray(url, resultType, listener);
    }

    public OngoingRequest getHandballEREventForEdit(long handballereventid,
                                                    ResponseListener<HandballEREventForEdit> listener) {
        String url = formatUri(mServerAddress + "/handballeventreportapi/gethandballereventforedit/?handballereventid=%d", handballereventid);
        return performGetRequestForTypedObject(url, HandballEREventForEdit.class, listener);
    }
}
