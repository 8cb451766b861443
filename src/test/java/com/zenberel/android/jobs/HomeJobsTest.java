/*
 * Drives the front page's feed, tabs, toolbar, calendar and profile with Robolectric against an
 * ApiServer that serves the "home" data folder, with member 7 signed in before each test. Each
 * test builds a fresh front page through frontPage(), which waits until the feed has rows or the
 * empty state is shown. Views are found with await(), which polls the window's view tree while
 * advancing the main looper. Fragments are found with shown() and child(). started() drains the
 * intents the app has started, so assertions see them in the order they were fired. One test swaps
 * the server for another data folder partway through, and end() stops whichever server mServer
 * holds by then.
 */
package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.CountrySelectActivity;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.GameviewProxyActivity;
import com.zenberel.android.ui.activities.LeagueActivity;
import com.zenberel.android.ui.activities.MemberInfoEditActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.activities.TeamFeedItemActivity;
import com.zenberel.android.ui.activities.DeepLinkActivity;
import com.zenberel.android.ui.activities.DemoGameActivity;
import com.zenberel.android.ui.activities.AppNewsActivity;
import com.zenberel.android.ui.activities.sharing.GeneralTeamShareActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectClubSearchActivity;
import com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.MemberForMemberDetails;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.UploadAsset;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType110;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType800;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineUploadMediaBlurbType;
import com.zenberel.stubserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The home screens: the front page's tabs and toolbar, the calendar and the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class HomeJobsTest {

    /**
     * The server the running test talks to; a test may replace it, so it is a field rather than a
     * local of start().
     */
    private ApiServer mServer;

    /**
     * Runs before each test so every frontPage() call finds served data and a signed-in member 7.
     */
    @Before
    public void start() throws Exception {
        mServer = serve("home");
        signIn(7, "Anna Berg");
    }

    @After
    public void end() throws Exception {
        // Stops the server mServer holds now, which may be the one a test swapped in rather than
        // the one start() created.
        stop(mServer);
    }


    /** The front page as SignInActivity starts it, once its feed has come. */
    private static FrontPageActivity frontPage() throws Exception {
        // SINGLE_TOP | CLEAR_TOP copies the launch flags; setup() then takes the activity through
        // create, start and resume before anything is asserted.
        Intent intent = new Intent(app(), FrontPageActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FrontPageActivity front = Robolectric.buildActivity(FrontPageActivity.class, intent).setup().get();
        ListView feed = front.findViewById(R.id.blurblist);
        // Either outcome ends the wait: feed rows have arrived, or the empty state's switch_btn_2
        // exists, so the "home/empty" data set does not stall here.
        idleUntil(() -> !rows(feed).isEmpty() || front.findViewById(R.id.switch_btn_2) != null);
        return front;
    }

    /** Idles, frames included, until a view under root passes p; returns it. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T await(View root, Predicate<View> p) throws Exception {
        // A one-element array lets the lambda hand its match back out, since a lambda cannot
        // assign a local variable.
        View[] found = new View[1];
        idleUntil(() -> {
            // Each poll moves the main looper's clock 50 ms, so delayed posts and frame callbacks
            // run between searches; without it views shown after a delay would never appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The assignment inside the condition keeps the latest search result, and the wait
            // stops on the first non-null one.
            return (found[0] = first(root, p)) != null;
        });
        // The cast is unchecked, so a caller whose T does not match the found view's class gets a
        // ClassCastException at its own assignment.
        return (T) found[0];
    }

    /**
     * Searches depth first, testing a view before its children and children in index order, so the
     * outermost, earliest match wins: if a group and its child both pass, the group is returned.
     */
    private static View first(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        // The instanceof test in the loop condition ends the loop at i = 0 for plain views before
        // any cast is tried.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = first(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Matches by substring and only among views that are shown, so hidden copies of the same text
     * are passed over; the first shown match in tree order is returned.
     */
    private static TextView shows(Activity activity, String text) throws Exception {
        return await(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text));
    }

    private static <T extends View> T view(Fragment fragment, int id) throws Exception {
        // Limits the match to views inside the fragment's own root, because the same id, such as
        // blurblist, can appear in more than one fragment of the window; while getView() is null
        // the search keeps waiting.
        return await(fragment.getActivity().getWindow().getDecorView(), v -> v.getId() == id && fragment.getView() != null && isIn(v, fragment.getView()));
    }

    private static boolean isIn(View v, View root) {
        // Climbs parents until it meets root; the top of the tree has a parent that is not a View,
        // which ends the walk with false.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == root) return true;
        return false;
    }

    /** The items behind a list's rows, headers and footers left out. */
    private static List<Object> rows(AdapterView<?> list) {
        // A null adapter ends the loop before its first pass and gives an empty list; null items
        // are dropped, and that is all that is filtered out.
        List<Object> items = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) != null) items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    /** The intent the app started for the activity, among those started so far. */
    private static Intent started(Class<?> activity) {
        // Takes intents off the started queue, so any intent before the match is discarded and a
        // later call sees only what came after; an empty queue fails the test with the class name.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) return intent;
        }
        throw new AssertionError(activity.getSimpleName() + " was not started");
    }

    private static Fragment shown(FrontPageActivity front, String tag) throws Exception {
        // Waits until the tag is registered, then looks it up once more to return it.
        idleUntil(() -> front.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return front.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment child(Fragment host, Class<?> type) throws Exception {
        Fragment[] found = new Fragment[1];
        idleUntil(() -> {
            // The found[0] == null guard keeps the first fragment of the type in the manager's
            // list order, even if later polls see more.
            for (Fragment f : host.getChildFragmentManager().getFragments()) if (type.isInstance(f) && found[0] == null) found[0] = f;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void feedOfTeamsIFollowLoadsMore() throws Exception {
        FrontPageActivity front = frontPage();
        ListView feed = front.findViewById(R.id.blurblist);
        // The first page's game row must be on screen before its counts are read.
        assertTrue(shows(front, "Hammarby - Djurgården").isShown());
        // The calendar bubble (3) and the notification badge (2) are separate counts, both set
        // from the served data.
        assertEquals("3", ((TextView) front.findViewById(R.id.calendar_icon_bubble_count)).getText().toString());
        assertEquals("2", ((TextView) front.findViewById(R.id.text_notification_count)).getText().toString());

        // The feed asks for its next page without any scrolling; the request carries the games
        // already shown (41, 42) and how many items are shown (2).
        ApiServer.Recorded more = awaitRequest(mServer, "api/magazineapi/getblurbsformyfeed");
        assertTrue(more.body, more.body.contains("\"CurrentGamesInFeed\":[41,42]") && more.body.contains("\"NumberOfBlurbsInFeed\":2"));
        // After the second page there are 5 rows: 2 from the first page and 3 more, with game 43
        // at index 2, a team picture at 3 and a type-800 item at 4.
        idleUntil(() -> rows(feed).size() == 5);
        assertEquals(43, ((MagazineBlurbType) rows(feed).get(2)).GameID);
        assertTrue(rows(feed).get(4) instanceof MagazineBlurbType800);

        // A team's picture, with its likes and comments: its comments open the item
        assertTrue(rows(feed).get(3) instanceof MagazineBlurbType110);
        assertTrue(shows(front, "Training in the rain").isShown());
        assertTrue(shows(front, "3 likes").isShown());
        // The comment count text takes no click itself, so the click goes to its parent, the
        // container that opens item 61.
        click((View) shows(front, "2 comments").getParent());
        assertEquals(61, started(TeamFeedItemActivity.class).getLongExtra("TEAM_FEED_ITEM_ID", 0));

        // The upload button opens game 41's page with the UploadPicture action, so the page starts
        // in upload mode.
        click(front.findViewById(R.id.upload_picture_btn));
        Intent game = started(GameviewActivity.class);
        assertEquals(41, game.getLongExtra("GAME_ID", 0));
        assertEquals(GameviewActivity.InitializeAction.UploadPicture, game.getSerializableExtra("InitializeAction"));
        // performItemClick positions count every adapter entry, including any that rows() drops,
        // so position 2 opens game 42 even though rows(feed).get(2) is game 43.
        feed.performItemClick(null, 2, 0);
        assertEquals(42, started(GameviewActivity.class).getLongExtra("GAME_ID", 0));
        // A finger on a game row's home team name opens that team's page, on its league's name the league's
        View team = await(front.getWindow().getDecorView(), v -> v.getId() == R.id.magazine_game_header_home_team_name && v.isShown());
        while (!team.isClickable()) team = (View) team.getParent();
        // The climb in the loop above reaches the nearest clickable ancestor of the home team
        // name; clicking it opens team 5.
        click(team);
        assertEquals(5, started(TeamActivity.class).getLongExtra("TEAM_ID", 0));
        View league = shows(front, "Division 2");
        while (!league.isClickable()) league = (View) league.getParent();
        // The league name is handled the same way and opens league 12.
        click(league);
        assertEquals(12, started(LeagueActivity.class).getLongExtra("LEAGUE_ID", 0));

        // A team picture whose upload failed is still queued when the feed comes again: its row
        // comes first with Retry and Delete, and Delete drops it
        File picture = new File(app().getCacheDir(), "training.png");
        // A real 40x30 PNG is written to the cache folder so the queued upload points at a
        // decodable image file.
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A queued upload with id "a-1" for team 5, registered with the app below.
        UploadAsset upload = new UploadAsset();
        upload.UploadAssetID = "a-1";
        upload.TeamID = 5;
        upload.AssetPath = Uri.fromFile(picture).toString();
        app().addMediaUploadAsset(upload);
        // A second front page is built so the feed comes again with the queued upload present; its
        // row must be at index 0.
        FrontPageActivity again = frontPage();
        assertTrue(rows(again.findViewById(R.id.blurblist)).get(0) instanceof MagazineUploadMediaBlurbType);
        await(again.getWindow().getDecorView(), v -> v.getId() == R.id.retryUpload && v.isShown());
        // Delete is found only once the row's buttons are shown; Retry is awaited first, so both
        // are present.
        click(await(again.getWindow().getDecorView(), v -> v.getId() == R.id.deleteUpload && v.isShown()));
        // Delete asks for confirmation in a dialog; the positive button confirms it.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The asset leaves the app's queue before the row check, so the check sees the list after
        // removal.
        idleUntil(() -> app().getMediaUploadAsset("a-1") == null);
        assertFalse(rows(again.findViewById(R.id.blurblist)).get(0) instanceof MagazineUploadMediaBlurbType);

        // A member who follows no team gets the empty state, whose button picks a team
        stop(mServer);
        // Serving "home/empty" replaces the server for the rest of the test, and because mServer
        // is reassigned, end() stops this one.
        mServer = serve("home/empty");
        FrontPageActivity empty = frontPage();
        // The empty state's button opens DeepLinkActivity in select mode on tab 3, the mode
        // myTeamsInEachMode builds by hand.
        click(empty.findViewById(R.id.switch_btn_2));
        Intent select = started(DeepLinkActivity.class);
        assertEquals(3, select.getIntExtra("START_TAB", 0));
        assertTrue(select.getBooleanExtra("IS_SELECT_TEAM", false));
    }

    @Test
    public void popularContentByCategory() throws Exception {
        FrontPageActivity front = frontPage();
        click(front.findViewById(R.id.tab2));
        // The popular tab's list lives in a child PopularTabFragment, and view() scopes the
        // blurblist lookup to it, away from the home feed's list with the same id.
        Fragment popular = shown(front, "POPULAR_FEED");
        Fragment games = child(popular, com.zenberel.android.ui.fragments.PopularTabFragment.class);
        ListView list = view(games, R.id.blurblist);
        // Two game rows arrive, with game 51 first.
        idleUntil(() -> rows(list).size() == 2);
        assertEquals(51, ((MagazineBlurbType) rows(list).get(0)).GameID);

        com.zenberel.android.ui.widget.HorizontalFilterView filter = front.findViewById(R.id.filter_view);
        // The category labels are found inside the filter strip only, so a "Pictures" text
        // elsewhere cannot match.
        View pictures = await(filter, v -> v instanceof TextView && "Pictures".contentEquals(((TextView) v).getText()));
        // The category's word shows whole, not squeezed out of its row
        Rect word = new Rect();
        // getGlobalVisibleRect is true only when part of the view is visible; a visible height
        // equal to the full height means no part is clipped, and a height above 0 rules out a
        // collapsed label.
        assertTrue(pictures.getGlobalVisibleRect(word) && word.height() == pictures.getHeight() && word.height() > 0);
        while (!pictures.isClickable()) pictures = (View) pictures.getParent();
        // Choosing Pictures reloads the list: its game row shows, and the request asks for
        // category 3.
        click(pictures);
        assertTrue(shows(front, "Kalmar - Växjö").isShown());
        ApiServer.Recorded page = awaitRequest(mServer, "api/magazineapi/getblurbsfornewdiscoverfeed");
        assertTrue(page.body, page.body.contains("\"CategoryID\":3"));
    }

    @Test
    public void popularShowsTheChosenCategorysPicture() throws Exception {
        FrontPageActivity front = frontPage();
        click(front.findViewById(R.id.tab2));
        shown(front, "POPULAR_FEED");
        com.zenberel.android.ui.widget.HorizontalFilterView filter = front.findViewById(R.id.filter_view);
        // Games is the category already chosen when the tab opens, so no click is needed.
        View games = await(filter, v -> v instanceof TextView && v.isShown() && "Games".contentEquals(((TextView) v).getText()));
        while (!(games instanceof com.zenberel.android.ui.widget.FilterButtonView)) games = (View) games.getParent();
        // Games, chosen as the tab opens, shows its own picture, not the empty placeholder
        android.widget.ImageView picture = find(games, android.widget.ImageView.class);
        assertTrue(picture.isShown() && picture.getDrawable() != null);
        // getCreatedFromResId ties the drawable to filter_icon_2, so a placeholder image fails
        // even when it is drawn.
        assertEquals(R.drawable.filter_icon_2, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    /** The title in the screen's toolbar, as shown (upper case). */
    private static String title(android.support.v7.app.AppCompatActivity activity) {
        TextView toolbar = activity.findViewById(R.id.toolbar_title);
        // Screens with their own toolbar_title view are read from it; others fall back to the
        // action bar title, and String.valueOf turns a null title into "null" instead of throwing.
        return String.valueOf(toolbar != null ? toolbar.getText() : activity.getSupportActionBar().getTitle());
    }

    // Text measured at its size, as drawn
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myTeamsInEachMode() throws Exception {
        FrontPageActivity front = frontPage();
        click(front.findViewById(R.id.tab3));
        Fragment teams = shown(front, "TEAMS");
        StickyListHeadersListView list = view(teams, 2131887749);
        // StickyListHeadersListView wraps a plain ListView; rows and item clicks go through
        // getWrappedList().
        idleUntil(() -> rows(list.getWrappedList()).size() == 2);
        assertTrue(shows(front, "Hammarby IF").isShown());
        assertEquals("MY TEAMS", title(front));
        // Position 1 is team 6, which the member follows but is not on; the default of true makes
        // a missing IS_TEAM_MEMBER extra fail too.
        list.getWrappedList().performItemClick(null, 1, 0);
        Intent team = started(TeamActivity.class);
        assertEquals(6, ((TeamHeaderInfo) team.getSerializableExtra("TEAM")).TeamID);
        assertFalse(team.getBooleanExtra("IS_TEAM_MEMBER", true));

        // Select mode, as the feed's empty state opens it: a row opens the team on the asked tab
        Intent selectIntent = new Intent(app(), DeepLinkActivity.class).putExtra("FRAGMENT_CLASS", com.zenberel.android.ui.fragments.TeamAdminTeamSelectFragment.class.getCanonicalName())
                .putExtra("START_TAB", 3).putExtra("IS_SELECT_TEAM", true);
        DeepLinkActivity select = Robolectric.buildActivity(DeepLinkActivity.class, selectIntent).setup().get();
        StickyListHeadersListView selectList = await(select.getWindow().getDecorView(), v -> v.getId() == 2131887749);
        idleUntil(() -> rows(selectList.getWrappedList()).size() == 2);
        assertEquals("SELECT A TEAM", title(select));
        // The screen's title stands alone: the app's name takes no room beside it
        TextView name = withText(select.findViewById(R.id.toolbar), select.getString(R.string.app_name));
        // withText may find nothing; either no view with the app name, or one given no width,
        // passes.
        assertTrue(name == null || name.getWidth() == 0);
        selectList.getWrappedList().performItemClick(null, 0, 0);
        Intent selected = started(TeamActivity.class);
        assertEquals(5, ((TeamHeaderInfo) selected.getSerializableExtra("TEAM")).TeamID);
        // The asked tab is passed on to TeamActivity unchanged.
        assertEquals(3, selected.getIntExtra("START_TAB", 0));

        // Share mode: a row opens the team's invite page
        GeneralTeamShareActivity share = Robolectric.buildActivity(GeneralTeamShareActivity.class).setup().get();
        StickyListHeadersListView shareList = await(share.getWindow().getDecorView(), v -> v.getId() == 2131887749);
        idleUntil(() -> rows(shareList.getWrappedList()).size() == 2);
        // The call itself is the check: it keeps polling until a shown view reads "SELECT TEAM".
        shows(share, "SELECT TEAM");
        shareList.getWrappedList().performItemClick(null, 1, 0);
        Intent invite = started(TeamConnectRoleFinishedActivity.class);
        assertEquals(6, invite.getLongExtra("TEAM_ID", 0));
        assertTrue(invite.getBooleanExtra("IS_SHARE_TEAM", false));
    }

    @Test
    public void notificationInboxOpensAnItem() throws Exception {
        FrontPageActivity front = frontPage();
        click(front.findViewById(R.id.tab4));
        // The fourth tab shows the notification inbox, whose recycler view is looked up inside
        // that fragment.
        Fragment inbox = shown(front, "MEMBER_NOTIFICATION_FRAGMENT");
        RecyclerView list = view(inbox, R.id.recycler_view);
        shows(front, "scored against");
        // Clicks the first row, whose item is the unread one.
        click(list.getChildAt(0));
        // The unread one is read: the badge's 2 unread less one, whatever the calendar counts (3).
        assertEquals("1", ((TextView) front.findViewById(R.id.text_notification_count)).getText().toString());
        assertEquals(41, started(GameviewProxyActivity.class).getLongExtra("GAME_ID", 0));
        // The status request is awaited so the test fails if marking the item read never reaches
        // the server.
        awaitRequest(mServer, "api/membernotificationapi/setmembernotificationstatus");
    }

    @Test
    public void competitionsPreviousCurrentComing() throws Exception {
        FrontPageActivity front = frontPage();
        click(front.findViewById(R.id.tab5));
        Fragment competitions = shown(front, "COMPETITIONS_FRAGMENT");
        // Both names are waited for; each shows() is the assertion.
        shows(front, "Stockholm Cup");
        shows(front, "Stockholm FA");
    }

    @Test
    public void gameCalendarPastTodayComing() throws Exception {
        FrontPageActivity front = frontPage();
        click(front.findViewById(R.id.calendar_icons_frame));
        // The calendar replaces content_frame and is found by id, not by tag as the tab fragments
        // are.
        idleUntil(() -> front.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof com.zenberel.android.ui.fragments.CalendarFragment);
        Fragment calendar = front.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        Fragment today = child(calendar, com.zenberel.android.ui.fragments.calendar.TodaysGamesFragment.class);
        ListView list = view(today, R.id.swi_ui_as_cal_list);
        // Today's list holds two game rows, game 81 first.
        idleUntil(() -> rows(list).size() == 2);
        assertEquals(81, ((GameHeaderInfo) rows(list).get(0)).GameID);
        // The demo game button sits in the same fragment and opens DemoGameActivity.
        click(view(today, R.id.swi_ui_gvcshdgr_demo_game_btn));
        started(DemoGameActivity.class);
    }

    @Test
    public void profileAndPushSettings() throws Exception {
        FrontPageActivity front = frontPage();
        click(front.findViewById(R.id.member_thumb_container));
        // Tapping the member's picture shows the MemberInfoFragment, which carries the member's
        // name.
        Fragment info = shown(front, "MemberInfoFragment");
        shows(front, "Anna Berg");
        click(view(info, R.id.fab_button));
        Intent edit = started(MemberInfoEditActivity.class);
        // The edit screen gets the member as a serialized extra, so its name must match the
        // profile's.
        assertEquals("Anna Berg", ((MemberForMemberDetails) edit.getSerializableExtra("MEMBER")).FullName);
    }

    @Test
    public void appNewsAndHelpCentre() throws Exception {
        AppNewsActivity news = Robolectric.buildActivity(AppNewsActivity.class).setup().get();
        // The news screen is opened alone, without the front page.
        shows(news, news.getString(R.string.notification_info_text));
        FrontPageActivity front = frontPage();
        click(front.findViewById(R.id.toolbar_right_logo_icon));
        // The help link is checked through the log it writes under that tag, since no activity is
        // started for it.
        assertTrue(ShadowLog.getLogsForTag("Intercom").stream().anyMatch(l -> l.msg.startsWith("help center")));
    }

    @Test
    public void myTeamsOpensATeamIAmOnAsItsMember() throws Exception {
        FrontPageActivity front = frontPage();
        click(front.findViewById(R.id.tab3));
        StickyListHeadersListView list = view(shown(front, "TEAMS"), 2131887749);
        idleUntil(() -> rows(list.getWrappedList()).size() == 2);
        // Anna plays in Hammarby IF P14
        list.getWrappedList().performItemClick(null, 0, 0);
        Intent team = started(TeamActivity.class);
        assertEquals(5, ((TeamHeaderInfo) team.getSerializableExtra("TEAM")).TeamID);
        // The default of false makes a missing extra fail.
        assertTrue(team.getBooleanExtra("IS_TEAM_MEMBER", false));
    }
}
