/*
 * Process-wide setup and state for the app. onCreate starts the third-party SDKs, registers the
 * Sprinkles migrations for the local UploadAssets table, restores the signed-in member from
 * ZenberelMemberPrefs, builds the Dagger graph that fills mDataManager, and installs activity
 * callbacks. On each resumed activity those callbacks start or stop the bound SignalR service,
 * depending on whether a member is set, and ask the server whether this client version is still
 * accepted. enterGame and leaveGame calls made before the service binds are queued and run once
 * the connection delivers the service.
 */
package com.zenberel.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.common.eventbus.EventBus;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.dependencyinjection.containers.AnalyticsModule;
import com.zenberel.android.dependencyinjection.containers.AndroidModule;
import com.zenberel.android.dependencyinjection.containers.DataLoadingModule;
import com.zenberel.android.enums.UserBooleanSetting;
import com.zenberel.android.interfaces.MediaAssetContainer;
import com.zenberel.android.services.SignalRService;
import com.zenberel.android.ui.activities.TheShowMustGoOnActivity;
import com.zenberel.android.utils.ApplicationStateTracker;
import com.zenberel.android.utils.HighLevelInfo;
import com.zenberel.android.utils.IntercomHelper;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.viewmodels.MemberForMemberDetails;
import com.zenberel.android.viewmodels.UploadAsset;
import com.zenberel.android.volley.VolleyErrorHelper;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import dagger.ObjectGraph;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;
import io.intercom.android.sdk.Intercom;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.sprinkles.Migration;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Sprinkles;

public class ZenberelApplication extends MultiDexApplication implements MediaAssetContainer, ApplicationStateTracker.StateListener {

    /**
     * Built in onCreate from getModules; inject uses it for every object injected later.
     */
    private ObjectGraph mGraph;
    /**
     * Holds the current signed-in member, or null when signed out. The lifecycle callbacks use it
     * to decide whether the SignalR service should run.
     */
    private MemberForAppInit mMember;
    public JSONObject branchParameters = null;
    /**
     * Set once a version check returns 403 and never reset here. After that, resumed activities
     * skip both the service handling and further checks.
     */
    private boolean mIsTooOldVersion;

    /**
     * A single static Guava event bus shared by the whole process.
     */
    public final static EventBus eventBus = new EventBus();
    public final static HashMap<String, Boolean> UploadAssets = new HashMap<>();

    /**
     * Created lazily by getServiceConnection and dropped in stopSignalRServiceIfRunning, so each
     * restart of the service binds with a fresh connection object.
     */
    private ServiceConnection mConnection;
    /**
     * Set when the binding connects and cleared on stop. enterGame, leaveGame and
     * setSocketChangeListenerWhenPossible treat null as not yet connected and defer their work.
     */
    private SignalRService mSocketService;
    /**
     * Holds at most one pending listener; a newer call made before connection replaces the older
     * one.
     */
    private SignalRService.MessageReceivedListener mSocketChangeListenerToAddWhenConnected = null;
    /**
     * Work waiting for the service to connect, created lazily and drained in insertion order by
     * onServiceConnected.
     */
    LinkedList<Runnable> mRunOnConnection;

