package com.zenberel.android.datamanager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenberel.android.ZenberelGsonFactory;
import com.zenberel.android.models.parameters.InitTeamConnectRoleRelation;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ClubHeaderInfo;
import com.zenberel.android.viewmodels.GamesForDate;
import com.zenberel.android.viewmodels.GetClubMagazineBlurbsParameters;
import com.zenberel.android.viewmodels.InitClub;
import com.zenberel.android.viewmodels.InitClubPicsAndVideos;
import com.zenberel.android.viewmodels.InitClubTeams;
import com.zenberel.android.viewmodels.InitCupClass;
import com.zenberel.android.viewmodels.InitLiveTimelineBlurbs;
import com.zenberel.android.viewmodels.InitMain;
import com.zenberel.android.viewmodels.InitMemberAgreement;
import com.zenberel.android.viewmodels.InitMemberCalendar;
import com.zenberel.android.viewmodels.InitMemberInviteAddEdit;
import com.zenberel.android.viewmodels.InitMemberInviteWelcomeVC;
import com.zenberel.android.viewmodels.InitTeamAdmin;
import com.zenberel.android.viewmodels.InitTeamAdminMemberTeamRoleSelect;
import com.zenberel.android.viewmodels.InitTeamConnectRole;
import com.zenberel.android.viewmodels.InitTeamEdit;
import com.zenberel.android.viewmodels.MagazineGameViewModel;
import com.zenberel.android.viewmodels.PictureInfoExtended;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.PlayerPositionForSelectList;
import com.zenberel.android.viewmodels.SeasonTicketAdminMainRow;
import com.zenberel.android.viewmodels.TeamFollower;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.VideoInfoExtended;
import com.zenberel.android.viewmodels.androidspecifics.InitTeamAdminTeamSelect;
import com.zenberel.android.viewmodels.league.InitLeagueSite;
import com.zenberel.android.viewmodels.league.InitLeagueSitePicsAndVideos;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerLeagues;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerPartners;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerSite;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerSiteFairPlayCards;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerSitePicsAndVideos;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance builds GET requests against mServerAddress, queues them on mRequestQueue and
 * hands back an OngoingRequest for each one. In the requests built in this class, the caller's
 * ResponseListener also serves as Volley's error listener, so one object receives both results and
 * failures.
 */
@Singleton
public class DataManager {
    /**
     * Read each time a URI is built, so a change affects only requests made afterwards.
     */
    private String mServerAddress;

    private final RequestQueue mRequestQueue;
    /**
     * One Gson instance from ZenberelGsonFactory is shared by every response callback in this
     * class.
     */
    private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();

