/*
 * Robolectric tests that drive the reporting screens as a user would. Each test starts an activity
 * with intent extras, taps views, picks list rows and answers dialogs, then checks the request
 * bodies or queries the app sends to a stub ApiServer, and the screen's finishing state or result.
 * setUp serves the "reporting" data folder and signs in as member 5 before every test, and
 * tearDown stops whichever server is current; reportFrom swaps in a server from serveWithHub and
 * starts the hub before opening the game view. The view helpers walk the view tree depth first,
 * and the waiting helpers (view, pick, tapRow, sent, answerYes) poll with idleUntil until the UI
 * or request has arrived, so steps must run in the order a user would take them. The game and team
 * fixtures carry fixed ids (game 100, home team 11, away team 22) that the asserted request bodies
 * echo.
 */
package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.enums.FloorballEREventType;
import com.zenberel.android.enums.FloorballERGameStatus;
import com.zenberel.android.enums.FutsalERGameStatus;
import com.zenberel.android.enums.HandballERGameStatus;
import com.zenberel.android.enums.IceHockeyERGameStatus;
import com.zenberel.android.enums.VolleyballERGameStatus;
import com.zenberel.android.enums.FootballERGameStatus;
import com.zenberel.android.enums.FootballEREventType;
import com.zenberel.android.enums.VolleyballEREventType;
import com.zenberel.android.models.FloorballEREvent;
import com.zenberel.android.models.FootballEREvent;
import com.zenberel.android.models.FutsalEREvent;
import com.zenberel.android.models.HandballEREvent;
import com.zenberel.android.models.IceHockeyEREvent;
import com.zenberel.android.models.VolleyballEREvent;
import com.zenberel.android.ui.activities.AddPlayerActivity;
import com.zenberel.android.ui.activities.EditFloorballEREventActivity;
import com.zenberel.android.ui.activities.EditFootballEREventActivity;
import com.zenberel.android.ui.activities.EditFutsalEREventActivity;
import com.zenberel.android.ui.activities.EditHandballEREventActivity;
import com.zenberel.android.ui.activities.EditIceHockeyEREventActivity;
import com.zenberel.android.ui.activities.EditVolleyballEREventActivity;
import com.zenberel.android.ui.activities.GameLineUpActivity;
import com.zenberel.android.ui.activities.GamePlayerEditActivity;
import com.zenberel.android.ui.activities.GamePlayersAndStaffAddActivity;
import com.zenberel.android.ui.activities.RosterActivity;
import com.zenberel.android.ui.activities.SetGameResultActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.widget.LineupPlayerForSelectBar;
import com.zenberel.android.ui.widget.ZenberelLineUpCircleImageWithNumberForEditLineup;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndRemoveButton;
import com.zenberel.android.ui.widget.ZenberelPostToolbar;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.stubserver.ApiServer;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Live-reporting a game in each sport, correcting events, result, line-ups and rosters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ReportingJobsTest {

    /**
     * The stub server the app talks to. reportFrom and reportFromAMagazineCardWithOnlyTheGameId
     * replace it, so tearDown stops whichever instance the field holds last, not necessarily the
     * one setUp started.
     */
    private ApiServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = serve("reporting");
        // Member 5 is the id startGame expects as ReporterMemberID in every inserted event report,
        // so the two numbers must change together.
        signIn(5, "Rita Reporter");
    }

    @After
    public void tearDown() throws Exception {
        stop(mServer);
    }

    /**
     * Builds the header every sport's test shares: game 100 between team 11 at home and team 22
     * away, both flagged as Zenberel teams. Only sportId varies; the tests pair 1 with football, 2
     * floorball, 3 ice hockey, 4 handball, 5 volleyball and 6 futsal screens. Callers may change
     * fields afterwards, as the resumed-report tests set GameID to 101 to get a report already
     * under way.
     */
    static GameHeaderInfo game(int sportId) {
        GameHeaderInfo game = new GameHeaderInfo();
        game.GameID = 100;
        game.SportID = sportId;
        game.HomeTeamID = 11;
        game.AwayTeamID = 22;
        game.HomeTeamClubName = "IK Nord";
        game.HomeTeamTeamName = "P12";
        game.AwayTeamClubName = "FK Syd";
        game.AwayTeamTeamName = "P12";
        game.HomeTeamClubLogoURL = "";
        game.AwayTeamClubLogoURL = "";
        game.HomeTeamIsZenberelTeam = true;
        game.AwayTeamIsZenberelTeam = true;
        return game;
    }

    /** The game view with the game's header, its "+" menu opened on "Event report". */
    private GameviewActivity reportFrom(GameHeaderInfo game) throws Exception {
        // Uses the default "reporting" data folder; the refused and no-line-up tests pass a
        // subfolder to the overload instead.
        return reportFrom(game, "reporting");
    }

    /**
     * The order matters: the server setUp started is stopped first so only the one from
     * serveWithHub answers, the hub is started only after some activity has resumed, and only then
     * is the game view built and its "+" menu used. dataFolder chooses the stub answers, for
     * example "reporting/nolineups".
     */
    private GameviewActivity reportFrom(GameHeaderInfo game, String dataFolder) throws Exception {
        stop(mServer);
        mServer = serveWithHub(dataFolder);
        Intent intent = new Intent(app(), GameviewActivity.class).putExtra("GAME_HEADER_INFO", game);
        Robolectric.buildActivity(Activity.class).setup(); // any resumed screen starts the app's hub service
        startHub();
        GameviewActivity activity = Robolectric.buildActivity(GameviewActivity.class, intent).setup().get();
        // Opening the event report straight after setup means callers see the report start screen,
        // or the resumed report for game 101, rather than the game view's first pane.
        eventReport(activity);
        return activity;
    }

    /** Opens the post toolbar's "+" menu and taps "Event report" in it, as a user does. */
    static void eventReport(GameviewActivity activity) {
        // The toolbar is found by type under the decor view, and its more button is clicked first
        // so that the menu whose entry is tapped next is open.
        ZenberelPostToolbar toolbar = find(activity.getWindow().getDecorView(), ZenberelPostToolbar.class);
        click(toolbar.findViewById(R.id.more));
        click(toolbar.getPlusMenuBtn(3L));
    }

    /**
     * A slot of -1 turns off the GameLineUpPlayerID check, so the first view of the type in tree
     * order wins.
     */
    private static <T> T find(View view, Class<T> type) {
        return find(view, type, -1);
    }

    /** The first view of type under view (a line-up slot: the one of that GameLineUpPlayerID). */
    private static <T> T find(View view, Class<T> type, long slot) {
        // A view matches when it is of the type and, if slot is 0 or more, its gameLineUpPlayerID
        // equals slot. A non-negative slot therefore requires type to be the line-up slot widget,
        // since the view is cast to it. Example: find(pager, slot widget class, 92) passes over
        // the slots with other ids and returns the one for 92.
        if (type.isInstance(view) && (slot < 0 || ((ZenberelLineUpCircleImageWithNumberForEditLineup) view).gameLineUpPlayerID == slot)) {
            return type.cast(view);
        }
        // Depth first in child order: a match inside an earlier child is returned before later
        // siblings are searched, and null comes back when nothing under view matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, slot);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the activity's window shows, one a line. */
    private static String screen(Activity activity) {
        // Tests match against this joined text, so a trailing \n in an expected string such as
        // "Number of halves\n" pins the end of one text view's text.
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A text view counts when it is visible or not attached at all. The second case lets rowOf
        // read rows it builds from an adapter, which never join the window, while attached but
        // hidden views are left out.
        if (view instanceof TextView && (view.isShown() || !view.isAttachedToWindow())) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the list row (of the picker shown) whose item reads name. */
    private static void pick(Activity activity, String name) throws Exception {
        pick(activity.getWindow().getDecorView(), name);
    }

    /**
     * Waits for the name to appear first, because pickers fill their adapters after the screen
     * shows. The row index is looked up again afterwards, since the wait's lambda does not hand
     * its result back.
     */
    static void pick(View root, String name) throws Exception {
        idleUntil(() -> rowOf(root, name) >= 0);
        ListView list = find(root, ListView.class);
        int row = rowOf(root, name);
        // The clicked view is built fresh from the adapter rather than taken from the list's
        // children, so a row that is off screen can still be picked; row is passed as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * Returns the index of the first adapter row whose texts contain name as a substring, or -1.
     * Because matching is by substring, a short name can also match a row for a longer one, so
     * callers pass full names or numbered names.
     */
    private static int rowOf(View root, String name) {
        ListView list = find(root, ListView.class);
        // Every part of the loop condition is checked at each step: a missing, hidden or
        // adapterless list yields -1 just as a list without the name does, which the substitution
        // test relies on when it waits for a name to disappear.
        for (int i = 0; list != null && list.isShown() && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), texts);
            if (texts.toString().contains(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the form row titled title. */
    private static void tapRow(Activity activity, String title) throws Exception {
        // Polls until a shown row with exactly that title exists, then looks it up again to click
        // it.
        idleUntil(() -> row(activity.getWindow().getDecorView(), title) != null);
        click(row(activity.getWindow().getDecorView(), title));
    }

    private static View row(View view, String title) {
        // Only ZenberelListItemWithImage rows match, by exact equality of their text field with
        // title and only while shown; other text views with the same words are passed over.
        if (view instanceof ZenberelListItemWithImage && view.isShown() && title.contentEquals(((ZenberelListItemWithImage) view).text.getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The body of the nth request to path, once the app has sent it. */
    private String sent(int nth, String path) throws Exception {
        // Requests match by a contains test on the lower-cased path, so path must itself be given
        // in lower case. Waits until at least nth matches exist, then skips nth - 1 of them:
        // sent(2, "insertfloorballerevent") returns the second floorball event insert, the first
        // being the game start.
        idleUntil(() -> mServer.requests().stream().filter(r -> r.path.toLowerCase().contains(path)).count() >= nth);
        return mServer.requests().stream().filter(r -> r.path.toLowerCase().contains(path)).skip(nth - 1).findFirst().get().body;
    }

    /** Answers the prompt shown last with its positive button. */
    private static void answerYes() throws Exception {
        // Waits for the latest alert dialog to be showing, so a prompt raised only after a server
        // answer is not missed.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling the main looper after the click lets its handlers and any follow-up UI run before
        // the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the clickable view around the text shown under root. */
    private static void tap(View root, String text) {
        View view = textView(root, text);
        // The text must match a shown TextView exactly; the text itself is the failure message
        // when it is not found.
        assertNotNull(text, view);
        // Climbs from the text view to the nearest ancestor that has a click listener or sits
        // directly in an AdapterView, because list rows take taps through the list rather than
        // through a listener of their own.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            click(view);
        } else {
            // A list row is clicked through its AdapterView at the position the list reports for
            // the row view, with 0 as the id.
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        }
        // Runs frames so the tap's layout and any dialog it opens are done before the caller looks
        // again.
        frames();
    }

    /**
     * The same depth-first walk as find, matching a shown TextView by exact text; null when no
     * shown view reads text.
     */
    private static View textView(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper with its clock moving, so layout passes and dialogs happen. */
    private static void frames() {
        // idleFor moves the looper clock forward 100 ms while running it, so tasks posted with a
        // delay inside that span run too, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs frames first so a dialog just asked for gets created, then returns the decor view of
     * the most recent dialog; a dialog must have been shown by this point for there to be one to
     * read.
     */
    private static View dialog() {
        frames();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The minimal team header the line-up and roster screens need; SportID is fixed at 1, matching
     * the football game(1) these tests pair it with.
     */
    private static TeamHeaderInfo team(long teamId, String club) {
        TeamHeaderInfo team = new TeamHeaderInfo();
        team.TeamID = teamId;
        team.ClubName = club;
        team.Name = "P12";
        team.SportID = 1;
        return team;
    }

    /**
     * Polls until the view with id exists and is shown, then returns it, so callers may click it
     * at once without another wait.
     */
    static View view(final Activity activity, final int id) throws Exception {
        idleUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return activity.findViewById(id);
    }

    @Test
    public void correctFootballGoal() throws Exception {
        // Opens the edit screen on goal 501 of the football game, changes the scorer and saves;
        // the update must carry event 501 with the newly picked player's id 32, and the screen
        // must close with RESULT_OK.
        FootballEREvent goal = new FootballEREvent();
        goal.FootballEREventID = 501;
        goal.FootballEREventTypeID = FootballEREventType.Goal.getValue();
        Intent intent = new Intent(app(), EditFootballEREventActivity.class).putExtra("GAME_HEADER_INFO", game(1))
                .putExtra("LIST_OF_SHARABLE_EVENTS", new ArrayList<Long>()).putExtra("FootballEREvent", goal);
        EditFootballEREventActivity activity = Robolectric.buildActivity(EditFootballEREventActivity.class, intent).setup().get();
        // Waits for both the home-team goal title and the current scorer from the stub data, which
        // shows the form has loaded before it is edited.
        idleUntil(() -> screen(activity).contains("Goal for IK Nord P12\n") && screen(activity).contains("9. Nils Lind"));

        tapRow(activity, "Scorer");
        pick(activity, "Ola Berg");
        idleUntil(() -> screen(activity).contains("10. Ola Berg"));
        // action_cancel is the toolbar action that saves on these edit screens: the update request
        // follows its click, and reportFootballGame checks that it reads Save.
        click(view(activity, R.id.action_cancel));

        String sent = awaitRequest(mServer, "api/footballeventreportapi/updatefootballerevent").body;
        assertTrue(sent, sent.contains("\"FootballEREventID\":501") && sent.contains("\"GoalPlayerID\":32"));
        // The screen closes only after the update is answered, so the finishing check is polled
        // rather than asserted at once.
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void correctFloorballPenaltyType() throws Exception {
        // Changes penalty 502's type from the one loaded to another picked from the list; the
        // update must carry penalty type 2 while keeping penalty player 31 as loaded.
        FloorballEREvent penalty = new FloorballEREvent();
        penalty.FloorballEREventID = 502;
        penalty.FloorballEREventTypeID = FloorballEREventType.Penalty.getValue();
        Intent intent = new Intent(app(), EditFloorballEREventActivity.class).putExtra("GAME_HEADER_INFO", game(2))
                .putExtra("LIST_OF_SHARABLE_EVENTS", new ArrayList<Long>()).putExtra("FloorballEREvent", penalty);
        EditFloorballEREventActivity activity = Robolectric.buildActivity(EditFloorballEREventActivity.class, intent).setup().get();
        // The loaded penalty type shows in the form once the event's data has arrived.
        idleUntil(() -> screen(activity).contains("Hooking"));

        tapRow(activity, activity.getString(R.string.home_info_event_type));
        pick(activity, "Tripping");
        idleUntil(() -> screen(activity).contains("Tripping"));
        click(view(activity, R.id.action_cancel));

        String sent = awaitRequest(mServer, "api/floorballeventreportapi/updatefloorballerevent").body;
        assertTrue(sent, sent.contains("\"FloorballPenaltyTypeID\":2") && sent.contains("\"PenaltyPlayerID\":31"));
        idleUntil(activity::isFinishing);
    }

    @Test
    public void correctVolleyballScoreType() throws Exception {
        // Point 506 gets a new score type picked from the list; the update must carry score type 2
        // and keep point player 31.
        VolleyballEREvent point = new VolleyballEREvent();
        point.VolleyballEREventID = 506;
        point.VolleyballEREventTypeID = VolleyballEREventType.Point.getValue();
        Intent intent = new Intent(app(), EditVolleyballEREventActivity.class).putExtra("GAME_HEADER_INFO", game(5))
                .putExtra("LIST_OF_SHARABLE_EVENTS", new ArrayList<Long>()).putExtra("VolleyballEREvent", point);
        EditVolleyballEREventActivity activity = Robolectric.buildActivity(EditVolleyballEREventActivity.class, intent).setup().get();
        idleUntil(() -> screen(activity).contains("Attack") && screen(activity).contains("Point for IK Nord P12"));

        tapRow(activity, activity.getString(2131363264));
        pick(activity, "Ace");
        idleUntil(() -> screen(activity).contains("Ace"));
        click(view(activity, R.id.action_cancel));

        String sent = awaitRequest(mServer, "api/volleyballeventreportapi/updatevolleyballerevent").body;
        assertTrue(sent, sent.contains("\"VolleyballScoreTypeID\":2") && sent.contains("\"PointPlayerID\":31"));
        idleUntil(activity::isFinishing);
    }

    @Test
    public void setFinalResult() throws Exception {
        // Both scores start at "0"; the test first submits a blank away score, then a valid 3 - 1.
        GameHeaderInfo game = game(1);
        game.HomeTeamScore = "0";
        game.AwayTeamScore = "0";
        SetGameResultActivity activity = Robolectric.buildActivity(SetGameResultActivity.class,
                new Intent(app(), SetGameResultActivity.class).putExtra("GAME_HEADER_INFO", game)).setup().get();
        assertTrue(screen(activity).contains("IK Nord") && screen(activity).contains("FK Syd"));

        ((EditText) activity.findViewById(R.id.setResultHomeTeamScore)).setText("3");
        ((EditText) activity.findViewById(R.id.setResultAwayTeamScore)).setText("");
        click(activity.findViewById(R.id.setGameResultSubmit));
        answerYes();
        // The refusal toast comes only after the confirmation prompt is answered, and the screen
        // stays open so the score can be fixed.
        assertEquals("Du måste ange en giltig poäng för båda lagen", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.setResultAwayTeamScore)).setText("1");
        click(activity.findViewById(R.id.setGameResultSubmit));
        answerYes();
        // The valid submit sends the final result for game 100 with scores 3 and 1.
        String sent = awaitRequest(mServer, "api/gameapi/updategamefinalresult").body;
        assertTrue(sent, sent.contains("\"HomeTeamScore\":3") && sent.contains("\"AwayTeamScore\":1") && sent.contains("\"GameID\":100"));
        idleUntil(activity::isFinishing);
        // The home score comes back in the result intent as a long extra, 3.
        assertEquals(3L, shadowOf(activity).getResultIntent().getLongExtra("HOME_TEAM_SCORE", 0));
    }

    @Test
    public void addPlayerOnTheSpot() throws Exception {
        // Picking the add-player entry in the scorer picker must start AddPlayerActivity for a
        // result, for the home team 11.
        FootballEREvent goal = new FootballEREvent();
        goal.FootballEREventID = 501;
        goal.FootballEREventTypeID = FootballEREventType.Goal.getValue();
        Intent intent = new Intent(app(), EditFootballEREventActivity.class).putExtra("GAME_HEADER_INFO", game(1))
                .putExtra("LIST_OF_SHARABLE_EVENTS", new ArrayList<Long>()).putExtra("FootballEREvent", goal);
        EditFootballEREventActivity edit = Robolectric.buildActivity(EditFootballEREventActivity.class, intent).setup().get();
        tapRow(edit, "Scorer");
        pick(edit, edit.getString(R.string.addplayer_add_player));
        // getNextStartedActivityForResult hands over the recorded intent; the same intent is
        // passed to receiveResult later so the result is matched to that request.
        Intent addPlayer = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(11L, addPlayer.getLongExtra("SELECTEDTEAMID", 0));

        // Robolectric does not start the next activity itself, so the test builds
        // AddPlayerActivity from the recorded intent.
        AddPlayerActivity activity = Robolectric.buildActivity(AddPlayerActivity.class, addPlayer).setup().get();
        ((EditText) activity.findViewById(R.id.txt_add_player_number)).setText("7");
        ((EditText) activity.findViewById(R.id.txt_add_player_firstname)).setText("Kim");
        click(activity.findViewById(R.id.btn_add_player_save));
        // Idling lets the validation fragment be committed before the fragment manager is asked
        // for it; a save without a last name must show VALIDATION_ERRORS.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS"));

        ((EditText) activity.findViewById(R.id.txt_add_player_lastname)).setText("Ek");
        click(activity.findViewById(R.id.btn_add_player_save));
        String sent = awaitRequest(mServer, "api/playerapi/post").body;
        // With a last name the player post must carry the first name, team 11 and shirt number 7.
        assertTrue(sent, sent.contains("\"FirstName\":\"Kim\"") && sent.contains("\"TeamID\":11") && sent.contains("\"ShirtNumber\":7"));
        idleUntil(activity::isFinishing);

        // Feeding the add screen's result back to the edit screen must make the new player show as
        // the scorer choice, numbered 7.
        shadowOf(edit).receiveResult(addPlayer, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        idleUntil(() -> screen(edit).contains("7. Kim Ek"));
    }

    @Test
    public void createLineUp() throws Exception {
        // Creates a line-up for home team 11 of the football game through the formation dialog.
        Intent intent = GameLineUpActivity.setIntentParameters(app(), team(11, "IK Nord"), game(1), true, false, "action menu");
        GameLineUpActivity activity = Robolectric.buildActivity(GameLineUpActivity.class, intent).setup().get();
        click(view(activity, R.id.formation_row));
        tap(dialog(), "4-3-3");
        assertTrue(screen(activity).contains("4-3-3"));

        click(activity.findViewById(R.id.create_button));
        // The first create is refused with a toast because no number of lines is entered yet.
        assertEquals(activity.getString(R.string.add_players_only_when_lines_format_is_right), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.number_of_lines_edit_text)).setText("2");
        click(activity.findViewById(R.id.create_button));
        String sent = awaitRequest(mServer, "api/gamelineupapi/post").body;
        // After 2 lines are entered, choosing 4-3-3 must send formation id 2 along with 2 lines
        // and team 11.
        assertTrue(sent, sent.contains("\"GameLineUpFormationID\":2") && sent.contains("\"NumberOfLines\":2") && sent.contains("\"TeamID\":11"));
        // Exactly two view loads are expected: the one at start and the reload after the post.
        idleUntil(() -> mServer.requests().stream().filter(r -> r.path.contains("initgamelineupview")).count() == 2);
    }

    @Test
    public void setLineUpPlayers() throws Exception {
        // Opens the away team 22's line-up to place a player in slot 92.
        Intent intent = GameLineUpActivity.setIntentParameters(app(), team(22, "FK Syd"), game(1), true, false, "action menu");
        GameLineUpActivity activity = Robolectric.buildActivity(GameLineUpActivity.class, intent).setup().get();
        // Waits for both the slots and the pick bar; the bar shows number and first name above the
        // last name, hence the line break inside the expected text.
        idleUntil(() -> screen(activity).contains("1.Ek") && screen(activity).contains("5 Eva\nSund"));
        // An extra frame lets the pager lay out its slots before they are searched.
        frames();

        // Slot 92 is found by its GameLineUpPlayerID rather than by position on screen.
        ZenberelLineUpCircleImageWithNumberForEditLineup slot = find(view(activity, R.id.line_up_pager), ZenberelLineUpCircleImageWithNumberForEditLineup.class, 92);
        click(slot);
        tap(activity.findViewById(R.id.player_select_bar_grid), "5 Eva\nSund");
        // The slot now shows the picked player as number and last name.
        assertEquals("5. Sund", slot.text.getText().toString());
        click(activity.findViewById(R.id.button_save));

        String sent = awaitRequest(mServer, "api/gamelineupapi/updategamelineupformationplayers").body;
        // The pattern requires slot 92 to carry PlayerID 42 and the later slot 93 to be sent still
        // empty as PlayerID 0, in that order; [^}]* keeps each match inside one slot's object.
        assertTrue(sent, sent.matches(".*\\{\"GameLineUpPlayerID\":92,[^}]*\"PlayerID\":42}.*\\{\"GameLineUpPlayerID\":93,[^}]*\"PlayerID\":0}.*"));
        // The screen closes only after the save is answered, then with RESULT_OK.
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void lineUpPickListShowsEachPlayerOnce() throws Exception {
        // Opens the same line-up to check how a player already on the field is listed in the
        // select bar.
        Intent intent = GameLineUpActivity.setIntentParameters(app(), team(22, "FK Syd"), game(1), true, false, "action menu");
        GameLineUpActivity activity = Robolectric.buildActivity(GameLineUpActivity.class, intent).setup().get();
        idleUntil(() -> screen(activity).contains("5 Eva\nSund"));
        // One more frame lets the select bar lay out its entries before their views are counted.
        frames();
        // Per Ek is on the field: his entry shows his one picture, marked, with nothing laid over it
        View per = textView(activity.findViewById(R.id.player_select_bar_grid), "1 Per\nEk");
        while (!(per instanceof LineupPlayerForSelectBar)) per = (View) per.getParent();
        // shown counts visible views with the id inside the entry, so a second picture laid over
        // the first would give 2 instead of 1.
        assertEquals(1, shown(per, R.id.image));
        assertEquals(1, shown(per, R.id.checkbox));
    }

    /** How many views with id are shown under view. */
    private static int shown(View view, int id) {
        // Counts view itself when it has the id and is shown, then adds the counts of every child
        // subtree; a view that is not a ViewGroup ends the recursion because the loop condition
        // fails.
        int n = view.getId() == id && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shown(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    @Test
    public void rosterForAGame() throws Exception {
        GameHeaderInfo game = game(1);
        // Takes the roster of team 22 for game 100 through captain, staff removal, a refused
        // roster delete and publishing.
        RosterActivity activity = Robolectric.buildActivity(RosterActivity.class, RosterActivity.setIntentParameters(app(), 100, 22, 1, game)).setup().get();
        // Opening the roster must insert one for the same game and team ids passed in.
        assertEquals("gameid=100&teamid=22", awaitRequest(mServer, "api/gameteamrosterapi/insertgameteamroster").query);
        // frames runs inside the poll because the list fills only after layout passes.
        idleUntil(() -> { frames(); return screen(activity).contains("5. Eva Sund") && screen(activity).contains("Ann Holm"); });

        // Tapping a player opens an options dialog; choosing captain must send the game-player
        // update for roster 4 with PlayerID 42 as captain.
        tap(activity.getWindow().getDecorView(), "5. Eva Sund");
        tap(dialog(), activity.getString(R.string.make_team_captains));
        String sent = awaitRequest(mServer, "api/gameplayerapi/updategameplayersforgame").body;
        assertTrue(sent, sent.contains("\"GameTeamRosterID\":4") && sent.contains("\"PlayerID\":42") && sent.contains("\"IsTeamCaptain\":true"));

        // Deleting the staff member asks for confirmation, then must delete game team staff 81 and
        // drop the row from the list.
        tap(activity.getWindow().getDecorView(), "Ann Holm");
        tap(dialog(), activity.getString(R.string.delete));
        answerYes();
        assertEquals("gameteamstaffid=81", awaitRequest(mServer, "api/gameteamstaffapi/delete").query);
        idleUntil(() -> { frames(); return !screen(activity).contains("Ann Holm"); });

        // The roster's own remove button asks to delete the whole roster; the stub answer must
        // lead to the delete_roster_error toast while the screen stays open.
        click(((ZenberelListItemWithImageAndRemoveButton) activity.findViewById(R.id.list_item_with_image_and_button)).mDeleteButton);
        answerYes();
        awaitRequest(mServer, "api/gameteamrosterapi/delete");
        idleUntil(() -> activity.getString(R.string.delete_roster_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // Done raises a dialog whose negative button must publish roster 4 with publish=true.
        shadowOf(activity).clickMenuItem(R.id.done);
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(awaitRequest(mServer, "api/gameteamrosterapi/publishgameteamroster").query.startsWith("gameteamrosterid=4&publish=true"));
        // The next dialog shows only after the publish answer arrives, so it is polled for as a
        // support AlertDialog that is showing; its positive button closes the screen with
        // GO_TO_LINEUP set.
        idleUntil(() -> { frames(); return ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing(); });
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        frames();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("GO_TO_LINEUP", false));
    }

    @Test
    public void addPlayersToRoster() throws Exception {
        // Adds players to the roster of team 22 through the import dialog.
        RosterActivity roster = Robolectric.buildActivity(RosterActivity.class, RosterActivity.setIntentParameters(app(), 100, 22, 1, game(1))).setup().get();
        // Waits for the roster's init request so its add button belongs to a loaded screen.
        awaitRequest(mServer, "api/gameteamrosterapi/initgameteamroster");
        // The tap starts at the root view around the add button, so its search reaches text
        // outside the activity's own content.
        tap(view(roster, R.id.add_player_btn).getRootView(), roster.getString(R.string.add_player));
        tap(dialog(), roster.getString(R.string.import_all_of_the_team_players));
        Intent add = shadowOf(roster).getNextStartedActivityForResult().intent;

        // The add screen is built by hand from the recorded intent and exactly one row is picked.
        GamePlayersAndStaffAddActivity activity = Robolectric.buildActivity(GamePlayersAndStaffAddActivity.class, add).setup().get();
        pick(activity, "9. Lo Ek");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        String sent = awaitRequest(mServer, "api/gameplayerapi/insertgameplayersforgame").body;
        // The insert must hold PlayerID 43 for roster 4 and leave out the unpicked 44.
        assertTrue(sent, sent.contains("\"GameTeamRosterID\":4") && sent.contains("\"PlayerID\":43") && !sent.contains("\"PlayerID\":44"));
        idleUntil(activity::isFinishing);

        shadowOf(roster).receiveResult(add, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        // Feeding the result back must make the roster load again, giving two init requests in
        // all.
        idleUntil(() -> mServer.requests().stream().filter(r -> r.path.contains("initgameteamroster")).count() == 2);
    }

    @Test
    public void editGamePlayer() throws Exception {
        // Player 42's game entry, shirt 5, as the game-player list would hand it to the edit
        // screen.
        GamePlayerForSelectList player = new GamePlayerForSelectList();
        player.GamePlayerID = 72;
        player.PlayerID = 42;
        player.ShirtNumber = 5;
        player.FullName = "Eva Sund";
        player.Position = "Defender";
        Intent intent = new Intent(app(), GamePlayerEditActivity.class).putExtra("GAME_HEADER_INFO", game(1)).putExtra("GAME_PLAYER_FOR_SELECT_LIST", player);
        GamePlayerEditActivity activity = Robolectric.buildActivity(GamePlayerEditActivity.class, intent).setup().get();
        // The position passed in must show on the form.
        assertTrue(screen(activity).contains("Defender"));

        ((Switch) activity.findViewById(R.id.stuff_your_face_team_captain)).setChecked(true);
        ((EditText) activity.findViewById(R.id.stuff_your_face_shirt_number)).setText("14");
        click(activity.findViewById(R.id.stuff_your_face_position));
        // The positions list comes from this request, so the test waits for it and then for the
        // entry to show in the dialog.
        awaitRequest(mServer, "api/teamadminapi/initplayerpositionselectvc");
        idleUntil(() -> { frames(); return ShadowDialog.getLatestDialog() != null && textView(dialog(), "Forward") != null; });
        tap(dialog(), "Forward");
        click(activity.findViewById(R.id.select_dialog_finished));

        // The edits come back in the result intent: captain on, shirt 14 and the chosen position's
        // id 3.
        GamePlayerForSelectList edited = (GamePlayerForSelectList) shadowOf(activity).getResultIntent().getSerializableExtra("GAME_PLAYER_FOR_SELECT_LIST");
        assertTrue(edited.IsTeamCaptain);
        assertEquals(14, edited.ShirtNumber);
        assertEquals(3, edited.PlayerPositionID);
    }

    @Test
    public void reportFootballGame() throws Exception {
        // Football's start screen proposes 45 minutes and names halves.
        GameviewActivity activity = reportFrom(game(1));
        EditText periodLength = (EditText) view(activity, R.id.tvEventReportStartPeriodLengthValue);
        assertEquals("45", periodLength.getText().toString());
        assertTrue(screen(activity), screen(activity).contains("Number of halves\n") && screen(activity).contains("Half length (minutes)\n"));
        // A blank length and then 4 periods are each refused in a dialog before 2 periods of 40
        // minutes are accepted.
        periodLength.setText("");
        click(activity.findViewById(R.id.btnEventReportStartSaveReport));
        assertTrue(texts(dialog()), texts(dialog()).contains("Half length is required|"));
        // Each refusal dialog is dismissed so the next dialog() call reads the new one and not the
        // old.
        ShadowDialog.getLatestDialog().dismiss();
        EditText periods = (EditText) activity.findViewById(R.id.tvEventReportStartNumberOfPeriodsValue);
        periods.setText("4");
        periodLength.setText("40");
        click(activity.findViewById(R.id.btnEventReportStartSaveReport));
        assertTrue(texts(dialog()), texts(dialog()).contains("Football has at most 3 periods|"));
        ShadowDialog.getLatestDialog().dismiss();
        periods.setText("2");
        click(activity.findViewById(R.id.btnEventReportStartSaveReport));
        String sent = awaitRequest(mServer, "api/footballeventreportapi/insertfootballeventreport").body;
        // 40 minutes are sent as PeriodLengthInSeconds 2400, that is 40 × 60, with 2 periods for
        // game 100.
        assertTrue(sent, sent.contains("\"GameID\":100") && sent.contains("\"PeriodLengthInSeconds\":2400") && sent.contains("\"NumberOfPeriods\":2"));

        View report = view(activity, R.id.content_container);
        idleUntil(() -> { frames(); return textView(report, FootballERGameStatus.NotStarted.getButtonTitle()) != null; });
        tap(report, FootballERGameStatus.NotStarted.getButtonTitle());
        sent = awaitRequest(mServer, "api/footballeventreportapi/insertfootballerevent").body;
        // Starting the game sends event type 9 at clock second 1.
        assertTrue(sent, sent.contains("\"FootballEREventTypeID\":9") && sent.contains("\"GameClockSecond\":1"));

        idleUntil(() -> textView(report, FootballERGameStatus.FirstHalf.getButtonTitle()) != null);
        tap(report, activity.getString(R.string.add_goal));
        click(view(activity, R.id.eventReportSelectHomeTeam));
        pick(report, "Nils Lind");
        idleUntil(() -> screen(activity).contains("Goal for IK Nord P12"));
        // In this report flow the action_cancel toolbar action reads Save and sends the event.
        assertEquals("Save", ((TextView) view(activity, R.id.action_cancel)).getText().toString());
        click(view(activity, R.id.action_cancel));
        // The second event insert is the goal: type 1 for player 31 of team 11, with the score
        // moving to 1 - 0.
        sent = sent(2, "api/footballeventreportapi/insertfootballerevent");
        assertTrue(sent, sent.contains("\"FootballEREventTypeID\":1") && sent.contains("\"GoalPlayerID\":31") && sent.contains("\"TeamID\":11") && sent.contains("\"CurrentScore\":\"1 - 0\""));
    }

    /**
     * Starts a report of game from the "+" menu with the start screen's proposal, then taps the
     * button titled start; returns the report pane once the game runs (the button reads running).
     */
    private View startGame(GameviewActivity activity, String sport, String start, String running) throws Exception {
        // Saves the start screen with its proposed values, then checks the event report insert is
        // for game 100 by member 5, the member setUp signs in. The path is built from sport, so
        // "floorball" gives api/floorballeventreportapi/insertfloorballeventreport and sport must
        // be the lower-case API name.
        click(view(activity, R.id.btnEventReportStartSaveReport));
        String sent = awaitRequest(mServer, "api/" + sport + "eventreportapi/insert" + sport + "eventreport").body;
        assertTrue(sent, sent.contains("\"GameID\":100") && sent.contains("\"ReporterMemberID\":5"));
        View report = view(activity, R.id.content_container);
        idleUntil(() -> { frames(); return textView(report, start) != null; });
        if (sport.equals("volleyball")) {
            // as a user waits for the line-ups to show: the volleyball report takes its teams from them
            idleUntil(() -> { frames(); return activity.findViewById(R.id.lineup_home_edit).isShown(); });
        }
        // The start button is tapped only once it exists; the wait for the running title
        // afterwards is what shows the start took effect. Volleyball's caller passes the same
        // title twice, so for it that wait only needs the text to still show.
        tap(report, start);
        idleUntil(() -> { frames(); return textView(report, running) != null; });
        return report;
    }

    /**
     * Taps the left (home) or right (away) half of the double action row whose details read
     * details, once the report is scrolled to it.
     */
    static void tapSide(View report, String details, int side) {
        // The details text must be shown, and the climb stops at the row root by id, so the text
        // must lie inside an event reporting row.
        View row = textView(report, details);
        while (row.getId() != R.id.list_item_event_reporting_root) {
            row = (View) row.getParent();
        }
        // Asking for the row's whole rectangle on screen scrolls the report to it, and frames lets
        // the scroll and layout settle before the half is clicked.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        frames();
        // side is the id of the half to click: the left item for home, the right item for away.
        click(row.findViewById(side));
        frames();
    }

    @Test
    public void reportFloorballPenalty() throws Exception {
        GameviewActivity activity = reportFrom(game(2));
        // Waits for the start screen before its labels are read; floorball names periods rather
        // than halves.
        view(activity, R.id.btnEventReportStartSaveReport);
        assertTrue(screen(activity), screen(activity).contains("Number of periods\n") && screen(activity).contains("Period length (minutes)\n"));
        View report = startGame(activity, "floorball", FloorballERGameStatus.NotStarted.getButtonTitle(), FloorballERGameStatus.FirstPeriod.getButtonTitle());
        // Floorball's start event is type 5.
        assertTrue(sent(1, "insertfloorballerevent"), sent(1, "insertfloorballerevent").contains("\"FloorballEREventTypeID\":5"));

        tap(report, activity.getString(R.string.penalty_title));
        click(view(activity, R.id.eventReportSelectHomeTeam));
        pick(report, "Nils Lind");
        tapRow(activity, activity.getString(R.string.home_info_event_type));
        pick(report, "Tripping");
        idleUntil(() -> screen(activity).contains("Tripping"));
        click(view(activity, R.id.action_cancel));
        String sent = sent(2, "insertfloorballerevent");
        // A home penalty with a picked type must send type 2, player 31, penalty type 2 and team
        // 11 with the score unchanged at 0 - 0.
        assertTrue(sent, sent.contains("\"FloorballEREventTypeID\":2") && sent.contains("\"PenaltyPlayerID\":31") && sent.contains("\"FloorballPenaltyTypeID\":2") && sent.contains("\"TeamID\":11")
                && sent.contains("\"CurrentScore\":\"0 - 0\""));
    }

    @Test
    public void reportFutsalCard() throws Exception {
        GameviewActivity activity = reportFrom(game(6));
        View report = startGame(activity, "futsal", FutsalERGameStatus.NotStarted.getButtonTitle(), FutsalERGameStatus.FirstHalf.getButtonTitle());
        // Futsal's start event is type 9.
        assertTrue(sent(1, "insertfutsalerevent"), sent(1, "insertfutsalerevent").contains("\"FutsalEREventTypeID\":9"));

        tap(report, activity.getString(R.string.CardFor));
        click(view(activity, R.id.eventReportSelectHomeTeam));
        click(view(activity, R.id.report_viewpager_select_card_card_button_red));
        pick(report, "Ola Berg");
        click(view(activity, R.id.action_cancel));
        String sent = sent(2, "insertfutsalerevent");
        // A red card picked before the player must send event type 7 for player 32 of team 11.
        assertTrue(sent, sent.contains("\"FutsalEREventTypeID\":7") && sent.contains("\"CardPlayerID\":32") && sent.contains("\"TeamID\":11")
                && sent.contains("\"CurrentScore\":\"0 - 0\""));
    }

    @Test
    public void backToTheFirstSubstitutionPickerShowsItsRowsOnce() throws Exception {
        // Picking the player going off moves the substitution on to the player coming on; going
        // back must rebuild the first picker without adding its unknown-player row a second time.
        GameviewActivity activity = reportFrom(game(6));
        View report = startGame(activity, "futsal", FutsalERGameStatus.NotStarted.getButtonTitle(), FutsalERGameStatus.FirstHalf.getButtonTitle());
        tap(report, activity.getString(R.string.VC_Substitutions));
        click(view(activity, R.id.eventReportSelectHomeTeam));
        pick(report, "Ola Berg");
        // The picked name leaving the list shows the second picker is up.
        idleUntil(() -> rowOf(report, "Ola Berg") < 0);

        // Back from the player going off to the player coming on
        activity.onBackPressed();
        idleUntil(() -> rowOf(report, "Ola Berg") >= 0);
        ListView list = find(report, ListView.class);
        // Counts rows holding the unknown-player text; exactly 1 means the row was not added again
        // on return.
        int unknown = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), texts);
            unknown += texts.toString().contains(activity.getString(R.string.report_select_player_unknown_player)) ? 1 : 0;
        }
        assertEquals(1, unknown);
    }

    @Test
    public void reportHandballAwayGoalAtTheSetClock() throws Exception {
        GameviewActivity activity = reportFrom(game(4));
        View report = startGame(activity, "handball", HandballERGameStatus.NotStarted.getButtonTitle(), HandballERGameStatus.FirstHalf.getButtonTitle());
        // Handball's start event is type 11.
        assertTrue(sent(1, "inserthandballerevent"), sent(1, "inserthandballerevent").contains("\"HandballEREventTypeID\":11"));

        // The clock is set within the first half (30 minutes) only: 35 minutes is refused, 15 taken.
        click(report.findViewById(R.id.event_reporting_gameclock_time));
        click(view(activity, R.id.setgameclock_digit_3));
        click(activity.findViewById(R.id.setgameclock_digit_5));
        // With 35 entered, the validation text shows and done is disabled, so that value cannot be
        // applied.
        assertTrue(activity.findViewById(R.id.setgameclock_numberInputValidationText).isShown());
        assertFalse(activity.findViewById(R.id.setgameclock_done_button).isEnabled());
        // The minutes field is tapped before the new digits are typed, and done then applies them.
        click(activity.findViewById(R.id.setgameclock_minutes));
        click(activity.findViewById(R.id.setgameclock_digit_1));
        click(activity.findViewById(R.id.setgameclock_digit_5));
        click(activity.findViewById(R.id.setgameclock_done_button));
        frames();

        // The right half of the score row reports an away goal; the insert must carry player 41,
        // team 22, the clock set above as second 90 and the score 0 - 1.
        tapSide(report, activity.getString(R.string.report_item_score), R.id.list_item_event_reporting_right_item);
        pick(report, "Per Ek");
        click(view(activity, R.id.action_cancel));
        String sent = sent(2, "inserthandballerevent");
        assertTrue(sent, sent.contains("\"HandballEREventTypeID\":1") && sent.contains("\"GoalPlayerID\":41") && sent.contains("\"TeamID\":22")
                && sent.contains("\"GameClockSecond\":90") && sent.contains("\"CurrentScore\":\"0 - 1\""));
    }

    @Test
    public void reportIceHockeyPenalty() throws Exception {
        GameviewActivity activity = reportFrom(game(3));
        View report = startGame(activity, "icehockey", IceHockeyERGameStatus.NotStarted.getButtonTitle(), IceHockeyERGameStatus.FirstPeriod.getButtonTitle());
        // Ice hockey's start event is type 5.
        assertTrue(sent(1, "inserticehockeyerevent"), sent(1, "inserticehockeyerevent").contains("\"IceHockeyEREventTypeID\":5"));

        tap(report, activity.getString(R.string.add_penalty));
        click(view(activity, R.id.eventReportSelectHomeTeam));
        pick(report, "Nils Lind");
        tapRow(activity, activity.getString(R.string.edit_player_select_penalty_type_help_text));
        pick(report, "Roughing");
        idleUntil(() -> screen(activity).contains("Roughing"));
        click(view(activity, R.id.action_cancel));
        String sent = sent(2, "inserticehockeyerevent");
        // A home penalty with a picked type must send type 2, player 31 and penalty type 2.
        assertTrue(sent, sent.contains("\"IceHockeyEREventTypeID\":2") && sent.contains("\"PenaltyPlayerID\":31") && sent.contains("\"IceHockeyPenaltyTypeID\":2"));
    }

    @Test
    public void reportVolleyballSetStartAndRotation() throws Exception {
        GameviewActivity activity = reportFrom(game(5));
        // Volleyball's start and running titles are the same string, and startGame also waits for
        // the line-ups first.
        View report = startGame(activity, "volleyball", activity.getString(R.string.start_game), activity.getString(R.string.start_game));
        tap(dialog(), "IK Nord");
        String sent = sent(1, "insertvolleyballerevent");
        // Starting sends the set-start event type 4 at clock second 1 with 0 - 0 in both points
        // and sets.
        assertTrue(sent, sent.contains("\"VolleyballEREventTypeID\":4") && sent.contains("\"GameClockSecond\":1")
                && sent.contains("\"CurrentScore\":\"0 - 0\"") && sent.contains("\"CurrentScoreInSets\":\"0 - 0\""));
        // Choosing the home team in the serving dialog must send hometeamisservingteam=true.
        assertTrue(awaitRequest(mServer, "api/volleyballeventreportapi/setvolleyballservingteam").query.contains("hometeamisservingteam=true"));

        idleUntil(() -> { frames(); return textView(report, VolleyballERGameStatus.PeriodStart.getButtonTitle()) != null; });
        // Once the period has started, the substitution and comment actions must be on the report.
        assertNotNull(textView(report, "Substitution"));
        assertNotNull(textView(report, "Comment"));
        tapSide(report, activity.getString(R.string.rotation), R.id.list_item_event_reporting_left_item);
        sent = awaitRequest(mServer, "api/volleyballeventreportapi/updatevolleyballrotation").body;
        // The home half of the rotation row must send team 11 with ReverseDirection false.
        assertTrue(sent, sent.contains("\"TeamID\":11") && sent.contains("\"ReverseDirection\":false"));
    }

    @Test
    public void reportFromAMagazineCardWithOnlyTheGameId() throws Exception {
        // The same server and hub start as reportFrom, but the game view gets only GAME_ID 100 and
        // the EventReport action, without a header.
        stop(mServer);
        mServer = serveWithHub("reporting");
        Robolectric.buildActivity(Activity.class).setup(); // any resumed screen starts the app's hub service
        startHub();
        Intent intent = new Intent(app(), GameviewActivity.class).putExtra("GAME_ID", 100L)
                .putExtra("InitializeAction", GameviewActivity.InitializeAction.EventReport);
        GameviewActivity activity = Robolectric.buildActivity(GameviewActivity.class, intent).setup().get();
        EditText periodLength = (EditText) view(activity, R.id.tvEventReportStartPeriodLengthValue);
        // Football's proposed 45 minutes must still show, so the start screen is reached from the
        // game id alone.
        assertEquals("45", periodLength.getText().toString());
    }

    @Test
    public void startVolleyballSetWithoutLineUps() throws Exception {
        // No line-ups come: the serving team is still picked from the game's two teams.
        GameviewActivity activity = reportFrom(game(5), "reporting/nolineups");
        // The start screen is saved directly rather than through startGame, which for volleyball
        // waits for line-ups.
        click(view(activity, R.id.btnEventReportStartSaveReport));
        View report = view(activity, R.id.content_container);
        String start = activity.getString(R.string.start_game);
        idleUntil(() -> { frames(); return textView(report, start) != null; });
        tap(report, start);
        tap(dialog(), "FK Syd");
        String sent = sent(1, "insertvolleyballerevent");
        assertTrue(sent, sent.contains("\"VolleyballEREventTypeID\":4") && sent.contains("\"GameClockSecond\":1"));
        // Choosing the away team must send hometeamisservingteam=false.
        assertTrue(awaitRequest(mServer, "api/volleyballeventreportapi/setvolleyballservingteam").query.contains("hometeamisservingteam=false"));
    }

    @Test
    public void reportingRefusedWhenForbidden() throws Exception {
        GameHeaderInfo game = game(2);
        // With EventReportingForbidden set, opening the report must only show a toast.
        game.EventReportingForbidden = true;
        GameviewActivity activity = reportFrom(game);
        assertEquals(activity.getString(R.string.event_report_not_allowed), ShadowToast.getTextOfLatestToast());
        frames();
        // No fragment may be placed in content_container and no event report API request may be
        // sent.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_container));
        assertTrue(mServer.requests().stream().noneMatch(r -> r.path.contains("eventreportapi")));
    }

    @Test
    public void resumedFootballReportEndsTiedGameWithFinalWhistle() throws Exception {
        GameHeaderInfo game = game(1);
        // Game 101 resumes a football report already in the second half.
        game.GameID = 101;
        GameviewActivity activity = reportFrom(game);
        View report = view(activity, R.id.content_container);
        idleUntil(() -> { frames(); return textView(report, FootballERGameStatus.SecondHalf.getButtonTitle()) != null; });
        // The clock shows 90:00 on resuming.
        assertTrue(screen(activity), screen(activity).contains("90:00"));

        tap(report, FootballERGameStatus.SecondHalf.getButtonTitle());
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Tapping the running button asks a question answered with the negative button, then a
        // confirmation answered yes, before saving.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        frames();
        answerYes();
        click(view(activity, R.id.action_cancel));
        String sent = sent(1, "insertfootballerevent");
        // The final whistle goes as type 16 at 5400 seconds, that is 90 × 60.
        assertTrue(sent, sent.contains("\"FootballEREventTypeID\":16") && sent.contains("\"GameClockSecond\":5400"));
        // No new event report is inserted, because the existing one is resumed.
        assertTrue(mServer.requests().stream().noneMatch(r -> r.path.contains("insertfootballeventreport")));
    }

    @Test
    public void resumedFutsalReportEndsOvertimeAtItsClock() throws Exception {
        // a two-period game tied through four periods: overtime runs from 80:00 up to 110:00
        GameHeaderInfo game = game(6);
        // Game 101 resumes a futsal report already in overtime.
        game.GameID = 101;
        GameviewActivity activity = reportFrom(game);
        View report = view(activity, R.id.content_container);
        idleUntil(() -> { frames(); return textView(report, FutsalERGameStatus.Overtime.getButtonTitle()) != null; });
        assertTrue(screen(activity), screen(activity).contains("110:00"));

        tap(report, FutsalERGameStatus.Overtime.getButtonTitle());
        answerYes();
        click(view(activity, R.id.action_cancel));
        String sent = sent(1, "insertfutsalerevent");
        // The overtime end goes as type 16 at clock second 6600, that is 110 minutes × 60.
        assertTrue(sent, sent.contains("\"FutsalEREventTypeID\":16") && sent.contains("\"GameClockSecond\":6600"));
    }

    @Test
    public void reportingRefusedByOthersOrServer() throws Exception {
        // The refused folder makes opening show a prompt listing other reporters before anything
        // is started.
        GameviewActivity activity = reportFrom(game(4), "reporting/refused");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        View others = dialog();
        // Both other reporters must be listed before the prompt is answered.
        idleUntil(() -> rowOf(others, "Kim Dahl") >= 0 && rowOf(others, "Eva Lund") >= 0);
        answerYes();

        click(view(activity, R.id.btnEventReportStartSaveReport));
        // The report insert is refused, and a dialog must tell that reporting is closed.
        awaitRequest(mServer, "api/handballeventreportapi/inserthandballeventreport");
        idleUntil(() -> texts(dialog()).contains("Reporting is closed for this game"));
        // The refused report is dropped: "+" -> Event report asks for a new one.
        eventReport(activity);
        // A second view request for the handball report shows the refused report was not kept.
        sent(2, "inithandballeventreportvc");
    }

    @Test
    public void correctFutsalCardPlayer() throws Exception {
        FutsalEREvent card = new FutsalEREvent();
        // Card event 505 of the futsal game gets a new player from the list.
        card.FutsalEREventID = 505;
        card.FutsalEREventTypeID = 6;
        Intent intent = new Intent(app(), EditFutsalEREventActivity.class).putExtra("GAME_HEADER_INFO", game(6))
                .putExtra("LIST_OF_SHARABLE_EVENTS", new ArrayList<Long>()).putExtra("FutsalEREvent", card);
        EditFutsalEREventActivity activity = Robolectric.buildActivity(EditFutsalEREventActivity.class, intent).setup().get();
        idleUntil(() -> screen(activity).contains("9. Nils Lind"));

        tapRow(activity, activity.getString(R.string.event_report_label_yellow_card_to));
        pick(activity, "Ola Berg");
        idleUntil(() -> screen(activity).contains("10. Ola Berg"));
        click(view(activity, R.id.action_cancel));
        String sent = awaitRequest(mServer, "api/futsaleventreportapi/updatefutsalerevent").body;
        // The update must carry event 505 and the new player 32.
        assertTrue(sent, sent.contains("\"FutsalEREventID\":505") && sent.contains("\"CardPlayerID\":32"));
    }

    @Test
    public void correctHandballPenaltyPlayer() throws Exception {
        HandballEREvent penalty = new HandballEREvent();
        // Penalty 503 of the handball game gets a new player from the list.
        penalty.HandballEREventID = 503;
        penalty.HandballEREventTypeID = 2;
        Intent intent = new Intent(app(), EditHandballEREventActivity.class).putExtra("GAME_HEADER_INFO", game(4))
                .putExtra("LIST_OF_SHARABLE_EVENTS", new ArrayList<Long>()).putExtra("HandballEREvent", penalty);
        EditHandballEREventActivity activity = Robolectric.buildActivity(EditHandballEREventActivity.class, intent).setup().get();
        idleUntil(() -> screen(activity).contains("9. Nils Lind"));

        tapRow(activity, activity.getString(R.string.handball_penalty_player));
        pick(activity, "Ola Berg");
        idleUntil(() -> screen(activity).contains("10. Ola Berg"));
        click(view(activity, R.id.action_cancel));
        String sent = awaitRequest(mServer, "api/handballeventreportapi/updatehandballerevent").body;
        // The update must carry event 503 and the new player 32.
        assertTrue(sent, sent.contains("\"HandballEREventID\":503") && sent.contains("\"PenaltyPlayerID\":32"));
    }

    @Test
    public void correctIceHockeyPenaltyType() throws Exception {
        IceHockeyEREvent penalty = new IceHockeyEREvent();
        // Penalty 504 of the ice hockey game gets a new type from the list.
        penalty.IceHockeyEREventID = 504;
        penalty.IceHockeyEREventTypeID = 2;
        Intent intent = new Intent(app(), EditIceHockeyEREventActivity.class).putExtra("GAME_HEADER_INFO", game(3))
                .putExtra("LIST_OF_SHARABLE_EVENTS", new ArrayList<Long>()).putExtra("IceHockeyEREvent", penalty);
        EditIceHockeyEREventActivity activity = Robolectric.buildActivity(EditIceHockeyEREventActivity.class, intent).setup().get();
        idleUntil(() -> screen(activity).contains("Slashing"));

        tapRow(activity, activity.getString(R.string.edit_player_select_penalty_type_help_text));
        pick(activity, "Roughing");
        idleUntil(() -> screen(activity).contains("Roughing"));
        click(view(activity, R.id.action_cancel));
        String sent = awaitRequest(mServer, "api/icehockeyeventreportapi/updateicehockeyerevent").body;
        // The update must carry event 504, penalty type 2 and the unchanged player 31.
        assertTrue(sent, sent.contains("\"IceHockeyEREventID\":504") && sent.contains("\"IceHockeyPenaltyTypeID\":2") && sent.contains("\"PenaltyPlayerID\":31"));
    }

    @Test
    public void failedCorrectionsLetTheUserGoOn() throws Exception {
        // The server refuses each update that leaves the event as it was: the saving dialog goes,
        // the screen stays.
        FootballEREvent goal = new FootballEREvent();
        goal.FootballEREventID = 501;
        goal.FootballEREventTypeID = FootballEREventType.Goal.getValue();
        // Each sport passes its screen, intent key, event and a text that shows its form has
        // loaded; the six calls run one after another against the same server.
        failedCorrection(EditFootballEREventActivity.class, game(1), "FootballEREvent", goal, "9. Nils Lind", "football");
        FloorballEREvent floorballPenalty = new FloorballEREvent();
        floorballPenalty.FloorballEREventID = 502;
        floorballPenalty.FloorballEREventTypeID = FloorballEREventType.Penalty.getValue();
        failedCorrection(EditFloorballEREventActivity.class, game(2), "FloorballEREvent", floorballPenalty, "Hooking", "floorball");
        IceHockeyEREvent iceHockeyPenalty = new IceHockeyEREvent();
        iceHockeyPenalty.IceHockeyEREventID = 504;
        iceHockeyPenalty.IceHockeyEREventTypeID = 2;
        failedCorrection(EditIceHockeyEREventActivity.class, game(3), "IceHockeyEREvent", iceHockeyPenalty, "Slashing", "icehockey");
        HandballEREvent handballPenalty = new HandballEREvent();
        handballPenalty.HandballEREventID = 503;
        handballPenalty.HandballEREventTypeID = 2;
        failedCorrection(EditHandballEREventActivity.class, game(4), "HandballEREvent", handballPenalty, "9. Nils Lind", "handball");
        VolleyballEREvent point = new VolleyballEREvent();
        point.VolleyballEREventID = 506;
        point.VolleyballEREventTypeID = VolleyballEREventType.Point.getValue();
        failedCorrection(EditVolleyballEREventActivity.class, game(5), "VolleyballEREvent", point, "Attack", "volleyball");
        FutsalEREvent card = new FutsalEREvent();
        card.FutsalEREventID = 505;
        card.FutsalEREventTypeID = 6;
        failedCorrection(EditFutsalEREventActivity.class, game(6), "FutsalEREvent", card, "9. Nils Lind", "futsal");
    }

    /**
     * Opens one sport's edit screen, waits for shown, saves at once without changes and waits for
     * the update request built from sport, for example "futsal" giving
     * api/futsaleventreportapi/updatefutsalerevent.
     */
    private void failedCorrection(Class<? extends Activity> screen, GameHeaderInfo game, String key, Serializable event, String shown, String sport) throws Exception {
        Intent intent = new Intent(app(), screen).putExtra("GAME_HEADER_INFO", game)
                .putExtra("LIST_OF_SHARABLE_EVENTS", new ArrayList<Long>()).putExtra(key, event);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idleUntil(() -> screen(activity).contains(shown));
        // Clearing toasts matters because the helper runs for six sports in a row: without it, the
        // previous sport's toast would end the wait below at once.
        ShadowToast.reset();

        click(view(activity, R.id.action_cancel));
        awaitRequest(mServer, "api/" + sport + "eventreportapi/update" + sport + "erevent");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The latest dialog, the saving dialog, must be closed while the activity is not
        // finishing, so the user can edit and try again.
        assertFalse(sport, ShadowDialog.getLatestDialog().isShowing());
        assertFalse(sport, activity.isFinishing());
    }

}
