/*
 * Shows the staff step of team connect: the view model's staff are grouped into one section per
 * team, all pre-selected, with a placeholder row for any team that has none.
 * GenericHeaderListAdapter draws the rows and headers through getRowView and getHeaderView, and
 * taps toggle the inherited selection list. The menu either moves the host TeamConnectActivity to
 * tab 2 or, on the last step, sends a connect request behind a progress dialog. onResponse or
 * onErrorResponse dismisses that dialog, and on success doFinish ends the activity.
 */
package com.zenberel.android.ui.fragments.teamconnect;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.Team;
import com.zenberel.android.models.parameters.ConnectZenberelTeamViewModel;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectActivity;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndCheckBox;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.TeamConnectViewModel;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class StaffFragment extends BaseTeamConnectListFragment implements ResponseListener<Boolean>, GenericHeaderListAdapter.ViewProvider<StaffFragment.TeamStaffSection, TeamStaffForSelectList> {

    /**
     * Package-private so the injection adapter in the same package can assign it; rows load their
     * thumbnails through it.
     */
    @Inject
    ImageLoader mImageLoader;

    /**
     * Created only by the done action, just before the request goes out, so both callbacks can
     * dismiss it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Puts the view model, team id and last-step flag into the arguments Bundle, which survives
     * fragment re-creation.
     */
    public static StaffFragment newInstance(TeamConnectViewModel teamConnectInformation, long teamId, boolean isLastStep) {
        StaffFragment fragment = new StaffFragment();
        Bundle args = new Bundle();
        args.putParcelable("TEAM_CONNECT_INFORMATION", teamConnectInformation);
        args.putLong("TEAM_ID", teamId);
        args.putBoolean("IS_LAST_STEP", isLastStep);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the platform to call onCreateOptionsMenu on this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Every team starts with an empty list, so a team without staff still gets a section.
        Map<Long, List<TeamStaffForSelectList>> staffDictionary = new HashMap<>();
        final List<TeamStaffSection> sections = new ArrayList<>();
        mSelectedStaff = new ArrayList<>();

        for (Team team : mTeamConnectViewModel.Teams) {
            staffDictionary.put(team.TeamID, new ArrayList<TeamStaffForSelectList>());
        }

        for (TeamStaffForSelectList staff : mTeamConnectViewModel.TeamStaff) {
            // All staff start selected; placeholder rows are never added here.
            mSelectedStaff.add(staff);
            // Staff whose TeamID matches none of the Teams get a bucket, and so a section, of
            // their own.
            if (!staffDictionary.containsKey(staff.TeamID)) {
                List<TeamStaffForSelectList> staffList = new ArrayList<>();
                staffList.add(staff);
                staffDictionary.put(staff.TeamID, staffList);
            } else {
                staffDictionary.get(staff.TeamID).add(staff);
            }
        }

        // check which values to add
        for (Map.Entry<Long, List<TeamStaffForSelectList>> entry : staffDictionary.entrySet()) {
            // A team with no staff gets one row with the connect-new-staff text and TeamStaffID
            // -1, which getRowView reads as a placeholder and shows without a checkbox.
            if (entry.getValue().size() == 0) {
                TeamStaffForSelectList newStaff = new TeamStaffForSelectList();

                newStaff.FullName = this.getString(R.string.team_connect_title_connect_new_staff);
                newStaff.ThumbnailURL = getResources().getString(R.string.default_image_url);
                newStaff.TeamStaffID = -1;
                entry.getValue().add(newStaff);
            }
        }

        // Sections follow HashMap key order; unlike the players step, only the team name is stored
        // on each section.
        for (Long teamId : staffDictionary.keySet()) {
            TeamStaffSection section = new TeamStaffSection();
            section.teamName = getTeamName(teamId);
            section.staff = staffDictionary.get(teamId);
            sections.add(section);
        }

        View headerView = inflater.inflate(R.layout.list_item_header_selectable, null);
        TextView headerTitle = (TextView) headerView.findViewById(R.id.text);
        final TextView headerDescription = (TextView) headerView.findViewById(R.id.detailed_text);
        headerTitle.setText(getString(R.string.team_connect_header_staff));
        headerDescription.setVisibility(View.GONE);

        // false keeps the title row from being selected or clicked; it is added before setAdapter,
        // which older ListView versions require.
        mListView.addHeaderView(headerView, null, false);

        GenericHeaderListAdapter adapter = new GenericHeaderListAdapter<TeamStaffSection, TeamStaffForSelectList>() {
            @Override
            protected List<TeamStaffForSelectList> getRows(TeamStaffSection section) {
                return section.staff;
            }
        };
        adapter.setViewProvider(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag set in getRowView carries the item, so the header rows counted in
                // position do not shift the lookup.
                staffSelected((TeamStaffForSelectList) view.getTag());
            }
        });

        adapter.setItems(sections);
        mAdapter = adapter;

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // mIsLastStep picks a done action that ends the flow, or else a next action that moves on
        // to the following tab.
        if (mIsLastStep) {
            inflater.inflate(R.menu.done_action, menu);
        } else {
            inflater.inflate(R.menu.login_action, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The next action logs the tap and switches the host, which must be a TeamConnectActivity,
        // to tab 2.
        if (item.getItemId() == R.id.login) {
            logButtonTapped("next");
            ((TeamConnectActivity) getActivity()).setCurrentTab(2);
            return true;
        } else if (item.getItemId() == R.id.done_action) {
            logButtonTapped("finish");
            ConnectZenberelTeamViewModel connectParameters = getConnectParameters();
            // The dialog is shown before the request is sent, so mProgressDialog is already set
            // when a callback arrives; true makes it indeterminate.
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.connecting_team), true);
            // This fragment is the listener, so the result comes back through onResponse or
            // onErrorResponse.
            mDataManager.connectZenberelTeamToTeamsExtPlayer(connectParameters, this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View getRowView(TeamStaffForSelectList item, int position, View convertView, ViewGroup parent) {
        ZenberelListItemWithImageAndCheckBox itemView;

        if (convertView == null) {
            itemView = new ZenberelListItemWithImageAndCheckBox(getActivity());
        } else {
            itemView = (ZenberelListItemWithImageAndCheckBox) convertView;
        }

        itemView.setText(item.FullName);
        itemView.setImageUrl(item.ThumbnailURL, mImageLoader);

        // Set in both branches because a recycled view keeps the previous row's visibility;
        // placeholders hide the checkbox.
        if (item.TeamStaffID < 0) {
            itemView.rightView.setVisibility(View.GONE);
        } else {
            itemView.rightView.setVisibility(View.VISIBLE);
        }

        itemView.setDetailedText(item.TeamStaffRoleName);
        // Read from the selection list on every bind, so the checkbox reflects the latest toggle
        // after notifyDataSetChanged.
        itemView.rightView.setChecked(mSelectedStaff.contains(item));
        itemView.setTag(item);

        return itemView;
    }

    @Override
    public View getHeaderView(TeamStaffSection item, int position, View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder;

        // Holder pattern: the header TextView is found once per inflated view and cached in its
        // tag.
        if (convertView == null) {
            viewHolder = new HeaderViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            convertView = inflater.inflate(R.layout.list_item_header_simple, parent, false);
            viewHolder.text = (TextView) convertView.findViewById(R.id.header_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }

        viewHolder.text.setText(item.teamName);

        return convertView;
    }

    private static class HeaderViewHolder {
        public TextView text;
    }

    /**
     * One section per team: the name shown in its header and the staff rows that getRows returns.
     */
    static class TeamStaffSection {
        String teamName;
        public List<TeamStaffForSelectList> staff;
    }

    /**
     * Toggles membership, then redraws so every checkbox is read again.
     */
    private void staffSelected(TeamStaffForSelectList staff) {
        if (mSelectedStaff.contains(staff)) {
            mSelectedStaff.remove(staff);
        } else {
            mSelectedStaff.add(staff);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        mProgressDialog.dismiss();
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(Boolean response) {
        // The Boolean is not inspected, so any response dismisses the dialog and finishes the host
        // activity.
        mProgressDialog.dismiss();
        ((TeamConnectActivity) getActivity()).doFinish();
    }
}
