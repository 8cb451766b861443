/*
 * Runs the app's main screen: a toolbar, a bottom navigation bar inherited from the base activity,
 * and a content frame whose fragment is swapped in two ways. selectItem handles toolbar shortcuts
 * and launch extras; it replaces the frame and pushes onto the back stack. onTabSelected handles
 * the bottom tabs; it reuses tagged fragments by hiding and showing them. onCreate needs the
 * injected DataManager and ImageLoader. It builds the toolbar, registers for push, refreshes the
 * member, picks the first screen from the launching intent, may open push onboarding, and finally
 * routes any pending Branch deep-link parameters. Back presses walk the navigation bar's tab stack
 * before offering an exit dialog, and logOut restarts the app's launch activity with a LOGOUT
 * flag.
 */
package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.AzureNotificationHandler;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.deeplink.DeeplinkManager;
import com.zenberel.android.enums.UserBooleanSetting;
import com.zenberel.android.ui.activities.sharing.GeneralTeamShareActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectClubSearchActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.fragments.CalendarFragment;
import com.zenberel.android.ui.fragments.MagazineTabFragment;
import com.zenberel.android.ui.fragments.MemberNotificationsFragment;
import com.zenberel.android.ui.fragments.PopularFeedFragment;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.fragments.TeamAdminTeamSelectFragment;
import com.zenberel.android.ui.fragments.TeamsIFollowFeedFragment;
import com.zenberel.android.ui.fragments.competitions.CompetitionsFragment;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.profile.MemberInfoFragment;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.Notifications;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.viewmodels.androidspecifics.InitTeamAdminTeamSelect;