    /**
     * Filled by mGraph.inject(this) in onCreate, after the member restore; the version check in
     * onActivityResumed needs it.
     */
    @Inject
    DataManager mDataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Routes the tracker's start and stop notifications to onStart and onStop below.
        ApplicationStateTracker.setStateListener(this);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        Intercom.initialize(this, getString(R.string.intercom_public_token_id), getString(R.string.intercom_public_key_id));
        // TrackingHelper must be ready before the member is restored below, because setMember
        // sends the member to it.
        TrackingHelper.init(this);
        String consumerKey = getString(R.string.twitter_consumer_key);
        String consumerSecret = getString(R.string.twitter_consumer_secret);
        TwitterAuthConfig authConfig = new TwitterAuthConfig(consumerKey, consumerSecret);
        Fabric.with(this, new TwitterCore(authConfig), new Crashlytics(), new TweetComposer());
        Fabric.with(this, new Crashlytics());
        Branch.getAutoInstance(this);
        Sprinkles sprinkles = Sprinkles.init(getApplicationContext());
        // The later two migrations issue ALTER TABLE against the UploadAssets table this first one
        // creates, so they must stay after it in this order.
        sprinkles.addMigration(new Migration() {
            @Override
            protected void doMigration(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE UploadAssets (" +
                        "uploadAssetID TEXT PRIMARY KEY," +
                        "assetPath TEXT," +
                        "assetTypeID INTEGER," +
                        "gameID INTEGER," +
                        "assetDescription TEXT," +
                        "latitude REAL," +
                        "longitude REAL," +
                        "youtubeVideoURL TEXT," +
                        "youtubeVideoID TEXT," +
                        "assetInfoUploaded INTEGER," +
                        "assetUploaded INTEGER," +
                        "assetInserted INTEGER," +
                        "uploadInProgress INTEGER," +
                        "numberOfInsertAttempts INTEGER," +
                        "numberOfUploadAttempts INTEGER," +
                        "lastAttemptTime INTEGER," +
                        "videoThumbnailBase64 TEXT)");
            }
        });
        sprinkles.addMigration(new Migration() {
            @Override
            protected void doMigration(SQLiteDatabase db) {
                db.execSQL("ALTER TABLE UploadAssets ADD COLUMN teamID INTEGER");
                db.execSQL("ALTER TABLE UploadAssets ADD COLUMN permissionLevel INTEGER");
            }
        });
        sprinkles.addMigration(new Migration() {
            @Override
            protected void doMigration(SQLiteDatabase db) {
                db.execSQL("ALTER TABLE UploadAssets ADD COLUMN shareToFacebook INTEGER");
                db.execSQL("ALTER TABLE UploadAssets ADD COLUMN shareToTwitter INTEGER");
                db.execSQL("ALTER TABLE UploadAssets ADD COLUMN clubName TEXT");
            }
        });

