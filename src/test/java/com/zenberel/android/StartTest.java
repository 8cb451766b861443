package com.zenberel.android;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenberel.android.services.SignalRService;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.activities.SignInActivity;
import com.zenberel.android.ui.activities.WeAreShuttingDownActivity;
import com.zenberel.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher under the manifest's ZenberelApplication, without and with a stored member. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ApiServer mServer;

    @Before
    public void start() throws Exception {
        // serve also clears the cached lists and Branch's state, so each test starts as a new
        // process would.
        mServer = serve("start");
    }

    @After
    public void end() throws Exception {
        // stop pauses any screen left resumed and ends the hub service before the server goes, so
        // nothing keeps polling it.
        stop(mServer);
    }

    @Test
    public void launcherShowsItsSignInPage() throws Exception {
        Intent launcher = launcher();
        assertEquals(SignInActivity.class.getName(), launcher.getComponent().getClassName());

        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, launcher).setup().get();

        // The onboarding pages; the last one holds sign-in and sign-up.
        ViewPager pages = activity.findViewById(R.id.view_pager);
        assertTrue(pages.isShown());
        assertEquals(6, pages.getAdapter().getCount());
        // Each of the six pages has its words, under the app's name.
        View onboarding = activity.findViewById(R.id.decor_container);
        int[] titles = {R.string.onboarding_page_one_title, R.string.onboarding_page_two_title, R.string.onboarding_page_three_title,
                R.string.onboarding_page_four_title, R.string.onboarding_page_five_title, R.string.onboarding_page_six_title};
        for (int page = 0; page < titles.length; page++) {
            // false skips the smooth scroll so the page is current at once; the idle runs the
            // pending layout before the texts are searched.
            pages.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(texts(onboarding), withText(onboarding, activity.getString(R.string.app_name)) != null
                    && withText(onboarding, activity.getString(titles[page])) != null);
        }
        // On page six its title and text are on the screen, neither moved off it nor faded out.
        for (int line : new int[] {R.string.onboarding_page_six_title, R.string.onboarding_page_six_text}) {
            View text = withText(onboarding, activity.getString(line));
            // Alpha multiplies up the chain to the container: a 0.5 text inside a 0.5 parent shows
            // at 0.25, and any 0 in the chain hides the text even though isShown is still true.
            float alpha = 1;
            for (View view = text; view != onboarding; view = (View) view.getParent()) {
                alpha *= view.getAlpha();
            }
            assertTrue(activity.getString(line), text.isShown() && text.getGlobalVisibleRect(new Rect()) && alpha > 0);
        }
        assertTrue(onboarding.findViewById(R.id.sign_in).isShown());
        assertTrue(onboarding.findViewById(R.id.sign_up).isShown());
        // The launcher also moves on to WeAreShuttingDownActivity; started fails the test if that
        // does not happen within its wait.
        started(WeAreShuttingDownActivity.class);
    }

    @Test
    public void storedMemberGoesOnToTheFrontPageWhichLoadsTheMember() throws Exception {
        signIn(7, "Anna");

        Robolectric.buildActivity(SignInActivity.class, launcher()).setup();
        Intent frontPage = started(FrontPageActivity.class);
        ComponentName signalR = new ComponentName(app(), SignalRService.class);
        assertTrue(shadowOf(app()).getAllStartedServices().stream().anyMatch(service -> signalR.equals(service.getComponent())));

        Robolectric.buildActivity(FrontPageActivity.class, frontPage).setup();
        // The stored member's id 7 goes out in the query; the answer then replaces the stored
        // "Anna" with the name the next line waits for.
        assertEquals("id=7", awaitRequest(mServer, "api/memberapi/getmemberforappinit").query);
        idleUntil(() -> "Anna Berg".equals(app().getMember().FullName));
    }
}
