/*
 * Robolectric tests drive the app's game screens against a local stub API server: opening a game
 * from a push, its timeline rows, its detail and share screens, comments, likes, reports, media
 * pages, the demo game and the guided test game. A test builds an activity from an intent and runs
 * the main looper until the stub's answers reach the views. It then asserts on the shown text, on
 * the next intent the activity started, or on the query or body the stub recorded. setUp starts
 * the stub and signs in before every test and tearDown stops it, so mServer is the state all tests
 * share. Private helpers build reused intents and headers and pump frames that this host never
 * draws.
 */
package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenberel.android.R;
import com.zenberel.android.services.SignalRService;
import com.zenberel.android.ui.activities.ActivityInterviewDetails;
import com.zenberel.android.ui.activities.AzureVideoActivity;
import com.zenberel.android.ui.activities.DemoGameActivity;
import com.zenberel.android.ui.activities.EditSocialEntityCommentActivity;
import com.zenberel.android.ui.activities.GameDetailsActivity;
import com.zenberel.android.ui.activities.GameLineUpActivity;
import com.zenberel.android.ui.activities.SocialEntityLikesActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.GameviewProxyActivity;
import com.zenberel.android.ui.activities.PictureViewActivity;
import com.zenberel.android.ui.activities.ShareActivity;
import com.zenberel.android.ui.activities.TimeLineItemActivity;
import com.zenberel.android.ui.activities.VideoViewActivity;
import com.zenberel.android.ui.activities.WebViewActivity;
import com.zenberel.android.ui.activities.WebViewFullscreenActivity;
import com.zenberel.android.ui.activities.fairplaycard.ActivityFairPlayCardDetails;
import com.zenberel.android.ui.widget.ZenberelPostToolbar;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.InterviewInfo;
import com.zenberel.android.viewmodels.InterviewQuestionBlurbType;
import com.zenberel.android.viewmodels.SocialEntityCommentInfo;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;
import com.zenberel.stubbranch.BranchLinkServer;
import com.zenberel.stubserver.ApiServer;

