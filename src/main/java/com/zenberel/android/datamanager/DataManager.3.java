package com.zenberel.android.datamanager;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenberel.android.ZenberelGsonFactory;
import com.zenberel.android.models.GetBlurbsForDiscoverFeedParameters;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ArenaForSelectList;
import com.zenberel.android.viewmodels.CupAccommodationLocation;
import com.zenberel.android.viewmodels.CupClassTeamHeader;
import com.zenberel.android.viewmodels.CupDay;
import com.zenberel.android.viewmodels.CupFoodAndFunBlurb;
import com.zenberel.android.viewmodels.CupInfoItemBlurb;
import com.zenberel.android.viewmodels.CupMenuItem;
import com.zenberel.android.viewmodels.CupNameAndSportID;
import com.zenberel.android.viewmodels.CupNewsItemBlurb;
import com.zenberel.android.viewmodels.CupOfferBlurb;
import com.zenberel.android.viewmodels.CupPartnerBlurb;
import com.zenberel.android.viewmodels.CupScoringLeadersCategory;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.InitActivateTeam;
import com.zenberel.android.viewmodels.InitActivateTeamConnect;
import com.zenberel.android.viewmodels.InitCupClassTeamInviteTeamRegisterVC;
import com.zenberel.android.viewmodels.InitDiscoverFeed;
import com.zenberel.android.viewmodels.InitShareToTeamPage;
import com.zenberel.android.viewmodels.LeagueForSelectList;
import com.zenberel.android.viewmodels.SocialEntityCommentInfo;
import com.zenberel.android.viewmodels.SocialEntityLikeInfo;
import com.zenberel.android.viewmodels.TeamFeedItemForDetailsView;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.volley.SessionAndLocaleAwareJsonRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance shares one Gson and one request queue across every endpoint call.
 */
@Singleton
public class DataManager {

    /**
     * One Gson serves both request bodies and response parsing, so both sides use the same naming
     * and type settings.
     */
    private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();

    /**
     * Every endpoint URL starts with this address; endpoints append only a path and query.
     */
    private String mServerAddress;

    private final RequestQueue mRequestQueue;

    /**
     * Both the item id and its type go in the query; the server needs both to find the item.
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
     * Fetches all comments on a social entity; the overload below limits them with a timestamp.
     */
    public OngoingRequest getSocialEntityCommentsVC(final long socialEntityId, final ResponseListener<List<SocialEntityCommentInfo>> responseListener) {

        final String url = String.format(this.mServerAddress +
                "/socialentitycommentapi/getsocialentitycommentsvc?socialentityid=%d", socialEntityId);

        return performGetRequestForTypedArray(
                url,
                new TypeToken<List<SocialEntityCommentInfo>>() {
                },
                responseListener);
    }

    /**
     * Passes the Date unchanged to formatUri for the lasttimestamp placeholder. The feed methods
     * format dates through TextFormattingHelper instead.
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

    public OngoingRequest getSocialEntityLikesVC(final long socialEntityId, final ResponseListener<List<SocialEntityLikeInfo>> responseListener) {
        final String url = String.format(this.mServerAddress +
                "/socialentitylikeapi/getsocialentitylikesvc?socialentityid=%d", socialEntityId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<SocialEntityLikeInfo>>() {
                },
                responseListener);
    }

    /**
     * The invite guid goes into the query string exactly as given.
     */
    public OngoingRequest initActivateTeamVC(final String teamInviteGuid, final ResponseListener<InitActivateTeam> responseListener) {
        final String url = String.format(this.mServerAddress +
                "/activateteamapi/initactivateteamvc?leagueteaminviteguid=%s", teamInviteGuid);

        return performGetRequestForTypedObject(url,
                InitActivateTeam.class,
                responseListener);
    }

    public OngoingRequest initActivateTeamConnectVC(final long teamId, final ResponseListener<InitActivateTeamConnect> responseListener) {
        final String url = String.format(this.mServerAddress +
                "/activateteamapi/initactivateteamconnectvc?teamid=%d", teamId);

        return performGetRequestForTypedObject(url,
                InitActivateTeamConnect.class,
                responseListener);
    }