        VolleyLog.setTag("ZENBEREL_VOLLEY");
        SharedPreferences sharedPref = getSharedPreferences("ZenberelMemberPrefs", Context.MODE_PRIVATE);
        // A member is restored only when an ID was saved. Missing keys fall back to "" or 0 or
        // false, and SignUpTime is not read back here.
        if (sharedPref.contains("MemberIDKey")) {
            long memberId = sharedPref.getLong("MemberIDKey", 0L);
            String userName = sharedPref.getString("ZenberelUserName", "");
            String firstName = sharedPref.getString("FirstName", "");
            String facebookId = sharedPref.getString("FacebookID", "");
            String facebookAccessToken = sharedPref.getString("FacebookAccessToken", "");
            String twitterId = sharedPref.getString("TwitterID", "");
            String twitterAccessToken = sharedPref.getString("TwitterAccessToken", "");
            String fullName = sharedPref.getString("FullName", "");
            String thumbnailUrl = sharedPref.getString("ThumbnailUrl", "");
            String email = sharedPref.getString("Email", "");
            long yearOfBirth = sharedPref.getLong("YearOfBirth", 0L);
            long countryId = sharedPref.getLong("COUNTRY_ID", 0L);
            boolean isAdmin = sharedPref.getBoolean("ZenberelAdmin", false);
            boolean needsVerification = sharedPref.getBoolean("NeedsVerification", false);
            boolean pushNotifications = sharedPref.getBoolean("PushNotifications", false);
            String mobilePhone = sharedPref.getString("MobilePhone", "");

            // The rebuilt member goes through setMember, which writes the same values back to
            // preferences and reports them to tracking.
            MemberForAppInit member = new MemberForAppInit();
            member.MemberID = memberId;
            member.UserName = userName;
            member.FirstName = firstName;
            member.GenderID = sharedPref.getLong("GenderId", 0L);
            member.FacebookID = facebookId;
            member.FacebookAccessToken = facebookAccessToken;
            member.TwitterID = twitterId;
            member.TwitterAccessToken = twitterAccessToken;
            member.FullName = fullName;
            member.Email = email;
            member.ThumbnailURL = thumbnailUrl;
            member.MobilePhone = mobilePhone;
            member.YearOfBirth = yearOfBirth;
            member.CountryID = countryId;
            member.IsZenberelAdmin = isAdmin;
            member.NeedsVerification = needsVerification;
            member.HasActivatedPushNotifications = pushNotifications;
            setMember(member);
        }
        // The image cache gets one eighth of the maximum heap in bytes; for example, a 256 MB heap
        // limit gives 32 MB.
        Constant.MEMORY_IMAGECACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 8);

        // mDataManager is filled only here, after the member restore above, so code reached from
        // setMember during startup sees it as null.
        mGraph = ObjectGraph.create(getModules().toArray());
        mGraph.inject(this);

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each new activity asks a running service to reconnect. Nothing happens when the
                // service is not running or has not yet been bound.
                reconnectIfServiceRunningAndNotConnected();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (mIsTooOldVersion) {
                    return;
                }

                // A signed-out state stops the service, and a signed-in member starts it if it is
                // not already running; both checks repeat on every resume.
                if(getMember() == null) {
                    stopSignalRServiceIfRunning();
                } else if (getMember() != null) {
                    startSignalRServiceIfNotRunning();
                }

                // A 403 means the server no longer accepts this client version
                mDataManager.checkAppVersionCompatibility("3.1.4", new ResponseListener<Void>() {
                    @Override
                    public void onResponse(Void response) {
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Errors other than 403 are ignored, so a failed request does not send the
                        // user to the waiting screen.
                        if (VolleyErrorHelper.is403(volleyError)) {
                            mIsTooOldVersion = true;
                            Intent intentToWait = new Intent(getApplicationContext(), TheShowMustGoOnActivity.class);
                            // NEW_TASK is required to start an activity from the application
                            // context, and CLEAR_TOP drops any activities above the waiting
                            // screen.
                            intentToWait.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intentToWait.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentToWait);
                        }
                    }
                });
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void startSignalRServiceIfNotRunning() {
        // The service is bound with BIND_AUTO_CREATE to get its binder and is also started.
        // Because it is started, it keeps running until stopService, not just while it is bound.
        if (!isMyServiceRunning(SignalRService.class)) {
            Intent i = new Intent();
            i.setClass(this, SignalRService.class);
            bindService(i, getServiceConnection(), Context.BIND_AUTO_CREATE);
            startService(i);
        }
    }

    private void stopSignalRServiceIfRunning() {
        if (isMyServiceRunning(SignalRService.class)) {
            Intent i = new Intent(this, SignalRService.class);
            // Stops the service, unbinds it, then forgets the connection and the service. Later
            // enterGame and leaveGame calls then queue until a new binding connects.
            stopService(i);

            if (mConnection != null) {
                unbindService(mConnection);
            }
            mConnection = null;
            mSocketService = null;
        }
    }

    private void reconnectIfServiceRunningAndNotConnected() {
        if (isMyServiceRunning(SignalRService.class)) {
            SignalRService socketService = getSocketService();
            if (socketService != null) {
                socketService.reconnectIfNeeded();
            }
        }
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running service for a matching class name; Integer.MAX_VALUE removes any
        // limit on how many are returned.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private ServiceConnection getServiceConnection() {
        if (mConnection == null) {
            // The same connection object is reused for bindService and unbindService, which is why
            // it is cached.
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder iBinder) {
                    // This cast requires the bound service to hand back its LocalBinder.
                    SignalRService.LocalBinder binder = (SignalRService.LocalBinder) iBinder;
                    mSocketService = binder.getService();
                    // A listener that arrived before the connection is attached now and then
                    // cleared, so it is attached only once.
                    if (mSocketChangeListenerToAddWhenConnected != null) {
                        getSocketService().setChangeListener(mSocketChangeListenerToAddWhenConnected);
                        mSocketChangeListenerToAddWhenConnected = null;
                    }
                    Log.d("SIGNALR", "Service CONNECTED-------------------------------------");

                    // Queued enter and leave calls run in the order they were added, and each is
                    // removed right after it runs, so the queue ends empty.
                    ListIterator<Runnable> it = getRunOnConnectionArray().listIterator();
                    while (it.hasNext()) {
                        Log.d("SIGNALR", "Enter GAME from list-------------------------------------");
                        it.next().run();
                        it.remove();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                }
            };
        }
        return mConnection;
    }

    public SignalRService getSocketService() {
        return mSocketService;
    }

    /**
     * Runs at once when connected; otherwise it is queued for onServiceConnected. The runnable
     * checks the service again at the moment it runs.
     */
    public void leaveGame(final long GameID) {
        Runnable runThis = new Runnable() {
            @Override
            public void run() {
                if (mSocketService != null) {
                    mSocketService.leaveGame(GameID);
                }
            }
        };

        if (mSocketService != null) {
            runThis.run();
        } else {
            Log.d("SIGNALR", "Adding leave game to list-------------------------------------");
            getRunOnConnectionArray().add(runThis);
        }
    }

    /**
     * Follows the same pattern as leaveGame, so an enter and a leave issued before connection
     * still run in the order they were called.
     */
    public void enterGame(final long GameID) {
        Runnable runThis = new Runnable() {
            @Override
            public void run() {
                if (mSocketService != null) {
                    mSocketService.enterGame(GameID);
                }
            }
        };

        if (mSocketService != null) {
            runThis.run();
        } else {
            Log.d("SIGNALR", "Adding enter game to list-------------------------------------");
            getRunOnConnectionArray().add(runThis);
        }
    }

    private LinkedList<Runnable> getRunOnConnectionArray() {
        if (mRunOnConnection == null) {
            mRunOnConnection = new LinkedList<>();
        }
        return mRunOnConnection;
    }

    private List<Object> getModules() {
        return Arrays.<Object>asList(
                new AndroidModule(this),
                new DataLoadingModule(this),
                new AnalyticsModule(this));
    }

    /**
     * Static injections run on every call before the object itself is injected. mGraph must
     * already exist, so callers must come after onCreate.
     */
    public void inject(Object object) {
        mGraph.injectStatics();
        mGraph.inject(object);
    }

    /**
     * Intercom logout happens only when a member was set. Only the in-memory member is cleared;
     * the ZenberelMemberPrefs entries are kept.
     */
    public void clearMember() {
        if (mMember != null) {
            IntercomHelper.getInstance().logout();
        }
        mMember = null;
    }

    public TrackingHelper getTrackingHelper() {
        return TrackingHelper.getInstance();
    }

    /**
     * pushProps carries the full profile and properties a subset of it, and both go to
     * TrackingHelper. A null or empty FacebookID marks the member as registered by email;
     * otherwise the Facebook id and profile link are added. A JSONException is printed and nothing
     * is sent.
     */
    private void sendMemberInfoToMixpanel(MemberForAppInit member) {
        try {
            JSONObject pushProps = new JSONObject();
            JSONObject properties = new JSONObject();

            if (member.FacebookID == null || member.FacebookID.isEmpty()) {
                pushProps.put("$registration_method", "Email");
                properties.put("$registration_method", "Email");
            } else {
                pushProps.put("$facebook_id", member.FacebookID);
                pushProps.put("$facebook_link", "https://www.facebook.com/app_scoped_user_id/" + member.FacebookID);
                pushProps.put("$registration_method", "Facebook");
                properties.put("$registration_method", "Facebook");
            }

            pushProps.put("$name", member.FirstName);
            pushProps.put("$full_name", member.FullName);
            pushProps.put("$email", member.Email);
            String gender = HighLevelInfo.getGenderById(member.GenderID);
            pushProps.put("$gender", gender);
            properties.put("$gender", gender);
            pushProps.put("$signup_date", member.SignUpTime);
            properties.put("$signup_date", member.SignUpTime);
            pushProps.put("$year_of_birth", member.YearOfBirth);
            properties.put("$year_of_birth", member.YearOfBirth);
            pushProps.put("$is_zenberel_admin", member.IsZenberelAdmin);
            properties.put("$is_zenberel_admin", member.IsZenberelAdmin);
            pushProps.put("$push_enabled", member.HasActivatedPushNotifications);
            properties.put("$push_enabled", member.HasActivatedPushNotifications);
            pushProps.put("$phone", member.MobilePhone);
            pushProps.put("$favourite_team_id", member.FavouriteTeamID);

            // The member id is sent as a decimal string; for example, 42 becomes "42".
            String id = String.valueOf(member.MemberID);
            pushProps.put("$zenberel_id", id);
            getTrackingHelper().sendMemberInfo(getString(R.string.google_analytics_id), id, pushProps, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public MemberForAppInit getMember() {
        return mMember;
    }

    /**
     * A null member is ignored and leaves the current one in place. Preferences are written with
     * apply, which returns before the write finishes, and SignUpTime is stored as epoch
     * milliseconds only when it is set. The member is then sent to tracking and kept in memory.
     */
    public void setMember(MemberForAppInit member) {
        if (member != null) {
            SharedPreferences sharedPref = this.getSharedPreferences("ZenberelMemberPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong("MemberIDKey", member.MemberID);
            editor.putString("ZenberelUserName", member.UserName);
            editor.putString("FirstName", member.FirstName);
            editor.putString("Email", member.Email);
            editor.putString("MobilePhone", member.MobilePhone);
            editor.putLong("GenderId", member.GenderID);
            if (member.SignUpTime != null) {
                editor.putLong("SignUpTime", member.SignUpTime.getTime());
            }
            editor.putString("FacebookID", member.FacebookID);
            editor.putString("FacebookAccessToken", member.FacebookAccessToken);
            editor.putString("TwitterID", member.TwitterID);
            editor.putString("TwitterAccessToken", member.TwitterAccessToken);
            editor.putString("FullName", member.FullName);
            editor.putLong("COUNTRY_ID", member.CountryID);
            editor.putString("ThumbnailUrl", member.ThumbnailURL);
            editor.putLong("YearOfBirth", member.YearOfBirth);
            editor.putBoolean("ZenberelAdmin", member.IsZenberelAdmin);
            editor.putBoolean("NeedsVerification", member.NeedsVerification);
            editor.putBoolean("PushNotifications", member.HasActivatedPushNotifications);
            editor.apply();
            sendMemberInfoToMixpanel(member);
            mMember = member;
        }
    }

    /**
     * Merges a details update into the current member and does nothing when none is set. The push
     * setting is always copied; other fields are copied only when non-null or non-zero, so a
     * CountryID of 0 keeps the old country. The merged member is then saved and re-sent through
     * the other setMember.
     */
    public void setMember(MemberForMemberDetails member) {
        if (mMember != null) {
            mMember.HasActivatedPushNotifications = member.HasActivatedPushNotifications;
            if (member.ThumbnailURL != null) {
                mMember.ThumbnailURL = member.ThumbnailURL;
            }
            if (member.Email != null) {
                mMember.Email = member.Email;
            }
            if (member.CountryID != 0) {
                mMember.CountryID = member.CountryID;
            }
            if (member.FirstName != null) {
                mMember.FirstName = member.FirstName;
            }
            if (member.GenderID != 0) {
                mMember.GenderID = member.GenderID;
            }
            if (member.MobilePhone != null) {
                mMember.MobilePhone = member.MobilePhone;
            }
            if(member.YearOfBirth != 0) {
                mMember.YearOfBirth = member.YearOfBirth;
            }
            setMember(mMember);
        }
    }

    public boolean getUserBooleanSetting(UserBooleanSetting key) {
        SharedPreferences sharedPref = getSharedPreferences("ZenberelSettingPrefs", Context.MODE_PRIVATE);
        // A missing key yields false, the same as a stored false.
        return sharedPref.contains(key.getSharedPrefsKey()) && sharedPref.getBoolean(key.getSharedPrefsKey(), false);
    }

    public boolean setUserBooleanSetting(UserBooleanSetting key, boolean value) {
        SharedPreferences sharedPref = getSharedPreferences("ZenberelSettingPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key.getSharedPrefsKey(), value);
        // commit writes synchronously, so the caller learns whether the write succeeded, unlike
        // the apply used for member data.
        return editor.commit();
    }

    @Override
    public UploadAsset getMediaUploadAsset(String assetUploadId) {
        // Looks up one row by its primary key. get gives null when no row matches, which
        // removeMediaUploadAsset checks for.
        return Query.one(UploadAsset.class, "select * from UploadAssets where uploadAssetID=?", assetUploadId).get();
    }

    @Override
    public UploadAsset removeMediaUploadAsset(String assetUploadId) {
        // Returns the deleted asset, or null when no row had that id.
        UploadAsset asset = getMediaUploadAsset(assetUploadId);
        if (asset != null) {
            asset.delete();
        }
        return asset;
    }

    @Override
    public void addMediaUploadAsset(UploadAsset asset) {
        // Adding and saving both go through the model's save, so they behave the same.
        asset.save();
    }

    @Override
    public void saveMediaUploadAsset(UploadAsset asset) {
        asset.save();
    }

    @Override
    public List<UploadAsset> getMediaUploadAssetsForGame(long gameId) {
        return Query.many(UploadAsset.class, "select * from UploadAssets where gameID=?", gameId).get().asList();
    }

    @Override
    public List<UploadAsset> getMediaUploadAssetsForTeam(long teamId) {
        return Query.many(UploadAsset.class, "select * from UploadAssets where teamID=?", teamId).get().asList();
    }

    @Override
    public List<UploadAsset> getMediaUploadAssetsForTeams() {
        // The teamID>0 condition excludes rows without a team, whether their teamID is NULL or 0.
        return Query.many(UploadAsset.class, "select * from UploadAssets where teamID>0").get().asList();
    }

    @Override
    public void onStop() {
        // Called by ApplicationStateTracker through the listener registered in onCreate.
        Log.d("ZenberelApplication", "Active activities: " + ApplicationStateTracker.getSaSctiveActivities());
        // A session is counted only while a member is signed in.
        if (getMember() != null) {
            getTrackingHelper().incrementTotalSessions();
        }
    }

    @Override
    public void onStart() {
        Log.d("ZenberelApplication", "Active activities: " + ApplicationStateTracker.getSaSctiveActivities());
    }

    @Override
    public void onTerminate() {
        // Stops and unbinds the socket service before the application ends.
        stopSignalRServiceIfRunning();
        super.onTerminate();
    }

    /**
     * Applies the listener immediately when connected; otherwise it is held until
     * onServiceConnected, replacing any listener still waiting.
     */
    public void setSocketChangeListenerWhenPossible(SignalRService.MessageReceivedListener messageReceivedListener) {
        if (getSocketService() != null) {
            getSocketService().setChangeListener(messageReceivedListener);
        } else {
            mSocketChangeListenerToAddWhenConnected = messageReceivedListener;
        }
    }
}
