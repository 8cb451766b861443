/*
 * Robolectric tests that drive the live-stream screens against the API server that serve returns,
 * and check the requests that server records and what the screens show. The tests cover streaming
 * from the phone, a prepare the server refuses, attaching a stream from an outside provider,
 * opening a game's streams from a stream link, editing a stream's description, the score overlay
 * bitmap, and casting with no device. NoOutsideHosts replaces SocketClient.connect for the whole
 * class. Each connect records its host and then fails, so the upload speed test always falls back,
 * and setUp empties that record. setUp starts a server, a few tests swap it for one built from
 * another set, and tearDown stops whichever one is current.
 */
package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.MediaRouteButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanteza.gocoder.sdk.api.geometry.WOWZSize;
import com.zenberel.android.R;
import com.zenberel.android.models.ChromeCastVideoItem;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.GameviewProxyActivity;
import com.zenberel.android.ui.activities.livestream.ActivityLiveStreamAddEdit;
import com.zenberel.android.ui.activities.livestream.LiveStreamEditActivity;
import com.zenberel.android.ui.activities.livestream.TestActivityBitmap;
import com.zenberel.android.ui.activities.livestream.WowzaCaptureActivity;
import com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment;
import com.zenberel.android.ui.fragments.livestream.LiveStreamSetupFragment;
import com.zenberel.android.utils.ChromeCastManager;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.LiveStreamInfo;
import com.zenberel.android.viewmodels.LiveStreamItem;
import com.zenberel.stubserver.ApiServer;

import java.io.IOException;
import java.net.ConnectException;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.net.SocketClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Live streams of a game, from the phone or an outside provider, and casting. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StreamJobsTest.NoOutsideHosts.class)
public class StreamJobsTest {

    /** The upload speed test's FTP hosts are outside this machine: here no host answers. */
    @Implements(SocketClient.class)
    public static class NoOutsideHosts {
        /**
         * Hosts in the order connect was called. The list is static so the test can read it after
         * the screen's own code has called connect; setUp clears it so each test sees only its own
         * attempts.
         */
        static final List<String> sTried = new ArrayList<>();

        @Implementation
        protected void connect(String hostname, int port) throws IOException {
            // Recorded before the throw, so an attempt that fails still shows up in the list the
            // test checks.
            sTried.add(hostname);
            // ConnectException is an IOException, which connect declares, so callers get an
            // ordinary failed connection rather than an unexpected kind of error.
            throw new ConnectException("no route to " + hostname);
        }
    }

    /**
     * Tests that need other server answers stop this server and put a new one here, so tearDown
     * always stops the current one.
     */
    private ApiServer mServer;

    @Before
    public void setUp() throws Exception {
        // The streams set answers the prepare, error, alive, stop, cancel, provider and info
        // requests that the tests below wait for.
        mServer = serve("streams");
        // Member 7 is the signed-in user for every test in the class.
        signIn(7, "Anna Berg");
        // The capture screen uses the camera and the microphone, so both are granted on the
        // application shadow before any activity is built.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // sTried is static, so without this a later test would also see the hosts an earlier test
        // tried.
        NoOutsideHosts.sTried.clear();
    }

    @After
    public void tearDown() throws Exception {
        // This may be the replacement server that a test started, not the one setUp started.
        stop(mServer);
    }

    /**
     * Game 501 with a score of 1 to 0. Its id matches the GAME_ID extra in capture(), and the
     * overlay test draws its score bar from this header.
     */
    private static GameHeaderInfo game() {
        GameHeaderInfo game = new GameHeaderInfo();
        game.GameID = 501;
        game.HomeTeamClubName = "Hammarby IF";
        game.AwayTeamClubName = "Djurgården";
        game.HomeTeamScore = "1";
        game.AwayTeamScore = "0";
        return game;
    }

    /** The capture screen with the intent GameviewActivity.addStream builds. */
    private static WowzaCaptureActivity capture() {
        // GAME_ID goes in as a long (501L), so the screen has to read it with getLongExtra; an int
        // extra would not be found there.
        Intent intent = new Intent(app(), WowzaCaptureActivity.class).putExtra("GAME_ID", 501L).putExtra("GAME_HEADER_INFO", game());
        // setup() takes the activity through create, start and resume, so its first request to the
        // server is already on its way when this returns.
        return Robolectric.buildActivity(WowzaCaptureActivity.class, intent).setup().get();
    }

