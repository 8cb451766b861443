/*
 * Lets the user pick players and team staff to relate to one chosen team role, then hands the
 * resulting relations to the host activity. onCreate reads the role and team from the arguments
 * and asks DataManager for the team's players and staff. mInitResponseListener turns the reply
 * into two headed sections in a GenericHeaderListAdapter. The fragment supplies the header and row
 * views itself, and each row's checkbox writes its state back to a SelectableItem. Tapping save
 * walks the adapter and passes one relation per checked item to the host through onSave.
 */
package com.zenberel.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.MemberTeamRoleRelation;
import com.zenberel.android.models.parameters.InitTeamConnectRoleRelation;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamRoleForSelectList;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TeamConnectRoleRelationFragment extends ZenberelBaseFragment
        implements GenericHeaderListAdapter.ViewProvider<TeamConnectRoleRelationFragment.Row,
        TeamConnectRoleRelationFragment.SelectableItem> {

    public interface TeamConnectRoleRelationCallback {
        void onSave(long roleId, List<MemberTeamRoleRelation> relations);
    }

    /**
     * One list entry, built from either a player or a staff member. Each constructor sets only its
     * own source and leaves the other null, and copies the image, name and detail text shown in
     * the row. isChecked is the only mutable state, and it outlives view recycling.
     */
    public static class SelectableItem {
        boolean isChecked;
        final String imageUrl;
        final String text;
        final String detailedText;
        PlayerForSelectList player;
        TeamStaffForSelectList staff;

        public SelectableItem(PlayerForSelectList player) {
            this.player = player;
            imageUrl = player.ThumbnailURL;
            text = player.FullName;
            // For players the detail line is the position; for staff it is the staff role name.
            detailedText = player.Position;
        }

        public SelectableItem(TeamStaffForSelectList staff) {
            this.staff = staff;
            imageUrl = staff.ThumbnailURL;
            text = staff.FullName;
            detailedText = staff.TeamStaffRoleName;
        }
    }

    /**
     * One section of the list: name is shown as the header and items are the rows under it.
     */
    public static class Row {
        final String name;
        final List<SelectableItem> items;
        public Row(String name, List<SelectableItem> items) {
            this.name = name;
            this.items = items;
        }
    }

    private GenericHeaderListAdapter<Row, SelectableItem> mAdapter;

    @Inject
    DataManager mDataManager;

    @Inject
    ImageLoader mImageLoader;

    private TeamConnectRoleRelationCallback mCallbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the callback fails here with a message naming the
            // interface.
            mCallbacks = (TeamConnectRoleRelationCallback)context;
        } catch(ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be of type " +
                    TeamConnectRoleRelationCallback.class.getSimpleName());
        }
    }

    private TeamRoleForSelectList mSelectedRole;
    private TeamHeaderInfo mTeamHeaderInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle argumets = getArguments();
        // Both the role and the team must be in the arguments: the team's ID drives the data
        // request, and both feed the title.
        mSelectedRole = (TeamRoleForSelectList)argumets.getParcelable("TEAM_ROLE");
        mTeamHeaderInfo = (TeamHeaderInfo)argumets.getSerializable("TEAM");
        // Required so that the save item is created through onCreateOptionsMenu.
        setHasOptionsMenu(true);

        // The request starts before any view exists, and the reply fills the adapter later.
        mDataManager.initTeamConnectRoleRelationVC(mTeamHeaderInfo.TeamID, mInitResponseListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vc_navigation_team_connect_role_relation, container, false);

        TextView title = (TextView)view.findViewById(R.id.TitleLabel);
        title.setText(getString(R.string.team_connect_role_relation_title,
                mTeamHeaderInfo.ClubName, mTeamHeaderInfo.Name, mSelectedRole.Name));

        ListView list = (ListView)view.findViewById(R.id.List);
        // The adapter is kept when the view is recreated, so a rebuilt list shows the items and
        // checked states already loaded.
        if (mAdapter == null) {
            mAdapter = new GenericHeaderListAdapter<Row, SelectableItem>() {
                @Override
                protected List<SelectableItem> getRows(Row dataRow) {
                    return dataRow.items;
                }
            };
        }
        mAdapter.setViewProvider(this);

        list.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The save item logs the tap and builds the relations; any other item falls through to
            // the base class.
            case R.id.save: {
                logButtonTapped("save");
                saveTapped();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View getRowView(final SelectableItem dataRow, int position, View convertView, ViewGroup parent) {
        ZenberelListItemWithImage view = (ZenberelListItemWithImage)convertView;
        // A new row view gets a checkbox pinned to the right and vertically centred. The checkbox
        // is stored as the view's tag so a recycled view can reach it without a lookup.
        if (view == null) {
            view = new ZenberelListItemWithImage(getActivity());
            CheckBox checkBox = new CheckBox(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = 10;
            checkBox.setLayoutParams(params);
            view.addView(checkBox);
            view.setTag(checkBox);
        }

        CheckBox checkBox = (CheckBox) view.getTag();

        // The listener is replaced before setChecked because, on a recycled view, the old listener
        // still points at the previous item. Setting the state first would write that item's
        // isChecked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataRow.isChecked = isChecked;
            }
        });

        checkBox.setChecked(dataRow.isChecked);

        view.setImageUrl(dataRow.imageUrl, mImageLoader);
        view.setText(dataRow.text);
        view.setDetailedText(dataRow.detailedText);

        return view;
    }

    @Override
    public View getHeaderView(Row dataRow, int position, View convertView, ViewGroup parent) {
        TextView headerTitle = null;
        View header;
        // Header views cache their title TextView in the tag, the same way rows cache their
        // checkbox.
        if (convertView == null) {
            header = getActivity().getLayoutInflater().inflate(
                    R.layout.header_titled_list_header, parent, false);
            headerTitle = (TextView)header.findViewById(R.id.TitleLabel);
            header.setTag(headerTitle);
        } else {
            header = convertView;
            headerTitle = (TextView)header.getTag();
        }

        headerTitle.setText(dataRow.name);

        return header;
    }

    /**
     * Walks every adapter position and builds one relation per checked item. Each relation carries
     * the selected role ID and has the current member as both inserter and updater. A player item
     * sets RelationPlayerID and a staff item sets RelationTeamStaffID. With nothing checked, the
     * host still receives an empty list.
     */
    private void saveTapped() {
        List<MemberTeamRoleRelation> items = new ArrayList<>();
        for(int i = 0; i < mAdapter.getCount(); ++i) {
            SelectableItem item = mAdapter.getItem(i);
            if (item.isChecked) {
                MemberTeamRoleRelation forRelation = new MemberTeamRoleRelation();
                forRelation.MemberTeamRoleID = mSelectedRole.TeamRoleID;
                if (item.player != null) {
                    forRelation.RelationPlayerID = item.player.PlayerID;
                } else if (item.staff != null) {
                    forRelation.RelationTeamStaffID = item.staff.TeamStaffID;
                }

                forRelation.InsertMemberID = getMember().MemberID;
                forRelation.UpdateMemberID = getMember().MemberID;

                items.add(forRelation);
            }
        }

        mCallbacks.onSave(mSelectedRole.TeamRoleID, items);
    }

    private final ResponseListener<InitTeamConnectRoleRelation> mInitResponseListener = new DefaultErrorResponseListener<InitTeamConnectRoleRelation>() {

        @Override
        public void onResponse(InitTeamConnectRoleRelation response) {
            // The reply can arrive after the fragment has left its activity. getString below needs
            // an activity, so in that case the reply is dropped.
            if (getActivity() == null) {
                return;
            }

            List<SelectableItem> players = new ArrayList<>();
            for (PlayerForSelectList player : response.Players) {
                players.add(new SelectableItem(player));
            }

            List<SelectableItem> staff = new ArrayList<>();
            for (TeamStaffForSelectList stf : response.TeamStaff) {
                staff.add(new SelectableItem(stf));
            }

            // Players form the first section and staff the second, each under its localized
            // header.
            List<Row> rows = new ArrayList<>();
            rows.add(new Row(getString(R.string.team_role_connection_players), players));
            rows.add(new Row(getString(R.string.team_role_connection_staff), staff));

            // The new items are fresh SelectableItems, so every checkbox starts unchecked.
            mAdapter.setItems(rows);
        }
    };
}
