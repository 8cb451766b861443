package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.app;
import static com.zenberel.android.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.zenberel.android.AppTestSupport;
import com.zenberel.android.R;
import com.zenberel.android.deeplink.DeeplinkManager;
import com.zenberel.android.enums.NotificationType;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.ClubAddEditActivity;
import com.zenberel.android.ui.activities.ClubSearchActivity;
import com.zenberel.android.ui.activities.CountrySelectActivity;
import com.zenberel.android.viewmodels.ClubHeaderInfo;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Clubs, leagues, league organisers and cups, each job from the screen the app starts for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class CompetitionJobsTest {

    private ApiServer mServer;

    @Before
    public void setUp() throws Exception {
        // The host creates the bound SignalRService, as a device does.
        System.setProperty("robolectric.bindRealServices", "true");
        mServer = AppTestSupport.serve("competitions");
        AppTestSupport.signIn(7, "Anna Berg");
    }

    @After
    public void tearDown() throws Exception {
        for (ApiServer.Recorded r : mServer.requests()) System.out.println("REQ " + r);
        AppTestSupport.stop(mServer);
    }

    private static Intent link(NotificationType type, long itemId) {
        return new DeeplinkManager().getIntentForLinkType(app(), type.getValue(), itemId, null, "test");
    }

    /** Every text shown under the view, joined by '|'. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void awaitText(final Activity activity, final String text) throws Exception {
        try {
            idleUntil(() -> screen(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no '" + text + "' in " + screen(activity));
        }
    }

    /** Shows page after page of the pager, waiting on each for a text it must show. */
    private static void awaitPages(Activity activity, ViewPager pager, String... textPerPage) throws Exception {
        for (int page = 0; page < textPerPage.length; page++) {
            pager.setCurrentItem(page);
            awaitText(activity, textPerPage[page]);
        }
    }

    @Test
    public void browseClubAndItsTeams() throws Exception {
        ClubActivity club = Robolectric.buildActivity(ClubActivity.class, link(NotificationType.ClubTeamsPage, 5)).setup().get();
        awaitText(club, "Lunds BK");
        awaitText(club, "F14|Football · Girls");
        awaitText(club, "P12|Football · Boys");
        ListView teams = club.findViewById(R.id.list_view);
        teams.performItemClick(null, 2, 0);
        Intent team = shadowOf(club).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("P12", ((TeamHeaderInfo) team.getSerializableExtra("TEAM")).Name);
        awaitPages(club, (ViewPager) club.findViewById(R.id.view_pager_activity_club),
                "046-123", "", "P12", "Malmö FF", "", "Cup final", "All goals", "Klostergården");

        // A link to a club by a team that doesn't exist closes the page.
        Intent noClub = new Intent(app(), ClubActivity.class).putExtra("TEAM_ID", -1L);
        assertTrue(Robolectric.buildActivity(ClubActivity.class, noClub).setup().get().isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String dialogText(FragmentActivity activity, String tag) {
        return texts(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView());
    }

    @Test
    public void createAndEditClub() throws Exception {
        ClubSearchActivity search = Robolectric.buildActivity(ClubSearchActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.search)).setQuery("Lunds", false);
        awaitText(search, "Lunds SK");
        ListView results = find(search.findViewById(android.R.id.content), ListView.class);
        results.performItemClick(null, 2, 0);
        Intent create = shadowOf(search).getNextStartedActivity();

        ClubAddEditActivity form = Robolectric.buildActivity(ClubAddEditActivity.class, create).setup().get();
        assertEquals("Lunds", ((EditText) form.findViewById(R.id.txt_club_name)).getText().toString());
        shadowOf(form).clickMenuItem(R.id.btn_save_club);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText(form, "VALIDATION_ERRORS").contains(form.getString(R.string.country)));

        form.findViewById(R.id.country_row).performClick();
        CountrySelectActivity countries = Robolectric.buildActivity(CountrySelectActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        awaitText(countries, "Norway");
        ((ListView) countries.findViewById(R.id.list)).performItemClick(null, 1, 0);
        shadowOf(form).clickMenuItem(R.id.btn_save_club);
        ApiServer.Recorded post = AppTestSupport.awaitRequest(mServer, "api/clubapi/post");
        assertTrue(post.body, post.body.contains("\"Name\":\"Lunds\"") && post.body.contains("\"CountryID\":2"));
        idleUntil(form::isFinishing);
        Intent newClub = shadowOf(form).getNextStartedActivity();
        assertEquals(ClubActivity.class.getName(), newClub.getComponent().getClassName());
        assertEquals(9L, newClub.getLongExtra("CLUB_ID", 0));

        // Edit, as the club's about page starts it.
        ClubHeaderInfo header = new ClubHeaderInfo();
        header.ClubID = 5;
        header.Name = "Lunds BK";
        header.LogoURL = "";
        Intent edit = new Intent(app(), ClubAddEditActivity.class).putExtra("EDIT_MODE", true).putExtra("CLUB_HEADER_INFO", header);
        ClubAddEditActivity editForm = Robolectric.buildActivity(ClubAddEditActivity.class, edit).setup().get();
        awaitText(editForm, "LBK");
        ((EditText) editForm.findViewById(R.id.txt_email_address)).setText("kansli@lbk.example");
        shadowOf(editForm).clickMenuItem(R.id.btn_save_club);
        ApiServer.Recorded put = AppTestSupport.awaitRequest(mServer, "api/clubapi/put");
        assertEquals("id=5", put.query);
        assertTrue(put.body, put.body.contains("kansli@lbk.example") && put.body.contains("\"ShortName\":\"LBK\""));
        idleUntil(editForm::isFinishing);
    }
}
