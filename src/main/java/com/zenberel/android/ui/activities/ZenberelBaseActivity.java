/*
 * Base activity for the app's screens. It wraps each screen's layout in a shared shell with a
 * toolbar and a bottom navigation bar, and fills its @Inject fields through the application's
 * object graph during onCreate. Every launch through startActivity goes first to the popup effects
 * helper. Lifecycle callbacks pair up: onResume registers on the application event bus and the
 * socket service, onPause undoes both, and onStart/onStop report to the application state tracker.
 * Permission requests made in onCreate return through onRequestPermissionsResult, and push
 * notification events from the bus open overlay activities, sometimes after fetching game header
 * data.
 */
package com.zenberel.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.common.eventbus.Subscribe;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.analytics.AnalyticsHelper;
import com.zenberel.android.analytics.CanTrack;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.services.SignalRService;
import com.zenberel.android.text.style.ZenberelHeaderSpan;
import com.zenberel.android.ui.widget.ZenberelBottomNav;
import com.zenberel.android.utils.ApplicationStateTracker;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.FacebookEventHelper;
import com.zenberel.android.utils.MemberActionsHelper;
import com.zenberel.android.utils.PermissionHelper;
import com.zenberel.android.utils.PopupEffectsHelper;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GameHeaderInfoForGoalNotif;
import com.zenberel.android.viewmodels.LiveTimelineItemDelete;
import com.zenberel.android.viewmodels.MemberActionCompletedResponse;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.viewmodels.SocialEntityEmotionPostedResponse;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.androidspecifics.NotificationEvent;

import com.zenberel.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.inject.Inject;

/**
 * The socket callbacks with empty bodies below do nothing here, so subclasses override the ones
 * they need.
 */
public abstract class ZenberelBaseActivity extends AppCompatActivity implements CanTrack, SignalRService.MessageReceivedListener {

