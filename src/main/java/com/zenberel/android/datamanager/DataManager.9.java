package com.zenberel.android.datamanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import com.android.volley.VolleyError;
import com.google.common.io.ByteStreams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenberel.android.ZenberelGsonFactory;
import com.zenberel.android.models.CupClassTeamPlayer;
import com.zenberel.android.models.CupClassTeamTeamStaff;
import com.zenberel.android.models.MemberPushNotificationType;
import com.zenberel.android.models.MemberTeamPushNotificationType;
import com.zenberel.android.models.MemberTeamRole;
import com.zenberel.android.models.MemberTeamRoleRelation;
import com.zenberel.android.models.Picture;
import com.zenberel.android.models.Player;
import com.zenberel.android.models.Referee;
import com.zenberel.android.models.SeasonTicketAdministrator;
import com.zenberel.android.models.SocialEntityComment;
import com.zenberel.android.models.SocialEntityLike;
import com.zenberel.android.models.SocialEntityShare;
import com.zenberel.android.models.Team;
import com.zenberel.android.models.TeamAdministrator;
import com.zenberel.android.models.TeamStaff;
import com.zenberel.android.models.Video;
import com.zenberel.android.models.parameters.InsertMemberTeamRoleData;
import com.zenberel.android.models.parameters.InsertMemberTeamRoleRelationsData;
import com.zenberel.android.viewmodels.CupClassTeamRegister;
import com.zenberel.android.viewmodels.LeagueTeamRegister;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.viewmodels.MemberForMemberDetails;
import com.zenberel.android.viewmodels.RegisterModel;
import com.zenberel.android.viewmodels.SeasonTicketPurchase;
import com.zenberel.android.viewmodels.SendInvitesToNewAppModel;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.androidspecifics.InsertVideoResponse;
import com.zenberel.android.viewmodels.androidspecifics.RegisterResult;
import com.zenberel.android.viewmodels.volleyball.VolleyballEventReportViewModel;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds the server requests used by the app. Each method returns an OngoingRequest that the
 * caller still has to start. The upload methods may instead report an error to the listener and
 * return null, so callers of those must handle a null result. API calls go to mServerAddress,
 * while the registration and person-connection calls go to mServerBase.
 */
@Singleton
public class DataManager {


    /**
     * Static so the upload methods can reach the ContentResolver. It must be injected before a
     * content URI is uploaded, or the upload throws when it reads through a null context.
     */
    @Inject
    @SuppressLint("StaticFieldLeak")
    static Context sContext;

    /**
     * One Gson instance serializes every request body and also parses the registration reply
     * inside jsonRegister.
     */
    private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();

    private String mServerBase;

    private String mServerAddress;

    /**
     * Passes an empty string as the body, unlike signAgreements and other calls that use the
     * two-argument OngoingRequest.
     */
    public OngoingRequest startPushForMember(ResponseListener<MemberForMemberDetails> listener) {

        String url = formatUri(mServerAddress + "/memberinfoadminapi/startpushformember");

        MakeJSONHTTPPostForObjectResponse<MemberForMemberDetails> request = new MakeJSONHTTPPostForObjectResponse<MemberForMemberDetails>(
                MemberForMemberDetails.class, listener);

        return new OngoingRequest(request, url, "");
    }

