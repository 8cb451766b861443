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
import com.zenberel.android.models.Arena;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ArenaForSelectList;
import com.zenberel.android.viewmodels.CountryForSelectList;
import com.zenberel.android.viewmodels.FederationForSelectList;
import com.zenberel.android.viewmodels.GenderForSelectList;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsAttendees;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.viewmodels.SportForSelectList;
import com.zenberel.android.viewmodels.androidspecifics.RegisterResult;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType0;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType1;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType10;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType101;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType11;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType110;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType12;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType120;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType13;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType14;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType15;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType16;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType17;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType18;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType19;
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
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType9;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType901;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType902;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbTypeNull;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType1;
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
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType20;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType3;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType4;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType5;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType6;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType7;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType8;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType9;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbTypeNull;
import com.zenberel.android.volley.SessionAndLocaleAwareJsonRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves the whole injection scope, so the Gson instance, request queue and server
 * addresses below are shared by every caller.
 */
@Singleton
public class DataManager {

    /**
     * The same Gson builds request bodies and parses responses, so any adapter from the factory
     * applies in both directions.
     */
    private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();
    private final RequestQueue mRequestQueue;
    /**
     * Only the account endpoints (facebookRegister, externalLoginFromApp) are built on
     * mServerBase; every API call uses mServerAddress.
     */
    private String mServerBase;
    private String mServerAddress;

    /**
     * Sent as an HTTP DELETE with both ids in the query string; the listener receives a Boolean
     * rather than a parsed object.
     */
    public OngoingRequest deleteMemberTeamPushNotificationType(long pushNotificationTypeId, long teamId, ResponseListener<Boolean> responseListener) {
        String uri = formatUri(mServerAddress + "/memberteampushnotificationtypeapi/deletebypushnotificationtypeid/?id=%d&teamid=%d", pushNotificationTypeId, teamId);

        MakeJSONHTTPDelete delete = new MakeJSONHTTPDelete(responseListener);
        return new OngoingRequest(delete, uri);
    }

    /**
     * Like the other select-list getters, this needs a TypeToken subclass so Gson can see the
     * generic element type and build real SportForSelectList items instead of maps.
     */
    public OngoingRequest getAllSports(
            ResponseListener<List<SportForSelectList>> responseListener) {

        String formattedUri = formatUri(mServerAddress + "/sportapi/get");

        TypeToken<List<SportForSelectList>> t = new TypeToken<List<SportForSelectList>>() {
        };

        return performGetRequestForTypedArray(formattedUri, t, responseListener);
    }

    public OngoingRequest getAllGenders(
            ResponseListener<List<GenderForSelectList>> responseListener) {

        String formattedUri = formatUri(mServerAddress + "/genderapi/getgendersforselectlist");

        TypeToken<List<GenderForSelectList>> t = new TypeToken<List<GenderForSelectList>>() {
        };

        return performGetRequestForTypedArray(formattedUri, t, responseListener);
    }

    public OngoingRequest getAllCountriesForSelectList(
            ResponseListener<List<CountryForSelectList>> responseListener) {

        String formattedUri = formatUri(mServerAddress + "/countryapi/getallcountriesforselectlist");

        TypeToken<List<CountryForSelectList>> t = new TypeToken<List<CountryForSelectList>>() {
        };

        return performGetRequestForTypedArray(formattedUri, t, responseListener);
    }

    public OngoingRequest getAllCountriesWithClubsForSelectList(
            ResponseListener<List<CountryForSelectList>> responseListener) {

        String formattedUri = formatUri(mServerAddress + "/countryapi/getallcountrieswithclubsforselectlist");

        TypeToken<List<CountryForSelectList>> t = new TypeToken<List<CountryForSelectList>>() {
        };

        return performGetRequestForTypedArray(formattedUri, t, responseListener);
    }

    /**
     * Single-object getters pass a plain Class, because no generic type needs to survive erasure.
     */
    public OngoingRequest getCountryForSelectList(long id, ResponseListener<CountryForSelectList> responseListener) {

        String formattedUri = formatUri(mServerAddress + "/countryapi/getcountryforselectlist/?id=%d", id);

        return performGetRequestForTypedObject(formattedUri, CountryForSelectList.class, responseListener);
    }

