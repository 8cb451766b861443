/*
 * Robolectric end-to-end tests for the competition screens: clubs, leagues, league organisers,
 * cups, cup class teams, fair play cards and roster comments. Each test runs against a stub API
 * server that loads the competitions fixture, with a member signed in by setUp. A test starts a
 * screen the way the app does, usually through a deep link, and drives its views. It then checks
 * the screen's text and the requests the server recorded. Screens are chained by popping the
 * intent a click started from the activity's shadow and building that intent as the next activity;
 * results between separately built activities are handed back by hand. Expected screen text lists
 * neighbouring texts separated by |, as the screen helper's output is matched here.
 */
package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.click;
import static com.zenberel.android.AppTestSupport.app;
import static com.zenberel.android.AppTestSupport.find;
import static com.zenberel.android.AppTestSupport.idleUntil;
import static com.zenberel.android.AppTestSupport.screen;
import static com.zenberel.android.AppTestSupport.texts;
import static com.zenberel.android.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.ListView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.maps.MapView;
import com.zenberel.android.AppTestSupport;
import com.zenberel.android.R;
import com.zenberel.android.deeplink.DeeplinkManager;
import com.zenberel.android.enums.NotificationType;
import com.zenberel.android.ui.activities.ActivateCupClassTeamActivity;
import com.zenberel.android.ui.activities.ActivityRosterDetails;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;
import com.zenberel.android.viewmodels.GameTeamRoster;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType20;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import com.zenberel.android.ui.activities.ActivateLeagueTeamActivity;
import com.zenberel.android.ui.activities.CreateNewCupClassTeamActivity;
import com.zenberel.android.ui.activities.TeamSearchActivity;
import com.zenberel.android.ui.activities.TeamSubViewActivity;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.ClubAddEditActivity;
import com.zenberel.android.ui.activities.ClubSearchActivity;
import com.zenberel.android.ui.activities.ConnectLeagueTeamActivity;
import com.zenberel.android.ui.activities.CountrySelectActivity;
import com.zenberel.android.ui.activities.LeagueActivity;
import com.zenberel.android.ui.activities.LeagueAddEditActivity;
import com.zenberel.android.ui.activities.LeagueSearchActivity;
import com.zenberel.android.ui.activities.LeagueTeamListActivity;
import com.zenberel.android.ui.activities.TeamAddEditActivity;
import com.zenberel.android.ui.activities.LocationShowActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.activities.cup.CupArenaSelectActivity;
import com.zenberel.android.ui.activities.cup.CupClassActivity;
import com.zenberel.android.ui.activities.cup.CupDaySelectActivity;
import com.zenberel.android.ui.activities.cup.CupFoodAndFunActivity;
import com.zenberel.android.ui.activities.cup.CupAccommodationSelectActivity;
import com.zenberel.android.ui.activities.cup.CupGameCalendarActivity;
import com.zenberel.android.ui.activities.cup.CupOffersActivity;
import com.zenberel.android.ui.activities.cup.CupPartnersActivity;
import com.zenberel.android.ui.activities.cup.CupScorersClassesActivity;
import com.zenberel.android.ui.activities.cup.CupScoringLeadersActivity;
import com.zenberel.android.ui.activities.cup.CupScoringLeadersCategoriesActivity;
import com.zenberel.android.viewmodels.CupFoodAndFunBlurb;
import com.zenberel.android.ui.activities.cup.CupGroupSelectActivity;
import com.zenberel.android.ui.activities.cup.CupLeagueSelectActivity;
import com.zenberel.android.ui.activities.cup.CupMainActivity;
import com.zenberel.android.ui.activities.fairplaycard.FairPlayCardActivity;
import com.zenberel.android.ui.fragments.fairplaycard.FairPlayCardRegisteredFragment;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.ui.activities.cup.CupInfoActivity;
import com.zenberel.android.ui.activities.cup.CupInfoViewActivity;
import com.zenberel.android.ui.activities.cup.CupMagazineActivity;
import com.zenberel.android.ui.activities.cup.CupNewsActivity;
import com.zenberel.android.ui.activities.cup.CupNewsViewActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamAddEditActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamAdminActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerAddEditActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerSelectActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffAddEditActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffSelectActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffShowActivity;
import com.zenberel.android.ui.activities.leagueorganizer.LeagueOrganizerActivity;
import com.zenberel.android.ui.activities.leagueorganizer.ListPicturesActivity;
import com.zenberel.android.ui.activities.leagueorganizer.ListVideosActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectActivity;
import com.zenberel.android.ui.widget.PictureVideoBlurb;
import com.zenberel.android.viewmodels.LeagueForDetailsView;
import com.zenberel.android.viewmodels.ClubHeaderInfo;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.stubbranch.BranchLinkServer;
import com.zenberel.stubserver.ApiServer;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Clubs, leagues, league organisers and cups, each job from the screen the app starts for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class CompetitionJobsTest {

    /**
     * Stub server for the current test; it is started in setUp and stopped in tearDown. Tests read
     * back the requests it recorded by path, query, body and method.
     */
    private ApiServer mServer;

    /**
     * Order matters here: the real-services property is set before any activity is built, the
     * server is started with the competitions fixture, and then member 7 signs in. Every screen
     * therefore opens as that member, which is why the league team post later carries
     * InsertMemberID 7.
     */
    @Before
    public void setUp() throws Exception {
        // The host creates the bound SignalRService, as a device does.
        System.setProperty("robolectric.bindRealServices", "true");
        mServer = AppTestSupport.serve("competitions");
        AppTestSupport.signIn(7, "Anna Berg");
    }

    /**
     * Runs after every test, whether it passed or failed, so no test's stub server outlives it.
     */
    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(mServer);
    }

    /**
     * Builds the intent the app's deep-link handling makes for a notification type and an item id,
     * so screens open as they do from a link. The remaining arguments are null and "test".
     */
    private static Intent link(NotificationType type, long itemId) {
        return new DeeplinkManager().getIntentForLinkType(app(), type.getValue(), itemId, null, "test");
    }

    /**
     * Polls until the activity's screen text contains the given text. On timeout the
     * AssertionError is rethrown with the whole screen text, so a failure shows what was there
     * instead of a bare timeout.
     */
    private static void awaitText(final Activity activity, final String text) throws Exception {
        try {
            idleUntil(() -> screen(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no '" + text + "' in " + screen(activity));
        }
    }

    /** Shows page after page of the pager, waiting on each for a text it must show. */
    private static void awaitPages(Activity activity, ViewPager pager, String... textPerPage) throws Exception {
        // Pages are selected in order from 0, one for each given text. An empty string still
        // selects its page but matches any screen, because every string contains "". In
        // browseClubAndItsTeams, pages 1 and 4 get "" and so are only switched to.
        for (int page = 0; page < textPerPage.length; page++) {
            pager.setCurrentItem(page);
            awaitText(activity, textPerPage[page]);
        }
    }

    /**
     * Opens the club teams page through a ClubTeamsPage link for club 5. It checks the folded
     * header, opens a team, filters the list by gender and walks all eight pager pages. Last, it
     * checks that a link naming an unknown team closes the screen.
     */
    @Test
    public void browseClubAndItsTeams() throws Exception {
        ClubActivity club = Robolectric.buildActivity(ClubActivity.class, link(NotificationType.ClubTeamsPage, 5)).setup().get();
        awaitText(club, "Lunds BK");
        awaitText(club, "F14|Football · Girls");
        awaitText(club, "P12|Football · Boys");
        // Teams folds the header: its folded title still names the club, with room on the screen
        View folded = club.findViewById(R.id.club_admin_title_and_sub_collapsed);
        // isShown alone would also pass for a title laid out off screen; getGlobalVisibleRect
        // returns true only when part of the title's text view is actually visible.
        idleUntil(() -> folded.isShown() && withText(folded, "Lunds BK").getGlobalVisibleRect(new Rect()));
        ListView teams = club.findViewById(R.id.list_view);
        // Position 0 is the spacing header and 1 the girls' team, as the filtered list below
        // shows, so position 2 is the P12 team.
        teams.performItemClick(null, 2, 0);
        // getNextStartedActivity pops the intent the click started without launching it, so the
        // test only inspects its target and extras.
        Intent team = shadowOf(club).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
        // The team goes over as a serialized TeamHeaderInfo under TEAM, not as an id.
        assertEquals("P12", ((TeamHeaderInfo) team.getSerializableExtra("TEAM")).Name);
        // A gender picked in the filter: only the girls' team stays.
        ((Spinner) club.findViewById(R.id.spinner_gender)).setSelection(2);
        idleUntil(() -> teams.getAdapter().getCount() == 3); // spacing header, F14, footer
        assertEquals("F14", ((TeamHeaderInfo) teams.getAdapter().getItem(1)).Name);
        // Eight pages are visited in order. Each non-empty text must appear after its page is
        // selected, so a slow page waits instead of failing.
        awaitPages(club, (ViewPager) club.findViewById(R.id.view_pager_activity_club),
                "046-123", "", "P12", "Malmö FF", "", "Cup final", "All goals", "Klostergården");

        // A link to a club by a team that doesn't exist closes the page.
        Intent noClub = new Intent(app(), ClubActivity.class).putExtra("TEAM_ID", -1L);
        // The screen must already be finishing when setup returns, before anything is awaited.
        assertTrue(Robolectric.buildActivity(ClubActivity.class, noClub).setup().get().isFinishing());
    }

    /**
     * Looks the DialogFragment up by tag and returns the texts of its dialog window. A missing tag
     * makes getDialog run on null and throw, which fails the calling test.
     */
    private static String dialogText(FragmentActivity activity, String tag) {
        return texts(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView());
    }

    /**
     * Creates a club from a club search and first sees the save refused for lack of a country. It
     * then picks a country, posts the club and follows to the new club's page. Last, it edits an
     * existing club and checks the PUT.
     */
    @Test
    public void createAndEditClub() throws Exception {
        ClubSearchActivity search = Robolectric.buildActivity(ClubSearchActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.search)).setQuery("Lunds", false);
        awaitText(search, "Lunds SK");
        ListView results = find(search.findViewById(android.R.id.content), ListView.class);
        // The row at position 2 starts ClubAddEditActivity, which shows the typed query as the
        // club's name.
        results.performItemClick(null, 2, 0);
        Intent create = shadowOf(search).getNextStartedActivity();

        ClubAddEditActivity form = Robolectric.buildActivity(ClubAddEditActivity.class, create).setup().get();
        assertEquals("Lunds", ((EditText) form.findViewById(R.id.txt_club_name)).getText().toString());
        // Saving without a country is refused with a VALIDATION_ERRORS dialog that names the
        // country field.
        shadowOf(form).clickMenuItem(R.id.btn_save_club);
        // Idling the main looper lets the dialog fragment's transaction commit before dialogText
        // looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText(form, "VALIDATION_ERRORS").contains(form.getString(R.string.country)));

        click(form.findViewById(R.id.country_row));
        // The country picker is built from the intent the form started. Its row 1 is picked, and
        // the post below, carrying CountryID 2, shows the pick reached the form.
        CountrySelectActivity countries = Robolectric.buildActivity(CountrySelectActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        awaitText(countries, "Norway");
        ((ListView) countries.findViewById(R.id.list)).performItemClick(null, 1, 0);
        shadowOf(form).clickMenuItem(R.id.btn_save_club);
        // awaitRequest waits for a recorded request to the path and returns it. Its body is the
        // posted JSON, so fields are matched as literal text such as "Name":"Lunds".
        ApiServer.Recorded post = AppTestSupport.awaitRequest(mServer, "api/clubapi/post");
        assertTrue(post.body, post.body.contains("\"Name\":\"Lunds\"") && post.body.contains("\"CountryID\":2"));
        idleUntil(form::isFinishing);
        // After the post, the form both finishes and starts the new club's page, carrying the id
        // the server returned, 9, as CLUB_ID.
        Intent newClub = shadowOf(form).getNextStartedActivity();
        assertEquals(ClubActivity.class.getName(), newClub.getComponent().getClassName());
        assertEquals(9L, newClub.getLongExtra("CLUB_ID", 0));

        // Edit, as the club's about page starts it.
        ClubHeaderInfo header = new ClubHeaderInfo();
        header.ClubID = 5;
        header.Name = "Lunds BK";
        header.LogoURL = "";
        Intent edit = new Intent(app(), ClubAddEditActivity.class).putExtra("EDIT_MODE", true).putExtra("CLUB_HEADER_INFO", header);
        ClubAddEditActivity editForm = Robolectric.buildActivity(ClubAddEditActivity.class, edit).setup().get();
        awaitText(editForm, "LBK");
        ((EditText) editForm.findViewById(R.id.txt_email_address)).setText("kansli@lbk.example");
        shadowOf(editForm).clickMenuItem(R.id.btn_save_club);
        ApiServer.Recorded put = AppTestSupport.awaitRequest(mServer, "api/clubapi/put");
        // The club id travels in the query as id=5. The body carries both the typed email and the
        // short name loaded from the server, so loaded fields are kept in the edit.
        assertEquals("id=5", put.query);
        assertTrue(put.body, put.body.contains("kansli@lbk.example") && put.body.contains("\"ShortName\":\"LBK\""));
        idleUntil(editForm::isFinishing);
    }

    /**
     * Opens league 31 through a LeaguePage link. It checks that only the league's own toolbar
     * shows and that there are nine tabs. It then checks the teams, games, table, pictures and
     * info tabs by index.
     */
    @Test
    public void browseLeague() throws Exception {
        LeagueActivity league = Robolectric.buildActivity(LeagueActivity.class, link(NotificationType.LeaguePage, 31)).setup().get();
        awaitText(league, "Division 2|Skåne FF|");
        // One bar shows: the league's own, which names it, not the shell's above it
        assertFalse(league.findViewById(R.id.toolbar).isShown());
        // start, feed, teams, games, team feed, table, pictures, videos, info
        ViewPager pager = league.findViewById(R.id.league_view_pager);
        // A tab added or removed would shift the indexes 2, 3, 5, 6 and 8 used below, so the count
        // is asserted first.
        assertEquals(9, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        awaitText(league, "Lunds BK|P12|Follow team|Malmö FF|P12|");
        pager.setCurrentItem(3);
        awaitText(league, "Malmö FF P12|Lunds BK P12|");
        pager.setCurrentItem(5);
        // The table tab is a WebView. The pager keeps several pages as children, so the loop keeps
        // the last shown WebView and checks that the URL it loaded ends with the table path for
        // league 31.
        idleUntil(() -> {
            WebView shown = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                WebView w = find(pager.getChildAt(i), WebView.class);
                shown = w != null && w.isShown() ? w : shown;
            }
            return shown != null && String.valueOf(shadowOf(shown).getLastLoadedUrl()).endsWith("/league/table/?id=31");
        });
        // The screen text is passed as the message, so a failure shows what the table tab rendered
        // instead of its data.
        assertFalse(screen(league), screen(league).contains(league.getString(R.string.table_empty)));
        // The league's pictures show, not the empty text; a picture opens as the game's item
        pager.setCurrentItem(6, false);
        awaitText(league, "Derby day|Malmö FF - Lunds BK|");
        assertFalse(screen(league), screen(league).contains(league.getString(R.string.no_pictures)));
        View picture = withText(pager, "Derby day");
        while (!(picture instanceof PictureVideoBlurb)) picture = (View) picture.getParent();
        click(picture);
        // The picture opens the game's timeline item, identified by LIVE_TIMELINE_ITEM_ID 311.
        assertEquals(311, shadowOf(league).getNextStartedActivity().getLongExtra("LIVE_TIMELINE_ITEM_ID", 0));
        pager.setCurrentItem(8);
        awaitText(league, "Division 2 2024|Sweden · Football · Boys|");
    }

    @Test
    public void browseLeagueOrganizer() throws Exception {
        // Organiser 4 comes in through a LeagueOrganizerPage link. Its contact block must show
        // before any tab is checked.
        LeagueOrganizerActivity organizer = Robolectric.buildActivity(LeagueOrganizerActivity.class, link(NotificationType.LeagueOrganizerPage, 4)).setup().get();
        awaitText(organizer, "Contact Svenska FF|040-555|info@skaneff.example|");
        // The page starts right under the bar, with no empty band
        assertEquals(0, organizer.findViewById(R.id.logo).getTop());
        // start, magazine, leagues, clubs, partners, pictures, videos (fair play is off)
        ViewPager pager = organizer.findViewById(R.id.viewPager);
        // Organiser 4 has no fair play tab. Organiser 6, in browseLeagueOrganizerFairPlayCards,
        // has fair play cards where this one has partners, and also seven tabs.
        assertEquals(7, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        awaitText(organizer, "Division 2 2024|Boys|");
        awaitText(organizer, "Division 3 2024|Girls|");
        pager.setCurrentItem(3);
        awaitText(organizer, "Lunds BK|Malmö FF|");
        pager.setCurrentItem(4);
        // The partners tab shows a main partner block first, then the other partners, each with
        // its name and web address.
        awaitText(organizer, "Skåne Bank|bank.example|Main partner|");
        awaitText(organizer, "Ball Shop|balls.example|Balls for all|Juice Bar|");
        pager.setCurrentItem(5);
        awaitText(organizer, "Opening day|Spring|Final day|Autumn|");
        pager.setCurrentItem(6);
        // The videos tab is checked only for the request it sends, not for what it shows.
        AppTestSupport.awaitRequest(mServer, "api/leagueorganizerapi/getextendedvideosforleagueorganizersite");
    }

    /**
     * Opens the organiser's picture and video lists directly with LEAGUE_ORGANIZER_ID 4, instead
     * of through the organiser's tabs, and waits for each list's items.
     */
    @Test
    public void browseLeagueOrganizerPicturesAndVideos() throws Exception {
        Intent pictures = new Intent(app(), ListPicturesActivity.class).putExtra("LEAGUE_ORGANIZER_ID", 4L);
        ListPicturesActivity pictureList = Robolectric.buildActivity(ListPicturesActivity.class, pictures).setup().get();
        awaitText(pictureList, "Opening day|Spring|");
        awaitText(pictureList, "Final day|Autumn|");
        Intent videos = new Intent(app(), ListVideosActivity.class).putExtra("LEAGUE_ORGANIZER_ID", 4L);
        ListVideosActivity videoList = Robolectric.buildActivity(ListVideosActivity.class, videos).setup().get();
        awaitText(videoList, "Season goals|");
        awaitText(videoList, "Season saves|");
    }

    @Test
    public void browseLeagueOrganizerWithoutPictures() throws Exception {
        Intent pictures = new Intent(app(), ListPicturesActivity.class).putExtra("LEAGUE_ORGANIZER_ID", 5L);
        ListPicturesActivity pictureList = Robolectric.buildActivity(ListPicturesActivity.class, pictures).setup().get();
        // The feed's first request asks for 6 pictures with lastpictureid 0 for organiser 5, which
        // has none.
        assertEquals("leagueorganizerid=5&amount=6&lastpictureid=0",
                AppTestSupport.awaitRequest(mServer, "api/leagueorganizerapi/getextendedpicturesforleagueorganizersite").query);
        // An empty first page ends the feed instead of leaving the loading view up
        awaitText(pictureList, pictureList.getString(R.string.end_of_feed));
    }

    /**
     * Walks the cup menu to the class list, then to the groups of the chosen class, then to one
     * group's page. The requests show which ids each pick passed on.
     */
    @Test
    public void browseCup() throws Exception {
        CupMainActivity cup = Robolectric.buildActivity(CupMainActivity.class, link(NotificationType.CupPage, 12)).setup().get();
        awaitText(cup, "Groups|All classes|Arenas|Where to play|Partners|Our sponsors|");
        assertTrue(screen(cup), screen(cup).contains("LUND CUP"));
        // Row 0 of the cup menu is Groups, which opens the class list.
        find(cup.findViewById(R.id.container), ListView.class).performItemClick(null, 0, 0);

        CupLeagueSelectActivity classes = Robolectric.buildActivity(CupLeagueSelectActivity.class, shadowOf(cup).getNextStartedActivity()).setup().get();
        awaitText(classes, "P12|Boys 12|F14|Girls 14|");
        find(classes.findViewById(R.id.container), AbsListView.class).performItemClick(null, 1, 0);

        CupGroupSelectActivity groups = Robolectric.buildActivity(CupGroupSelectActivity.class, shadowOf(classes).getNextStartedActivity()).setup().get();
        awaitText(groups, "Group A|Boys · Football|Group B|Boys · Football|");
        // The group list asks with id 52, the class at position 1. The group page then asks with
        // cup 12 and league 62, the group at position 1.
        assertEquals("id=52", AppTestSupport.awaitRequest(mServer, "api/cupapi/getcupleagueforselectlist").query);
        find(groups.findViewById(R.id.container), AbsListView.class).performItemClick(null, 1, 0);
        CupClassActivity group = Robolectric.buildActivity(CupClassActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        awaitText(group, "Lunds BK|P12 blue|Follow|Höörs IS|P12|Follow|");
        awaitText(group, "Höörs IS P12|Lunds BK P12 blue|");
        assertEquals("cupid=12&leagueid=62", AppTestSupport.awaitRequest(mServer, "api/cupapi/initcupclassview").query);
    }

    /**
     * Walks from the cup's arenas to one arena's days and games. It then checks the food and fun
     * places, including one that opens on a map.
     */
    @Test
    public void browseCupArenasAndPlaces() throws Exception {
        CupMainActivity cup = Robolectric.buildActivity(CupMainActivity.class, link(NotificationType.CupPage, 12)).setup().get();
        awaitText(cup, "Arenas|Where to play|");
        // Row 1 of the cup menu is Arenas.
        find(cup.findViewById(R.id.container), ListView.class).performItemClick(null, 1, 0);

        CupArenaSelectActivity arenas = Robolectric.buildActivity(CupArenaSelectActivity.class, shadowOf(cup).getNextStartedActivity()).setup().get();
        awaitText(arenas, "Klostergården|Lund · Sweden|Victoriastadion|Lund · Sweden|");
        find(arenas.findViewById(R.id.container), AbsListView.class).performItemClick(null, 0, 0);

        CupDaySelectActivity days = Robolectric.buildActivity(CupDaySelectActivity.class, shadowOf(arenas).getNextStartedActivity()).setup().get();
        awaitText(days, "2024-07-01|Monday|2024-07-02|Tuesday|");
        find(days.findViewById(R.id.container), AbsListView.class).performItemClick(null, 1, 0);

        CupGameCalendarActivity games = Robolectric.buildActivity(CupGameCalendarActivity.class, shadowOf(days).getNextStartedActivity()).setup().get();
        awaitText(games, "Höörs IS P12|Lunds BK P12 blue|");
        awaitText(games, "Lunds BK P12 blue|IFK P12|");
        // Arena 3 is the arena at position 0, and the date is the day at position 1. The slashes
        // in the date are URL-encoded as %2F.
        assertEquals("cupid=12&arenaid=3&datetoget=2024%2F07%2F02", AppTestSupport.awaitRequest(mServer, "api/cupapi/getcupgamesforcuparenaanddate").query);

        // Food and fun: a place with a position opens on the map; one without shows no map link.
        CupFoodAndFunActivity places = Robolectric.buildActivity(CupFoodAndFunActivity.class, link(NotificationType.CupFoodAndFun, 12)).setup().get();
        awaitText(places, "Pizza Lund|Cup menu all week|" + places.getString(R.string.cup_food_and_fun_show_on_map) + "|Bowling hall|Half price for players|bowling.example|");
        // Rows are read from the list's laid-out children, so both places must fit on the tall
        // test screen.
        ListView list = find(places.findViewById(R.id.container), ListView.class);
        // The place without a position has its map link GONE, not merely disabled or hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.map).getVisibility());
        click(list.getChildAt(0).findViewById(R.id.map));
        Intent map = shadowOf(places).getNextStartedActivity();
        // The map screen gets the whole place as a serialized CupFoodAndFunBlurb under
        // CUP_FOOD_AND_FUN.
        assertEquals("Pizza Lund", ((CupFoodAndFunBlurb) map.getSerializableExtra("CUP_FOOD_AND_FUN")).Name);
        LocationShowActivity location = Robolectric.buildActivity(LocationShowActivity.class, map).setup().get();
        // With a position on the place, LocationShowActivity stays open and lays out a Google Maps
        // MapView under R.id.map.
        assertFalse(location.isFinishing());
        assertTrue(location.findViewById(R.id.map) instanceof MapView);
    }

    @Test
    public void cupPlaceShowsItsPicture() throws Exception {
        CupFoodAndFunActivity places = Robolectric.buildActivity(CupFoodAndFunActivity.class, link(NotificationType.CupFoodAndFun, 12)).setup().get();
        awaitText(places, "Bowling hall|");
        // Child 1 of the list is the bowling place, whose top picture view must be on screen.
        NetworkImageView picture = find(places.findViewById(R.id.container), ListView.class).getChildAt(1).findViewById(R.id.top_pic);
        // The screen width that picks the picture size is fixed by the class's w480dp qualifier.
        assertTrue(picture.isShown());
        // The server sent the picture in its sizes only: the one for the screen's width loads
        assertEquals("http://127.0.0.1:1/cup/bowling-800.jpg", picture.getImageURL());
    }

    /**
     * Opens league team invite 77, then follows the link to the team's other leagues. It then
     * connects an existing team from the connect list. Last, it checks that creating a new team
     * from the invite ends in a closed form.
     */
    @Test
    public void activateLeagueTeam() throws Exception {
        ActivateLeagueTeamActivity activate = Robolectric.buildActivity(ActivateLeagueTeamActivity.class, link(NotificationType.LeagueTeamActivate, 77)).setup().get();
        awaitText(activate, "Malmö FF P12|Contact: Per Ek|");
        // The page starts right under the bar, with no empty band
        assertEquals(0, activate.findViewById(R.id.container).getTop());
        // The invite id from the link goes out as leagueteaminviteguid.
        assertEquals("leagueteaminviteguid=77", AppTestSupport.awaitRequest(mServer, "api/activateteamapi/initactivateteamvc").query);
        click(activate.findViewById(R.id.other_leagues));
        LeagueTeamListActivity others = Robolectric.buildActivity(LeagueTeamListActivity.class, shadowOf(activate).getNextStartedActivity()).setup().get();
        awaitText(others, "Division 3 2024|Skåne FF|Spring Cup 2024|Malmö FF|");
        // Connect starts ConnectLeagueTeamActivity, which asks for the teams of team 23 that can
        // be connected.
        click(activate.findViewById(R.id.connect_button));

        ConnectLeagueTeamActivity connect = Robolectric.buildActivity(ConnectLeagueTeamActivity.class, shadowOf(activate).getNextStartedActivity()).setup().get();
        awaitText(connect, "MFF P12 blue");
        awaitText(connect, "MFF P12 red");
        assertEquals("teamid=23", AppTestSupport.awaitRequest(mServer, "api/activateteamapi/initactivateteamconnectvc").query);
        // Climbs from the team's name until a parent also holds a select button, so the button
        // clicked belongs to this team's row and not the other one's.
        ViewGroup row = (ViewGroup) AppTestSupport.withText(connect.getWindow().getDecorView(), "MFF P12 red").getParent();
        while (AppTestSupport.withText(row, connect.getString(R.string.connect_league_select_team)) == null) {
            row = (ViewGroup) row.getParent();
        }
        click(AppTestSupport.withText(row, connect.getString(R.string.connect_league_select_team)));
        Intent teamConnect = shadowOf(connect).getNextStartedActivity();
        assertEquals(TeamConnectActivity.class.getName(), teamConnect.getComponent().getClassName());
        // The picked team goes on to TeamConnectActivity as a serialized TeamHeaderInfo.
        assertEquals("MFF P12 red", ((TeamHeaderInfo) teamConnect.getSerializableExtra("TEAM")).Name);

        // Creating a new team for the league team goes to the team form, which is closed for new teams.
        click(activate.findViewById(R.id.create_new_button));
        Intent create = shadowOf(activate).getNextStartedActivity();
        assertTrue(create.hasExtra("INIT_CREATE_LEAGUE_TEAM"));
        // The team form finishes during setup when given INIT_CREATE_LEAGUE_TEAM, which is the
        // expected outcome here.
        assertTrue(Robolectric.buildActivity(TeamAddEditActivity.class, create).setup().get().isFinishing());
    }

    /**
     * Invite 78 is already active. Connect opens team 23 and closes the invite page, and the
     * create button is GONE. The second part opens league 99, whose header request fails.
     */
    @Test
    public void activatedLeagueTeamOpensTheTeamAndLeagueErrorsAreShown() throws Exception {
        ActivateLeagueTeamActivity activate = Robolectric.buildActivity(ActivateLeagueTeamActivity.class, link(NotificationType.LeagueTeamActivate, 78)).setup().get();
        awaitText(activate, "Malmö FF P12|Contact: Per Ek|Connect your team to Division 2|Open team|Already on Zenberel? Connect it.|");
        assertEquals(View.GONE, activate.findViewById(R.id.create_new_button).getVisibility());
        click(activate.findViewById(R.id.connect_button));
        Intent team = shadowOf(activate).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
        assertEquals(23L, team.getLongExtra("TEAM_ID", 0));
        assertTrue(activate.isFinishing());

        // The server fails on the league's header: the page says so and builds no tabs.
        int toasts = ShadowToast.shownToastCount();
        LeagueActivity league = Robolectric.buildActivity(LeagueActivity.class, link(NotificationType.LeaguePage, 99)).setup().get();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        // With the header failed, the pager never gets an adapter.
        assertEquals(null, ((ViewPager) league.findViewById(R.id.league_view_pager)).getAdapter());
    }

    /**
     * Opens cup class team 55 and checks its info, players and staff tabs. It then edits the team
     * name and checks the PUT.
     */
    @Test
    public void administerCupClassTeam() throws Exception {
        Intent admin = new Intent(app(), CupClassTeamAdminActivity.class).putExtra("CUPCLASS_TEAM_ID", 55L);
        CupClassTeamAdminActivity team = Robolectric.buildActivity(CupClassTeamAdminActivity.class, admin).setup().get();
        awaitText(team, "LBK P12|Team name|P12|Class|Group A|Cup group|");
        ViewPager pager = team.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        awaitText(team, "7. Olle Holm|Forward|1. Sam Lind|Goalkeeper|Invite|");
        pager.setCurrentItem(3);
        awaitText(team, "Eva Ström|Nils Berg|");
        pager.setCurrentItem(0);
        // Back on tab 0, idling lets the menu for that tab settle. clickMenuItem returns false
        // when no such item is on the menu, and the assert catches that.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(team).clickMenuItem(R.id.menu_detail_edit));

        CupClassTeamAddEditActivity edit = Robolectric.buildActivity(CupClassTeamAddEditActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        awaitText(edit, "Blue|White|");
        ((EditText) edit.findViewById(R.id.team_name_edit_text)).setText("LBK P12 red");
        shadowOf(edit).clickMenuItem(R.id.menu_item_save_team);
        ApiServer.Recorded put = AppTestSupport.awaitRequest(mServer, "api/cupclassteamapi/put");
        assertEquals("id=55", put.query);
        // The body keeps the loaded shirt colour Blue alongside the new name, so unchanged fields
        // survive the save.
        assertTrue(put.body, put.body.contains("\"Name\":\"LBK P12 red\"") && put.body.contains("\"ShirtColor\":\"Blue\""));
        idleUntil(edit::isFinishing);
    }

    @Test
    public void createAndEditLeague() throws Exception {
        // The team's sport limits the league search, seen as sportid=1 in the query.
        TeamHeaderInfo p12 = new TeamHeaderInfo();
        p12.TeamID = 21;
        p12.Name = "P12";
        p12.SportID = 1;
        p12.SportName = "Football";
        p12.GenderID = 1;
        p12.GenderName = "Boys";
        p12.CountryID = 1;
        p12.CountryName = "Sweden";
        LeagueSearchActivity search = Robolectric.buildActivity(LeagueSearchActivity.class,
                new Intent(app(), LeagueSearchActivity.class).putExtra("TEAM", p12)).setup().get();
        ((SearchView) search.findViewById(R.id.search)).setQuery("Division", false);
        awaitText(search, "Division 2 2024|Sweden · Skåne FF · Boys|");
        awaitText(search, "Division 3 2024|");
        assertEquals("searchstring=Division&sportid=1", AppTestSupport.awaitRequest(mServer, "api/leagueapi/searchleaguesbysearchstringsportid").query);
        // Position 2 starts LeagueAddEditActivity, which takes the query as the league's name.
        find(search.findViewById(android.R.id.content), ListView.class).performItemClick(null, 2, 0);

        LeagueAddEditActivity form = Robolectric.buildActivity(LeagueAddEditActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("Division", ((EditText) form.findViewById(R.id.leagueName)).getText().toString());
        ((EditText) form.findViewById(R.id.leagueName)).setText("Division 4");
        ((EditText) form.findViewById(R.id.periodLength)).setText("25");
        // Saving without a season is refused with a VALIDATION_ERRORS dialog that names the
        // season.
        shadowOf(form).clickMenuItem(R.id.save);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText(form, "VALIDATION_ERRORS").contains(form.getString(R.string.season)));

        click(form.findViewById(R.id.row_league_season));
        // The season picker is a dialog fragment tagged SEASONS. Its list item 1 is picked, which
        // the post shows as SeasonID 2.
        idleUntil(() -> form.getSupportFragmentManager().findFragmentByTag("SEASONS") != null);
        ((android.app.AlertDialog) ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("SEASONS")).getDialog())
                .getListView().performItemClick(null, 1, 0);
        shadowOf(form).clickMenuItem(R.id.save);
        ApiServer.Recorded post = AppTestSupport.awaitRequest(mServer, "api/leagueapi/post");
        // The period length is typed in minutes and posted in seconds: 25 × 60 = 1500. The number
        // of periods, 2, is not typed by the test.
        assertTrue(post.body, post.body.contains("\"Name\":\"Division 4\"") && post.body.contains("\"SeasonID\":2")
                && post.body.contains("\"FootballNumberOfPeriods\":2") && post.body.contains("\"FootballPeriodLengthInSeconds\":1500"));
        idleUntil(form::isFinishing);
        // The new league's id, 33, comes back in the form's result intent, not in a started
        // screen.
        assertEquals(33L, shadowOf(form).getResultIntent().getLongExtra("LEAGUE_ID", 0));

        // Edit, as the league's info page starts it for a league admin.
        LeagueForDetailsView details = new LeagueForDetailsView();
        details.LeagueID = 31;
        details.LeagueName = "Division 2";
        details.SportID = 1;
        Intent edit = new Intent(app(), LeagueAddEditActivity.class).putExtra("EDIT_MODE", true).putExtra("LEAGUE_FOR_DETAILS_VIEW", details);
        LeagueAddEditActivity editForm = Robolectric.buildActivity(LeagueAddEditActivity.class, edit).setup().get();
        // Typing only after 30 appears makes sure the loaded values are already in the form.
        idleUntil(() -> "30".equals(((EditText) editForm.findViewById(R.id.periodLength)).getText().toString()));
        ((EditText) editForm.findViewById(R.id.periodLength)).setText("35");
        shadowOf(editForm).clickMenuItem(R.id.save);
        // The edit puts to put/31, with the id in the path rather than in the query. 35 minutes go
        // out as 35 × 60 = 2100 seconds, and the loaded SeasonID 1 is kept.
        ApiServer.Recorded put = AppTestSupport.awaitRequest(mServer, "api/leagueapi/put/31");
        assertTrue(put.body, put.body.contains("\"FootballPeriodLengthInSeconds\":2100") && put.body.contains("\"SeasonID\":1"));
        idleUntil(editForm::isFinishing);
    }

    /**
     * A team admin opens the team's leagues, searches for a league and confirms the prompt. The
     * add is posted and the search finishes.
     */
    @Test
    public void teamAdminAddsTeamToLeague() throws Exception {
        TeamHeaderInfo p12 = new TeamHeaderInfo();
        p12.TeamID = 21;
        p12.Name = "P12";
        p12.ClubName = "Lunds BK";
        p12.SportID = 1;
        p12.IsZenberelTeam = true;
        p12.MemberIsTeamAdministrator = true;
        // The team page's leagues, as the team's sub-view starts them.
        Intent leaguesIntent = new Intent(app(), TeamSubViewActivity.class).putExtra("TEAM", p12).putExtra("TEAM_SUBVIEW", 5);
        TeamSubViewActivity leagues = Robolectric.buildActivity(TeamSubViewActivity.class, leaguesIntent).setup().get();
        awaitText(leagues, "Autumn Series 2024|Boys · Skåne FF|");
        assertTrue(shadowOf(leagues).clickMenuItem(R.id.add_team_to_league));

        // The controller is kept so the search can be taken down through its lifecycle at the end.
        ActivityController<LeagueSearchActivity> searchController = Robolectric.buildActivity(LeagueSearchActivity.class, shadowOf(leagues).getNextStartedActivity()).setup();
        LeagueSearchActivity search = searchController.get();
        ((SearchView) search.findViewById(R.id.search)).setQuery("Division", false);
        awaitText(search, "Division 3 2024|");
        find(search.findViewById(android.R.id.content), ListView.class).performItemClick(null, 1, 0);
        // The leagues page asks before it adds the team.
        final DialogFragment[] prompt = new DialogFragment[1];
        // The prompt is found by scanning fragments for a PromptDialogFragment, not by tag. The
        // one-element array lets the lambda hand it out.
        idleUntil(() -> (prompt[0] = (DialogFragment) search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PromptDialogFragment).findFirst().orElse(null)) != null);
        click(((AlertDialog) prompt[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ApiServer.Recorded post = AppTestSupport.awaitRequest(mServer, "api/leagueteamapi/postintelligent");
        // League 32 is the search row at position 1. Team 21 comes from the team given to the
        // leagues view.
        assertTrue(post.body, post.body.contains("\"LeagueID\":32") && post.body.contains("\"TeamID\":21"));
        assertTrue(search.isFinishing());
        // Finishing destroys it, which clears the search's delegate and prompt.
        searchController.pause().stop().destroy();
    }

    /**
     * A league admin adds a team from the teams tab and gets a toast. The admin then removes
     * another team through a long press and a confirm prompt.
     */
    @Test
    public void leagueAdminAddsAndRemovesTeam() throws Exception {
        LeagueActivity league = Robolectric.buildActivity(LeagueActivity.class, link(NotificationType.LeaguePage, 31)).setup().get();
        awaitText(league, "Division 2|Skåne FF|");
        ViewPager pager = league.findViewById(R.id.league_view_pager);
        pager.setCurrentItem(2);
        awaitText(league, "Lunds BK|P12|Follow team|Malmö FF|P12|");
        assertTrue(shadowOf(league).clickMenuItem(R.id.action_add));
        Intent searchIntent = shadowOf(league).getNextStartedActivity();
        // The league's sport, 1, goes to the team search as SPORT_ID.
        assertEquals(1L, searchIntent.getLongExtra("SPORT_ID", 0));

        ActivityController<TeamSearchActivity> searchController = Robolectric.buildActivity(TeamSearchActivity.class, searchIntent).setup();
        TeamSearchActivity search = searchController.get();
        ((SearchView) search.findViewById(R.id.search)).setQuery("Höör", false);
        awaitText(search, "Höörs IS");
        find(search.findViewById(android.R.id.content), ListView.class).performItemClick(null, 1, 0);
        // The search is taken down right after the pick; the post and the league's toast are still
        // awaited after that.
        searchController.pause().stop().destroy();
        ApiServer.Recorded post = AppTestSupport.awaitRequest(mServer, "api/leagueteamapi/post");
        // InsertMemberID 7 is the member signed in by setUp.
        assertTrue(post.body, post.body.contains("\"LeagueID\":31") && post.body.contains("\"TeamID\":25") && post.body.contains("\"InsertMemberID\":7"));
        idleUntil(() -> league.getString(R.string.team_added_to_league_toast).equals(ShadowToast.getTextOfLatestToast()));

        // A long press on a team offers to remove it; the prompt confirms.
        View row = AppTestSupport.withText(pager, "Lunds BK");
        // Climbs from the team's name to the first long-clickable ancestor, the row that owns the
        // long-press handler.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's first item is fired through its listener directly, as a tap on it would do.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        popup.dismiss(); // as a tap on the item does; a popup left on a list row outlives the test
        shadowOf(Looper.getMainLooper()).idle();
        // The remove prompt is a dialog fragment tagged REMOVE_TEAM_PROMPT. Its positive button
        // sends the delete.
        click(((AlertDialog) ((DialogFragment) league.getSupportFragmentManager().findFragmentByTag("REMOVE_TEAM_PROMPT")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE));
        ApiServer.Recorded delete = AppTestSupport.awaitRequest(mServer, "api/leagueteamapi/delete");
        // Team 21 and league 31 go out as query parameters of the delete.
        assertEquals("teamid=21&leagueid=31", delete.query);
        idleUntil(() -> league.getString(R.string.remove_team_toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void activateCupClassTeam() throws Exception {
        // The invite id is an opaque string that is passed as an extra. It must come back
        // unchanged, both in the init query and in the register body.
        String guid = "3f2c8a10-5b7e-4c1d-9a2b-6d4e8f0a1b2c";
        // The Branch link's inviteGuid, as the front page passes it on.
        Intent invite = new Intent(app(), ActivateCupClassTeamActivity.class).putExtra("CUPCLASS_TEAM_INVITE_ID", guid);
        ActivateCupClassTeamActivity activate = Robolectric.buildActivity(ActivateCupClassTeamActivity.class, invite).setup().get();
        awaitText(activate, "Lunds BK P12 blue|Contact: Per Ek|");
        awaitText(activate, "Lunds BK P12|Coach|Lunds BK F14|Parent|");
        assertEquals("guid=" + guid, AppTestSupport.awaitRequest(mServer, "api/cupclassteaminviteapi/initcupclassteamregistervc").query);
        ((ListView) activate.findViewById(R.id.list)).performItemClick(null, 2, 0);

        Intent register = shadowOf(activate).getNextStartedActivity();
        CreateNewCupClassTeamActivity create = Robolectric.buildActivity(CreateNewCupClassTeamActivity.class, register).setup().get();
        assertEquals("P12 blue", ((EditText) create.findViewById(R.id.cup_team_name_edit)).getText().toString());
        ((EditText) create.findViewById(R.id.zenberel_team_name_edit)).setText("");
        click(create.findViewById(R.id.next_button));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText(create, "VALIDATION_ERRORS").contains(create.getString(R.string.cup_enter_zenberel_name_error)));
        ((EditText) create.findViewById(R.id.zenberel_team_name_edit)).setText("F14 blue");
        click(create.findViewById(R.id.next_button));
        // The second step shows the cup team and the new team name, both in upper case.
        assertTrue(screen(create), screen(create).contains("LUNDS BK P12 BLUE|LUNDS BK F14 BLUE|"));
        click(create.findViewById(R.id.send_button));
        ApiServer.Recorded post = AppTestSupport.awaitRequest(mServer, "api/cupclassteaminviteapi/register");
        // The register post carries cup class team 56, team 22, the typed name and the invite id.
        assertTrue(post.body, post.body.contains("\"CupClassTeamID\":56") && post.body.contains("\"TeamID\":22")
                && post.body.contains("\"TeamName\":\"F14 blue\"") && post.body.contains(guid));
        idleUntil(create::isFinishing);

        // Robolectric does not pass results between separately built activities, so the form's
        // result is handed back by hand. The invite page then opens the registered team, 26.
        shadowOf(activate).receiveResult(register, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        Intent team = shadowOf(activate).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
        assertEquals(26L, team.getLongExtra("TEAM_ID", 0));
    }

    /**
     * Adds a picked player to cup class team 55. A save with the last name emptied is refused
     * first; the post that follows carries the retyped name and shirt number.
     */
    @Test
    public void addCupClassTeamPlayer() throws Exception {
        Intent admin = new Intent(app(), CupClassTeamAdminActivity.class).putExtra("CUPCLASS_TEAM_ID", 55L);
        CupClassTeamAdminActivity team = Robolectric.buildActivity(CupClassTeamAdminActivity.class, admin).setup().get();
        awaitText(team, "LBK P12|Team name|");
        ViewPager pager = team.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        awaitText(team, "7. Olle Holm|Forward|");
        assertTrue(shadowOf(team).clickMenuItem(R.id.menu_cup_class_team_players_admin_player_select_add));

        CupClassTeamPlayerSelectActivity select = Robolectric.buildActivity(CupClassTeamPlayerSelectActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        awaitText(select, "Ida Sand");
        awaitText(select, "Leo Åkesson");
        ((ListView) select.findViewById(R.id.player_list)).performItemClick(null, 0, 0);
        // Picking a player finishes the select screen. The add form is then started from the admin
        // screen with PLAYER_ID 303.
        assertTrue(select.isFinishing());

        Intent addIntent = shadowOf(team).getNextStartedActivity();
        assertEquals(303L, addIntent.getLongExtra("PLAYER_ID", 0));
        CupClassTeamPlayerAddEditActivity add = Robolectric.buildActivity(CupClassTeamPlayerAddEditActivity.class, addIntent).setup().get();
        // The form loads the player's last name. Emptying it makes save show a VALIDATION_ERRORS
        // dialog that names the last name.
        idleUntil(() -> "Sand".equals(((EditText) add.findViewById(R.id.edt_last_name)).getText().toString()));
        ((EditText) add.findViewById(R.id.edt_last_name)).setText("");
        shadowOf(add).clickMenuItem(R.id.action_save);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText(add, "VALIDATION_ERRORS").contains(add.getString(R.string.last_name)));
        ((EditText) add.findViewById(R.id.edt_last_name)).setText("Sandberg");
        ((EditText) add.findViewById(R.id.shirt_number)).setText("4");
        shadowOf(add).clickMenuItem(R.id.action_save);
        ApiServer.Recorded post = AppTestSupport.awaitRequest(mServer, "api/cupclassteamplayerapi/post");
        assertTrue(post.body, post.body.contains("\"CupClassTeamID\":55") && post.body.contains("\"PlayerID\":303")
                && post.body.contains("\"LastName\":\"Sandberg\"") && post.body.contains("\"ShirtNumber\":4"));
        idleUntil(add::isFinishing);
    }

    /**
     * Picks the second player and saves. The name is looked up among members, and because the
     * match has no contact details, the match dialog opens and the form stays open.
     */
    @Test
    public void addCupClassTeamPlayerWhoseNameMatchesAMemberWithoutEmail() throws Exception {
        Intent admin = new Intent(app(), CupClassTeamAdminActivity.class).putExtra("CUPCLASS_TEAM_ID", 55L);
        CupClassTeamAdminActivity team = Robolectric.buildActivity(CupClassTeamAdminActivity.class, admin).setup().get();
        awaitText(team, "LBK P12|Team name|");
        ((ViewPager) team.findViewById(R.id.viewpager)).setCurrentItem(2);
        awaitText(team, "7. Olle Holm|Forward|");
        assertTrue(shadowOf(team).clickMenuItem(R.id.menu_cup_class_team_players_admin_player_select_add));

        CupClassTeamPlayerSelectActivity select = Robolectric.buildActivity(CupClassTeamPlayerSelectActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        awaitText(select, "Leo Åkesson");
        ((ListView) select.findViewById(R.id.player_list)).performItemClick(null, 1, 0);

        CupClassTeamPlayerAddEditActivity add = Robolectric.buildActivity(CupClassTeamPlayerAddEditActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        idleUntil(() -> "Åkesson".equals(((EditText) add.findViewById(R.id.edt_last_name)).getText().toString()));
        // The one member with this name has no email or phone stored, so the user picks in the match dialog.
        shadowOf(add).clickMenuItem(R.id.action_save);
        // Only the start of the query is checked, with the first name coming first.
        assertTrue(AppTestSupport.awaitRequest(mServer, "api/teamadminapi/searchmemberbyname").query.startsWith("firstname=Leo&"));
        idleUntil(() -> add.getSupportFragmentManager().findFragmentByTag("TEAM_PLAYER_STAFF_MEMBER_MATCH") != null);
        assertFalse(add.isFinishing());
    }

    /**
     * Adds a picked staff member to the team. Saving looks the name up among members first, and
     * with no match the staff member is posted as picked.
     */
    @Test
    public void addCupClassTeamStaff() throws Exception {
        Intent admin = new Intent(app(), CupClassTeamAdminActivity.class).putExtra("CUPCLASS_TEAM_ID", 55L);
        CupClassTeamAdminActivity team = Robolectric.buildActivity(CupClassTeamAdminActivity.class, admin).setup().get();
        awaitText(team, "LBK P12|Team name|");
        ((ViewPager) team.findViewById(R.id.viewpager)).setCurrentItem(3);
        awaitText(team, "Eva Ström|Nils Berg|");
        assertTrue(shadowOf(team).clickMenuItem(R.id.menu_team_add_a_staff));

        CupClassTeamTeamStaffSelectActivity select = Robolectric.buildActivity(CupClassTeamTeamStaffSelectActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        awaitText(select, "Per Lund|Kim Alm|");
        ((ListView) select.findViewById(R.id.list)).performItemClick(null, 0, 0);

        CupClassTeamTeamStaffAddEditActivity add = Robolectric.buildActivity(CupClassTeamTeamStaffAddEditActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        awaitText(add, "Coach");
        idleUntil(() -> "Lund".equals(((EditText) add.findViewById(R.id.edit_team_admin_last_name_edittext)).getText().toString()));
        // A staff member not yet tied to a member is first looked up by name; with no match it is saved as it is.
        shadowOf(add).clickMenuItem(R.id.action_save);
        // The lookup sends the first and last name loaded into the form. The post is awaited only
        // after it.
        assertEquals("firstname=Per&lastname=Lund", AppTestSupport.awaitRequest(mServer, "api/teamadminapi/searchmemberbyname").query);
        ApiServer.Recorded post = AppTestSupport.awaitRequest(mServer, "api/cupclassteamteamstaffapi/post");
        assertTrue(post.body, post.body.contains("\"CupClassTeamID\":55") && post.body.contains("\"TeamStaffID\":403")
                && post.body.contains("\"TeamStaffRoleID\":2"));
        idleUntil(add::isFinishing);
    }

    /** Opens the cup menu's row at position and starts the screen it opens. */
    private static <T extends Activity> T openCupPage(CupMainActivity cup, int position, Class<T> page) {
        find(cup.findViewById(R.id.container), ListView.class).performItemClick(null, position, 0);
        Intent intent = shadowOf(cup).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void browseCupPartnersStaysAndScorers() throws Exception {
        CupMainActivity cup = Robolectric.buildActivity(CupMainActivity.class, link(NotificationType.CupPage, 12)).setup().get();
        awaitText(cup, "Top scorers|Goals and assists|Offers|Cup deals|");

        // Menu rows 2, 4 and 8 open the partners, accommodation and offers screens.
        CupPartnersActivity partners = openCupPage(cup, 2, CupPartnersActivity.class);
        awaitText(partners, "Sports shop|Gear for the cup|Bakery|Buns for all|");
        CupAccommodationSelectActivity stays = openCupPage(cup, 4, CupAccommodationSelectActivity.class);
        awaitText(stays, "School A|Sleeping hall|School B|Classrooms|");
        CupOffersActivity offers = openCupPage(cup, 8, CupOffersActivity.class);
        awaitText(offers, "Pizza deal|Two for one|Swim hall|Free entry|");

        CupScorersClassesActivity classes = openCupPage(cup, 7, CupScorersClassesActivity.class);
        awaitText(classes, "P12|Boys 12|F14|Girls 14|");
        find(classes.findViewById(R.id.container), AbsListView.class).performItemClick(null, 0, 0);
        // Class 51 is the class at position 0. Category 2 is the one at position 1.
        CupScoringLeadersCategoriesActivity categories = Robolectric.buildActivity(CupScoringLeadersCategoriesActivity.class, shadowOf(classes).getNextStartedActivity()).setup().get();
        awaitText(categories, "Goals|Most goals|Points|Goals and assists|");
        find(categories.findViewById(R.id.container), AbsListView.class).performItemClick(null, 1, 0);
        CupScoringLeadersActivity leaders = Robolectric.buildActivity(CupScoringLeadersActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        awaitText(leaders, "Olle Holm|Lunds BK P12|5 goals|Max Kron|IFK P12|4 goals|");
        assertEquals("cupclassid=51&categoryid=2", AppTestSupport.awaitRequest(mServer, "api/cupapi/getcupclasstopscoringleadersforcategory").query);
    }

    /** The number of requests the app sent to a path. */
    private int sent(String path) {
        int n = 0;
        for (ApiServer.Recorded r : mServer.requests()) if (r.path.toLowerCase().contains(path)) n++;
        return n;
    }

    @Test
    public void browseCupNewsInfoAndMagazine() throws Exception {
        CupMainActivity cup = Robolectric.buildActivity(CupMainActivity.class, link(NotificationType.CupPage, 12)).setup().get();
        awaitText(cup, "News|From the cup|Info|Good to know|");

        CupNewsActivity news = openCupPage(cup, 5, CupNewsActivity.class);
        awaitText(news, "Draw is done|The groups are set.|");
        awaitText(news, "Opening party|Friday at the main square.|");
        // The next page, asked for with the two items shown, is empty: the list ends there.
        idleUntil(() -> sent("getcupnewsitems") == 2);
        // The next-page request names the two shown items, 501 and 502, in its body.
        assertTrue(AppTestSupport.awaitRequest(mServer, "api/cupapi/getcupnewsitems").body.contains("[501,502]"));
        ListView newsList = find(news.findViewById(R.id.container), ListView.class);
        // The list ends with three rows for two items. No third request goes out afterwards, which
        // shows the empty page stopped paging.
        idleUntil(() -> newsList.getAdapter().getCount() == 3);
        assertEquals(2, sent("getcupnewsitems"));
        newsList.performItemClick(null, 1, 0);
        CupNewsViewActivity newsItem = Robolectric.buildActivity(CupNewsViewActivity.class, shadowOf(news).getNextStartedActivity()).setup().get();
        awaitText(newsItem, "Opening party|Friday at the main square.|");

        CupInfoActivity info = openCupPage(cup, 6, CupInfoActivity.class);
        awaitText(info, "Parking|Park at the arena.|");
        // Like the news list, the info list sends a second page request before a row is picked.
        idleUntil(() -> sent("getcupinfoitems") == 2);
        find(info.findViewById(R.id.container), ListView.class).performItemClick(null, 1, 0);
        CupInfoViewActivity infoItem = Robolectric.buildActivity(CupInfoViewActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        awaitText(infoItem, "First aid");
        // The info item's content is a WebView whose loaded URL ends with the item id, 602.
        assertTrue(shadowOf(find(infoItem.findViewById(R.id.container), WebView.class)).getLastLoadedUrl().endsWith("/cup/infocontent/602"));

        CupMagazineActivity magazine = openCupPage(cup, 3, CupMagazineActivity.class);
        awaitText(magazine, "Lunds BK");
        awaitText(magazine, "Malmö FF");
        // The magazine view is initialised with the cup id alone.
        assertEquals("cupid=12", AppTestSupport.awaitRequest(mServer, "api/cupapi/initcupmagazineview").query);
    }

    /**
     * Registers a card from game 88, from picking the team and checking the code through to the
     * post. It then shares the registered card and checks that the chooser's text ends with a
     * Branch short link.
     */
    @Test
    public void registerFairPlayCardFromGame() throws Exception {
        GameHeaderInfo game = lundsBkGame();
        FairPlayCardActivity card = Robolectric.buildActivity(FairPlayCardActivity.class, FairPlayCardActivity.getFairPlayCardFromGameIntent(app(), game)).setup().get();
        awaitText(card, "Lunds BK|P12|IFK Lund|P12 Blue|");
        // A team not on Zenberel can't be picked.
        click(card.findViewById(R.id.away_team).findViewById(R.id.iv_homeLogo));
        // Only the home team is flagged as on the platform in lundsBkGame, so picking the away
        // team shows only a toast.
        assertEquals(card.getString(R.string.select_sw_game), ShadowToast.getTextOfLatestToast());

        click(card.findViewById(R.id.home_team).findViewById(R.id.iv_homeLogo));
        AppTestSupport.awaitRequest(mServer, "api/teamadminapi/getteamheaderinfo");
        // Idling after the header request lets the code entry show before it is used.
        shadowOf(Looper.getMainLooper()).idle();
        EditText code = card.findViewById(R.id.editText_cardCode);
        click(card.findViewById(R.id.button_validate));
        // Validating with an empty code puts the invalid-code error on the field.
        assertEquals(card.getString(R.string.error_invalidFairPlayCardCode), String.valueOf(code.getError()));
        code.setText("GC123");
        click(card.findViewById(R.id.button_validate));
        awaitText(card, "Bo Ek");
        awaitText(card, "Cai Lund");

        // Position 0 is player 20, as the init query shows together with game 88.
        find(card.findViewById(R.id.container), ListView.class).performItemClick(null, 0, 0);
        awaitText(card, "Lunds BK - IFK Lund");
        assertEquals("playerid=20&gameid=88", AppTestSupport.awaitRequest(mServer, "api/fairplaycardapi/initfairplayregistercardvc").query);
        click(card.findViewById(R.id.button_register));
        String sent = AppTestSupport.awaitRequest(mServer, "api/fairplaycardapi/registerfairplaycardv2").body;
        assertTrue(sent, sent.contains("\"FairPlayCardNumber\":\"GC123\"") && sent.contains("\"TeamID\":21") && sent.contains("\"GameID\":88") && sent.contains("\"PlayerID\":20"));
        // Registering replaces the container's fragment with FairPlayCardRegisteredFragment.
        idleUntil(() -> card.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FairPlayCardRegisteredFragment);

        // Sharing the registered card sends its invite text with the short link Branch made
        click(card.findViewById(R.id.share_buttons_layout).findViewById(R.id.share_text_email));
        // The invite is asked for with the card's social entity 700 and channel share. The chooser
        // starts only after the link is made, so it is awaited.
        assertEquals("socialentityid=700&channel=share", AppTestSupport.awaitRequest(mServer, "api/fairplaycardapi/getapplinkinvite").query);
        Intent[] chooser = new Intent[1];
        idleUntil(() -> (chooser[0] = shadowOf(card).getNextStartedActivity()) != null);
        String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the invite sentence, a blank line, then a link from the Branch stub.
        assertTrue(text, text.startsWith("Bo Ek got a fair play card in Lunds BK - IFK Lund\n\n" + BranchLinkServer.LINK_BASE));
    }

    /**
     * Opens the fair play cards tab of organiser 6. It checks the list, a like and the card
     * search.
     */
    @Test
    public void browseLeagueOrganizerFairPlayCards() throws Exception {
        LeagueOrganizerActivity organizer = Robolectric.buildActivity(LeagueOrganizerActivity.class, link(NotificationType.LeagueOrganizerPage, 6)).setup().get();
        // start, magazine, leagues, clubs, fair play cards, pictures, videos
        ViewPager pager = organizer.findViewById(R.id.viewPager);
        // The adapter is set only once the organiser has loaded, so the tabs are counted after
        // that.
        idleUntil(() -> pager.getAdapter() != null);
        assertEquals(7, pager.getAdapter().getCount());
        pager.setCurrentItem(4, false);
        awaitText(organizer, "Fair play in Halland|Green cards for good deeds|");
        awaitText(organizer, "Bo Ek|P12|Lunds BK|IFK Lund P12|Division 2|");
        awaitText(organizer, "Eva Sand|F14|Malmö FF|Höllviken F14|");
        // The awaited request asks for 10 cards after card 72 for organiser 6.
        assertEquals("leagueorganizerid=6&amount=10&lastfairplaycardid=72",
                AppTestSupport.awaitRequest(mServer, "api/leagueorganizerapi/getfairplaycardsforleagueorganizersite").query);

        // The like button's text carries the count. Clicking it at 3 must show 4 and post a like
        // naming card 710.
        click(AppTestSupport.withText(organizer.findViewById(R.id.viewPager), organizer.getString(R.string.like_with_size, 3)));
        awaitText(organizer, organizer.getString(R.string.like_with_size, 4));
        assertTrue(AppTestSupport.awaitRequest(mServer, "api/socialentitylikeapi/post").body.contains("710"));

        EditText search = find(pager, EditText.class);
        search.setText("Sa");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two letters are refused with the short-search error on the field, and the list is left
        // as it is.
        assertEquals(organizer.getString(R.string.short_szearch), String.valueOf(search.getError()));
        search.setText("Sand");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The card that does not match must leave the screen before the matching one is checked.
        idleUntil(() -> !screen(organizer).contains("Bo Ek"));
        awaitText(organizer, "Eva Sand");
    }

    /**
     * Opens staff member 571 from the team's staff tab. It edits the phone and then deletes the
     * staff member, checking each request and the toast.
     */
    @Test
    public void showEditAndDeleteCupClassTeamStaff() throws Exception {
        Intent admin = new Intent(app(), CupClassTeamAdminActivity.class).putExtra("CUPCLASS_TEAM_ID", 55L);
        CupClassTeamAdminActivity team = Robolectric.buildActivity(CupClassTeamAdminActivity.class, admin).setup().get();
        idleUntil(() -> ((ViewPager) team.findViewById(R.id.viewpager)).getAdapter() != null);
        ((ViewPager) team.findViewById(R.id.viewpager)).setCurrentItem(3);
        awaitText(team, "Eva Ström|Nils Berg|");
        // The list is looked up on the pager child that holds the first staff name, so a list on
        // another page is not clicked.
        find(withPage(team, "Eva Ström"), ListView.class).performItemClick(null, 0, 0);

        Intent showIntent = shadowOf(team).getNextStartedActivity();
        CupClassTeamTeamStaffShowActivity show = Robolectric.buildActivity(CupClassTeamTeamStaffShowActivity.class, showIntent).setup().get();
        awaitText(show, "Eva Ström|Coach|");
        awaitText(show, "eva@example.org");
        awaitText(show, "0701-111");
        assertEquals("cupclassteamteamstaffid=571", AppTestSupport.awaitRequest(mServer, "api/cupclassteamteamstaffapi/getcupclassteamteamstafffordetailsview").query);

        assertTrue(shadowOf(show).clickMenuItem(R.id.option_edit));
        Intent editIntent = shadowOf(show).getNextStartedActivity();
        CupClassTeamTeamStaffAddEditActivity edit = Robolectric.buildActivity(CupClassTeamTeamStaffAddEditActivity.class, editIntent).setup().get();
        EditText phone = edit.findViewById(R.id.edit_team_admin_edittext_cell_phone);
        idleUntil(() -> "0701-111".equals(phone.getText().toString()));
        phone.setText("0701-222");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        ApiServer.Recorded put = AppTestSupport.awaitRequest(mServer, "api/cupclassteamteamstaffapi/put");
        assertEquals("id=571", put.query);
        assertTrue(put.body, put.body.contains("\"MobilePhone\":\"0701-222\""));
        idleUntil(edit::isFinishing);
        assertEquals("The staff member has been updated", ShadowToast.getTextOfLatestToast());
        // The edit result is delivered by hand. The show screen then reloads, giving a second
        // details request.
        shadowOf(show).receiveResult(editIntent, Activity.RESULT_OK, null);
        idleUntil(() -> mServer.requests().stream().filter(r -> r.path.contains("getcupclassteamteamstafffordetailsview")).count() == 2);

        assertTrue(shadowOf(show).clickMenuItem(R.id.option_delete));
        final DialogFragment[] prompt = new DialogFragment[1];
        idleUntil(() -> (prompt[0] = (DialogFragment) show.getSupportFragmentManager().findFragmentByTag("DELETE_STAFF_PROMPT")) != null);
        click(((AlertDialog) prompt[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ApiServer.Recorded delete = AppTestSupport.awaitRequest(mServer, "api/cupclassteamteamstaffapi/delete");
        // The delete uses the HTTP DELETE method, with the staff id in the query.
        assertEquals("DELETE", delete.method);
        assertEquals("cupclassteamteamstaffid=571", delete.query);
        idleUntil(show::isFinishing);
        assertEquals(show.getString(R.string.staff_deleted), ShadowToast.getTextOfLatestToast());
        // The show screen finishes with RESULT_OK once the delete is done.
        assertEquals(Activity.RESULT_OK, shadowOf(show).getResultCode());
    }

    /** The shown child of the view pager that holds the text. */
    private static View withPage(Activity activity, String text) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (AppTestSupport.texts(pager.getChildAt(i)).contains(text)) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shows " + text);
    }

    /**
     * Roster row with only the full name and shirt number set.
     */
    private static GamePlayerForSelectList rosterPlayer(String name, int shirt) {
        GamePlayerForSelectList player = new GamePlayerForSelectList();
        player.FullName = name;
        player.ShirtNumber = shirt;
        return player;
    }

    /**
     * Builds a roster timeline item for social entity 810 and opens its details as comments would.
     * It checks the roster, the loaded comments and the posting of a new comment.
     */
    @Test
    public void commentOnGameRoster() throws Exception {
        TimelineItemBlurbType20 item = new TimelineItemBlurbType20();
        item.InsertTime = new java.util.Date();
        item.SocialEntityInfo = new SocialEntityInfo();
        item.SocialEntityInfo.SocialEntityID = 810;
        item.GameTeamRoster = new GameTeamRoster();
        item.GameTeamRoster.ClubName = "Lunds BK";
        item.GameTeamRoster.TeamName = "P12";
        item.GameTeamRoster.Players = new ArrayList<>(Arrays.asList(rosterPlayer("Bo Ek", 1), rosterPlayer("Cai Lund", 9)));
        item.GameTeamRoster.Substitutes = new ArrayList<>(Arrays.asList(rosterPlayer("Dan Sten", 12), rosterPlayer("Ola Berg", 14)));
        // A bare Activity is built only to give the intent factory a context.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = ActivityRosterDetails.getIntentViaComments(item, game);
        ActivityRosterDetails roster = Robolectric.buildActivity(ActivityRosterDetails.class, intent).setup().get();
        // The header shows club and team on two lines, and the substitutes are joined by a comma.
        awaitText(roster, "Lunds BK\nP12|");
        awaitText(roster, "Dan Sten, Ola Berg|");
        awaitText(roster, "Strong line-up");
        awaitText(roster, "Good luck today");
        assertEquals("socialentityid=810", AppTestSupport.awaitRequest(mServer, "api/socialentitycommentapi/getsocialentitycommentsvc").query);

        EditText comment = roster.findViewById(R.id.commentText);
        // An empty comment can't be posted.
        assertFalse(roster.findViewById(R.id.postCommentButton).isEnabled());
        comment.setText("Go Lund");
        click(roster.findViewById(R.id.postCommentButton));
        ApiServer.Recorded post = AppTestSupport.awaitRequest(mServer, "api/socialentitycommentapi/post");
        assertTrue(post.body, post.body.contains("\"Text\":\"Go Lund\"") && post.body.contains("810"));
        // The field is cleared once the post has gone through.
        idleUntil(() -> comment.getText().length() == 0);
    }

    /**
     * Visits the partners tab, jumps to videos before the partners answer comes in and comes back.
     * The partners must then show.
     */
    @Test
    public void leaveLeagueOrganizerPartnersBeforeTheyLoad() throws Exception {
        LeagueOrganizerActivity organizer = Robolectric.buildActivity(LeagueOrganizerActivity.class, link(NotificationType.LeagueOrganizerPage, 4)).setup().get();
        ViewPager pager = organizer.findViewById(R.id.viewPager);
        idleUntil(() -> pager.getAdapter() != null);
        // Partners, then on to videos before their answer is in; back on partners they show
        pager.setCurrentItem(4, false);
        pager.setCurrentItem(6, false);
        AppTestSupport.awaitRequest(mServer, "api/leagueorganizerapi/initleagueorganizerpartners");
        pager.setCurrentItem(4, false);
        awaitText(organizer, "Skåne Bank|bank.example|Main partner|");
        // Two partner requests are recorded, one for each visit to the tab.
        assertEquals(2, mServer.requests().stream().filter(r -> r.path.contains("initleagueorganizerpartners")).count());
    }

    /** Game 88: Lunds BK P12, on Zenberel, against IFK Lund P12 Blue. */
    private static GameHeaderInfo lundsBkGame() {
        GameHeaderInfo game = new GameHeaderInfo();
        game.GameID = 88;
        game.HomeTeamID = 21;
        game.HomeTeamIsZenberelTeam = true;
        game.HomeTeamClubName = "Lunds BK";
        game.HomeTeamTeamName = "P12";
        game.AwayTeamID = 23;
        game.AwayTeamClubName = "IFK Lund";
        game.AwayTeamTeamName = "P12 Blue";
        game.HomeTeamClubLogoURL = game.AwayTeamClubLogoURL = "";
        return game;
    }

    /** The fair play card screen from game 88, at the card code of its home team Lunds BK P12. */
    private ActivityController<FairPlayCardActivity> fairPlayCardCodeFromGame() throws Exception {
        GameHeaderInfo game = lundsBkGame();
        ActivityController<FairPlayCardActivity> controller = Robolectric.buildActivity(FairPlayCardActivity.class, FairPlayCardActivity.getFairPlayCardFromGameIntent(app(), game)).setup();
        awaitText(controller.get(), "Lunds BK|P12|");
        click(controller.get().findViewById(R.id.home_team).findViewById(R.id.iv_homeLogo));
        AppTestSupport.awaitRequest(mServer, "api/teamadminapi/getteamheaderinfo");
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Recreates the screen while the code check is in flight. The old progress dialog must close
     * and the request still arrives; the new instance then validates again with the code it kept.
     */
    @Test
    public void turningTheScreenWhileTheCardCodeIsChecked() throws Exception {
        ActivityController<FairPlayCardActivity> controller = fairPlayCardCodeFromGame();
        ((EditText) controller.get().findViewById(R.id.editText_cardCode)).setText("GC123");
        click(controller.get().findViewById(R.id.button_validate));
        // Taken before the recreate, so the old instance's dialog can be checked after it is gone.
        Dialog checking = ShadowDialog.getLatestDialog();
        controller.recreate();
        AppTestSupport.awaitRequest(mServer, "api/fairplaycardapi/validatefairplaycardnumber");
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(checking.isShowing());
        // The turned screen checks the code it kept.
        click(controller.get().findViewById(R.id.button_validate));
        awaitText(controller.get(), "Bo Ek");
    }

    /** Bo Ek's fair play card, registered from game 88 with code GC123. */
    private ActivityController<FairPlayCardActivity> registeredFairPlayCardFromGame() throws Exception {
        // Goes through code, player pick and registration, and returns with the registered
        // fragment showing.
        ActivityController<FairPlayCardActivity> controller = fairPlayCardCodeFromGame();
        FairPlayCardActivity card = controller.get();
        ((EditText) card.findViewById(R.id.editText_cardCode)).setText("GC123");
        click(card.findViewById(R.id.button_validate));
        awaitText(card, "Cai Lund");
        find(card.findViewById(R.id.container), ListView.class).performItemClick(null, 0, 0);
        awaitText(card, "Lunds BK - IFK Lund");
        click(card.findViewById(R.id.button_register));
        idleUntil(() -> card.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FairPlayCardRegisteredFragment);
        return controller;
    }

    @Test
    public void turningTheScreenKeepsTheRegisteredFairPlayCard() throws Exception {
        ActivityController<FairPlayCardActivity> controller = registeredFairPlayCardFromGame();
        FairPlayCardActivity card = controller.get();
        controller.recreate();
        // The old instance is only recreated, not finishing, and the new one still shows the
        // registered card.
        assertFalse(card.isFinishing());
        awaitText(controller.get(), "Bo Ek|Lunds BK|P12|");
    }

    @Test
    public void checkedCardCodeOutlivesATurnWhileAPlayerIsAdded() throws Exception {
        // Started without a game, so the card flow begins from a team list.
        ActivityController<FairPlayCardActivity> controller = Robolectric.buildActivity(FairPlayCardActivity.class, new Intent(app(), FairPlayCardActivity.class)).setup();
        FairPlayCardActivity card = controller.get();
        awaitText(card, "Lunds BK");
        find(card.findViewById(R.id.container), AbsListView.class).performItemClick(null, 0, 0);
        awaitText(card, "Cai Lund");
        // The add-player text's parent holds the click handler.
        click((View) withText(card.findViewById(R.id.container), card.getString(R.string.fairplaycards_click_add_player)).getParent());
        idleUntil(() -> card.findViewById(R.id.editText_cardCode) != null);
        ((EditText) card.findViewById(R.id.editText_cardCode)).setText("GC123");
        click(card.findViewById(R.id.button_validate));
        // With a checked code, add player is started for a result. The request code is kept so the
        // answer can go to the recreated screen.
        ShadowActivity.IntentForResult[] addPlayer = new ShadowActivity.IntentForResult[1];
        idleUntil(() -> (addPlayer[0] = shadowOf(card).getNextStartedActivityForResult()) != null);

        // The screen turns while the player is added.
        controller.recreate();
        // The result, player 20, reaches the new instance, which must still hold the checked code.
        shadowOf(controller.get()).callOnActivityResult(addPlayer[0].requestCode, Activity.RESULT_OK, new Intent().putExtra("PLAYER_ID", 20L));
        awaitText(controller.get(), "IFK Lund");
        find(controller.get().findViewById(R.id.container), ListView.class).performItemClick(null, 0, 0);
        awaitText(controller.get(), "Lunds BK - IFK Lund");
        assertEquals("GC123", ((EditText) controller.get().findViewById(R.id.editText_cardCode)).getText().toString());
    }

    /**
     * Recreates the screen while the share link is being made. The old instance's progress dialog
     * must close, and a new share from the turned screen still reaches the chooser.
     */
    @Test
    public void turningTheScreenWhileTheCardsLinkIsFetched() throws Exception {
        ActivityController<FairPlayCardActivity> controller = registeredFairPlayCardFromGame();
        click(controller.get().findViewById(R.id.share_buttons_layout).findViewById(R.id.share_text_email));
        Dialog fetching = ShadowDialog.getLatestDialog();
        controller.recreate();
        FairPlayCardActivity turned = controller.get();
        assertFalse(fetching.isShowing());
        // The turned screen shares the card.
        click(turned.findViewById(R.id.share_buttons_layout).findViewById(R.id.share_text_email));
        Intent chooser = AppTestSupport.next(turned);
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Bo Ek got a fair play card"));
    }

    @Test
    public void leavingTheCardWhileItsShareLinkIsMade() throws Exception {
        ActivityController<FairPlayCardActivity> controller = registeredFairPlayCardFromGame();
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        // Branch stub that blocks the short-link call, on URLs ending v1/url, until the test
        // releases it, then answers with status 500. Other calls go to the normal stub.
        Branch.getInstance().setBranchRemoteInterface(new BranchLinkServer() {
            @Override
            public BranchResponse doRestfulPost(String url, JSONObject post) {
                if (!url.endsWith("v1/url")) {
                    return super.doRestfulPost(url, post);
                }
                // Tells the test the link call has started, then waits.
                asked.countDown();
                try {
                    answer.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return new BranchResponse("{}", 500);
            }
        });
        click(controller.get().findViewById(R.id.share_buttons_layout).findViewById(R.id.share_text_email));
        // Waiting here makes sure the destroy happens while the link call is blocked.
        idleUntil(() -> asked.getCount() == 0);
        // The screen goes before the link fails; Branch answers in turn, so a later link answers after.
        controller.pause().stop().destroy();
        // Releasing the blocked call lets it fail only after the screen is gone.
        answer.countDown();
        boolean[] later = {false};
        // A second link request whose callback, per the comment above, runs only after the first
        // call's answer. Once it fires, the failed answer has been handled.
        new BranchUniversalObject().generateShortUrl(app(), new LinkProperties(), (url, error) -> later[0] = true);
        idleUntil(() -> later[0]);
        // The destroyed screen started nothing in reply to the late failure.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
