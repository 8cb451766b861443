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
import com.zenberel.android.models.League;
import com.zenberel.android.models.parameters.GetLiveTimelineUpdates;
import com.zenberel.android.viewmodels.AppLinkInvite;
import com.zenberel.android.viewmodels.ClubForSelectList;
import com.zenberel.android.viewmodels.FairPlayCard;
import com.zenberel.android.viewmodels.FairPlayCardRegisterModel;
import com.zenberel.android.viewmodels.GameForDetailsView;
import com.zenberel.android.viewmodels.GamesForDate;
import com.zenberel.android.viewmodels.InitFairPlayCardDetailsViewModel;
import com.zenberel.android.viewmodels.InitFairPlayRegisterCardModel;
import com.zenberel.android.viewmodels.InitInviteToNewAppViewModel;
import com.zenberel.android.viewmodels.LeagueForDetailsView;
import com.zenberel.android.viewmodels.LeagueForSelectList;
import com.zenberel.android.viewmodels.LeagueOrganizerHeader;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsGameReport;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.viewmodels.MemberForMemberDetails;
import com.zenberel.android.viewmodels.MemberInviteForDetailsView;
import com.zenberel.android.viewmodels.MemberInvitesForMember;
import com.zenberel.android.viewmodels.MemberInvitesForTeam;
import com.zenberel.android.viewmodels.MemberNotificationForSelectList;
import com.zenberel.android.viewmodels.MemberPushNotificationTypesModel;
import com.zenberel.android.viewmodels.PictureInfoExtended;
import com.zenberel.android.viewmodels.SocialMediaShareObject;
import com.zenberel.android.viewmodels.TeamActionForTeamPage;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.UpdateLiveTimelineBlurbs;
import com.zenberel.android.viewmodels.VideoInfoExtended;
import com.zenberel.android.viewmodels.handball.HandballPenaltyTypeForSelectList;
import com.zenberel.android.viewmodels.icehockey.IceHockeyEREventForEdit;
import com.zenberel.android.viewmodels.icehockey.IceHockeyPenaltyTypeForSelectList;
import com.zenberel.android.viewmodels.league.LeagueHeader;
import com.zenberel.android.viewmodels.leagueorganizer.FairPlayCardForSelectList;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;
import com.zenberel.android.viewmodels.volleyball.VolleyballCardTypeForSelectList;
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
 * Single shared instance, so every request goes through the same Gson instance, the same request
 * queue and the same server address.
 */
@Singleton
public class DataManager {

    /**
     * Gson comes from the app's factory, so the request bodies built below use the same
     * serialization settings the responses are read with.
     */
    private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();
    /**
     * Every URL below is built by prefixing this value at call time, so a change to it affects
     * only requests made afterwards.
     */
    private String mServerAddress;
    private final RequestQueue mRequestQueue;

