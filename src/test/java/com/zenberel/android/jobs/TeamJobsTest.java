/*
 * Robolectric tests drive the app's team screens, from finding and joining a team through
 * invitations, onboarding steps and connecting league data. Each test builds an activity from an
 * Intent, works its views, and checks the Intents it starts and the requests it sends to an
 * ApiServer that start() opens before every test and end() closes after it. Robolectric does not
 * launch started activities, so each multi-screen flow is chained by hand: the test reads the
 * recorded Intent, builds the next activity from it, and hands results back with receiveResult.
 * Asynchronous loads are waited for through conditions passed to idleUntil or through
 * awaitRequest. The private helpers at the end find fragments, rows and radio buttons and imitate
 * scrolls and touches, so that what a test clicks is what a user would see on the screen.
 */
package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.R;
import com.zenberel.android.deeplink.DeeplinkManager;
import com.zenberel.android.enums.NotificationType;
import com.zenberel.android.models.parameters.TeamConnectInformationParameters;
import com.zenberel.android.ui.activities.AddEditFeedPostActivity;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.ClubPlayerSelectActivity;
import com.zenberel.android.ui.activities.ConnectLeagueTeamActivity;
import com.zenberel.android.ui.activities.CountrySelectActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.InviteNewAppFollowers;
import com.zenberel.android.ui.activities.InvitePlayerOrStaffActivity;
import com.zenberel.android.ui.activities.MemberInviteAcceptActivity;
import com.zenberel.android.ui.activities.MemberInviteAddEditActivity;
import com.zenberel.android.ui.activities.MemberInviteEmailActivity;
import com.zenberel.android.ui.activities.MemberInviteShowActivity;
import com.zenberel.android.ui.activities.PushOnBoardingActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.activities.TeamAddEditActivity;
import com.zenberel.android.ui.activities.TeamFeedItemActivity;
import com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity;
import com.zenberel.android.ui.activities.TeamMemberInviteActivity;
import com.zenberel.android.ui.activities.TeamSubViewActivity;
import com.zenberel.android.ui.activities.sharing.GeneralTeamShareActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectClubSearchActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectSearchActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectToExternalTeamsActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectViewTeamActivity;
import com.zenberel.android.ui.activities.teamonboarding.AddYourNextGameActivity;
import com.zenberel.android.ui.activities.teamonboarding.ImportClubPlayersActivity;
import com.zenberel.android.ui.activities.teamonboarding.ReviewPrivacySettingsActivity;
import com.zenberel.android.ui.activities.teamonboarding.ReviewTeamPrivacySettingsActivity;
import com.zenberel.android.ui.activities.teamonboarding.ShareToYourTeamPageActivity;
import com.zenberel.android.ui.activities.teamonboarding.ShareToYourTeamPageStartActivity;
import com.zenberel.android.ui.activities.teamonboarding.TryTheReportingStartActivity;
import com.zenberel.android.ui.activities.teamonboarding.ImportLeaguesActivity;
import com.zenberel.android.ui.activities.teamonboarding.InviteYourCommunityActivity;
import com.zenberel.android.ui.activities.teamonboarding.TeamOnBoardingActivity;
import com.zenberel.android.ui.activities.teamonboarding.TeamOnBoardingStartActivity;
import com.zenberel.android.ui.fragments.clubadmin.TeamsFragment;
import com.zenberel.android.ui.fragments.teamadmin.ComingGamesFragmentTab;
import com.zenberel.android.ui.fragments.teamadmin.FeedFragment;
import com.zenberel.android.ui.fragments.teamadmin.PreviousGamesFragmentTab;
import com.zenberel.android.ui.fragments.teamadmin.SeasonTicketsFragment;
import com.zenberel.android.ui.fragments.teamadmin.TeamStartFragment;
import com.zenberel.android.ui.widget.NestedRadioGroup;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndButton;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndCheckBox;
import com.zenberel.android.viewmodels.EmailInviteModel;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.MemberInviteForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType1;
import com.zenberel.stubbranch.BranchLinkServer;
import com.zenberel.stubserver.ApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Find, follow and join a team; the team page; create a team; invitations; league connect. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    /**
     * The server for the current test. start() replaces it before each test, end() stops it, and
     * tests and awaitCompleted read its recorded requests to check what the screens sent.
     */
    private ApiServer mServer;

    /**
     * Runs before each test, so every test starts with a new server and a signed-in member, and no
     * test depends on requests or state left by another.
     */
    @Before
    public void start() throws Exception {
        // Set first, before the server starts or any activity is built, so that it is already in
        // place for everything the test creates.
        System.setProperty("robolectric.bindRealServices", "true");
        // The returned server is kept in the field so that end() can stop it and the tests can
        // await and inspect the requests it received.
        mServer = serve("team");
        // The signed-in member's id is 7; the invite and comment tests later check that the
        // request bodies carry "MemberID":7, which comes from this call.
        signIn(7, "Anna Berg");
    }

    @After
    public void end() throws Exception {
        // Stopping the server after each test keeps the next test's start() from meeting a server
        // that is still open.
        stop(mServer);
    }

    /**
     * Follows the whole join path across four screens: club search, the country picker, the club's
     * teams tab and the role choice, ending with the inserted role and the two screens opened
     * after it.
     */
    @Test
    public void findClubThenJoinTeam() throws Exception {
        // "My teams" opens the club search to follow a team (TeamAdminTeamSelectFragment.showTeamConnect).
        Intent search = new Intent(app(), TeamConnectClubSearchActivity.class).putExtra("INIT_WITH_GREEN_CARD", false).putExtra("INIT_WITH_ADD", true);
        // setup() takes the activity through create, start and resume; INIT_WITH_ADD is set here
        // and later checked on the Intent for the club page, so the flag has to travel through the
        // search.
        TeamConnectClubSearchActivity activity = Robolectric.buildActivity(TeamConnectClubSearchActivity.class, search).setup().get();
        // The country row's text1 shows the current country. Waiting for it to be filled means the
        // default country has loaded before any query runs, so the search uses that country.
        TextView country = activity.findViewById(R.id.country_row).findViewById(android.R.id.text1);
        idleUntil(() -> "Sweden".equals(country.getText().toString()));
        SearchView query = activity.findViewById(R.id.search);
        // A two-letter query, submitted, is too short: a dialog fragment tagged
        // NOT_ENOUGH_SEARCH_CHARS is shown rather than results.
        query.setQuery("Ha", true);
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("NOT_ENOUGH_SEARCH_CHARS") != null);
        // The longer query is set without submitting; the wait that follows only passes if results
        // arrive anyway, so the search runs on the text as typed.
        query.setQuery("Hamm", false);
        // find returns a ListView found under the decor view; the same list object is reused after
        // the country changes, so later waits on it see the new results.
        ListView clubs = find(activity.getWindow().getDecorView(), ListView.class);
        // The search answers asynchronously, so the row count is awaited; with three rows, row 1
        // is the one checked by name.
        idleUntil(() -> clubs.getAdapter().getCount() == 3);
        // getView with a null convertView builds a fresh row from the adapter, so the row's text
        // can be read whether or not the list has laid it out on screen.
        assertEquals("Hammarö FF", ((ZenberelListItemWithImage) clubs.getAdapter().getView(1, null, clubs)).text.getText().toString());

        // Another country: the search runs again there.
        click(activity.findViewById(R.id.country_row));
        // getNextStartedActivity removes and returns the oldest recorded Intent; the country
        // picker is opened with COUNTRIES_WITH_CLUBS_ONLY set.
        Intent countries = shadowOf(activity).getNextStartedActivity();
        assertTrue(countries.getBooleanExtra("COUNTRIES_WITH_CLUBS_ONLY", false));
        // The picker is built from the recorded Intent, because Robolectric records the start
        // without creating the activity.
        CountrySelectActivity countrySelect = Robolectric.buildActivity(CountrySelectActivity.class, countries).setup().get();
        ListView countryList = countrySelect.findViewById(R.id.list);
        // The picker's two countries load asynchronously; row 1 is picked, and afterwards the
        // search screen, which the test does not touch, changes its country row and its results
        // from three rows to two.
        idleUntil(() -> countryList.getAdapter().getCount() == 2);
        shadowOf(countryList).performItemClick(1);
        idleUntil(() -> clubs.getAdapter().getCount() == 2);
        assertEquals("Norway", country.getText().toString());
        // awaitRequest returns the recorded request for the path, so a non-null result proves the
        // search was sent again for the new country.
        assertNotNull(awaitRequest(mServer, "api/teamadminapi/searchclubsbysearchstringcountryid"));
        // Row 0 of the second result list is a club with id 21; the click records the Intent for
        // the club page, which keeps the INIT_WITH_ADD flag from the search.
        shadowOf(clubs).performItemClick(0);
        Intent club = shadowOf(activity).getNextStartedActivity();
        assertEquals(21, club.getLongExtra("CLUB_ID", 0));
        assertTrue(club.getBooleanExtra("INIT_WITH_ADD", false));

        // The club's teams tab: follow a team the member is not in yet.
        ClubActivity clubActivity = Robolectric.buildActivity(ClubActivity.class, club).setup().get();
        // Waits until the teams tab shows its four rows, so rows 1 and 2 are the two teams between
        // the spacing header and the footer.
        ListView teamList = idleUntilTeams(clubActivity);
        // shownRow scrolls each row into view and returns the child that is actually drawn, so the
        // buttons clicked are ones on screen, not detached adapter views.
        View f14 = shownRow(teamList, 1), p12 = shownRow(teamList, 2);
        assertEquals("F14", ((TextView) f14.findViewById(R.id.title)).getText().toString());
        // The first team's row hides its follow button, while the second row's button is clicked
        // below, so only rows that can be followed offer the action.
        assertEquals(View.GONE, f14.findViewById(R.id.followBtn).getVisibility());
        // Following leads to the role choice with the followed team serialized in the TEAM extra.
        click(p12.findViewById(R.id.followBtn));
        Intent role = shadowOf(clubActivity).getNextStartedActivity();
        // The TEAM extra is a TeamHeaderInfo; its id 101 ties this team to the role insert checked
        // at the end of the test.
        assertEquals(101, ((TeamHeaderInfo) role.getSerializableExtra("TEAM")).TeamID);

        // Roles: following again is refused; as a player with no record to link, the position is asked.
        TeamConnectRoleActivity roleActivity = Robolectric.buildActivity(TeamConnectRoleActivity.class, role).setup().get();
        // The role list arrives from the server, so the test waits until a NestedRadioGroup exists
        // before looking it up again.
        idleUntil(() -> find(roleActivity.getWindow().getDecorView(), NestedRadioGroup.class) != null);
        NestedRadioGroup roles = find(roleActivity.getWindow().getDecorView(), NestedRadioGroup.class);
        // Three checkable roles are offered; radio() indexes them in view order, so index 2 is the
        // last one and index 0 the first.
        assertEquals(3, roles.getCheckableCount());
        // The third role is one the member already holds in team 101, so choosing it opens the
        // DUPE_ROLE_SELECTION dialog instead of saving.
        click(radio(roles, 2));
        idleUntil(() -> roleActivity.getSupportFragmentManager().findFragmentByTag("DUPE_ROLE_SELECTION") != null);
        // ShadowAlertDialog.getLatestAlertDialog returns the last alert shown, which is the
        // duplicate-role dialog; it has to be dismissed before the next click so it does not stay
        // in the way.
        assertEquals("You already have this role in this team.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((DialogFragment) roleActivity.getSupportFragmentManager().findFragmentByTag("DUPE_ROLE_SELECTION")).dismiss();
        // The first role is chosen; the insert below sends it as TeamRoleID 2, which differs from
        // its index 0 in the group.
        click(radio(roles, 0));
        // The screen first asks the server for player records to link; waiting for this request
        // keeps the test from looking for the position list before that answer has come.
        awaitRequest(mServer, "api/teamadminapi/searchplayerteamstaffrefereeformember");
        idleUntil(() -> roleActivity.findViewById(R.id.common_list) != null);
        ListView positions = roleActivity.findViewById(R.id.common_list);
        // Position row 0 is sent as PlayerPositionID "3", a quoted string in the body, unlike the
        // numeric TeamRoleID and TeamID.
        shadowOf(positions).performItemClick(0);
        ApiServer.Recorded insert = awaitRequest(mServer, "api/teamconnectapi/insertmemberteamrole");
        // The body is passed as the failure message so a failed check shows the JSON that was
        // sent.
        assertTrue(insert.body, insert.body.contains("\"TeamRoleID\":2") && insert.body.contains("\"TeamID\":101") && insert.body.contains("\"PlayerPositionID\":\"3\""));
        // peekNextStartedActivity waits without removing anything; the two getNextStartedActivity
        // calls then read the starts in order, so the push onboarding must come before the
        // finished screen.
        idleUntil(() -> shadowOf(roleActivity).peekNextStartedActivity() != null);
        assertEquals(PushOnBoardingActivity.class.getName(), shadowOf(roleActivity).getNextStartedActivity().getComponent().getClassName());
        Intent finished = shadowOf(roleActivity).getNextStartedActivity();
        assertEquals(TeamConnectRoleFinishedActivity.class.getName(), finished.getComponent().getClassName());
        // The finished screen gets the same team, id 101, that was chosen on the club page.
        assertEquals(101, ((TeamHeaderInfo) finished.getSerializableExtra("TEAM")).TeamID);
    }

    /**
     * Searches teams directly by name: one result is not an active team and opens a dialog, the
     * other opens the role choice.
     */
    @Test
    public void searchTeamByName() throws Exception {
        // Built without an Intent, so the search screen needs no extras to run.
        TeamConnectSearchActivity activity = Robolectric.buildActivity(TeamConnectSearchActivity.class).setup().get();
        ((SearchView) activity.findViewById(R.id.search)).setQuery("P12", false);
        ListView teams = find(activity.getWindow().getDecorView(), ListView.class);
        idleUntil(() -> teams.getAdapter().getCount() == 3); // 2 teams and the "can't find" row
        // Row 0 is the first team found; the wait above counts two teams plus the row shown when a
        // team can't be found.
        assertEquals("Hammarby IF P12", ((ZenberelListItemWithImage) teams.getAdapter().getView(0, null, teams)).text.getText().toString());
        // Row 1 is not an active team: clicking it opens the NOT_AN_ACTIVE_TEAM dialog and starts
        // no activity.
        shadowOf(teams).performItemClick(1);
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("NOT_AN_ACTIVE_TEAM") != null);
        shadowOf(teams).performItemClick(0);
        // This is the oldest recorded start; had the inactive row started anything, it would be
        // read here and the class check would fail.
        Intent role = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamConnectRoleActivity.class.getName(), role.getComponent().getClassName());
        assertEquals(101, ((TeamHeaderInfo) role.getSerializableExtra("TEAM")).TeamID);
    }

    /**
     * Covers the team page in three set-ups: a followed team opened by id, the same team as
     * administrator, and a team the member plays in.
     */
    @Test
    public void teamPage() throws Exception {
        // A staff link (DeeplinkManager): the team by id, opening its staff view.
        Intent link = new Intent(app(), TeamActivity.class).putExtra("TEAM_ID", 101L).putExtra("START_TAB", 1);
        // TEAM_ID is a long, 101L, and START_TAB 1 asks for the staff view; the check below shows
        // it opens TeamSubViewActivity rather than switching the pager.
        TeamActivity activity = Robolectric.buildActivity(TeamActivity.class, link).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // The pager adapter and its fragments are created after the team loads, so all three are
        // awaited before any page is read.
        idleUntil(() -> pager.getAdapter() != null && fragment(activity, FeedFragment.class) != null && fragment(activity, PreviousGamesFragmentTab.class) != null);
        // A team opened this way, without administrator rights, has three pages; the administrator
        // case below has four.
        assertEquals(3, pager.getAdapter().getCount());
        // The staff view opened for START_TAB 1 carries TEAM_SUBVIEW 1; the followers button later
        // opens the same activity with 2.
        Intent staff = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamSubViewActivity.class.getName(), staff.getComponent().getClassName());
        assertEquals(1, staff.getIntExtra("TEAM_SUBVIEW", -1));

        // Start page: the team's header, followers, and a follow button for someone not in the team.
        View start = fragment(activity, TeamStartFragment.class).getView();
        // Row 0 of the start page's list is the team header, built fresh with getView so its texts
        // can be read directly.
        ListView startList = start.findViewById(R.id.blurblist);
        View top = startList.getAdapter().getView(0, null, startList);
        assertEquals("Hammarby IF", ((TextView) top.findViewById(R.id.text_view)).getText().toString());
        // The followers count is shown as text on the button itself, here 12 followers.
        assertEquals("12 followers", ((TextView) top.findViewById(R.id.followers_button)).getText().toString());
        View follow = top.findViewById(R.id.follow_button);
        // The button is scrolled fully on screen first, so the click reaches a view a user could
        // see and touch.
        scrollIntoView(startList, follow);
        click(follow);
        // Someone not in the team who taps follow is sent to the role choice, the same screen the
        // club page opens.
        assertEquals(TeamConnectRoleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Feed: the team's blurbs. Games: coming and played.
        ListView feed = fragment(activity, FeedFragment.class).getView().findViewById(R.id.blurblist);
        idleUntil(() -> ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter().getCount() == 1); // the game blurb, between the team header and the footer
        // Position 0 of the HeaderViewListAdapter is the team header, so the one wrapped row, the
        // game blurb, sits at position 1; its GameID 500 is the game opened later from the
        // member's feed.
        assertEquals(500, ((MagazineBlurbType1) feed.getAdapter().getItem(1)).GameID);
        ListView coming = fragment(activity, ComingGamesFragmentTab.class).getView().findViewById(R.id.content_list_view);
        ListView played = fragment(activity, PreviousGamesFragmentTab.class).getView().findViewById(R.id.content_list_view);
        // Both game tabs load on their own, so both counts are awaited together: two coming games
        // and one played.
        idleUntil(() -> coming.getAdapter().getCount() == 2 && played.getAdapter().getCount() == 1);

        // A team administrator also gets the season tickets.
        TeamHeaderInfo team = activity.mTeam.TeamHeaderInfo;
        // The loaded header is marked as administrated and passed as TEAM with IS_TEAM_ADMIN, so
        // the second activity starts from this header instead of loading it by id.
        team.MemberIsTeamAdministrator = true;
        TeamActivity admin = Robolectric.buildActivity(TeamActivity.class, new Intent(app(), TeamActivity.class).putExtra("TEAM", team).putExtra("IS_TEAM_ADMIN", true)).setup().get();
        ViewPager adminPager = admin.findViewById(R.id.pager);
        idleUntil(() -> adminPager.getAdapter() != null);
        // The administrator's pager has a fourth page, the season tickets.
        assertEquals(4, adminPager.getAdapter().getCount());
        // Selecting page 3 makes the pager create that fragment; its list is then awaited until it
        // holds two rows.
        adminPager.setCurrentItem(3);
        idleUntil(() -> fragment(admin, SeasonTicketsFragment.class) != null && ((ListView) fragment(admin, SeasonTicketsFragment.class).getView().findViewById(R.id.content_list_view)).getAdapter().getCount() == 2);
        ListView tickets = fragment(admin, SeasonTicketsFragment.class).getView().findViewById(R.id.content_list_view);
        // A year row shows its figures, and no upload controls
        idleUntil(() -> tickets.getChildCount() > 0);
        // texts gathers the row's texts; the check reads them as fields separated by "|".
        String year = texts(tickets.getChildAt(0));
        // The row must start with its year and count fields and contain the amount field in SEK,
        // and must not show the upload-stop label, which an administrator's year row leaves out.
        assertTrue(year, year.startsWith("2024|30|") && year.contains("|2800.00 SEK|") && !year.contains(admin.getString(R.string.upload_stop)));

        // A team the member plays in: the feed's photo button opens a menu whose gallery item opens the picker.
        TeamActivity member = Robolectric.buildActivity(TeamActivity.class, new Intent(app(), TeamActivity.class).putExtra("TEAM_ID", 102L)).setup().get();
        ViewPager memberPager = member.findViewById(R.id.pager);
        idleUntil(() -> memberPager.getAdapter() != null && fragment(member, TeamStartFragment.class) != null);
        // Its start page, under the post toolbar: the followers and Invite of the team's row.
        ListView memberStart = fragment(member, TeamStartFragment.class).getView().findViewById(R.id.blurblist);
        // findViewById on the list searches its current children, so this finds the button in the
        // header row as it is drawn.
        View followers = memberStart.findViewById(R.id.followers_button);
        scrollIntoView(memberStart, followers);
        click(followers);
        // The followers button opens the sub view with TEAM_SUBVIEW 2, while the staff link opened
        // 1.
        assertEquals(2, started(TeamSubViewActivity.class).getIntExtra("TEAM_SUBVIEW", -1));
        View invite = memberStart.findViewById(R.id.invite_button);
        scrollIntoView(memberStart, invite);
        click(invite);
        // Invite opens the invite page for team 102, the team whose page is shown.
        assertEquals(102, ((TeamHeaderInfo) started(TeamConnectRoleFinishedActivity.class).getSerializableExtra("TEAM")).TeamID);
        // false switches the page without a smooth scroll, so the feed fragment is created without
        // animation.
        memberPager.setCurrentItem(1, false);
        idleUntil(() -> fragment(member, FeedFragment.class) != null);
        // Its feed shows just its rows: a tap on the game row, where the start page's bar was drawn, opens the game.
        ListView memberFeed = fragment(member, FeedFragment.class).getView().findViewById(R.id.blurblist);
        // Waits for more than one child, so child 1, the game row, exists before it is tapped.
        idleUntil(() -> memberFeed.getChildCount() > 1);
        // tap sends a real touch at the row's screen position, so the test fails if something else
        // drawn there, such as the start page's bar, takes the touch.
        tap(memberFeed.getChildAt(1));
        // The game opened is 500, the same game the followed team's feed showed.
        assertEquals(500, started(GameviewActivity.class).getLongExtra("GAME_ID", 0));
        // The photo button opens a menu in an AlertDialog; its list's item 1 must be the gallery
        // entry.
        click(fragment(member, FeedFragment.class).getView().findViewById(R.id.add_pictures));
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(R.id.addPhotoFromGallery, ((MenuItem) menu.getAdapter().getItem(1)).getItemId());
        // Choosing the gallery item starts activities for result, one of them a chooser.
        shadowOf(menu).performItemClick(1);
        Intent picker = null;
        // Every start for result is drained; the loop keeps the last chooser found and ends when
        // none is left, so other starts before it don't matter.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(member).getNextStartedActivityForResult()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(r.intent.getAction())) picker = r.intent;
        }
        assertNotNull(picker);
        // The chooser wraps the real request in EXTRA_INTENT, whose type asks for any image.
        assertEquals("image/*", ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    /**
     * Opens team 103, whose club has no logo, to check that the start page still builds its header
     * and shows the club's name.
     */
    @Test
    public void adminTeamPageWithoutClubLogo() throws Exception {
        // An administrator opens the team page of a team whose club has no logo.
        TeamActivity activity = Robolectric.buildActivity(TeamActivity.class, new Intent(app(), TeamActivity.class).putExtra("TEAM_ID", 103L)).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        idleUntil(() -> pager.getAdapter() != null && fragment(activity, TeamStartFragment.class) != null);
        ListView startList = fragment(activity, TeamStartFragment.class).getView().findViewById(R.id.blurblist);
        View top = startList.getAdapter().getView(0, null, startList);
        assertEquals("Enskede IK", ((TextView) top.findViewById(R.id.text_view)).getText().toString());
    }

    /**
     * Follows "create team" from club search to the team form and checks that the form in add mode
     * refuses to open.
     */
    @Test
    public void createTeamIsClosed() throws Exception {
        // "Create team" in My teams: a club is picked, its teams tab asks to create one, and the
        // team form in add mode is closed since its end date.
        Intent search = new Intent(app(), TeamConnectClubSearchActivity.class).putExtra("INIT_WITH_GREEN_CARD", false).putExtra("INIT_WITH_CREATE_TEAM", true);
        // INIT_WITH_CREATE_TEAM replaces INIT_WITH_ADD here and is checked below on the Intent for
        // the club page.
        TeamConnectClubSearchActivity activity = Robolectric.buildActivity(TeamConnectClubSearchActivity.class, search).setup().get();
        TextView country = activity.findViewById(R.id.country_row).findViewById(android.R.id.text1);
        // As in the join flow, the country must be loaded before the query is typed.
        idleUntil(() -> "Sweden".equals(country.getText().toString()));
        ((SearchView) activity.findViewById(R.id.search)).setQuery("Hamm", false);
        ListView clubs = find(activity.getWindow().getDecorView(), ListView.class);
        idleUntil(() -> clubs.getAdapter().getCount() == 3);
        // Row 0 is the club picked; next reads the page it opens.
        shadowOf(clubs).performItemClick(0);
        Intent club = next(activity);
        // The create flag travels on to the club page, which opens the CREATE_NEW_TEAM prompt by
        // itself.
        assertTrue(club.getBooleanExtra("INIT_WITH_CREATE_TEAM", false));
        ClubActivity clubActivity = Robolectric.buildActivity(ClubActivity.class, club).setup().get();
        // The prompt is a dialog fragment shown after the page loads, so its tag is awaited.
        idleUntil(() -> clubActivity.getSupportFragmentManager().findFragmentByTag("CREATE_NEW_TEAM") != null);
        AlertDialog prompt = (AlertDialog) ((DialogFragment) clubActivity.getSupportFragmentManager().findFragmentByTag("CREATE_NEW_TEAM")).getDialog();
        // Confirming the prompt opens the team form in add mode.
        click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent add = next(clubActivity);
        assertEquals(TeamAddEditActivity.class.getName(), add.getComponent().getClassName());
        TeamAddEditActivity form = Robolectric.buildActivity(TeamAddEditActivity.class, add).setup().get();
        // showedToast checks whether any toast so far had this text; the form shows the disabled
        // message and finishes straight away.
        assertTrue(ShadowToast.showedToast(app().getString(R.string.team_creation_disabled_message)));
        assertTrue(form.isFinishing());
    }

    @Test
    public void teamOnboarding() throws Exception {
        // A league team just activated (ActivateLeagueTeamActivity) walks through the onboarding.
        TeamOnBoardingActivity onboarding = Robolectric.buildActivity(TeamOnBoardingActivity.class,
                new Intent(app(), TeamOnBoardingActivity.class).putExtra("TEAM_ID", 101L).putExtra("TEAM", team())).setup().get();
        // The wizard first opens its start screen; answering RESULT_OK moves it on to the first
        // step.
        Intent start = next(onboarding);
        assertEquals(TeamOnBoardingStartActivity.class.getName(), start.getComponent().getClassName());
        shadowOf(onboarding).receiveResult(start, Activity.RESULT_OK, null);

        // The server's steps in order, the one without a page left out: inviting the community first.
        Intent invite = next(onboarding);
        // The first step after the start screen is inviting the community.
        assertEquals(InviteYourCommunityActivity.class.getName(), invite.getComponent().getClassName());
        InviteYourCommunityActivity step = Robolectric.buildActivity(InviteYourCommunityActivity.class, invite).setup().get();
        // The step's next button opens the invite page; receiveResult below simulates coming back
        // from it with RESULT_OK.
        click(step.findViewById(R.id.next_button));
        Intent share = next(step);
        assertEquals(TeamConnectRoleFinishedActivity.class.getName(), share.getComponent().getClassName());
        // Coming back with RESULT_OK makes the step mark its action 81 completed and finish with
        // RESULT_OK itself.
        shadowOf(step).receiveResult(share, Activity.RESULT_OK, null);
        // The query carries the step's action id, 81.
        assertEquals("teamactionid=81", awaitRequest(mServer, "api/teamactionapi/setteamactionstatuscompleted").query);
        assertEquals(Activity.RESULT_OK, shadowOf(step).getResultCode());
        // The step's result is handed back to the wizard by hand, so it can open the next step.
        shadowOf(onboarding).receiveResult(invite, Activity.RESULT_OK, null);

        // Then the next game, skipped; at the end the team opens.
        Intent game = next(onboarding);
        // The next step opened is adding the next game, with its action id 83.
        assertEquals(AddYourNextGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(83, game.getLongExtra("TEAM_ACTION_ID", 0));
        // RESULT_CANCELED skips the step; the wizard still moves on, and here, as the last step,
        // it opens the team.
        shadowOf(onboarding).receiveResult(game, Activity.RESULT_CANCELED, null);
        Intent team = next(onboarding);
        assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
        // The team opens by TEAM_ID 101, taken from the wizard's own extra, and the wizard
        // finishes.
        assertEquals(101, team.getLongExtra("TEAM_ID", 0));
        assertTrue(onboarding.isFinishing());
    }

    /**
     * Two steps started from the team page rather than the wizard: importing club players, and
     * reviewing and saving privacy settings.
     */
    @Test
    public void onboardingImportPlayersAndReviewPrivacy() throws Exception {
        // The team page's action list (TeamStartFragment.handleTeamActionClick): import the club's players.
        Intent importIntent = new Intent(app(), ImportClubPlayersActivity.class).putExtra("TEAM", team()).putExtra("TEAM_ACTION_ID", 88L);
        // Opened with action id 88, which is marked completed once the player selection answers
        // RESULT_OK.
        ImportClubPlayersActivity importPlayers = Robolectric.buildActivity(ImportClubPlayersActivity.class, importIntent).setup().get();
        assertEquals(app().getString(R.string.import_club_players_heading), ((TextView) importPlayers.findViewById(R.id.title)).getText().toString());
        click(importPlayers.findViewById(R.id.next_button));
        // The player selection gets the same team, id 101.
        Intent select = next(importPlayers);
        assertEquals(ClubPlayerSelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(101, ((TeamHeaderInfo) select.getSerializableExtra("TEAM")).TeamID);
        shadowOf(importPlayers).receiveResult(select, Activity.RESULT_OK, null);
        // awaitCompleted waits for the completion request for action 88 before the step's result
        // is read.
        awaitCompleted(88);
        // After completion the import step answers RESULT_OK to whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(importPlayers).getResultCode());

        // The team feed's action card (MagazineBlurbType252View): review the privacy settings, then save them.
        Intent reviewIntent = new Intent(app(), ReviewPrivacySettingsActivity.class).putExtra("TEAM", team())
                .putExtra("TEAM_ACTION_ID", 89L).putExtra("FROM_TEAM_ONBOARDING", false);
        // Opened with FROM_TEAM_ONBOARDING false and action id 89.
        ReviewPrivacySettingsActivity review = Robolectric.buildActivity(ReviewPrivacySettingsActivity.class, reviewIntent).setup().get();
        click(review.findViewById(R.id.next_button));
        Intent settingsIntent = next(review);
        // The settings screen is opened with EDIT_MODE set.
        assertTrue(settingsIntent.getBooleanExtra("EDIT_MODE", false));
        ReviewTeamPrivacySettingsActivity settings = Robolectric.buildActivity(ReviewTeamPrivacySettingsActivity.class, settingsIntent).setup().get();
        Switch photos = settings.findViewById(R.id.doNotAllowPhotosOnGamesSwitch), followers = settings.findViewById(R.id.followerNeedsInviteSwitch);
        // The photos switch is on only after the team's settings load, so waiting for it means all
        // switches show the loaded values.
        idleUntil(photos::isChecked);
        assertTrue(((Switch) settings.findViewById(R.id.playerLeaderNeedInviteSwitch)).isChecked());
        // The followers switch starts off; clicking it turns it on, which the saved body shows as
        // "FollowersNeedToBeAccepted":true.
        assertFalse(followers.isChecked());
        click(followers);
        click(settings.findViewById(R.id.next_button));
        // The body carries team 101, the two settings that are on, and
        // "EventReportingForbidden":false.
        String sent = awaitRequest(mServer, "api/teamapi/updateteamsettings").body;
        assertTrue(sent, sent.contains("\"TeamID\":101") && sent.contains("\"PhotographyForbidden\":true")
                && sent.contains("\"FollowersNeedToBeAccepted\":true") && sent.contains("\"EventReportingForbidden\":false"));
        // The settings screen finishes with RESULT_OK once the update has been sent.
        idleUntil(settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // That result is handed back to the review step, which then marks action 89 completed and
        // finishes.
        shadowOf(review).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        awaitCompleted(89);
        assertTrue(review.isFinishing());
    }

    @Test
    public void onboardingShareToTeamPageAndTryReporting() throws Exception {
        // A wizard step (TeamOnBoardingActivity.stepIntent): share to the team page with a first post.
        Intent startIntent = new Intent(app(), ShareToYourTeamPageStartActivity.class).putExtra("TEAM", team())
                .putExtra("TEAM_ACTION_ID", 84L).putExtra("FROM_TEAM_ONBOARDING", true);
        // Opened inside the wizard, with FROM_TEAM_ONBOARDING true and action id 84.
        ShareToYourTeamPageStartActivity start = Robolectric.buildActivity(ShareToYourTeamPageStartActivity.class, startIntent).setup().get();
        click(start.findViewById(R.id.next_button));
        Intent shareIntent = next(start);
        // The flag is passed on to the share screen.
        assertTrue(shareIntent.getBooleanExtra("FROM_TEAM_ONBOARDING", false));
        ShareToYourTeamPageActivity share = Robolectric.buildActivity(ShareToYourTeamPageActivity.class, shareIntent).setup().get();
        TextView heading = share.findViewById(R.id.title);
        // The heading is filled after loading, so it is awaited; it names the team P12.
        idleUntil(() -> "Say hello to P12".equals(heading.getText().toString()));
        assertEquals("Write a first post for the players and their families.", ((TextView) share.findViewById(R.id.description)).getText().toString());
        click(share.findViewById(R.id.next_button));
        Intent post = next(share);
        // The share screen's next button opens the post editor for team 101.
        assertEquals(AddEditFeedPostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(101, ((TeamHeaderInfo) post.getSerializableExtra("TEAM")).TeamID);
        // A RESULT_OK from the post editor makes the share screen answer RESULT_OK too.
        shadowOf(share).receiveResult(post, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        // Only when the start screen gets that result back is action 84 marked completed.
        shadowOf(start).receiveResult(shareIntent, Activity.RESULT_OK, null);
        awaitCompleted(84);

        // Try the reporting: the server sets up a test game, which opens; coming back counts as tried.
        Intent tryIntent = new Intent(app(), TryTheReportingStartActivity.class).putExtra("TEAM", team())
                .putExtra("TEAM_ACTION_ID", 85L).putExtra("FROM_TEAM_ONBOARDING", true);
        // Action id 85; the next button has the server create a test game for team 101.
        TryTheReportingStartActivity tryIt = Robolectric.buildActivity(TryTheReportingStartActivity.class, tryIntent).setup().get();
        click(tryIt.findViewById(R.id.next_button));
        // The game screen is opened after the server answers, with IS_TEST_GAME set and game 700.
        Intent game = next(tryIt);
        assertEquals("teamid=101", awaitRequest(mServer, "api/teamactionapi/insertmembertestgame").query);
        assertTrue(game.getBooleanExtra("IS_TEST_GAME", false));
        assertEquals(700, ((GameHeaderInfo) game.getParcelableExtra("GAME_HEADER_INFO")).GameID);
        // Coming back from the game, even with RESULT_CANCELED, marks action 85 completed.
        shadowOf(tryIt).receiveResult(game, Activity.RESULT_CANCELED, null);
        awaitCompleted(85);

        // Skipping a step answers RESULT_CANCELED and marks nothing done.
        TryTheReportingStartActivity skipped = Robolectric.buildActivity(TryTheReportingStartActivity.class,
                new Intent(tryIntent).putExtra("TEAM_ACTION_ID", 86L)).setup().get();
        // A second start screen, for action 86, is skipped: it finishes at once with
        // RESULT_CANCELED.
        click(skipped.findViewById(R.id.skip_button));
        assertTrue(skipped.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(skipped).getResultCode());
        // Running the main looper's pending work first gives any request the skip could have
        // posted the chance to be recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // No recorded request may carry the query for action 86, so skipping marks nothing done.
        for (ApiServer.Recorded r : mServer.requests()) assertFalse(r.toString(), "teamactionid=86".equals(r.query));
    }

    /**
     * Opens an invite from a push link and accepts it; accepting joins team 101 and leads to its
     * invite page.
     */
    @Test
    public void acceptInvitation() throws Exception {
        // The TeamRoleInvite link opens the invite's welcome; accepting joins the team.
        Intent link = new DeeplinkManager().getIntentForLinkType(app(), NotificationType.TeamRoleInvite.getValue(), 31, null, "Push");
        // The link's Intent for invite 31 opens MemberInviteAcceptActivity, which loads the invite
        // by that id.
        MemberInviteAcceptActivity activity = Robolectric.buildActivity(MemberInviteAcceptActivity.class, link).setup().get();
        TextView title = activity.findViewById(R.id.title);
        // The title is empty until the invite loads, so a non-empty title means the invite has
        // arrived.
        idleUntil(() -> title.getText().length() > 0);
        assertEquals("Welcome to Hammarby IF P12", title.getText().toString());
        // The description names who invites and the role offered.
        assertEquals("Eva Lind invites you to join the team as a player.", ((TextView) activity.findViewById(R.id.description)).getText().toString());
        click(activity.findViewById(R.id.accept));
        // Accepting sends invite id 31 as the query.
        assertEquals("memberinviteid=31", awaitRequest(mServer, "api/memberinviteapi/acceptmemberinvite").query);
        // The invite page for team 101 opens and the accept screen finishes.
        Intent finished = next(activity);
        assertEquals(TeamConnectRoleFinishedActivity.class.getName(), finished.getComponent().getClassName());
        assertEquals(101, ((TeamHeaderInfo) finished.getSerializableExtra("TEAM")).TeamID);
        assertTrue(activity.isFinishing());
    }

    /**
     * Two other invite cases: one already accepted, and one for an administrator opened by GUID.
     */
    @Test
    public void invitationAlreadyAcceptedOrForAnAdministrator() throws Exception {
        // An invite accepted before: a message, and the screen closes.
        MemberInviteAcceptActivity accepted = Robolectric.buildActivity(MemberInviteAcceptActivity.class,
                new DeeplinkManager().getIntentForLinkType(app(), NotificationType.TeamRoleInvite.getValue(), 32, null, "Push")).setup().get();
        // Invite 32 has been accepted before: the screen finishes by itself after showing a toast.
        idleUntil(accepted::isFinishing);
        assertEquals(app().getString(R.string.already_accepted_invite), ShadowToast.getTextOfLatestToast());

        // An administrator invite (Branch memberInviteGuid): accepting leads on to the role choice.
        Intent branch = new Intent(app(), MemberInviteAcceptActivity.class).putExtra("MEMBER_INVITE_GUID", "a1b2");
        // This invite is found by MEMBER_INVITE_GUID rather than by id.
        MemberInviteAcceptActivity admin = Robolectric.buildActivity(MemberInviteAcceptActivity.class, branch).setup().get();
        TextView description = admin.findViewById(R.id.description);
        // Waits for the description so that accept acts on a loaded invite.
        idleUntil(() -> description.getText().length() > 0);
        click(admin.findViewById(R.id.accept));
        // An administrator invite opens the role choice rather than the invite page, with ROLE_ID
        // 5, the GUID and IS_MEMBER_ADMIN_INVITE passed on.
        Intent role = next(admin);
        assertEquals(TeamConnectRoleActivity.class.getName(), role.getComponent().getClassName());
        assertEquals(5, role.getLongExtra("ROLE_ID", 0));
        assertEquals("a1b2", role.getStringExtra("MEMBER_INVITE_GUID"));
        assertTrue(role.getBooleanExtra("IS_MEMBER_ADMIN_INVITE", false));
    }

    /**
     * Invites a staff member who has no e-mail or phone yet: an empty form is refused, and a
     * filled one posts the invite.
     */
    @Test
    public void inviteStaffMember() throws Exception {
        // The staff list's invite (StaffFragment.sendInviteToStaff) for a staff member with no address yet.
        TeamStaffForSelectList staff = new TeamStaffForSelectList();
        // TeamStaffID 41 reaches the server as TeamRoleConnectionID 41, and TeamRoleID 3 as
        // TeamRoleID 3.
        staff.TeamStaffID = 41;
        staff.TeamRoleID = 3;
        staff.FirstName = "Eva";
        staff.LastName = "Lind";
        staff.FullName = "Eva Lind";
        // The staff member goes in as TEAM_STAFF next to the team from team().
        Intent invite = new Intent(app(), TeamMemberInviteActivity.class).putExtra("TEAM", team()).putExtra("TEAM_STAFF", staff);
        TeamMemberInviteActivity activity = Robolectric.buildActivity(TeamMemberInviteActivity.class, invite).setup().get();
        // screen gives the screen's text, used both as the failure message and for the check that
        // the staff member's name is shown.
        assertTrue(screen(activity), screen(activity).contains("Eva Lind"));

        // Neither e-mail nor phone: the form says so and sends nothing.
        click(activity.findViewById(R.id.btnSendInvite));
        // Sending with neither address opens the VALIDATION_ERRORS dialog, which is dismissed
        // before going on.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS")).dismiss();
        // No invite post has been recorded at this point, so the refused form sent nothing.
        assertTrue(mServer.requests().stream().noneMatch(r -> r.path.contains("memberinviteapi/post")));

        ((TextView) activity.findViewById(R.id.activity_team_member_txt_email)).setText("eva.lind@example.org");
        // With an e-mail address filled in, sending is allowed.
        click(activity.findViewById(R.id.btnSendInvite));
        ApiServer.Recorded sent = awaitRequest(mServer, "api/memberinviteapi/post");
        // The body combines the typed e-mail, the team 101, the staff member's role and connection
        // ids, and the signed-in member 7.
        assertTrue(sent.body, sent.body.contains("\"Email\":\"eva.lind@example.org\"") && sent.body.contains("\"TeamID\":101")
                && sent.body.contains("\"TeamRoleID\":3") && sent.body.contains("\"TeamRoleConnectionID\":41") && sent.body.contains("\"MemberID\":7"));
        // After the post the screen finishes with RESULT_OK and a saved toast.
        idleUntil(activity::isFinishing);
        assertEquals(app().getString(R.string.member_invite_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Invites by text message after choosing one of the member's teams in the header's list.
     */
    @Test
    public void inviteByTextMessage() throws Exception {
        // Built without extras; it loads its data with the init request awaited below.
        MemberInviteAddEditActivity activity = Robolectric.buildActivity(MemberInviteAddEditActivity.class).setup().get();
        // The init request has to answer before the team list can be offered.
        awaitRequest(mServer, "api/memberinviteapi/initmemberinviteaddeditvc");
        RadioButton sms = activity.findViewById(R.id.rb_sms);

        // Before a team is chosen the text message tab only says so.
        click(sms);
        // Before a team is chosen, tapping the SMS tab shows a toast and leaves the contact tab
        // checked.
        assertEquals("Select a team", ShadowToast.getTextOfLatestToast());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_contact)).isChecked());

        // The member's teams, in the header's list: the second is chosen.
        ZenberelListItemWithImage header = activity.findViewById(R.id.community_header);
        // The header is clicked again on each check until the MEMBER_INVITE_SELECT_TEAM dialog
        // exists, so the test does not depend on when the header starts responding.
        idleUntil(() -> { click(header); return activity.getSupportFragmentManager().findFragmentByTag("MEMBER_INVITE_SELECT_TEAM") != null; });
        Fragment choose = activity.getSupportFragmentManager().findFragmentByTag("MEMBER_INVITE_SELECT_TEAM");
        // The list lives in the dialog fragment's dialog, not in the activity's views.
        ListView teams = ((DialogFragment) choose).getDialog().findViewById(R.id.members_list);
        assertEquals(2, teams.getAdapter().getCount());
        shadowOf(teams).performItemClick(1);
        // Picking row 1 puts the second team's name into the header.
        assertEquals("Hammarby IF F14", header.text.getText().toString());

        // The text message asks the server for the team's app link on the sms channel, and holds its short link.
        click(sms);
        // The link request carries team 102, the team just picked, and the sms channel.
        assertEquals("teamid=102&channel=sms", awaitRequest(mServer, "api/memberinviteapi/getapplinkinvite").query);
        // A one-element array lets the lambda below keep the Intent it read.
        Intent[] message = new Intent[1];
        // Each check reads and drops the oldest started Intent until one aimed at smsto: appears,
        // so other starts before it are skipped.
        idleUntil(() -> (message[0] = shadowOf(activity).getNextStartedActivity()) != null && "smsto:".equals(message[0].getDataString()));
        // The message body starts with the invite text, a newline and a short link on the link
        // server's base.
        assertTrue(message[0].getStringExtra("sms_body"), message[0].getStringExtra("sms_body").startsWith("Join Hammarby IF F14 on Zenberel\n" + BranchLinkServer.LINK_BASE));
    }

    /**
     * Sends an invite e-mail from a ready model: a malformed address is refused, a good one is
     * sent once.
     */
    @Test
    public void inviteByEmail() throws Exception {
        // The model's team name is sent back in the body as TeamName; the invite text and link go
        // in with it.
        EmailInviteModel model = new EmailInviteModel();
        model.TeamName = "Hammarby IF P12";
        model.InviteText = "Join Hammarby IF P12 on Zenberel";
        model.Link = "https://example.org/invite/p12";
        MemberInviteEmailActivity activity = Robolectric.buildActivity(MemberInviteEmailActivity.class,
                new Intent(app(), MemberInviteEmailActivity.class).putExtra("EMAIL_INVITE_MODEL", model)).setup().get();
        EditText email = activity.findViewById(R.id.email);

        // A malformed address is refused before anything is sent.
        email.setText("eva.lind@");
        // An address with nothing after the at sign opens VALIDATION_ERRORS instead of sending.
        click(activity.findViewById(R.id.btn_send));
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS")).dismiss();

        email.setText("eva.lind@example.org");
        click(activity.findViewById(R.id.btn_send));
        // The second try sends the address as a one-element Emails array.
        ApiServer.Recorded sent = awaitRequest(mServer, "api/memberinviteapi/sendemailinvite");
        assertTrue(sent.body, sent.body.contains("\"Emails\":[\"eva.lind@example.org\"]") && sent.body.contains("\"TeamName\":\"Hammarby IF P12\""));
        // After sending, the screen shows the sent toast and finishes.
        idleUntil(activity::isFinishing);
        assertEquals(app().getString(R.string.invitation_email_sent), ShadowToast.getTextOfLatestToast());
        // Exactly one send request is recorded, so the refused attempt sent nothing.
        assertEquals(1, mServer.requests().stream().filter(r -> r.path.contains("sendemailinvite")).count());
    }

    /**
     * Invites the team's followers to the new app by pasting its link from the clipboard and
     * sending it.
     */
    @Test
    public void inviteFollowersToTheNewApp() throws Exception {
        // The team page's banner (TeamStartFragment) opens the invite with the team.
        InviteNewAppFollowers activity = Robolectric.buildActivity(InviteNewAppFollowers.class,
                new Intent(app(), InviteNewAppFollowers.class).putExtra("TEAM", team())).setup().get();
        TextView title = activity.findViewById(R.id.title);
        // The title is filled once the screen has loaded, so it is awaited.
        idleUntil(() -> title.getText().length() > 0);
        assertEquals("Min Fotboll", title.getText().toString());
        assertEquals("Invite followers", ((TextView) activity.findViewById(R.id.send_invite_btn)).getText().toString());

        // Paste: nothing copied, then a link that is not the new app's, then the app link.
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        View paste = activity.findViewById(R.id.paste_btn);
        click(paste);
        // With nothing on the clipboard, paste shows the empty-clipboard toast.
        assertEquals(app().getString(R.string.InviteNewApp_ClipboardEmpty), ShadowToast.getTextOfLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://example.org/p12"));
        click(paste);
        // A link from another host is refused with the invalid-link toast.
        assertEquals(app().getString(R.string.InviteNewApp_LinkIsInvalid), ShadowToast.getTextOfLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://minfotboll.app.link/p12"));
        click(paste);
        // The main looper's clock is moved on 300 ms so that work posted with a delay up to that
        // runs before the link text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The accepted link is shown unchanged in linkText.
        assertEquals("https://minfotboll.app.link/p12", ((TextView) activity.findViewById(R.id.linkText)).getText().toString());

        click(activity.findViewById(R.id.send_invite_btn));
        ApiServer.Recorded sent = awaitRequest(mServer, "api/teamapi/sendinvitestonewapp");
        // The send carries team 101, its SportID 1 from team(), and the pasted link.
        assertTrue(sent.body, sent.body.contains("\"TeamID\":101") && sent.body.contains("\"SportID\":1") && sent.body.contains("\"Link\":\"https://minfotboll.app.link/p12\""));
        View done = activity.findViewById(R.id.done_container);
        // The done container appears only after the send has answered.
        idleUntil(() -> done.getVisibility() == View.VISIBLE);
    }

    /**
     * Connects a league team, id 900, to one of the member's own teams, then walks the connect
     * wizard through players and staff.
     */
    @Test
    public void connectTeamToLeagueData() throws Exception {
        // "Connect" on the league team's activation page (ActivateLeagueTeamActivity): which own team plays as it.
        Intent connect = new Intent(app(), ConnectLeagueTeamActivity.class).putExtra("TEAM_ID", 900L).putExtra("TEAM_NAME", "P12").putExtra("LEAGUE_TEAM_INVITE_ID", "inv-1");
        // TEAM_ID here is the league team 900; the own team picked below is 101.
        ConnectLeagueTeamActivity activity = Robolectric.buildActivity(ConnectLeagueTeamActivity.class, connect).setup().get();
        TextView info = activity.findViewById(R.id.info_text);
        // The info text is filled after loading, so its being non-empty means the team list is
        // ready.
        idleUntil(() -> info.getText().length() > 0);
        StickyListHeadersListView teams = activity.findViewById(R.id.connect_league_team_list_view);
        // The sticky list has three rows in all.
        assertEquals(3, teams.getAdapter().getCount());
        // getWrappedList gives the inner ListView, so shownRow can scroll to and return its first
        // drawn row, in which the button item is found.
        ZenberelListItemWithImageAndButton p12 = find(shownRow(teams.getWrappedList(), 0), ZenberelListItemWithImageAndButton.class);
        assertEquals("P12", p12.text.getText().toString());
        // The row's right view connects; the wizard opens with own team 101 and the league team
        // 900 to connect.
        click(p12.rightView);
        Intent wizard = next(activity);
        TeamConnectInformationParameters parameters = (TeamConnectInformationParameters) wizard.getSerializableExtra("TEAM_CONNECT_INFORMATION_PARAMETERS");
        assertEquals(101, parameters.TeamID);
        assertEquals(Arrays.asList(900L), parameters.ConnectTeamIDs);

        // The wizard: the league team's players (one left out), then its staff, then done.
        TeamConnectActivity steps = Robolectric.buildActivity(TeamConnectActivity.class, wizard).setup().get();
        // The wizard's first request asks for its view model with the same ConnectTeamIDs.
        assertTrue(awaitRequest(mServer, "api/teamconnectapi/getteamconnectviewmodel").body.contains("\"ConnectTeamIDs\":[900]"));
        // The staff fragment exists only once the wizard has built its pages, so it is awaited
        // before the pages are read.
        idleUntil(() -> fragment(steps, com.zenberel.android.ui.fragments.teamconnect.StaffFragment.class) != null);
        PagerAdapter pages = ((ViewPager) steps.findViewById(R.id.viewpager)).getAdapter();
        // Page 0 is the players, page 1 the staff.
        assertEquals("Players|Staff", pages.getPageTitle(0) + "|" + pages.getPageTitle(1));
        ListView players = fragment(steps, com.zenberel.android.ui.fragments.teamconnect.PlayersFragment.class).getView().findViewById(R.id.base_team_connect_list_list_view);
        View max = players.getAdapter().getView(2, null, players); // title, Leo Ek, Max Ås
        assertEquals("4. Max Ås", ((ZenberelListItemWithImageAndCheckBox) max).text.getText().toString());
        // Clicking row 2 leaves that player out, so his PlayerID 62 is missing from the body while
        // 61 is sent.
        shadowOf(players).performItemClick(2);
        // clickMenuItem returns true when the menu handled the item; this item moves the pager to
        // page 1, the staff.
        assertTrue(shadowOf(steps).clickMenuItem(R.id.login));
        assertEquals(1, ((ViewPager) steps.findViewById(R.id.viewpager)).getCurrentItem());
        // Done sends the connection with both staff ids, 71 and 72.
        assertTrue(shadowOf(steps).clickMenuItem(R.id.done_action));
        ApiServer.Recorded sent = awaitRequest(mServer, "api/teamconnectapi/connectsportswikteamtoteamsextplayer");
        assertTrue(sent.body, sent.body.contains("\"TeamID\":101") && sent.body.contains("\"ConnectTeamIDs\":[900]") && sent.body.contains("\"TeamStaffIDs\":[71,72]")
                && sent.body.contains("\"PlayerID\":61") && !sent.body.contains("\"PlayerID\":62"));
        // The wizard finishes with RESULT_OK after sending.
        idleUntil(steps::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(steps).getResultCode());

        // Back on the team choice: the connected team goes back to the activation page.
        shadowOf(activity).receiveResult(wizard, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultIntent().getLongExtra("TEAM_ID", 0));
    }

    /**
     * Runs the connect wizard for a league team with no players, and checks that the one player
     * row adds none.
     */
    @Test
    public void connectTeamWithoutPlayers() throws Exception {
        // The wizard for a league team without players: its one row only offers to add players, and a tap on it sends none.
        TeamConnectInformationParameters parameters = new TeamConnectInformationParameters();
        // Own team 102 and league team 901; the list is an ArrayList so the wizard gets a list it
        // can change.
        parameters.TeamID = 102;
        parameters.ConnectTeamIDs = new ArrayList<>(Arrays.asList(901L));
        // AllowNonAdmin lets the wizard run although the header below is not marked as
        // administrated.
        parameters.AllowNonAdmin = true;
        TeamHeaderInfo f14 = new TeamHeaderInfo();
        f14.TeamID = 102;
        f14.Name = "F14";
        // HIDE_LEAGUE_AND_GAMES and the header are passed next to the parameters.
        Intent wizard = new Intent(app(), TeamConnectActivity.class).putExtra("TEAM_CONNECT_INFORMATION_PARAMETERS", parameters)
                .putExtra("HIDE_LEAGUE_AND_GAMES", true).putExtra("TEAM", f14);
        TeamConnectActivity steps = Robolectric.buildActivity(TeamConnectActivity.class, wizard).setup().get();
        idleUntil(() -> fragment(steps, com.zenberel.android.ui.fragments.teamconnect.PlayersFragment.class) != null);
        ListView players = fragment(steps, com.zenberel.android.ui.fragments.teamconnect.PlayersFragment.class).getView().findViewById(R.id.base_team_connect_list_list_view);
        // Row 1 is the only player row: the label offering to connect a new player.
        View newPlayer = shownRow(players, 1);
        assertEquals(app().getString(R.string.team_connect_title_connect_new_player), ((ZenberelListItemWithImageAndCheckBox) newPlayer).text.getText().toString());
        // Tapping that row, then moving on to staff and done, sends staff 73 and an empty
        // ExternalPlayers list.
        shadowOf(players).performItemClick(1);
        assertTrue(shadowOf(steps).clickMenuItem(R.id.login));
        assertTrue(shadowOf(steps).clickMenuItem(R.id.done_action));
        ApiServer.Recorded sent = awaitRequest(mServer, "api/teamconnectapi/connectsportswikteamtoteamsextplayer");
        assertTrue(sent.body, sent.body.contains("\"TeamStaffIDs\":[73]") && sent.body.contains("\"ExternalPlayers\":[]"));
    }

    /**
     * Picks a team from the invite page link, then asks for a text-message invite for it.
     */
    @Test
    public void shareTeamInvite() throws Exception {
        // The InvitePage link: the member's teams to invite to; the second is picked.
        Intent link = new DeeplinkManager().getIntentForLinkType(app(), NotificationType.InvitePage.getValue(), 0, null, "Push");
        // The link for the invite page opens the team share screen; id 0 is passed because this
        // link type needs none.
        GeneralTeamShareActivity activity = Robolectric.buildActivity(GeneralTeamShareActivity.class, link).setup().get();
        StickyListHeadersListView teams = find(activity.getWindow().getDecorView(), StickyListHeadersListView.class);
        // The adapter is set after the teams load, so both its presence and its two rows are
        // awaited.
        idleUntil(() -> teams.getAdapter() != null && teams.getAdapter().getCount() == 2);
        // The click is sent through the sticky list with its inner list, position 1 and id 1,
        // picking the second team.
        teams.performItemClick(teams.getWrappedList(), 1, 1);
        Intent share = next(activity);
        assertEquals(TeamConnectRoleFinishedActivity.class.getName(), share.getComponent().getClassName());
        // The invite page opens for TEAM_ID 102, the second team.
        assertEquals(102, share.getLongExtra("TEAM_ID", 0));

        // The invite page names the team; a text message asks for the team's app link and holds its short link.
        TeamConnectRoleFinishedActivity invite = Robolectric.buildActivity(TeamConnectRoleFinishedActivity.class, share).setup().get();
        TextView description = invite.findViewById(R.id.description);
        // The description is filled once the team loads, so it is awaited.
        idleUntil(() -> description.getText().length() > 0);
        assertEquals("Invite to Hammarby IF F14", description.getText().toString());
        RecyclerView channels = invite.findViewById(R.id.recyclerViewShareList);
        // Channel 0 is the text message; its request asks for team 102's app link on the sms
        // channel.
        click(channels.getChildAt(0));
        assertEquals("teamid=102&channel=sms", awaitRequest(mServer, "api/teamapi/getapplinkinvite").query);
        String body = next(invite).getStringExtra("sms_body");
        // The started message carries a short link on the link server's base.
        assertTrue(body, body.contains(BranchLinkServer.LINK_BASE));
    }

    /**
     * The onboarding's league step: the league teams found for team 101 are offered, then the
     * chosen ones go into the connect wizard.
     */
    @Test
    public void importLeaguesOfTheTeam() throws Exception {
        // The onboarding's league step: the league teams found for the team, then the import wizard.
        Intent step = new Intent(app(), ImportLeaguesActivity.class).putExtra("TEAM", team()).putExtra("TEAM_ACTION_ID", 80L).putExtra("FROM_TEAM_ONBOARDING", true);
        // Opened inside the wizard with action id 80.
        ImportLeaguesActivity activity = Robolectric.buildActivity(ImportLeaguesActivity.class, step).setup().get();
        click(activity.findViewById(R.id.next_button));
        Intent pick = next(activity);
        // The step asks for the league teams of team 101 before opening the picker.
        assertEquals("teamid=101", awaitRequest(mServer, "api/teamconnectapi/getclubleagueteamsforexternalconnect").query);
        TeamConnectToExternalTeamsActivity leagues = Robolectric.buildActivity(TeamConnectToExternalTeamsActivity.class, pick).setup().get();
        ListView list = leagues.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Teams found for the team start checked, suggested ones unchecked.
        assertTrue(list.isItemChecked(0)); // found for the team
        assertFalse(list.isItemChecked(1)); // suggested
        // Checking the suggested row as well makes both teams go into the wizard.
        shadowOf(list).performItemClick(1);
        assertTrue(shadowOf(leagues).clickMenuItem(R.id.action_next));
        Intent wizard = next(leagues);
        assertEquals(TeamConnectActivity.class.getName(), wizard.getComponent().getClassName());
        // The wizard gets both league teams, 900 then 901, in list order.
        assertEquals(Arrays.asList(900L, 901L), ((TeamConnectInformationParameters) wizard.getSerializableExtra("TEAM_CONNECT_INFORMATION_PARAMETERS")).ConnectTeamIDs);
    }

    /**
     * Shows a team before joining: its name and the member's role there, and a next button leading
     * to the role choice.
     */
    @Test
    public void viewTeamBeforeJoining() throws Exception {
        // A team found in the team connect search (no caller in the app builds this intent; TEAM as its doc says).
        TeamHeaderInfo found = team();
        // The role name set on the copy from team() is what the description shows.
        found.MemberTeamRoleName = "Follower";
        Intent intent = new Intent(app(), TeamConnectViewTeamActivity.class).putExtra("TEAM", found);
        TeamConnectViewTeamActivity activity = Robolectric.buildActivity(TeamConnectViewTeamActivity.class, intent).setup().get();
        // The title is the club and team name as getClubTeamName builds it.
        assertEquals(found.getClubTeamName(), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Follower", ((TextView) activity.findViewById(R.id.description)).getText().toString());
        // No skip button is offered on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.skip_button).getVisibility());
        click(activity.findViewById(R.id.next_button));
        Intent role = next(activity);
        assertEquals(TeamConnectRoleActivity.class.getName(), role.getComponent().getClassName());
        assertEquals(101, ((TeamHeaderInfo) role.getSerializableExtra("TEAM")).TeamID);
        // When the role choice answers RESULT_OK, this screen answers RESULT_OK too and finishes.
        shadowOf(activity).receiveResult(role, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens a feed post with its comments, refuses an empty comment and sends a written one.
     */
    @Test
    public void teamFeedItemWithComments() throws Exception {
        // A discussion post in the team feed (MagazineBaseFragment's item click).
        Intent intent = new Intent(app(), TeamFeedItemActivity.class).putExtra("TEAM_FEED_ITEM_ID", 600L)
                .putExtra("TEAM_FEED_ITEM_TYPE_ID", 1L).putExtra("MEMBER_CAN_EDIT_ITEM", false);
        // visible() attaches the window, so the list and send button are laid out and clicks reach
        // them.
        TeamFeedItemActivity activity = Robolectric.buildActivity(TeamFeedItemActivity.class, intent).setup().visible().get();
        ListView list = activity.findViewById(R.id.team_feed_item_list_view);
        idleUntil(() -> list.getAdapter().getCount() == 5); // the post, likes, load-more, 2 comments
        StringBuilder rows = new StringBuilder();
        // All five rows are built with getView and their texts joined, so the checks below can
        // search one string.
        for (int i = 0; i < 5; i++) rows.append(texts(list.getAdapter().getView(i, null, list)));
        String shown = rows.toString();
        assertTrue(shown, shown.contains("Training moves to Thursday this week."));
        // Both comments must be present, the first-named one shown before the other.
        assertTrue(shown, shown.indexOf("Same time as usual?") >= 0 && shown.indexOf("Same time as usual?") < shown.indexOf("We will be there."));
        // The item is fetched by its id 600 and type 1, as passed in the Intent.
        assertEquals("teamfeeditemid=600&teamfeeditemtype=1", awaitRequest(mServer, "api/teamfeedapi/getteamfeeditem").query);

        // An empty comment is not sent; a written one is, and the item reloads.
        EditText comment = find(activity.getWindow().getDecorView(), EditText.class);
        View send = activity.findViewById(R.id.comment_send);
        // Sending with an empty field shows one toast and no request; shownToastCount counts every
        // toast shown so far in the test.
        click(send);
        assertEquals(1, ShadowToast.shownToastCount());
        // Pending main-looper work is run so that a request posted by the empty send would be
        // recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        for (ApiServer.Recorded r : mServer.requests()) assertFalse(r.toString(), r.path.contains("socialentitycommentapi"));
        comment.setText("See you there");
        click(send);
        String sent = awaitRequest(mServer, "api/socialentitycommentapi/post").body;
        // The comment is sent for social entity 900, a different id from the feed item's 600, with
        // member 7.
        assertTrue(sent, sent.contains("\"Text\":\"See you there\"") && sent.contains("\"SocialEntityID\":900") && sent.contains("\"MemberID\":7"));
        // The field is cleared only after the comment has been sent.
        idleUntil(() -> comment.getText().length() == 0);
    }

    /**
     * Shows one of the member's sent invites and deletes it.
     */
    @Test
    public void showAndDeleteSentInvite() throws Exception {
        // The member's sent invites (profile MemberInvitesFragment.onItemClick): the row and a team built from it.
        MemberInviteForSelectList row = new MemberInviteForSelectList();
        // Invite 33 is the id the delete request sends.
        row.MemberInviteID = 33;
        row.FullName = "Olle Ek";
        row.TeamID = 101;
        row.TeamName = "P12";
        row.MemberInviteStatusName = "Sent";
        // The team passed in is built from the row, with only its id and name.
        TeamHeaderInfo team = new TeamHeaderInfo();
        team.TeamID = row.TeamID;
        team.Name = row.TeamName;
        Intent intent = new Intent(app(), MemberInviteShowActivity.class).putExtra("TEAM", team).putExtra("MEMBER_INVITE_FOR_SELECT_LIST", row);
        MemberInviteShowActivity activity = Robolectric.buildActivity(MemberInviteShowActivity.class, intent).setup().get();
        ListView details = activity.findViewById(R.id.list);
        idleUntil(() -> details.getAdapter() != null);
        // The description reads "Not answered", while the row's own status name, "Sent", shows up
        // only in the fourth detail row.
        assertEquals("Not answered", ((TextView) activity.findViewById(R.id.description)).getText().toString());
        assertEquals(4, details.getAdapter().getCount()); // team, role, e-mail, sent (no phone)
        // Row 0 shows the club and team name, row 2 the e-mail address that was loaded.
        String first = texts(details.getAdapter().getView(0, null, details)), third = texts(details.getAdapter().getView(2, null, details));
        assertTrue(first, first.contains("Hammarby IF P12"));
        assertTrue(third, third.contains("olle@example.org"));
        String fourth = texts(details.getAdapter().getView(3, null, details));
        // The status appears as its own field among the row's |-separated texts.
        assertTrue(fourth, fourth.contains("|Sent|"));

        // Deleting asks first, then the caller is told to reload.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_delete));
        shadowOf(Looper.getMainLooper()).idle();
        click(((AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DELETE_MEMBER_INVITE_PROMPT")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE));
        ApiServer.Recorded delete = awaitRequest(mServer, "api/memberinviteapi/delete");
        // The delete request uses the DELETE method with invite id 33 as the query.
        assertEquals("DELETE id=33", delete.method + " " + delete.query);
        // The screen then finishes with RESULT_OK and a deleted toast, so the caller reloads.
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(app().getString(R.string.member_invite_deleted), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Shares an administrator invite by copying a link for team 101's staff.
     */
    @Test
    public void inviteStaffByLink() throws Exception {
        // The staff list's invite button (StaffFragment) for a team administrator.
        Intent intent = InvitePlayerOrStaffActivity.getInviteStaffIntent(team(), app(), true, "invite button staff list");
        // visible() lays out the share list so its children exist to be clicked.
        InvitePlayerOrStaffActivity activity = Robolectric.buildActivity(InvitePlayerOrStaffActivity.class, intent).setup().visible().get();
        assertEquals(team().getClubTeamName(), ((TextView) activity.findViewById(R.id.description)).getText().toString());
        RecyclerView channels = activity.findViewById(R.id.recyclerViewShareList);
        // Three channels are offered; child 1 is copy link.
        assertEquals(3, channels.getAdapter().getItemCount());
        click(channels.getChildAt(1));
        // The query asks for role 1 on the copy link channel; the space in the channel name is
        // sent as a plus sign.
        assertEquals("teamid=101&teamroleid=1&channel=copy+link", awaitRequest(mServer, "api/teamapi/getadminapplinkinvite").query);
        // Branch makes the short link, which is copied.
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The short link reaches the clipboard only after it has been made, so the clip is
        // awaited.
        idleUntil(clipboard::hasPrimaryClip);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(BranchLinkServer.LINK_BASE));
    }

    /**
     * Waits until a completion request for the given action id has been recorded; the path is
     * matched by contains and the query exactly, so for 88 only "teamactionid=88" matches and a
     * request for 8 does not.
     */
    private void awaitCompleted(long teamActionID) throws Exception {
        idleUntil(() -> mServer.requests().stream().anyMatch(r -> r.path.contains("setteamactionstatuscompleted") && ("teamactionid=" + teamActionID).equals(r.query)));
    }

    /**
     * Builds a new header on each call, so a test that changes its copy, as viewTeamBeforeJoining
     * does, changes no other test's team: team 101 named P12 in its club, SportID 1, administrated
     * by the member.
     */
    private static TeamHeaderInfo team() {
        TeamHeaderInfo team = new TeamHeaderInfo();
        team.TeamID = 101;
        team.Name = "P12";
        team.ClubName = "Hammarby IF";
        team.SportID = 1;
        team.IsZenberelTeam = true;
        team.MemberIsTeamAdministrator = true;
        return team;
    }

    /**
     * Returns the first fragment of the given type that has a view, looking at the activity's
     * fragments and then one level into each fragment's children; deeper fragments are not
     * searched, and fragments without a view are passed over, so a pager page whose view is gone
     * is not returned.
     */
    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
            // Child fragments are only read from fragments that have a host; for the others the
            // child lookup is skipped.
            Fragment child = f.getHost() == null ? null : shownFragment(f.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * Returns the first fragment in the list that is of the type and has a view, or null.
     */
    private static Fragment shownFragment(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) if (type.isInstance(f) && f.getView() != null) return f;
        return null;
    }

    /**
     * Waits until the club page's teams tab shows its list with four rows and returns that list;
     * the fragments are searched again on every check because the tab's fragment is created after
     * the page loads.
     */
    private static ListView idleUntilTeams(ClubActivity clubActivity) throws Exception {
        // A one-element array lets the lambda store the list it finds.
        ListView[] list = new ListView[1];
        idleUntil(() -> {
            for (Fragment f : clubActivity.getSupportFragmentManager().getFragments()) {
                if (f instanceof TeamsFragment && f.getView() != null) list[0] = f.getView().findViewById(R.id.list_view);
            }
            // Four rows: the spacing header, the two teams and the footer.
            return list[0] != null && list[0].getAdapter().getCount() == 4; // spacing header, 2 teams, footer
        });
        return list[0];
    }

    /** Taps the middle of the part of view on the screen as a finger does: the touch goes to what is drawn on top there. */
    private static void tap(View view) {
        // getGlobalVisibleRect gives only the part of the view that is on screen, so the centre
        // falls on that part even when the view is partly covered or scrolled off.
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        // Both events share the same down time, with the up 50 ms later, as one touch.
        long now = SystemClock.uptimeMillis();
        // Sending to the root view, not to view itself, lets the normal hit test pick whatever is
        // drawn on top at that point.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        // Idling for a second runs the click work that follows the touch, including anything
        // posted with a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Scrolls the list as a user does until view, in one of its rows, is wholly on the screen. */
    private static void scrollIntoView(ListView list, View view) {
        // The list's visible rectangle gives its bottom edge on screen.
        Rect shown = new Rect();
        list.getGlobalVisibleRect(shown);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The distance by which the view's bottom passes the list's bottom is scrolled, e.g. top
        // 900, height 120, list bottom 960 scrolls 60; a view already fully inside gives 0, and
        // the list is never scrolled upward.
        list.scrollListBy(Math.max(0, at[1] + view.getHeight() - shown.bottom));
        // The main looper runs so the scrolled rows are laid out before the view is used.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row the list shows for position, once scrolled to as a user does. */
    private static View shownRow(ListView list, int position) {
        // setSelection brings the position into view, and idling lays out the rows.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The child index is the position minus the first visible position, e.g. position 2 with
        // first visible 1 gives child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Returns the radio button at index among all RadioButtons under the group, in depth-first
     * view order; an index past the last one throws.
     */
    private static View radio(NestedRadioGroup group, int index) {
        List<View> found = new ArrayList<>();
        collect(group, RadioButton.class, found);
        return found.get(index);
    }

    /**
     * Adds root if it is of the type, otherwise searches its children depth-first; a matching
     * view's own children are not searched.
     */
    private static void collect(View root, Class<?> type, List<View> found) {
        if (type.isInstance(root)) found.add(root);
        else if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), type, found);
    }
}
