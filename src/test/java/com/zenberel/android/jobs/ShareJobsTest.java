/*
 * Drives the sharing screens end to end under Robolectric against a local API server that setUp
 * starts for each test and tearDown stops, with a member signed in before each test. The toggle
 * test and the link-defaults test build share components on a bare host Activity and hand them the
 * application's DataManager, read by reflection. The game and event tests go through ShareActivity
 * and GameviewActivity and check both the recorded server requests and the intents the app starts.
 * The gallery tests use MediaActivity's tabbed pager, whose pages are settled by hand because the
 * host draws no frames, and check what the screen returns as its result.
 */
package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.view.View;

import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.MediaType;
import com.zenberel.android.enums.SocialMediaType;
import com.zenberel.android.socialmediamanager.ShareObject;
import com.zenberel.android.socialmediamanager.SocialMediaManager;
import com.zenberel.android.socialmediamanager.SocialMediaObject;
import com.zenberel.android.ui.activities.MediaActivity;
import com.zenberel.android.ui.activities.ShareActivity;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.ui.activities.FacebookActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.TwitterActivity;
import com.zenberel.android.ui.widget.ZenberelShareToolbar;
import com.zenberel.stubbranch.BranchLinkServer;
import com.zenberel.stubserver.ApiServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Connect and share to Facebook and Twitter, and the media gallery. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * shareAReportedEvent replaces this mid-test with a hub-enabled server, so tearDown stops
     * whichever server is current.
     */
    private ApiServer mServer;

    @Before
    public void setUp() throws Exception {
        // Every request path awaited below is looked up in what this server records.
        mServer = serve("share");
        signIn(7, "Anna Berg");
    }

    @After
    public void tearDown() throws Exception {
        stop(mServer);
    }

    /** The app's DataManager, which the screens get injected. */
    private static DataManager dataManager() throws Exception {
        // Reads the private field by reflection, so renaming mDataManager in ZenberelApplication
        // makes this throw NoSuchFieldException and fails each test that calls it.
        Field field = ZenberelApplication.class.getDeclaredField("mDataManager");
        field.setAccessible(true);
        return (DataManager) field.get(app());
    }

    @Test
    public void connectFacebookAndTwitter() throws Exception {
        // The share toggles as an event report page sets them up
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZenberelShareToolbar toolbar = new ZenberelShareToolbar(host);
        // Passes the application's own DataManager instance, so the toolbar works on the same data
        // as the rest of the app in this test.
        toolbar.init(host, dataManager(), null);
        // The toolbar is attached as the host's content so findViewById and clicks reach its
        // toggles.
        host.setContentView(toolbar);

        // Not linked to Twitter: the toggle starts the Twitter sign-in, which the stand-in refuses
        click(toolbar.findViewById(R.id.share_tweet));
        // next(host) gives the intent the click started; it must name TwitterActivity because no
        // Twitter session is stored yet.
        Intent twitter = next(host);
        assertEquals(TwitterActivity.class.getName(), twitter.getComponent().getClassName());
        TwitterActivity signIn = Robolectric.buildActivity(TwitterActivity.class, twitter).setup().get();
        // The sign-in screen stays open without a session coming back, and the toolbar's own
        // mShareToTwitter flag stays off.
        assertFalse(signIn.isFinishing());
        assertFalse(toolbar.mShareToTwitter);

        // Facebook: the served SDK's login button starts its login, which needs Facebook's servers
        click(toolbar.findViewById(R.id.share_facebook));
        Intent facebook = next(host);
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        FacebookActivity login = Robolectric.buildActivity(FacebookActivity.class, facebook).setup().get();
        // FacebookActivity starts the SDK's login activity during setup; the test reads that
        // intent and answers it with RESULT_CANCELED.
        Intent sdk = next(login);
        assertEquals("com.facebook.FacebookActivity", sdk.getComponent().getClassName());
        shadowOf(login).receiveResult(sdk, Activity.RESULT_CANCELED, null);
        // A cancelled login finishes FacebookActivity and leaves every share flag off, which
        // checkIfAnyFieldIsTrue reports as false.
        assertTrue(login.isFinishing());
        assertFalse(toolbar.getSocialMedias().checkIfAnyFieldIsTrue());

        // Once a Twitter session is stored, the toggle shares at once
        host.getSharedPreferences("TwitterSession", Activity.MODE_PRIVATE).edit().putString("TokenKey", "token-1").commit();
        // A fresh toolbar is built after the token is stored, and commit() writes it synchronously
        // first; the earlier toolbar is not reused.
        ZenberelShareToolbar linked = new ZenberelShareToolbar(host);
        linked.init(host, dataManager(), null);
        host.setContentView(linked);
        click(linked.findViewById(R.id.share_tweet));
        // With the session present, the click starts no activity and turns on only the Twitter
        // flag.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(linked.getSocialMedias().shareToTwitter);
        assertFalse(linked.getSocialMedias().shareToFacebook);
    }

    @Test
    public void shareAGame() throws Exception {
        // Only the fields the share screen shows or sends are set: the id goes into the invite
        // request and the club names into the message text.
        GameHeaderInfo game = new GameHeaderInfo();
        game.GameID = 501;
        game.HomeTeamClubName = "Norrby IF";
        game.AwayTeamClubName = "Sandvik BK";
        // Logo addresses point at the local server so image loads stay on it.
        game.HomeTeamClubLogoURL = mServer.baseUrl() + "/logos/11.png";
        game.AwayTeamClubLogoURL = mServer.baseUrl() + "/logos/12.png";
        // Messenger is installed, as on many devices, so its tile is listed
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        // installPackage makes the package manager report this package as installed, which is what
        // lists the Messenger tile.
        shadowOf(app().getPackageManager()).installPackage(messenger);
        // The intent GameviewActivity's share button builds
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, ShareActivity.getIntent(game, app(), "Game share button")).setup().get();
        // Runs main-looper work due in the next 100 ms so the tiles exist before screen(share)
        // reads the screen's text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String tiles = screen(share);
        assertTrue(tiles, tiles.contains(share.getString(R.string.send_text_message_not_via_fb)) && tiles.contains(share.getString(R.string.copy_link)));

        // withText finds the label view; the loop below climbs to the first clickable ancestor
        // because the tap handler sits on the tile, not on the label.
        View copy = withText(share.getWindow().getDecorView(), share.getString(R.string.copy_link));
        while (!copy.isClickable()) copy = (View) copy.getParent();
        click(copy);
        // awaitRequest waits until the server records the invite call; its query must carry game
        // id 501 and channel=copy.
        ApiServer.Recorded invite = awaitRequest(mServer, "api/gameapi/getapplinkinvite");
        assertTrue(invite.query, invite.query.contains("gameid=501") && invite.query.contains("channel=copy"));
        // Branch makes the short link, which is copied
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // Waits until the clipboard holds a clip, since the short link arrives asynchronously.
        idleUntil(clipboard::hasPrimaryClip);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(BranchLinkServer.LINK_BASE));
        assertEquals(share.getString(R.string.invite_link_copied), ShadowToast.getTextOfLatestToast());

        // Messenger gets the invite text with a new short link
        View tile = withText(share.getWindow().getDecorView(), share.getString(R.string.share_via_messenger_item));
        while (!tile.isClickable()) tile = (View) tile.getParent();
        // A second tap asks for another short link, this time for the Messenger tile.
        click(tile);
        // One-element array so the lambda can store the intent it pops; each
        // getNextStartedActivity call removes that intent from the queue.
        Intent[] sent = new Intent[1];
        idleUntil(() -> (sent[0] = shadowOf(share).getNextStartedActivity()) != null);
        assertEquals("com.facebook.orca", sent[0].getPackage());
        // The text is the fixed phrase with both club names, a blank line, then a Branch link;
        // only the link's prefix is checked because the link itself varies.
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT), sent[0].getStringExtra(Intent.EXTRA_TEXT).startsWith("Follow Norrby IF - Sandvik BK live\n\n" + BranchLinkServer.LINK_BASE));
    }

    @Test
    public void shareAReportedEvent() throws Exception {
        // Twitter is linked, as its sign-in leaves it; the game's report page opens from the "+" menu
        app().getSharedPreferences("TwitterSession", Context.MODE_PRIVATE).edit().putString("TokenKey", "token-1").commit();
        // Game 4 from the reporting tests' fixtures supplies the header the game view opens with.
        GameHeaderInfo game = ReportingJobsTest.game(4);
        // The server started in setUp is stopped and replaced by one that also serves the hub;
        // mServer is reassigned so tearDown stops the new one.
        stop(mServer);
        mServer = serveWithHub("share");
        Robolectric.buildActivity(Activity.class).setup(); // any resumed screen starts the app's hub service, which the game view joins
        // startHub comes after the throwaway activity above has started the hub service.
        startHub();
        // GameviewActivity reads the game from the GAME_HEADER_INFO extra.
        GameviewActivity activity = Robolectric.buildActivity(GameviewActivity.class, new Intent(app(), GameviewActivity.class).putExtra("GAME_HEADER_INFO", game)).setup().get();
        ReportingJobsTest.eventReport(activity);
        View report = ReportingJobsTest.view(activity, R.id.content_container);
        // Waits for the score row to appear before the first goal is saved.
        idleUntil(() -> withText(report, activity.getString(R.string.report_item_score)) != null);

        // A goal saved with no network chosen is not shared
        saveGoal(activity, report);
        // No request whose path contains sharecontent may have been recorded after the first save.
        assertEquals(0, mServer.requests().stream().filter(r -> r.path.contains("sharecontent")).count());

        // With the Twitter toggle on, the saved goal is shared and the tweet composer gets its short link
        click(activity.findViewById(R.id.share_tweet));
        saveGoal(activity, report);
        // The second save triggers the share; its body carries the entity id and the channel
        // label.
        ApiServer.Recorded sent = awaitRequest(mServer, "api/socialentityshareapi/sharecontent");
        assertTrue(sent.body, sent.body.contains("\"SocialEntityID\":9101") && sent.body.contains("\"Channel\":\"Share EREvent\""));
        Intent[] composer = new Intent[1];
        // Intents without data are popped and dropped until the composer intent with a data URI
        // shows up.
        idleUntil(() -> (composer[0] = shadowOf(app()).getNextStartedActivity()) != null && composer[0].getData() != null);
        // The composer URI's url parameter must hold the short link.
        assertTrue(composer[0].getDataString(), composer[0].getData().getQueryParameter("url").startsWith(BranchLinkServer.LINK_BASE));
    }

    /** Taps the home side of the goal row, picks the scorer and saves, until the page tells it was sent. */
    private static void saveGoal(GameviewActivity activity, View report) throws Exception {
        // Clearing toasts first stops the toast from an earlier save from ending the wait below at
        // once.
        ShadowToast.reset();
        ReportingJobsTest.tapSide(report, activity.getString(R.string.report_item_score), R.id.list_item_event_reporting_left_item);
        ReportingJobsTest.pick(report, "Lisa Holm");
        // Tapping action_cancel is what sends the report in this flow, as the awaited toast below
        // confirms.
        click(ReportingJobsTest.view(activity, R.id.action_cancel));
        idleUntil(() -> ShadowToast.showedToast(activity.getString(R.string.report_data_send)));
    }

    @Test
    public void shareLinkDefaults() throws Exception {
        // The bare activity serves only as the context whose started activities are inspected.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> outcomes = new ArrayList<>();
        // The listener records each callback as a string such as "error FACEBOOK" so later steps
        // can wait for it.
        SocialMediaManager.SocialMediaEventListener listener = new SocialMediaManager.SocialMediaEventListener() {
            @Override
            public void onSuccess(SocialMediaType type, SocialMediaObject object) {
                outcomes.add("success " + type);
            }

            @Override
            public void onError(SocialMediaType type, SocialMediaObject object) {
                outcomes.add("error " + type);
            }
        };
        SocialMediaManager manager = new SocialMediaManager(host, dataManager(), null, listener, null);

        // A link with no address goes to the site, and Twitter gets the default picture
        ShareObject noUrl = new ShareObject();
        noUrl.setContent("Norrby IF won 2-1");
        // share fills in defaults on the passed ShareObject itself, which is why the object is
        // checked afterwards.
        manager.share(noUrl, SocialMediaType.TWITTER, MediaType.LINK);
        assertEquals("http://www.teamsite.example", noUrl.getContentUrl());
        assertEquals("http://media.teamsite.example/images/default800.jpg", noUrl.getImageUrl());
        // The Twitter link share starts an activity whose data URI carries text and url query
        // parameters.
        Uri tweet = shadowOf(host).getNextStartedActivity().getData();
        assertEquals("Norrby IF won 2-1", tweet.getQueryParameter("text"));
        assertEquals("http://www.teamsite.example", tweet.getQueryParameter("url"));

        // An address without a scheme gets one; Facebook gets no default picture and, with no
        // Facebook session here, reports an error
        ShareObject bare = new ShareObject();
        bare.setContent("Norrby IF won 2-1");
        bare.setContentUrl("www.norrby.example/game/501");
        manager.share(bare, SocialMediaType.FACEBOOK, MediaType.LINK);
        assertEquals("http://www.norrby.example/game/501", bare.getContentUrl());
        assertNull(bare.getImageUrl());
        // The failure arrives through onError, possibly later, so the test waits for it instead of
        // asserting at once.
        idleUntil(() -> outcomes.contains("error FACEBOOK"));

        // A link share needs its text
        ShareObject noText = new ShareObject();
        noText.setContent(null);
        // A null content on a link share must throw IllegalArgumentException; fail() runs only if
        // share returns normally.
        try {
            manager.share(noText, SocialMediaType.TWITTER, MediaType.LINK);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // No Twitter token was stored in this test, so the manager reports no Twitter link.
        assertFalse(manager.isLinkedTo(SocialMediaType.TWITTER));
    }

    /** Runs the frames in which a pager slides to the page its tab picked; this host draws none. */
    private static void settle(ViewPager pager) {
        // At most 100 frames of 16 ms, 1.6 s of simulated time; for page 1 of a 480-pixel-wide
        // pager it stops once scrollX reaches 480.
        for (int i = 0; i < 100 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            // idleFor advances the clock so the scroll animation moves, and computeScroll then
            // applies the new offset as a drawn frame would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    @Test
    public void mediaGallery() throws Exception {
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, new Intent(app(), MediaActivity.class)).setup().get();
        TabLayout tabs = media.findViewById(R.id.tabs);
        // Three tabs, the second titled with the pictures string.
        assertEquals(3, tabs.getTabCount());
        assertEquals(media.getString(R.string.pictures), tabs.getTabAt(1).getText().toString());

        // The gallery page picks a picture from the device's albums; the pick is the screen's result
        ViewPager pager = media.findViewById(R.id.viewPager);
        // The gallery page is the pager's first child, and its first Button starts the album pick.
        click(find(pager.getChildAt(0), Button.class));
        // getNextStartedActivityForResult yields the intent so the result can be routed back to
        // it.
        ShadowActivity.IntentForResult pick = shadowOf(media).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/external/images/media/12");
        shadowOf(media).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // A RESULT_OK pick finishes the screen with the picked URI as its result data.
        assertTrue(media.isFinishing());
        assertEquals(picked, shadowOf(media).getResultIntent().getData());

        // The pictures page takes a photo into a new media address, which becomes the result
        MediaActivity again = Robolectric.buildActivity(MediaActivity.class, new Intent(app(), MediaActivity.class)).setup().get();
        tabs = again.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // Idles so the page change from the tab selection runs before currentItem is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = again.findViewById(R.id.viewPager);
        assertEquals(1, pages.getCurrentItem());
        // Settles the pager so the pictures page is scrolled into place before its add_picture
        // view is clicked.
        settle(pages);
        click(withText(pages, again.getString(R.string.add_picture)));
        ShadowActivity.IntentForResult photo = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.getAction());
        // A cancelled capture leaves the screen open so the user can try again.
        shadowOf(again).receiveResult(photo.intent, Activity.RESULT_CANCELED, null);
        assertFalse(again.isFinishing());
        click(withText(pages, again.getString(R.string.add_picture)));
        photo = shadowOf(again).getNextStartedActivityForResult();
        // The camera gets its target URI in EXTRA_OUTPUT; RESULT_OK carries no data, so the screen
        // returns that URI as its result.
        Uri output = photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        shadowOf(again).receiveResult(photo.intent, Activity.RESULT_OK, null);
        assertTrue(again.isFinishing());
        assertEquals(output, shadowOf(again).getResultIntent().getData());
    }

    @Test
    public void photoTakenWhileTheScreenTurnsIsKept() throws Exception {
        // The controller is kept so the activity can later be recreated like a screen rotation.
        ActivityController<MediaActivity> controller = Robolectric.buildActivity(MediaActivity.class, new Intent(app(), MediaActivity.class)).setup();
        MediaActivity media = controller.get();
        ((TabLayout) media.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = media.findViewById(R.id.viewPager);
        settle(pages);
        click(withText(pages, media.getString(R.string.add_picture)));
        Intent photo = shadowOf(media).getNextStartedActivityForResult().intent;
        Uri output = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // The screen turns while the camera is in front; its photo is still the screen's result
        MediaActivity turned = controller.recreate().get();
        shadowOf(turned).receiveResult(photo, Activity.RESULT_OK, null);
        assertTrue(turned.isFinishing());
        assertEquals(output, shadowOf(turned).getResultIntent().getData());
    }
}