    public OngoingRequest getHandballPenaltyTypesForSelectList(final ResponseListener<List<HandballPenaltyTypeForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/handballeventreportapi/gethandballpenaltytypesforselectlist");
        final TypeToken<List<HandballPenaltyTypeForSelectList>> typeToken = new TypeToken<List<HandballPenaltyTypeForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }
       public OngoingRequest getGameForDetailsView(final long gameId, final ResponseListener<GameForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/teamadminapi/getgamefordetailsview/?gameid=%d", gameId);
        final Class<GameForDetailsView> classType = GameForDetailsView.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       public OngoingRequest getGameReportsForMagazineGameviewDetails(final long gameId, final long memberId, final ResponseListener<List<MagazineGameviewDetailsGameReport>> responseListener) {
        // Built with String.format directly instead of formatUri. Both ids are inserted as plain
        // decimal numbers.
        final String url = String.format(mServerAddress + "/magazineapi/getgamereportsformagazinegameviewdetails?gameid=%d&memberid=%d", gameId, memberId);
        final TypeToken<List<MagazineGameviewDetailsGameReport>> typeToken = new TypeToken<List<MagazineGameviewDetailsGameReport>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }
       public OngoingRequest getIceHockeyEREventForEdit(final long icehockeyereventid, final ResponseListener<IceHockeyEREventForEdit> responseListener) {
        final String url = formatUri(mServerAddress + "/icehockeyeventreportapi/geticehockeyereventforedit/?icehockeyereventid=%d", icehockeyereventid);
        final Class<IceHockeyEREventForEdit> classType = IceHockeyEREventForEdit.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       public OngoingRequest getIceHockeyPenaltyTypesForSelectList(final ResponseListener<List<IceHockeyPenaltyTypeForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/icehockeyeventreportapi/geticehockeypenaltytypesforselectlist");
        final TypeToken<List<IceHockeyPenaltyTypeForSelectList>> typeToken = new TypeToken<List<IceHockeyPenaltyTypeForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }
       public OngoingRequest getVolleyballCardTypesForSelectList(final ResponseListener<List<VolleyballCardTypeForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/volleyballeventreportapi/getvolleyballcardtypesforselectlist");
        final TypeToken<List<VolleyballCardTypeForSelectList>> typeToken = new TypeToken<List<VolleyballCardTypeForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }
       public OngoingRequest getLeagueHeader(final long leagueId, final ResponseListener<LeagueHeader> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getleagueheader/?leagueid=%d", leagueId);
        final Class<LeagueHeader> classType = LeagueHeader.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       public OngoingRequest getLeagueForDetailsView(final long id, final ResponseListener<LeagueForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getleaguefordetailsview/?id=%d", id);
        final Class<LeagueForDetailsView> classType = LeagueForDetailsView.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       public OngoingRequest getLeagueForEditView(final long id, final ResponseListener<League> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getleagueforeditview/?id=%d", id);
        final Class<League> classType = League.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       public OngoingRequest getLeagueForSelectList(final long id, final ResponseListener<LeagueForSelectList> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getleagueforselectlist/?id=%d", id);
        final Class<LeagueForSelectList> classType = LeagueForSelectList.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       public OngoingRequest getLeagueTeams(final long leagueId, final ResponseListener<List<TeamHeaderInfo>> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getleagueteams/?leagueid=%d", leagueId);
        final TypeToken<List<TeamHeaderInfo>> typeToken = new TypeToken<List<TeamHeaderInfo>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       public OngoingRequest getLeagueOrganizerHeader(final long leagueOrganizerId, final ResponseListener<LeagueOrganizerHeader> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueorganizerapi/getleagueorganizerheader/?leagueorganizerid=%d", leagueOrganizerId);
        final Class<LeagueOrganizerHeader> classType = LeagueOrganizerHeader.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       public OngoingRequest getLeagueOrganizerLeagues(final long leagueOrganizerId, final long genderId, final long seasonId, final String searchString, final ResponseListener<List<LeagueForSelectList>> responseListener) {
        // searchString goes into the query under the key searchfield. genderId and seasonId are
        // sent as numbers alongside it.
        final String url = formatUri(mServerAddress + "/leagueorganizerapi/getleagueorganizerleagues/?leagueorganizerid=%d&genderid=%d&seasonid=%d&searchfield=%s", leagueOrganizerId, genderId, seasonId, searchString);
        final TypeToken<List<LeagueForSelectList>> typeToken = new TypeToken<List<LeagueForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       public OngoingRequest getLeagueOrganizerClubs(final long leagueOrganizerId, final ResponseListener<List<ClubForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueorganizerapi/getleagueorganizerclubs/?leagueorganizerid=%d", leagueOrganizerId);
        final TypeToken<List<ClubForSelectList>> typeToken = new TypeToken<List<ClubForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       /**
        * Paged fetch: amount is the page size. The lastPhotoId parameter is sent under the key
        * lastpictureid.
        */
       public OngoingRequest getExtendedPicturesForLeagueOrganizerSite(final long leagueOrganizerId, final int amount, final long lastPhotoId, final ResponseListener<List<PictureInfoExtended>> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueorganizerapi/getextendedpicturesforleagueorganizersite/?leagueorganizerid=%d&amount=%d&lastpictureid=%d", leagueOrganizerId, amount, lastPhotoId);
        final TypeToken<List<PictureInfoExtended>> typeToken = new TypeToken<List<PictureInfoExtended>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       /**
        * Paged fetch: amount is the page size, and lastVideoId is sent as lastvideoid.
        */
       public OngoingRequest getExtendedVideosForLeagueOrganizerSite(final long leagueOrganizerId, final int amount, final long lastVideoId, final ResponseListener<List<VideoInfoExtended>> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueorganizerapi/getextendedvideosforleagueorganizersite/?leagueorganizerid=%d&amount=%d&lastvideoid=%d", leagueOrganizerId, amount, lastVideoId);
        final TypeToken<List<VideoInfoExtended>> typeToken = new TypeToken<List<VideoInfoExtended>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       /**
        * Same paging scheme as the organizer picture call, but keyed by leagueid. lastPhotoId is
        * still sent as lastpictureid.
        */
       public OngoingRequest getExtendedPicturesForLeagueSite(final long leagueId, final int amount, final long lastPhotoId, final ResponseListener<List<PictureInfoExtended>> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getextendedpicturesforleaguesite/?leagueid=%d&amount=%d&lastpictureid=%d", leagueId, amount, lastPhotoId);
        final TypeToken<List<PictureInfoExtended>> typeToken = new TypeToken<List<PictureInfoExtended>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       /**
        * Same paging scheme as the organizer video call, keyed by leagueid.
        */
       public OngoingRequest getExtendedVideosForLeagueSite(final long leagueId, final int amount, final long lastVideoId, final ResponseListener<List<VideoInfoExtended>> responseListener) {
        final String url = formatUri(mServerAddress + "/leagueapi/getextendedvideosforleaguesite/?leagueid=%d&amount=%d&lastvideoid=%d", leagueId, amount, lastVideoId);
        final TypeToken<List<VideoInfoExtended>> typeToken = new TypeToken<List<VideoInfoExtended>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

    /**
     * Timeline blurbs are not mapped to one fixed class by Gson. The raw JSONObject goes to
     * getCorrectTimelineBlurb, and that method decides which TimelineItemBlurbType instance to
     * return.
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

        // GET with an empty body. responseListener doubles as the Volley error listener, so it
        // gets network and HTTP failures through that path.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, "", listener, responseListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley's base Request returns an immutable empty map by default. The headers are
                // copied into a HashMap so the two calls below can add entries without an
                // UnsupportedOperationException.
                Map<String, String> defaultHeaders = super.getHeaders();
                Map<String, String> headers = new HashMap<>(defaultHeaders);
                // Volley calls getHeaders when the request is sent, not when it is built. The
                // language and session cookie are therefore read at send time.
                LocaleManager.addAcceptLanguage(headers);
                SessionManager.addSessionCookie(headers);
                return headers;
            }
        };
        // Add the request to the queue
        return new OngoingRequest(mRequestQueue.add(jsonRequest));
    }

    /**
     * POST rather than GET, because the cursor includes two Dates. They travel in a JSON body
     * serialized by mGson, not in the query string.
     */
    public OngoingRequest getLiveTimelineBlurbUpdates(final long gameId, final long latestUpdatedTimelineItemBlurbId, final Date latestUpdateTime, final Date startDate, final ResponseListener<UpdateLiveTimelineBlurbs> responseListener) {
        final String url = mServerAddress + "/followgameapi/getlivetimelineblurbupdates/";
        GetLiveTimelineUpdates updateLiveBlurbTimelineRequest = new GetLiveTimelineUpdates(gameId, latestUpdatedTimelineItemBlurbId, latestUpdateTime, startDate);
        String params = mGson.toJson(updateLiveBlurbTimelineRequest);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Gson fills every field of the model in one pass. The TimelineBlurbs list it
                // produces is overwritten below with per-item parsed blurbs.
                UpdateLiveTimelineBlurbs updateLiveTimelineBlurbModel = mGson.fromJson(response.toString(), UpdateLiveTimelineBlurbs.class);

                try {
                    // A response without a "TimelineBlurbs" array makes getJSONArray throw a
                    // JSONException. That exception is rethrown below, and the listener is not
                    // called.
                    JSONArray jsonArray = response.getJSONArray("TimelineBlurbs");
                    final List<TimelineItemBlurbType> timelineItemBlurbs = getCorrectTimelineBlurbList(jsonArray);
                    updateLiveTimelineBlurbModel.TimelineBlurbs = timelineItemBlurbs;
                } catch (JSONException e) {
                    // A blurb that cannot be parsed is rethrown as an unchecked exception
                    throw new InvalidParameterException("Failed while parsing Timeline Blurb Types.");
                }

                // Reached only after the blurb list has been replaced, so the listener never sees
                // the Gson-only list.
                responseListener.onResponse(updateLiveTimelineBlurbModel);
            }
        };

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
        // The queued request is wrapped so the caller holds a handle to it.
        return new OngoingRequest(mRequestQueue.add(jsonRequest));
    }

       public OngoingRequest getMemberCalendarGames(final boolean getOlderGames, final long lastGameId, final ResponseListener<List<GamesForDate>> responseListener) {
        // The boolean goes into the query as the literal text "true" or "false" through %s.
        // lastGameId is the paging cursor.
        final String url = formatUri(mServerAddress + "/mainviewapi/getmembercalendargames/?getoldergames=%s&lastgameid=%d", Boolean.toString(getOlderGames), lastGameId);
        final TypeToken<List<GamesForDate>> typeToken = new TypeToken<List<GamesForDate>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

       public OngoingRequest getMemberForAppInit(final long id, final ResponseListener<MemberForAppInit> responseListener) {
        final String url = formatUri(mServerAddress + "/memberapi/getmemberforappinit/?id=%d", id);
        final Class<MemberForAppInit> classType = MemberForAppInit.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       public OngoingRequest getMemberForMemberDetails(final long id, final ResponseListener<MemberForMemberDetails> responseListener) {
        final String url = formatUri(mServerAddress + "/memberapi/getmemberformemberdetails/?id=%d", id);
        final Class<MemberForMemberDetails> classType = MemberForMemberDetails.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       public OngoingRequest getMemberInviteForDetailsView(final long id, final ResponseListener<MemberInviteForDetailsView> responseListener) {
        final String url = formatUri(mServerAddress + "/memberinviteapi/getmemberinvitefordetailsview/?id=%d", id);
        final Class<MemberInviteForDetailsView> classType = MemberInviteForDetailsView.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       public OngoingRequest getMemberInvitesForMember(final ResponseListener<List<MemberInvitesForTeam>> responseListener) {
        final String url = formatUri(mServerAddress + "/memberinviteapi/getmemberinvitesformember/");
        final TypeToken<List<MemberInvitesForTeam>> typeToken = new TypeToken<List<MemberInvitesForTeam>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }
       /**
        * Member-invite variant. The same teamid and channel pair also exists under teamapi, in
        * getAppLinkInviteByTeam and getTeamAppLinkInvite.
        */
       public OngoingRequest getAppLinkInvite(final long teamId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/memberinviteapi/getapplinkinvite?teamid=%d&channel=%s", teamId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       public OngoingRequest getAppLinkInviteByGame(final long gameId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/gameapi/getapplinkinvite?gameid=%d&channel=%s", gameId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * Builds the same URL as getTeamAppLinkInvite, so both methods send identical requests.
        */
       public OngoingRequest getAppLinkInviteByTeam(final long teamId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/teamapi/getapplinkinvite?teamid=%d&channel=%s", teamId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       public OngoingRequest initInviteToNewApp(final long sportId, final ResponseListener<InitInviteToNewAppViewModel> responseListener) {
        final String url = formatUri(mServerAddress + "/teamapi/initinvitetonewapp/?sportid=%d", sportId);
        final Class<InitInviteToNewAppViewModel> classType = InitInviteToNewAppViewModel.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

       /**
        * POST whose body is the share object serialized by mGson. The response is read as an
        * AppLinkInvite, the same type the invite GETs return.
        */
       public OngoingRequest shareContent(final SocialMediaShareObject socialMediaShareObject, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/socialentityshareapi/sharecontent/");
        final String body = mGson.toJson(socialMediaShareObject);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        // The POST-for-object helper is handed to OngoingRequest together with the URL and body,
        // instead of going through performGetRequestForTypedObject.
        final MakeJSONHTTPRequestForObjectResponse<AppLinkInvite> makeJSONHTTPPostStringResponse = new MakeJSONHTTPPostForObjectResponse<>(classType, responseListener);
        return new OngoingRequest(makeJSONHTTPPostStringResponse, url, body);
    }

    /**
     * Endpoint path ends in initfairplayregistercardvc. playerId and gameId are both required
     * query values.
     */
    public OngoingRequest initFairPlayRegisterCardModel(final long playerId, final long gameId, final ResponseListener<InitFairPlayRegisterCardModel> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/initfairplayregistercardvc?playerid=%d&gameid=%d", playerId, gameId);
        final Class<InitFairPlayRegisterCardModel> classType = InitFairPlayRegisterCardModel.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    public OngoingRequest initFairPlayCardDetailsVC(long fairPlayCardId, final ResponseListener<InitFairPlayCardDetailsViewModel> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/initfairplaycarddetailsvc?fairplaycardid=%d", fairPlayCardId);
        final Class<InitFairPlayCardDetailsViewModel> classType = InitFairPlayCardDetailsViewModel.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }


    /**
     * Registration is a POST of the register model serialized by mGson. The created FairPlayCard
     * comes back as a single object.
     */
    public OngoingRequest registerFairPlayCardV2(final FairPlayCardRegisterModel fairPlayCardRegisterModel, final ResponseListener<FairPlayCard> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/registerfairplaycardv2/");
        final String body = mGson.toJson(fairPlayCardRegisterModel);
        final Class<FairPlayCard> classType = FairPlayCard.class;
        final MakeJSONHTTPRequestForObjectResponse<FairPlayCard> makeJSONHTTPPostStringResponse = new MakeJSONHTTPPostForObjectResponse<>(classType, responseListener);
        return new OngoingRequest(makeJSONHTTPPostStringResponse, url, body);
    }

    /**
     * Sends the same URL as getAppLinkInviteByTeam.
     */
    public OngoingRequest getTeamAppLinkInvite(final long teamId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/teamapi/getapplinkinvite?teamid=%d&channel=%s", teamId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    /**
     * Same endpoint as the team invite, with teamroleid added between teamid and channel.
     */
    public OngoingRequest getTeamMemberAppLinkInvite(final long teamId, final long teamRoleId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/teamapi/getapplinkinvite?teamid=%d&teamroleid=%d&channel=%s", teamId, teamRoleId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    /**
     * Separate admin endpoint, getadminapplinkinvite, taking the same three values as the member
     * variant.
     */
    public OngoingRequest getTeamAdminAppLinkInvite(final long teamId, final long teamRoleId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/teamapi/getadminapplinkinvite?teamid=%d&teamroleid=%d&channel=%s", teamId, teamRoleId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    public OngoingRequest getFairPlayCardAppLinkInvite(final long socialEntityId, final String channel, final ResponseListener<AppLinkInvite> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/getapplinkinvite?socialentityid=%d&channel=%s", socialEntityId, channel);
        final Class<AppLinkInvite> classType = AppLinkInvite.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    /**
     * Paged search: amount is the page size, and lastCardId is the cursor, sent as
     * lastfairplaycardid. The ids here are int, not long.
     */
    public OngoingRequest searchFairPlayCards(long leagueOrganizerId, String searchString, int amount, int lastCardId, final ResponseListener<List<FairPlayCardForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/searchfairplaycards/?leagueorganizerid=%d&searchstring=%s&amount=%d&lastfairplaycardid=%d", leagueOrganizerId, searchString, amount, lastCardId);
        final TypeToken<List<FairPlayCardForSelectList>> typeToken = new TypeToken<List<FairPlayCardForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }


    /**
     * League-scoped twin of searchFairPlayCards, with leagueid in place of leagueorganizerid.
     */
    public OngoingRequest searchLeagueFairPlayCards(long leagueId, String searchString, int amount, int lastCardId, final ResponseListener<List<FairPlayCardForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/fairplaycardapi/searchleaguefairplaycards/?leagueid=%d&searchstring=%s&amount=%d&lastfairplaycardid=%d", leagueId, searchString, amount, lastCardId);
        final TypeToken<List<FairPlayCardForSelectList>> typeToken = new TypeToken<List<FairPlayCardForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

    /**
     * lastNotificationId is the paging cursor. No page size is sent.
     */
    public OngoingRequest getMemberNotificationsForSelectList(long lastNotificationId, final ResponseListener<List<MemberNotificationForSelectList>> responseListener) {
        final String url = formatUri(mServerAddress + "/membernotificationapi/getmembernotificationsforselectlist/?lastnotificationid=%d", lastNotificationId);
        final TypeToken<List<MemberNotificationForSelectList>> typeToken = new TypeToken<List<MemberNotificationForSelectList>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

    /**
     * The response body is read as a bare number through Long.class, not as a wrapping object.
     */
    public OngoingRequest getNumberUnreadNotifications(final ResponseListener<Long> responseListener) {
        final String url = formatUri(mServerAddress + "/membernotificationapi/getnumberunreadnotifications/");
        final Class<Long> classType = Long.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    public OngoingRequest getTeamActionsForTeamOnboardingWizard(long teamId, final ResponseListener<List<TeamActionForTeamPage>> responseListener) {
        final String url = formatUri(mServerAddress + "/teamactionapi/getteamactionsforteamonboardingwizard/?teamid=%d", teamId);
        final TypeToken<List<TeamActionForTeamPage>> typeToken = new TypeToken<List<TeamActionForTeamPage>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

    /**
     * Dismissal is issued as a GET. The server's answer is read as a bare Boolean.
     */
    public OngoingRequest dismissTeamAction(long teamActionId, final ResponseListener<Boolean> responseListener) {
        final String url = formatUri(mServerAddress + "/teamactionapi/dismissteamaction/?teamactionid=%d", teamActionId);
        final Class<Boolean> classType = Boolean.class;
        return performGetRequestForTypedObject(url, classType, responseListener);
    }

    /**
     * seasonYear is sent under the key year. The result type is MemberInvitesForMember, even
     * though the endpoint is per team.
     */
    public OngoingRequest getMemberInvitesForTeamAndYear(long teamId, long seasonYear, final ResponseListener<List<MemberInvitesForMember>> responseListener) {
        final String url = formatUri(mServerAddress + "/seasonticketadminapi/getmemberinvitesforteamandyear/?teamid=%d&year=%d", teamId, seasonYear);
        final TypeToken<List<MemberInvitesForMember>> typeToken = new TypeToken<List<MemberInvitesForMember>>() {
        };
        return performGetRequestForTypedArray(url, typeToken, responseListener);
    }

    /**
     * The memberId is sent explicitly here, unlike getMemberInvitesForMember, which sends no id.
     */
    public OngoingRequest getPushNotificationTypesForMember(final long memberId, final ResponseListener<MemberPushNotificationTypesModel> listener) {
        final String url = formatUri(mServerAddress + "/memberpushnotificationtypeapi/getpushnotificationtypesformember/?memberid=%d", memberId);
        final Class<MemberPushNotificationTypesModel> classType = MemberPushNotificationTypesModel.class;
        return performGetRequestForTypedObject(url, classType, listener);
    }
}