    public OngoingRequest insertMemberPushNotificationType(MemberPushNotificationType modelObject, ResponseListener<Long> listener) {

        String url = formatUri(mServerAddress + "/memberpushnotificationtypeapi/post");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertMemberTeamPushNotificationType(MemberTeamPushNotificationType modelObject,
                                                               ResponseListener<Long> listener) {

        String url = formatUri(mServerAddress + "/memberteampushnotificationtypeapi/post");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertMemberTeamRole(MemberTeamRole memberTeamRole,
                                               long playerPositionId, long teamStaffRoleId, ResponseListener<SeasonTicketPurchase> listener) {
        // The two ids travel as strings in the data object, so 12 becomes "12". The role itself is
        // serialized as a nested object.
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

    public OngoingRequest insertMemberTeamRoleWithRelations(MemberTeamRole memberTeamRole,
                                                            List<MemberTeamRoleRelation> memberTeamRoleRelations, ResponseListener<SeasonTicketPurchase> listener) {
        // Role and relations are posted together in one body. An empty relations list is
        // serialized as [].
        InsertMemberTeamRoleRelationsData data = new InsertMemberTeamRoleRelationsData();
        data.MemberTeamRole = memberTeamRole;
        data.MemberTeamRoleRelations = memberTeamRoleRelations;

        String url = formatUri(mServerAddress + "/teamconnectapi/insertmemberteamrolewithrelations/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<SeasonTicketPurchase> request = new MakeJSONHTTPPostForObjectResponse<SeasonTicketPurchase>(
                SeasonTicketPurchase.class, listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertPicture(Picture modelObject, ResponseListener<String> listener) {

        String url = formatUri(mServerAddress + "/pictureapi/post/");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<String> request = new MakeJSONHTTPPostForObjectResponse<String>(String.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest uploadPicture(Picture modelObject, String picturePath, ResponseListener<String> listener) {

        // The asset id fills the %s placeholder in the query string, so UploadAssetID must already
        // be set on the model.
        String url = formatUri(mServerAddress + "/upload/post/?uploadassetid=%s", modelObject.UploadAssetID);

        File pictureFile = null;
        InputStream imageInputStream = null;
        File tempFile = null;
        // A path that is not a file is treated as a content URI and copied to a temporary file.
        if (!new File(picturePath).exists()) {

            // Anything that is not an existing file path is parsed as a URI and read through the
            // ContentResolver. A null stream or any I/O failure is reported to the listener, and
            // no request is returned. FileNotFoundException is caught ahead of IOException because
            // it is a subclass; the reverse order would not compile.
            try {
                imageInputStream = sContext.getContentResolver().openInputStream(Uri.parse(picturePath));

                if (imageInputStream == null) {
                    listener.onErrorResponse(new VolleyError("Image not found.", new FileNotFoundException()));
                    return null;
                }

                // The prefix comes from the current time, and createTempFile adds a random part,
                // so two uploads in the same second still get separate files. The copy is removed
                // only at VM exit, not after the upload finishes.
                tempFile = File.createTempFile(new Date().toString(), "zenberel-upload");
                tempFile.deleteOnExit();
                OutputStream tempFileOutputStream = new FileOutputStream(tempFile);

                ByteStreams.copy(imageInputStream, tempFileOutputStream);

            } catch (FileNotFoundException fe) {

                listener.onErrorResponse(new VolleyError("Image not found.", fe));
                return null;

            } catch (IOException e) {
                listener.onErrorResponse(new VolleyError("Image not found.", e));
                return null;
            }
        }

        // An existing path always wins; the temporary copy is used only when the path is not a
        // file.
        pictureFile = new File(picturePath);
        if (pictureFile.exists() == false) {
            pictureFile = tempFile;
        }

        // Covers a path that existed at the first check but is gone now. No temporary copy was
        // made in that case.
        if (pictureFile == null) {
            listener.onErrorResponse(new VolleyError("Image not found.", new FileNotFoundException()));
            return null;
        }
        // Final copy so the anonymous request class can capture it.
        final File file = pictureFile;

        MakeJSONHTTPPostForObjectResponse<String> request = new MakeJSONHTTPPostForObjectResponse<String>(String.class,
                listener) {
            // Replaces the default request with a multipart POST. Its only part is the file, named
            // after the full path string.
            @Override
            protected HttpRequestBase getRequestBase(String requestUrl) {

                HttpPost post = new HttpPost(requestUrl);

                MultipartEntityBuilder builder = MultipartEntityBuilder.create();

                builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
                // Sent as image/jpeg whatever the source format is.
                FileBody fileBody = new FileBody(file, ContentType.create("image/jpeg"));

                builder.addPart(picturePath, fileBody);

                HttpEntity yourEntity = builder.build();
                post.setEntity(yourEntity);
                // Cleared because the body is multipart, not JSON.
                this.mSetContentTypeToJson = false;
                return post;
            }
        };

        // No JSON body: the asset id is in the URL and the file is in the multipart entity.
        return new OngoingRequest(request, url);
    }

    public OngoingRequest uploadVideo(Video modelObject, String picturePath, ResponseListener<VideoInfo> listener) {

        // Same flow as uploadPicture, but the file is sent as video/mp4 to a separate endpoint and
        // the reply is a VideoInfo.
        String url = formatUri(mServerAddress + "/upload/postazurevideo/?uploadassetid=%s", modelObject.UploadAssetID);

        File videoFile = null;
        File tempFile = null;
        // A path that is not a file is treated as a content URI and copied to a temporary file.
        if (!new File(picturePath).exists()) {

            try {
                InputStream imageInputStream = sContext.getContentResolver().openInputStream(Uri.parse(picturePath));

                if (imageInputStream == null) {
                    listener.onErrorResponse(new VolleyError("Video not found.", new FileNotFoundException()));
                    return null;
                }

                tempFile = File.createTempFile(new Date().toString(), "zenberel-upload");
                tempFile.deleteOnExit();
                OutputStream tempFileOutputStream = new FileOutputStream(tempFile);

                ByteStreams.copy(imageInputStream, tempFileOutputStream);

            } catch (FileNotFoundException fe) {

                listener.onErrorResponse(new VolleyError("Video not found.", fe));
                return null;

            } catch (IOException e) {
                listener.onErrorResponse(new VolleyError("Video not found.", e));
                return null;
            }
        }

        videoFile = new File(picturePath);
        if (videoFile.exists() == false) {
            videoFile = tempFile;
        }

        // Covers a path that existed at the first check but is gone now, when no temporary copy
        // was made.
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
                FileBody fileBody = new FileBody(file, ContentType.create("video/mp4"));

                builder.addPart(picturePath, fileBody);

                HttpEntity yourEntity = builder.build();
                post.setEntity(yourEntity);

                this.mSetContentTypeToJson = false;

                return post;
            }
        };

        return new OngoingRequest(request, url);
    }

    public OngoingRequest insertPlayer(Player modelObject, ResponseListener<Long> listener) {

        String url = formatUri(mServerAddress + "/playerapi/post/");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertReferee(Referee modelObject, ResponseListener<Long> listener) {

        String url = formatUri(mServerAddress + "/refereeapi/post/");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertSeasonTicketAdministrator(SeasonTicketAdministrator modelObject,
                                                          ResponseListener<Long> listener) {

        String url = formatUri(mServerAddress + "/seasonticketadministratorapi/post/");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertSocialEntityComment(SocialEntityComment modelObject, ResponseListener<Long> listener) {

        String url = formatUri(mServerAddress + "/socialentitycommentapi/post/");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertSocialEntityLike(SocialEntityLike modelObject,
                                                 ResponseListener<SocialEntityInfo> listener) {

        String url = formatUri(mServerAddress + "/socialentitylikeapi/post/");
        String json = mGson.toJson(modelObject);
        MakeJSONHTTPPostForObjectResponse<SocialEntityInfo> request = new MakeJSONHTTPPostForObjectResponse<SocialEntityInfo>(
                SocialEntityInfo.class, listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertSocialEntityShare(SocialEntityShare data, ResponseListener<SocialEntityInfo> listener) {
        String url = formatUri(mServerAddress + "/socialentityshareapi/post/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<SocialEntityInfo> request = new MakeJSONHTTPPostForObjectResponse<SocialEntityInfo>(
                SocialEntityInfo.class, listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertTeam(Team data, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/teamapi/post/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<Long> request = new  MakeJSONHTTPPostForObjectResponse<Long>(Long.class, listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest sendInvitesToNewApp(long teamId, long gameId, String message,  ResponseListener<Boolean> listener) {
        String url = formatUri(mServerAddress + "/teamapi/SendInvitesToNewApp/");
        SendInvitesToNewAppModel obj = new SendInvitesToNewAppModel(teamId, gameId, message);
        String json = mGson.toJson(obj);
        // Only success or failure comes back, so a plain MakeJSONHTTPPost is used rather than a
        // typed response.
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertSocialEntityView(long socialEntityId, ResponseListener<SocialEntityInfo> listener) {
        // The id goes in the query string, and nothing is posted in the body.
        String url = formatUri(mServerAddress + "/socialentityviewapi/post?id=%d", socialEntityId);
        MakeJSONHTTPPostForObjectResponse<SocialEntityInfo> request = new MakeJSONHTTPPostForObjectResponse<SocialEntityInfo>(
                SocialEntityInfo.class, listener);
        return new OngoingRequest(request, url);
    }

    public OngoingRequest insertTeamAdministrator(TeamAdministrator data, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/teamadministratorapi/post/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertTeamStaff(TeamStaff data, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/teamstaffapi/post/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertVideo(Video data, ResponseListener<InsertVideoResponse> listener) {
        String url = formatUri(mServerAddress + "/videoapi/postforyoutubeupload/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<InsertVideoResponse> request = new MakeJSONHTTPPostForObjectResponse<InsertVideoResponse>(
                InsertVideoResponse.class, listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertCupClassTeamPlayer(CupClassTeamPlayer data, ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/cupclassteamplayerapi/post/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest insertCupClassTeamTeamStaff(CupClassTeamTeamStaff data,
                                                      ResponseListener<Long> listener) {
        String url = formatUri(mServerAddress + "/cupclassteamteamstaffapi/post/");
        String json = mGson.toJson(data);
        MakeJSONHTTPPostForObjectResponse<Long> request = new MakeJSONHTTPPostForObjectResponse<Long>(Long.class,
                listener);
        return new OngoingRequest(request, url, json);
    }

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

        // This setter is sent as a GET with both values in the query. The flag is written as
        // "true" or "false".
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
        // Also a GET. For example, ids 5 and 3 give "...?teamactionid=5&teamactionstatusid=3".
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

        // GET with the id in the query; no status id is sent because the endpoint fixes it.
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
        // GET with both ids in the query string.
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
        // Posted under mServerBase rather than the API address. The three arrays go out under the
        // lowercase keys exactly as written.
        String url = formatUri(mServerBase + "/account/jsonconnecttopersonresult");

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("players", players);
        data.put("teamstaffs", teamstaffs);
        data.put("referees", referees);

        String json = mGson.toJson(data);

        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest login(String user, String password, ResponseListener<MemberForAppInit> listener) {
        String url = formatUri(mServerAddress + "/accountapi/login/");

        Map<String, Object> credentials = new HashMap<String, Object>();
        // Key names are sent exactly as written. RememberMe is always true, and callers cannot
        // turn it off.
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
        String url = formatUri(mServerAddress + "/activateteamapi/register/");
        String json = mGson.toJson(data);

        MakeJSONHTTPPostForObjectResponse<TeamHeaderInfo> request = new MakeJSONHTTPPostForObjectResponse<TeamHeaderInfo>(
                TeamHeaderInfo.class, listener);
        return new OngoingRequest(request, url, json);
    }

    public OngoingRequest jsonRegister(RegisterModel data, ResponseListener<RegisterResult> listener) {

        // Under mServerBase, not the API address.
        String url = mServerBase + "/account/jsonregister";

        String json = mGson.toJson(data);

        MakeJSONHTTPPostForObjectResponse<RegisterResult> request = new MakeJSONHTTPPostForObjectResponse<RegisterResult>(
                RegisterResult.class, listener) {
            // Builds the RegisterResult by hand instead of relying on plain deserialization. Any
            // failure is stored in mVolleyError, and null is returned.
            @Override
            public RegisterResult handleResponse(HttpResponse response) {

                // For status 400 and above, the raw body text becomes the error message. If
                // reading the body fails, that exception is wrapped instead.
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
                    // Parsed untyped, so nested JSON objects arrive as maps and arrays as lists,
                    // which the casts below rely on.
                    dic = DataManager.this.mGson.fromJson(jsonResponse, dic.getClass());

                    // Only the presence of "success" counts, not its value.
                    if (dic.containsKey("success")) {
                        Map<String, Object> memberMap = (Map<String, Object>) dic.get("memberCreated");

                        createdMember = new RegisterResult();
                        createdMember.connectToPerson = (Boolean) dic.get("connectToPerson");
                        createdMember.member = DataManager.this.memberFromMap2(memberMap);

                        // receivedCode is optional; when absent it keeps RegisterResult's default.
                        if (dic.containsKey("receivedCode")) {
                            createdMember.receivedCode = (Boolean) dic.get("receivedCode");
                        }
                    } else {
                        // Without "success", the "errors" list is joined into one message. For
                        // example, ["a","b"] becomes "[a, b]".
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

    public OngoingRequest reportInappropriateContent(long entityId, long commentId, long commentTypeId, ResponseListener<Boolean> listener) {
        // The arguments fill gameid, timelineitemid and timelineitemtype in that order. Nothing is
        // posted in the body.
        String url = formatUri(mServerAddress + "/reportapi/post?gameid=%d&timelineitemid=%d&timelineitemtype=%d",
                entityId, commentId, commentTypeId);
        MakeJSONHTTPPost request = new MakeJSONHTTPPost(listener);
        return new OngoingRequest(request, url);
    }


}
