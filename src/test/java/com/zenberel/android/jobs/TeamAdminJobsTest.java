/*
 * Robolectric tests of the team administration screens, run against the server that serve returns
 * for the teamadmin set. The signed-in member is id 7, and team() is team 40, which that member
 * administers. Each test builds a screen from an intent, follows the intent that screen starts,
 * builds the next screen from it, and feeds results back with receiveResult. It then checks the
 * method, query and body of the requests the server recorded. The helpers scroll rows into view
 * the way a user drags, tap dialog buttons found by fragment tag, and drive search screens. Every
 * search controller is recorded so that end() can destroy it. The billing tests reach IabHelper's
 * static store through reflection and reset it in finally blocks.
 */
package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.zenberel.android.R;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.ui.activities.ClubPlayerSelectActivity;
import com.zenberel.android.ui.activities.PlayerGuardianAddEditActivity;
import com.zenberel.android.ui.activities.TeamAddEditActivity;
import com.zenberel.android.ui.activities.TeamFollowerShowActivity;
import com.zenberel.android.ui.activities.TeamGamesShowActivity;
import com.zenberel.android.ui.activities.RefereeSearchActivity;
import com.zenberel.android.ui.activities.ArenaSearchActivity;
import com.zenberel.android.ui.activities.TeamGamesAddEditClubSearchActivity;
import com.zenberel.android.ui.activities.TeamGamesAddEditActivity;
import com.zenberel.android.ui.activities.LeagueSearchWithSuggestionsActivity;
import com.zenberel.android.ui.activities.ClubTeamSelectActivity;
import com.zenberel.android.ui.activities.TeamAdministratorSelectActivity;
import com.zenberel.android.ui.activities.TeamPlayerAddEditActivity;
import com.zenberel.android.ui.activities.TeamPlayerShowActivity;
import com.zenberel.android.ui.activities.TeamStaffAddEditActivity;
import com.zenberel.android.ui.activities.TeamStaffShowActivity;
import com.zenberel.android.ui.activities.TeamSubViewActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndOverflow;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndOverflowButton;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndSwitch;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndButtonAndOverflowButton;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndRemoveButton;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.stubserver.ApiServer;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.WrapperView;

/** Administering a team: its info and administrators, players, staff, followers, games, leagues, push settings, payments. */
@RunWith(RobolectricTestRunner.class)
public class TeamAdminJobsTest {

    /**
     * Started in start() and stopped in end(), after the search screens are torn down.
     */
    private ApiServer mServer;
    /** The search screens a test opened; a search hands its pick over through statics that only its end clears. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> mSearches = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // The host creates the bound SignalRService, as a device does.
        System.setProperty("robolectric.bindRealServices", "true");
        // A phone's screen is in touch mode: lists keep no selected row that would scroll back into view.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Every request the tests wait for is answered from the teamadmin set.
        mServer = serve("teamadmin");
        // Member 7 shows up later as InsertMemberID 7 and memberid=7 in the checked requests.
        signIn(7, "Anna Berg");
    }

    @After
    public void end() throws Exception {
        // Each search is taken through pause, stop and destroy, in the order an activity leaves
        // the screen. This runs the destroy step that clears the statics a search uses to hand
        // over its pick.
        for (org.robolectric.android.controller.ActivityController<?> search : mSearches) {
            search.pause().stop().destroy();
        }
        // The server is stopped last, after the search screens are destroyed.
        stop(mServer);
    }

    /** The team as the team page hands it on: Anna administers it. */
    private static TeamHeaderInfo team() {
        // These ids come back in the checked requests: TeamID 40 in every body, ClubID 5 as
        // clubid=5, SportID 1 as sportid=1, and ArenaID 9 on the game page's arena row.
        TeamHeaderInfo team = new TeamHeaderInfo();
        team.TeamID = 40;
        team.Name = "P12";
        team.ClubID = 5;
        team.ClubName = "Hawks";
        team.SportID = 1;
        team.SportName = "Football";
        team.GenderID = 2;
        team.ArenaID = 9;
        team.ArenaName = "North Field";
        team.MemberIsTeamAdministrator = true;
        team.MemberIsTeamMember = true;
        team.MemberTeamRoleID = 1;
        team.IsZenberelTeam = true;
        return team;
    }

    /** TeamSubViewActivity on one of its screens, as the team page starts it. */
    private static TeamSubViewActivity subView(int screen) {
        // Uses the default team. Tests that need another sport or id pass their own team to the
        // overload.
        return subView(screen, team());
    }

    private static TeamSubViewActivity subView(int screen, TeamHeaderInfo team) {
        // The TEAM_SUBVIEW number picks the screen. The tests use 0 for players, 1 for staff, 2
        // for followers, 3 for games, 4 for cups, 5 for leagues, 6 for info, 7 for push settings
        // and 8 for administrators.
        Intent intent = new Intent(app(), TeamSubViewActivity.class).putExtra("TEAM_SUBVIEW", screen).putExtra("TEAM", team);
        // setup() has already started the screen's first load when this returns.
        return Robolectric.buildActivity(TeamSubViewActivity.class, intent).setup().get();
    }

    /**
     * Sets only the id and the full name. That is enough for the player page to load the rest from
     * the server.
     */
    private static PlayerForSelectList player(long id, String name) {
        PlayerForSelectList player = new PlayerForSelectList();
        player.PlayerID = id;
        player.FullName = name;
        return player;
    }

