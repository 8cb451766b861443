package com.zenberel.android.datamanager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenberel.android.ZenberelGsonFactory;
import com.zenberel.android.models.CupClassTeam;
import com.zenberel.android.models.CupClassTeamPlayer;
import com.zenberel.android.models.CupClassTeamTeamStaff;
import com.zenberel.android.models.Member;
import com.zenberel.android.models.Player;
import com.zenberel.android.models.PlayerGuardian;
import com.zenberel.android.models.Referee;
import com.zenberel.android.models.Team;
import com.zenberel.android.models.TeamStaff;
import com.zenberel.android.models.UpdateTeamSettingsViewModel;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.SocialEntityCommentInfo;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.androidspecifics.LiveStream;
import com.zenberel.android.viewmodels.liveStream.LiveStreamForEdit;
import com.zenberel.android.volley.GsonRequest;

import cz.msebera.android.httpclient.Consts;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpDelete;
import cz.msebera.android.httpclient.client.methods.HttpEntityEnclosingRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpPut;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.inject.Singleton;

/**
 * Provides a way to retrieve lists of Zenberel entities and manage some of their contents by
 * querying the Zenberel backend.
 * 
 * Operations are asynchronous and the result is published to the 
 * caller at a later time. 
 * It is up to the caller to provide a suitable listener.
 * 
 */
@Singleton
public class DataManager {

    /**
     * Serialises the request bodies of the public methods. The object-response tasks build their
     * own instance for parsing.
     */
    private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();
    private final RequestQueue mRequestQueue;
    private String mServerAddress;
    
    
    /**
     * Sends a JSON request on a background thread and reports only success or failure. The
     * listener receives true for a status below 400, otherwise the VolleyError. Subclasses choose
     * the HTTP method.
     */
    private abstract static class MakeJSONHTTPRequest extends CancellableHttpAsyncTask<String, Void, Boolean>{

        boolean mIsCancelled;
        HttpRequestBase mRequestBase;
        VolleyError mVolleyError;
        
        private final ResponseListener<Boolean> mResponseListener;
        
        MakeJSONHTTPRequest(final ResponseListener<Boolean> responseListener){
            mResponseListener = responseListener;            
        }
        
        protected abstract HttpRequestBase getRequestBase(final String uri);
        
        
        @Override
        public void cancelHttpTask(final boolean mayInterruptIfRunning) {

            super.cancel(mayInterruptIfRunning);
            // Set before abort() so that doInBackground, which checks the flag just before
            // execute, skips the request if it has not been sent yet.
            mIsCancelled=true;
            if(mRequestBase!=null){
                mRequestBase.abort();
            }
        }