import io.branch.referral.Branch;
import io.intercom.android.sdk.Intercom;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class FrontPageActivity extends ZenberelBaseActivity implements
        MagazineTabFragment.OnSetGamesCountListener, PromptDialogFragment.PromptDialogListener {

    private int numberOfTimesBackPressed = 1;
    /**
     * Page for the feed fragment the next time selectItem(0) runs. It comes from the INITIAL_PAGE
     * extra in onCreate and is reset to 0 once used, so only the first feed built after launch
     * gets it.
     */
    private int mInitPageMagazineFragment = 0;
    private CharSequence mTitle;

    private CharSequence mDrawerTitle;

    /**
     * Latest fragment chosen by selectItem or replaceFragment. In replaceFragment it holds the
     * newly built instance even when an existing tagged fragment is shown instead.
     */
    private Fragment mContentFragment;

    /**
     * Created by showTestGame and dismissed by testGameResponseListener on both success and error.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Both injected fields are read by setupToolbar and onCreate, so injection must be done before
     * those run.
     */
    @Inject
    DataManager mDataManager;

    @Inject
    ImageLoader mImageLoader;

    private CircularNetworkImageView mProfileThumbnail;
    /**
     * Position from the last selectItem call that produced a fragment; calls that start activities
     * leave it unchanged.
     */
    private int mPreviouslySelectedItem;
    private TextView mCalendarCount;
    private Toolbar mToolbar;
    private View mSearchField;

    /**
     * Binds the toolbar's views and the member thumbnail, then installs the toolbar as the support
     * action bar. getSupportActionBar is only usable after setSupportActionBar, so the last two
     * calls must stay in this order. Clicks map to selectItem positions: calendar icon 2, right
     * logo 7 and member thumbnail 6. getMember() must be non-null here because its ThumbnailURL is
     * read directly.
     */
    public void setupToolbar(Toolbar toolbar){
        mToolbar = toolbar;

        mLeftToolbarIcons = mToolbar.findViewById(R.id.toolbar_icon_layout_left);
        mRightToolbarIcons = mToolbar.findViewById(R.id.toolbar_icon_layout);

        TextView toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        View toolbarRightLogoBtn = mToolbar.findViewById(R.id.toolbar_right_logo_icon);
        mCalendarCount = (TextView) mToolbar.findViewById(R.id.calendar_icon_bubble_count);
        mSearchField = mToolbar.findViewById(R.id.toolbar_search_frame_layout);
        mCalendarContainer = mToolbar.findViewById(R.id.calendar_icons_frame);
        mCalendarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(2);
            }
        });

        toolbarRightLogoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(7);
            }
        });

        // These views are looked up in the whole activity layout, not only inside the toolbar.
        mProfileThumbnail = (CircularNetworkImageView) findViewById(R.id.member_thumb);
        View mMemberIconContainer = findViewById(R.id.member_thumb_container);
        // The same placeholder shows while the image loads and when loading fails.
        mProfileThumbnail.setErrorImageResId(R.drawable.profile_placeholder);
        mProfileThumbnail.setDefaultImageResId(R.drawable.profile_placeholder);
        mProfileThumbnail.setImageUrl(getMember().ThumbnailURL, mImageLoader);
        mMemberIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                selectItem(6);
            }
        });

        toolbarTitle.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The animate flag also sets the search field: true shows it and makes it focusable, false
     * hides it. The up arrow stays hidden while the bottom navigation is open and comes back
     * through closeBottomNav.
     */
    @Override
    public void openBottomNav(boolean animate) {
        if (mSearchField != null){
            mSearchField.setVisibility(animate?View.VISIBLE:View.GONE);
            mSearchField.setFocusable(animate);
        }
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        super.openBottomNav(animate);
    }

    @Override
    public void closeBottomNav() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        super.closeBottomNav();
    }

    /**
     * Does nothing until setupToolbar has found both icon groups.
     */
    public void setShowToolbarIcons(boolean enter){
        if (mLeftToolbarIcons != null && mRightToolbarIcons != null) {
            mLeftToolbarIcons.setVisibility(enter ? View.VISIBLE : View.GONE);
            mRightToolbarIcons.setVisibility(enter ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The toolbar up arrow behaves exactly like the back button, including the tab stack and the
     * exit prompt.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Null or empty URLs are ignored, so the current image is kept.
     */
    public void setMemberThumbnail(String thumbnailUrl){
        if (mProfileThumbnail != null && (thumbnailUrl != null && !thumbnailUrl.isEmpty())) {
            mProfileThumbnail.setImageUrl(thumbnailUrl, mImageLoader);
        }
    }

    /**
     * Reads the current count from the notification badge text, which must parse as an integer. For
     * example, "5" minus 2 gives 3. Results below zero are clamped to 0 by
     * onSetNotificationsCount.
     */
    public void decreaseNotificationCount(int count){
        if (mBottomNavigationBar != null){
            int currentCount = Integer.valueOf(mBottomNavigationBar.mNotificationCountText.getText().toString());
            onSetNotificationsCount(currentCount - count);
        }
    }

    /**
     * Runs when this activity already exists and receives a new intent. INITIAL_TAB and
     * INITIAL_PAGE are both treated as tab positions. If both are present, both switches happen
     * and INITIAL_PAGE's tab ends up selected because it runs last. Pending Branch parameters are
     * then routed, as at the end of onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.hasExtra("INITIAL_TAB")){
            int position = intent.getIntExtra("INITIAL_TAB", 0);
            onTabSelected(position);
        }

        if (intent.hasExtra("INITIAL_PAGE")) {
            onTabSelected(intent.getIntExtra("INITIAL_PAGE", 0));
        }
        //Check deeplinking
        if (getZenberelApplication().branchParameters != null) {
            parseBranchParameters(getZenberelApplication().branchParameters);
        }
    }

    private View mLeftToolbarIcons;
    private View mRightToolbarIcons;
    private View mCalendarContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_front_page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is set up before any fragment is selected, so setTitle can reach the
        // toolbar's title view.
        setupToolbar(toolbar);

        //INIT NOTIFICATIONS
        initNotifications();

        //Update member
        mDataManager.getMemberForAppInit(getMember().MemberID, new ResponseListener<MemberForAppInit>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.defaultDataFetchFailed(FrontPageActivity.this, error);
            }

            @Override
            public void onResponse(MemberForAppInit response) {
                // The refreshed member replaces the application's copy when the response arrives.
                // The rest of onCreate keeps using the member read before this request.
                getZenberelApplication().setMember(response);
            }
        });

        // mTitle and mDrawerTitle both start as the activity's label.
        mTitle = mDrawerTitle = getTitle();
        MemberForAppInit member = getMember();

        Intent intent = getIntent();

        // Stored here and used by selectItem(0) below, which hands it to the feed fragment as its
        // INITIAL_PAGE argument.
        if (intent.hasExtra("INITIAL_PAGE")) {
            mInitPageMagazineFragment = intent.getIntExtra("INITIAL_PAGE", 0);
        }

        // Only on a fresh start. After recreation the fragment manager restores the earlier
        // fragments, so selecting again would add a duplicate.
        if (savedInstanceState == null) {
            // This is a launch from a calendar push. If the intent carries a PUSH_ID, the push is
            // reported with status code 2 and the outcome is ignored. Then the calendar opens at
            // position 2 with SHOW_TODAYS_GAMES set.
            if (intent.hasExtra("SHOW_CALENDAR")){
                String pushId = intent.getStringExtra("PUSH_ID");
                if (pushId != null && pushId.length() > 0) {
                    //Report push
                    mDataManager.updatePushNotificationStatus(pushId, 2, new ResponseListener<Boolean>() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }

                        @Override
                        public void onResponse(Boolean response) {

                        }
                    });
                }
                Bundle extras = new Bundle();
                extras.putBoolean("SHOW_TODAYS_GAMES", true);
                selectItem(2, extras);
            }else {
                // On first startup of app, show magazine by default

                selectItem(0);
            }
        }

        // Set after the first selectItem, which sets it to 0, so a fresh start ends with 1.
        numberOfTimesBackPressed = 1;

        //Show user notification settings if the user hasn´t activated pushnotifications or one team that he follows
        if (!getZenberelApplication().getUserBooleanSetting(UserBooleanSetting.NotificationNews)) {
            // This runs only while the NotificationNews setting is still false. A member who has
            // already enabled push gets the setting stored as true, so the check is skipped on
            // later launches. Otherwise the member's team roles are fetched.
            if (member.HasActivatedPushNotifications) {
                //The member has activated pushnotifications
                Log.i("ZENBEREL", "Member has already activated pushnotifications");
                getZenberelApplication().setUserBooleanSetting(UserBooleanSetting.NotificationNews, true);
            } else {
                mDataManager.initTeamAdminTeamSelectVC(member.MemberID, new ResponseListener<InitTeamAdminTeamSelect>() {
                    @Override
                    public void onResponse(InitTeamAdminTeamSelect response) {

                        // Onboarding opens when the member has at least one follower or member
                        // team role. For example, 0 + 1 = 1 opens PushOnBoardingActivity, while 0
                        // + 0 only logs.
                        if (response.FollowerTeamRoles.size() + response.MemberTeamRoles.size() > 0) {

                            Intent intent = new Intent(FrontPageActivity.this, PushOnBoardingActivity.class);
                            startActivity(intent);

                        } else {
                            //The member doesn´t have any activated teams yet
                            Log.i("ZENBEREL", "The member doesn't follow any teams yet");
                        }
                    }

                    // A failed lookup shows no onboarding. The setting stays false, so the check
                    // runs again on the next launch.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }
        }

        //Check deeplinking
        if (getZenberelApplication().branchParameters != null) {
            // Deep links are routed last, so the started activity opens on top of the first screen
            // chosen above. parseBranchParameters clears the parameters, so each link is handled
            // once.
            parseBranchParameters(getZenberelApplication().branchParameters);
        }
    }


    private void showDemoGameActivity() {
        Intent showDemoGameActivityIntent = new Intent(this, DemoGameActivity.class);
        startActivity(showDemoGameActivityIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The search item opens the club search and the home item acts as back. All other items go to
     * the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_search_team:
                Intent intent = new Intent(FrontPageActivity.this,TeamConnectClubSearchActivity.class);
                this.startActivity(intent);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        // Handle action bar actions click
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the title into the custom toolbar title view, because setupToolbar turns off the
     * action bar's own title. The title is still passed to the framework.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mToolbar != null){
            TextView titleView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
            if (titleView != null){
                titleView.setText(title);
            }
        }
        super.setTitle(mTitle);
    }

    /**
     * Sets the toolbar text from the resource id, then resolves the string and calls the
     * CharSequence overload, which sets the same text again and records mTitle.
     */
    @Override
    public void setTitle(int returnCode) {
        if (mToolbar != null){
            TextView titleView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
            if (titleView != null){
                titleView.setText(returnCode);
            }
        }
        setTitle(getString(returnCode));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Back first pops the bottom bar's tab stack. With nothing stacked and the bar visible, it
     * shows an exit confirmation; the positive button finishes the activity through
     * startTestGameDialogFragmentOnClickListener. With the bar hidden, the base class handles
     * back.
     */
    @Override
    public void onBackPressed() {
        if (mBottomNavigationBar != null && mBottomNavigationBar.hasTabInStack()) {
            mBottomNavigationBar.moveBackInStack();
        } else {

            if (mBottomNavigationBar.getVisibility() == View.VISIBLE) {
                //Show confirm dialog
                AndroidHelper.showDialogFragment(this, startTestGameDialogFragmentOnClickListener, R.string.are_u_sure_u_want_to_exit, R.string.you_havent_tested_zenberel_yet, R.string.yes, true);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Opens the team admin screen, position 1, with a boolean argument set; showMyTeamsWithCreate
     * does the same with a different key.
     */
    public void showMyTeamsWithAdd() {
        Bundle extras = new Bundle();
        extras.putBoolean("INIT_WITH_ADD", true);
        selectItem(1, extras);
    }

    public void showMyTeamsWithCreate() {
        Bundle extras = new Bundle();
        extras.putBoolean("INIT_WITH_CREATE_TEAM", true);
        selectItem(1, extras);
    }

    /**
     * Ignored until the base class has marked the bottom navigation as set up.
     */
    public void selectTab(int position) {
        if (bottomNavIsSetup) {
            mBottomNavigationBar.selectTab(position);
        }
    }

    public void showMagazine() {
        selectItem(0);
    }

    /**
     * Listener for the exit dialog from onBackPressed; any click delivered here finishes the
     * activity.
     */
    private final DialogInterface.OnClickListener startTestGameDialogFragmentOnClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    };

    /**
     * Only the sign-out prompt tag does anything: it records the tap, then logs out. Other tags
     * are ignored.
     */
    @Override
    public void onPositiveClicked(String tag, Bundle data) {
        if (tag.equals("ARE_U_SURE_U_WANT_TO_SIGN_OUT")) {
            logButtonTapped("logout");
            logOut();
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle data) {

        if (tag.equals("ARE_U_SURE_U_WANT_TO_SIGN_OUT")) {
            // Nothing to do when signing out is cancelled
        }
    }

    /**
     * Negative counts become 0, and 0 hides the badge. For example, 3 shows "3", while -1 becomes
     * 0 and hides it. mCalendarCount is set in setupToolbar, so this needs onCreate to have run.
     */
    @Override
    public void onSetPlayedGamesCount(int count) {
        if (count < 0){
            count = 0;
        }
        mCalendarCount.setVisibility(count > 0 ? View.VISIBLE:View.GONE);
        mCalendarCount.setText(String.valueOf(count));
    }

    @Override
    public void onSetLiveGamesCount(int count) {

    }

    /**
     * Clamped in the same way as the played count. The bottom bar is updated only once it is set
     * up, so counts that arrive earlier are dropped.
     */
    @Override
    public void onSetNotificationsCount(int count) {
        if (count < 0){
            count = 0;
        }
        if (bottomNavIsSetup) {
            mBottomNavigationBar.setNotificationCount(count);
        }
    }

    /**
     * Restarts the app from its launch activity. CLEAR_TOP with SINGLE_TOP and NEW_TASK lets an
     * existing launch activity receive the intent with LOGOUT set to true. Before that, the push
     * registration, the Branch session and the tracker are reset, and this activity then finishes.
     * If the package has no launch intent, nothing happens.
     */
    public void logOut() {
        Context context = getBaseContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("LOGOUT", true);
            SignInActivity.IS_LOGOUT = true;

            Notifications notification = new Notifications(this);
            notification.unregister();
            Branch branch = Branch.getInstance();
            branch.logout();
            getTracker().reset();

            startActivity(intent);

            finish();
        }
    }
    @Override
    protected String getScreenName() {
        return null;
    }

    private void selectItem(int position) {
        selectItem(position, null);
    }

    /**
     * Used by toolbar clicks, launch extras and the show helpers. Positions 0, 1, 2, 6 and 9 build
     * a fragment that replaces the content frame, gets the extras as arguments and is added to the
     * back stack. Positions 3, 4, 5 and 7 start other screens and leave the current fragment in
     * place: 3 is the share screen with request code 901, 4 the demo game, 5 the test game and 7
     * the help center. Any other position, such as 8, only shows a toast.
     */
    private void selectItem(int position, Bundle extras) {

        // Always non-null, so each case can add to it and setArguments always receives a bundle.
        if (extras == null){
            extras = new Bundle();
        }
        Fragment fragment = null;
        String tag = null;

        switch (position) {
            case 0:
                fragment = new TeamsIFollowFeedFragment();
                // The feed keeps its instance across configuration changes. It receives the
                // pending INITIAL_PAGE, which is then cleared so later selections open page 0.
                fragment.setRetainInstance(true);
                extras.putInt("INITIAL_PAGE", mInitPageMagazineFragment);
                mInitPageMagazineFragment = 0;
                // The same tag is used by onTabSelected and onTabReselected, so replaceFragment
                // can reuse this instance and scroll-to-top can find it.
                tag = "MAGAZINE_FRAGMENT";
                break;
            case 1:
                fragment = new TeamAdminTeamSelectFragment();
                break;
            case 2:
                fragment = new CalendarFragment();
                break;
            case 3:
                startActivityForResult( new Intent(this, GeneralTeamShareActivity.class), 901 );
                break;
            case 4:
                showDemoGameActivity();
                break;
            case 5:
                showTestGame();
                break;
            case 6:
                fragment = new MemberInfoFragment();
                tag = "MemberInfoFragment";
                break;
            case 7:
                Intercom.client().displayHelpCenter();
                break;
            case 9:
                fragment = new MemberNotificationsFragment();
                tag = "MEMBER_NOTIFICATION_FRAGMENT";
                break;

            default:
                Toast.makeText(getApplicationContext(), "Click out of bounds.. Please report this error.", Toast.LENGTH_SHORT).show();
                break;
        }
        if (fragment != null) {
            mContentFragment = fragment;

            fragment.setArguments(extras);
            // replace removes the fragments already in content_frame, while replaceFragment only
            // hides them.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, tag).addToBackStack(null).commit();

            numberOfTimesBackPressed = 0;

            mPreviouslySelectedItem = position;
        }
    }

    /**
     * Shows a loading dialog and requests the test game. testGameResponseListener dismisses the
     * dialog on both outcomes and opens the game only on success.
     */
    private void showTestGame() {

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        //Load gamedata
        mDataManager.getTestGame(testGameResponseListener);
    }

    ResponseListener<GameHeaderInfo> testGameResponseListener = new ResponseListener<GameHeaderInfo>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(FrontPageActivity.this, error);
        }

        @Override
        public void onResponse(GameHeaderInfo response) {
            mProgressDialog.dismiss();
            startTestGame(response);
        }
    };

    /**
     * GameviewActivity receives the header and a flag marking this as the test game.
     */
    private void startTestGame(GameHeaderInfo header){
        Intent intent = new Intent(this, GameviewActivity.class);
        intent.putExtra("IS_TEST_GAME", true);
        intent.putExtra("GAME_HEADER_INFO", header);
        startActivity(intent);
    }
    /**
     * Request 921 returning OK with LOGOUT set logs out and returns early, so the base class never
     * sees that result. Every other result, Facebook ones included, also goes on to the base
     * class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("ZENBEREL", String.format("FrontPageActivity: onActivityResult called, requestCode: %d resultCode %d", requestCode, resultCode));

        if (FacebookSdk.isFacebookRequestCode(requestCode)) {

            if (requestCode == CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode()) {
                //Note that the facebook shareDialog won't return proper resultcode so we just have to assume that it´s OK
                //Save analytics on share
                getTracker().shareContentToSocial("facebook", false, "", "Success", "", 0);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 921) {
            //Logout
            if (intent != null && intent.getBooleanExtra("LOGOUT", false)) {
                logOut();
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * Registers with the notification hub only for a member who has enabled push. Any exception
     * from setup or registration is printed and dropped, so onCreate continues.
     */
    private void initNotifications() {
        //INIT NOTIFICATIONS
        MemberForAppInit  member = getMember();
        if (member != null  && member.HasActivatedPushNotifications) {
            try {
                NotificationsManager.handleNotifications(this, "YOUR_GCM_SENDER_ID", AzureNotificationHandler.class);

                Notifications notification = new Notifications(this);

                //Register the memberid with the UniqueNotification
                Log.i("ZENBEREL", "Sending registration to NotificationHub");
                notification.register(member.MemberID, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i("ZENBEREL", "Member has not activated pushnotifications");
        }
    }


    /**
     * Maps one set of Branch parameters to a single screen, checking keys in a fixed order.
     * BranchType comes first and is passed to DeeplinkManager. After it come the member invite,
     * team, game, league-team, cup-class invite and league keys. The first key found wins; for
     * example, a payload with both teamId and gameId opens TeamConnectRoleActivity. If no key
     * matches, nothing starts.
     */
    private void parseBranchParameters(JSONObject branchParams)
    {
        DeeplinkManager deeplinkManager = new DeeplinkManager();
        Intent intent = null;
        try {

            if (branchParams.has("BranchType")) {
                long itemId = -1;
                // Both spellings of the item id key are accepted, and itemId wins. Without either,
                // -1 is passed.
                if (branchParams.has("itemId")) {
                    itemId = branchParams.getLong("itemId");
                } else if (branchParams.has("itemid")) {
                    itemId = branchParams.getLong("itemid");
                }

                String branchString = "Branch link";

                intent = deeplinkManager.getIntentForLinkType(this, branchParams.getLong("BranchType"), itemId, null, branchString);

            } else if (branchParams.has("memberInviteId")) {

                //Branch link that directs you to the member invite activity
                 intent = new Intent(this, MemberInviteAcceptActivity.class);
                intent.putExtra("MEMBER_INVITE_ID", branchParams.getLong("memberInviteId"));

            } else if (branchParams.has("memberInviteGuid")) {

                //Branch link that directs you to the member invite activity
                intent = new Intent(this, MemberInviteAcceptActivity.class);
                intent.putExtra("MEMBER_INVITE_GUID", branchParams.getString("memberInviteGuid"));

            } else if (branchParams.has("teamId")) {

                //Branch link that directs you to the team connect role activity as a follower invite
                intent = new Intent(this, TeamConnectRoleActivity.class);
                intent.putExtra("IS_FOLLOWER_INVITE", true);
                intent.putExtra("TEAM_ID", branchParams.getLong("teamId"));

            } else if (branchParams.has("gameId")) {

                intent = new Intent(this, GameviewProxyActivity.class);
                intent.putExtra("GAME_ID", branchParams.getLong("gameId"));

            } else if (branchParams.has("leagueTeamInviteGuid")) {

                intent = new Intent(this, ActivateLeagueTeamActivity.class);
                intent.putExtra("LEAGUE_TEAM_INVITE_ID", branchParams.getString("leagueTeamInviteGuid"));

            } else if (branchParams.has("leagueTeamId")) {

                intent = new Intent(this, ActivateLeagueTeamActivity.class);
                intent.putExtra("LEAGUE_TEAM_ID", branchParams.getLong("leagueTeamId"));

            } else if (branchParams.has("inviteGuid")) {
                intent = new Intent(this, ActivateCupClassTeamActivity.class);
                intent.putExtra("CUPCLASS_TEAM_INVITE_ID", branchParams.getString("inviteGuid"));

            } else if (branchParams.has("leagueId")) {
                intent = new Intent(this, LeagueActivity.class);
                intent.putExtra("LEAGUE_ID", branchParams.getLong("leagueId"));
            }


            if (intent != null) {
                startActivity(intent);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally, so a malformed payload that throws JSONException is still used
            // up and is not retried by onNewIntent or the next onCreate.
            getZenberelApplication().branchParameters = null;
        }
    }

    /**
     * Each visible ZenberelBaseFragment gets onReselect. Reselecting tab 0 also scrolls the tagged
     * feed to the top. The cast holds because both places that use MAGAZINE_FRAGMENT create a
     * TeamsIFollowFeedFragment.
     */
    @Override
    protected void onTabReselected(int position) {
        if (bottomNavIsSetup) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null){
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment.isVisible() && fragment instanceof ZenberelBaseFragment) {
                            ((ZenberelBaseFragment) fragment).onReselect();
                        }
                    }
                }
            }

            if (position == 0){
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("MAGAZINE_FRAGMENT");
                if (fragment != null) {
                    ((TeamsIFollowFeedFragment) fragment).scrollToTop();
                }
            }
        }
    }

    public void showPopularFeed() {

    }

    /**
     * Tab positions differ from selectItem positions: tab 2 is the teams screen, while
     * selectItem(2) opens the calendar. Toolbar icons are hidden for every tab except 0. Nothing
     * happens before the bottom bar is set up, or for positions above 4.
     */
    @Override
    protected void onTabSelected(int position) {
        if (bottomNavIsSetup) {
            if (position != 0) {
                setShowToolbarIcons(false);
            }
            // A new instance is built on every switch, but replaceFragment drops it when a
            // fragment with the same tag already exists.
            Fragment fragment = null;
            String tag = null;
            switch (position){
                case 0:
                    fragment = new TeamsIFollowFeedFragment();
                    tag = "MAGAZINE_FRAGMENT";
                    break;
                case 1:
                    fragment = new PopularFeedFragment();
                    tag = "POPULAR_FEED";
                    break;
                case 2:
                    fragment = new TeamAdminTeamSelectFragment();
                    tag = "TEAMS";
                    break;
                case 3:
                    fragment = new MemberNotificationsFragment();
                    tag = "MEMBER_NOTIFICATION_FRAGMENT";
                    break;
                case 4:
                    fragment = new CompetitionsFragment();
                    tag = "COMPETITIONS_FRAGMENT";
                    break;
            }

            if (fragment != null) {
                replaceFragment(fragment, tag);
            }

        }
    }

    /**
     * Switches tabs without destroying fragments. An existing fragment with the tag is reused and
     * shown; otherwise the new one is added to content_frame and pushed onto the back stack. Every
     * other fragment that is not hidden is hidden first, each in its own transaction, so only the
     * target stays visible. For example, moving from TEAMS to an already created POPULAR_FEED
     * hides TEAMS, shows POPULAR_FEED and adds no back-stack entry.
     */
    private void replaceFragment(Fragment newFragment, String tag) {
        mContentFragment = newFragment;

        FragmentManager fragmentManager = getSupportFragmentManager();

        //Validate if fragment already exists
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            //Fragment already exists!
            newFragment = fragment;
        }

        //Hide any visible fragment
        for (Fragment hideFragment : fragmentManager.getFragments()) {
            if (hideFragment != newFragment && !hideFragment.isHidden()) {
                fragmentManager.beginTransaction().hide(hideFragment).commit();
            }
        }
        if (fragment != null) {
            fragmentManager.beginTransaction().show(fragment).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.content_frame, newFragment, tag).addToBackStack(null).commit();
        }
        // Reset after every tab switch, as selectItem does.
        numberOfTimesBackPressed = 0;
    }
}
