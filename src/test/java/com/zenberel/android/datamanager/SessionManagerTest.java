/*
 * Drives the static cookie handling of SessionManager through one sign-in cycle. A Set-Cookie
 * response header stores the session cookie, and later requests carry it. An unrelated cookie
 * leaves the stored session in place, and an empty session value removes it so that no Cookie
 * header is added.
 */
package com.zenberel.android.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionManagerTest {

    @Test
    public void sessionCookieFromSignInIsSentOnLaterRequestsAndEmptyValueClearsIt() {
        // The static context has to be set before any cookie call, so it is given the Robolectric
        // application first.
        SessionManager.context = RuntimeEnvironment.getApplication();

        Map<String, String> answer = new HashMap<>();
        answer.put("Set-Cookie", ".ASPXAUTH=abc123; path=/; HttpOnly");
        SessionManager.checkSessionCookie(answer);

        Map<String, String> request = new HashMap<>();
        SessionManager.addSessionCookie(request);
        // Only the name=value pair is sent back; the path and HttpOnly attributes of the stored
        // header are dropped.
        assertEquals(".ASPXAUTH=abc123", request.get("Cookie"));

        // another cookie is not the session
        answer.put("Set-Cookie", "other=1");
        SessionManager.checkSessionCookie(answer);
        assertEquals(".ASPXAUTH=abc123", SessionManager.getSessionCookieString());

        answer.put("Set-Cookie", ".ASPXAUTH=; path=/");
        // An empty value after the equals sign counts as a clear, not as a new cookie.
        SessionManager.checkSessionCookie(answer);
        request.clear();
        SessionManager.addSessionCookie(request);
        assertFalse(request.containsKey("Cookie"));
    }
}
