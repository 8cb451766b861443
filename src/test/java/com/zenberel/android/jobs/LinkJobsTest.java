/*
 * Tests turning push on, handling pushes with the app open or closed, links, share links, the
 * contact mail, live hub events and the app version check. They run under Robolectric against an
 * ApiServer that serves the "links" data folder. Tests sign in themselves, and switchTo() swaps
 * the served folder partway through, with or without the live hub. Because Robolectric never runs
 * the activities the app starts, each test reads the started intent and opens that activity itself
 * with open() or a controller. unregisterActivitiesLeftOpen() clears Activity subscribers from the
 * app's static Guava EventBus, so a push is handled as it would be for a closed app.
 */
package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.eventbus.EventBus;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.R;
import com.zenberel.android.enums.UserBooleanSetting;
import com.zenberel.android.ui.activities.*;
import com.zenberel.android.ui.fragments.CalendarFragment;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.stubserver.ApiServer;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Turning on push, receiving pushes, links, live hub events, the version check and help. */
@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest {

    /**
     * Reassigned by switchTo(), so end() always stops the latest server.
     */
    private ApiServer mServer;

    @Before
    public void start() throws Exception {
        // No member is signed in here; linksOpenTheirScreens starts without one, and the other
        // tests call signIn or withPush.
        mServer = serve("links");
    }

    @After
    public void end() throws Exception {
        stop(mServer);
    }


    /** Points the app at another data folder; the API stand-in's own stop, as the test goes on. */
    private void switchTo(String dataFolder, boolean withHub) throws Exception {
        // The old server is stopped before the new one is served, and mServer is reassigned so
        // end() stops the new one; withHub picks serveWithHub for tests that need live hub events.
        mServer.stop();
        mServer = withHub ? serveWithHub(dataFolder) : serve(dataFolder);
    }

    private static <T extends Activity> T open(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start and resume, the state a user would see.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The front page as SignInActivity starts it. */
    private static ActivityController<FrontPageActivity> frontPage() {
        Intent intent = new Intent(app(), FrontPageActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Returns the controller rather than the activity so a test can later pause or stop the
        // front page.
        return Robolectric.buildActivity(FrontPageActivity.class, intent).setup();
    }

    private static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("zenberel://link" + path));
    }

    private static void withPush() {
        // signIn returns the member it stored; the member is set on the app again after the flag
        // changes so the change is held.
        MemberForAppInit member = signIn(7, "Anna Berg");
        member.HasActivatedPushNotifications = true;
        app().setMember(member);
    }

    /** A push as the notification hub's template sends it (utils/Notifications). */
    private static Bundle push(long typeId, long itemId, long memberId) {
        Bundle bundle = new Bundle();
        // Every value is put as a string; the push id is "p-" plus the item id, e.g. item 41 gives
        // "p-41", which later checks look for in requests and intents.
        bundle.putString("pushnotificationid", "p-" + itemId);
        bundle.putString("pushnotificationtypeid", String.valueOf(typeId));
        bundle.putString("itemid", String.valueOf(itemId));
        bundle.putString("memberid", String.valueOf(memberId));
        bundle.putString("title", "Hammarby - Djurgården");
        bundle.putString("Description", "The game has started");
        return bundle;
    }

    /**
     * Activities that earlier tests left resumed stay on the app's static event bus, where on a
     * device they would have been paused; a closed app has none.
     */
    @SuppressWarnings("unchecked")
    private static void unregisterActivitiesLeftOpen() throws Exception {
        // Reads Guava EventBus internals by reflection: the bus's private registry, its map of
        // event type to subscribers, and each subscriber's target object; a field missing under
        // these names throws NoSuchFieldException.
        Field registry = EventBus.class.getDeclaredField("subscribers");
        registry.setAccessible(true);
        Field byType = registry.getType().getDeclaredField("subscribers");
        byType.setAccessible(true);
        Field target = Class.forName("com.google.common.eventbus.Subscriber").getDeclaredField("target");
        target.setAccessible(true);
        // Activities are collected first and unregistered afterwards, so the registry is not
        // changed while it is iterated; the set also holds an activity once even if it subscribes
        // to several event types.
        Set<Object> open = new HashSet<>();
        for (Set<Object> subscribers : ((Map<Class<?>, Set<Object>>) byType.get(registry.get(ZenberelApplication.eventBus))).values()) {
            for (Object subscriber : subscribers) {
                if (target.get(subscriber) instanceof Activity) open.add(target.get(subscriber));
            }
        }
        for (Object activity : open) ZenberelApplication.eventBus.unregister(activity);
    }

    private static java.util.List<Notification> notifications() {
        // Every notification posted through the app's NotificationManager, read from Robolectric's
        // shadow.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void turnOnPushFromTheFrontPagePrompt() throws Exception {
        signIn(7, "Anna Berg");
        // A member without push gets the prompt when the front page starts; the started intent is
        // opened by hand.
        frontPage();
        PushOnBoardingActivity onBoarding = open(PushOnBoardingActivity.class, started(PushOnBoardingActivity.class));
        click(onBoarding.findViewById(R.id.push_on_boarding_btn_enable));
        awaitRequest(mServer, "api/memberinfoadminapi/startpushformember");
        idleUntil(onBoarding::isFinishing);
        assertEquals(onBoarding.getString(R.string.push_on_boarding_on_toast), ShadowToast.getTextOfLatestToast());
        // Turning push on also turns on the NotificationNews setting.
        assertTrue(app().getUserBooleanSetting(UserBooleanSetting.NotificationNews));
        // The device is registered with the hub under the member's tag
        idleUntil(() -> ShadowLog.getLogsForTag("NotificationHub").stream().anyMatch(l -> l.msg.contains("register template") && l.msg.matches("(?s).*tags \\[.*\\b7\\b.*")));

        // Once asked, the front page does not ask again
        frontPage();
        awaitRequest(mServer, "api/memberapi/getmemberforappinit");
        // The second page's init request is awaited first so it has made its calls; a count of 1
        // means only the first page sent that request.
        assertEquals(1, mServer.requests().stream().filter(r -> r.path.contains("initteamadminteamselectvc")).count());
    }

    @Test
    public void notificationTutorialStepsThenAccept() throws Exception {
        signIn(7, "Anna Berg");
        NotificationTutorialActivity tutorial = open(NotificationTutorialActivity.class, new Intent(app(), NotificationTutorialActivity.class));
        View next = tutorial.findViewById(R.id.buttonNext), accept = tutorial.findViewById(R.id.buttonAccept);
        ViewPager pager = tutorial.findViewById(R.id.view_pager);
        // The first step's top text must appear.
        assertTrue(screen(tutorial).contains(tutorial.getString(R.string.notification_tutorial_step1_top) + "|"));
        // Steps 1 to 3 map to pager items 0 to 2: Next is shown on steps 1 and 2 and clicked to
        // advance, and Accept appears only on step 3.
        for (int step = 1; step <= 3; step++) {
            assertEquals(step - 1, pager.getCurrentItem());
            assertEquals(step == 3, accept.isShown());
            assertEquals(step < 3, next.isShown());
            if (step < 3) click(next);
        }
        // Back does not leave the tutorial; accepting turns push on
        tutorial.onBackPressed();
        assertFalse(tutorial.isFinishing());
        click(accept);
        awaitRequest(mServer, "api/memberinfoadminapi/startpushformember");
        // Accepting finishes the tutorial only after the start-push request has been made.
        idleUntil(tutorial::isFinishing);
        assertTrue(app().getUserBooleanSetting(UserBooleanSetting.NotificationNews));
    }

    @Test
    public void turnOnPushFailsOrIsSkipped() throws Exception {
        // "links/down" serves an error for the start-push request; no hub is needed.
        switchTo("links/down", false);
        signIn(7, "Anna Berg");
        PushOnBoardingActivity onBoarding = open(PushOnBoardingActivity.class, new Intent(app(), PushOnBoardingActivity.class));
        click(onBoarding.findViewById(R.id.push_on_boarding_btn_enable));
        awaitRequest(mServer, "api/memberinfoadminapi/startpushformember");
        // The progress dialog closes before the toast is read.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The toast carries the server's 500, and the screen stays open with the setting still
        // off.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error 500"));
        assertFalse(onBoarding.isFinishing());
        assertFalse(app().getUserBooleanSetting(UserBooleanSetting.NotificationNews));

        click(onBoarding.findViewById(R.id.push_on_boarding_btn_skip));
        // Skip finishes at once, with no request, yet still turns NotificationNews on.
        assertTrue(onBoarding.isFinishing());
        assertTrue(app().getUserBooleanSetting(UserBooleanSetting.NotificationNews));
    }

    @Test
    public void pushWhileTheAppIsOpenShowsTheOverlay() throws Exception {
        withPush();
        FrontPageActivity front = frontPage().get();
        // Hands the bundle to the app's push handling as a received push; with the front page
        // resumed, the overlay is started and nothing is posted to the notification tray.
        NotificationsManager.deliverNotification(front, push(2, 41, 7));
        GameNotificationOverlayActivity overlay = open(GameNotificationOverlayActivity.class, started(GameNotificationOverlayActivity.class));
        assertTrue(screen(overlay), screen(overlay).contains("Game start|") && screen(overlay).contains("Hammarby|") && screen(overlay).contains("Djurgården|"));
        // The push id "p-41" is reported back to the server as the status request's query.
        assertTrue(awaitRequest(mServer, "api/pushnotificationapi/setpushnotificationstatus").query.contains("pushnotificationid=p-41"));
        assertTrue(notifications().isEmpty());

        click(overlay.findViewById(R.id.entire_overlay));
        // A tap anywhere on the overlay opens game 41 and closes the overlay.
        Intent game = next(overlay);
        assertEquals(GameviewActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(41, game.getLongExtra("GAME_ID", 0));
        assertTrue(overlay.isFinishing());

        // A team feed push to whoever is signed in (member 0) shows the team feed overlay
        Bundle teamFeed = push(5, 6, 0);
        // The alert text becomes the team feed overlay's message.
        teamFeed.putString("alert", "New picture in F12");
        NotificationsManager.deliverNotification(front, teamFeed);
        TeamFeedNotificationOverlayActivity feed = open(TeamFeedNotificationOverlayActivity.class, started(TeamFeedNotificationOverlayActivity.class));
        assertTrue(screen(feed), screen(feed).contains("New picture in F12|"));
        click(feed.findViewById(R.id.entire_overlay));
        // Tapping the team feed overlay opens team 6.
        assertEquals(6, next(feed).getLongExtra("TEAM_ID", 0));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void goalPushFlashesTheScorer() throws Exception {
        withPush();
        FrontPageActivity front = frontPage().get();
        NotificationsManager.deliverNotification(front, push(4, 41, 7));
        Intent shown = started(GameNotificationOverlayActivity.class);
        // For a goal push the app first asks for game 41's header, which carries the scorer text
        // shown below.
        assertTrue(awaitRequest(mServer, "api/pushnotificationapi/getgameheaderinfoforgoalnotification").query.contains("gameid=41"));
        // FLASH tells the overlay to blink the side that scored.
        assertTrue(shown.getBooleanExtra("FLASH", false));
        GameNotificationOverlayActivity overlay = open(GameNotificationOverlayActivity.class, shown);
        assertTrue(screen(overlay), screen(overlay).contains("Goal by Ida Ek, assist by Mia Lund|"));
        // The home side scored, so its score blinks
        TextView home = overlay.findViewById(R.id.game_score_home);
        // The home score starts hidden; 500 ms of looper time later it is shown again, which is
        // the blink.
        assertEquals(View.INVISIBLE, home.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(View.VISIBLE, home.getVisibility());
    }

    @Test
    public void pushWhileTheAppIsClosedPostsANotification() throws Exception {
        withPush();
        ActivityController<FrontPageActivity> front = frontPage();
        // An overlay came and went over the front page (paused, not stopped); then the app was closed.
        front.pause().resume().pause().stop();
        // Runs after the stop, so the activities still subscribed, this front page included, are
        // dropped and the push goes the closed-app path.
        unregisterActivitiesLeftOpen();
        NotificationsManager.deliverNotification(app(), push(2, 41, 7));
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("Hammarby - Djurgården", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the intent inside the notification's PendingIntent, the one a tap
        // would start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GameviewProxyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(41, open.getLongExtra("GAME_ID", 0));
        // The push id goes with the intent so the game screen can report it.
        assertEquals("p-41", open.getStringExtra("PUSH_ID"));

        // Pushes for another member are dropped; a plain message is only a toast
        NotificationsManager.deliverNotification(app(), push(21, 42, 99));
        Bundle message = new Bundle();
        message.putString("message", "Welcome back");
        // A bundle with only "message" takes the toast path; the count staying at 1 shows neither
        // bundle posted a notification.
        NotificationsManager.deliverNotification(app(), message);
        assertEquals(1, notifications().size());
        assertEquals("Welcome back", ShadowToast.getTextOfLatestToast());

        // A link to where the user left off starts the closed app again through sign-in.
        open(DeepLinkActivity.class, link("/OpenWhereLeftOff"));
        // The link finds no open app and starts sign-in.
        started(SignInActivity.class);
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        // Without a member a link leads to sign in
        open(DeepLinkActivity.class, link("/GamePage/41"));
        // With no member signed in, the link starts sign-in instead of the game.
        started(SignInActivity.class);

        signIn(7, "Anna Berg");
        DeepLinkActivity game = open(DeepLinkActivity.class, link("/GamePage/41"));
        Intent proxy = started(GameviewProxyActivity.class);
        assertEquals(41, proxy.getLongExtra("GAME_ID", 0));
        assertEquals("Deep link", proxy.getStringExtra("FROM"));
        // The link screen finishes once it has forwarded to the game's proxy.
        assertTrue(game.isFinishing());
        open(DeepLinkActivity.class, link("/LeaguePage/3"));
        assertEquals(3, started(LeagueActivity.class).getLongExtra("LEAGUE_ID", 0));
        open(DeepLinkActivity.class, link("/ActivateNotifications"));
        started(PushOnBoardingActivity.class);

        // A favourite-team link without a team asks the server for the member's favourite team
        open(DeepLinkActivity.class, link("/FavoriteTeamPlayersTab"));
        // The team screen is started, and the request for the member's favourite team is then
        // awaited; team 6 comes from the served data.
        Intent team = started(TeamActivity.class);
        awaitRequest(mServer, "api/memberapi/getfavouriteteamformember");
        assertEquals(6, team.getLongExtra("TEAM_ID", 0));
        // The default of -1 makes a missing START_TAB fail; the players tab is 0.
        assertEquals(0, team.getIntExtra("START_TAB", -1));

        // A fragment link is hosted by the link screen itself: the calendar on its coming tab
        DeepLinkActivity calendar = open(DeepLinkActivity.class, link("/CalendarComing"));
        // Idling lets the fragment transaction commit before the container is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        CalendarFragment fragment = (CalendarFragment) calendar.getSupportFragmentManager().findFragmentById(R.id.container);
        // Item 2 of the calendar's pager is the coming tab.
        assertEquals(2, ((ViewPager) fragment.getView().findViewById(R.id.pager)).getCurrentItem());
        assertFalse(calendar.isFinishing());

        // An unknown link closes
        assertTrue(open(DeepLinkActivity.class, link("/NoSuchPage/1")).isFinishing());
    }

    @Test
    public void branchLinksRouteFromTheFrontPage() throws Exception {
        signIn(7, "Anna Berg");
        // A game's link, copied on its share screen; then the user leaves the app
        GameHeaderInfo game = new GameHeaderInfo();
        game.GameID = 41;
        game.HomeTeamClubLogoURL = "";
        game.AwayTeamClubLogoURL = "";
        // The share screen is built from a game with id 41; the string names where the share came
        // from.
        ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class, ShareActivity.getIntent(game, app(), "Game share button")).setup();
        View copy = withText(share.get().getWindow().getDecorView(), share.get().getString(R.string.copy_link));
        while (!copy.isClickable()) copy = (View) copy.getParent();
        click(copy);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        idleUntil(clipboard::hasPrimaryClip);
        // Pausing and stopping the share screen leaves the app before the link comes back.
        share.pause().stop();

        // The link's redirect opens the app as zenberel://open?link_click_id=<key>, resolved through the manifest;
        // Branch's session hands its data to the front page, which opens the game
        String key = Uri.parse(clipboard.getPrimaryClip().getItemAt(0).getText().toString()).getLastPathSegment();
        // CATEGORY_BROWSABLE is added because a link opened from a browser carries it, so only
        // activities whose manifest filter accepts browsable intents resolve.
        Intent opened = new Intent(Intent.ACTION_VIEW, Uri.parse("zenberel://open?link_click_id=" + key)).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo resolved = app().getPackageManager().resolveActivity(opened, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(BranchActivity.class.getName(), resolved.name);
        // setClassName makes the intent explicit to the resolved activity, as the system would
        // launch it.
        open(BranchActivity.class, opened.setClassName(resolved.packageName, resolved.name));
        started(FrontPageActivity.class);
        // A new front page is built by hand, since the one BranchActivity started is never run; it
        // reads the stored link data, opens game 41 and clears branchParameters.
        frontPage();
        assertEquals(41, started(GameviewProxyActivity.class).getLongExtra("GAME_ID", 0));
        assertNull(app().branchParameters);
    }

    @Test
    public void contactMailLinkOffersAMailApp() throws Exception {
        MemberForAppInit member = signIn(7, "Anna Berg");
        // Country 1 routes the mail to the first desk.
        member.CountryID = 1;
        app().setMember(member);
        open(DeepLinkActivity.class, link("/ContactMail"));
        // The link starts a chooser, not a mail app directly, so the wrapped intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject joins the member's full name and member id.
        assertEquals("Support request from Anna Berg (Member-id = 7)", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Members outside the first country write to the other desk
        member.CountryID = 2;
        app().setMember(member);
        open(DeepLinkActivity.class, link("/ContactMail"));
        // Country 2 changes only the address.
        mail = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"uk@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void liveHubEventsReachTheFrontPage() throws Exception {
        // Serves the same folder again with the live hub on.
        switchTo("links", true);
        signIn(7, "Anna Berg");
        FrontPageActivity front = frontPage().get();
        // The hub is started after the front page exists, so its events have a screen to reach.
        startHub();
        TextView badge = front.findViewById(R.id.text_notification_count);
        idleUntil(() -> "2".contentEquals(badge.getText()));

        // The update event carries no data; the app asks for the unread count again, and the badge
        // goes from 2 to 5.
        mServer.sendHubEvent("notificationsUpdate", "[]");
        awaitRequest(mServer, "api/membernotificationapi/getnumberunreadnotifications");
        idleUntil(() -> "5".contentEquals(badge.getText()));

        // A completed member action shows a popup with the event's title and description.
        mServer.sendHubEvent("memberActionCompleted", "[{\"MemberActionID\": 3, \"Name\": \"FollowTeam\", \"Title\": \"Well done!\", \"Description\": \"You follow a team\"}]");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String confetti = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(confetti, confetti.contains("Well done!|") && confetti.contains("You follow a team|"));
        // The popup closes by itself; the feed's checklist, which doesn't list that action, stays as it was
        Dialog popup = ShadowDialog.getLatestDialog();
        // Eight seconds of looper time pass so the popup's timed close can run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8));
        idleUntil(() -> !popup.isShowing());
        assertTrue(screen(front), screen(front).contains("|25%|Get started|Fill in your profile|25%|Upload a picture|50%|Invite your team|25%|"));
    }

    @Test
    public void gameOpensAfterTheCelebrationOnItsLoadingScreen() throws Exception {
        switchTo("links", true);
        signIn(7, "Anna Berg");
        // Any activity reaching resume is enough; the screen itself is not used again.
        Robolectric.buildActivity(Activity.class).setup(); // any resumed screen starts the app's hub service
        startHub();
        shadowOf(Looper.getMainLooper()).idle();
        // The hub tells of a completed action just as a tapped game starts loading
        mServer.sendHubEvent("memberActionCompleted", "[{\"MemberActionID\": 3, \"Name\": \"FollowTeam\", \"Title\": \"Well done!\", \"Description\": \"You follow a team\"}]");
        // The hub event arrives on another thread; this sleeps in 25 ms steps, up to 400 times (10
        // s), until the main looper has work queued, so the event is pending before the loading
        // screen opens.
        for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(25);
        GameviewProxyActivity proxy = open(GameviewProxyActivity.class, new Intent(app(), GameviewProxyActivity.class).putExtra("GAME_ID", 41L));
        // The popup shows over the loading screen before the game is started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String confetti = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(confetti, confetti.contains("Well done!|"));
        // The loading screen closes once the game is loaded; the game opens when the popup closes by itself
        idleUntil(proxy::isFinishing);
        // The game is started only once the loading screen finishes after the popup.
        assertEquals(41, started(GameviewActivity.class).getLongExtra("GAME_ID", 0));
    }

    private long versionChecks() {
        // Counts every recorded version-check request, so a later count can show no new check was
        // made.
        return mServer.requests().stream().filter(r -> r.path.contains("checkappversioncompatibility")).count();
    }

    @Test
    public void versionCheckPassesOrRetiresTheApp() throws Exception {
        signIn(7, "Anna Berg");
        frontPage();
        // The check sends the platform id and app version as its query.
        assertEquals("appplatformid=2&appversion=3.1.4", awaitRequest(mServer, "api/mainviewapi/checkappversioncompatibility").query);
        awaitRequest(mServer, "api/memberapi/getmemberforappinit");
        // Drains every started intent and fails if any is the retired-version screen; an intent
        // with no component is compared as "".
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertNotEquals(TheShowMustGoOnActivity.class.getName(), i.getComponent() == null ? "" : i.getComponent().getClassName());
        }

        // The server answers 403 for a version it no longer serves
        switchTo("links/old", false);
        frontPage();
        Intent retired = started(TheShowMustGoOnActivity.class);
        // The retired-version screen starts in a new task.
        assertTrue((retired.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        TheShowMustGoOnActivity notice = open(TheShowMustGoOnActivity.class, retired);
        assertTrue(screen(notice), screen(notice).contains(notice.getString(R.string.the_show_must_go_on_title) + "|"));
        click(notice.findViewById(R.id.next_button));
        // The button sends the user to the app's store page.
        assertEquals("market://details?id=com.zenberel.android", next(notice).getDataString());
        // Once retired, no screen checks again, and back leaves the app
        long checks = versionChecks();
        open(PushOnBoardingActivity.class, new Intent(app(), PushOnBoardingActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(checks, versionChecks());
        notice.onBackPressed();
        // Back on the notice finishes it, which leaves the app.
        assertTrue(notice.isFinishing());
    }

    @Test
    public void liveHubEventsReachTheOpenGame() throws Exception {
        switchTo("links", true);
        signIn(7, "Anna Berg");
        GameviewProxyActivity proxy = open(GameviewProxyActivity.class, new Intent(app(), GameviewProxyActivity.class).putExtra("GAME_ID", 41L));
        startHub();
        // The game screen is built from the intent the proxy started, so it gets the same game id.
        ActivityController<GameviewActivity> game = Robolectric.buildActivity(GameviewActivity.class, next(proxy)).setup();
        ListView timeline = game.get().findViewById(R.id.onGoingGames);
        idleUntil(() -> timelineTexts(timeline).contains("Great pass|"));
        // Entering the game tells the hub which game to follow; hubSends() strips spaces so the
        // JSON match ignores spacing.
        idleUntil(() -> hubSends().contains("\"M\":\"EnterGame\",\"A\":[\"41\"]"));

        // Deleting timeline item 32 removes the "Great pass" row and keeps the other.
        mServer.sendHubEvent("gameContentDelete", "[{\"GameID\": 41, \"LiveTimeItemID\": 32, \"LiveTimelineItemTypeID\": 4}]");
        idleUntil(() -> !timelineTexts(timeline).contains("Great pass|"));
        assertTrue(timelineTexts(timeline).contains("What a save!|"));

        // Another member's reaction is counted in the game's emotions bar
        assertFalse(timelineTexts(timeline).contains("(1)|"));
        // A reaction from member 8 adds a count of 1 to the emotions bar.
        mServer.sendHubEvent("socialEntityEmotionPosted", "[{\"GameID\": 41, \"MemberID\": 8, \"MemberName\": \"Erik Ek\", \"SocialEntityEmotionTypeID\": 1}]");
        idleUntil(() -> timelineTexts(timeline).contains("(1)|"));

        // Pausing the game screen makes it leave the game on the hub.
        game.pause();
        idleUntil(() -> hubSends().contains("\"M\":\"LeaveGame\",\"A\":[\"41\"]"));
    }

    private static String timelineTexts(ListView timeline) {
        StringBuilder out = new StringBuilder();
        // getView with a null convertView inflates every position afresh, so rows beyond the
        // screen are read too.
        for (int i = 0; i < timeline.getAdapter().getCount(); i++) out.append(texts(timeline.getAdapter().getView(i, null, timeline)));
        return out.toString();
    }

    private String hubSends() {
        StringBuilder out = new StringBuilder();
        // Only hub send requests are kept; spaces are removed so expected JSON can be matched
        // without spacing.
        for (ApiServer.Recorded r : mServer.requests()) if (r.path.endsWith("signalr/send")) out.append(r.body.replace(" ", ""));
        return out.toString();
    }
}
