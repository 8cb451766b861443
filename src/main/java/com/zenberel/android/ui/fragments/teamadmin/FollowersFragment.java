/*
 * Loads the followers of the team passed in the "TEAM" argument through the data manager, which
 * calls onResponse or onErrorResponse on this fragment. The followers are shown in a ListView
 * through GenericBaseAdapter, with this fragment building each row. Tapping a row opens a delete
 * prompt only when the current member is team administrator and the follower can be deleted.
 * Confirming sends deleteTeamFollower, shows a progress dialog and routes the result to a
 * FollowersFragmentListener built around this fragment.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.ZenberelBaseFragmentWithDataManager;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.TeamFollower;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.List;

/**
 * Followers of the team passed in as "TEAM", loaded with initFollowersAdminVC. A team
 * administrator deletes a follower by tapping it and confirming; FollowersFragmentListener takes
 * the result and reloads the list through this fragment.
 */
public class FollowersFragment extends ZenberelBaseFragmentWithDataManager
        implements ResponseListener<List<TeamFollower>>, GenericBaseAdapter.ViewProvider<TeamFollower>, AdapterView.OnItemClickListener {

    /**
     * Read from the arguments in onCreate. The load and the tap check both depend on it, so the
     * "TEAM" argument must be present.
     */
    TeamHeaderInfo mTeamHeaderInfo;
    ProgressDialog mProgressDialog;
    private final GenericBaseAdapter<TeamFollower> mAdapter = new GenericBaseAdapter<>(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTeamHeaderInfo = (TeamHeaderInfo) getArguments().getSerializable("TEAM");
        // The load starts in onCreate, before any view exists. The adapter is created with its
        // field, so a response that arrives before onCreateView still fills it, and the list shows
        // the rows once it is attached.
        mDataManager.initFollowersAdminVC(mTeamHeaderInfo.TeamID, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(List<TeamFollower> followers) {
        // Replaces the adapter's list wholesale; GenericBaseAdapter turns a null list into an
        // empty one.
        mAdapter.setItems(followers);
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, TeamFollower follower) {
        // convertView is a row this method built earlier, so the cast holds; a new row is made
        // only when it is null.
        ZenberelListItemWithImage view = (ZenberelListItemWithImage) convertView;
        if (view == null) {
            view = new ZenberelListItemWithImage(getActivity());
        }
        view.setText(follower.FullName);
        view.setDetailedText(follower.MemberTeamConnection);
        view.setImageUrl(follower.ThumbnailURL, mImageLoader);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final TeamFollower follower = mAdapter.getItem(position);
        // Taps from non-administrators, or on followers marked as not deletable, are ignored
        // without feedback.
        if (!mTeamHeaderInfo.MemberIsTeamAdministrator || !follower.CanBeDeleted) {
            return;
        }
        PromptDialogFragment dialog = PromptDialogFragment.make(null,
                R.string.delete_follower, R.string.delete_follower_confirm, R.string.delete, R.string.cancel);
        dialog.setListener(new PromptDialogFragment.PromptDialogListener() {
            @Override
            public void onPositiveClicked(String tag, Bundle args) {
                // A new listener is made for each confirmation and wraps this fragment. The
                // anonymous ResponseListener only forwards both outcomes to it.
                final FollowersFragmentListener listener = new FollowersFragmentListener(FollowersFragment.this);
                mDataManager.deleteTeamFollower(follower.MemberTeamRoleID, new ResponseListener<Boolean>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onErrorResponse(error);
                    }

                    @Override
                    public void onResponse(Boolean wasSuccessful) {
                        listener.onResponse(wasSuccessful);
                    }
                });
                // Dismissed by FollowersFragmentListener on success and on error.
                mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true);
            }

            // Cancel does nothing, so the follower list stays as it was.
            @Override
            public void onNegativeClicked(String tag, Bundle args) {
            }
        });
        dialog.show(getFragmentManager(), "DELETE_FOLLOWER_PROMPT");
    }
}