    /**
     * Loads a club page. Gson parses the body, then MagazineBlurbs is rebuilt from the raw JSON
     * before responseListener sees the result.
     */
    public OngoingRequest initClub(long id, final ResponseListener<InitClub> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/initclub?clubid=%d", id);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Gson's value for MagazineBlurbs is replaced below by the list
                // getCorrectBlurbList builds from the raw array.
                InitClub item = mGson.fromJson(response.toString(), InitClub.class);

                // magazine blurbs
                try {
                    // A missing or non-array MagazineBlurbs key throws JSONException and fails the
                    // whole response.
                    JSONArray magazineBlurbArray = response.getJSONArray("MagazineBlurbs");
                    List<MagazineBlurbType> magazineBlurbTypes = getCorrectBlurbList(magazineBlurbArray);
                    item.MagazineBlurbs = magazineBlurbTypes;
                } catch(JSONException je) {
                    // Thrown in the callback rather than delivered to responseListener; the caller
                    // never gets onResponse for this club.
                    throw new InvalidParameterException("Failed while parsing Magazine Blurb Types.");
                }

                // Reached only after the blurb list has been replaced.
                responseListener.onResponse(item);
            }
        };

        JsonObjectRequest request = getParseAndPassRequest(uri, listener, responseListener);
        RequestQueue requestQueue = mRequestQueue;
        // Volley's add returns the request it was given, so OngoingRequest holds the same object
        // that was queued.
        Request addedRequest = requestQueue.add(request);
        return new OngoingRequest(addedRequest);
    }

    public OngoingRequest initClubTeams(long clubID, ResponseListener<InitClubTeams> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/initclubteams?clubid=%d", clubID);
        return performGetRequestForTypedObject(uri, InitClubTeams.class, responseListener);
    }

    public OngoingRequest getClubHeaderInfo(long clubID, ResponseListener<ClubHeaderInfo> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/getclubheaderinfo?clubid=%d", clubID);
        return performGetRequestForTypedObject(uri, ClubHeaderInfo.class, responseListener);
    }

    public OngoingRequest initClubPicsAndVideos(long clubID, ResponseListener<InitClubPicsAndVideos> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/initclubpicsandvideos?clubid=%d", clubID);
        return performGetRequestForTypedObject(uri, InitClubPicsAndVideos.class, responseListener);
    }

    public OngoingRequest getClubMagazineBlurbs(GetClubMagazineBlurbsParameters getClubMagazineBlurbsParameters, ResponseListener<List<MagazineBlurbType>> responseListener) {
        // Only a non-null LastGameTime is formatted. A null one is stored as a null value; HashMap
        // keeps the key with null rather than dropping it.
        final String lastGameTime = getClubMagazineBlurbsParameters.LastGameTime != null ?
                TextFormattingHelper.formatDateTimeStringForApiUpdates(getClubMagazineBlurbsParameters.LastGameTime) : null;

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("ClubID", getClubMagazineBlurbsParameters.ClubID);
        dataMap.put("LastGameTime", lastGameTime);
        dataMap.put("LastGameID", getClubMagazineBlurbsParameters.LastGameID);

        dataMap.put("CurrentGamesInFeed", getClubMagazineBlurbsParameters.CurrentGamesInFeed);
        dataMap.put("Last3MagazineBlurbTypes", getClubMagazineBlurbsParameters.Last3MagazineBlurbTypes);

        // Unlike the query-string methods, these parameters go to getBlurbsForFeed as a map. Only
        // the path is passed, not mServerAddress.
        return getBlurbsForFeed("/clubapi/getclubmagazineblurbs/", dataMap, responseListener);
    }

    public OngoingRequest getClubPictures(long clubID, int amount, long lastPictureID, long excludePictureID, ResponseListener<List<PictureInfoExtended>> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/getclubpictures/?clubid=%d&amount=%d&lastpictureid=%d&excludepictureid=%d", clubID, amount, lastPictureID, excludePictureID);
        // The anonymous TypeToken subclass keeps List<PictureInfoExtended> available at runtime. A
        // plain List.class would lose the element type, and Gson would return untyped maps.
        TypeToken<List<PictureInfoExtended>> typeToken = new TypeToken<List<PictureInfoExtended>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    public OngoingRequest getClubVideos(long clubID, int amount, long lastVideoID, long excludeVideoID, ResponseListener<List<VideoInfoExtended>> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/getclubvideos/?clubid=%d&amount=%d&lastvideoid=%d&excludevideoid=%d", clubID, amount, lastVideoID, excludeVideoID);
        TypeToken<List<VideoInfoExtended>> typeToken = new TypeToken<List<VideoInfoExtended>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    public OngoingRequest getPreviousClubGames(long clubID, long lastGameID, ResponseListener<List<GamesForDate>> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/getpreviousclubgamesfordate/?clubid=%d&lastGameID=%d", clubID, lastGameID);
        TypeToken<List<GamesForDate>> typeToken = new TypeToken<List<GamesForDate>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    public OngoingRequest getComingClubGames(long clubID, long lastGameID, ResponseListener<List<GamesForDate>> responseListener) {
        String uri = formatUri(mServerAddress + "/clubapi/getcomingclubgamesfordate/?clubid=%d&lastGameID=%d", clubID, lastGameID);
        TypeToken<List<GamesForDate>> typeToken = new TypeToken<List<GamesForDate>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    public OngoingRequest initCupClassView(long cupID, long leagueID, ResponseListener<InitCupClass> responseListener) {
        String uri = formatUri(mServerAddress + "/cupapi/initcupclassview/?cupid=%d&leagueid=%d", cupID, leagueID);
        return performGetRequestForTypedObject(uri, InitCupClass.class, responseListener);
    }

    public OngoingRequest initCupMagazine(long cupID, ResponseListener<InitMain> responseListener) {
        String uri = formatUri(mServerAddress + "/cupapi/initcupmagazineview/?cupid=%d", cupID);
        // getInitMagazineRequest has already queued the request; here it is only wrapped.
        Request request = getInitMagazineRequest(responseListener, uri, "TeamsIFollowBlurbs");
        return new OngoingRequest(request);
    }

    public OngoingRequest initLeagueOrganizerMagazine(long leagueOrganizerID,  ResponseListener<InitMain> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueorganizerapi/initleagueorganizermagazine/?leagueorganizerid=%d", leagueOrganizerID);
        Request request = getInitMagazineRequest(responseListener, uri, "TeamsIFollowBlurbs");
        return new OngoingRequest(request);
    }

    /**
     * Same two-stage parse as initClub, for a league-organizer site.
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
        RequestQueue requestQueue = mRequestQueue;
        Request addedRequest = requestQueue.add(request);

        return new OngoingRequest(addedRequest);
    }

    public OngoingRequest initLeagueOrganizerSitePicsAndVideos(long leagueOrganizerID, ResponseListener<InitLeagueOrganizerSitePicsAndVideos> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueorganizerapi/initleagueorganizersitepicsandvideos/?leagueorganizerid=%d", leagueOrganizerID);
        return performGetRequestForTypedObject(uri, InitLeagueOrganizerSitePicsAndVideos.class, responseListener);
    }

    public OngoingRequest initLeagueOrganizerSiteFairPlayCards(long leagueOrganizerID, int amount, ResponseListener<InitLeagueOrganizerSiteFairPlayCards> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueorganizerapi/initleagueorganizersitefairplaycards/?leagueorganizerid=%d&amount=%d", leagueOrganizerID, amount);
        return performGetRequestForTypedObject(uri, InitLeagueOrganizerSiteFairPlayCards.class, responseListener);
    }

    public OngoingRequest initLeagueOrganizerLeaguesVC(long leagueOrganizerID, ResponseListener<InitLeagueOrganizerLeagues> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueorganizerapi/initleagueorganizerleaguesvc/?leagueorganizerid=%d", leagueOrganizerID);
        return performGetRequestForTypedObject(uri, InitLeagueOrganizerLeagues.class, responseListener);
    }

    public OngoingRequest initLeagueOrganizerPartners(long leagueOrganizerID, ResponseListener<InitLeagueOrganizerPartners> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueorganizerapi/initleagueorganizerpartners/?leagueorganizerid=%d", leagueOrganizerID);
        return performGetRequestForTypedObject(uri, InitLeagueOrganizerPartners.class, responseListener);
    }

    /**
     * Same as initClub, but two blurb lists are rebuilt: MagazineBlurbs and LeagueTeamFeedBlurbs.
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
                    // Both keys must be present as arrays. If either is missing, the exception
                    // below is thrown and item is never delivered, even when the other list
                    // parsed.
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
        RequestQueue requestQueue = mRequestQueue;
        Request addedRequest = requestQueue.add(request);

        return new OngoingRequest(addedRequest);
    }

    public OngoingRequest initLeagueSitePicsAndVideos(long leagueID, ResponseListener<InitLeagueSitePicsAndVideos> responseListener) {
        String uri = formatUri(mServerAddress + "/leagueapi/initleaguesitepicsandvideos/?leagueid=%d", leagueID);
        return performGetRequestForTypedObject(uri, InitLeagueSitePicsAndVideos.class, responseListener);
    }

    /**
     * Gson parses the body, then TimelineBlurbs is rebuilt from the raw array.
     */
    public OngoingRequest initLiveTimelineBlurbs(final long gameID, final long memberID, final ResponseListener<InitLiveTimelineBlurbs> responseListener) {
        String uri = String.format(mServerAddress + "/followgameapi/initlivetimelineblurbs/?gameid=%d&memberid=%d", gameID, memberID);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                InitLiveTimelineBlurbs item = mGson.fromJson(response.toString(), InitLiveTimelineBlurbs.class);

                // parse blurbs
                try {
                    JSONArray timelineBlurbsArray = response.getJSONArray("TimelineBlurbs");

                    // Timeline blurbs go through getCorrectTimelineBlurbList, not the
                    // magazine-blurb converter used elsewhere in this class.
                    item.TimelineBlurbs = getCorrectTimelineBlurbList(timelineBlurbsArray);
                } catch (JSONException je) {
                    // Same failure path as the magazine parsers: thrown from the callback, never
                    // passed to responseListener.
                    throw new InvalidParameterException("Failed while parsing Timeline Blurb Types.");
                }
                responseListener.onResponse(item);
            }
        };

        JsonObjectRequest request = getParseAndPassRequest(uri, listener, responseListener);
        RequestQueue requestQueue = mRequestQueue;
        Request addedRequest = requestQueue.add(request);

        return new OngoingRequest(addedRequest);
    }

    public OngoingRequest initMagazineGameview(long gameID, long memberID, ResponseListener<MagazineGameViewModel> responseListener) {
        String uri = String.format(mServerAddress + "/magazineapi/initmagazinegameview/?gameid=%d&memberid=%d", gameID, memberID);
        return performGetRequestForTypedObject(uri, MagazineGameViewModel.class, responseListener);
    }

    public OngoingRequest initMainVC(boolean getAllZenberelGames, boolean getMostPopularGames, boolean getMyFeed, ResponseListener<InitMain> responseListener) {
        // Each flag is sent as the literal text "true" or "false". For example, initMainVC(true,
        // false, true) gives getallsportswikgames=true&getmostpopulargames=false&getmyfeed=true.
        String uri = formatUri(mServerAddress + "/mainviewapi/initmainvc/?getallsportswikgames=%s&getmostpopulargames=%s&getmyfeed=%s",
                Boolean.toString(getAllZenberelGames),
                Boolean.toString(getMostPopularGames),
                Boolean.toString(getMyFeed));
        Request request = getInitMagazineRequest(responseListener, uri, "TeamsIFollowBlurbs");
        return new OngoingRequest(request);
    }

    /**
     * Shared by the main, cup and league-organizer magazine screens. blurbsFieldName only chooses
     * which JSON key is read; the rebuilt list always lands in InitMain.TeamsIFollowBlurbs. Every
     * caller here passes "TeamsIFollowBlurbs".
     */
    private Request getInitMagazineRequest(final ResponseListener<InitMain> responseListener, String uri, final String blurbsFieldName) {
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Gson fills every field first. TeamsIFollowBlurbs is then overwritten below, so
                // whatever Gson put there is discarded.
                InitMain item = mGson.fromJson(response.toString(), InitMain.class);

                // parse blurbs
                try {
                    // getJSONArray throws JSONException when the key is missing or its value is
                    // not an array, including JSON null. In either case the whole response is
                    // rejected.
                    JSONArray teamsFollowBlurbsArray = response.getJSONArray(blurbsFieldName);
                    List<MagazineBlurbType> blurbTypes = getCorrectBlurbList(teamsFollowBlurbsArray);

                    item.TeamsIFollowBlurbs = blurbTypes;
                } catch(JSONException je) {
                    // This is thrown from inside Volley's response callback and does not go to
                    // responseListener's error side. responseListener.onResponse is never called
                    // for this response.
                    throw new InvalidParameterException("Failed while parsing Magazine Blurb Types.");
                }

                responseListener.onResponse(item);
            }
        };

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uri, "", listener, responseListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> init = super.getHeaders();
                // Volley's base Request returns an immutable empty map from getHeaders(), and
                // JsonObjectRequest does not replace it. The headers are copied into a new HashMap
                // before the language and session entries are added. Writing into the inherited
                // map would throw UnsupportedOperationException.
                Map<String, String> headers = new HashMap<>(init);

                LocaleManager.addAcceptLanguage(headers);
                SessionManager.addSessionCookie(headers);

                return headers;
            }
        };

        // The timeout is 10 000 ms with zero retries, so a slow or failed call reaches the error
        // side of responseListener once and is never resent. The backoff multiplier has no effect
        // while the retry count is 0.
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT) { });

        RequestQueue requestQueue = mRequestQueue;
        // Unlike getParseAndPassRequest, this method queues the request itself and returns what
        // the queue returned. Callers only wrap it in OngoingRequest and must not add it again.
        return requestQueue.add(request);
    }


    /**
     * Builds, but does not queue, a GET that passes the raw JSONObject to parsingListener and
     * Volley errors to passThroughListener. The caller must add it to mRequestQueue. Here
     * passThroughListener is used only as the error listener, which is why the raw type suffices.
     */
    private JsonObjectRequest getParseAndPassRequest(String url, Response.Listener<JSONObject> parsingListener, final ResponseListener passThroughListener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, "", parsingListener, passThroughListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> init = super.getHeaders();
                // Copied for the same reason as in getInitMagazineRequest: the inherited header
                // map cannot be written to.
                Map<String, String> headers = new HashMap<>(init);

                LocaleManager.addAcceptLanguage(headers);
                SessionManager.addSessionCookie(headers);

                return headers;
            }
        };

        // Same policy as in getInitMagazineRequest: 10 000 ms timeout, no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT) { });

        return request;
    }


    public OngoingRequest initMemberAgreement(final ResponseListener<InitMemberAgreement> responseListener) {
        String uri = formatUri(mServerAddress + "/agreementapi/initmemberagreement/");

        return performGetRequestForTypedObject(uri, InitMemberAgreement.class, responseListener);
    }

    public OngoingRequest initMemberCalendar(final ResponseListener<InitMemberCalendar> responseListener) {
        String uri = formatUri(mServerAddress + "/mainviewapi/initmembercalendar/");

        return performGetRequestForTypedObject(uri, InitMemberCalendar.class, responseListener);
    }

    public OngoingRequest initMemberInviteWelcomeVC(long memberInviteID, final ResponseListener<InitMemberInviteWelcomeVC> responseListener) {
        String uri = formatUri(mServerAddress + "/memberinviteapi/initmemberinvitewelcomevc/?memberinviteid=%d", memberInviteID);
        return performGetRequestForTypedObject(uri, InitMemberInviteWelcomeVC.class, responseListener);
    }

    /**
     * Overload keyed by invite GUID instead of numeric ID. Both overloads call the same endpoint
     * with a different query parameter.
     */
    public OngoingRequest initMemberInviteWelcomeVC(String memberInviteGuid, final ResponseListener<InitMemberInviteWelcomeVC> responseListener) {
        String uri = formatUri(mServerAddress + "/memberinviteapi/initmemberinvitewelcomevc/?memberinviteguid=%s", memberInviteGuid);
        return performGetRequestForTypedObject(uri, InitMemberInviteWelcomeVC.class, responseListener);
    }

    public OngoingRequest initMemberInviteAddEditVC(long memberInviteID, final ResponseListener<InitMemberInviteAddEdit> responseListener) {
        String uri = formatUri(mServerAddress + "/memberinviteapi/initmemberinviteaddeditvc/?memberinviteid=%d", memberInviteID);
        return performGetRequestForTypedObject(uri, InitMemberInviteAddEdit.class, responseListener);
    }

    public OngoingRequest initPlayersAdminVC(long teamID, final ResponseListener<List<PlayerForSelectList>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initplayersadminvc/?teamid=%d", teamID);
        TypeToken<List<PlayerForSelectList>> typeToken = new TypeToken<List<PlayerForSelectList>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    public OngoingRequest initPlayerPositionSelectVC(long sportID, final ResponseListener<List<PlayerPositionForSelectList>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initplayerpositionselectvc/?sportid=%d", sportID);
        TypeToken<List<PlayerPositionForSelectList>> typeToken = new TypeToken<List<PlayerPositionForSelectList>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    public OngoingRequest initSeasonTicketAdminVC(long teamID, final ResponseListener<List<SeasonTicketAdminMainRow>> responseListener) {
        String uri = formatUri(mServerAddress + "/seasonticketadminapi/initseasonticketadminvc/?teamid=%d", teamID);
        TypeToken<List<SeasonTicketAdminMainRow>> typeToken = new TypeToken<List<SeasonTicketAdminMainRow>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    public OngoingRequest initTeamAdminVC(long teamID, final ResponseListener<InitTeamAdmin> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initteamadminvc/?teamid=%d", teamID);
        return performGetRequestForTypedObject(uri, InitTeamAdmin.class, responseListener);
    }

    public OngoingRequest initTeamAdminMemberTeamRoleSelectVC(long memberID, final ResponseListener<InitTeamAdminMemberTeamRoleSelect> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initteamadminmemberteamroleselectvc/?memberid=%d", memberID);
        return performGetRequestForTypedObject(uri, InitTeamAdminMemberTeamRoleSelect.class, responseListener);
    }

    public OngoingRequest initTeamAdminTeamSelectVC(long memberID, final ResponseListener<InitTeamAdminTeamSelect> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initteamadminteamselectvc/?memberid=%d", memberID);
        return performGetRequestForTypedObject(uri, InitTeamAdminTeamSelect.class, responseListener);
    }

    public OngoingRequest getMyTeams(ResponseListener<List<TeamHeaderInfo>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/getmyteams/");
        TypeToken<List<TeamHeaderInfo>> typeToken = new TypeToken<List<TeamHeaderInfo>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }

    public OngoingRequest initTeamConnectRoleVC(long memberID, long memberSportID, long memberTeamID, final ResponseListener<InitTeamConnectRole> responseListener) {
        // memberSportID is sent as sportid and memberTeamID as teamid.
        String uri = formatUri(mServerAddress + "/teamconnectapi/initteamconnectrolevc/?memberid=%d&sportid=%d&teamid=%d", memberID, memberSportID, memberTeamID);
        return performGetRequestForTypedObject(uri, InitTeamConnectRole.class, responseListener);
    }

    public OngoingRequest initTeamConnectRoleRelationVC(long teamID, final ResponseListener<InitTeamConnectRoleRelation> responseListener) {
        String uri = formatUri(mServerAddress + "/teamconnectapi/initteamconnectrolerelationvc/?teamID=%d", teamID);
        return performGetRequestForTypedObject(uri, InitTeamConnectRoleRelation.class, responseListener);
    }

    public OngoingRequest initTeamEditVC(long teamID, final ResponseListener<InitTeamEdit> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initteameditvc/?teamid=%d", teamID);
        return performGetRequestForTypedObject(uri, InitTeamEdit.class, responseListener);
    }

    public OngoingRequest initFollowersAdminVC(final long teamID, final ResponseListener<List<TeamFollower>> responseListener) {
        String uri = formatUri(mServerAddress + "/teamadminapi/initfollowersadminvc?teamid=%d", teamID);
        TypeToken<List<TeamFollower>> typeToken = new TypeToken<List<TeamFollower>>(){};
        return performGetRequestForTypedArray(uri, typeToken, responseListener);
    }
}