        /**
         * Makes the request.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            
            try{
                // params[0] is the URI and the optional params[1] is the JSON body. The body is
                // attached only to requests that enclose an entity, so it is ignored for DELETE.
                mRequestBase = getRequestBase(params[0]);
                if(mRequestBase instanceof HttpEntityEnclosingRequestBase && params.length>1){
                    ((HttpEntityEnclosingRequestBase) mRequestBase).setEntity(new StringEntity(params[1], Consts.UTF_8.name()));
                }
    
                mRequestBase.setHeader("Accept","application/json");
                mRequestBase.setHeader("Content-Type","application/json");
                mRequestBase.setHeader(LocaleManager.getAcceptLanguageHeader());
                mRequestBase.setHeader(SessionManager.getSessionHeader());

                // Checked after the request is built, so a cancel that arrives before this point
                // sends nothing. One that arrives during execute is handled by abort() in
                // cancelHttpTask.
                if(mIsCancelled){
                    return null;
                }
                
                // A new client is built for every request, so nothing is pooled or shared between
                // calls. The session travels only in the header set above.
                HttpResponse response = HttpClientBuilder.create().build().execute(mRequestBase);
                
                // Header names map to their last value, so a repeated header such as Set-Cookie
                // keeps only its final occurrence when passed to checkSessionCookie.
                Map<String,String> headersMap = new HashMap<>();
                for (Header h:response.getAllHeaders() 
                     ) {
                    headersMap.put(h.getName(), h.getValue());
                }
    
                SessionManager.checkSessionCookie(headersMap);
                return handleResponse(response);
                
            }catch(Exception e){
                // Any failure, including a read interrupted by abort(), ends as a null result with
                // the exception wrapped for the listener.
                mVolleyError = new VolleyError(e);
                return null;
            }
        }


        boolean handleResponse(HttpResponse response){
            
            // Any status below 400, including redirects, counts as success, and the body of a
            // successful response is never read. An error body is kept in the NetworkResponse so
            // listeners can inspect the server's reply.
            final boolean responseHTTPStatusOK = response.getStatusLine().getStatusCode() < 400;
            
            if(!responseHTTPStatusOK) {
                try {
                    // If reading the error body fails, the status code is lost and only the
                    // exception reaches the listener.
                    mVolleyError = new VolleyError(new NetworkResponse(response.getStatusLine().getStatusCode(),
                                                                       EntityUtils.toByteArray(response.getEntity()),null,false));
                }catch (Exception e){
                    mVolleyError = new VolleyError(e);
                }
            }
            return responseHTTPStatusOK;
        }
        

        @Override
        protected void onPostExecute(final Boolean result){
            
            // A cancelled or aborted task never reaches the listener, so the caller gets no
            // callback after cancelling.
            if(mRequestBase.isAborted() || mIsCancelled) {
                return;
            }
            
            // Null means a failure and false a status of 400 or above. Both are reported through
            // onErrorResponse with the error set in doInBackground or handleResponse.
            if (result!=null && result){
                mResponseListener.onResponse(true);
            }
            else{
                mResponseListener.onErrorResponse(mVolleyError);
            }
        }

        @Override
        protected void onCancelled(final Boolean aBoolean) {

            // Reached also when the task is cancelled without cancelHttpTask, so the request is
            // aborted either way.
            if(mRequestBase!=null){
                mRequestBase.abort();
            }
        }

        @Override
        protected void onCancelled() {

            if(mRequestBase!=null){
                mRequestBase.abort();
            }
        }
    }
    
    private static class MakeJSONHTTPPut extends MakeJSONHTTPRequest{
        MakeJSONHTTPPut(final ResponseListener<Boolean> responseListener){
            super(responseListener);
        }
        
        @Override
        protected HttpRequestBase getRequestBase(final String uri){
            return new HttpPut(uri);
        }
    }
    
    /**
     * A body passed as the second parameter is not attached, since HttpDelete does not enclose an
     * entity.
     */
    private static class MakeJSONHTTPDelete extends MakeJSONHTTPRequest{
        MakeJSONHTTPDelete(final ResponseListener<Boolean> responseListener){
            super(responseListener);
        }
        
        @Override
        protected HttpRequestBase getRequestBase(final String uri){
            return new HttpDelete(uri);
        }
    }
    
    private static class MakeJSONHTTPPost extends MakeJSONHTTPRequest{
        MakeJSONHTTPPost(final ResponseListener<Boolean> responseListener){
            super(responseListener);
        }
        
        @Override
        protected HttpRequestBase getRequestBase(final String uri){
            return new HttpPost(uri);
        }
    }
    
