/*
 * Lets the user pick one staff member for a cup class team. It loads the staff available to the
 * team named in the header extra and lists each entry with name, role and thumbnail. A tap hands
 * the chosen entry to a static callback and closes the screen. The callback is read when the user
 * taps, so it must be registered through setDelegate before that point.
 */
package com.zenberel.android.ui.activities.cupclassteam;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.CupClassTeamHeader;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;

import java.util.List;

import javax.inject.Inject;

public class CupClassTeamTeamStaffSelectActivity extends ZenberelBaseActivity implements ListView.OnItemClickListener, ResponseListener<List<TeamStaffForSelectList>>, GenericBaseAdapter.ViewProvider<TeamStaffForSelectList> {
    @Inject DataManager mDataManager;
    @Inject ImageLoader mImageLoader;

    private GenericBaseAdapter<TeamStaffForSelectList> mAdapter;
    /**
     * Static so the launching code can register it before this activity exists; since setDelegate
     * ignores null, a callback stays in place until another non-null one replaces it.
     */
    private static Callbacks sCallbacks;
    /**
     * Null on a new instance, which makes onCreate request the list; once a response arrives it is
     * also passed to the adapter.
     */
    private List<TeamStaffForSelectList> mTeamStaff;

    public interface Callbacks {
        public void teamStaffSelected(TeamStaffForSelectList playerForSelectList);
    }

    public static void setDelegate(Callbacks callbacks) {
        if (callbacks != null) {
            sCallbacks = callbacks;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        setTitle(R.string.select_staff);
        setContentView(R.layout.activity_generic_list);

        // The header's CupClassTeamID selects which team's available staff are requested.
        CupClassTeamHeader header = (CupClassTeamHeader)extras.getSerializable("CUP_CLASS_TEAM_HEADER_INFO");

        ListView list = (ListView)findViewById(R.id.list);
        mAdapter = new GenericBaseAdapter<TeamStaffForSelectList>();
        mAdapter.setViewProvider(this);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);

        // The data manager is asked only when no list is held yet; otherwise the held list is
        // shown directly.
        if (mTeamStaff == null) {
            mDataManager.initCupClassTeamTeamStaffAvailable(header.CupClassTeamID, this);
        } else {
            mAdapter.setItems(mTeamStaff);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(List<TeamStaffForSelectList> response) {
        mTeamStaff = response;
        mAdapter.setItems(mTeamStaff);
    }

    /**
     * Position i indexes the adapter's current items; if no callback is registered, the tap still
     * just closes the screen.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (sCallbacks != null) {
            sCallbacks.teamStaffSelected(mAdapter.getItem(i));
        }
        finish();
    }

    @Override
    public View viewForItem(View view, ViewGroup viewGroup, TeamStaffForSelectList playerForSelectList) {
        // A recycled row from the list is reused and refilled; a new row is built only when none
        // is passed in.
        ZenberelListItemWithImage row = (ZenberelListItemWithImage)view;
        if (view == null) {
            row = new ZenberelListItemWithImage(this);
        }

        row.setText(playerForSelectList.FullName);
        row.setDetailedText(playerForSelectList.TeamStaffRoleName);
        row.setImageUrl(playerForSelectList.ThumbnailURL, mImageLoader);

        return row;
    }
}
