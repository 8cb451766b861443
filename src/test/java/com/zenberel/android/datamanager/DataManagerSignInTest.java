package com.zenberel.android.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.stubserver.ApiServer;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sign-in through DataManager.login against the API stand-in: the member and the session, or the error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataManagerSignInTest {

    private ApiServer mServer;
    private MemberForAppInit mMember;
    private VolleyError mError;
    private boolean mDone;

    @Before
    public void startServer() throws Exception {
        mServer = ApiServer.start(Paths.get("src/test/resources/signin"), null);
        DataManager.TEST_SERVER_URL = mServer.baseUrl();
        // Set before any login, because the cookie check below reads the session through
        // SessionManager.
        SessionManager.context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        DataManager.TEST_SERVER_URL = "";
        mServer.stop();
    }

    private void signIn(String user, String password) throws InterruptedException {
        new DataManager(RuntimeEnvironment.getApplication()).login(user, password, new ResponseListener<MemberForAppInit>() {
            @Override
            public void onResponse(MemberForAppInit member) {
                mMember = member;
                mDone = true;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                mError = error;
                mDone = true;
            }
        });
        // Volley delivers the answer on the main looper, so each pass sleeps and then idles it;
        // 200 passes of 25 ms allow about 5 s before the assert fails.
        for (int i = 0; i < 200 && !mDone; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from DataManager.login", mDone);
    }

    @Test
    public void rightPasswordGivesTheMemberAndTheSessionCookie() throws Exception {
        signIn("anna", "secret");

        assertNull(mError);
        assertEquals(7, mMember.MemberID);
        assertEquals("Anna Berg", mMember.FullName);
        assertNotNull(mMember.SignUpTime);
        assertTrue(SessionManager.getSessionCookieString().startsWith(".ASPXAUTH="));
        // The first recorded request is the login; its JSON body carries the user name as given.
        assertTrue(mServer.requests().get(0).body.contains("\"UserName\":\"anna\""));
    }

    @Test
    public void wrongPasswordTakesTheErrorPath() throws Exception {
        signIn("anna", "wrong");

        // JUnit makes a new instance for each test, so mMember starts null and stays null on the
        // error path.
        assertNull(mMember);
        assertNotNull(mError);
    }
}