    /**
     * Like MakeJSONHTTPRequest, but a successful body is parsed with Gson into T. Each constructor
     * sets only one of the TypeToken, used for generic types such as lists, or the plain Type.
     * handleResponse uses the token when present.
     */
    abstract static class MakeJSONHTTPRequestForObjectResponse<T> extends
            CancellableHttpAsyncTask<String, Void, T> {

        boolean mIsCancelled;
        private HttpRequestBase mRequestBase;
        VolleyError mVolleyError;

        private final Gson mGson = ZenberelGsonFactory.makeGsonInstance();
        /**
         * Subclasses may clear this to send the body without a JSON Content-Type.
         */
        boolean mSetContentTypeToJson = true;
        private TypeToken<T> mGSONTypeToken;
        private Type mGSONType;
        private final ResponseListener<T> mResponseListener;
        
        MakeJSONHTTPRequestForObjectResponse(final TypeToken<T> gsonTypeToken, 
                                      final ResponseListener<T> responseListener){
            mGSONTypeToken = gsonTypeToken;
            mResponseListener = responseListener;
        }
        MakeJSONHTTPRequestForObjectResponse(final Type gsonType,
                                             final ResponseListener<T> responseListener){
            mGSONType = gsonType;
            mResponseListener = responseListener;
        }
        
        protected abstract HttpRequestBase getRequestBase(final String uri);

        @Override
        public void cancelHttpTask(final boolean mayInterruptIfRunning) {

            super.cancel(mayInterruptIfRunning);
            mIsCancelled=true;
            if(mRequestBase!=null){
                mRequestBase.abort();
            }
        }

        @Override
        protected T doInBackground(final String... params) {
            
            try{
                mRequestBase = getRequestBase(params[0]);
                if(mRequestBase instanceof HttpEntityEnclosingRequestBase && params.length>1){
                    ((HttpEntityEnclosingRequestBase) mRequestBase).setEntity(new StringEntity(params[1], Consts.UTF_8.name()));
                }
    
                mRequestBase.setHeader("Accept","application/json");
                if(mSetContentTypeToJson){
                    mRequestBase.setHeader("Content-Type","application/json");
                }
                mRequestBase.setHeader(LocaleManager.getAcceptLanguageHeader());
                mRequestBase.setHeader(SessionManager.getSessionHeader());

                if(mIsCancelled){
                    return null;
                }
                
                HttpResponse response = HttpClientBuilder.create().build().execute(mRequestBase);
                
                Map<String,String> headersMap = new HashMap<>();
                for (Header h:response.getAllHeaders() 
                     ) {
                    headersMap.put(h.getName(), h.getValue());
                }
    
                SessionManager.checkSessionCookie(headersMap);
                return handleResponse(response);
                
            }catch(IOException e){
                mVolleyError = new VolleyError(e);
                return null;
            }
        }

        public T handleResponse(final HttpResponse response){
            
            try {
                if (response.getStatusLine().getStatusCode()< 400){
                    // A body that Gson parses to null, such as an empty one, leaves the result
                    // null, which onPostExecute reports through onErrorResponse.
                    final String responseString = EntityUtils.toString(response.getEntity());
                    if(mGSONTypeToken!=null){
                        return mGson.fromJson(responseString, mGSONTypeToken.getType());
                    }
                    else {
                        return mGson.fromJson(responseString, mGSONType);
                    }
                }
                else {
                    mVolleyError= new VolleyError(new NetworkResponse(response.getStatusLine().getStatusCode()
                                                                      ,EntityUtils.toByteArray(response.getEntity()),null,false));
                }
            }catch(Exception e){
                mVolleyError = new VolleyError(e);
            }
            return null;
        }
        

        @Override
        protected void onPostExecute(final T result){
            // Aborted requests do not notify the listener
            if(mRequestBase.isAborted()) {
                return;
            }
            
            if (result!=null){
                mResponseListener.onResponse(result);
            }
            else{
                mResponseListener.onErrorResponse(mVolleyError);
            }
        }
        
        @Override
        protected void onCancelled(final T result) {

            if(mRequestBase!=null){
                mRequestBase.abort();
            }
        }
        
        @Override
        protected void onCancelled() {

            if(mRequestBase!=null){
                mRequestBase.abort();
            }
        }
    }
    
    private static class MakeJSONHTTPPostForObjectResponse<T> extends MakeJSONHTTPRequestForObjectResponse<T>{
        MakeJSONHTTPPostForObjectResponse(final TypeToken<T> gsonTypeToken, final ResponseListener<T> responseListener){
            super(gsonTypeToken, responseListener);
        }
        
        MakeJSONHTTPPostForObjectResponse(final Type gsonType, final ResponseListener<T> responseListener){
            super(gsonType, responseListener);
        }
        
        @Override
        protected HttpRequestBase getRequestBase(final String uri){
            return new HttpPost(uri);
        }
    }
    
