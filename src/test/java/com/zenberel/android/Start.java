package com.zenberel.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenberel.stubbranch.BranchLinkServer;

import io.branch.referral.Branch;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the host's part only. Launches the manifest's launcher under Robolectric with the real
 * application, as a device would, and prints the visible texts of each screen it shows; a screen
 * that one starts is shown next. The app reaches its server through its own setting; Branch's SDK
 * reaches the stand-in for its link server, put in its place here.
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.offline", "true");
        System.setProperty("robolectric.dependency.dir",
                System.getProperty("user.home") + "/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2");
        System.setProperty("robolectric.bindRealServices", "true");
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves its main thread running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            // Branch's link server can't be had: its stand-in answers the SDK, which sends with the
            // INTERNET permission that a device grants at install.
            Branch.getInstance().setBranchRemoteInterface(new BranchLinkServer());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            for (int screen = 0; intent != null && screen < 5; screen++) {
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                // Lets the servers' answers arrive; the looper's clock moves with the wait.
                for (int i = 0; i < 40; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                System.out.println("== " + activity.getClass().getSimpleName());
                print(activity.getWindow().getDecorView());
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }

        private static void print(View view) {
            if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                    && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
