/*
 * Shows a team's players and staff in one sectioned list so the user can pick a person for an
 * event report; a tap hands that person to the host activity. makeFragment stores both lists in
 * the arguments, and onCreate reads them back. onAttach requires the host to implement
 * PlayerTeamStaffSelectedListener. onCreateView wraps every player and staff member as a
 * PlayerTeamStaffForSelectList, groups them into two sections and binds a
 * GenericHeaderListAdapter. This fragment serves as that adapter's ViewProvider for row and header
 * views. Each row view carries its item as a tag, which the click listener reads back.
 */
package com.zenberel.android.ui.fragments.eventreport;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;
import com.zenberel.android.viewmodels.volleyball.PlayerTeamStaffForSelectList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class EventReportPlayerTeamStaffSelectFragment extends ZenberelBaseFragment implements GenericHeaderListAdapter.ViewProvider<EventReportPlayerTeamStaffSelectFragment.PersonTypeSection, PlayerTeamStaffForSelectList> {

    /**
     * Filled by the generated inject adapter; getRowView passes it to each row to load thumbnails.
     */
    @Inject
    ImageLoader mImageLoader;

    private ListView mListView;
    private BaseAdapter mAdapter;
    private List<TeamStaffForSelectList> mTeamStaff;
    private List<PlayerForSelectList> mTeamPlayers;

    /**
     * The host activity, cast in onAttach; receives the chosen person.
     */
    private EventReportPlayerTeamStaffSelectFragment.PlayerTeamStaffSelectedListener mActivity;

    public static EventReportPlayerTeamStaffSelectFragment makeFragment(ArrayList<PlayerForSelectList> teamPlayers, ArrayList<TeamStaffForSelectList> teamStaff) {
        EventReportPlayerTeamStaffSelectFragment fragment = new EventReportPlayerTeamStaffSelectFragment();
        Bundle args = new Bundle();
        // Players are stored as a parcelable list and staff as a serializable; onCreate must read
        // each with the matching getter and key.
        args.putParcelableArrayList("TEAMPLAYERS", teamPlayers);
        args.putSerializable("TEAMSTAFF", teamStaff);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the listener fails here with a message naming the
            // required interface, rather than later on a tap.
            mActivity = (EventReportPlayerTeamStaffSelectFragment.PlayerTeamStaffSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be of type " + EventReportPlayerTeamStaffSelectFragment.PlayerTeamStaffSelectedListener.class.getSimpleName());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        // The lists are only set when arguments exist, which makeFragment always supplies.
        if (extras != null) {
            mTeamPlayers = extras.getParcelableArrayList("TEAMPLAYERS");
            mTeamStaff = (List<TeamStaffForSelectList>) extras.getSerializable("TEAMSTAFF");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_eventreport_playerteamstaffselect, container, false);

        mListView = rootView.findViewById(R.id.eventreport_playerteamstaffselect_persons_list);

        TextView titleTextBox = rootView.findViewById(R.id.eventreport_title_text);
        TextView scoredByText = rootView.findViewById(R.id.eventreport_scoredombyoff_text);

        titleTextBox.setText(getString(R.string.eventreport_insertgoal_titlelabel));
        scoredByText.setText("");

        // Key 0 holds the players, key 1 the team staff
        Map<Long, List<PlayerTeamStaffForSelectList>> personsMap = new HashMap<>();
        // Section order comes from the map's key iteration in the loop below, not from the order
        // of these put calls.
        personsMap.put(Long.valueOf(1), new ArrayList<PlayerTeamStaffForSelectList>());
        personsMap.put(Long.valueOf(0), new ArrayList<PlayerTeamStaffForSelectList>());

        for(PlayerForSelectList player : mTeamPlayers) {
            personsMap.get(Long.valueOf(0)).add(new PlayerTeamStaffForSelectList(player));
        }

        for(TeamStaffForSelectList staff : mTeamStaff) {
            personsMap.get(Long.valueOf(1)).add(new PlayerTeamStaffForSelectList(staff));
        }

        List<PersonTypeSection> sectionsList = new ArrayList<>();

        Iterator<Long> listsIterator = personsMap.keySet().iterator();
        while (listsIterator.hasNext()) {
            Long typeKey = listsIterator.next();

            PersonTypeSection section = new PersonTypeSection();
            // Key 0 gets the players header; any other key gets the staff header.
            section.typeName = getString(typeKey == 0 ? R.string.eventreport_comboheader_players : R.string.eventreport_comboheader_staff);
            section.persons = personsMap.get(typeKey);

            sectionsList.add(section);
        }

        // The anonymous subclass only tells the adapter that a section's rows are its persons
        // list.
        GenericHeaderListAdapter<PersonTypeSection, PlayerTeamStaffForSelectList> adapter = new GenericHeaderListAdapter<PersonTypeSection, PlayerTeamStaffForSelectList>() {
            @Override
            protected List<PlayerTeamStaffForSelectList> getRows(PersonTypeSection section) {
                return section.persons;
            }
        };
        // The view provider is set before the adapter is attached and given items, so the first
        // layout pass can already build rows and headers.
        adapter.setViewProvider(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The person is taken from the tag set in getRowView, not looked up by position,
                // so header rows do not shift the mapping.
                mActivity.playerTeamStaffSelected((PlayerTeamStaffForSelectList) view.getTag());
            }
        });
        // Filling the items after the adapter and click listener are in place makes the list show
        // its sections.
        adapter.setItems(sectionsList);

        // The adapter is kept in a field.
        mAdapter = adapter;

        return rootView;
    }

    /**
     * Builds or reuses a row view. A player with a positive shirt number shows as "number. name",
     * e.g. 7 gives "7. Name". Zero, negative numbers and NO_PLAYER_NUMBER show the name only.
     */
    @Override
    public View getRowView(PlayerTeamStaffForSelectList row, int position, View convertView, ViewGroup parent) {
        ZenberelListItemWithImage view = null;

        // A recycled row is reused as is; its text, image and tag are all overwritten below.
        if(convertView == null) {
            view = new ZenberelListItemWithImage(getActivity());
        } else {
            view = (ZenberelListItemWithImage) convertView;
        }

        // A row wraps either a player or a staff member; the player is checked first, and a row
        // with neither keeps whatever the recycled view showed.
        if(row.Player != null) {
            if (row.Player.ShirtNumber == PlayerForSelectList.NO_PLAYER_NUMBER) {
                view.setText(row.Player.FullName);
            } else if (row.Player.ShirtNumber <= 0) {
                view.setText(row.Player.FullName);
            } else {
                view.setText(String.format("%d. %s", row.Player.ShirtNumber, row.Player.FullName));
            }

            // The player's position is shown as the secondary text.
            view.setImageUrl(row.Player.ThumbnailURL, mImageLoader);
            view.setDetailedText(row.Player.Position);
        } else if(row.TeamStaff != null) {
            view.setText(row.TeamStaff.FullName);
            view.setImageUrl(row.TeamStaff.ThumbnailURL, mImageLoader);
            // Staff show their role name as the secondary text.
            view.setDetailedText(row.TeamStaff.TeamStaffRoleName);
        }
        // The click listener reads this tag to find the chosen person.
        view.setTag(row);

        return view;
    }

    @Override
    public View getHeaderView(PersonTypeSection section, int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // New header views are inflated once and keep a holder in their tag, so recycled headers
        // skip findViewById.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_header_headerbar, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.listitem_header_headerbar_headertext);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.text.setText(section.typeName);

        return convertView;
    }

    /**
     * Caches the header's text view for recycled header views.
     */
    private static class HeaderViewHolder {
        public TextView text;
    }

    /**
     * One list section: the header label and the rows shown under it.
     */
    static class PersonTypeSection {
        String typeName;
        List<PlayerTeamStaffForSelectList> persons;
    }

    /**
     * Implemented by the host activity to receive the person the user tapped.
     */
    public interface PlayerTeamStaffSelectedListener {
        void playerTeamStaffSelected(PlayerTeamStaffForSelectList player);
    }

}
