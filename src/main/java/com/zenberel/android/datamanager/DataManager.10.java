package com.zenberel.android.datamanager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenberel.android.ZenberelGsonFactory;
import com.zenberel.android.models.Arena;
import com.zenberel.android.models.Club;
import com.zenberel.android.models.FloorballEREvent;
import com.zenberel.android.models.FootballEREvent;
import com.zenberel.android.models.FutsalEREvent;
import com.zenberel.android.models.Game;
import com.zenberel.android.models.GameDiscussionPost;
import com.zenberel.android.models.GameLineUpFromRotation;
import com.zenberel.android.models.GameReport;
import com.zenberel.android.models.HandballEREvent;
import com.zenberel.android.models.IceHockeyEREvent;
import com.zenberel.android.models.League;
import com.zenberel.android.models.LiveStreamDeviceInfo;
import com.zenberel.android.models.LiveStreamForStreamer;
import com.zenberel.android.models.StreamUpdateGameResponse;
import com.zenberel.android.models.Team;
import com.zenberel.android.models.VolleyballEREvent;
import com.zenberel.android.models.parameters.GameFinalResultParameters;
import com.zenberel.android.models.parameters.PictureBase64Parameters;
import com.zenberel.android.models.parameters.VolleyballRotationEvent;
import com.zenberel.android.viewmodels.ArenaForSelectList;
import com.zenberel.android.viewmodels.ClubForSelectList;
import com.zenberel.android.viewmodels.DiscussionPostInfo;
import com.zenberel.android.viewmodels.LeagueForSelectList;
import com.zenberel.android.viewmodels.LiveStreamInfo;
import com.zenberel.android.viewmodels.LiveStreamProviderForSelectList;
import com.zenberel.android.viewmodels.MemberForMemberDetails;
import com.zenberel.android.viewmodels.MemberForSelectList;
import com.zenberel.android.viewmodels.RefereeForSelectList;
import com.zenberel.android.viewmodels.ReportContent;
import com.zenberel.android.viewmodels.SearchResultPlayerTeamStaffReferee;
import com.zenberel.android.viewmodels.SocialEmotionForSelectList;
import com.zenberel.android.viewmodels.SocialEntityEmotionViewModel;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.androidspecifics.LiveStream;
import com.zenberel.android.viewmodels.volleyball.VolleyballEventReportViewModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Singleton;

/**
 * This class offers access to data from the ZenbeRel API.
 */

@Singleton
public class DataManager {
    /**
     * Base address put in front of every endpoint path below. Each path starts with "/", so a
     * trailing slash here would produce a double slash in every request URL.
     */
    private String mServerAddress;
    /**
     * A single Gson from the shared factory serializes every request body, so all payloads follow
     * the same naming and date rules.
     */
    private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();

    /**
     * Every method here only builds an OngoingRequest from a request object, a URL and an optional
     * JSON body. The result, typed by the listener, is delivered through dataReceivedListener.
     */
    public OngoingRequest reportContentWithReason(ReportContent contentToReport, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/reportapi/reportcontentwithreason/");
        String content = mGson.toJson(contentToReport);
        MakeJSONHTTPPost postRequest = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(postRequest, url, content);
    }

    public OngoingRequest searchArenasBySearchString(String ss, ResponseListener<List<ArenaForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/arenaapi/searcharenasbysearchstring/?searchstring=%s", ss);
        // The anonymous TypeToken subclass keeps the generic element type at runtime despite
        // erasure. Without it, Gson could not decode the list items as ArenaForSelectList.
        return performGetRequestForTypedArray(url, new TypeToken<List<ArenaForSelectList>>(){}, dataReceivedListener);
    }

    public OngoingRequest searchClubsBySearchStringCountryId(String ss, long countryId, ResponseListener<List<ClubForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/teamadminapi/searchclubsbysearchstringcountryid/?searchstring=%s&countryid=%d", ss, countryId);
        return performGetRequestForTypedArray(url, new TypeToken<List<ClubForSelectList>>(){}, dataReceivedListener);
    }