    /**
     * The status line below the preview, which the test reads at each step of the stream's life.
     */
    private static String status(WowzaCaptureActivity capture) {
        return ((TextView) capture.findViewById(R.id.stream_sendingto_text)).getText().toString();
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every task that falls due in
     * that span. The test uses it for the 6 s alive tick and the 10 s wait after a stop.
     */
    private static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void streamFromThePhone() throws Exception {
        WowzaCaptureActivity capture = capture();
        // Under Robolectric there is no real camera, so the camera base logs that it is not
        // initialised; the test only checks that this log line appears.
        assertTrue(ShadowLog.getLogsForTag("WowzaCameraBase").stream().anyMatch(l -> l.msg.contains("not initialised")));
        // The prepare request goes out as soon as the screen starts, and its query names the game
        // from the intent extra.
        ApiServer.Recorded prepare = awaitRequest(mServer, "api/livestreamapi/preparegamelivestream");
        assertTrue(prepare.query, prepare.query.contains("gameid=501"));
        idleUntil(() -> capture.findViewById(R.id.start_streaming).isShown());
        // Before the preview starts, the status shows a fixed string resource.
        assertEquals(capture.getString(2131363223), status(capture));

        // The camera answers with a preview: the set-up page measures the upload speed
        capture.onWZCameraPreviewStarted(null, new WOWZSize(1280, 720), 30);
        // The preview callback swaps the set-up page into the fragment container.
        idleUntil(() -> capture.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LiveStreamSetupFragment);
        // No server answered: the speed is guessed from the connection, and the camera named no sizes
        idleUntil(() -> capture.findViewById(R.id.res_radio_group).isShown());
        // Both upload-test hosts were tried in this order, and each one failed through
        // NoOutsideHosts.
        assertEquals(Arrays.asList("speedtest-mirror.example", "speedtest.tele2.net"), NoOutsideHosts.sTried);
        // Next stays hidden until a connection type is chosen. The test picks one, and only then
        // can it move on.
        assertFalse(capture.findViewById(R.id.next_btn).isShown());
        click(capture.findViewById(R.id.connection3_radiobutton));
        click(capture.findViewById(R.id.next_btn));
        // Once the set-up is confirmed, the screen waits to go live and shows "Not live".
        assertEquals("Not live", status(capture));

        // The broadcast goes to the server prepareGameLiveStream named; the stand-in can't send
        click(capture.findViewById(R.id.start_streaming));
        // Sending fails, and the screen reports the failure through didreceiveerror. Its query
        // arrives URL-encoded, so it is decoded before any text is compared.
        ApiServer.Recorded error = awaitRequest(mServer, "api/livestreamapi/didreceiveerror");
        String description = URLDecoder.decode(error.query, "UTF-8");
        assertTrue(description, description.contains("livestreamid=71") && description.contains("to 127.0.0.1:1935 "));
        // After the error, the status changes to another fixed string resource.
        idleUntil(() -> capture.getString(2131363225).equals(status(capture)));

        // Every 6 s the stream tells the server it is alive and shows the views and likes
        later(6);
        awaitRequest(mServer, "api/livestreamapi/updatelaststreamupdategameresponse");
        // The alive answer carries 12 viewers and 3 likes, and the info bar shows them as text.
        idleUntil(() -> "12".contentEquals(((TextView) capture.findViewById(R.id.info_bar_viewers_text)).getText()));
        assertEquals("3", ((TextView) capture.findViewById(R.id.info_bar_likes_text)).getText().toString());

        // Stop: the description page, then the stream ends on the server
        click(capture.findViewById(R.id.stop_button));
        // Idling lets the stop click build its confirmation dialog before the test fetches the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the stop brings up the description page.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> capture.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LiveStreamEditFragment);
        // The stop request only goes out after a delay, so ten seconds of clock time make it due.
        // The activity stays open for the description.
        later(10);
        awaitRequest(mServer, "api/livestreamapi/didstopstreaming");
        assertFalse(capture.isFinishing());
        ((EditText) capture.findViewById(R.id.edit_text)).setText("Second half from the stand");
        click(capture.findViewById(R.id.btn_save));
        ApiServer.Recorded info = awaitRequest(mServer, "api/livestreamapi/updatelivestreaminfo");
        // The description is saved against the same stream id, 71.
        assertTrue(info.body, info.body.contains("\"LiveStreamID\":71") && info.body.contains("Second half from the stand"));
        // Saving the description closes the screen.
        idleUntil(capture::isFinishing);
        // It never went live on the stand-in, so the stream is cancelled on the server
        awaitRequest(mServer, "api/livestreamapi/cancellivestream");
    }

    @Test
    public void streamRefusedByTheServer() throws Exception {
        // This test needs the refused answers, so the default server is replaced before the screen
        // starts.
        stop(mServer);
        mServer = serve("streams/refused");
        WowzaCaptureActivity capture = capture();
        awaitRequest(mServer, "api/livestreamapi/preparegamelivestream");
        // A refused prepare closes the screen before the start button ever shows.
        idleUntil(capture::isFinishing);
        assertFalse(capture.findViewById(R.id.start_streaming).isShown());
        // Nothing was prepared, so there is nothing to cancel
        assertFalse(mServer.requests().stream().anyMatch(r -> r.path.contains("cancellivestream")));
    }

    @Test
    public void attachAnOutsideStream() throws Exception {
        // The intent GameviewActivity.addLiveStream builds
        ActivityLiveStreamAddEdit edit = Robolectric.buildActivity(ActivityLiveStreamAddEdit.class, ActivityLiveStreamAddEdit.newInstance(Robolectric.buildActivity(Activity.class).get(), 501L)).setup().get();
        // The reference field is pre-filled with the default provider's address once the providers
        // load.
        EditText address = edit.findViewById(R.id.live_stream_address);
        idleUntil(() -> "streamly.example".contentEquals(address.getText()));
        // With the default provider there is no sub-domain, so that field is hidden.
        assertFalse(edit.findViewById(R.id.sub_domain_name).isShown());

        // Another provider, one that streams under a reference of the club's own
        click(edit.findViewById(R.id.middle));
        // Tapping the provider area fetches every provider before the list dialog opens.
        awaitRequest(mServer, "api/livestreamapi/getalllivestreamproviders");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog providers = ShadowAlertDialog.getLatestAlertDialog();
        // The second entry in the list is the provider that streams under the club's own
        // reference.
        assertEquals("Clubcast", providers.getListView().getAdapter().getItem(1).toString());
        // Picking that provider shows its domain in the sub-domain field.
        shadowOf(providers).clickOnItem(1);
        // The domain comes from the provider list answer, not from anything the user typed.
        assertEquals("clubcast.example", ((EditText) edit.findViewById(R.id.sub_domain_name)).getText().toString());

        // Without a key and a reference nothing is sent
        address.setText("");
        // With both the key and the reference empty, one save marks both fields with their error
        // strings.
        click(edit.findViewById(R.id.save_button));
        assertEquals(edit.getString(R.string.error_invalid_livestream_key), ((TextInputLayout) edit.findViewById(R.id.key_layout)).getError().toString());
        assertEquals(edit.getString(R.string.error_invalid_Livestream_reference), ((TextInputLayout) edit.findViewById(R.id.live_stream_address_layout)).getError().toString());

        // Only after both fields are filled does a save send a post.
        address.setText("hammarby");
        ((EditText) edit.findViewById(R.id.live_stream_key)).setText("u15-final");
        click(edit.findViewById(R.id.save_button));
        // The body carries the game from the intent, provider id 3 (the one picked above), the
        // reference under LiveStreamProviderName, and the key.
        ApiServer.Recorded post = awaitRequest(mServer, "api/livestreamapi/post");
        assertTrue(post.body, post.body.contains("\"GameID\":501") && post.body.contains("\"LiveStreamProviderID\":3")
                && post.body.contains("\"LiveStreamProviderName\":\"hammarby\"") && post.body.contains("\"LiveStreamKey\":\"u15-final\""));
        // Exactly one post was recorded, which also proves that the earlier invalid save sent
        // nothing.
        assertEquals(1, mServer.requests().stream().filter(r -> r.path.contains("livestreamapi/post")).count());
        // On success the screen finishes with RESULT_OK for the game view that opened it.
        idleUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void watchAGamesStreams() throws Exception {
        stop(mServer);
        // This server is built through serveWithHub, and startHub is called once the proxy screen
        // is up.
        mServer = serveWithHub("streams");
        // A stream's link opens the game through the proxy, as DeeplinkManager does
        Intent intent = new Intent(app(), GameviewProxyActivity.class).putExtra("LIVE_STREAM_ID", 71L);
        // The proxy gets only the stream id. It has to look the stream up to find which game to
        // open.
        GameviewProxyActivity proxy = Robolectric.buildActivity(GameviewProxyActivity.class, intent).setup().get();
        startHub();
        // The stream lookup gives the game id that the proxy then opens.
        awaitRequest(mServer, "api/livestreamapi/get");
        Intent game = next(proxy);
        // The game intent carries the game of stream 71, which is 501.
        assertEquals(501, game.getLongExtra("GAME_ID", 0));

        // The game view is built from the exact intent the proxy started.
        GameviewActivity view = Robolectric.buildActivity(GameviewActivity.class, game).setup().get();
        // The streams sit in the timeline's header
        ListView timeline = view.findViewById(R.id.onGoingGames);
        // getView with a null convert view inflates a fresh header row each time it is called, so
        // this waits until a freshly built header has a pager adapter.
        idleUntil(() -> timeline.getAdapter() != null && timeline.getAdapter().getCount() > 0
                && ((ViewPager) timeline.getAdapter().getView(0, null, timeline).findViewById(R.id.pager_element)).getAdapter() != null);
        // Again a fresh header row, which is not the list's own child. Every check below reads
        // this copy.
        View streams = timeline.getAdapter().getView(0, null, timeline);
        ViewPager pager = streams.findViewById(R.id.pager_element);
        // Only the streams played in the app (provider 7) get a page
        assertEquals(2, pager.getAdapter().getCount());
        // The first page shows its stream's player
        idleUntil(() -> pager.getChildCount() > 0);
        // The first page of the pager puts its player on screen.
        assertTrue(pager.getChildAt(0).findViewById(R.id.MediaPlayer).isShown());
        // The YouTube stream is embedded beside the pager
        ViewGroup embedded = streams.findViewById(R.id.web_live_stream_container);
        // The embedded container holds exactly one child and is visible.
        assertEquals(1, embedded.getChildCount());
        assertTrue(embedded.isShown());
    }

    @Test
    public void editAStreamsDescription() throws Exception {
        // The intent a stream page's edit builds
        Intent intent = new Intent(app(), LiveStreamEditActivity.class).putExtra("LIVE_STREAM", new LiveStreamInfo(72, "Behind the goal"));
        // The description comes from the LiveStreamInfo extra, so the form opens already filled
        // in.
        LiveStreamEditActivity edit = Robolectric.buildActivity(LiveStreamEditActivity.class, intent).setup().get();
        EditText description = edit.findViewById(R.id.edit_text);
        assertEquals("Behind the goal", description.getText().toString());

        // A blank description is not sent
        description.setText("   ");
        // A description of only spaces counts as blank, so the save is refused.
        click(edit.findViewById(R.id.btn_save));
        // Idling lets the validation dialog fragment commit before the test looks it up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(edit.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS"));
        // The refusal is checked on the server side too: no info update was recorded.
        assertFalse(mServer.requests().stream().anyMatch(r -> r.path.contains("updatelivestreaminfo")));

        // Leading and trailing spaces are trimmed before sending.
        description.setText(" North stand, second half ");
        click(edit.findViewById(R.id.btn_save));
        ApiServer.Recorded info = awaitRequest(mServer, "api/livestreamapi/updatelivestreaminfo");
        // The body holds the trimmed text for stream 72.
        assertTrue(info.body, info.body.contains("\"LiveStreamID\":72") && info.body.contains("\"Description\":\"North stand, second half\""));
        idleUntil(edit::isFinishing);
        // The result intent hands the edited LiveStreamInfo back with the trimmed description.
        assertEquals("North stand, second half", ((LiveStreamInfo) shadowOf(edit).getResultIntent().getSerializableExtra("LIVE_STREAM")).Description);
    }

    @Test
    public void scoreOverlay() throws Exception {
        Intent intent = new Intent(app(), TestActivityBitmap.class).putExtra("GAME_HEADER_INFO", game());
        TestActivityBitmap overlay = Robolectric.buildActivity(TestActivityBitmap.class, intent).setup().get();
        ImageView image = find(overlay.getWindow().getDecorView(), ImageView.class);
        // The overlay's drawable is read back as a bitmap. For a 720 p stream, 6 % of 720 is 43.2,
        // so the bar is at least 43 pixels high and ten times that, about 432, wide. The checks
        // below are lower bounds of 43 and 430, with padding allowed on top.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // A 720 p stream's score bar: 6 % of the height, ten times as wide, with its padding
        assertTrue(bitmap.getWidth() + "x" + bitmap.getHeight(), bitmap.getWidth() >= 430 && bitmap.getHeight() >= 43);
    }

    @Test
    public void castWaitsForADevice() throws Exception {
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        ChromeCastManager cast = new ChromeCastManager(app());
        MediaRouteButton button = new MediaRouteButton(player);
        cast.setupCastBtn(player, button);
        // With no cast device found, the route button stays GONE and the manager reports that it
        // is not connected.
        assertEquals(View.GONE, button.getVisibility());
        assertFalse(cast.isConnected());

        // With no cast session nothing is sent and the expanded controls don't open
        LiveStreamItem stream = new LiveStreamItem();
        stream.Title = "Main stand";
        // Port 1 on the loopback address. The test needs no answer from it, because with no
        // session nothing gets loaded.
        stream.PlayPage = "http://127.0.0.1:1/live/71.m3u8";
        cast.loadRemoteMedia(player, 0, true, new ChromeCastVideoItem(stream));
        // No expanded-controls activity was started, because there is no session to control.
        assertNull(shadowOf(player).getNextStartedActivity());
    }
}
