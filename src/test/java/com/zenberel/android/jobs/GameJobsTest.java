package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.GameviewProxyActivity;
import com.zenberel.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 15: following a game, its details, media, comments and the demo game. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    private ApiServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = serveWithHub("game");
        signIn(7, "Anna Berg");
    }

    @After
    public void tearDown() throws Exception {
        stop(mServer);
    }

    /** The texts a view shows, in order. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Idles until the activity started the next activity, and returns that intent. */
    private static Intent next(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void openGame() throws Exception {
        Intent intent = new Intent(app(), GameviewProxyActivity.class).putExtra("GAME_ID", 501L).putExtra("PUSH_ID", "p-1");
        GameviewProxyActivity proxy = Robolectric.buildActivity(GameviewProxyActivity.class, intent).setup().get();
        startHub();
        Intent game = next(proxy);
        assertEquals(GameviewActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(proxy.isFinishing());
        assertTrue(awaitRequest(mServer, "api/pushnotificationapi/setpushnotificationstatus").query.contains("pushnotificationid=p-1"));

        GameviewActivity activity = Robolectric.buildActivity(GameviewActivity.class, game).setup().get();
        awaitRequest(mServer, "api/followgameapi/initlivetimelineblurbs");
        ListView timeline = activity.findViewById(R.id.onGoingGames);
        idleUntil(() -> timeline.getAdapter().getCount() > 1);
        for (ApiServer.Recorded r : mServer.requests()) System.out.println("REQ " + r);
        System.out.println("OUT header " + texts(activity.findViewById(R.id.pager)));
        for (int i = 0; i < timeline.getAdapter().getCount(); i++) {
            System.out.println("OUT row " + i + " " + texts(timeline.getAdapter().getView(i, null, timeline)));
        }
    }
}