    public OngoingRequest initCupClassTeamRegisterVC(final String guid, final ResponseListener<InitCupClassTeamInviteTeamRegisterVC> responseListener) {
        final String url = String.format(this.mServerAddress +
                "/cupclassteaminviteapi/initcupclassteamregistervc?guid=%s", guid);

        return performGetRequestForTypedObject(url,
                InitCupClassTeamInviteTeamRegisterVC.class,
                responseListener);
    }

    public OngoingRequest initShareToTeamPageVC(final long teamId, final ResponseListener<InitShareToTeamPage> responseListener) {
        final String url = String.format(this.mServerAddress +
                "/teamactionapi/initsharetoteampagevc?teamid=%d", teamId);

        return performGetRequestForTypedObject(url,
                InitShareToTeamPage.class,
                responseListener);
    }

    /**
     * Fetches the team admin feed as a raw JSON array. Volley's typed helpers are skipped because
     * getCorrectBlurbList builds the blurb list from the JSONArray itself.
     */
    public OngoingRequest initTeamAdminTeamFeed(final long teamId, final ResponseListener<List<MagazineBlurbType>> responseListener) {
        final String url = String.format(this.mServerAddress + "/teamfeedapi/initteamadminteamfeed?teamid=%d", teamId);
        final Response.Listener<JSONArray> gotServerResponse = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(final JSONArray jsonArray) {
                List<MagazineBlurbType> magazineBlurbTypeList = null;
                try {
                    magazineBlurbTypeList = getCorrectBlurbList(jsonArray);
                    responseListener.onResponse(magazineBlurbTypeList);
                } catch (final JSONException exception) {
                    // A JSONException from getCorrectBlurbList escapes as an unchecked
                    // InvalidParameterException from the response callback. responseListener is
                    // then never called, not even with an error.
                    throw new InvalidParameterException("Failed while parsing Magazine Blurb Types.");
                }
            }
        };
        // responseListener fills both the success-side slot and the error slot. Network and parse
        // errors reach it directly, while successes pass through gotServerResponse first.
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
                    // The charset comes from the response headers, so a body in a non-default
                    // encoding is decoded correctly before JSON parsing.
                    final String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    // Cache headers from the response are kept, so Volley's cache follows what the
                    // server sent.
                    return Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    // Both decoding and JSON errors are reported as ParseError, so the listener's
                    // error path sees one error type for a bad body.
                    return Response.error(new ParseError(e));
                } catch (JSONException je) {
                    return Response.error(new ParseError(je));
                }
            }
        };
        // The retry policy is set before the request is queued, because the queue may dispatch it
        // at once.
        setDefaultRetryPolicy(request);
        // add returns the queued request, which OngoingRequest wraps and hands back to the caller.
        return new OngoingRequest(mRequestQueue.add(request));

    }

    /**
     * Same flow as initTeamAdminTeamFeed, for a league id; keep the two in step when changing
     * either.
     */
    public OngoingRequest initLeagueFeed(final long leagueId, final ResponseListener<List<MagazineBlurbType>> responseListener) {
        final String url = String.format(this.mServerAddress + "/leagueapi/initleaguefeed?leagueid=%d", leagueId);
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
                    final String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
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
     * Sends the parameter object as is; the feed methods below build a key map instead.
     */
    public OngoingRequest getBlurbsForNewDiscoverFeed(GetBlurbsForDiscoverFeedParameters feedParameters, final ResponseListener<List<MagazineBlurbType>> responseListener) {

        return getBlurbsForFeed("/magazineapi/getblurbsfornewdiscoverfeed/", feedParameters, responseListener);
    }

    /**
     * Parses the discover feed init object in two passes: first Gson for the plain fields, then
     * MagazineBlurbs from the raw array.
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
                    // Whatever Gson put in MagazineBlurbs is replaced by the list
                    // getCorrectBlurbList builds. A response without a MagazineBlurbs array throws
                    // JSONException here.
                    final JSONArray jsonArray = response.getJSONArray("MagazineBlurbs");
                    initDiscoverFeed.MagazineBlurbs = getCorrectBlurbList(jsonArray);
                } catch (final JSONException exception) {
                    // Thrown from the response callback, so responseListener gets neither a result
                    // nor an error.
                    throw new InvalidParameterException("Failed while parsing Magazine Blurb Types.");
                }

                responseListener.onResponse(initDiscoverFeed);
            }
        };
        // responseListener is also passed to getParseAndPassRequest, alongside gotResponse.
        return new OngoingRequest(mRequestQueue.add(getParseAndPassRequest(url, gotResponse, responseListener)));
    }

    /**
     * Builds the My Feed paging request. Last3MagazineBlurbTypes and CurrentGamesInFeed go to the
     * server as JSON arrays.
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
        // Both keys get the same formatted timestamp; this feed sends no separate game time.
        parameters.put("LastGameTime", TextFormattingHelper.formatDateTimeStringForApiUpdates(lastTimeStamp));
        parameters.put("LastTimeStamp", TextFormattingHelper.formatDateTimeStringForApiUpdates(lastTimeStamp));
        parameters.put("CurrentGamesInFeed", currentGamesInFeed);
        parameters.put("NumberOfBlurbsInFeed", numberOfBlurbsInFeed);
        parameters.put("Last3MagazineBlurbTypes", last3MagazineBlurbTypes);

        return getBlurbsForFeed("/magazineapi/getblurbsformyfeed/", parameters, responseListener);
    }

    /**
     * Team feed paging: LastGameID and LastTimeStamp mark where the previous page ended.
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
     * Keyed by organizer id only. Unlike the member feeds, no MemberID is sent.
     */
    public OngoingRequest getBlurbsForLeagueOrganizerFeed(
            final long leagueOrganizerId,
            final Date lastTimeStamp,
            final List<Long> last3MagazineBlurbTypes,
            final List<Long> currentGamesInFeed,
            final ResponseListener<List<MagazineBlurbType>> responseListener) {

        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("LeagueOrganizerID", leagueOrganizerId);
        // This feed sends the timestamp only as LastGameTime and has no LastTimeStamp key.
        parameters.put("LastGameTime", TextFormattingHelper.formatDateTimeStringForApiUpdates(lastTimeStamp));
        parameters.put("CurrentGamesInFeed", currentGamesInFeed);
        parameters.put("Last3MagazineBlurbTypes", last3MagazineBlurbTypes);

        return getBlurbsForFeed("/leagueorganizerapi/getleagueorganizermagazineblurbs/", parameters, responseListener);
    }

    /**
     * This endpoint takes the cup id as "id", while others such as getcuparenas use "cupid". Each
     * query name must match its endpoint.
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
     * Returns the games at one arena of a cup on the calendar day of date.
     */
    public OngoingRequest getCupGamesForCupArenaAndDate(
            final long cupId,
            final long cupArenaId,
            final Date date,
            final ResponseListener<List<GameHeaderInfo>> responseListener) {
        final String format = "/cupapi/getcupgamesforcuparenaanddate/?cupid=%d&arenaid=%d&datetoget=%s";
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class across
        // requests. The pattern gives a four-digit year, then a two-digit month and day, joined by
        // slashes, in the device's default time zone. The day sent is the local calendar day of
        // date.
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

    public OngoingRequest getCupLeagueForSelectList(final long cupId, final ResponseListener<List<LeagueForSelectList>> responseListener) {
        final String format = "/cupapi/getcupleagueforselectlist/?id=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<LeagueForSelectList>>() {
                },
                responseListener);

    }

    /**
     * The parameter lsatGameTime is sent under the key LastGameTime.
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

    public OngoingRequest getCupMenuItems(long cupId, ResponseListener<List<CupMenuItem>> cupMenuItemsResponseListener) {
        final String format = "/cupapi/getavailablecupmenuitems/?id=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<CupMenuItem>>() {
                },
                cupMenuItemsResponseListener);
    }

    public OngoingRequest getCupTeams(final long cupId, final ResponseListener<List<TeamHeaderInfo>> responseListener) {
        final String format = "/cupapi/getcupteams/?id=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<TeamHeaderInfo>>() {
                },
                responseListener);
    }

    public OngoingRequest getCupFoodAndFunBlurbs(final long cupId, final ResponseListener<List<CupFoodAndFunBlurb>> responseListener) {
        final String format = "/cupfoodandfunapi/getcupfoodandfunblurbs/?cupid=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<CupFoodAndFunBlurb>>() {
                },
                responseListener);
    }

    public OngoingRequest getCupOfferBlurbs(final long cupId, final ResponseListener<List<CupOfferBlurb>> responseListener) {
        final String format = "/cupofferapi/getcupofferblurbs/?cupid=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<CupOfferBlurb>>() {
                },
                responseListener);
    }

    public OngoingRequest getCupPartnerBlurbs(final long cupId, final ResponseListener<List<CupPartnerBlurb>> responseListener) {
        final String format = "/cuppartnerapi/getcuppartnerblurbs/?cupid=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<CupPartnerBlurb>>() {
                },
                responseListener);
    }

    public OngoingRequest getCupNewsItems(
            final long cupId,
            final List<Long> currentNewsItemsInFeed,
            final ResponseListener<List<CupNewsItemBlurb>> responseListener) {
        // CurrentNewsItemsInFeed carries the ids the caller already shows, so each call asks for
        // items beyond those.
        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("CupID", cupId);
        parameters.put("CurrentNewsItemsInFeed", currentNewsItemsInFeed);

        final String url = formatUri(this.mServerAddress + "/cupapi/getcupnewsitems/");

        // Posts the cup id and the news items already shown, and returns the list of blurbs.
        final MakeJSONHTTPRequestForObjectResponse<List<CupNewsItemBlurb>> blurbsRequest = new MakeJSONHTTPPostForObjectResponse<List<CupNewsItemBlurb>>(CupNewsItemBlurb.class, responseListener) {
            @Override
            public List<CupNewsItemBlurb> handleResponse(final HttpResponse httpResponse) {
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // Any status of 400 or above counts as failure and anything below it, 3xx
                // included, is parsed as data. Failure sets mVolleyError and returns null instead
                // of throwing.
                if (statusCode >= 400) {
                    try {
                        // The error body text becomes the VolleyError message. If reading the body
                        // fails for any reason, the exception itself is wrapped instead, so
                        // mVolleyError is set on every failing path.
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

                // An anonymous TypeToken subclass keeps the element type that erasure would drop.
                // Without it the list would hold Gson's generic maps, not CupNewsItemBlurb.
                Type type = new TypeToken<List<CupNewsItemBlurb>>() {
                }.getType();
                // Gson returns null for an empty body, the same value the error branches return. A
                // body that is not a JSON array of CupNewsItemBlurb makes Gson throw here.
                return DataManager.this.mGson.fromJson(responseString, type);
            }
        };

        // The parameters map is sent as the JSON body, serialized with the same Gson instance that
        // parses replies. Its keys must match the server's field names exactly.
        return new OngoingRequest(blurbsRequest, url, this.mGson.toJson(parameters));
    }

    /**
     * Same shape as getCupNewsItems, with info items in place of news items.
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
                // Same status rule as getCupNewsItems: 400 or above sets mVolleyError and returns
                // null.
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

    public OngoingRequest getCupScoringLeadersCategories(final long cupId, final ResponseListener<List<CupScoringLeadersCategory>> responseListener) {
        final String format = "/cupapi/getcupscoringleaderscategories/?cupid=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedArray(url,
                new TypeToken<List<CupScoringLeadersCategory>>() {
                },
                responseListener);

    }

    public OngoingRequest getCupNameAndSportID(final long cupId, ResponseListener<CupNameAndSportID> responseListener) {
        final String format = "/cupapi/getcupnameandsportid/?cupid=%d";
        final String url = formatUri(this.mServerAddress + format, cupId);

        return performGetRequestForTypedObject(url,
                CupNameAndSportID.class,
                responseListener);

    }

    public OngoingRequest getCupClassTeamHeaderInfo(long cupClassTeamId, ResponseListener<CupClassTeamHeader> responseListener) {
        final String format = "/cupclassteamapi/getcupclassteamheaderinfo/?cupclassteamid=%d";
        final String url = formatUri(this.mServerAddress + format, cupClassTeamId);

        return performGetRequestForTypedObject(url,
                CupClassTeamHeader.class,
                responseListener);
    }
}
