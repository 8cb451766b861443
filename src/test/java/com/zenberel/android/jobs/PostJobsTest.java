/*
 * Drives the app's posting screens end to end under Robolectric against a stub API server. It then
 * checks the JSON bodies, queries and methods of the requests those screens send, and the toasts
 * and results they leave behind. Each test starts from setUp's server on the "posts" data folder
 * with member 5 signed in. Game tests replace that server through gameView, and tearDown stops
 * whichever server mServer holds last. Robolectric does not run started activities by itself, so
 * tests build each started screen and hand its result back to the caller with receiveResult. The
 * nested providers play the device's media store under the "media" authority, so camera and
 * gallery flows can write and read files.
 */
package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.stfalcon.chatkit.messages.MessageInput;
import com.zenberel.android.R;
import com.zenberel.android.deeplink.DeeplinkManager;
import com.zenberel.android.enums.NotificationType;
import com.zenberel.android.ui.activities.AddEditFeedPostActivity;
import com.zenberel.android.ui.activities.CreateGameDiscussionPostActivity;
import com.zenberel.android.ui.activities.CreateGameReportActivity;
import com.zenberel.android.ui.activities.EditChatMessageActivity;
import com.zenberel.android.ui.activities.EditMediaAssetActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.InterviewActivity;
import com.zenberel.android.ui.activities.MediaAssetInfoActivity;
import com.zenberel.android.ui.activities.PictureViewActivity;
import com.zenberel.android.ui.activities.PreInterviewActivity;
import com.zenberel.android.ui.widget.ZenberelPermissionToggle;
import com.zenberel.android.ui.widget.ZenberelPostToolbar;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.UploadAsset;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;
import com.zenberel.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Discussion posts and game reports, photos and videos, player interviews. */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {

    /**
     * The server the current test talks to. gameView swaps in a new one, so this field always
     * names the server started last.
     */
    private ApiServer mServer;

    @Before
    public void setUp() throws Exception {
        // Serves the "posts" data folder and signs in member 5. That member id is what the tests
        // later expect as MemberID, ReporterMemberID and UploadMemberID 5 in request bodies.
        mServer = serve("posts");
        signIn(5, "Anna Berg");
    }

    @After
    public void tearDown() throws Exception {
        // After gameView this is the hub server; setUp's server was already stopped there.
        stop(mServer);
    }

    /**
     * Header of the game every game test opens. GameID 100 is the value later checked as
     * "GameID":100 in request bodies. HomeTeamID 11 is the team id other tests use for the same
     * club.
     */
    private static GameHeaderInfo game() {
        GameHeaderInfo game = new GameHeaderInfo();
        game.GameID = 100;
        game.SportID = 1;
        game.HomeTeamID = 11;
        game.AwayTeamID = 22;
        game.HomeTeamClubName = "IK Nord";
        game.AwayTeamClubName = "FK Syd";
        game.HomeTeamTeamName = "P12";
        game.AwayTeamTeamName = "P12";
        game.HomeTeamClubLogoURL = "";
        game.AwayTeamClubLogoURL = "";
        return game;
    }

    /** The game's view, behind the app's hub service started as a device starts it. */
    private GameviewActivity gameView(String dataFolder) throws Exception {
        return gameView(dataFolder, null);
    }

    /** As the magazine's game cards open it, with an action to start with. */
    private GameviewActivity gameView(String dataFolder, GameviewActivity.InitializeAction action) throws Exception {
        // The setUp server is stopped first so the hub server can take its place in mServer. The
        // data folder chosen here, such as "posts-uploadfails", decides which stub answers the
        // game view gets.
        stop(mServer);
        mServer = serveWithHub(dataFolder);
        Robolectric.buildActivity(Activity.class).setup(); // any resumed screen starts the app's hub service
        startHub();
        // GAME_ID 100L matches game().GameID. The one-argument overload passes a null action, so
        // the extra is present but carries no action.
        Intent intent = new Intent(app(), GameviewActivity.class).putExtra("GAME_ID", 100L).putExtra("GAME_HEADER_INFO", game())
                .putExtra("InitializeAction", action);
        // setup() runs the activity through create, start and resume, so the returned game view is
        // already resumed when tests search its views.
        return Robolectric.buildActivity(GameviewActivity.class, intent).setup().get();
    }

    @Test
    public void writeDiscussionPost() throws Exception {
        // Opening with WriteDiscussionPost makes the game view start the post screen by itself;
        // started() returns that intent without any tap.
        GameviewActivity game = gameView("posts", GameviewActivity.InitializeAction.WriteDiscussionPost);
        Intent intent = started(CreateGameDiscussionPostActivity.class);
        CreateGameDiscussionPostActivity post = Robolectric.buildActivity(CreateGameDiscussionPostActivity.class, intent).setup().get();
        // A finish with the title empty must be refused. validation() only waits for the error
        // dialog here; the check below shows the message is that dialog's title.
        click(post.findViewById(R.id.game_create_game_discussion_post_finish_button));
        validation(post);
        assertEquals(post.getString(R.string.game_requires_discusson_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ((EditText) post.findViewById(R.id.game_create_game_discussion_post_title)).setText("Great derby!");
        click(post.findViewById(R.id.game_create_game_discussion_post_finish_button));
        assertTrue(post.isFinishing());
        // The post screen's result is handed back by hand. The test awaits the post request only
        // after the game view has that result.
        shadowOf(game).receiveResult(intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        String sent = awaitRequest(mServer, "api/gamediscussionpostapi/post").body;
        // Passing sent as the assertion message prints the whole body when a field is missing.
        // MemberID 5 is the member signed in by setUp.
        assertTrue(sent, sent.contains("\"GameID\":100") && sent.contains("\"Text\":\"Great derby!\"") && sent.contains("\"MemberID\":5"));
    }

    @Test
    public void commentFromPostToolbar() throws Exception {
        GameviewActivity game = gameView("posts");
        // The test idles until find() sees the post toolbar in the window's view tree before
        // touching it.
        idleUntil(() -> find(game.getWindow().getDecorView(), ZenberelPostToolbar.class) != null);
        ZenberelPostToolbar toolbar = find(game.getWindow().getDecorView(), ZenberelPostToolbar.class);
        View send = toolbar.findViewById(R.id.send_btn);
        // Three spaces must leave send disabled, so whitespace-only text counts as empty.
        toolbar.addDiscussionPost.setText("   ");
        assertFalse(send.isEnabled());
        toolbar.addDiscussionPost.setText(" Come on Nord! ");
        click(send);
        String sent = awaitRequest(mServer, "api/gamediscussionpostapi/post").body;
        // The body holds "Come on Nord!" without the spaces typed around it, so the text is
        // trimmed before sending. The field is emptied after the send.
        assertTrue(sent, sent.contains("\"GameID\":100") && sent.contains("\"Text\":\"Come on Nord!\""));
        assertEquals("", toolbar.addDiscussionPost.getText().toString());
    }

    @Test
    public void writeGameReport() throws Exception {
        GameviewActivity game = gameView("posts");
        idleUntil(() -> find(game.getWindow().getDecorView(), ZenberelPostToolbar.class) != null);
        ZenberelPostToolbar toolbar = find(game.getWindow().getDecorView(), ZenberelPostToolbar.class);
        // Opening "more" reveals the plus menu. Its button with id 4 is the one whose tap must
        // start the report screen, as the started() call checks.
        click(toolbar.more);
        click(toolbar.getPlusMenuBtn(4L));
        Intent intent = started(CreateGameReportActivity.class);
        CreateGameReportActivity report = Robolectric.buildActivity(CreateGameReportActivity.class, intent).setup().get();
        ((EditText) report.findViewById(R.id.write_report_text)).setText("A close game, won in the last minute.");
        shadowOf(report).clickMenuItem(R.id.action_post_and_vote);
        // Only the title is missing, so the message is exactly that one error followed by a
        // newline.
        assertEquals(report.getString(R.string.write_report_enter_title_error) + "\n", validation(report));
        ((EditText) report.findViewById(R.id.write_report_title)).setText("Derby win");
        shadowOf(report).clickMenuItem(R.id.action_post_and_vote);
        assertTrue(report.isFinishing());
        shadowOf(game).receiveResult(intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        String sent = awaitRequest(mServer, "api/gamereportapi/post").body;
        // ReporterMemberID 5 is the signed-in member. The success toast arrives only after the
        // request, hence the wait below.
        assertTrue(sent, sent.contains("\"GameID\":100") && sent.contains("\"Title\":\"Derby win\"")
                && sent.contains("\"Text\":\"A close game, won in the last minute.\"") && sent.contains("\"ReporterMemberID\":5"));
        idleUntil(() -> game.getString(R.string.text_sucess_report_submitted).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Takes a photo with the game view's camera, as a device with a camera and a media store does; returns the info screen's intent. */
    private Intent takePhoto(GameviewActivity game) throws Exception {
        idleUntil(() -> find(game.getWindow().getDecorView(), ZenberelPostToolbar.class) != null);
        click(find(game.getWindow().getDecorView(), ZenberelPostToolbar.class).addPicture);
        // The photo choice is delivered straight to onContextItemSelected with a RoboMenuItem
        // rather than by tapping a shown menu.
        game.onContextItemSelected(new RoboMenuItem(R.id.menu_photo));
        // getNextStartedActivityForResult takes the intent off the shadow's queue, so each started
        // intent is seen only once.
        Intent camera = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes the photo where the app asked it to
        try (OutputStream out = app().getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // Any non-empty bytes serve as the photo. The tests check the requests, not the image
            // content.
            out.write("photo".getBytes());
        }
        // RESULT_OK comes with an empty data intent, since the photo is already at the output
        // address. The game view then opens the info screen, whose intent this method returns.
        shadowOf(game).receiveResult(camera, Activity.RESULT_OK, new Intent());
        return started(MediaAssetInfoActivity.class);
    }

    private static void camera() {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // Reports a camera to the package manager and grants storage and camera permissions. The
        // photo tests call this before opening the game view.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void editDiscussionPostFromTimeline() throws Exception {
        GameviewActivity game = gameView("posts");
        // The timeline row "Great derby!" comes from the served data and is edited through its
        // action sheet's edit button.
        click(actionsFor(game, "Great derby!").findViewById(R.id.edit));
        Intent intent = started(CreateGameDiscussionPostActivity.class);
        CreateGameDiscussionPostActivity post = Robolectric.buildActivity(CreateGameDiscussionPostActivity.class, intent).setup().get();
        EditText text = post.findViewById(R.id.game_create_game_discussion_post_title);
        assertEquals("Great derby!", text.getText().toString());
        text.setText("Great derby, 3-1!");
        click(post.findViewById(R.id.game_create_game_discussion_post_finish_button));
        shadowOf(game).receiveResult(intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        String sent = awaitRequest(mServer, "api/gamediscussionpostapi/put").body;
        // 12 is that post's id in the served data. The put endpoint, not post, shows the screen
        // opened in edit mode.
        assertTrue(sent, sent.contains("\"GameDiscussionPostID\":12") && sent.contains("\"Text\":\"Great derby, 3-1!\""));
        idleUntil(() -> game.getString(R.string.post_edited).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteGameReportFromTimeline() throws Exception {
        GameviewActivity game = gameView("posts");
        // "A close first half" is a game report. Deleting it first raises a confirmation dialog
        // fragment, and no request goes out until its positive button is tapped.
        click(actionsFor(game, "A close first half").findViewById(R.id.delete));
        idleUntil(() -> game.getSupportFragmentManager().findFragmentByTag("SURE_U_WANT_TO_DELETE_PROMPT") != null);
        assertEquals(game.getString(R.string.SW_DeleteGameReportTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ApiServer.Recorded sent = awaitRequest(mServer, "api/gamereportapi/delete");
        // The DELETE carries the report's id as the query id=14.
        assertEquals("DELETE id=14", sent.method + " " + sent.query);
    }

    @Test
    public void reportPostFromTimeline() throws Exception {
        GameviewActivity game = gameView("posts");
        click(actionsFor(game, "What a save!").findViewById(R.id.report));
        idleUntil(() -> game.getSupportFragmentManager().findFragmentByTag("SURE_YOU_WANT_TO_REPORT_PROMPT") != null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first positive tap, with no reason typed, only shows the warning and keeps the
        // dialog open. The second tap sends the typed reason with ReportContentID 3.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(dialog.findViewById(R.id.custom_report_warning).isShown());
        ((EditText) dialog.findViewById(R.id.custom_report_edittext)).setText("Insults the referee");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        String sent = awaitRequest(mServer, "api/reportapi/reportcontentwithreason").body;
        assertTrue(sent, sent.contains("\"ReportContentReason\":\"Insults the referee\"") && sent.contains("\"ReportContentID\":3"));
        idleUntil(() -> game.getString(R.string.content_reported_succesfully).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the timeline row showing text and returns the action sheet it opens. */
    private static Dialog actionsFor(GameviewActivity game, String text) throws Exception {
        // onGoingGames is the game view's timeline list.
        ListView timeline = game.findViewById(R.id.onGoingGames);
        idleUntil(() -> {
            // populateItems makes the ListView build its rows so withText can find text in them.
            // It runs inside the wait because rows change as data arrives.
            shadowOf(timeline).populateItems();
            // Besides the wanted text, this waits for the "What a save!" row too, so the timeline
            // has its served rows before one is picked.
            return withText(timeline, "What a save!") != null && withText(timeline, text) != null;
        });
        View row = withText(timeline, text);
        // withText may return a view nested inside a row. Climbing to the direct child of the
        // ListView gives the row view that performItemClick and getPositionForView work with.
        while (row.getParent() != timeline) {
            row = (View) row.getParent();
        }
        // The position comes from the row view; the item id is passed as 0.
        timeline.performItemClick(row, timeline.getPositionForView(row), 0);
        // The action sheet appears asynchronously, so the wait requires the latest dialog to be
        // showing, not merely to exist.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void takePhotoInGame() throws Exception {
        camera();
        GameviewActivity game = gameView("posts");
        Intent intent = takePhoto(game);
        // Built from the intent takePhoto returned. That intent carries ASSET_ID, the key under
        // which the app keeps the pending upload.
        MediaAssetInfoActivity info = Robolectric.buildActivity(MediaAssetInfoActivity.class, intent).setup().get();
        ((EditText) info.findViewById(R.id.media_description)).setText("Kick-off");
        shadowOf(info).clickMenuItem(R.id.action_save);
        assertTrue(info.isFinishing());
        shadowOf(game).receiveResult(intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        String id = intent.getStringExtra("ASSET_ID");
        // The steps run in this order: the picture is inserted with GameID 100; its file is
        // uploaded with uploadassetid equal to ASSET_ID; then the description "Kick-off" is
        // attached by the same UploadAssetID.
        assertTrue(awaitRequest(mServer, "api/pictureapi/post").body.contains("\"GameID\":100"));
        assertEquals("uploadassetid=" + id, awaitRequest(mServer, "api/upload/post").query);
        String sent = awaitRequest(mServer, "api/pictureapi/updatepictureinfoenablesocialshare").body;
        assertTrue(sent, sent.contains("\"UploadAssetID\":\"" + id + "\"") && sent.contains("\"Description\":\"Kick-off\""));
        idleUntil(() -> game.getString(R.string.text_photo_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        // Once the upload has completed, getMediaUploadAsset no longer returns anything for that
        // id.
        assertNull(app().getMediaUploadAsset(id));
    }

    @Test
    public void postVideoFromGallery() throws Exception {
        // Only storage permission is granted, and no media store provider is registered for this
        // test.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GameviewActivity game = gameView("posts");
        ListView timeline = game.findViewById(R.id.onGoingGames);
        idleUntil(() -> { shadowOf(timeline).populateItems(); return withText(timeline, "What a save!") != null; });
        idleUntil(() -> find(game.getWindow().getDecorView(), ZenberelPostToolbar.class) != null);
        click(find(game.getWindow().getDecorView(), ZenberelPostToolbar.class).addVideo);
        game.onContextItemSelected(new RoboMenuItem(R.id.menu_video_gallery));
        Intent picker = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        // The picked video is a plain file in the cache dir, handed back as a file: URI in the
        // picker's result.
        File video = new File(app().getCacheDir(), "goal.mp4");
        Files.write(video.toPath(), "video".getBytes());
        shadowOf(game).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent intent = started(MediaAssetInfoActivity.class);
        MediaAssetInfoActivity info = Robolectric.buildActivity(MediaAssetInfoActivity.class, intent).setup().get();
        ((EditText) info.findViewById(R.id.media_description)).setText("The winning goal");
        shadowOf(info).clickMenuItem(R.id.action_save);
        shadowOf(game).receiveResult(intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        String id = intent.getStringExtra("ASSET_ID");
        // The video record is inserted first, with GameID 100 and UploadMemberID 5. The file
        // upload then carries uploadassetid, and the description is attached last by
        // UploadAssetID.
        String inserted = awaitRequest(mServer, "api/videoapi/postforyoutubeupload").body;
        assertTrue(inserted, inserted.contains("\"GameID\":100") && inserted.contains("\"UploadMemberID\":5"));
        assertEquals("uploadassetid=" + id, awaitRequest(mServer, "api/upload/postazurevideo").query);
        String sent = awaitRequest(mServer, "api/videoapi/updatevideoinfoenablesocialshare").body;
        assertTrue(sent, sent.contains("\"UploadAssetID\":\"" + id + "\"") && sent.contains("\"Description\":\"The winning goal\""));
        idleUntil(() -> game.getString(R.string.text_video_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app().getMediaUploadAsset(id));
    }

    @Test
    public void videoGoneFromTheMediaStoreIsRefused() throws Exception {
        // The gallery hands over a video that the media store no longer lists
        Robolectric.buildContentProvider(EmptiedMediaStoreProvider.class).create("media");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GameviewActivity game = gameView("posts");
        idleUntil(() -> find(game.getWindow().getDecorView(), ZenberelPostToolbar.class) != null);
        click(find(game.getWindow().getDecorView(), ZenberelPostToolbar.class).addVideo);
        game.onContextItemSelected(new RoboMenuItem(R.id.menu_video_gallery));
        Intent picker = shadowOf(game).getNextStartedActivityForResult().intent;
        // The address names row 31 under the "media" authority. EmptiedMediaStoreProvider answers
        // it with an empty cursor, so the app finds no file path for it.
        shadowOf(game).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/31")));
        assertEquals(game.getString(R.string.text_selected_video_is_invalid), ShadowToast.getTextOfLatestToast());
        // Drains every activity the game view started and checks that none is the info screen.
        // Intents without a component compare as "", so implicit ones pass.
        for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; ) {
            assertNotEquals(MediaAssetInfoActivity.class.getName(), i.getComponent() == null ? "" : i.getComponent().getClassName());
        }
    }

    /** The media store once an item is gone from it: no row for its address. */
    public static class EmptiedMediaStoreProvider extends MediaStoreProvider {
        /**
         * Overrides only query, so inserts, deletes and streams behave as in MediaStoreProvider.
         * Every query, whatever its URI, gets the DATA column with no rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The column is declared even though no row follows, so a caller finds the DATA column
            // but a count of 0.
            return new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        }
    }

    @Test
    public void photoUploadFailsAndStaysPending() throws Exception {
        camera();
        // Under "posts-uploadfails" the picture insert succeeds but the file upload does not, as
        // the flags checked below show.
        GameviewActivity game = gameView("posts-uploadfails");
        String id = takePhoto(game).getStringExtra("ASSET_ID");
        awaitRequest(mServer, "api/upload/post");
        // Waits for the first attempt to end before reading the flags, since they change while the
        // upload runs.
        idleUntil(() -> !app().getMediaUploadAsset(id).UploadInProgress);
        UploadAsset pending = app().getMediaUploadAsset(id);
        assertTrue(pending.AssetInserted);
        assertFalse(pending.AssetUploaded);
        // NumberOfUploadAttempts counts sends: 1 after the failed one here, and 2 after the retry
        // below.
        assertEquals(1, pending.NumberOfUploadAttempts);
        // The row in the timeline offers to try again; a retry sends the photo once more
        ListView timeline = game.findViewById(R.id.onGoingGames);
        shadowOf(timeline).populateItems();
        TextView failed = withText(timeline, game.getString(R.string.upload_failed));
        // The retry button sits in the same row as the upload_failed text, so it is looked up from
        // that text view's parent.
        click(((View) failed.getParent()).findViewById(R.id.retry));
        idleUntil(() -> app().getMediaUploadAsset(id).NumberOfUploadAttempts == 2);
        // Counts recorded requests whose path starts with /api/upload/post. Exactly 2 means the
        // retry sent the photo once more and no other upload was sent.
        assertEquals(2, mServer.requests().stream().filter(r -> r.path.startsWith("/api/upload/post")).count());
    }

    @Test
    public void postToTeamFeed() throws Exception {
        TeamHeaderInfo team = new TeamHeaderInfo();
        team.TeamID = 11;
        team.ClubName = "IK Nord";
        team.Name = "P12";
        team.MemberIsTeamMember = true;
        // Team 11, with MemberIsTeamMember set, is passed as TEAM. The screen's header must then
        // show its club and team name.
        AddEditFeedPostActivity post = Robolectric.buildActivity(AddEditFeedPostActivity.class,
                new Intent(app(), AddEditFeedPostActivity.class).putExtra("TEAM", team)).setup().get();
        assertTrue(screen(post).contains("IK Nord|P12|"));
        ((EditText) post.findViewById(R.id.edit_text)).setText("  ");
        // Text of only two spaces is refused with the same required-text message the discussion
        // post screen uses.
        shadowOf(post).clickMenuItem(R.id.action_save);
        assertEquals(post.getString(R.string.game_requires_discusson_text), validation(post));
        ((EditText) post.findViewById(R.id.edit_text)).setText("Training moved to Thursday");
        // Tapping the private option makes the body carry PermissionLevel 2. editPictureInfo shows
        // that 1 is read as public.
        click(post.findViewById(R.id.private_textview));
        shadowOf(post).clickMenuItem(R.id.action_save);
        String sent = awaitRequest(mServer, "api/discussionpostapi/post").body;
        assertTrue(sent, sent.contains("\"Text\":\"Training moved to Thursday\"") && sent.contains("\"TeamID\":11")
                && sent.contains("\"PermissionLevel\":2") && sent.contains("\"MemberID\":5"));
        // The screen finishes only after the request, hence the wait before checking RESULT_OK.
        idleUntil(post::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
    }

    @Test
    public void describeTeamFeedPhoto() throws Exception {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // In the fresh provider the first insert makes row 1, backed by cache file media-0.
        // Writing through the returned URI fills that file.
        Uri photo = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = app().getContentResolver().openOutputStream(photo)) {
            out.write("photo".getBytes());
        }
        // As the feed of followed teams opens it for a new photo, with no team chosen yet
        Intent intent = new Intent(app(), MediaAssetInfoActivity.class);
        // The team argument is null, so the screen must fetch the teams the member can post to
        // before offering a choice.
        MediaAssetInfoActivity.addEditIntentForTeamFeedParameters(intent, "asset-1", null, MediaAssetInfoActivity.Type.Picture, photo.toString());
        MediaAssetInfoActivity info = Robolectric.buildActivity(MediaAssetInfoActivity.class, intent).setup().get();
        awaitRequest(mServer, "api/teamfeedapi/getteamsforteamfeedpublishselect");
        shows(info, "IK Nord");
        ZenberelPermissionToggle permission = info.findViewById(R.id.media_permissions);
        assertTrue(permission.isShown());
        // Choosing private here must show up as PUBLIC_POST false in the result.
        click(permission.findViewById(R.id.private_textview));
        ((EditText) info.findViewById(R.id.media_description)).setText("New kits");
        shadowOf(info).clickMenuItem(R.id.action_save);
        Intent result = shadowOf(info).getResultIntent();
        // The defaults passed to the getters (0, true) differ from the expected values, so each
        // assertion proves its extra was set.
        assertEquals(11, result.getLongExtra("TEAM_ID", 0));
        assertEquals("asset-1", result.getStringExtra("ASSET_ID"));
        assertEquals("New kits", result.getStringExtra("DESCRIPTION"));
        assertFalse(result.getBooleanExtra("PUBLIC_POST", true));
    }

    @Test
    public void deletePicture() throws Exception {
        TimelineItemBlurbType2 item = new TimelineItemBlurbType2();
        // Timeline item 71, of type 2, carries picture 61 and was inserted by member 5, the
        // signed-in member.
        item.LiveTimeItemID = 71;
        item.LiveTimelineItemTypeID = 2;
        item.InsertMemberID = 5;
        item.InsertTime = new Date();
        item.PictureInfo = new PictureInfo();
        item.PictureInfo.PictureID = 61;
        item.PictureInfo.Description = "Warm-up";
        item.PictureInfo.Photographer = "Anna Berg";
        item.PictureInfo.PictureURL = mServer.baseUrl() + "/pictures/61.jpg";
        PictureViewActivity view = Robolectric.buildActivity(PictureViewActivity.class,
                new Intent(app(), PictureViewActivity.class).putExtra("LIVE_TIME_LINE_ITEM", item)).setup().get();
        shows(view, "Warm-up");
        click(view.findViewById(R.id.layoutToolbar));
        // As in the game view, the delete choice is given straight to onContextItemSelected after
        // the toolbar tap.
        view.onContextItemSelected(new RoboMenuItem(R.id.menuContextDelete));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ApiServer.Recorded sent = awaitRequest(mServer, "api/pictureapi/delete");
        // The DELETE carries the timeline item id 71, not PictureID 61.
        assertEquals("DELETE " + "id=71", sent.method + " " + sent.query);
        idleUntil(view::isFinishing);
        assertTrue(ShadowToast.showedToast(view.getString(R.string.picture_deleted))); // another answer of the screen may toast after it
        // The result names the removed item by the same id, 71.
        assertEquals(71, shadowOf(view).getResultIntent().getLongExtra("ITEM_ID", 0));
    }

    /** The device's media store: a row and a file for each new image or video. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Position i holds the file of row id i + 1. The list only grows, so an id is never reused
         * within one provider.
         */
        private final List<File> mFiles = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true reports a successful start; nothing needs opening.
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The id is the list size after the add. The first insert makes file media-0 and row
            // 1; the second makes media-1 and row 2.
            File file = new File(getContext().getCacheDir(), "media-" + mFiles.size());
            mFiles.add(file);
            Uri row = ContentUris.withAppendedId(uri, mFiles.size());
            // Robolectric reads a provider's files through descriptors this JDK keeps closed
            shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(row, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            // An output supplier is registered for the same row, so tests can write through
            // openOutputStream on the returned URI.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // Projection, selection and order are ignored. The single row holds the file path for
            // the URI's id, e.g. id 1 reads mFiles.get(0); an id never inserted makes get throw
            // IndexOutOfBoundsException.
            cursor.addRow(new Object[]{mFiles.get((int) ContentUris.parseId(uri) - 1).getPath()});
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes the backing file and reports 1 row if it was removed, 0 otherwise. The list
            // entry stays, so later ids keep their positions.
            return mFiles.get((int) ContentUris.parseId(uri) - 1).delete() ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report 0 rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any row.
            return null;
        }
    }

    @Test
    public void editPictureInfo() throws Exception {
        PictureInfo picture = new PictureInfo();
        picture.PictureID = 61;
        picture.TeamID = 11;
        picture.Description = "Warm-up";
        // PermissionLevel 1 is what the toggle shows as public, as the isPostPublic check below
        // confirms.
        picture.PermissionLevel = 1;
        picture.ThumbnailURL = mServer.baseUrl() + "/pictures/61.jpg";
        Intent intent = new Intent(app(), EditMediaAssetActivity.class).putExtra("PICTURE_INFO", picture);
        EditMediaAssetActivity edit = Robolectric.buildActivity(EditMediaAssetActivity.class, intent).setup().get();
        // The screen looks up the picture's team by its TeamID, seen as teamid=11 in the query.
        assertTrue(awaitRequest(mServer, "api/teamadminapi/getteamheaderinfowithmemberinfo").query.contains("teamid=11"));
        shows(edit, "IK Nord");
        ZenberelPermissionToggle permission = edit.findViewById(R.id.edit_media_permission);
        assertTrue(permission.isShown() && permission.isPostPublic());
        // Switching to private turns PermissionLevel into 2 in the request body.
        permission.setPostPublic(false);
        ((EditText) edit.findViewById(R.id.edit_text)).setText("Warm-up before the derby ");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        String sent = awaitRequest(mServer, "api/pictureapi/updatepictureinfoenablesocialshare").body;
        // The trailing space typed after "derby" is trimmed before sending.
        assertTrue(sent, sent.contains("\"PictureID\":61") && sent.contains("\"Description\":\"Warm-up before the derby\"") && sent.contains("\"PermissionLevel\":2"));
        idleUntil(edit::isFinishing);
        // The returned PICTURE_INFO carries the trimmed description, the same text that was sent.
        assertEquals("Warm-up before the derby", ((PictureInfo) shadowOf(edit).getResultIntent().getSerializableExtra("PICTURE_INFO")).Description);

        // A video whose team can't be looked up is not saved
        VideoInfo video = new VideoInfo();
        video.TeamID = 22;
        video.Description = "Goal";
        video.ThumbnailURL = mServer.baseUrl() + "/videos/62.jpg";
        EditMediaAssetActivity other = Robolectric.buildActivity(EditMediaAssetActivity.class,
                new Intent(app(), EditMediaAssetActivity.class).putExtra("VIDEO_INFO", video)).setup().get();
        // Waits until the lookup for team 22 has been requested, so save is tried after the screen
        // asked for the team.
        idleUntil(() -> mServer.requests().stream().anyMatch(r -> r.query.equals("teamid=22")));
        shadowOf(other).clickMenuItem(R.id.action_save);
        // trim() drops the whitespace around the dialog's message before comparing.
        assertEquals("Team is required", validation(other).trim());
        // The refused save sends no video update request at all.
        assertFalse(mServer.requests().stream().anyMatch(r -> r.path.contains("updatevideoinfo")));
    }

    @Test
    public void giveInterview() throws Exception {
        // Builds the intent the deep link code makes for an InterviewRequest notification with
        // request id 9.
        Intent push = new DeeplinkManager().getIntentForLinkType(app(), NotificationType.InterviewRequest.getValue(), 9, null, "Push");
        PreInterviewActivity pre = Robolectric.buildActivity(PreInterviewActivity.class, push).setup().get();
        shows(pre, "Tell us about the derby!");
        click(pre.findViewById(R.id.preinterview_btn_ja));
        // Accepting sends request id 9. The interview screen then starts with interview 31, passed
        // as the long extra INTERVIEW_INFO.
        assertTrue(awaitRequest(mServer, "api/interviewapi/acceptinterviewrequest").query.contains("interviewrequestid=9"));
        Intent chat = started(InterviewActivity.class);
        assertEquals(31, chat.getLongExtra("INTERVIEW_INFO", 0));
        assertTrue(pre.isFinishing());

        // A device creates Picasso's provider at start; Robolectric creates providers on first use.
        Robolectric.setupContentProvider(PicassoProvider.class);
        InterviewActivity interview = Robolectric.buildActivity(InterviewActivity.class, chat).setup().get();
        shows(interview, "How did the game go?");
        MessageInput input = interview.findViewById(R.id.input);
        ((EditText) input.getChildAt(0)).setText("We won 3-1.");
        click(input.getButton());
        String answer = awaitRequest(mServer, "api/interviewapi/setinterviewquestionanswer").body;
        assertTrue(answer, answer.contains("\"InterviewQuestionID\":41") && answer.contains("\"Answer\":\"We won 3-1.\""));
        shows(interview, "Thanks, that was all!");
        // After the closing message the input is hidden, so no further answer can be typed.
        assertFalse(input.isShown());

        // The preview lists the answers; one is corrected in the answer editor, an empty one refused
        click(interview.findViewById(R.id.btnPreviewInterview));
        // The preview row is the parent of the text view showing the answer, and tapping it opens
        // the answer editor.
        View row = (View) shows(interview, "Our keeper.").getParent();
        click(row);
        Intent edit = started(EditChatMessageActivity.class);
        EditChatMessageActivity editor = Robolectric.buildActivity(EditChatMessageActivity.class, edit).setup().get();
        EditText text = editor.findViewById(R.id.text);
        text.setText(" ");
        shadowOf(editor).clickMenuItem(R.id.action_done);
        // A single space is refused. startsWith lets the message carry more text after
        // provide_comment.
        assertTrue(validation(editor).startsWith(editor.getString(R.string.provide_comment)));
        text.setText("Our keeper Lisa.");
        shadowOf(editor).clickMenuItem(R.id.action_done);
        String update = awaitRequest(mServer, "api/interviewapi/updateinterviewquestionanswer").body;
        // Question 43 is the question that answer belongs to.
        assertTrue(update, update.contains("\"InterviewQuestionID\":43") && update.contains("Our keeper Lisa."));
        idleUntil(editor::isFinishing);
        // The editor's result is handed back by hand so the interview screen can show the
        // corrected answer.
        shadowOf(interview).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shows(interview, "Our keeper Lisa.");

        click(interview.findViewById(R.id.btnPublish));
        // Publishing sends interviewid=31, after which the published marker must become visible.
        assertTrue(awaitRequest(mServer, "api/interviewapi/publishinterview").query.contains("interviewid=31"));
        idleUntil(() -> interview.findViewById(R.id.llSysPublished).isShown());
        assertEquals(interview.getString(R.string.publish_success_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interviewRequestRules() throws Exception {
        // An expired request can only be closed
        Intent expired = new DeeplinkManager().getIntentForLinkType(app(), NotificationType.InterviewRequest.getValue(), 10, null, "Push");
        PreInterviewActivity pre = Robolectric.buildActivity(PreInterviewActivity.class, expired).setup().get();
        shows(pre, "This request has expired.");
        assertFalse(pre.findViewById(R.id.preinterview_btn_ja).isEnabled());
        click(pre.findViewById(R.id.preinterview_btn_nein));
        assertTrue(pre.isFinishing());
        assertFalse(mServer.requests().stream().anyMatch(r -> r.path.contains("acceptinterviewrequest")));

        // An interview already under way opens at once
        Intent started = new DeeplinkManager().getIntentForLinkType(app(), NotificationType.InterviewRequest.getValue(), 11, null, "Push");
        // Request 11 belongs to interview 32, which is already under way. During setup the screen
        // starts InterviewActivity and finishes without any tap.
        PreInterviewActivity again = Robolectric.buildActivity(PreInterviewActivity.class, started).setup().get();
        assertEquals(32, started(InterviewActivity.class).getLongExtra("INTERVIEW_INFO", 0));
        assertTrue(again.isFinishing());
    }

    /** The message of the validation dialog the activity shows. */
    private static String validation(FragmentActivity activity) throws Exception {
        // Waits for the fragment tagged VALIDATION_ERRORS, then reads the message of the latest
        // alert dialog, which by then is that validation dialog.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS") != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Idles, frames and delays included, until the activity shows a text view reading text; returns it. */
    private static TextView shows(Activity activity, String text) throws Exception {
        // A one-element array lets the lambda hand back its find, since a lambda can only capture
        // effectively final locals.
        TextView[] found = new TextView[1];
        idleUntil(() -> {
            // Each poll advances the main looper's clock by 100 ms, so delayed posts and frames
            // run while waiting. Otherwise text shown after a delay would never appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (found[0] = findText(activity.getWindow().getDecorView(), text)) != null;
        });
        return found[0];
    }

    private static TextView findText(View view, String text) {
        // Only shown views match, and a substring is enough, e.g. "Warm-up" matches a view reading
        // "Warm-up before".
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        // Searches depth-first in child order and returns the first match. Views that are not
        // groups skip the loop, and the result is null when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
