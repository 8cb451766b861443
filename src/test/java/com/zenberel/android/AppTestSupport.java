package com.zenberel.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.stubserver.ApiServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** What the job tests share: the API stand-in the app talks to, a signed-in member, waiting for answers. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static ZenberelApplication app() {
        return (ZenberelApplication) RuntimeEnvironment.getApplication();
    }

    /** Starts the API stand-in on src/test/resources/<dataFolder> and points the app's DataManager at it. */
    public static ApiServer serve(String dataFolder) throws IOException {
        ApiServer server = ApiServer.start(Paths.get("src/test/resources", dataFolder), null);
        DataManager.TEST_SERVER_URL = server.baseUrl();
        app().mDataManager.setServerAddress();
        return server;
    }

    public static void stop(ApiServer server) throws IOException {
        DataManager.TEST_SERVER_URL = "";
        server.stop();
    }

    /** Stores the member as a sign-in does. */
    public static MemberForAppInit signIn(long memberId, String fullName) {
        MemberForAppInit member = new MemberForAppInit();
        member.MemberID = memberId;
        member.UserName = fullName.toLowerCase();
        member.FullName = fullName;
        member.Email = member.UserName + "@example.org";
        app().setMember(member);
        return member;
    }

    /** Runs the main looper until done holds; answers come on real threads. Fails after 10 s. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Idles until the stand-in has seen a request to path (lower case, e.g. "api/gameapi/getgameheaderinfo"). */
    public static ApiServer.Recorded awaitRequest(final ApiServer server, final String path) throws Exception {
        final ApiServer.Recorded[] found = new ApiServer.Recorded[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ApiServer.Recorded r : server.requests()) {
                    if (r.path.replaceAll("^/+|/+$", "").toLowerCase().equals(path)) {
                        found[0] = r;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }
}
