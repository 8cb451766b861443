/*
 * Lists the member's invites grouped by team, with one header per team and one row per invite.
 * Loading starts in onCreate through DataManager, with this fragment acting as the
 * ResponseListener. onResponse stores the list, and dataLoaded pushes it into a
 * GenericHeaderListAdapter. That adapter asks this fragment for header and row views through
 * ViewProvider. Tapping a row opens the invite detail screen, and on resume the parent's floating
 * action button is wired to open team sharing. A successful return from either screen requests the
 * list again.
 */
package com.zenberel.android.ui.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.FloatingActionButtonOnClickInterface;
import com.zenberel.android.ui.activities.MemberInviteShowActivity;
import com.zenberel.android.ui.activities.sharing.GeneralTeamShareActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.MemberInviteForSelectList;
import com.zenberel.android.viewmodels.MemberInvitesForTeam;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.List;

import javax.inject.Inject;

public class MemberInvitesFragment extends ZenberelBaseFragment
        implements AdapterView.OnItemClickListener, ResponseListener<List<MemberInvitesForTeam>>,
        GenericHeaderListAdapter.ViewProvider<MemberInvitesForTeam, MemberInviteForSelectList> {


    private ProgressBar mProgressBar;
    /**
     * Holds the last list received from DataManager. It stays null until the first response and
     * lives on the fragment, so it outlasts any recreation of the view.
     */
    private List<MemberInvitesForTeam> mData;
    private View mEmptyView;
    private GenericHeaderListAdapter<MemberInvitesForTeam, MemberInviteForSelectList> mAdapter;
    @Inject DataManager mDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The fetch starts as soon as the fragment is created, ahead of its view.
        mDataManager.getMemberInvitesForMember(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_member_invites, container, false);
        ListView lv = (ListView) v.findViewById(R.id.list);
        mEmptyView = v.findViewById(R.id.empty_view);
        mProgressBar = (ProgressBar) v.findViewById(R.id.loading_indicator);
        // Each team entry supplies its MemberInvites as the rows under that team's header.
        mAdapter = new GenericHeaderListAdapter<MemberInvitesForTeam, MemberInviteForSelectList>() {
            @Override
            protected List<MemberInviteForSelectList> getRows(MemberInvitesForTeam item) {
                return item.MemberInvites;
            }
        };
        mAdapter.setViewProvider(this);

        lv.setEmptyView(mEmptyView);
        lv.setOnItemClickListener(this);
        lv.setAdapter(mAdapter);
        // Hidden while loading so the empty message does not show before data arrives. dataLoaded
        // makes it visible again.
        mEmptyView.setVisibility(View.INVISIBLE);
        // Covers a view rebuilt after data was already received, so the list fills without a new
        // request.
        if (mData != null) {
            dataLoaded();
        }
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both request codes lead to a reload after success. 3131 is the code used when the
        // floating button starts the share screen, and 6262 is the code used when a row opens the
        // invite detail. Any other code, or a result that is not OK, goes to the base class.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3131) {
                mDataManager.getMemberInvitesForMember(this);
            } else if (requestCode == 6262) {
                mDataManager.getMemberInvitesForMember(this);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The adapter resolves the tapped list position to its invite.
        MemberInviteForSelectList mi = mAdapter.getItem(pos);
        Intent intent = new Intent(getActivity(), MemberInviteShowActivity.class);
        // Builds a team header from the invite's own team fields and passes it together with the
        // invite itself.
        TeamHeaderInfo t = new TeamHeaderInfo();
        t.TeamID = mi.TeamID;
        t.Name = mi.TeamName;
        t.ClubLogoURL = mi.ClubLogoURL;
        intent.putExtra("TEAM", t);
        intent.putExtra("MEMBER_INVITE_FOR_SELECT_LIST", mi);
        startActivityForResult(intent, 6262);
    }

    @Override
    public View getRowView(MemberInviteForSelectList invite, int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is passed in. A newly built row has its image hidden
        // once at creation.
        ZenberelListItemWithImage rowView = (ZenberelListItemWithImage) convertView;
        if (rowView == null) {
            rowView = new ZenberelListItemWithImage(getActivity());
            rowView.hideImage();
        }

        int colorInt = TextFormattingHelper.getColorForMemberInviteStatus(invite.MemberInviteStatusID);
        rowView.setText(invite.FullName);
        rowView.setDetailedText(getString(R.string.sent_at_date, TextFormattingHelper.formatDate(invite.MemberInviteSentTime)));
        // Appended after setDetailedText so the status follows the date on the same line: the
        // sent-date text, a space, then the bold status name in its status color.
        rowView.detailedText.append(" ");
        String colorText = "<b>" + invite.MemberInviteStatusName + "</b>";
        // Html.fromHtml turns the b tags into bold styling. The color span then covers the whole
        // string, from 0 to its length.
        Spannable spannable = new SpannableString(Html.fromHtml(colorText));
        spannable.setSpan(new ForegroundColorSpan(colorInt), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rowView.detailedText.append(spannable);
        return rowView;
    }

    @Override
    public View getHeaderView(MemberInvitesForTeam item, int position, View convertView, ViewGroup parent) {
        // When detached, nothing is inflated and the given convertView, which may be null, is
        // returned unchanged.
        Activity a = getActivity();
        if (a != null) {
            HeaderViewHolder holder;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                // A new header stores its TextView in a holder set as the view's tag, so recycled
                // headers skip findViewById.
                convertView = a.getLayoutInflater().inflate(R.layout.list_event_headline_item, parent, false);
                holder.text = ((TextView) convertView.findViewById(R.id.headline));
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            holder.text.setText(item.TeamName);
        }
        return convertView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the listener is set again whenever this page comes back to the
        // foreground.
        setOnClickForFloatingActionButton();
    }

    private void setOnClickForFloatingActionButton() {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity,
                            GeneralTeamShareActivity.class);
                    startActivityForResult(intent, 3131);
                }
            }
        };

        // The floating action button belongs to the parent MemberInfoFragment
        if (getActivity()!= null) {
            // Looks up the fragment tagged "MemberInfoFragment" in the activity's fragment
            // manager. If no fragment has that tag, or it lacks the interface, the button is left
            // without this listener.
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("MemberInfoFragment");
            if (fragment != null && fragment instanceof FloatingActionButtonOnClickInterface) {
                FloatingActionButtonOnClickInterface floatingActionButtonOnClickInterface
                        = (FloatingActionButtonOnClickInterface) fragment;
                floatingActionButtonOnClickInterface.onClickForFloatingActionButton(listener, R.drawable.plus_white);
            }
        }
    }



    /**
     * Caches a header's TextView between recycles.
     */
    class HeaderViewHolder {
        public TextView text;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures go to the shared error helper. dataLoaded is not called here, so the progress
        // bar stays visible.
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(List<MemberInvitesForTeam> response) {
        mData = response;
        dataLoaded();
    }

    /**
     * Uses the views assigned in onCreateView. It hides the progress bar, shows the empty view
     * again and hands the list to the adapter, whose contents then decide whether rows or the
     * empty view appear.
     */
    private void dataLoaded() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mAdapter.setItems(mData);
    }
}