    /**
     * A body given as the second parameter is dropped here as well; only the URI and headers are
     * sent.
     */
    private static class MakeJSONHTTPDeleteForObjectResponse<T> extends MakeJSONHTTPRequestForObjectResponse<T>{
        MakeJSONHTTPDeleteForObjectResponse(final Type gsonType, final ResponseListener<T> responseListener){
            super(gsonType, responseListener);
        }
        
        @Override
        protected HttpRequestBase getRequestBase(final String uri){
            return new HttpDelete(uri);
        }
    }
    
    
    /*///////////////////////////////////////////////////////////////////////////////////////////
    
                                            PUBLIC API
    
    *///////////////////////////////////////////////////////////////////////////////////////////
    
    public OngoingRequest setFollowerRequestStatus(final long followerRequestID, final int followerRequestStatusID,
            final ResponseListener<Boolean> responseListener){

        // This state change is sent as a GET with query parameters, and the reply body is parsed
        // as a Boolean. Both IDs are inserted by %d unchanged.
        final String uri = formatUri(mServerAddress +
                              "/teamadminapi/setfollowerrequeststatus/?followerrequestid=%d&statusid=%d",followerRequestID, followerRequestStatusID); 
        
        return performGetRequestForTypedObject(uri,
                                               Boolean.class,
                                               responseListener);
    }
    
    public OngoingRequest getLiveStreamForEdit(final long gameID, final ResponseListener<LiveStreamForEdit> responseListener){
        
        final String uri = formatUri(mServerAddress +
                              "/livestreamapi/getlivestreamforedit/?gameid=%d",gameID);
        
        return performGetRequestForTypedObject(uri,
                                               LiveStreamForEdit.class,
                                               responseListener);
    }
    
    public OngoingRequest getLiveStream(final long liveStreamID, final ResponseListener<LiveStream> responseListener){
        
        final String uri = formatUri(mServerAddress +
                              "/livestreamapi/get/?id=%d",liveStreamID);
        
        return performGetRequestForTypedObject(uri,
                                               LiveStream.class,
                                               responseListener);
    }
    
    public OngoingRequest updateSocialEntityCommentInfo(final SocialEntityCommentInfo socialEntityCommentInfo,
                                                 final ResponseListener<Boolean> responseListener){
        
        // The comment ID goes in the path and the whole object as the PUT body. The listener
        // receives only true or an error, never the updated object.
        final String uri = formatUri(mServerAddress +
                                     "/socialentitycommentapi/updatesocialentitycommentinfo/%d",socialEntityCommentInfo.SocialEntityCommentID);
        
        final MakeJSONHTTPPut mTaskWrapper =
                new MakeJSONHTTPPut(responseListener);
        
        return new OngoingRequest(mTaskWrapper,
                                  uri,
                                  mGson.toJson(socialEntityCommentInfo));
    }
    
    public OngoingRequest updatePictureInfo(final PictureInfo pictureInfo,
                                                 final ResponseListener<PictureInfo> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/pictureapi/updatepictureinfoenablesocialshare/");

        // A POST whose reply is parsed back into a PictureInfo, so the listener receives the
        // object as returned by the server.
        MakeJSONHTTPPostForObjectResponse<PictureInfo> mTask =
                new MakeJSONHTTPPostForObjectResponse<>(PictureInfo.class, responseListener);
                
        return new OngoingRequest(mTask,
                                  uri,
                                  mGson.toJson(pictureInfo));
    }
    
    public OngoingRequest updatePlayer(final Player player,
                                                 final ResponseListener<Boolean> responseListener){
        
        // As with the other put methods here, success means only a status below 400, and the
        // response body is not read.
        final String uri = formatUri(mServerAddress +
                                     "/playerapi/put?id=%d",player.PlayerID);
        
        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(player));
    }
    