    public OngoingRequest searchLeagues(String eps, long sportId, ResponseListener<List<LeagueForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/leagueapi/searchleaguesbysearchstringsportid/?searchstring=%s&sportid=%d", eps, sportId);
        return performGetRequestForTypedArray(url, new TypeToken<List<LeagueForSelectList>>(){}, dataReceivedListener);
    }

    public OngoingRequest searchMemberByName(String fName, String lName, ResponseListener<List<MemberForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/teamadminapi/searchmemberbyname/?firstname=%s&lastname=%s", fName, lName);
        return performGetRequestForTypedArray(url, new TypeToken<List<MemberForSelectList>>(){}, dataReceivedListener);
    }

    /**
     * A teamId of 0 means no team filter: the query string is left off entirely instead of sending
     * teamid=0.
     */
    public OngoingRequest searchPlayerTeamStaffRefereeForMember(long teamId, ResponseListener<SearchResultPlayerTeamStaffReferee> dataReceivedListener){
        String url = formatUri(mServerAddress + "/teamadminapi/searchplayerteamstaffrefereeformember");
        if (teamId != 0){
            url += "?teamid=" + String.valueOf(teamId);
        }
        // This goes through performLongGetRequest, not performGetRequestForTypedObject like the
        // other single-object GETs.
        return performLongGetRequest(url, SearchResultPlayerTeamStaffReferee.class, dataReceivedListener);
    }

    public OngoingRequest searchReferees(String ss, ResponseListener<List<RefereeForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/refereeapi/searchrefereesbysearchstring/?searchstring=%s", ss);
        return performGetRequestForTypedArray(url, new TypeToken<List<RefereeForSelectList>>(){}, dataReceivedListener);
    }

    public OngoingRequest getAllLiveStreamProviders(ResponseListener<List<LiveStreamProviderForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/getalllivestreamproviders");
        return performGetRequestForTypedArray(url, new TypeToken<List<LiveStreamProviderForSelectList>>(){},dataReceivedListener);
    }

    /**
     * The status comes back as a bare Long. The path has no slash before the query, unlike most
     * endpoints, and is kept exactly as the server route expects.
     */
    public OngoingRequest getLiveStreamStatus(long liveStreamId, ResponseListener<Long> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/getlivestreamstatus?livestreamid=%d", liveStreamId);
        return performGetRequestForTypedObject(url, Long.class, dataReceivedListener);
    }

    /**
     * gameId travels in the query string and the device info in the JSON body. The response is
     * decoded into a LiveStreamForStreamer instead of a plain success flag.
     */
    public OngoingRequest prepareGameLiveStream(long gameId, LiveStreamDeviceInfo liveStreamDeviceInfo, ResponseListener<LiveStreamForStreamer> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/preparegamelivestream/?gameid=%d", gameId);
        String content = mGson.toJson(liveStreamDeviceInfo);
        MakeJSONHTTPPostForObjectResponse<LiveStreamForStreamer> postRequestWithResponse = new MakeJSONHTTPPostForObjectResponse<>(LiveStreamForStreamer.class, dataReceivedListener);
        return new OngoingRequest(postRequestWithResponse, url, content);
    }