    public OngoingRequest getAllFederations(long sportId, long countryId,
                                            ResponseListener<List<FederationForSelectList>> responseListener) {
        // Both ids are required and go into the query string through %d placeholders, so the
        // argument order must match the template.
        String formattedUri = formatUri(mServerAddress + "/federationapi/getallfederationsforsportandcountry?sportid=%d&countryid=%d", sportId, countryId);

        TypeToken<List<FederationForSelectList>> t = new TypeToken<List<FederationForSelectList>>() {
        };

        return performGetRequestForTypedArray(formattedUri, t, responseListener);

    }

    public OngoingRequest getArenaForEditView(long arenaId, ResponseListener<Arena> responseListener) {
        String formattedUri = formatUri(mServerAddress + "/arenaapi/getarenaforeditview/?id=%d", arenaId);

        return performGetRequestForTypedObject(formattedUri, Arena.class, responseListener);
    }

    public OngoingRequest getArenaForSelectList(long arenaId, ResponseListener<ArenaForSelectList> responseListener) {
        String formattedUri = formatUri(mServerAddress + "/arenaapi/getarenaforselectlist/?id=%d", arenaId);

        return performGetRequestForTypedObject(formattedUri, ArenaForSelectList.class, responseListener);
    }

    /**
     * This changes state on the server, yet it is issued as a GET through the typed-object path
     * and answered with a Boolean.
     */
    public OngoingRequest dismissMemberAction(long memberActionId, ResponseListener<Boolean> responseListener) {

        return performGetRequestForTypedObject(formatUri(mServerAddress + "/memberactionapi/dismissmemberaction/?memberactionid=%d", memberActionId), Boolean.class, responseListener);
    }

    public OngoingRequest facebookRegister(String uid, String facebookAccessToken, String acquisitionType, String acquisitionChannel, ResponseListener<RegisterResult> responseListener) {
        String uri = formatUri(mServerBase + "/account/facebookregister");

        // These keys are sent exactly as written and must match the server's field names,
        // including the mixed casing ("uid" and "accessToken" next to "AcquisitionType").
        Map<String, Object> payload = new HashMap<String, Object>();

        payload.put("uid", uid);
        payload.put("accessToken", facebookAccessToken);
        payload.put("AcquisitionType", acquisitionType);
        payload.put("AcquisitionChannel", acquisitionChannel);

        // Responses are interpreted here instead of by the generic handler. On any failure the
        // error is stored in mVolleyError and null is returned, so a null result always comes with
        // an error set.
        MakeJSONHTTPPostForObjectResponse<RegisterResult> mJsonHandler = new MakeJSONHTTPPostForObjectResponse<RegisterResult>(RegisterResult.class, responseListener) {
            @Override
            public RegisterResult handleResponse(HttpResponse response) {

                int statusCode = response.getStatusLine().getStatusCode();
                RegisterResult resultToReturn = null;

                // Any status of 400 or above is a failure, and the raw response body becomes the
                // error message. If reading the body fails, the read exception is wrapped instead.
                if (statusCode >= 400) {
                    try {
                        mVolleyError = new VolleyError(EntityUtils.toString(response.getEntity()));
                    } catch (Exception e) {
                        mVolleyError = new VolleyError(e);
                    }
                    return null;
                } else {
                    // A 2xx or 3xx status is not enough for success: the decision depends on the
                    // body's "success" key.
                    String responseText = "";
                    try {
                        responseText = EntityUtils.toString(response.getEntity());
                    } catch (IOException e) {
                        mVolleyError = new VolleyError(e);
                        return null;
                    }
                    HashMap<String, Object> resultsType = new HashMap<>();
                    // Parsing into a raw HashMap makes Gson produce maps, lists, Booleans and
                    // Doubles for the JSON values. The casts below therefore need
                    // "connectToPerson", "newMember" and "receivedCode" to be JSON booleans and
                    // "returnMember" to be a JSON object.
                    Map<String, Object> results = mGson.fromJson(responseText, resultsType.getClass());
                    // Success is decided by whether the key is present, not by its value, so
                    // "success": false still takes this branch.
                    if (results.containsKey("success")) {
                        Map<String, Object> returnMember = (Map<String, Object>) results.get("returnMember");
                        resultToReturn = new RegisterResult();

                        // Flags the server leaves out keep whatever default RegisterResult gives
                        // them.
                        if (results.containsKey("connectToPerson"))
                            resultToReturn.connectToPerson = (Boolean) results.get("connectToPerson");
                        if (results.containsKey("newMember"))
                            resultToReturn.newMember = (Boolean) results.get("newMember");
                        if (results.containsKey("receivedCode"))
                            resultToReturn.receivedCode = (Boolean) results.get("receivedCode");

                        // The member is read from "returnMember" with memberFromMap2, while
                        // externalLoginFromApp reads "memberCurrent" with memberFromMap.
                        resultToReturn.member = memberFromMap2(returnMember);
                    } else {
                        // When "success" is absent, the body must carry an "errors" array of
                        // strings. The array is joined into one message, for example ["a", "b"]
                        // becomes "[a, b]".
                        List<String> errors = (List<String>) results.get("errors");
                        mVolleyError = new VolleyError(Arrays.toString(errors.toArray()));
                        resultToReturn = null;
                    }
                }
                return resultToReturn;
            }
        };

        // The payload is serialised at call time, and the request is built with a handler, a URI
        // and a body, which makes it a POST.
        String postBody = mGson.toJson(payload);
        OngoingRequest or = new OngoingRequest(mJsonHandler, uri, postBody);
        return or;

    }

