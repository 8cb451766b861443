package com.zenberel.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.services.SignalRService;
import com.zenberel.android.utils.ApplicationStateTracker;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.stubbranch.BranchLinkServer;
import com.zenberel.stubserver.ApiServer;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import androidx.test.platform.app.InstrumentationRegistry;

import io.branch.referral.Branch;

import org.robolectric.RuntimeEnvironment;

/** What the job tests share: the API stand-in the app talks to, a signed-in member, waiting for answers. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static ZenberelApplication app() {
        return (ZenberelApplication) RuntimeEnvironment.getApplication();
    }

    /** The launcher's intent, as the device starts the app. */
    public static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Starts the API stand-in on src/test/resources/<dataFolder> and points the app's DataManager at it. */
    public static ApiServer serve(String dataFolder) throws IOException {
        forgetCachedLists();
        trackResumedActivities();
        serveBranchLinks();
        ApiServer server = ApiServer.start(Paths.get("src/test/resources", dataFolder), null);
        DataManager.TEST_SERVER_URL = server.baseUrl();
        app().mDataManager.setServerAddress();
        return server;
    }

    /**
     * As serve, on the port of the app's hubconnectionurl, so the stand-in is also the hub the
     * app's SignalRService joins. Call startHub once an activity has started the service.
     */
    public static ApiServer serveWithHub(String dataFolder) throws Exception {
        forgetCachedLists();
        trackResumedActivities();
        serveBranchLinks();
        ApiServer server = null;
        // The port is fixed: another build's hub test on this machine may hold it for a while.
        for (int tries = 0; server == null; tries++) {
            try {
                server = ApiServer.start(Uri.parse(app().getString(R.string.hubconnectionurl)).getPort(),
                        Paths.get("src/test/resources", dataFolder), null);
            } catch (BindException taken) {
                if (tries == 1200) {
                    throw taken;
                }
                Thread.sleep(50);
            }
        }
        DataManager.TEST_SERVER_URL = server.baseUrl();
        app().mDataManager.setServerAddress();
        return server;
    }

    /** The stand-in for Branch's link server that serve put in place for this test's app. */
    public static BranchLinkServer sBranchLinks;

    /**
     * Puts the stand-in for Branch's link server in place of the SDK's network and grants the
     * INTERNET permission that the manifest asks for, as a device does at install. The SDK keeps
     * its instance and helpers for the life of the process: a test's app gets its own, as a new
     * process would, set up as the app's onCreate does.
     */
    private static void serveBranchLinks() {
        if (Branch.getInstance().getApplicationContext() != app()) {
            String[][] singletons = {
                    {"io.branch.referral.Branch", "branchReferral_"},
                    {"io.branch.referral.PrefHelper", "prefHelper_"},
                    {"io.branch.referral.ServerRequestQueue", "SharedInstance"},
                    {"io.branch.referral.DeviceInfo", "thisInstance_"},
                    {"io.branch.referral.BranchViewHandler", "thisInstance_"},
                    {"io.branch.referral.BranchStrongMatchHelper", "branchStrongMatchHelper_"},
                    {"io.branch.referral.UniversalResourceAnalyser", "instance"},
                    {"io.branch.indexing.ContentDiscoverer", "thisInstance_"},
                    {"io.branch.indexing.ContentDiscoveryManifest", "thisInstance_"},
                    {"io.branch.referral.InstallListener", "callback_"}};
            for (String[] singleton : singletons) {
                setStatic(singleton[0], singleton[1], null);
            }
            for (String flag : new String[]{"isWaitingForReferrer", "unReportedReferrerAvailable"}) {
                setStatic("io.branch.referral.InstallListener", flag, false);
            }
            Branch.getAutoInstance(app());
        }
        sBranchLinks = new BranchLinkServer();
        Branch.getInstance().setBranchRemoteInterface(sBranchLinks);
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET);
    }

    /**
     * Runs the start command of the SignalRService the app started and bound, as a device does,
     * and waits until the service's own thread has joined the hub.
     */
    public static void startHub() throws Exception {
        idleUntil(() -> app().getSocketService() != null);
        app().getSocketService().onStartCommand(shadowOf(app()).getNextStartedService(), 0, 1);
        java.lang.reflect.Field executor = SignalRService.class.getDeclaredField("mExecutor");
        executor.setAccessible(true);
        Future<?> joined = ((ExecutorService) executor.get(app().getSocketService())).submit(() -> { });
        idleUntil(joined::isDone);
    }

    public static void stop(ApiServer server) throws Exception {
        DataManager.TEST_SERVER_URL = "";
        // The screens a test leaves open are paused, as when the app goes away: a game view left
        // resumed keeps polling its timeline, and the next hub test's stand-in on the same port
        // would answer it.
        for (Activity activity : new ArrayList<>(sResumed)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        }
        sResumed.clear();
        // The app's process ends with the test, and its hub service with it: a hub connection
        // left open would try to reconnect to the stopped stand-in for the rest of the run.
        if (app().getSocketService() != null) {
            app().getSocketService().onDestroy();
        }
        server.stop();
        // This host has no Google ad-id service: the Facebook SDK's bind to it never connects and
        // would hold an AsyncTask pool thread for good on every app start, until the app's own
        // AsyncTask requests find no thread. An empty binder lets it give up; it then unbinds on
        // its own thread, which changes the list, so this walks a copy and waits for each.
        final List<ServiceConnection> bound = shadowOf(app()).getBoundServiceConnections();
        for (final ServiceConnection connection : new ArrayList<>(bound)) {
            if (connection.getClass().getName().startsWith("com.facebook.")) {
                connection.onServiceConnected(null, new Binder());
                idleUntil(() -> !bound.contains(connection));
            }
        }
    }

    private static final List<Activity> sResumed = new ArrayList<>();
    private static Application sTracked;

    /** Keeps the activities of this test's app that are resumed, for stop. */
    private static void trackResumedActivities() {
        if (sTracked == app()) {
            return;
        }
        sTracked = app();
        sResumed.clear();
        app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                sResumed.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                sResumed.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The pickers keep the first list they load, and the app counts its started screens, for the
     * life of the process; a new test's data folder starts them afresh, as a new process would.
     */
    private static void forgetCachedLists() {
        String[][] caches = {
                {"com.zenberel.android.ui.activities.CountrySelectActivity", "sCountries"},
                {"com.zenberel.android.ui.fragments.eventreport.FloorballPenaltyTypeSelectFragment", "sPenaltyTypes"},
                {"com.zenberel.android.ui.fragments.eventreport.HandballPenaltyTypeSelectFragment", "sPenaltyTypes"},
                {"com.zenberel.android.ui.fragments.eventreport.IceHockeyPenaltyTypeSelectFragment", "sPenaltyTypes"},
                {"com.zenberel.android.ui.fragments.eventreport.VolleyballCardTypeSelectFragment", "sCardTypes"},
                {"com.zenberel.android.ui.fragments.eventreport.VolleyballScoreTypeSelectFragment", "sScoreTypes"}};
        for (String[] cache : caches) {
            setStatic(cache[0], cache[1], null);
        }
        setStatic(ApplicationStateTracker.class.getName(), "sActiveActivities", 0);
    }

    /** Sets a static field of the process to value, as a new process starts it. */
    private static void setStatic(String className, String name, Object value) {
        try {
            java.lang.reflect.Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /**
     * Runs the main looper until done holds; answers come on real threads, and the looper's clock
     * moves with the wait, as a device's does (Branch's session waits out its install-referrer
     * check on it). Fails after 10 s.
     */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        throw new AssertionError("timed out waiting");
    }

    /** Idles until the app has started activity; returns its latest intent (those started after it are dropped). */
    public static Intent started(final Class<?> activity) throws Exception {
        final Intent[] found = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Intent i; found[0] == null && (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                    found[0] = i.getComponent() != null && activity.getName().equals(i.getComponent().getClassName()) ? i : null;
                }
                return found[0] != null;
            }
        });
        return found[0];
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

    /** The texts a view and its visible children show, in order, each followed by '|'. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** What an activity's window shows. */
    public static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first view of type under root (root included), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible TextView under root that shows text, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Idles until activity has started another activity, and returns that intent. */
    public static Intent next(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Clicks view as a user does: only a view that is shown, with some of it on the screen, can
     * be tapped. Fails on one that a user can't see.
     */
    public static boolean click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect visible = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(visible) || visible.isEmpty()) {
            throw new AssertionError("a user can't see " + view + " (" + view.getWidth() + "x" + view.getHeight()
                    + (view.isShown() ? ", shown" : ", not shown") + ") to click it");
        }
        return view.performClick();
    }

    /** Scrolls the scroll view that holds view until all of it is on the screen, as a user scrolls to it. */
    public static View scrolledTo(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int top = 0;
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            top += child.getTop();
            if (child.getParent() instanceof android.widget.ScrollView) {
                View scroll = (View) child.getParent();
                scroll.scrollTo(0, Math.max(0, top + view.getHeight() - scroll.getHeight()));
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

}