    public OngoingRequest updateLivestreamInfo(LiveStreamInfo streamInfo, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/updatelivestreaminfo/");
        String content = mGson.toJson(streamInfo);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, content);
    }

    /**
     * This POST has no body: the error text is sent only as the errordescription query parameter.
     */
    public OngoingRequest didRecieveError(long liveStreamId, String errorDescription, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/didreceiveerror/?livestreamid=%d&errordescription=%s", liveStreamId, errorDescription);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url);
    }

    public OngoingRequest deleteLiveStream(long liveStreamId, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/delete/?id=%d", liveStreamId);
        MakeJSONHTTPDelete deleteRequest = new MakeJSONHTTPDelete(dataReceivedListener);
        return new OngoingRequest(deleteRequest, url);
    }

    /**
     * POST without a body whose response is decoded as StreamUpdateGameResponse, so the caller
     * gets data back from what looks like a plain update call.
     */
    public OngoingRequest updateLastStreamUpdate(long liveStreamId, ResponseListener<StreamUpdateGameResponse> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/updatelaststreamupdategameresponse/?livestreamid=%d", liveStreamId);
        MakeJSONHTTPPostForObjectResponse<StreamUpdateGameResponse> postForObjectResponse = new MakeJSONHTTPPostForObjectResponse<>(StreamUpdateGameResponse.class, dataReceivedListener);
        return new OngoingRequest(postForObjectResponse, url);
    }

    /**
     * Unlike the other live-stream calls, the id here is a boxed Long.
     */
    public OngoingRequest didStopStreaming(Long liveStreamId, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/didstopstreaming/?livestreamid=%d", liveStreamId);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost( dataReceivedListener);
        return new OngoingRequest(post, url);
    }

    /**
     * Width and height are formatted as integers, but upload speed is passed through as text with
     * %s.
     */
    public OngoingRequest didStartStreaming(Long liveStreamId, long resolution_width, long resolution_height, String upload_speed, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/didstartstreaming/?livestreamid=%d&resolutionwidth=%d&resolutionheight=%d&uploadspeed=%s", liveStreamId, resolution_width, resolution_height, upload_speed);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost( dataReceivedListener);
        return new OngoingRequest(post, url);
    }

    public OngoingRequest getSocialEntityEmotionsForLiveStream(long liveStreamId, ResponseListener<List<SocialEmotionForSelectList>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/socialentityemotionapi/getsocialentityemotionsforlivestream/?livestreamid=%d", liveStreamId);
        return performGetRequestForTypedArray(url, new TypeToken<List<SocialEmotionForSelectList>>(){},dataReceivedListener);
    }

    /**
     * The emotion is posted as JSON and the response is decoded as a Long.
     */
    public OngoingRequest postSocialEntityEmotion(SocialEntityEmotionViewModel emotion, ResponseListener<Long> dataReceivedListener){
        String url = formatUri(mServerAddress + "/socialentityemotionapi/post/");
        String content = mGson.toJson(emotion);
        MakeJSONHTTPPostForObjectResponse<Long> postRequest = new MakeJSONHTTPPostForObjectResponse<>(Long.class, dataReceivedListener);
        return new OngoingRequest(postRequest, url, content);
    }

    public OngoingRequest cancelLiveStream(long liveStreamId, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/livestreamapi/cancellivestream/?livestreamid=%d", liveStreamId);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url);
    }

    public OngoingRequest searchTeams(String searchString, long requestorSportId, ResponseListener<List<TeamHeaderInfo>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/teamadminapi/searchteamsbysearchstringsportid/?searchstring=%s&sportid=%d", searchString, requestorSportId);
        return performGetRequestForTypedArray(url, new TypeToken<List<TeamHeaderInfo>>(){}, dataReceivedListener);
    }

    public OngoingRequest searchTeamsForTeamConnectBySearchString(String searchString, ResponseListener<List<TeamHeaderInfo>> dataReceivedListener){
        String url = formatUri(mServerAddress + "/teamconnectapi/searchteamsforteamconnectbysearchstring/?searchstring=%s", searchString);
        return performGetRequestForTypedArray(url, new TypeToken<List<TeamHeaderInfo>>(){}, dataReceivedListener);
    }

    /**
     * teamId goes in the query, and the transaction id is the whole request body.
     */
    public OngoingRequest seasonTicketPurchasedAndroid(long teamId, String transactionId, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/seasonticketapi/seasonticketpurchasedandroid?teamid=%d", teamId);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        // Wrapping the id in double quotes turns the body into a JSON string literal, e.g. abc
        // becomes "abc". The id is not escaped, so any quote inside it ends up in the body as is.
        transactionId = "\"" + transactionId + "\"";
        return new OngoingRequest(post, url, transactionId);
    }

    /**
     * Password reset is triggered by a GET with the username or email as a query parameter, and
     * the answer is read as a Boolean.
     */
    public OngoingRequest sendPasswordResetRequest(String usernameEmail, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/accountapi/forgotpasswordrequest?username=%s", usernameEmail);
        return performLongGetRequest(url, Boolean.class, dataReceivedListener);
    }

    /**
     * model.Id appears twice: as the id query parameter and inside the serialized body.
     */
    public OngoingRequest updateBanner(PictureBase64Parameters model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/teamapi/updatebanner/?id=%d", model.Id);
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * Same shape as updateBanner, but the request goes to the club logo endpoint.
     */
    public OngoingRequest updateLogo(PictureBase64Parameters model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/clubapi/updatelogo/?id=%d", model.Id);
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * The rotation is posted as JSON, and the response is decoded as a GameLineUpFromRotation
     * instead of a Boolean.
     */
    public OngoingRequest updateVolleyballRotation(VolleyballRotationEvent model, ResponseListener<GameLineUpFromRotation> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/volleyballeventreportapi/updatevolleyballrotation/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPostForObjectResponse<GameLineUpFromRotation> postRequestForObjectResponse = new MakeJSONHTTPPostForObjectResponse<>(GameLineUpFromRotation.class, dataReceivedListener);
        return new OngoingRequest(postRequestForObjectResponse, url, jsonBody);
    }

    /**
     * POST with no body. The report id is only in the query, and the response is read back as the
     * full VolleyballEventReportViewModel.
     */
    public OngoingRequest updateVolleyballServingTeam(long volleyballReportId, ResponseListener<VolleyballEventReportViewModel> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/volleyballeventreportapi/updatevolleyballservingteam/?volleyballeventreportid=%d", volleyballReportId);
        MakeJSONHTTPPostForObjectResponse<VolleyballEventReportViewModel> VolleyballViewModelResponse =
                new MakeJSONHTTPPostForObjectResponse<>(VolleyballEventReportViewModel.class, dataReceivedListener);
        return new OngoingRequest(VolleyballViewModelResponse, url);
    }

    /**
     * ArenaID appears in the query and again in the body.
     */
    public OngoingRequest updateArena(Arena model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/arenaapi/put/?id=%d", model.ArenaID);
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * ClubID appears in the query and again in the body.
     */
    public OngoingRequest updateClub(Club model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/clubapi/put/?id=%d", model.ClubID);
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * The event report updates below are POSTs to sport-specific endpoints that differ only in
     * path and model type.
     */
    public OngoingRequest updateFloorballEREvent(FloorballEREvent model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/floorballeventreportapi/updatefloorballerevent/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    public OngoingRequest updateFootballEREvent(FootballEREvent model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/footballeventreportapi/updatefootballerevent/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    public OngoingRequest updateFutsalEREvent(FutsalEREvent model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/futsaleventreportapi/updatefutsalerevent/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    public OngoingRequest updateVolleyballEREvent(VolleyballEREvent model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/volleyballeventreportapi/updatevolleyballerevent/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    public OngoingRequest updateHandballEREvent(HandballEREvent model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/handballeventreportapi/updatehandballerevent/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    /**
     * The body is a JSON object with the keys Game, CreatorTeamID, League and Team, so these key
     * strings must match what the endpoint expects.
     */
    public OngoingRequest updateGame(Game model, League editLeague, Team editTeam, long adminId, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/teamadminapi/put/");
        Map<String,Object> hashMap = new HashMap<>();
        hashMap.put("Game",model);
        // adminId is sent under the CreatorTeamID key, not under a key named after the parameter.
        hashMap.put("CreatorTeamID",adminId);
        hashMap.put("League",editLeague);
        hashMap.put("Team",editTeam);
        // Map entry order is not kept, but JSON object members have no order, so this does not
        // change the request.
        String jsonBody = mGson.toJson(hashMap);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * Final results are sent as a POST, while the game itself is updated through a PUT in
     * updateGame.
     */
    public OngoingRequest updateGameFinalResult(GameFinalResultParameters model, ResponseListener<Boolean> dataReceivedListener){
        String url = formatUri(mServerAddress + "/gameapi/updategamefinalresult/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    /**
     * The live stream model is posted as JSON, and only a Boolean is read back.
     */
    public OngoingRequest postLiveStream(LiveStream model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/livestreamapi/post/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    public OngoingRequest updateGameDiscussionPost(GameDiscussionPost model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/gamediscussionpostapi/put/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    public OngoingRequest updateDiscussionPostInfo(DiscussionPostInfo model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/discussionpostapi/updatediscussionpostinfo/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    public OngoingRequest updateGameReport(GameReport model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/gamereportapi/put/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * The path mixes upper and lower case ("iceHockey"). It is kept exactly as written rather than
     * lowercased like the other paths.
     */
    public OngoingRequest updateIceHockeyEREvent(IceHockeyEREvent model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/iceHockeyeventreportapi/updateiceHockeyerevent/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPost post = new MakeJSONHTTPPost(dataReceivedListener);
        return new OngoingRequest(post, url, jsonBody);
    }

    /**
     * Unlike the other PUTs, LeagueID goes into the path itself (/leagueapi/put/42), not into an
     * id query parameter.
     */
    public OngoingRequest updateLeague(League model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/leagueapi/put/%d", model.LeagueID);
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPut put = new MakeJSONHTTPPut(dataReceivedListener);
        return new OngoingRequest(put, url, jsonBody);
    }

    /**
     * The four member updates below send the same MemberForMemberDetails body and read the same
     * type back. They differ only in endpoint path.
     */
    public OngoingRequest updateMember(MemberForMemberDetails model, ResponseListener<MemberForMemberDetails> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/memberinfoadminapi/updatemember/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPostForObjectResponse<MemberForMemberDetails> postRequestWithResponse = new MakeJSONHTTPPostForObjectResponse<>(MemberForMemberDetails.class, dataReceivedListener);
        return new OngoingRequest(postRequestWithResponse, url, jsonBody);
    }

    public OngoingRequest updateMemberNew(MemberForMemberDetails model, ResponseListener<MemberForMemberDetails> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/memberinfoadminapi/updatemembernew/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPostForObjectResponse<MemberForMemberDetails> postRequestWithResponse = new MakeJSONHTTPPostForObjectResponse<>(MemberForMemberDetails.class, dataReceivedListener);
        return new OngoingRequest(postRequestWithResponse, url, jsonBody);
    }

    public OngoingRequest updateMemberTest(MemberForMemberDetails model, ResponseListener<MemberForMemberDetails> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/memberinfoadminapi/updatemembertest/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPostForObjectResponse<MemberForMemberDetails> postRequestWithResponse = new MakeJSONHTTPPostForObjectResponse<>(MemberForMemberDetails.class, dataReceivedListener);
        return new OngoingRequest(postRequestWithResponse, url, jsonBody);
    }

    public OngoingRequest updateFacebookMember(MemberForMemberDetails model, ResponseListener<MemberForMemberDetails> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/memberinfoadminapi/updatefacebookmembernew/");
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPostForObjectResponse<MemberForMemberDetails> postRequestWithResponse = new MakeJSONHTTPPostForObjectResponse<>(MemberForMemberDetails.class, dataReceivedListener);
        return new OngoingRequest(postRequestWithResponse, url, jsonBody);
    }

    /**
     * The status change is carried by a GET. Both ids are query parameters and the Boolean answer
     * is read from the response.
     */
    public OngoingRequest setPlayerRequestStatus(long playerId, int newRequestStatusId, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/teamadminapi/setplayerrequeststatus/?playerid=%d&statusid=%d", playerId, newRequestStatusId);
        return performGetRequestForTypedObject(url, Boolean.class, dataReceivedListener);
    }

    /**
     * The whole member model is posted as JSON, and the answer is decoded as a Boolean.
     */
    public OngoingRequest sendSMSVerificationCodeToMember(MemberForMemberDetails model, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/memberinfoadminapi/sendsmsverificationcodetomember", model);
        String jsonBody = mGson.toJson(model);
        MakeJSONHTTPPostForObjectResponse<Boolean> postRequestWithResponse = new MakeJSONHTTPPostForObjectResponse<>(Boolean.class, dataReceivedListener);
        return new OngoingRequest(postRequestWithResponse, url, jsonBody);
    }

    /**
     * Same pattern as setPlayerRequestStatus, keyed by teamstaffid instead of playerid.
     */
    public OngoingRequest setTeamStaffRequestStatus(long teamStaffId, int newRequestStatusId, ResponseListener<Boolean> dataReceivedListener) {
        String url = formatUri(mServerAddress + "/teamadminapi/setteamstaffrequeststatus/?teamstaffid=%d&statusid=%d", teamStaffId, newRequestStatusId);
        return performGetRequestForTypedObject(url, Boolean.class, dataReceivedListener);
    }
}
