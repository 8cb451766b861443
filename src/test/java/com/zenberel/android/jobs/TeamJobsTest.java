package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectClubSearchActivity;
import com.zenberel.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Find, follow and join a team; the team page; create a team; invitations; league connect. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    private ApiServer mServer;

    @Before
    public void start() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        mServer = serve("team");
        signIn(7, "Anna Berg");
    }

    @After
    public void end() throws Exception {
        stop(mServer);
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void findClubThenFollowTeam() throws Exception {
        Intent search = new Intent(app(), TeamConnectClubSearchActivity.class).putExtra("INIT_WITH_GREEN_CARD", false).putExtra("INIT_WITH_ADD", true);
        TeamConnectClubSearchActivity activity = Robolectric.buildActivity(TeamConnectClubSearchActivity.class, search).setup().get();
        TextView country = activity.findViewById(R.id.country_row).findViewById(android.R.id.text1);
        idleUntil(() -> "Sweden".equals(country.getText().toString()));
        ((SearchView) activity.findViewById(R.id.search)).setQuery("Hamm", false);
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) System.out.println("ROW " + ((TextView) find(list.getAdapter().getView(i, null, list), TextView.class)).getText());
        shadowOf(list).performItemClick(1);
        Intent club = shadowOf(activity).getNextStartedActivity();
        System.out.println("CLUB " + club + " " + club.getExtras());
        for (ApiServer.Recorded r : mServer.requests()) System.out.println("REQ " + r);
    }
}