    /**
     * Filled by getZenberelApplication().inject(this) in onCreate, so getImageLoader returns null
     * if it is called before that point.
     */
    @Inject
    ImageLoader mImageLoader;

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }


    @Inject
    PopupEffectsHelper mPopupEffectHelper;

    @Inject
    MemberActionsHelper mMemberActionsHelper;

    @Inject
    AnalyticsHelper mAnalyticsHelper;



    public interface UpdateHeader {
        void updateHeader();
    }

    /**
     * Stays null until setContentView finds R.id.toolbar. setTitle checks for null to choose
     * between the toolbar's title view and the support action bar.
     */
    private Toolbar mToolbar = null;
    private ActionBar mActionBar;

    /**
     * Assigned in setContentView, so it is null before a layout is set. onNotificationsUpdate and
     * setSelectedTabBottomNav check for that, but openBottomNav does not.
     */
    protected ZenberelBottomNav mBottomNavigationBar;
    /**
     * Set to true by the first setupBottomNav call. It stops the nav callback from being
     * registered twice and gates closeBottomNav and tab-selection forwarding.
     */
    protected boolean bottomNavIsSetup = false;

    /**
     * Logs the completion, then either shows the dialog at once or queues the completion so
     * onResume can show it later.
     */
    @Override
    public void onMemberActionCompleted(MemberActionCompletedResponse memberActionCompleted) {

        //Log memberAction completion event
        getTracker().completedMemberAction(memberActionCompleted.Name);

        if(mMemberActionsHelper.isShowMemberActionCompleteActivity(this)){
            ArrayList<MemberActionCompletedResponse> memberActionsCompleted = mMemberActionsHelper.getMemberActionsCompletedToShow(this);
            // The new completion joins the ones still pending, so a single dialog presents all of
            // them.
            memberActionsCompleted.add(memberActionCompleted);
            // The front page switches to its first tab before the dialog opens over it.
            if(this instanceof FrontPageActivity) {
                ((FrontPageActivity) this).selectTab(0);
            }
            mPopupEffectHelper.createConfettiDialog(this, memberActionsCompleted,"\uD83C\uDF89",8000);

        } else {

            mMemberActionsHelper.addMemberActionCompleteToShow(this, memberActionCompleted);
        }
    }

    @Override
    public void onNotificationsUpdate() {
        if(mBottomNavigationBar == null){
            return;
        }

        // The unread count is fetched only while the notifications tab is not selected. Errors are
        // silenced by the no-toast listener.
        if(!ZenberelBottomNav.isNotificationsSelected()){
            mDataManager.getNumberUnreadNotifications(new DefaultErrorResponseListenerNoToast<Long>() {
                @Override
                public void onResponse(Long response) {

                    // The response can be null, so it is checked before the Long is converted to
                    // an int for the badge.
                    if(response != null && mBottomNavigationBar != null){
                        mBottomNavigationBar.setNotificationCount(response.intValue());
                    }
                }
            });
        }
    }

    /**
     * Hook for subclasses. It is called only for request code 1 and receives the combined granted
     * flag computed below.
     */
    protected void permissionResult(boolean granted, String[] permissions, int[] grantResults) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        HashSet<String> notRequieredPermissions = PermissionHelper.getInstance().getNotRequieredPermissions(requestCode);
        // The flag starts true, so an empty grantResults array counts as granted.
        boolean granted = true;
        if(grantResults.length > 0) {
            int i = 0;
            for (int result : grantResults) {
                // i walks permissions in step with grantResults. A denial is tolerated only if
                // that permission is in the not-required set for this request code; the first
                // denied required permission ends the loop with false. Example: permissions {A,
                // B}, results {GRANTED, DENIED}: granted is true if B is not required and false if
                // it is.
                if (result == PackageManager.PERMISSION_DENIED)
                {
                    granted = notRequieredPermissions.contains(permissions[i]);
                    if(!granted)
                        break;
                }
                i++;
            }
        }

        // Code 1 goes only to the subclass hook. onCreate also calls this directly with code 1 and
        // empty arrays when nothing needs asking, which yields permissionResult(true, ...).
        if(requestCode == 1) {
            permissionResult(granted, permissions, grantResults);
            return;
        }

        /**
         * If Permission is granted then run the runnable which was added earlier to the PermissionHelper.
         */
        if (granted) {
            // The runnable registered for this request code runs only if the result is granted and
            // carries at least one permission.
            if ((permissions != null) && (permissions.length > 0)) {
                Runnable runnable = PermissionHelper.getInstance().getRunnable(requestCode);
                // Runnable can be null if none was registered for this request.
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // If the helper accepts the intent (returns true), launching is left to it and super is
        // skipped; otherwise the activity starts normally. This depends on injection in onCreate
        // having filled mPopupEffectHelper.
        if(mPopupEffectHelper.addStartActivity(this,intent)){
            // add the activity to the PopupEffectsHelper
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same routing as startActivity, with the request code passed on to the helper.
        if(mPopupEffectHelper.addStartActivity(this,intent, requestCode)){
            // add the activity to the PopupEffectsHelper
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Keyed by listener, so adding a second request under the same listener replaces the first
     * one. Entries left here are cancelled in onDestroy.
     */
    private final Map<ResponseListener<?>, OngoingRequest> mOngoingRequests = new HashMap<ResponseListener<?>, OngoingRequest>();
    protected void addOngoingRequest(ResponseListener<?> listener, OngoingRequest ongoingRequest){
        mOngoingRequests.put(listener, ongoingRequest);
    }

    /**
     * Returns the removed request, or null if none was stored for this listener.
     */
    protected OngoingRequest removeOngoingRequestForListener(ResponseListener<?> listener){
        return mOngoingRequests.remove(listener);
    }

    private void cancelAllOngoingRequests(){
        // The values are copied and the map cleared on the calling thread. The background thread
        // then cancels only the copy and never touches the map.
        final Collection<OngoingRequest> requests = new ArrayList<OngoingRequest>(mOngoingRequests.values());
        mOngoingRequests.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for(OngoingRequest request : requests){
                    request.cancel();
                }
            }
        }).start();
    }


    @Inject
    protected DataManager mDataManager;

    /**
     * Non-static inner class, so each listener holds a reference to the enclosing activity.
     * Subclasses supply onResponse; errors are ignored.
     */
    public abstract class DefaultErrorResponseListenerNoToast<T> implements ResponseListener<T> {
        protected DefaultErrorResponseListenerNoToast() {}

        @Override
        public void onErrorResponse(VolleyError error) {
            // suppress it
        }
    }

    /**
     * Like the no-toast variant, except that errors are passed to ErrorHelper with this activity.
     */
    public abstract class DefaultErrorResponseListener<T> implements ResponseListener<T> {
        protected DefaultErrorResponseListener() {}

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(ZenberelBaseActivity.this, error);
        }
    }


    public MemberForAppInit getMember() {
        return getZenberelApplication().getMember();
    }

    String getScreenName(){
        // Removes every "Activity" in the simple class name, e.g. FrontPageActivity gives
        // "FrontPage". An anonymous subclass has an empty simple name.
        return getClass().getSimpleName().replace("Activity","");
    }

    public TrackingHelper getTracker(){
        return getZenberelApplication().getTrackingHelper();
    }

    @Override
    public void logButtonTapped(String buttonName){
        mAnalyticsHelper.logButtonTapped(buttonName);
    }

    public void logSubviewShown(String eventTag) {
        mAnalyticsHelper.logSubviewShown(eventTag);
    }

    public void logScreen(String screenName){
        mAnalyticsHelper.logScreen(screenName);
    }

    private void trackScreen(){
        String name = getScreenName();
        // An empty screen name, such as from an anonymous subclass, is not logged.
        if(TextUtils.isEmpty(name)){
            return;
        }
        logScreen(name);
    }

    public ZenberelApplication getZenberelApplication(){
        return (ZenberelApplication)getApplication();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("OpenWhereLeftOff", "oncreate: " + getLocalClassName());
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // -1 means the launch did not come from a push notification. The extra is removed after
        // tracking so a later read of this intent does not log the open a second time.
        long pushNotificationID = intent.getLongExtra("PUSH_TYPE",-1 );
        // this was set by a push notification -->  Track opening of notification
        if(pushNotificationID != -1) {
            getTracker().openedPushNotification(pushNotificationID);
            intent.removeExtra("PUSH_TYPE");
        }

        // Configures whatever action bar exists before a layout is set; setContentView may later
        // replace it with the shell's toolbar.
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(true);
        }


        // Injection runs after super.onCreate and the push tracking, so the five @Inject fields
        // are null before this line.
        getZenberelApplication().inject(this);

        String[] requiredPermissions = getRequiredPermissions();

        // The default null from getRequiredPermissions skips all permission handling, and
        // permissionResult is then never called. If the helper reports no missing permissions
        // (null), the result is delivered at once as code 1.
        if(requiredPermissions != null) {
            String[] permissions = PermissionHelper.getInstance().getPermissionsNotGranted(this, requiredPermissions);
            if (permissions != null) {
                PermissionHelper.getInstance().requestPermissions(this, permissions);
            }
            else {
                onRequestPermissionsResult(1, new String[0], new int[0]);
            }
        }
    }

    /**
     * Only this layout-resource overload is overridden, so calls to setContentView(View) skip the
     * shell. The subclass layout is inflated into content_view after the shell is attached, so the
     * nav bar and toolbar can be found afterwards.
     */
    @Override
    public void setContentView(int layoutResID){

        // view that has the toolbar and the bottom nav
        RelativeLayout parentView = (RelativeLayout)getLayoutInflater().inflate(R.layout.activity_zenberel_base, null);

        // xml contained in the parentView
        RelativeLayout contentView = (RelativeLayout)parentView.findViewById(R.id.content_view);

        // put view in parent view so that we have the toolbar and the bottom nav
        super.setContentView(parentView);

        // alligns the inflated xml into the contentView
        getLayoutInflater().inflate(layoutResID, contentView, true);

        // get the nav bar which now that it is inflated exists
        mBottomNavigationBar = (ZenberelBottomNav)findViewById(R.id.bottom_navigation_bar);
        // Subclasses opt in through shouldShowBottomNav; the default is false.
        if(shouldShowBottomNav()){
            openBottomNav();
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setTitle(getTitle());
            // The shell's toolbar replaces the action bar configured in onCreate, so up navigation
            // is enabled again on the new bar.
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if(actionBar != null){
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }
    }

    protected String[] getRequiredPermissions(){ return null;}

    protected boolean shouldShowBottomNav(){
        return false;
    }

    public void openBottomNav() {
        openBottomNav(false);
    }

    /**
     * Needs setContentView to have run, because mBottomNavigationBar is dereferenced without a
     * null check. The options menu is invalidated so it can reflect the nav state.
     */
    public void openBottomNav(boolean showBadge) {
        setupBottomNav(mBottomNavigationBar);
        mBottomNavigationBar.refreshDrawableState();
        mBottomNavigationBar.show();
        supportInvalidateOptionsMenu();
    }

    public void closeBottomNav() {
        // Hiding is skipped when the bar was never set up; the menu is still invalidated.
        if(bottomNavIsSetup) {
            mBottomNavigationBar.hide();
        }
        supportInvalidateOptionsMenu();
    }

    private void setupBottomNav(ZenberelBottomNav bottomNav){
        if(!bottomNavIsSetup) {
            bottomNav.setVisibility(View.VISIBLE);
            // The callback is registered only on the first call; later calls just make the bar
            // visible again.
            bottomNav.setCallback(new ZenberelBottomNav.BottomNavCallback() {
                @Override
                public void onTabReselected(int position) {
                    ZenberelBaseActivity.this.onTabReselected(position);
                }

                @Override
                public void onTabSelected(int position) {
                    // bottomNavIsSetup becomes true only at the end of the first setup, so tab
                    // selections reported before then are not forwarded.
                    if(bottomNavIsSetup) {
                        ZenberelBaseActivity.this.onTabSelected(position);
                    }
                }
            });
        }
        else {
            bottomNav.setVisibility(View.VISIBLE);
        }

        bottomNavIsSetup = true;
    }

    /**
     * Default for both tab callbacks: open FrontPageActivity at the chosen tab through the
     * overridden startActivity. Subclasses override them to handle tabs themselves.
     */
    protected void onTabReselected(int position) {

        Intent frontpageIntent = new Intent(this, FrontPageActivity.class);
        frontpageIntent.putExtra("INITIAL_TAB", position);
        startActivity(frontpageIntent);
    }

    protected void onTabSelected(int position) {
        Intent frontpageIntent = new Intent(this, FrontPageActivity.class);
        frontpageIntent.putExtra("INITIAL_TAB", position);
        startActivity(frontpageIntent);
    }

    public void setSelectedTabBottomNav(int position) {
        if (mBottomNavigationBar != null){
            mBottomNavigationBar.setMarkedTab(position);
        }
    }

    /**
     * Guava EventBus handler. It only fires between onResume's register and onPause's unregister.
     */
    @Subscribe
    public void onEvent(NotificationEvent notificationEvent){
        switch(notificationEvent.notificationType){
            // Team feed notifications open overlay 1 right away with the team id; no fetch is
            // needed.
            case TeamFeed: {

                Bundle extras = new Bundle();
                extras.putSerializable("PUSH_NOTIFICATION", notificationEvent);
                extras.putLong("TEAM_ID", notificationEvent.itemID);
                startOverlayActivity(extras, 1);
                break;
            }

            case GameStart:
            case GameEnd:
            {
                // Copied into a final local so the anonymous listener can capture it.
                final NotificationEvent event = notificationEvent;
                mDataManager.getGameHeaderInfo(notificationEvent.itemID, new ResponseListener<GameHeaderInfo>(){

                    // If the header fetch fails, the notification is dropped and no overlay opens.
                    @Override
                    public void onErrorResponse(VolleyError error){
                    }

                    @Override
                    public void onResponse(GameHeaderInfo response){
                        Bundle extras = new Bundle();
                        extras.putSerializable("PUSH_NOTIFICATION", event);
                        extras.putLong("GAME_ID", event.itemID);
                        extras.putParcelable("GAME_HEADER_INFO", response);
                        // Game start and end overlays do not flash; goal overlays do.
                        extras.putBoolean("FLASH", false);
                        startOverlayActivity(extras, 2);
                    }
                });
                break;
            }

            case Goal: {

                final NotificationEvent event = notificationEvent;
                // Two fetches in sequence: goal info first, then the game header. A failure of the
                // first drops the notification.
                mDataManager.getGameHeaderInfoForGoalNotification(notificationEvent.pushNotificationID, notificationEvent.itemID, new ResponseListener<GameHeaderInfoForGoalNotif>() {
                    @Override
                    public void onResponse(final GameHeaderInfoForGoalNotif goalNotif) {
                        mDataManager.getGameHeaderInfo(event.itemID, new ResponseListener<GameHeaderInfo>() {

                            @Override
                            public void onResponse(GameHeaderInfo response){
                                Bundle extras = new Bundle();
                                extras.putSerializable("PUSH_NOTIFICATION", event);
                                extras.putLong("GAME_ID", event.itemID);
                                extras.putSerializable("GAME_HEADER_FOR_GOAL_NOTIF", goalNotif);
                                extras.putParcelable("GAME_HEADER_INFO", response);
                                extras.putBoolean("FLASH", true);
                                startOverlayActivity(extras, 2);
                            }

                            // If only the header fetch fails, the overlay still opens with the
                            // goal info but without GAME_HEADER_INFO.
                            @Override
                            public void onErrorResponse(VolleyError error){
                                Bundle extras = new Bundle();
                                extras.putSerializable("PUSH_NOTIFICATION", event);
                                extras.putLong("GAME_ID", event.itemID);
                                extras.putSerializable("GAME_HEADER_FOR_GOAL_NOTIF", goalNotif);
                                extras.putBoolean("FLASH", true);
                                startOverlayActivity(extras, 2);
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse(VolleyError error){
                    }
                });
                break;
                }

            default:
                break;

        }
    }

    private void startOverlayActivity(Bundle extras, int activityToStart){

        Intent intent = null;
        // 1 selects the team feed overlay and 2 the game overlay. Any other value leaves intent
        // null and nothing starts.
        switch(activityToStart){
            case 1:
                intent = new Intent(this, TeamFeedNotificationOverlayActivity.class);
                break;
            case 2:
                intent = new Intent(this, GameNotificationOverlayActivity.class);
                break;
        }
        if(intent != null){
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart(){
        super.onStart();
        // Paired with applicationStopped in onStop.
        ApplicationStateTracker.applicationStarted();
    }

    @Override
    protected void onResume(){
        super.onResume();

        FacebookEventHelper.activateApp(getApplication());

        trackScreen();

        // Registering here, and unregistering in onPause, limits notification events to the
        // activity in the foreground.
        ZenberelApplication.eventBus.register(this);

        addSocketListener();

        // check to see if should show the member actions completed to the user.
        if(mMemberActionsHelper.isShowMemberActionCompleteActivity(this)) {

            ArrayList<MemberActionCompletedResponse> memberActionsCompleted = mMemberActionsHelper.getMemberActionsCompletedToShow(this);

            if(memberActionsCompleted != null && !memberActionsCompleted.isEmpty()) {


                if(this instanceof FrontPageActivity) {
                    ((FrontPageActivity) this).selectTab(0);
                }
                mPopupEffectHelper.createConfettiDialog(this, memberActionsCompleted, "\uD83C\uDF89", 8000);

            }
        }
    }

    @Override
    public void onMessageReceived(String type, String content) {

    }

    @Override
    protected void onPause(){
        super.onPause();
        FacebookEventHelper.deactivateApp(getApplication());
        // Undoes the registration from onResume so a paused activity receives no bus events.
        ZenberelApplication.eventBus.unregister(this);

        removeSocketListener();
    }

    public void removeSocketListener() {
        // The socket service can be absent, so the listener is removed only when one exists.
        if (getZenberelApplication().getSocketService() != null) {
            getZenberelApplication().getSocketService().removeChangeListener();
        }
    }

    public void addSocketListener() {
        // Hands this activity to the application, which attaches it as the socket listener when it
        // can.
        getZenberelApplication().setSocketChangeListenerWhenPossible(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            // The home/up button finishes this activity instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateTracker.applicationStopped();
    }


    public interface ShowHideProgressDialog {
        void showProgressDialog();
        void hideProgressDialog();
    }

    public interface GetComments {
        void getComments();
    }

    @Override
    public void setTitle(CharSequence title) {

        // toUpperCase() uses the default locale. The header span covers the whole text.
        SpannableString s = new SpannableString(title.toString().toUpperCase());

        s.setSpan(new ZenberelHeaderSpan(), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (mToolbar != null) {
            // The toolbar layout must contain R.id.toolbar_title; before setContentView the action
            // bar path is used instead.
            TextView toolbarTextView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
            toolbarTextView.setText(s);
        } else {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(s);
            }
        }
    }

    /**
     * Same as setTitle, without upper-casing.
     */
    protected void setTitleLowerCase(CharSequence title) {

        SpannableString s = new SpannableString(title.toString());

        s.setSpan(new ZenberelHeaderSpan(), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (mToolbar != null) {
            TextView toolbarTextView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
            toolbarTextView.setText(s);
        } else {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(s);
            }
        }
    }

    @Override
    public void setTitle(int titleId) {

        // Resolves the resource and goes through the upper-casing setTitle.
        String title = getString(titleId);

        setTitle(title);
    }

    protected String getRequiredString(int resID){
        // The resolved field name is the format argument for the field_required template.
        return getString(R.string.field_required, this.getString(resID));
    }

    String getAsteriskString(int resID){
        return getString(R.string.field_with_asterisk, this.getString(resID));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests still in the map are cancelled and tracked events flushed once the activity is
        // gone.
        cancelAllOngoingRequests();
        getTracker().flush();
    }

    @Override
    public void onGameContentDeleted(LiveTimelineItemDelete event) {

    }

    @Override
    public void onEmotionPosted(SocialEntityEmotionPostedResponse response) {

    }

    void hideSoftwareKeyboard(View view) {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the given view.
        if(inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public DataManager getDataManager(){
        return mDataManager;
    }


    public void goToTeam(long teamId, Context context) {
        // The intent is built before the null check, and a null context starts nothing. When
        // context is this activity, the launch goes through the popup helper.
        Intent teamIntent = new Intent(context, TeamActivity.class);
        teamIntent.putExtra("TEAM_ID", teamId);

        if (context != null) {
            context.startActivity(teamIntent);
        }
    }

    public void goToLeague(long leagueId, Context context) {

        Intent leagueIntent = new Intent(context, LeagueActivity.class);
        leagueIntent.putExtra("LEAGUE_ID", leagueId);

        if (context != null) {
            context.startActivity(leagueIntent);
        }
    }

    public void goToGame(GameHeaderInfo headerInfo, Context context) {

        Intent gameIntent = new Intent(context, GameviewActivity.class);
        gameIntent.putExtra("GAME_HEADER_INFO", headerInfo);
        // headerInfo must be non-null because GameID is read from it. This opens the game screen
        // directly, with the header already loaded.
        gameIntent.putExtra("GAME_ID", headerInfo.GameID);

        if (context != null) {
            context.startActivity(gameIntent);
        }
    }

    public void goToGame(long gameID) {
        // With only an id, the proxy activity is launched instead, and this always goes through
        // the overridden startActivity.
        Intent gameIntent = new Intent(this, GameviewProxyActivity.class);
        gameIntent.putExtra("GAME_ID", gameID);

        startActivity(gameIntent);

    }

    public interface OnSocialEntityInfoChanged{
        void onSocialEntityChanged(SocialEntityInfo socialEntityInfo);
    }

}