import java.time.Duration;
import java.util.Locale;
import java.util.regex.Pattern;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Following a game, its details, media, comments and the demo game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class GameJobsTest {

    /**
     * Stub server for the current test, replaced in every setUp; tests read what the app sent
     * through awaitRequest and requests().
     */
    private ApiServer mServer;

    @Before
    public void setUp() throws Exception {
        // The "game" stub set supplies the names, ids and counts the assertions below expect, such
        // as game 501, social entity 9102 and fair-play card 61.
        mServer = serve("game");
        // Member 7 is the id the app sends as memberid and the owner of the comment and picture
        // the edit and delete tests treat as one's own.
        signIn(7, "Anna Berg");
        // The hub's service gets no start command on this host; unbound, the app queues its game enter/leave.
        shadowOf(app()).declareComponentUnbindable(new ComponentName(app(), SignalRService.class));
    }

    @After
    public void tearDown() throws Exception {
        stop(mServer);
    }

    /** A picture of game 501's timeline, as its row opens it. */
    private static TimeLineItemActivity pictureOnTimeline() {
        // Opens timeline item 2 of type 2 of game 501; the stub maps it to social entity 9102,
        // which the comment, like and share tests expect in their requests.
        Intent intent = new Intent(app(), TimeLineItemActivity.class).putExtra("GAME_ID", 501L).putExtra("LIVE_TIMELINE_ITEM_ID", 2L).putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", 2L);
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // first load request has been issued when this returns.
        return Robolectric.buildActivity(TimeLineItemActivity.class, intent).setup().get();
    }

    /** What the rows of a list show, one string a row. */
    private static String rows(AbsListView list) {
        // A null convertView makes the adapter build a fresh view for every position, so rows
        // below the visible part of the list are read too, unlike getChildAt.
        StringBuilder out = new StringBuilder();
        // An empty adapter yields an empty string; the loop ends at the adapter's current count,
        // so rows added later need a new call.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return out.toString();
    }

    /** The game header GameviewActivity hands to the details and share screens. */
    private static GameHeaderInfo header() {
        // The fields mirror the first timeline row the stub gives, read as home club, home team,
        // home score, '-', away score, away club, away team, e.g. "Norrby IF|P14|2|-|1|Sandvik
        // BK|P14 Blue|".
        GameHeaderInfo header = new GameHeaderInfo();
        header.GameID = 501;
        header.SportID = 1;
        header.HomeTeamClubName = "Norrby IF";
        header.HomeTeamTeamName = "P14";
        header.AwayTeamClubName = "Sandvik BK";
        header.AwayTeamTeamName = "P14 Blue";
        // Scores are strings in this view model, so "2" and "1" are shown as given.
        header.HomeTeamScore = "2";
        header.AwayTeamScore = "1";
        header.HomeTeamClubLogoURL = "http://127.0.0.1:1/c11.png";
        header.AwayTeamClubLogoURL = "http://127.0.0.1:1/c12.png";
        return header;
    }

    private static void idleFrames() {
        // Advances the paused main looper's clock by 500 ms and runs every task due by then,
        // giving posted layout and animation work a chance to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the frames in which a pager slides to the page its tab picked; this host draws none. */
    private static void settle(ViewPager pager) {
        // The pager has arrived when scrollX equals currentItem times width, e.g. page 1 of a 480
        // px pager needs scrollX 480; the 100-step cap bounds the wait to 1.6 s of looper time.
        for (int i = 0; i < 100 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // With nothing drawing, computeScroll is what moves the pager's scroller one step
            // after each 16 ms frame.
            pager.computeScroll();
        }
    }

    @Test
    public void openGame() throws Exception {
        // The proxy gets a push notification id, which it reports back to the server before
        // forwarding to the game screen.
        Intent intent = new Intent(app(), GameviewProxyActivity.class).putExtra("GAME_ID", 501L).putExtra("PUSH_ID", "p-1");
        GameviewProxyActivity proxy = Robolectric.buildActivity(GameviewProxyActivity.class, intent).setup().get();
        // next returns the intent the proxy started; that same intent then builds the game screen,
        // with no header extra.
        Intent game = next(proxy);
        assertEquals(GameviewActivity.class.getName(), game.getComponent().getClassName());
        // The proxy only forwards: it finishes once it has started the game screen.
        assertTrue(proxy.isFinishing());
        assertTrue(awaitRequest(mServer, "api/pushnotificationapi/setpushnotificationstatus").query.contains("pushnotificationid=p-1"));

        GameviewActivity activity = Robolectric.buildActivity(GameviewActivity.class, game).setup().get();
        // The timeline request carries the signed-in member, 7.
        assertTrue(awaitRequest(mServer, "api/followgameapi/initlivetimelineblurbs").query.contains("memberid=7"));
        ListView timeline = activity.findViewById(R.id.onGoingGames);
        // More than 10 rows means the full timeline answer has been bound, not only the header
        // row.
        idleUntil(() -> timeline.getAdapter().getCount() > 10);
        String rows = rows(timeline);
        // The first row is the game header, shown from the server's data since this intent had no
        // header extra.
        assertTrue(rows, rows.startsWith("G|Norrby IF|P14|2|-|1|Sandvik BK|P14 Blue|"));
        for (String blurb : new String[] {"Kick-off moved", "2-1 Norrby IF", "Corner|Anna Berg", "What a save!", "The first goal",
                "A close first half", "Attending at Norrby Park", "Before the derby", "Olle Lind|P14|Norrby IF"}) {
            assertTrue(blurb, rows.contains(blurb));
        }
        // Counts and times read as words
        assertTrue(rows, rows.contains("|0 likes|0 comments|0 shares|") && Pattern.compile("\\|\\d+ days ago\\|").matcher(rows).find());
        // The lineup row shows its club and its team each in its own place
        View lineup = null;
        // Scans adapter positions in order and stops at the first row that holds a lineup club
        // name view.
        for (int i = 0; lineup == null; i++) {
            lineup = timeline.getAdapter().getView(i, null, timeline).findViewById(R.id.lineup_team_club_name);
        }
        assertEquals("Norrby IF", ((TextView) lineup).getText().toString());
        // The team name is looked up under the same parent as the club name, so both come from the
        // same lineup row.
        assertEquals("P14", ((TextView) ((View) lineup.getParent()).findViewById(R.id.lineup_team_name)).getText().toString());
    }

    @Test
    public void openGameWithPersianDigits() throws Exception {
        // Kept so the finally block can restore it; without that, later tests in the same JVM
        // would run under the Persian locale.
        Locale before = Locale.getDefault();
        // Java's number formatting for "fa" uses Persian digits, which is what makes the request's
        // digits worth checking.
        Locale.setDefault(new Locale("fa"));
        try {
            Intent game = new Intent(app(), GameviewActivity.class).putExtra("GAME_ID", 501L).putExtra("GAME_HEADER_INFO", header());
            Robolectric.buildActivity(GameviewActivity.class, game).setup();
            // The ids go to the server in ASCII digits whatever the device's locale
            assertEquals("gameid=501&memberid=7", awaitRequest(mServer, "api/followgameapi/initlivetimelineblurbs").query);
        } finally {
            // Runs even if the request never arrives or the assertion fails.
            Locale.setDefault(before);
        }
    }

    @Test
    public void commentOnTimelineItem() throws Exception {
        TimeLineItemActivity activity = pictureOnTimeline();
        ListView list = activity.findViewById(R.id.team_feed_item_list_view);
        // "Great photo" appears once the item's comments have loaded, so the rows checked next are
        // complete.
        idleUntil(() -> rows(list).contains("Great photo"));
        // The item row shows the author as written ("Anna Berg|Corner|"), while comment rows show
        // authors upper-cased ("ANNA BERG|Nice corner|").
        assertTrue(rows(list), rows(list).contains("Anna Berg|Corner|") && rows(list).contains("ANNA BERG|Nice corner|") && rows(list).contains("2 likes"));
        // One comment box, and it sends
        assertEquals(app().getString(R.string.send) + "|", texts(activity.findViewById(R.id.comment_container)));
        EditText comment = activity.findViewById(R.id.comment_text);
        comment.setText("What a corner");
        click(activity.findViewById(R.id.comment_send));
        // The body is JSON; the comment is posted against social entity 9102, not against the
        // timeline item id 2 from the intent.
        String body = awaitRequest(mServer, "api/socialentitycommentapi/post").body;
        assertTrue(body, body.contains("\"Text\":\"What a corner\"") && body.contains("\"SocialEntityID\":9102"));
    }

    @Test
    public void discussionPostsOfGame() throws Exception {
        Intent game = new Intent(app(), GameviewActivity.class).putExtra("GAME_ID", 501L).putExtra("GAME_HEADER_INFO", header());
        GameviewActivity gameView = Robolectric.buildActivity(GameviewActivity.class, game).setup().get();
        View discussion = gameView.findViewById(R.id.discussion);
        // The discussion section shows its posts upper-cased, so "WHAT A SAVE!" means the section
        // has its data.
        idleUntil(() -> texts(discussion).contains("WHAT A SAVE!"));
        // withText finds the tab's label; its parent is the tab view that takes the click.
        click((View) withText(gameView.findViewById(R.id.tab_layout), gameView.getString(R.string.title_overview)).getParent());
        // Without settling, the overview page may not be in place when the screen text is read.
        settle(gameView.findViewById(R.id.pager));
        // The section headings count what the game holds
        assertTrue(screen(gameView), screen(gameView).contains("1 PICTURES AND 1 VIDEOS") && screen(gameView).contains("1 DISCUSSION POSTS"));
        click(discussion);
        // The game screen starts GameDetailsActivity, and the ContentType extra picks which list
        // it shows.
        Intent intent = next(gameView);
        assertEquals(GameDetailsActivity.ContentType.DiscussionPosts, intent.getSerializableExtra("ContentType"));
        GameDetailsActivity activity = Robolectric.buildActivity(GameDetailsActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.discussion_posts_list_view);
        // Each post row reads text, author and role, e.g. "Come on Norrby|Anna Berg|Fan|".
        idleUntil(() -> rows(list).contains("Come on Norrby|Anna Berg|Fan|"));
        assertTrue(rows(list), rows(list).contains("What a save!|Erik Ek|Parent|"));
        // This header row shows no scores, unlike the header on the attendees screen.
        assertTrue(screen(activity), screen(activity).contains("Norrby IF|P14|-|Sandvik BK|P14 Blue|"));
    }

    @Test
    public void attendeesOfGame() throws Exception {
        // A finger on the screen: out of touch mode the list would select its first row and
        // scroll the header, which holds the attendees, away
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Intent game = new Intent(app(), GameviewActivity.class).putExtra("GAME_ID", 501L).putExtra("GAME_HEADER_INFO", header());
        GameviewActivity gameView = Robolectric.buildActivity(GameviewActivity.class, game).setup().get();
        ListView timeline = gameView.findViewById(R.id.onGoingGames);
        idleUntil(() -> timeline.getAdapter().getCount() > 10);
        // Lets the timeline lay out its children; findViewById on the list reaches only attached
        // children, where the attendee widget lives.
        idleFrames();
        View erik = withText(timeline.findViewById(R.id.attendee_widget), "Erik");
        while (!erik.hasOnClickListeners()) erik = (View) erik.getParent();
        click(erik);
        Intent intent = next(gameView);
        assertEquals(GameDetailsActivity.ContentType.Attendees, intent.getSerializableExtra("ContentType"));
        GameDetailsActivity activity = Robolectric.buildActivity(GameDetailsActivity.class, intent).setup().get();
        // The details screen asks for the attendees itself; the test waits for that request before
        // waiting on the layout.
        awaitRequest(mServer, "api/magazineapi/getattendeesformagazinegameviewdetails");
        // The list measures and lays out its header and rows
        idleUntil(() -> {
            idleFrames();
            return withText(activity.getWindow().getDecorView(), "Lisa Holm") != null;
        });
        // This header includes the scores, "2|-|1", as set in header().
        assertTrue(screen(activity), screen(activity).contains("Norrby IF|P14|2|-|1|Sandvik BK|P14 Blue|") && screen(activity).contains("Erik Ek|Parent|"));
    }

    @Test
    public void fairPlayCard() throws Exception {
        Intent game = new Intent(app(), GameviewActivity.class).putExtra("GAME_ID", 501L).putExtra("GAME_HEADER_INFO", header());
        GameviewActivity gameView = Robolectric.buildActivity(GameviewActivity.class, game).setup().get();
        ListView timeline = gameView.findViewById(R.id.onGoingGames);
        idleUntil(() -> timeline.getAdapter().getCount() > 10);
        idleFrames();
        // The home team's card in the fair-play row (the first card the row holds)
        View card = null;
        // Searches the attached children, so the card found and clicked is the one the list shows,
        // with its listeners in place.
        for (int i = 0; card == null && i < timeline.getChildCount(); i++) {
            card = timeline.getChildAt(i).findViewById(R.id.fair_play_card_home_team_background);
        }
        // The card reads player, team and club, e.g. "Olle Lind|P14|Norrby IF|".
        assertTrue(texts(card), texts(card).startsWith("Olle Lind|P14|Norrby IF|"));
        // The share bar under that card: its first share already asks to share a fair play card
        View share = null;
        for (int i = 0; share == null && i < timeline.getChildCount(); i++) {
            share = timeline.getChildAt(i).findViewById(R.id.share_bar_for_fair_play_card_home_team);
        }
        click(share);
        // Runs the click's posted work so the share picker dialog is created before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        String shown = texts(picker.getWindow().getDecorView());
        // The picker's first entry is the fair-play-card share string, so the bar under the card
        // already offers that card.
        assertTrue(shown, shown.startsWith(gameView.getString(R.string.share_fair_play_card) + "|"));
        // Closes the picker so the card tap below acts on the timeline.
        picker.dismiss();
        click(card);
        // Tapping the card starts ActivityFairPlayCardDetails; its intent feeds the next activity.
        Intent intent = next(gameView);
        ActivityFairPlayCardDetails activity = Robolectric.buildActivity(ActivityFairPlayCardDetails.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.news_details_comments_list);
        // Comment authors are upper-cased here as well, so "LISA HOLM|Fair play all game|" marks
        // the comments as loaded.
        idleUntil(() -> rows(list).contains("LISA HOLM|Fair play all game|"));
        // The header row lists player, club, team, the opponent as club and team joined by a
        // space, then the division.
        assertTrue(rows(list), rows(list).startsWith("Olle Lind|Norrby IF|P14|Sandvik BK P14 Blue|Division 2|") && rows(list).contains("ERIK EK|Well deserved|"));
        // The details request names card 61, the card the stub put in the home team's place.
        assertTrue(awaitRequest(mServer, "api/fairplaycardapi/initfairplaycarddetailsvc").query.contains("fairplaycardid=61"));
    }

    @Test
    public void pickTeamForLineUp() throws Exception {
        Intent game = new Intent(app(), GameviewActivity.class).putExtra("GAME_ID", 501L).putExtra("GAME_HEADER_INFO", header());
        GameviewActivity gameView = Robolectric.buildActivity(GameviewActivity.class, game).setup().get();
        ListView timeline = gameView.findViewById(R.id.onGoingGames);
        idleUntil(() -> timeline.getAdapter().getCount() > 10);
        // find searches the window's view tree, so it returns a toolbar that is on screen.
        ZenberelPostToolbar toolbar = find(gameView.getWindow().getDecorView(), ZenberelPostToolbar.class);
        // "more" opens the plus menu; the button keyed 2L in that menu opens a team picker dialog
        // here.
        click(toolbar.more);
        click(toolbar.getPlusMenuBtn(2L));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker lists teams by club name; the home club's row is the one picked.
        View home = withText(dialog.getWindow().getDecorView(), "Norrby IF");
        while (!home.hasOnClickListeners()) home = (View) home.getParent();
        click(home);
        Intent lineUp = next(gameView);
        assertEquals(GameLineUpActivity.class.getName(), lineUp.getComponent().getClassName());
        // The picked team travels to GameLineUpActivity as a TeamHeaderInfo extra, here with
        // TeamID 11.
        assertEquals(11, ((TeamHeaderInfo) lineUp.getSerializableExtra("TEAM")).TeamID);
        // Picking a team also closes the picker.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareGame() throws Exception {
        // Built from the same header the game screen would hand over, with "game view" as the
        // third argument.
        Intent intent = ShareActivity.getIntent(header(), app(), "game view");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Gives the channel list time to be filled and laid out before its text is read.
        idleFrames();
        assertTrue(screen(activity), screen(activity).contains("Text message|Facebook|Copy link|More|"));
        View row = withText(activity.getWindow().getDecorView(), "Copy link");
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
        click(row);
        // The channel label "copy link" is sent lower-cased and form-encoded, so the space becomes
        // '+'.
        assertEquals("gameid=501&channel=copy+link", awaitRequest(mServer, "api/gameapi/getapplinkinvite").query);
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        TimeLineItemActivity activity = pictureOnTimeline();
        ListView list = activity.findViewById(R.id.team_feed_item_list_view);
        idleUntil(() -> rows(list).contains("Great photo"));
        // The comment box was never filled, so this press sends nothing.
        click(activity.findViewById(R.id.comment_send));
        assertEquals(app().getString(2131362863), ShadowToast.getTextOfLatestToast());
        // The recorded requests hold no comment post at this point.
        assertFalse(mServer.requests().toString().contains("socialentitycommentapi/post"));
    }

    @Test
    public void likesOfTimelineItem() throws Exception {
        TimeLineItemActivity activity = pictureOnTimeline();
        ListView list = activity.findViewById(R.id.team_feed_item_list_view);
        // "2 likes" shows once the item has loaded; the likes container is in that same row.
        idleUntil(() -> rows(list).contains("2 likes"));
        View likes = null;
        for (int i = 0; likes == null; i++) {
            likes = list.getAdapter().getView(i, null, list).findViewById(R.id.facebook_likes_container);
        }
        click(likes);
        Intent next = next(activity);
        // The likes screen is opened for the item's social entity, 9102, not the timeline item id.
        assertEquals(9102L, next.getLongExtra("SOCIAL_ENTITY_ID", 0));

        SocialEntityLikesActivity likers = Robolectric.buildActivity(SocialEntityLikesActivity.class, next).setup().get();
        // The likes screen is searched by type, since the first ListView in its window holds the
        // likers.
        ListView names = find(likers.getWindow().getDecorView(), ListView.class);
        idleUntil(() -> rows(names).contains("Lisa Holm"));
        // Erik Ek is the first liker and Lisa Holm is in the list too.
        assertTrue(rows(names), rows(names).startsWith("Erik Ek|"));
    }

    @Test
    public void sharePictureFromTimeline() throws Exception {
        TimeLineItemActivity activity = pictureOnTimeline();
        ListView list = activity.findViewById(R.id.team_feed_item_list_view);
        // "0 shares" marks the loaded social footer, which holds the share button.
        idleUntil(() -> rows(list).contains("0 shares"));
        View share = null;
        for (int i = 0; share == null; i++) {
            share = list.getAdapter().getView(i, null, list).findViewById(R.id.socialfooter_shares_button);
        }
        click(share);
        shadowOf(Looper.getMainLooper()).idle();
        // Facebook or others (no Twitter app here): others sends the picture's short link
        ListView networks = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is the "others" entry in this dialog.
        shadowOf(networks).performItemClick(1);
        // The share is recorded with the server before the app hands the link to another app.
        String sent = awaitRequest(mServer, "api/socialentityshareapi/sharecontent").body;
        assertTrue(sent, sent.contains("\"SocialEntityID\":9102"));
        // A one-slot array lets the lambda below keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] send = new Intent[1];
        // getNextStartedActivity removes one started intent per call, so intents of other actions
        // are skipped until an ACTION_SEND turns up.
        idleUntil(() -> (send[0] = shadowOf(app()).getNextStartedActivity()) != null && Intent.ACTION_SEND.equals(send[0].getAction()));
        // The shared text starts with the stub link server's base, so the short link came from
        // that server.
        assertTrue(send[0].getStringExtra(Intent.EXTRA_TEXT), send[0].getStringExtra(Intent.EXTRA_TEXT).startsWith(BranchLinkServer.LINK_BASE));
    }

    /** EditSocialEntityCommentActivity as the timeline item's comment menu starts it for Anna's own comment. */
    private static EditSocialEntityCommentActivity editComment() {
        // Comment 302 belongs to member 7, the signed-in member, which is what makes the edit and
        // delete actions apply.
        SocialEntityCommentInfo comment = new SocialEntityCommentInfo();
        comment.SocialEntityCommentID = 302;
        comment.MemberID = 7;
        comment.MemberName = "Anna Berg";
        comment.Text = "Nice corner";
        Intent intent = new Intent(app(), EditSocialEntityCommentActivity.class).putExtra("SOCIAL_ENTITY_COMMENT_INFO", comment);
        return Robolectric.buildActivity(EditSocialEntityCommentActivity.class, intent).setup().get();
    }

    @Test
    public void editAndDeleteOwnComment() throws Exception {
        EditSocialEntityCommentActivity edit = editComment();
        EditText text = edit.findViewById(R.id.edit_multiline_text);
        assertEquals("Nice corner", text.getText().toString());
        // The trailing space checks that the saved text is trimmed.
        text.setText("Nice corner kick ");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        ApiServer.Recorded put = awaitRequest(mServer, "api/socialentitycommentapi/updatesocialentitycommentinfo/302");
        // The body carries "Nice corner kick" without the trailing space, so the text was trimmed
        // before the update request.
        assertTrue(put.body, put.body.contains("\"Text\":\"Nice corner kick\""));
        // The screen finishes only after the update answer, so the toast and result are checked
        // after that.
        idleUntil(edit::isFinishing);
        assertEquals(app().getString(R.string.comment_updated), ShadowToast.getTextOfLatestToast());
        // The default of true makes a missing DELETED extra fail this check; only an explicit
        // false passes.
        assertFalse(shadowOf(edit).getResultIntent().getBooleanExtra("DELETED", true));

        // A second, fresh edit screen, since the first one has finished.
        EditSocialEntityCommentActivity delete = editComment();
        shadowOf(delete).clickMenuItem(R.id.menu_delete);
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting asks for confirmation first; the positive button sends the delete.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("id=302", awaitRequest(mServer, "api/socialentitycommentapi/delete").query);
        idleUntil(delete::isFinishing);
        // Here the default is false, so only an explicit DELETED of true passes.
        assertTrue(shadowOf(delete).getResultIntent().getBooleanExtra("DELETED", false));
    }

    @Test
    public void emptyEditedCommentIsNotSaved() throws Exception {
        EditSocialEntityCommentActivity edit = editComment();
        ((EditText) edit.findViewById(R.id.edit_multiline_text)).setText("  ");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        shadowOf(Looper.getMainLooper()).idle();
        // The validation errors fragment is shown under the tag "VALIDATION_ERRORS".
        assertNotNull(edit.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS"));
        // The screen stays open, and the recorded requests hold no update call.
        assertFalse(edit.isFinishing());
        assertFalse(mServer.requests().toString().contains("updatesocialentitycommentinfo"));
    }

    @Test
    public void deleteOwnPictureFromTimeline() throws Exception {
        Intent game = new Intent(app(), GameviewActivity.class).putExtra("GAME_ID", 501L).putExtra("GAME_HEADER_INFO", header());
        GameviewActivity activity = Robolectric.buildActivity(GameviewActivity.class, game).setup().get();
        ListView timeline = activity.findViewById(R.id.onGoingGames);
        idleUntil(() -> timeline.getAdapter().getCount() > 10);
        // Searches the attached children for Anna's own picture row and taps its image, which
        // opens PictureViewActivity.
        for (int i = 0; i < timeline.getChildCount(); i++) {
            View row = timeline.getChildAt(i);
            if (texts(row).contains("Corner|Anna Berg|")) {
                click(row.findViewById(R.id.image));
                break;
            }
        }
        Intent picture = next(activity);
        PictureViewActivity view = Robolectric.buildActivity(PictureViewActivity.class, picture).setup().get();
        assertTrue(screen(view), screen(view).contains("Corner|Anna Berg|"));
        // Calls the context menu handler directly with a RoboMenuItem carrying the delete id, in
        // place of a long press.
        view.onContextItemSelected(new RoboMenuItem(R.id.menuContextDelete));
        shadowOf(Looper.getMainLooper()).idle();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The delete request names picture id 2.
        assertEquals("id=2", awaitRequest(mServer, "api/pictureapi/delete").query);
        idleUntil(view::isFinishing);
        assertEquals(app().getString(R.string.picture_deleted), ShadowToast.getTextOfLatestToast());
        // The result intent carries MODE 1; the default 0 makes a missing extra fail.
        assertEquals(1, shadowOf(view).getResultIntent().getIntExtra("MODE", 0));
    }

    @Test
    public void videoAndExternalPageLoad() throws Exception {
        VideoInfo video = new VideoInfo();
        video.VideoID = 91;
        video.YouTubeVideoID = "abc123";
        Intent intent = new Intent(app(), VideoViewActivity.class).putExtra("VIDEO_INFO", video);
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        assertEquals("https://www.youtube.com/embed/abc123", shadowOf((WebView) player.findViewById(R.id.content)).getLastLoadedUrl());

        intent = new Intent(app(), WebViewActivity.class).putExtra("URL", "http://127.0.0.1:1/report/5").putExtra("PARENT_URL", "http://127.0.0.1:1/game/501");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The page loads URL, not PARENT_URL.
        assertEquals("http://127.0.0.1:1/report/5", shadowOf((WebView) page.findViewById(R.id.content)).getLastLoadedUrl());

        // The help center's page hands a playing video to the full-screen page.
        intent = new Intent(app(), WebViewFullscreenActivity.class).putExtra("URL", "http://127.0.0.1:1/help/video").putExtra("PARENT_URL", "http://127.0.0.1:1/help");
        WebViewFullscreenActivity fullscreen = Robolectric.buildActivity(WebViewFullscreenActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:1/help/video", shadowOf((WebView) fullscreen.findViewById(R.id.content)).getLastLoadedUrl());

        // A timeline video with no YouTube id plays its own file.
        video = new VideoInfo();
        video.VideoID = 92;
        // No YouTube id is set, so this goes to AzureVideoActivity, which plays VideoURL in a
        // VideoView.
        video.VideoURL = "http://127.0.0.1:1/v92.mp4";
        intent = new Intent(app(), AzureVideoActivity.class).putExtra("VIDEO_INFO", video);
        AzureVideoActivity azure = Robolectric.buildActivity(AzureVideoActivity.class, intent).setup().get();
        VideoView videoView = find(azure.getWindow().getDecorView(), VideoView.class);
        assertEquals("http://127.0.0.1:1/v92.mp4", shadowOf(videoView).getVideoURIString());
        // Playback has started by the end of setup, with no tap.
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void reportSomeoneElsesPicture() throws Exception {
        TimelineItemBlurbType2 item = new TimelineItemBlurbType2();
        item.LiveTimeItemID = 12;
        item.LiveTimelineItemTypeID = 2;
        // The item was inserted by member 8, not the signed-in member 7, which makes it someone
        // else's picture.
        item.InsertMemberID = 8;
        item.SocialEntityInfo = new SocialEntityInfo();
        item.PictureInfo = new PictureInfo();
        item.PictureInfo.GameID = 501;
        item.PictureInfo.PictureURL = "http://127.0.0.1:1/p72.jpg";
        item.PictureInfo.Description = "Free kick";
        item.PictureInfo.Photographer = "Erik Ek";
        Intent intent = new Intent(app(), PictureViewActivity.class).putExtra("LIVE_TIME_LINE_ITEM", item);
        PictureViewActivity view = Robolectric.buildActivity(PictureViewActivity.class, intent).setup().get();
        assertTrue(screen(view), screen(view).contains("Free kick|Erik Ek|"));
        // Calls the context menu handler directly with the report id; the report dialog follows.
        view.onContextItemSelected(new RoboMenuItem(R.id.menuContextReport));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reason field is still empty here, so this press shows a warning and sends nothing.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The dialog is still usable after the first press, and its warning view is shown.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.custom_report_warning).getVisibility());
        assertFalse(mServer.requests().toString().contains("reportapi"));

        ((EditText) dialog.findViewById(R.id.custom_report_edittext)).setText("Not from this game");
        // With a reason typed, the same button sends the report.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The query comes from the item: gameid from PictureInfo.GameID (501), timelineitemid from
        // LiveTimeItemID (12) and its type (2).
        assertEquals("gameid=501&timelineitemid=12&timelineitemtype=2", awaitRequest(mServer, "api/reportapi/post").query);
        idleUntil(() -> app().getString(R.string.thanks_for_the_feedback).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Presses the positive button of the dialog on top, once one shows, and lets the main looper run. */
    private static void confirm(String title) throws Exception {
        // Waits until the newest dialog is showing, so a dialog that has not yet appeared is not
        // missed.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking the title makes the test fail at the dialog it expected, not at a stale one.
        assertTrue(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains(title));
        // android.R.id.button1 is the id of an alert dialog's positive button.
        click(dialog.findViewById(android.R.id.button1));
        // Runs the work the click posted, such as closing the dialog and what comes after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void demoGame() throws Exception {
        // The FROM extra names where the demo was started from.
        Intent intent = new Intent(app(), DemoGameActivity.class).putExtra("FROM", "games tab");
        DemoGameActivity activity = Robolectric.buildActivity(DemoGameActivity.class, intent).setup().get();
        // The demo's scenario comes from the stub through this request.
        awaitRequest(mServer, "api/demogameapi/getdemogamescenario");
        // The demo's score and rows on the screen, in place of "Loading data"
        idleUntil(() -> screen(activity).contains("Sunny pitch"));
        // The demo starts at 0-0 with its first row, and the loading text is gone once the
        // scenario is bound.
        assertTrue(screen(activity), screen(activity).contains("G|Demo FC|P12|0|-|0|Sample IK|P12 Red|") && screen(activity).contains("Warming up")
                && !screen(activity).contains(activity.getString(R.string.loading_data)));
        // The first dialog starts the reported match.
        confirm("Watch a game being reported");
        idleFrames();
        assertTrue(screen(activity), screen(activity).contains("Kick-off!"));
        // Five seconds of looper time let the demo's scheduled events run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // An away goal (0-1), then a home goal.
        assertTrue(screen(activity), screen(activity).contains("G|Demo FC|P12|1|-|1|"));
        // The last dialog ends the demo and finishes the screen.
        confirm("Now try it yourself");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guidedTestGame() throws Exception {
        // IS_TEST_GAME makes the proxy fetch the test game first.
        Intent intent = new Intent(app(), GameviewProxyActivity.class).putExtra("IS_TEST_GAME", true).putExtra("FROM", "games tab");
        GameviewProxyActivity proxy = Robolectric.buildActivity(GameviewProxyActivity.class, intent).setup().get();
        awaitRequest(mServer, "api/gameapi/gettestgame");
        // The proxy finishes once it has the test game's answer and has started the game screen.
        idleUntil(proxy::isFinishing);
        Intent game = next(proxy);
        // The flag is carried to the game screen, which then opens with the start dialog.
        assertTrue(game.getBooleanExtra("IS_TEST_GAME", false));
        GameviewActivity activity = Robolectric.buildActivity(GameviewActivity.class, game).setup().get();
        confirm(app().getString(R.string.text_dialog_title_start_test_game));
        // Gives the test game two seconds of looper time to set up its first step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ZenberelPostToolbar toolbar = activity.findViewById(R.id.swc_post_toolbar);
        // addDiscussionPost is the toolbar's text field for a discussion post.
        toolbar.addDiscussionPost.setText("My first post");
        click(toolbar.findViewById(R.id.send_btn));
        String body = awaitRequest(mServer, "api/gamediscussionpostapi/post").body;
        // The post goes to game 600, the test game's id from the stub, not 501.
        assertTrue(body, body.contains("\"Text\":\"My first post\"") && body.contains("\"GameID\":600"));
        // Posting completes step 1 for team 21, and the server is told.
        assertEquals("gameid=600&stepid=1&teamid=21", awaitRequest(mServer, "api/gameapi/teststepcompleted").query);
        // mTestStep moving to 2 shows the activity has gone to the next step.
        idleUntil(() -> activity.mTestStep == 2);
        ListView timeline = activity.findViewById(R.id.onGoingGames);
        idleUntil(() -> rows(timeline).contains("My first post"));

        // Back on a test game asks whether to decline it; confirming removes the member's test
        // game.
        activity.onBackPressed();
        confirm(app().getString(R.string.text_dialog_title_decline_invitation));
        assertEquals("gameid=600", awaitRequest(mServer, "api/teamactionapi/deletemembertestgame").query);
        idleUntil(activity::isFinishing);
    }

    @Test
    public void reactToGame() throws Exception {
        Intent game = new Intent(app(), GameviewActivity.class).putExtra("GAME_ID", 501L).putExtra("GAME_HEADER_INFO", header());
        GameviewActivity activity = Robolectric.buildActivity(GameviewActivity.class, game).setup().get();
        ListView timeline = activity.findViewById(R.id.onGoingGames);
        idleUntil(() -> timeline.getAdapter().getCount() > 10);
        // The toolbar on screen; findViewById would also reach an unattached one in a list header.
        ZenberelPostToolbar toolbar = find(activity.getWindow().getDecorView(), ZenberelPostToolbar.class);
        // The emotions button opens the picker; the frames after it let its items be laid out
        // before one is tapped.
        click(toolbar.findViewById(R.id.emotions_btn));
        idleFrames();
        click(toolbar.findViewById(R.id.item_emotion_2));
        // Three seconds of looper time let the emotion post go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String body = awaitRequest(mServer, "api/socialentityemotionapi/post").body;
        // The emotion is posted against the game's social entity, 9001, with type 2 matching
        // item_emotion_2.
        assertTrue(body, body.contains("\"SocialEntityEmotionTypeID\":2") && body.contains("\"GameID\":501") && body.contains("\"SocialEntityID\":9001"));
    }

    @Test
    public void interviewFromTimeline() throws Exception {
        InterviewInfo interview = new InterviewInfo();
        interview.InterviewID = 41;
        interview.Title = "After the derby";
        interview.PictureUrl = "http://127.0.0.1:1/i41.jpg";
        interview.ThumbnailURL = "http://127.0.0.1:1/t41.jpg";
        interview.SocialEntityInfo = new SocialEntityInfo();
        interview.SocialEntityInfo.SocialEntityID = 9041;
        interview.InterviewQuestions = new java.util.ArrayList<>();
        for (String[] qa : new String[][] {{"How was the game?", "Tough but fun"}, {"Best moment?", "The late goal"}}) {
            InterviewQuestionBlurbType question = new InterviewQuestionBlurbType();
            question.QuestionText = qa[0];
            question.Answer = qa[1];
            interview.InterviewQuestions.add(question);
        }
        // Built without setup, so it is only a constructed instance, used here as the context for
        // getIntent.
        GameviewActivity game = Robolectric.buildActivity(GameviewActivity.class, new Intent(app(), GameviewActivity.class).putExtra("GAME_ID", 501L).putExtra("GAME_HEADER_INFO", header())).get();
        Intent intent = ActivityInterviewDetails.getIntent(true, interview, game, false);
        ActivityInterviewDetails activity = Robolectric.buildActivity(ActivityInterviewDetails.class, intent).setup().get();
        // Each question is followed by its answer, e.g. "How was the game?|Tough but fun|".
        assertTrue(screen(activity), screen(activity).contains("How was the game?|Tough but fun|") && screen(activity).contains("The late goal"));
    }

    @Test
    public void openPictureOfGameWithNoShareableItems() throws Exception {
        GameHeaderInfo header = header();
        // Game 502 is the stub game whose full load lists no shareable items.
        header.GameID = 502;
        Intent game = new Intent(app(), GameviewActivity.class).putExtra("GAME_ID", 502L).putExtra("GAME_HEADER_INFO", header);
        GameviewActivity activity = Robolectric.buildActivity(GameviewActivity.class, game).setup().get();
        ListView timeline = activity.findViewById(R.id.onGoingGames);
        idleUntil(() -> rows(timeline).contains("Free kick|"));
        idleFrames();
        // The full load lists no shareable items; a tap on the picture's row still opens it
        for (int i = 0; i < timeline.getChildCount(); i++) {
            if (texts(timeline.getChildAt(i)).contains("Free kick|")) {
                // performItemClick takes the adapter position, which is the first visible position
                // plus the child index.
                timeline.performItemClick(timeline.getChildAt(i), timeline.getFirstVisiblePosition() + i, 0);
            }
        }
        Intent details = next(activity);
        assertEquals(TimeLineItemActivity.class.getName(), details.getComponent().getClassName());
        // The picture is timeline item 72 in the stub's answer for game 502.
        assertEquals(72L, details.getLongExtra("LIVE_TIMELINE_ITEM_ID", 0));
    }

    @Test
    public void demoGameLoadedWhileInTheBackground() throws Exception {
        Intent intent = new Intent(app(), DemoGameActivity.class).putExtra("FROM", "games tab");
        // The user leaves the app before the scenario has come (no looper runs in between, so the
        // answer can't slip in first); it comes while the screen is stopped.
        ActivityController<DemoGameActivity> controller = Robolectric.buildActivity(DemoGameActivity.class, intent).create().start().postCreate(null).resume();
        DemoGameActivity activity = controller.get();
        // Stopped before the looper runs, so the scenario's answer arrives while the screen is
        // stopped.
        controller.pause().stop();
        awaitRequest(mServer, "api/demogameapi/getdemogamescenario");
        // The timeline fragment is added under the tag "DemoGameTimelineFragment" even while the
        // screen is stopped.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("DemoGameTimelineFragment") != null);
        // Brought back to the foreground, the screen must show the demo rows, not "Loading data".
        controller.start().resume().visible();
        idleUntil(() -> screen(activity).contains("Sunny pitch"));
        assertFalse(screen(activity), screen(activity).contains(activity.getString(R.string.loading_data)));
    }
}