    private static Fragment shown(TeamSubViewActivity activity) {
        // The fragment currently in the sub-view's container, which is the screen picked by
        // TEAM_SUBVIEW.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the positive button of the dialog fragment shown under tag. */
    private static void confirm(FragmentActivity activity, String tag) throws Exception {
        // Dialog fragments are committed on a later loop pass, so this first waits until one with
        // the tag exists.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Some screens build the platform AlertDialog and others build the support one. The cast
        // has to match, and anything else fails here with a ClassCastException.
        if (dialog.getDialog() instanceof AlertDialog) {
            click(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        } else {
            click(((android.support.v7.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /** Row i of the list's own items, past its header views, as the list shows it. */
    private static View row(ListView list, int i) {
        // The index skips the list's header views. For example, with one header, row(list, 0) is
        // list position 1.
        return shownRow(list, i + list.getHeaderViewsCount());
    }

    /** Row i of a list with sticky headers, past its header views, as it shows it. */
    private static View row(StickyListHeadersListView list, int i) {
        // A sticky list keeps its headers and rows in the wrapped ListView, so both the position
        // and the drag go through that list.
        return shownRow(list.getWrappedList(), i + list.getWrappedList().getHeaderViewsCount());
    }

    /**
     * The view the list shows at position (a sticky-headers row without its wrapper), once the
     * list is dragged, as a user does, until that row's top is at the list's top or the list goes
     * no further.
     */
    private static View shownRow(ListView list, int position) {
        // A layout pass has to finish before the children's positions mean anything.
        frame();
        // Capped at 20 drags, so a row that never lines up ends the loop instead of hanging the
        // test.
        for (int i = 0; i < 20; i++) {
            // Children are indexed from the first visible position. For example, with position 12
            // and first visible 9, the row is child 3, and the result is null when it is off
            // screen.
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            // If the row is on screen, dragging by its top brings it to the list's top. If it is
            // off screen, one list height up or down moves toward it, depending on whether it lies
            // before or after the visible rows.
            int dy = row != null ? row.getTop() : position < list.getFirstVisiblePosition() ? -list.getHeight() : list.getHeight();
            // The drag stops once the row sits at the top, or when the list can scroll no further
            // that way, as at its end.
            if (dy == 0 || !list.canScrollList(dy)) {
                break;
            }
            // Each drag needs a frame so the list lays out its new rows before the next lookup.
            list.scrollListBy(dy);
            frame();
        }
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("the list shows no row " + position, shown);
        // A sticky-headers row is wrapped together with its header, so the row's own item view is
        // returned.
        return shown instanceof WrapperView ? ((WrapperView) shown).getItem() : shown;
    }

    /** view, once its screen is scrolled to show it, as a user does. */
    private static View scrolledTo(View view) {
        // The immediate flag asks the scrolling parents to jump rather than animate, and one frame
        // then lays the screen out.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        frame();
        return view;
    }

    /** Runs the main looper for a frame's time, so a pending layout pass happens. */
    private static void frame() {
        // 100 ms of looper time is enough to run one pending layout pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void chooseFirstMenuItem() {
        // Calls the popup's listener directly with its first item, the same path a tap on that
        // item takes.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        menu.dismiss(); // as a tap on the item does; a popup left on a list row outlives the test
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Each call takes the next started intent off the shadow's queue, so two calls in a row
        // return two different starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " not started", intent);
        // Compares the component's class name, so a start of any other screen fails here.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }


    /** The texts of all the list's rows, as its adapter builds them. */
    private static String rowTexts(ListView list) {
        // Builds every row from the adapter with no convert view. Rows that are off screen, and
        // headers the adapter includes, count as well.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** A search screen as the app starts it: types text, waits for the answer, picks row i. */
    private <T extends Activity> T search(Intent intent, Class<T> type, String text, int row) throws Exception {
        // Recorded before anything can fail, so end() destroys this screen even if the test stops
        // early.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mSearches.add(controller);
        T activity = controller.get();
        // A null text skips typing, for screens whose list already holds suggestions.
        if (text != null) {
            ((android.support.v7.widget.SearchView) activity.findViewById(R.id.search)).setQuery(text, false);
            // This waits until the progress bar is not visible, which is also true at once if it
            // never showed.
            idleUntil(() -> activity.findViewById(R.id.search_progress_bar).getVisibility() != View.VISIBLE);
        }
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        // A click with a null view and id 0 picks the given list position.
        list.performItemClick(null, row, 0);
        return activity;
    }

    @Test
    public void editTeamFromItsInfoPage() throws Exception {
        // Screen 6 is the team's info page.
        TeamSubViewActivity info = subView(6);
        View page = shown(info).getView();
        click(page.findViewById(R.id.fab));
        Intent edit = next(info, TeamAddEditActivity.class);
        // The editor opens in edit mode, not create mode.
        assertTrue(edit.getBooleanExtra("EDIT_MODE", false));
        ((TeamHeaderInfo) edit.getSerializableExtra("TEAM")).TeamBanner = new PictureInfo();
        ((TeamHeaderInfo) edit.getSerializableExtra("TEAM")).TeamBanner.PictureID = 12;

        TeamAddEditActivity activity = Robolectric.buildActivity(TeamAddEditActivity.class, edit).setup().get();
        // The age categories load first, and they decide what the form's age field offers.
        awaitRequest(mServer, "api/teamapi/getagecategoriesbysport");
        EditText shirt = activity.findViewById(R.id.team_edit_shirt_color);
        // The shirt colour arriving means the team's edit data has filled the form.
        idleUntil(() -> "Red".equals(shirt.getText().toString()));
        EditText name = activity.findViewById(R.id.mTeamNameEditText);
        // The name field shows the club name followed by the team name.
        assertEquals("Hawks P12", name.getText().toString());

        click(activity.findViewById(R.id.mTeamBannerDelete));
        // Deleting the banner asks first. Only the confirm sends a DELETE, and after that the
        // delete button hides.
        confirm(activity, "DELETE_TEAM_BANNER_PROMPT");
        assertEquals("DELETE", awaitRequest(mServer, "api/teamapi/deletebanner").method);
        idleUntil(() -> activity.findViewById(R.id.mTeamBannerDelete).getVisibility() == View.GONE);

        // a name that is only the club's is refused
        name.setText("Hawks ");
        // A name that is only the club's refuses the save with a validation dialog, and no put is
        // sent.
        click(scrolledTo(activity.findViewById(R.id.mSaveButton)));
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS") != null);
        assertTrue(mServer.requests().stream().noneMatch(r -> r.path.contains("teamapi/put")));

        // The put's body holds only the team part of the name: "Hawks P13" is sent as "P13".
        name.setText("Hawks P13");
        shirt.setText("Blue");
        click(scrolledTo(activity.findViewById(R.id.mSaveButton)));
        ApiServer.Recorded put = awaitRequest(mServer, "api/teamapi/put");
        // The team id goes in the query, and the fields go in the body.
        assertTrue(put.query, put.query.contains("id=40"));
        // Age category 3 was not touched here, so it comes from the loaded edit data.
        assertTrue(put.body, put.body.contains("\"Name\":\"P13\"") && put.body.contains("\"ShirtColor\":\"Blue\"") && put.body.contains("\"AgeCategoryID\":3"));
        idleUntil(activity::isFinishing);
        // RESULT_OK is checked separately from the screen closing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void addAndRemoveTeamAdministrators() throws Exception {
        // Screen 8 lists the administrators.
        TeamSubViewActivity admins = subView(8);
        ListView list = shown(admins).getView().findViewById(R.id.content_list_view);
        // The count must go past 2 because the adapter includes header views.
        idleUntil(() -> list.getAdapter().getCount() > 2);
        // The first row is the signed-in member, and the second is another administrator.
        ZenberelListItemWithImageAndOverflowButton anna = (ZenberelListItemWithImageAndOverflowButton) row(list, 0);
        ZenberelListItemWithImageAndOverflowButton bo = (ZenberelListItemWithImageAndOverflowButton) row(list, 1);
        assertEquals("Bo Ek", bo.text.getText().toString());

        // Anna can't remove herself; Bo she can
        click(anna.rightView);
        // Removing yourself is refused with a dialog, and no request goes out.
        chooseFirstMenuItem();
        idleUntil(() -> admins.getSupportFragmentManager().findFragmentByTag("CANNOT_REMOVE_SELF_AS_ADMIN") != null);
        // Removing the second administrator asks first, then sends a DELETE with that
        // administrator's id, 71.
        click(bo.rightView);
        chooseFirstMenuItem();
        confirm(admins, "DELETE_TEAM_ADMIN_PROMPT");
        ApiServer.Recorded delete = awaitRequest(mServer, "api/teamadministratorapi/delete");
        assertEquals("DELETE id=71", delete.method + " " + delete.query);

        click(shown(admins).getView().findViewById(R.id.fab));
        // The add button opens the member picker with a started intent, not by switching
        // fragments.
        Intent select = next(admins, TeamAdministratorSelectActivity.class);
        TeamAdministratorSelectActivity activity = Robolectric.buildActivity(TeamAdministratorSelectActivity.class, select).setup().get();
        ListView members = activity.findViewById(R.id.listView);
        // The picker lists three members.
        idleUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 3);
        // Bo is already an administrator: he can't be chosen again
        members.performItemClick(null, 1, 0);
        // A member who is already an administrator is refused with a validation dialog, and the
        // picker stays open.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS") != null);
        assertFalse(activity.isFinishing());
        // A valid pick closes the picker at once, without waiting for the server.
        members.performItemClick(null, 2, 0);
        assertTrue(activity.isFinishing());
        // The picker's result goes back to the administrator screen under the same intent that
        // started the picker. That result is what triggers the post.
        shadowOf(admins).receiveResult(select, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        ApiServer.Recorded post = awaitRequest(mServer, "api/teamadministratorapi/post");
        // The picked member 9 is added to team 40.
        assertTrue(post.body, post.body.contains("\"MemberID\":9") && post.body.contains("\"TeamID\":40"));
    }

    @Test
    public void managePlayers() throws Exception {
        // Screen 0 lists the players.
        TeamSubViewActivity players = subView(0);
        ListView list = shown(players).getView().findViewById(R.id.content_list_view);
        idleUntil(() -> list.getAdapter().getCount() > 2);
        // A player row shows the shirt number before the name.
        assertEquals("1. Bo Ek", ((ZenberelListItemWithImageAndOverflow) row(list, 0)).text.getText().toString());

        // a new player: the last name is required, then the name is looked up among members and the player is posted
        click(shown(players).getView().findViewById(R.id.fab));
        TeamPlayerAddEditActivity add = Robolectric.buildActivity(TeamPlayerAddEditActivity.class, next(players, TeamPlayerAddEditActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.first_name_et)).setText("Dan");
        // With no last name, the save only marks that field, and nothing is sent.
        click(add.findViewById(R.id.btn_save));
        assertNotNull(((TextInputLayout) add.findViewById(R.id.last_name_til)).getError());
        ((EditText) add.findViewById(R.id.last_name_et)).setText("Berg");
        // With both names set, the save looks the name up among members, then posts the player.
        click(add.findViewById(R.id.btn_save));
        awaitRequest(mServer, "api/teamadminapi/searchmemberbyname");
        ApiServer.Recorded post = awaitRequest(mServer, "api/playerapi/post");
        assertTrue(post.body, post.body.contains("\"LastName\":\"Berg\"") && post.body.contains("\"TeamID\":40"));
        idleUntil(add::isFinishing);

        // Bo's page: editing him, deleting him
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Tapping a verified player opens that player's page.
        Intent show = next(players, TeamPlayerShowActivity.class);
        TeamPlayerShowActivity bo = Robolectric.buildActivity(TeamPlayerShowActivity.class, show).setup().get();
        // The edit action is used only after these details arrive, because editing passes them on.
        awaitRequest(mServer, "api/teamadminapi/getplayerfordetailsview");
        idleUntil(() -> screen(bo).contains("Eva Ek")); // as a user waits for the details: editing hands them on
        // The accept button stays hidden for a player who is already verified.
        assertFalse(bo.findViewById(R.id.viewTeamPlayer_acceptButton).isShown());
        shadowOf(bo).clickMenuItem(R.id.action_edit_player);
        TeamPlayerAddEditActivity edit = Robolectric.buildActivity(TeamPlayerAddEditActivity.class, next(bo, TeamPlayerAddEditActivity.class)).setup().get();
        // The edit form loads its own edit data and shows shirt number 1.
        awaitRequest(mServer, "api/teamadminapi/getplayerforeditview");
        EditText number = edit.findViewById(R.id.shirt_number_et);
        idleUntil(() -> "1".equals(number.getText().toString()));
        idleUntil(() -> shadowOf(edit).getOptionsMenu() != null && shadowOf(edit).getOptionsMenu().findItem(R.id.action_save) != null); // the save action shows once the player to edit has come
        number.setText("12");
        click(edit.findViewById(R.id.btn_save));
        ApiServer.Recorded put = awaitRequest(mServer, "api/playerapi/put");
        // The put targets player 20 and sends the new number as the integer 12.
        assertTrue(put.query + put.body, put.query.contains("id=20") && put.body.contains("\"ShirtNumber\":12"));

        // Deleting from the player's page asks first, then closes the page.
        shadowOf(bo).clickMenuItem(R.id.action_delete_player);
        confirm(bo, "DELETE_PLAYER_PROMPT");
        ApiServer.Recorded delete = awaitRequest(mServer, "api/playerapi/delete");
        // The page's delete sends a DELETE with playerid=20 in the query.
        assertEquals("DELETE playerid=20", delete.method + " " + delete.query);
        idleUntil(bo::isFinishing);

        // from the list: the row's menu asks first; the button that deletes names the delete, the other cancels
        int sent = mServer.requests().size();
        // This time the delete goes through the list row's overflow menu, not the player page.
        click(((ZenberelListItemWithImageAndButtonAndOverflowButton) row(list, 0)).overFlow);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item is picked by its id, because delete is not the menu's first item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.player_delete));
        menu.dismiss();
        idleUntil(() -> players.getSupportFragmentManager().findFragmentByTag("DELETE_PLAYER_PROMPT") != null);
        AlertDialog prompt = (AlertDialog) ((DialogFragment) players.getSupportFragmentManager().findFragmentByTag("DELETE_PLAYER_PROMPT")).getDialog();
        // The dialog's texts joined with "|": the message line, then the cannot-undo line.
        String shown = texts(prompt.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith(players.getString(R.string.player_record_delete_message) + "|" + players.getString(R.string.cant_undo) + "|"));
        String deletes = prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString();
        // The confirming button reads OK, not Cancel, and Cancel sits on the negative button.
        assertEquals(players.getString(R.string.ok_string), deletes);
        assertNotEquals(players.getString(R.string.cancel), deletes);
        assertEquals(players.getString(R.string.cancel), prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // Skipping the requests recorded before this step ignores the page's earlier delete, which
        // had the same query. The pattern allows slashes before and after the path.
        idleUntil(() -> mServer.requests().stream().skip(sent)
                .anyMatch(r -> r.path.matches("/*api/playerapi/delete/*") && "playerid=20".equals(r.query)));
    }

    @Test
    public void addAPlayerWhoseNamesakeHasNoEmail() throws Exception {
        // Starts from the players screen so the add form opens through the same intent a user's
        // tap would start.
        TeamSubViewActivity players = subView(0);
        click(shown(players).getView().findViewById(R.id.fab));
        TeamPlayerAddEditActivity add = Robolectric.buildActivity(TeamPlayerAddEditActivity.class, next(players, TeamPlayerAddEditActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.first_name_et)).setText("Ulf");
        ((EditText) add.findViewById(R.id.last_name_et)).setText("Lind");
        click(add.findViewById(R.id.btn_save));
        // the one member named so has no email or phone on record: the user is asked whether it is him
        idleUntil(() -> add.getSupportFragmentManager().findFragmentByTag("TEAM_PLAYER_STAFF_MEMBER_MATCH") != null);
        DialogFragment match = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("TEAM_PLAYER_STAFF_MEMBER_MATCH");
        // The neutral button creates a new player instead of linking the namesake.
        click(((AlertDialog) match.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL));
        ApiServer.Recorded post = awaitRequest(mServer, "api/playerapi/post");
        // The post carries the last name but not the namesake's member id 31.
        assertTrue(post.body, post.body.contains("\"LastName\":\"Lind\"") && !post.body.contains("\"MemberID\":31"));
    }

    @Test
    public void answerAPlayersJoinRequest() throws Exception {
        // The second player row is a join request that has not been verified yet.
        TeamSubViewActivity players = subView(0);
        ListView list = shown(players).getView().findViewById(R.id.content_list_view);
        idleUntil(() -> list.getAdapter().getCount() > 2);
        click(row(list, 1));
        Intent show = next(players, TeamPlayerShowActivity.class);
        // The started intent marks the member as not verified, and that is what makes the accept
        // button show.
        assertTrue(show.getBooleanExtra("MEMBER_NOT_VERIFIED", false));
        TeamPlayerShowActivity cai = Robolectric.buildActivity(TeamPlayerShowActivity.class, show).setup().get();
        click(cai.findViewById(R.id.viewTeamPlayer_acceptButton));
        // Accepting a player sends statusid=0. The staff deny below sends 2, and the follower
        // accept sends 1.
        assertEquals("playerid=21&statusid=0", awaitRequest(mServer, "api/teamadminapi/setplayerrequeststatus").query);
        idleUntil(() -> shadowOf(cai).getResultCode() == Activity.RESULT_OK);
        // Once the answer is sent, the result is RESULT_OK and the accept button hides.
        assertFalse(cai.findViewById(R.id.viewTeamPlayer_acceptButton).isShown());
    }
    @Test
    public void manageAPlayersGuardians() throws Exception {
        // The player page can also be opened straight from a team and a player id.
        Intent show = new Intent(app(), TeamPlayerShowActivity.class).putExtra("TEAM", team()).putExtra("PLAYER", player(20, "Bo Ek"));
        TeamPlayerShowActivity bo = Robolectric.buildActivity(TeamPlayerShowActivity.class, show).setup().get();
        // The guardians sit in a sticky-headers list, so row() goes through its wrapped list.
        StickyListHeadersListView guardians = bo.findViewById(R.id.guardian_list_view);
        idleUntil(() -> guardians.getAdapter() != null && guardians.getAdapter().getCount() > 0);
        ZenberelListItemWithImageAndRemoveButton eva = (ZenberelListItemWithImageAndRemoveButton) row(guardians, 0);
        assertEquals("Eva Ek", eva.text.getText().toString());

        click(bo.findViewById(R.id.add_manager));
        PlayerGuardianAddEditActivity guardian = Robolectric.buildActivity(PlayerGuardianAddEditActivity.class, next(bo, PlayerGuardianAddEditActivity.class)).setup().get();
        ((EditText) guardian.findViewById(R.id.player_guardian_first_name)).setText("Eva");
        ((EditText) guardian.findViewById(R.id.player_guardian_last_name)).setText("Ek");
        ((EditText) guardian.findViewById(R.id.player_guardian_email)).setText("eva.example.org");
        // An address without "@" only marks the email field, and nothing is posted.
        click(scrolledTo(guardian.findViewById(R.id.save_button)));
        assertNotNull(((TextInputLayout) guardian.findViewById(R.id.player_guardian_email_til)).getError());
        ((EditText) guardian.findViewById(R.id.player_guardian_email)).setText("eva@example.org");
        click(scrolledTo(guardian.findViewById(R.id.save_button)));
        // A valid address posts the guardian for player 20.
        ApiServer.Recorded guardianPost = awaitRequest(mServer, "api/playerguardianapi/post");
        assertTrue(guardianPost.body, guardianPost.body.contains("\"PlayerID\":20") && guardianPost.body.contains("\"Email\":\"eva@example.org\""));

        click(eva.mDeleteButton);
        confirm(bo, "DELETE_PLAYER_GUARDIAN_PROMPT");
        // Removing the guardian asks first, then sends guardian id 51 in the query.
        assertEquals("playerguardianid=51", awaitRequest(mServer, "api/playerguardianapi/delete").query);
    }

    @Test
    public void connectClubPlayersToAVolleyballTeam() throws Exception {
        TeamHeaderInfo team = team();
        // With sport 5, the players screen shows the button that opens the club-player picker.
        team.SportID = 5;
        TeamSubViewActivity players = subView(0, team);
        click(shown(players).getView().findViewById(R.id.btnLineupMatrix));
        ClubPlayerSelectActivity activity = Robolectric.buildActivity(ClubPlayerSelectActivity.class, next(players, ClubPlayerSelectActivity.class)).setup().get();
        // The picker asks which club players are free for club 5 and team 40.
        assertEquals("clubid=5&teamid=40", awaitRequest(mServer, "api/clubplayerapi/initclubplayersavailable").query);
        ListView list = activity.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter().getCount() == 3);

        // nobody chosen yet: nothing is sent
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // Saving with nobody chosen shows a toast and sends no request.
        assertEquals(activity.getString(R.string.no_player_selected), ShadowToast.getTextOfLatestToast());

        // A real row view is passed to the click, so the row's own check state can change.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        ApiServer.Recorded post = awaitRequest(mServer, "api/clubplayerapi/connectclubplayerstoteam");
        // Picking positions 0 and 2 sends the ids of those players, 60 and 62, as one list.
        assertTrue(post.body, post.body.contains("\"TeamID\":40") && post.body.contains("[60,62]"));
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void manageStaff() throws Exception {
        // Screen 1 lists the team's staff.
        TeamSubViewActivity staff = subView(1);
        ListView list = shown(staff).getView().findViewById(R.id.content_list_view);
        idleUntil(() -> list.getAdapter().getCount() > 2);
        assertEquals("Dag Holm", ((ZenberelListItemWithImageAndOverflow) row(list, 0)).text.getText().toString());

        // a new leader: the role is required, then the name is looked up among members and the staff is posted
        click(shownRow(list, list.getCount() - 1).findViewById(R.id.float_btn));
        TeamStaffAddEditActivity add = Robolectric.buildActivity(TeamStaffAddEditActivity.class, next(staff, TeamStaffAddEditActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.edittext_teamplayeraddedit_firstname)).setText("Fia");
        ((EditText) add.findViewById(R.id.edittext_teamplayeraddedit_lastname)).setText("Nord");
        // The first save is refused with a validation dialog, because no role has been picked yet.
        click(scrolledTo(add.findViewById(R.id.button_teamplayeraddedit_save)));
        idleUntil(() -> add.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS") != null);
        click(scrolledTo(add.findViewById(R.id.include_teamplayeraddedit_row_role)));
        idleUntil(() -> add.getSupportFragmentManager().findFragmentByTag("TEAM_STAFF_ROLE") != null);
        // The roles are the list of an AlertDialog held by a tagged dialog fragment.
        ListView roles = ((AlertDialog) ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("TEAM_STAFF_ROLE")).getDialog()).getListView();
        // The second role sends TeamStaffRoleID 3.
        roles.performItemClick(null, 1, 1);
        click(scrolledTo(add.findViewById(R.id.button_teamplayeraddedit_save)));
        ApiServer.Recorded post = awaitRequest(mServer, "api/teamstaffapi/post");
        assertTrue(post.body, post.body.contains("\"TeamStaffRoleID\":3") && post.body.contains("\"LastName\":\"Nord\"") && post.body.contains("\"TeamID\":40"));
        // The post is followed by the form closing.
        idleUntil(add::isFinishing);

        // Dag's page: editing and deleting him
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Tapping a staff member opens the details page, which loads from the server.
        TeamStaffShowActivity dag = Robolectric.buildActivity(TeamStaffShowActivity.class, next(staff, TeamStaffShowActivity.class)).setup().get();
        awaitRequest(mServer, "api/teamadminapi/getteamstafffordetailsview");
        idleUntil(() -> ((ListView) dag.findViewById(R.id.showdetails_information_list)).getAdapter() != null);
        // The accept button stays hidden for staff who are already verified.
        assertFalse(dag.findViewById(R.id.team_staff_accept_button).isShown());
        shadowOf(dag).clickMenuItem(R.id.menu_item_edit);
        TeamStaffAddEditActivity edit = Robolectric.buildActivity(TeamStaffAddEditActivity.class, next(dag, TeamStaffAddEditActivity.class)).setup().get();
        // The edit form loads its own data, and the current email shows once it arrives.
        awaitRequest(mServer, "api/teamadminapi/getteamstaffforeditview");
        EditText mail = edit.findViewById(R.id.edittext_teamplayeraddedit_email);
        idleUntil(() -> "dag@example.org".equals(mail.getText().toString()));
        mail.setText("dag.holm@example.org");
        click(scrolledTo(edit.findViewById(R.id.button_teamplayeraddedit_save)));
        ApiServer.Recorded put = awaitRequest(mServer, "api/teamstaffapi/put");
        // The put targets staff id 30 and keeps the loaded role 2, because only the email changed.
        assertTrue(put.query + put.body, put.query.contains("id=30") && put.body.contains("dag.holm@example.org") && put.body.contains("\"TeamStaffRoleID\":2"));

        shadowOf(dag).clickMenuItem(R.id.menu_item_delete);
        confirm(dag, "DELETE_TEAM_STAFF_PROMPT");
        // Deleting from the page asks first, sends staff id 30, then closes the page.
        assertEquals("teamstaffid=30", awaitRequest(mServer, "api/teamstaffapi/delete").query);
        idleUntil(dag::isFinishing);

        // Elin asked to join as a leader
        click(row(list, 1));
        // The second row is a request to join as staff.
        Intent request = next(staff, TeamStaffShowActivity.class);
        assertTrue(request.getBooleanExtra("MEMBER_NOT_VERIFIED", false));
        TeamStaffShowActivity elin = Robolectric.buildActivity(TeamStaffShowActivity.class, request).setup().get();
        click(elin.findViewById(R.id.team_staff_deny_button));
        // Denying sends statusid=2 for staff request 31.
        assertEquals("teamstaffid=31&statusid=2", awaitRequest(mServer, "api/teamadminapi/setteamstaffrequeststatus").query);
    }

    @Test
    public void scheduleAGame() throws Exception {
        // Screen 3 lists the team's games.
        TeamSubViewActivity games = subView(3);
        ListView list = shown(games).getView().findViewById(R.id.content_list_view);
        // At least two game rows beyond the headers, with the second one against the club whose
        // name holds "Foxes".
        idleUntil(() -> list.getAdapter().getCount() >= 2 + list.getHeaderViewsCount());
        assertTrue(texts(row(list, 1)), texts(row(list, 1)).contains("Foxes"));

        // the invite row's "add games manually"
        click(shownRow(list, 0).findViewById(R.id.textView));
        // The default passed is true, so a missing extra would fail the check as well.
        Intent add = next(games, TeamGamesAddEditActivity.class);
        assertFalse(add.getBooleanExtra("EDIT_MODE", true));
        TeamGamesAddEditActivity activity = Robolectric.buildActivity(TeamGamesAddEditActivity.class, add).setup().get();
        // A new game asks for its form data with gameid=0.
        assertEquals("teamid=40&gameid=0", awaitRequest(mServer, "api/teamadminapi/initteamgamesaddvc").query);
        ListView rows = activity.findViewById(R.id.list);
        idleUntil(() -> rows.getAdapter() != null);

        // league, opponent and time are required
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // Saving an empty form is refused with a validation dialog.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS") != null);

        // Form row 0 is the league, row 1 the opponent, rows 3 and 4 the date and time, row 5 the
        // arena and row 6 the referee.
        rows.performItemClick(null, 0, 0);
        // With no text, the suggestions already on screen are used, and the second one is picked.
        search(next(activity, LeagueSearchWithSuggestionsActivity.class), LeagueSearchWithSuggestionsActivity.class, null, 1);

        rows.performItemClick(null, 1, 0);
        Intent opponent = next(activity, TeamGamesAddEditClubSearchActivity.class);
        TeamGamesAddEditClubSearchActivity clubs = search(opponent, TeamGamesAddEditClubSearchActivity.class, "Lyn", 0);
        // The club search sends countryid=0, so no country filter is applied.
        assertEquals("searchstring=Lyn&countryid=0", awaitRequest(mServer, "api/teamadminapi/searchclubsbysearchstringcountryid").query);
        // Picking a club opens that club's team list instead of returning at once.
        Intent teamsOfClub = next(clubs, ClubTeamSelectActivity.class);
        ClubTeamSelectActivity club = Robolectric.buildActivity(ClubTeamSelectActivity.class, teamsOfClub).setup().get();
        // The club's teams are asked for by club 8 and the team's sport, 1.
        assertEquals("id=8&sportid=1", awaitRequest(mServer, "api/teamapi/getbyclubid").query);
        StickyListHeadersListView teams = club.findViewById(2131886481);
        idleUntil(() -> teams.getAdapter().getCount() > 2);
        // Position 1 of the wrapped list picks a team.
        teams.getWrappedList().performItemClick(null, 1, 0);
        // The team list's result closes the club search.
        shadowOf(clubs).receiveResult(teamsOfClub, Activity.RESULT_OK, shadowOf(club).getResultIntent());
        assertTrue(clubs.isFinishing());
        // The form receives a cancelled result for the club search. The opponent still shows in
        // the row check below, because it reaches the form through the search's statics.
        shadowOf(activity).receiveResult(opponent, Activity.RESULT_CANCELED, null);

        rows.performItemClick(null, 3, 0);
        // Each date or time row opens a dialog, and its positive button keeps the shown value.
        confirm(activity, "DATE_TIME");
        rows.performItemClick(null, 4, 0);
        confirm(activity, "DATE_TIME");
        rows.performItemClick(null, 5, 0);
        search(next(activity, ArenaSearchActivity.class), ArenaSearchActivity.class, "South", 1);
        rows.performItemClick(null, 6, 0);
        search(next(activity, RefereeSearchActivity.class), RefereeSearchActivity.class, "Dahl", 0);
        // All four picks show in the form's rows.
        String shown = rowTexts(rows);
        assertTrue(shown, shown.contains("Spring Cup 2030") && shown.contains("Lynx P12") && shown.contains("South Field") && shown.contains("Rut Dahl"));

        shadowOf(activity).clickMenuItem(R.id.action_save);
        ApiServer.Recorded post = awaitRequest(mServer, "api/teamadminapi/post");
        // The team is the creator and the home side. The picks send league 4, away team 44, arena
        // 11 and referee 12.
        assertTrue(post.body, post.body.contains("\"CreatorTeamID\":40") && post.body.contains("\"LeagueID\":4") && post.body.contains("\"HomeTeamID\":40")
                && post.body.contains("\"AwayTeamID\":44") && post.body.contains("\"ArenaID\":11") && post.body.contains("\"RefereeID\":12"));
        idleUntil(activity::isFinishing);
        // The saved game's id, 90 from the post's answer, goes back in the result.
        assertEquals(90, shadowOf(activity).getResultIntent().getLongExtra("GAME_ID", 0));
    }

    @Test
    public void showEditAndDeleteGames() throws Exception {
        // from the schedule: a row's menu deletes that game
        TeamSubViewActivity games = subView(3);
        // A fresh schedule whose second game is deleted through its row menu.
        ListView list = shown(games).getView().findViewById(R.id.content_list_view);
        idleUntil(() -> list.getAdapter().getCount() >= 2 + list.getHeaderViewsCount());
        click(row(list, 1).findViewById(R.id.context_menu));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        menu.dismiss();
        // The row's delete asks first, then sends a DELETE with id=81.
        confirm(games, "DELETE_GAME_PROMPT");
        ApiServer.Recorded delete = awaitRequest(mServer, "api/gameapi/delete");
        assertEquals("DELETE id=81", delete.method + " " + delete.query);
        idleUntil(() -> games.getString(R.string.success_remove_team_game).equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, one game row is left beyond the headers.
        assertEquals(1 + list.getHeaderViewsCount(), list.getAdapter().getCount());

        // a game's own page: its details, then editing it into an away game, then deleting it
        com.zenberel.android.viewmodels.GameHeaderInfo header = new com.zenberel.android.viewmodels.GameHeaderInfo();
        // A game header with only an id and a league is enough to load the game's page.
        header.GameID = 80;
        header.LeagueID = 3;
        Intent intent = new Intent(app(), TeamGamesShowActivity.class).putExtra("GAME_HEADER_INFO", header).putExtra("TEAM", team());
        TeamGamesShowActivity show = Robolectric.buildActivity(TeamGamesShowActivity.class, intent).setup().get();
        // The game page loads its details by gameid=80.
        assertEquals("gameid=80", awaitRequest(mServer, "api/teamadminapi/getgamefordetailsview").query);
        ListView details = show.findViewById(R.id.team_games_show_list_view);
        idleUntil(() -> details.getAdapter() != null);
        String shown = rowTexts(details);
        // The details show the league, the opponent, the arena and the referee.
        assertTrue(shown, shown.contains("Division 4") && shown.contains("Owls P12") && shown.contains("North Field") && shown.contains("Rut Dahl"));

        shadowOf(show).clickMenuItem(R.id.action_edit);
        Intent editIntent = next(show, TeamGamesAddEditActivity.class);
        TeamGamesAddEditActivity edit = Robolectric.buildActivity(TeamGamesAddEditActivity.class, editIntent).setup().get();
        // Editing asks for the form data of game 80, not gameid=0.
        assertEquals("teamid=40&gameid=80", awaitRequest(mServer, "api/teamadminapi/initteamgamesaddvc").query);
        ListView rows = edit.findViewById(R.id.list);
        idleUntil(() -> rows.getAdapter() != null);
        // Row 2 of the form swaps home and away. The put then makes 41 the home team and 40 the
        // away team.
        rows.performItemClick(null, 2, 0);
        shadowOf(edit).clickMenuItem(R.id.action_save);
        ApiServer.Recorded put = awaitRequest(mServer, "api/teamadminapi/put");
        assertTrue(put.body, put.body.contains("\"GameID\":80") && put.body.contains("\"HomeTeamID\":41") && put.body.contains("\"AwayTeamID\":40"));
        idleUntil(edit::isFinishing);
        // The edited result goes back to the game page, which then shows the opponent as the home
        // side.
        shadowOf(show).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // the page shows the edited game: Owls now at home
        assertTrue(texts(details.getAdapter().getView(2, null, details)).contains("Owls P12"));

        // Deleting from the game page asks first.
        shadowOf(show).clickMenuItem(R.id.action_delete);
        confirm(show, "DELETE_GAME_PROMPT");
        // the schedule's delete above was recorded first, so wait for this page's own
        idleUntil(() -> "id=80".equals(awaitRequest(mServer, "api/gameapi/delete").query));
        // After its delete the page closes with RESULT_OK.
        idleUntil(show::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(show).getResultCode());
    }

    @Test
    public void manageFollowers() throws Exception {
        // Screen 2 lists the followers in a sticky-headers list.
        TeamSubViewActivity followers = subView(2);
        StickyListHeadersListView list = shown(followers).getView().findViewById(R.id.listview);
        idleUntil(() -> list.getAdapter() != null);
        // The adapter holds four followers.
        assertEquals(4, list.getAdapter().getCount());
        ZenberelListItemWithImageAndButtonAndOverflowButton gun = (ZenberelListItemWithImageAndButtonAndOverflowButton) row(list, 0);
        assertEquals("Gun Ek", gun.text.getText().toString());
        // Bo is a player: he can't be removed here
        ZenberelListItemWithImageAndButtonAndOverflowButton bo = (ZenberelListItemWithImageAndButtonAndOverflowButton) row(list, 2);
        // A follower who is also a player has no overflow menu, so that follower cannot be removed
        // here.
        assertEquals(View.GONE, bo.overFlow.getVisibility());

        // The item at position 3 is kept so the test can tell by identity when the list is
        // replaced.
        Object listed = list.getAdapter().getItem(3);
        click(gun.overFlow);
        chooseFirstMenuItem();
        confirm(followers, "DELETE_FOLLOWER_PROMPT");
        ApiServer.Recorded delete = awaitRequest(mServer, "api/teamadminapi/deletefollower");
        // Removing a follower sends a DELETE with follower id 190.
        assertEquals("DELETE id=190", delete.method + " " + delete.query);
        // Two follower loads are recorded, the first one and the reload after the delete.
        idleUntil(() -> mServer.requests().stream().filter(r -> r.path.contains("initteamfollowers")).count() == 2);
        idleUntil(() -> list.getAdapter().getItem(3) != listed); // the reloaded list shows

        // the server refuses to remove Eva: its answer is shown and the list is not reloaded
        click(((ZenberelListItemWithImageAndButtonAndOverflowButton) row(list, 3)).overFlow);
        chooseFirstMenuItem();
        confirm(followers, "DELETE_FOLLOWER_PROMPT");
        // The server's answer refuses the delete of follower 193.
        assertEquals("id=193", awaitRequest(mServer, "api/teamadminapi/deletefollower").query);
        // The server's own message is shown as a toast.
        idleUntil(() -> "A guardian leaves with the player".equals(ShadowToast.getTextOfLatestToast()));
        // The count is still two, so a refused delete does not reload the list.
        assertEquals(2, mServer.requests().stream().filter(r -> r.path.contains("initteamfollowers")).count());

        // Hans asked to follow the team
        click(row(list, 1));
        // The second row is a follow request that has not been verified yet.
        Intent request = next(followers, TeamFollowerShowActivity.class);
        assertTrue(request.getBooleanExtra("MEMBER_NOT_VERIFIED", false));
        TeamFollowerShowActivity hans = Robolectric.buildActivity(TeamFollowerShowActivity.class, request).setup().get();
        // The request page shows the requester's name and email from the intent, without waiting
        // for the server.
        assertTrue(screen(hans), screen(hans).contains("Hans Lind") && screen(hans).contains("hans@example.org"));
        click(hans.findViewById(R.id.team_staff_accept_button));
        // Accepting a follower sends statusid=1 for request 95.
        assertEquals("followerrequestid=95&statusid=1", awaitRequest(mServer, "api/teamadminapi/setfollowerrequeststatus").query);
        idleUntil(() -> shadowOf(hans).getResultCode() == Activity.RESULT_OK);
        // After answering, the request buttons are gone.
        assertEquals(View.GONE, hans.findViewById(R.id.request_buttons_wrapper).getVisibility());
        assertFalse(hans.findViewById(R.id.team_staff_accept_button).isShown());
    }

    @Test
    public void manageTheTeamsLeagues() throws Exception {
        // Screen 5 lists the team's leagues.
        TeamSubViewActivity leagues = subView(5);
        ListView list = shown(leagues).getView().findViewById(R.id.content_list_view);
        idleUntil(() -> list.getAdapter().getCount() >= 2 + list.getHeaderViewsCount());
        ZenberelListItemWithImageAndOverflowButton division = (ZenberelListItemWithImageAndOverflowButton) row(list, 0);
        // A league row shows the league name followed by the season.
        assertEquals("Division 4 2030", division.text.getText().toString());
        // a league the team can't leave has no menu
        assertEquals(View.GONE, ((ZenberelListItemWithImageAndOverflowButton) row(list, 1)).rightView.getVisibility());

        // leaving a league: the prompt names the other leagues the team plays in
        click(division.rightView);
        // Leaving a league first asks the server whether the team plays in other leagues.
        chooseFirstMenuItem();
        assertEquals("leagueteamid=70&teamid=40", awaitRequest(mServer, "api/leagueteamapi/checkifotherleagueteamexists").query);
        idleUntil(() -> leagues.getSupportFragmentManager().findFragmentByTag("ARE_U_SURE_DELETE_LST") != null);
        AlertDialog leave = (AlertDialog) ((DialogFragment) leagues.getSupportFragmentManager().findFragmentByTag("ARE_U_SURE_DELETE_LST")).getDialog();
        String asks = texts(leave.getWindow().getDecorView());
        // The prompt starts with its title and names the other league from that answer.
        assertTrue(asks, asks.startsWith(leagues.getString(R.string.are_u_sure_delete_title) + "|") && asks.contains("Spring Cup 2030"));
        // The confirming button reads delete, not OK.
        assertEquals(leagues.getString(R.string.button_delete), leave.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm(leagues, "ARE_U_SURE_DELETE_LST");
        ApiServer.Recorded delete = awaitRequest(mServer, "api/leagueteamapi/delete");
        // The DELETE removes league-team link 70.
        assertEquals("DELETE id=70", delete.method + " " + delete.query);

        // joining a league: search, confirm, then connect the team the server matches
        shadowOf(leagues).clickMenuItem(R.id.add_team_to_league);
        // The add action opens the league search.
        Intent searchIntent = next(leagues, com.zenberel.android.ui.activities.LeagueSearchActivity.class);
        com.zenberel.android.ui.activities.LeagueSearchActivity search = search(searchIntent, com.zenberel.android.ui.activities.LeagueSearchActivity.class, "Division", 0);
        // The search sends the team's sport, 1, alongside the typed text.
        assertEquals("searchstring=Division&sportid=1", awaitRequest(mServer, "api/leagueapi/searchleaguesbysearchstringsportid").query);
        idleUntil(() -> search.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        // The confirm dialog has no fixed tag here, so the first dialog fragment in the search
        // screen is used.
        DialogFragment sure = (DialogFragment) search.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).findFirst().get();
        click(((AlertDialog) sure.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(search::isFinishing);
        ApiServer.Recorded post = awaitRequest(mServer, "api/leagueteamapi/postintelligent");
        // After the search closes, the team is posted to league 5 together with the signed-in
        // member.
        assertTrue(post.body, post.body.contains("\"LeagueID\":5") && post.body.contains("\"TeamID\":40") && post.body.contains("\"InsertMemberID\":7"));
        idleUntil(() -> leagues.getSupportFragmentManager().findFragmentByTag("TEAM_LEAGUE_CONNECT_MATCH") != null);
        DialogFragment match = (DialogFragment) leagues.getSupportFragmentManager().findFragmentByTag("TEAM_LEAGUE_CONNECT_MATCH");
        // The server's answer lists matching teams in a custom dialog list.
        ListView teams = match.getDialog().findViewById(R.id.dialog_listview);
        teams.performItemClick(null, 0, 0);
        ApiServer.Recorded connect = awaitRequest(mServer, "api/teamconnectapi/connectsportswikteamtoteamsextplayer");
        // Picking the first one connects team 40 to the matched team 45.
        assertTrue(connect.body, connect.body.contains("\"TeamID\":40") && connect.body.contains("[45]"));
        idleUntil(() -> leagues.getString(R.string.league_team_inserted).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openTheTeamsCups() throws Exception {
        // Screen 4 loads the team's cup classes by team id.
        TeamSubViewActivity cups = subView(4);
        assertEquals("teamid=40", awaitRequest(mServer, "api/teamadminapi/initcupclassteamsvc").query);
        ListView list = shown(cups).getView().findViewById(R.id.content_list_view);
        idleUntil(() -> list.getAdapter().getCount() >= 2 + list.getHeaderViewsCount());
        // The second row's texts: the cup name, then the class.
        assertEquals("Autumn Cup|P12|", texts(row(list, 1)));
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        // A click at headers + 1 opens the cup class admin page for id 61.
        assertEquals(61, next(cups, com.zenberel.android.ui.activities.cupclassteam.CupClassTeamAdminActivity.class).getLongExtra("CUPCLASS_TEAM_ID", 0));
    }

    @Test
    public void setTheTeamsPushNotifications() throws Exception {
        // push not yet activated on this device: the switches show but can't be used
        TeamSubViewActivity off = subView(7);
        // Before push is activated on the device, the switches show but stay disabled.
        ListView offList = shown(off).getView().findViewById(R.id.notifications_list);
        idleUntil(() -> offList.getAdapter().getCount() == 2);
        assertFalse(((ZenberelListItemWithImageAndSwitch) offList.getAdapter().getView(1, null, offList)).rightView.isEnabled());

        // Sets the flag on the signed-in member so the screen built next treats push as active.
        app().getMember().HasActivatedPushNotifications = true;
        Intent intent = new Intent(app(), com.zenberel.android.ui.activities.TeamNotificationsActivity.class).putExtra("TEAM_ID", 40L);
        Activity activity = Robolectric.buildActivity(com.zenberel.android.ui.activities.TeamNotificationsActivity.class, intent).setup().get();
        // The settings load for member 7 and team 40.
        assertEquals("memberid=7&teamid=40", awaitRequest(mServer, "api/memberteampushnotificationtypeapi/getpushnotificationtypesformemberandteam").query);
        ListView list = activity.findViewById(R.id.notifications_list);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        ZenberelListItemWithImageAndSwitch goals = (ZenberelListItemWithImageAndSwitch) row(list, 0);
        ZenberelListItemWithImageAndSwitch start = (ZenberelListItemWithImageAndSwitch) row(list, 1);
        assertEquals("Game start", start.text.getText().toString());
        // The first type starts on and the second starts off.
        assertTrue(goals.rightView.isChecked());
        assertFalse(start.rightView.isChecked());

        // Turning a type on posts it. The switch is disabled until the answer arrives, which is
        // what the enabled wait relies on.
        click(start.rightView);
        ApiServer.Recorded post = awaitRequest(mServer, "api/memberteampushnotificationtypeapi/post");
        assertTrue(post.body, post.body.contains("\"PushNotificationTypeID\":2") && post.body.contains("\"TeamID\":40") && post.body.contains("\"MemberID\":7"));
        idleUntil(() -> start.rightView.isEnabled());
        // The result intent carries the current list of types that are on, which is now two.
        assertEquals(2, ((java.util.List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("TEAM_NOTIFICATIONS")).size());

        click(goals.rightView);
        // Turning a type off sends a DELETE by type id 1 and team 40.
        ApiServer.Recorded delete = awaitRequest(mServer, "api/memberteampushnotificationtypeapi/deletebypushnotificationtypeid");
        assertEquals("DELETE id=1&teamid=40", delete.method + " " + delete.query);
        idleUntil(() -> goals.rightView.isEnabled());
        assertFalse(goals.rightView.isChecked());
        // After that, only one type is left in the result.
        assertEquals(1, ((java.util.List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("TEAM_NOTIFICATIONS")).size());
    }

    @Test
    public void administerSeasonTicketsAndPayments() throws Exception {
        // as the team's season ticket summary opens a year
        Intent intent = new Intent(app(), com.zenberel.android.ui.activities.SeasonTicketAdminActivity.class).putExtra("TEAM", team()).putExtra("YEAR", 2030L);
        // The admin screen loads the tickets for the team and year from the intent.
        FragmentActivity admin = Robolectric.buildActivity(com.zenberel.android.ui.activities.SeasonTicketAdminActivity.class, intent).setup().get();
        assertEquals("teamid=40&year=2030", awaitRequest(mServer, "api/seasonticketadminapi/getseasonticketsforteamandyear").query);
        // The tickets tab is found by its fragment class, because the pager gives it no tag.
        Fragment ticketsTab = admin.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.zenberel.android.ui.fragments.seasonticketadmin.SeasonTicketsFragment).findFirst().get();
        ListView tickets = find(ticketsTab.getView(), ListView.class);
        idleUntil(() -> tickets.getAdapter().getCount() == 2);
        tickets.performItemClick(null, 1, 0);
        Intent ticket = next(admin, com.zenberel.android.ui.activities.SeasonTicketShowActivity.class);
        Activity gun = Robolectric.buildActivity(com.zenberel.android.ui.activities.SeasonTicketShowActivity.class, ticket).setup().get();
        // The ticket page shows the holder, the ticket type and who handled it, across its header
        // and its list.
        String shown = screen(gun) + rowTexts(gun.findViewById(R.id.list));
        assertTrue(shown, shown.contains("Gun Ek") && shown.contains("Single") && shown.contains("Anna Berg"));

        // the invites sent for the year
        ((android.support.v4.view.ViewPager) admin.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("teamid=40&year=2030", awaitRequest(mServer, "api/seasonticketadminapi/getmemberinvitesforteamandyear").query);
        // Tabs load when they are turned to, so this waits for the invites fragment to have a view
        // before searching it.
        idleUntil(() -> admin.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.zenberel.android.ui.fragments.seasonticketadmin.MemberInvitesFragment && f.getView() != null));
        Fragment invitesTab = admin.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.zenberel.android.ui.fragments.seasonticketadmin.MemberInvitesFragment).findFirst().get();
        ListView invites = find(invitesTab.getView(), ListView.class);
        idleUntil(() -> invites.getAdapter().getCount() == 2);
        assertTrue(rowTexts(invites), rowTexts(invites).contains("Eva Ek") && rowTexts(invites).contains("Accepted"));
        invites.performItemClick(null, 1, 0);
        // The invite tapped is passed on as a serializable extra with id 901.
        assertEquals(901, ((com.zenberel.android.viewmodels.MemberInviteForSelectList) next(admin, com.zenberel.android.ui.activities.MemberInviteShowActivity.class).getSerializableExtra("MEMBER_INVITE_FOR_SELECT_LIST")).MemberInviteID);

        ((android.support.v4.view.ViewPager) admin.findViewById(R.id.pager)).setCurrentItem(2);
        // Tab 2 loads the payments for the same team and year.
        assertEquals("teamid=40&year=2030", awaitRequest(mServer, "api/seasonticketadminapi/getteampaymentsforteamandyear").query);
        idleUntil(() -> admin.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.zenberel.android.ui.fragments.seasonticketadmin.PaymentsFragment && f.getView() != null));
        Fragment paymentsTab = admin.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.zenberel.android.ui.fragments.seasonticketadmin.PaymentsFragment).findFirst().get();
        ListView payments = find(paymentsTab.getView(), ListView.class);
        idleUntil(() -> payments.getAdapter().getCount() == 2);
        payments.performItemClick(null, 1, 0);
        Intent payment = next(admin, com.zenberel.android.ui.activities.TeamPaymentShowActivity.class);
        Activity shownPayment = Robolectric.buildActivity(com.zenberel.android.ui.activities.TeamPaymentShowActivity.class, payment).setup().get();
        shown = screen(shownPayment);
        // The payment page shows the method, the reference and the team.
        assertTrue(shown, shown.contains("Bank transfer") && shown.contains("8765-4321") && shown.contains("Hawks P12"));
    }

    /** The billing stand-in's store, which only test code may fill: a product on sale, paid or not. */
    @SuppressWarnings("unchecked")
    private static java.util.Map<String, Object> store(String field) throws Exception {
        // Reads a private static map of IabHelper by name. Because the field is static, get takes
        // null.
        java.lang.reflect.Field map = com.android.vending.billing.util.IabHelper.class.getDeclaredField(field);
        map.setAccessible(true);
        return (java.util.Map<String, Object>) map.get(null);
    }

    private static void setPaid(boolean paid) throws Exception {
        // The paid flag is static as well, so it is set on the class with a null target.
        java.lang.reflect.Field field = com.android.vending.billing.util.IabHelper.class.getDeclaredField("sPaid");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }

    @Test
    public void buyASeasonTicket() throws Exception {
        // SkuDetails is built through its declared constructor that takes a string, made
        // accessible here.
        java.lang.reflect.Constructor<com.android.vending.billing.util.SkuDetails> price = com.android.vending.billing.util.SkuDetails.class.getDeclaredConstructor(String.class);
        price.setAccessible(true);
        // The product is put on sale at a price of "99 kr" before the screen asks for it.
        store("sProducts").put("com.zenberel.android.1_year_season_ticket", price.newInstance("99 kr"));
        // Everything that uses the static store runs inside try, so the finally block resets it
        // for later tests even when an assertion fails.
        try {
            Intent intent = new Intent(app(), com.zenberel.android.ui.activities.teamconnect.TeamConnectSeasonTicketPurchaseActivity.class)
                    .putExtra("TEAM", team()).putExtra("OPTIONAL", true);
            FragmentActivity activity = Robolectric.buildActivity(com.zenberel.android.ui.activities.teamconnect.TeamConnectSeasonTicketPurchaseActivity.class, intent).setup().get();
            android.widget.Button buy = activity.findViewById(R.id.team_connect_season_ticket_purchase_activity_purchase_button);
            // The buy button is enabled only after the price has loaded.
            idleUntil(buy::isEnabled);
            assertEquals(activity.getString(R.string.buy_for_currency, "99 kr"), buy.getText().toString());

            // the store answers unpaid: an error, and nothing goes to the server
            click(buy);
            // While unpaid, the purchase shows an error dialog, sends nothing, and the screen
            // stays open.
            idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("PURCHASE_ERROR") != null);
            assertTrue(mServer.requests().stream().noneMatch(r -> r.path.contains("seasonticketpurchasedandroid")));
            assertFalse(activity.isFinishing());

            // Once paid, the same button completes the purchase.
            setPaid(true);
            click(buy);
            ApiServer.Recorded purchased = awaitRequest(mServer, "api/seasonticketapi/seasonticketpurchasedandroid");
            // The purchase is a POST for team 40.
            assertEquals("POST teamid=40", purchased.method + " " + purchased.query);
            // The body is a single JSON string of 36 characters, made of hex digits and dashes.
            assertTrue(purchased.body, purchased.body.matches("\"[0-9a-f-]{36}\""));
            idleUntil(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The owned map is empty again afterwards, so the bought item was consumed.
            assertTrue("the purchase is consumed", store("sOwned").isEmpty());
        } finally {
            // The paid flag and both maps go back to empty for the next test.
            setPaid(false);
            store("sProducts").clear();
            store("sOwned").clear();
        }
    }

    @Test
    public void openAGamesArenaRefereeAndEarlierRosters() throws Exception {
        com.zenberel.android.viewmodels.GameHeaderInfo header = new com.zenberel.android.viewmodels.GameHeaderInfo();
        // A header holding only the game id is enough for the page to load its details.
        header.GameID = 80;
        Intent intent = new Intent(app(), TeamGamesShowActivity.class).putExtra("GAME_HEADER_INFO", header).putExtra("TEAM", team());
        TeamGamesShowActivity show = Robolectric.buildActivity(TeamGamesShowActivity.class, intent).setup().get();
        ListView details = show.findViewById(R.id.team_games_show_list_view);
        idleUntil(() -> details.getAdapter() != null);

        // Details row 4 opens the arena page for arena 9.
        details.performItemClick(null, 4, 0);
        Intent arenaIntent = next(show, com.zenberel.android.ui.activities.ArenaShowActivity.class);
        assertEquals(9, arenaIntent.getLongExtra("ARENA_ID", 0));
        Activity arena = Robolectric.buildActivity(com.zenberel.android.ui.activities.ArenaShowActivity.class, arenaIntent).setup().get();
        assertEquals("id=9", awaitRequest(mServer, "api/arenaapi/getarenaforselectlist").query);
        // The arena page shows its name in upper case.
        idleUntil(() -> screen(arena).contains("NORTH FIELD"));

        // Details row 6 opens the referee page for referee 12.
        details.performItemClick(null, 6, 0);
        Intent refereeIntent = next(show, com.zenberel.android.ui.activities.RefereeShowActivity.class);
        Activity referee = Robolectric.buildActivity(com.zenberel.android.ui.activities.RefereeShowActivity.class, refereeIntent).setup().get();
        assertEquals("refereeid=12", awaitRequest(mServer, "api/refereeapi/getrefereefordetailsview").query);
        idleUntil(() -> ((ListView) referee.findViewById(R.id.list)).getAdapter() != null);
        String shown = screen(referee) + rowTexts(referee.findViewById(R.id.list));
        assertTrue(shown, shown.contains("Rut Dahl") && shown.contains("rut@example.org"));

        // a game's roster can be filled from another game of the team that has one
        Intent pick = com.zenberel.android.ui.activities.SelectGameActivity.setIntentParameters(app(), 40, 80);
        // The game picker lists the team's other games that have a roster, leaving out game 80.
        Activity select = Robolectric.buildActivity(com.zenberel.android.ui.activities.SelectGameActivity.class, pick).setup().get();
        assertEquals("teamid=40&gameid=80", awaitRequest(mServer, "api/gameteamrosterapi/getgameswithteamroster").query);
        ListView games = select.findViewById(R.id.list);
        idleUntil(() -> games.getAdapter().getCount() == 2);
        assertTrue(rowTexts(games), rowTexts(games).contains("Foxes P12 - Hawks P12"));
        // Picking the second game closes the picker and returns game 701 under RETURN_OBJECT.
        games.performItemClick(null, 1, 0);
        assertTrue(select.isFinishing());
        assertEquals(701, shadowOf(select).getResultIntent().getLongExtra("RETURN_OBJECT", 0));
    }

    @Test
    public void manageSeasonTicketAdministrators() throws Exception {
        Intent intent = new Intent(app(), com.zenberel.android.ui.activities.SeasonTicketAdminActivity.class).putExtra("TEAM", team()).putExtra("YEAR", 2030L);
        // The admin screen for the team's season tickets.
        FragmentActivity admin = Robolectric.buildActivity(com.zenberel.android.ui.activities.SeasonTicketAdminActivity.class, intent).setup().get();
        ((android.support.v4.view.ViewPager) admin.findViewById(R.id.pager)).setCurrentItem(3, false);
        // Tab 3 is reached without animation and loads the season-ticket administrators.
        assertEquals("teamid=40", awaitRequest(mServer, "api/seasonticketadminapi/getseasonticketadministrators").query);
        idleUntil(() -> admin.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.zenberel.android.ui.fragments.seasonticketadmin.AdminsFragment && f.getView() != null));
        Fragment adminsTab = admin.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.zenberel.android.ui.fragments.seasonticketadmin.AdminsFragment).findFirst().get();
        ListView admins = find(adminsTab.getView(), ListView.class);
        idleUntil(() -> admins.getAdapter().getCount() == 2);
        // The second row is an administrator who can be removed.
        ZenberelListItemWithImageAndOverflowButton bo = (ZenberelListItemWithImageAndOverflowButton) row(admins, 1);
        assertEquals("Bo Ek", bo.text.getText().toString());
        click(bo.rightView);
        chooseFirstMenuItem();
        // Removing asks first, sends a DELETE for administrator 811, then shows a toast.
        confirm(admin, "DELETE_ADMIN_PROMPT");
        ApiServer.Recorded delete = awaitRequest(mServer, "api/seasonticketadministratorapi/delete");
        assertEquals("DELETE id=811", delete.method + " " + delete.query);
        idleUntil(() -> admin.getString(R.string.toast_admin_deleted).equals(ShadowToast.getTextOfLatestToast()));

        // Adding an administrator reuses the team member picker.
        shadowOf(admin).clickMenuItem(R.id.addAdmin);
        Intent select = next(admin, TeamAdministratorSelectActivity.class);
        TeamAdministratorSelectActivity members = Robolectric.buildActivity(TeamAdministratorSelectActivity.class, select).setup().get();
        ListView list = members.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Bo already administers the season tickets
        list.performItemClick(null, 1, 0);
        // Picking someone who already administers is refused with a validation dialog.
        idleUntil(() -> members.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS") != null);
        list.performItemClick(null, 2, 0);
        assertTrue(members.isFinishing());
        // The picker's result goes back to the admin screen, and that result triggers the post.
        shadowOf(admin).receiveResult(select, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        ApiServer.Recorded post = awaitRequest(mServer, "api/seasonticketadministratorapi/post");
        // The post carries the picked member 9, the team, and the signed-in member as the
        // inserter.
        assertTrue(post.body, post.body.contains("\"MemberID\":9") && post.body.contains("\"TeamID\":40") && post.body.contains("\"InsertMemberID\":7"));
    }

    @Test
    public void createARefereeForAGame() throws Exception {
        // A new-game form opened straight from an intent, with EDIT_MODE set to false.
        Intent add = new Intent(app(), TeamGamesAddEditActivity.class).putExtra("TEAM", team()).putExtra("EDIT_MODE", false);
        TeamGamesAddEditActivity game = Robolectric.buildActivity(TeamGamesAddEditActivity.class, add).setup().get();
        ListView rows = game.findViewById(R.id.list);
        idleUntil(() -> rows.getAdapter() != null);
        // Row 6 opens the referee search.
        rows.performItemClick(null, 6, 0);
        // the referee is not among those found: the last row creates one
        RefereeSearchActivity search = search(next(game, RefereeSearchActivity.class), RefereeSearchActivity.class, "Nils", 2);
        // The row picked in the search creates a new referee instead of returning a found one.
        Intent create = next(search, com.zenberel.android.ui.activities.RefereeAddEditActivity.class);
        FragmentActivity referee = Robolectric.buildActivity(com.zenberel.android.ui.activities.RefereeAddEditActivity.class, create).setup().get();

        // names, gender, location and country are required
        shadowOf(referee).clickMenuItem(R.id.action_save);
        // Saving an empty referee form is refused with a validation dialog.
        idleUntil(() -> referee.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS") != null);
        ((EditText) referee.findViewById(R.id.first_name)).setText("Nils");
        ((EditText) referee.findViewById(R.id.last_name)).setText("Berg");
        ((EditText) referee.findViewById(R.id.location)).setText("Town");
        // Gender is picked from a tagged dialog's list, and its first item sends GenderID 2.
        click(scrolledTo(referee.findViewById(R.id.gender)));
        idleUntil(() -> referee.getSupportFragmentManager().findFragmentByTag("GENDER") != null);
        ((AlertDialog) ((DialogFragment) referee.getSupportFragmentManager().findFragmentByTag("GENDER")).getDialog()).getListView().performItemClick(null, 0, 0);
        click(scrolledTo(referee.findViewById(R.id.country)));
        // The country comes from its own picker screen, and its first item sends CountryID 1.
        Activity countries = Robolectric.buildActivity(com.zenberel.android.ui.activities.CountrySelectActivity.class, next(referee, com.zenberel.android.ui.activities.CountrySelectActivity.class)).setup().get();
        ListView countryList = countries.findViewById(R.id.list);
        idleUntil(() -> countryList.getAdapter() != null && countryList.getAdapter().getCount() == 2);
        countryList.performItemClick(null, 0, 0);
        shadowOf(referee).clickMenuItem(R.id.action_save);
        // The save first looks the typed name up among members, then posts the referee.
        String named = awaitRequest(mServer, "api/teamadminapi/searchmemberbyname").query;
        assertTrue(named, named.contains("=Nils") && named.contains("=Berg"));
        ApiServer.Recorded post = awaitRequest(mServer, "api/refereeapi/post");
        // The post holds the names, gender, country and the signed-in member as the inserter.
        assertTrue(post.body, post.body.contains("\"LastName\":\"Berg\"") && post.body.contains("\"GenderID\":2") && post.body.contains("\"CountryID\":1") && post.body.contains("\"InsertMemberID\":7"));
        idleUntil(referee::isFinishing);

        // the new referee is picked for the game
        shadowOf(search).receiveResult(create, Activity.RESULT_OK, shadowOf(referee).getResultIntent());
        // The search loads the new referee by id 14 from the created result.
        assertEquals("id=14", awaitRequest(mServer, "api/refereeapi/getrefereeforselectlist").query);
        // The search closes, and the form's rows show the new referee.
        idleUntil(search::isFinishing);
        assertTrue(rowTexts(rows), rowTexts(rows).contains("Nils Berg"));
    }

    @Test
    public void pickARefereeAfterTurningTheSearch() throws Exception {
        // The same new-game form, this time to check a search that survives being recreated.
        Intent add = new Intent(app(), TeamGamesAddEditActivity.class).putExtra("TEAM", team()).putExtra("EDIT_MODE", false);
        TeamGamesAddEditActivity game = Robolectric.buildActivity(TeamGamesAddEditActivity.class, add).setup().get();
        ListView rows = game.findViewById(R.id.list);
        idleUntil(() -> rows.getAdapter() != null);
        rows.performItemClick(null, 6, 0);
        org.robolectric.android.controller.ActivityController<RefereeSearchActivity> controller =
                Robolectric.buildActivity(RefereeSearchActivity.class, next(game, RefereeSearchActivity.class)).setup();
        // Recorded so end() destroys the recreated search as well.
        mSearches.add(controller);
        // the phone is turned while the search is open; the referee found is still picked for the game
        controller.recreate();
        RefereeSearchActivity search = controller.get();
        ((android.support.v7.widget.SearchView) search.findViewById(R.id.search)).setQuery("Dahl", false);
        // Typing and waiting happen on the new instance.
        idleUntil(() -> search.findViewById(R.id.search_progress_bar).getVisibility() != View.VISIBLE);
        find(search.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        // The pick closes the search, and the form still shows the referee after the recreate.
        assertTrue(search.isFinishing());
        assertTrue(rowTexts(rows), rowTexts(rows).contains("Rut Dahl"));
    }

    @Test
    public void editATeamWhoseSportHasNoAgeCategories() throws Exception {
        // Team 41 in sport 3, for which the server has no age categories.
        TeamHeaderInfo bandy = team();
        bandy.TeamID = 41;
        bandy.SportID = 3;
        bandy.SportName = "Bandy";
        TeamSubViewActivity info = subView(6, bandy);
        click(shown(info).getView().findViewById(R.id.fab));
        TeamAddEditActivity activity = Robolectric.buildActivity(TeamAddEditActivity.class, next(info, TeamAddEditActivity.class)).setup().get();
        // the server has no age categories for the sport: the form opens without them
        assertEquals("clubid=5&sportid=3", awaitRequest(mServer, "api/teamapi/getagecategoriesbysport").query);
        EditText shirt = activity.findViewById(R.id.team_edit_shirt_color);
        idleUntil(() -> "Red".equals(shirt.getText().toString()));
        // With no categories, the age field is hidden and the form stays open.
        assertEquals(View.GONE, activity.findViewById(R.id.mAgeCategories).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savingATeamWhoseEditDataFailedToLoad() throws Exception {
        // Team 42, whose edit data the server fails to send.
        TeamHeaderInfo team = team();
        team.TeamID = 42;
        TeamSubViewActivity info = subView(6, team);
        click(shown(info).getView().findViewById(R.id.fab));
        TeamAddEditActivity activity = Robolectric.buildActivity(TeamAddEditActivity.class, next(info, TeamAddEditActivity.class)).setup().get();
        // the team's edit data fails to load: saving sends nothing and the form stays open
        assertEquals("teamid=42", awaitRequest(mServer, "api/teamadminapi/initteameditvc").query);
        // A toast tells the user that the load failed.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        click(scrolledTo(activity.findViewById(R.id.mSaveButton)));
        // With no edit data, a save sends neither a put nor a post, and the form stays open.
        assertTrue(mServer.requests().stream().noneMatch(r -> r.path.contains("teamapi/put") || r.path.contains("teamapi/post")));
        assertFalse(activity.isFinishing());
    }
}