    public OngoingRequest updatePlayerGuardian(final PlayerGuardian playerGuardian,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/playerguardianapi/put?id=%d",playerGuardian.PlayerGuardianID);
        
        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(playerGuardian));
    }
    
    public OngoingRequest updateReferee(final Referee referee,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/refereeapi/put?id=%d",referee.RefereeID);
        
        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(referee));
    }
    
    public OngoingRequest updateTeam(final Team team,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/teamapi/put/?id=%d",team.TeamID);
        
        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(team));
    }
    
    public OngoingRequest updateTeamSettings(final UpdateTeamSettingsViewModel updateTeamSettingsViewModel,
                                                 final ResponseListener<Boolean> responseListener){
        
        // Unlike the other put methods, no ID is placed in the URI.
        final String uri = formatUri(mServerAddress +
                                     "/teamapi/updateteamsettings");
        
        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(updateTeamSettingsViewModel));
    }
    
    public OngoingRequest updateTeamStaff(final TeamStaff teamStaff,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/teamstaffapi/put?id=%d",teamStaff.TeamStaffID);
         
        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(teamStaff));
    }
    
    public OngoingRequest updateVideoInfo(final VideoInfo videoInfo,
                                                 final ResponseListener<VideoInfo> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/videoapi/updatevideoinfoenablesocialshare/");
        
        // The reply is parsed back into a VideoInfo; a reply that parses to null is reported as an
        // error.
        MakeJSONHTTPPostForObjectResponse<VideoInfo> mTask =
                new MakeJSONHTTPPostForObjectResponse<>(VideoInfo.class, responseListener);
        

        return new OngoingRequest(mTask,
                                  uri,
                                  mGson.toJson(videoInfo));
    }
    
    public OngoingRequest updateCupClassTeam(final CupClassTeam cupClassTeam,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/cupclassteamapi/put?id=%d",cupClassTeam.CupClassTeamID);

        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(cupClassTeam));
    }
    
    public OngoingRequest updateCupClassTeamPlayer(final CupClassTeamPlayer cupClassTeamPlayer,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/cupclassteamplayerapi/put?id=%d",cupClassTeamPlayer.CupClassTeamPlayerID);

        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(cupClassTeamPlayer));
    }
    
    public OngoingRequest updateCupClassTeamTeamStaff(final CupClassTeamTeamStaff cupClassTeamTeamStaff,
                                                 final ResponseListener<Boolean> responseListener){
        
        final String uri = formatUri(mServerAddress +
                                     "/cupclassteamteamstaffapi/put?id=%d",cupClassTeamTeamStaff.CupClassTeamTeamStaffID);

        return new OngoingRequest(new MakeJSONHTTPPut(responseListener),
                                  uri,
                                  mGson.toJson(cupClassTeamTeamStaff));
    }
    
    public OngoingRequest updatePushNotificationStatus(final String pushNotificationID,
                                                 final long pushNotificationStatusID,
                                                 final ResponseListener<Boolean> responseListener){
        
        // pushNotificationID goes through %s and is URL-encoded by formatUri, while the status ID
        // is inserted by %d unchanged.
        final String uri = formatUri(mServerAddress +
                                     "/pushnotificationapi/setpushnotificationstatus/?pushnotificationid=%s&pushnotificationstatusid=%d",pushNotificationID, pushNotificationStatusID);

        return performGetRequestForTypedObject(uri,
                                               Boolean.class,
                                               responseListener);
    }
    
    /*///////////////////////////////////////////////////////////////////////////////////////////
    
                                    P R I V A T E
    
    *///////////////////////////////////////////////////////////////////////////////////////////
    
    
    private <T> OngoingRequest performGetRequestForTypedObject(final String uri,
                                                               @SuppressWarnings("SameParameterValue")
                                                               Class<T> gsonClass,
                                                               final ResponseListener<T> responseListener){
        
        // The same listener is passed as both the success and the error callback. The default
        // policy then allows up to three attempts.
        final Request request = mRequestQueue.add(new GsonRequest<>(Request.Method.GET,
                                                                    uri,
                                                                    gsonClass,
                                                                    responseListener,
                                                                    responseListener));
        
        setDefaultRetryPolicy(request);

        return new OngoingRequest(request);
    }
    
    private <T> OngoingRequest performGetRequestForTypedArray(final String uri,
                                                              @SuppressWarnings("SameParameterValue")
                                                              TypeToken<T> gsonClass,
                                                              final ResponseListener<T> responseListener){

        final Request request = mRequestQueue.add(new GsonRequest<>(Request.Method.GET,
                                                                    uri,
                                                                    gsonClass,
                                                                    responseListener,
                                                                    responseListener));
        setDefaultRetryPolicy(request);

        return new OngoingRequest(request);
    }
    
    // Long running API functions.
    private <T> OngoingRequest performLongGetRequestForTypedArray(final String uri, 
                                                                  @SuppressWarnings("SameParameterValue")
                                                                  TypeToken<T> gsonClass,
                                                                  final ResponseListener<T> responseListener){
       
        final Request request = mRequestQueue.add(new GsonRequest<>(Request.Method.GET,
                                                                    uri,
                                                                    gsonClass,
                                                                    responseListener,
                                                                    responseListener));
        // A single attempt with a 10 second timeout: with zero retries the multiplier has no
        // effect.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,0,1.0F));

        return new OngoingRequest(request);
    }
    
    private <T> OngoingRequest performLongGetRequest(final String uri, 
                                                            @SuppressWarnings("SameParameterValue")
                                                            Class<T> classOfT,
                                                            final ResponseListener<T> responseListener){
        final Request request = mRequestQueue.add(new GsonRequest<>(Request.Method.GET,
                                                                    uri,
                                                                    classOfT,
                                                                    responseListener,
                                                                    responseListener));

        // One attempt only, unlike the default GET helpers, which retry twice.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,0,1.0F));
        return new OngoingRequest(request);
    }
    
    /**
     * This UTF-8 encodes strings and formats dates in a way a backend controller can parse them.
     */
    private String formatUri(String uri, Object... args){
        
        try{
            // The varargs array is rewritten in place. Strings are URL-encoded, so "a b&c" becomes
            // "a+b%26c", and Dates are formatted for the API and then encoded. Other types, such
            // as the long IDs, reach String.format unchanged, and Locale.US keeps %d output in
            // ASCII digits whatever the device locale.
            for(int i = 0 ; i< args.length; i++) {
                Object arg = args[i];
                if(arg instanceof String){
                    args[i] = URLEncoder.encode(arg.toString(),"UTF-8");
                }
                if (arg instanceof Date){
                    args[i] = URLEncoder.encode(TextFormattingHelper.formatDateTimeStringForApiUpdates((Date)args[i]), "UTF-8");
                }
            }
        }catch(Exception ignored){
            // Not expected to come here
        }
        // while an exception might be generated the resultant uri will most probably fail as well
        // leave it to the network layer to handle it
        return String.format(Locale.US,uri, args);
    }
    
    private MemberForAppInit memberFromMap(Map<String, Object> mapOfMember){
        MemberForAppInit mfl = new MemberForAppInit();

        // Numeric fields are expected as Double, which is how Gson stores JSON numbers in an
        // untyped map, hence the cast before longValue. A missing or null MemberID, YearOfBirth or
        // GenderID throws NullPointerException, as does a missing IsZenberelAdmin,
        // NeedsVerification or SignUpTime below. The string fields may be absent and stay null.
        mfl.MemberID = ((Double) mapOfMember.get("MemberID")).longValue();
        mfl.UserName = asString(mapOfMember.get("UserName"));
        mfl.FacebookID = asString(mapOfMember.get("FacebookID"));
        mfl.FacebookAccessToken = asString(mapOfMember.get("FacebookAccessToken"));
        mfl.FullName = asString(mapOfMember.get("FullName"));
        mfl.ThumbnailURL = asString(mapOfMember.get("ThumbnailURL"));
        mfl.YearOfBirth = ((Double) mapOfMember.get("YearOfBirth")).longValue();
        mfl.IsZenberelAdmin = Boolean.valueOf(mapOfMember.get("IsZenberelAdmin").toString());
        mfl.NeedsVerification = Boolean.valueOf(mapOfMember.get("NeedsVerification").toString());

        mfl.FirstName = asString(mapOfMember.get("FirstName"));
        mfl.Email = asString(mapOfMember.get("Email"));
        mfl.GenderID = ((Double) mapOfMember.get("GenderID")).longValue();
        
        
        String signUpTime = asString(mapOfMember.get("SignUpTime"));
        // Split at digit/non-digit boundaries; the second token holds the milliseconds
        String[] signUpTimeTokens = signUpTime.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
        // For "(1400000000000+0100)" the tokens are "(", "1400000000000", "+", "0100" and ")", so
        // only the milliseconds are used and any offset is dropped. A value with fewer than two
        // tokens throws ArrayIndexOutOfBoundsException, and one starting with a digit puts a
        // non-digit token at index 1, so Long.valueOf throws.
        mfl.SignUpTime = new Date(Long.valueOf(signUpTimeTokens[1]));

        // Only an absent key falls back to false; a key present with a null value throws on
        // toString.
        if(mapOfMember.containsKey("HasActivatedPushNotifications")){
            mfl.HasActivatedPushNotifications = Boolean.valueOf(mapOfMember.get("HasActivatedPushNotifications").toString());
        }
        else{
            mfl.HasActivatedPushNotifications = false;
        }

        return mfl;
    }
    
    private Member memberFromMap2(Map<String, Object> mapOfMember){
        Member mfl = new Member();

        // Same parsing rules as memberFromMap, with CountryID also required and PictureURL read as
        // an optional string.
        mfl.MemberID = ((Double) mapOfMember.get("MemberID")).longValue();
        mfl.UserName = asString(mapOfMember.get("UserName"));
        mfl.FacebookID = asString(mapOfMember.get("FacebookID"));
        mfl.FacebookAccessToken = asString(mapOfMember.get("FacebookAccessToken"));
        mfl.FullName = asString(mapOfMember.get("FullName"));
        mfl.ThumbnailURL = asString(mapOfMember.get("ThumbnailURL"));
        mfl.PictureURL =  asString(mapOfMember.get("PictureURL"));
        mfl.YearOfBirth = ((Double) mapOfMember.get("YearOfBirth")).longValue();
        mfl.IsZenberelAdmin = Boolean.valueOf(mapOfMember.get("IsZenberelAdmin").toString());
        mfl.NeedsVerification = Boolean.valueOf(mapOfMember.get("NeedsVerification").toString());

        mfl.CountryID = ((Double) mapOfMember.get("CountryID")).longValue();
        mfl.FirstName = asString(mapOfMember.get("FirstName"));
        mfl.Email = asString(mapOfMember.get("Email"));
        mfl.GenderID = ((Double) mapOfMember.get("GenderID")).longValue();
        
        
        String signUpTime = asString(mapOfMember.get("SignUpTime"));
        String[] signUpTimeTokens = signUpTime.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
        mfl.SignUpTime = new Date(Long.valueOf(signUpTimeTokens[1]));

        if(mapOfMember.containsKey("HasActivatedPushNotifications")){
            mfl.HasActivatedPushNotifications = Boolean.valueOf(mapOfMember.get("HasActivatedPushNotifications").toString());
        }
        else{
            mfl.HasActivatedPushNotifications = false;
        }

        return mfl;
    }
    
    private String asString(Object object){
        // Non-string values are converted with toString, so a number held as Double 5 becomes
        // "5.0".
        return object!=null?object.toString():null;
    }
    

    /**
     * Set's the default retry policy where if there is no response after 10 seconds 
     * the request is attempted another 2 times
     */
    private void setDefaultRetryPolicy(Request requestToApplyPolicy){

        // Volley adds timeout times multiplier to the timeout on each retry, so the three attempts
        // wait 10, 20 and 40 seconds, up to 70 seconds in all.
        requestToApplyPolicy.setRetryPolicy(new DefaultRetryPolicy(10000,
                                                                   2,
                                                                   1.0F));
    }
}