    public OngoingRequest externalLoginFromApp(String providerName, String providerUserId, String accessToken, ResponseListener<MemberForAppInit> responseListener) {
        // Unlike the other account endpoint, this path ends with a slash.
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

                // Same failure handling as facebookRegister: a status of 400 or above stores the
                // body text as the error and returns null.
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
                    // Again only the presence of "success" counts; the member map is then taken
                    // from "memberCurrent".
                    if (results.containsKey("success")) {
                        Map<String, Object> member = (Map<String, Object>) results.get("memberCurrent");
                        resultToReturn = memberFromMap(member);
                    } else {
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

    public OngoingRequest getAttendeesForMagazineGameviewDetails(long gameId, long memberId, ResponseListener<MagazineGameviewDetailsAttendees> responseListener) {
        // This URI is built with String.format directly instead of formatUri, so whatever
        // formatUri adds is not applied here.
        String formattedUri = String.format(mServerAddress + "/magazineapi/getattendeesformagazinegameviewdetails?gameid=%d&memberid=%d", gameId, memberId);

        return performGetRequestForTypedObject(formattedUri, MagazineGameviewDetailsAttendees.class, responseListener);
    }
    /**
     * Turns a feed array into typed blurbs in server order, choosing the concrete class from each
     * item's "MagazineBlurbTypeID". An empty array gives an empty list.
     */
    private List<MagazineBlurbType> getCorrectBlurbList(JSONArray jsonArray) throws JSONException {

        List<MagazineBlurbType> magazineBlurbList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Class<?> classToMapTo;

            // A missing or non-numeric "MagazineBlurbTypeID" throws JSONException and aborts the
            // whole list, not just that item.
            long magazineBlurbTypeId = jsonObject.getLong("MagazineBlurbTypeID");
            // The cast to int keeps only the low 32 bits, so an id of 4294967297 would be handled
            // as type 1.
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
                // Ids with no class of their own still produce an entry, parsed as
                // MagazineBlurbTypeNull, so the list length always equals the array length.
                default:
                    classToMapTo = MagazineBlurbTypeNull.class;
                    break;
            }

            // Type 0 is replaced by a locally built welcome blurb (type 902).
            if (classToMapTo == MagazineBlurbType0.class) {
                // The server's type-0 payload is not parsed at all. The replacement's fields are
                // fixed strings and do not depend on the session locale.
                MagazineBlurbType902 newBlurbType = new MagazineBlurbType902();
                newBlurbType.MagazineBlurbTypeID = 902L;
                newBlurbType.WelcomeToZenberelText = "Välkommen till Zenberel";
                newBlurbType.YouDoNotFollowAnyTeamsInstruction = "Du följer inga lag än så länge. Sök efter lag att följa, eller hitta lag via matcherna under upptäck och populär. ";
                newBlurbType.AddTeamsToFollowButtonText = "Lägg till lag att följa";
                magazineBlurbList.add(newBlurbType);
            } else {
                // Gson fills only the fields the chosen class declares; any other JSON properties
                // of that item are dropped.
                MagazineBlurbType tempMagazineBlurbType = (MagazineBlurbType) mGson.fromJson(jsonObject.toString(), (Type) classToMapTo);
                magazineBlurbList.add(tempMagazineBlurbType);
            }
        }
        return magazineBlurbList;

    }

