package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.zenberel.android.R;
import com.zenberel.android.enums.UserBooleanSetting;
import com.zenberel.android.ui.activities.*;
import com.zenberel.android.ui.fragments.CalendarFragment;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Issue 22: turning on push, receiving pushes, links, live hub events, the version check and help. */
@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest {

    private ApiServer mServer;

    @Before
    public void start() throws Exception {
        mServer = serve("links");
    }

    @After
    public void end() throws Exception {
        stop(mServer);
    }

    private static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The front page as SignInActivity starts it. */
    private static ActivityController<FrontPageActivity> frontPage() {
        Intent intent = new Intent(app(), FrontPageActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(FrontPageActivity.class, intent).setup();
    }

    private static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("zenberel://link" + path));
    }

    private static MemberForAppInit withPush() {
        MemberForAppInit member = signIn(7, "Anna Berg");
        member.HasActivatedPushNotifications = true;
        app().setMember(member);
        return member;
    }

    /** A push as the notification hub's template sends it (utils/Notifications). */
    private static Bundle push(long typeId, long itemId, long memberId) {
        Bundle bundle = new Bundle();
        bundle.putString("pushnotificationid", "p-" + itemId);
        bundle.putString("pushnotificationtypeid", String.valueOf(typeId));
        bundle.putString("itemid", String.valueOf(itemId));
        bundle.putString("memberid", String.valueOf(memberId));
        bundle.putString("title", "Hammarby - Djurgården");
        bundle.putString("Description", "The game has started");
        return bundle;
    }

    private static java.util.List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void turnOnPushFromTheFrontPagePrompt() throws Exception {
        signIn(7, "Anna Berg");
        frontPage();
        PushOnBoardingActivity onBoarding = open(PushOnBoardingActivity.class, started(PushOnBoardingActivity.class));
        onBoarding.findViewById(R.id.push_on_boarding_btn_enable).performClick();
        awaitRequest(mServer, "api/memberinfoadminapi/startpushformember");
        idleUntil(onBoarding::isFinishing);
        assertEquals(onBoarding.getString(R.string.push_on_boarding_on_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(app().getUserBooleanSetting(UserBooleanSetting.NotificationNews));
        // The device is registered with the hub under the member's tag
        idleUntil(() -> ShadowLog.getLogsForTag("NotificationHub").stream().anyMatch(l -> l.msg.contains("register template") && l.msg.matches("(?s).*tags \\[.*\\b7\\b.*")));

        // Once asked, the front page does not ask again
        frontPage();
        awaitRequest(mServer, "api/memberapi/getmemberforappinit");
        assertEquals(1, mServer.requests().stream().filter(r -> r.path.contains("initteamadminteamselectvc")).count());
    }

    @Test
    public void turnOnPushFailsOrIsSkipped() throws Exception {
        stop(mServer);
        mServer = serve("links/down");
        signIn(7, "Anna Berg");
        PushOnBoardingActivity onBoarding = open(PushOnBoardingActivity.class, new Intent(app(), PushOnBoardingActivity.class));
        onBoarding.findViewById(R.id.push_on_boarding_btn_enable).performClick();
        awaitRequest(mServer, "api/memberinfoadminapi/startpushformember");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(onBoarding.isFinishing());
        assertFalse(app().getUserBooleanSetting(UserBooleanSetting.NotificationNews));

        onBoarding.findViewById(R.id.push_on_boarding_btn_skip).performClick();
        assertTrue(onBoarding.isFinishing());
        assertTrue(app().getUserBooleanSetting(UserBooleanSetting.NotificationNews));
    }
}