    /**
     * Timeline counterpart of getCorrectBlurbList, sharing getTimeLineType's id mapping. An empty
     * array gives an empty list.
     */
    private List<TimelineItemBlurbType> getCorrectTimelineBlurbList(JSONArray jsonArray) throws JSONException {

        List<TimelineItemBlurbType> timelineBlurbList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Type classToMapTo = getTimeLineType(jsonObject);
            TimelineItemBlurbType tempTimelineBlurbType = mGson.fromJson(jsonObject.toString(), classToMapTo);
            timelineBlurbList.add(tempTimelineBlurbType);
        }
        return timelineBlurbList;
    }

    /**
     * Keyed on "LiveTimelineItemTypeID". Ids 1 to 20 each have a class, and anything else maps to
     * TimelineItemBlurbTypeNull. A missing key throws JSONException.
     */
    private Type getTimeLineType(JSONObject jsonObject) throws JSONException {
        Class<?> classToMapTo;
        long timelineBlurTypeId = jsonObject.getLong("LiveTimelineItemTypeID");
        // Same 32-bit truncation as the magazine switch: only the low bits of the long id take
        // part in the match.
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
     * Single-item form of getCorrectTimelineBlurbList, using the same type mapping and the same
     * failure on a missing id.
     */
    private TimelineItemBlurbType getCorrectTimelineBlurb(JSONObject jsonObject) throws JSONException {
        TimelineItemBlurbType timelineItemBlurbType;
        return timelineItemBlurbType = mGson.fromJson(jsonObject.toString(), getTimeLineType(jsonObject));

    }


    /**
     * Shared POST path for feed endpoints that answer with a JSON array of magazine blurbs. The
     * endpoint is appended to mServerAddress, so it must start with a slash.
     */
    private OngoingRequest getBlurbsForFeed(String endPoint, Object payloadBlurbRequest, final ResponseListener<List<MagazineBlurbType>> responseListener) {
        String uri = formatUri(mServerAddress + endPoint);

        Response.Listener<JSONArray> jsonResponseListener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                try {
                    List<MagazineBlurbType> magazineBlurbList = getCorrectBlurbList(jsonArray);
                    responseListener.onResponse(magazineBlurbList);
                } catch (JSONException e) {
                    throw new InvalidParameterException("Failed while parsing Magazine Blurb Types.");
                }

            }
        };

        // A Map payload becomes a JSON object whose keys are the map keys; any other object is
        // serialised with the shared Gson rules.
        String payloadString = mGson.toJson(payloadBlurbRequest);
        SessionAndLocaleAwareJsonRequest<JSONArray> jsonRequest = new
                SessionAndLocaleAwareJsonRequest<JSONArray>(Request.Method.POST, uri, payloadString, jsonResponseListener, responseListener) {

                    @Override
                    protected Response<JSONArray> parseHandledNetworkResponse(NetworkResponse response) {
                        try {
                            // The body is decoded with the charset from the response headers,
                            // falling back to HttpHeaderParser's default when none is given.
                            String jsonString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                            // A body that is not a JSON array, such as an object or an error page,
                            // becomes a ParseError and never reaches onResponse.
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
        // The retry policy must be set before the request is queued, because the queue may start
        // dispatching as soon as add returns.
        setDefaultRetryPolicy(jsonRequest);

        // The OngoingRequest wraps the request the queue has already accepted, so this call also
        // starts the request.
        return new OngoingRequest(mRequestQueue.add(jsonRequest));
    }

    /**
     * The lists are sent as JSON arrays under "CurrentGamesInFeed" and "Last3MagazineBlurbTypes".
     */
    public OngoingRequest getBlurbsForDiscoverFeed(long currentMemberID, Date latestGameTime, List<Long> last3BlurbsTypeList,
                                                   List<Long> gameIDList, ResponseListener<List<MagazineBlurbType>> responseListener) {
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("MemberID", currentMemberID);
        // The date is sent as a string in the format TextFormattingHelper uses for API updates,
        // not as Gson's default date form.
        postBody.put("LastGameTime", TextFormattingHelper.formatDateTimeStringForApiUpdates(latestGameTime));
        postBody.put("CurrentGamesInFeed", gameIDList);
        postBody.put("Last3MagazineBlurbTypes", last3BlurbsTypeList);

        String endPoint = "/magazineapi/getblurbsfordiscoverfeed/";

        return getBlurbsForFeed(endPoint, postBody, responseListener);
    }

}
