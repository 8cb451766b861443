/*
 * Base for team admin tabs that fetch a list of T and show it in a ListView. onCreate reads a
 * serialized TeamHeaderInfo from the "TEAM" argument and takes the admin flag from it; subclasses
 * then start a DataManager request with this fragment as the ResponseListener. onCreateView
 * inflates the layout, which setViewResource can replace, and sets up a GenericBaseAdapter whose
 * rows come from the subclass's viewForItem. It then shows either cached data or the progress bar.
 * onResponse stores the list, refreshes the adapter and swaps the progress bar for the no-content
 * text.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.InviteHeaderForList;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseTeamAdminListFragment<T> extends ZenberelBaseFragment implements ResponseListener<List<T>>, GenericBaseAdapter.ViewProvider<T> {
    @Inject
    public DataManager mDataManager;

    @Inject
    ImageLoader mImageLoader;

    protected ListView mListView;
    protected TextView mEmptyText;
    protected List<T> mData;
    protected GenericBaseAdapter<T> mAdapter;
    TeamHeaderInfo mTeamHeaderInfo;
    boolean mMemberHasAdminAccess;
    private View mProgressBar;
    boolean isGreenCard = false;
    /**
     * Default layout; onCreateView looks up content_list_view, progress_bar, no_content_text and
     * emptyView in it.
     */
    private int mViewResource = R.layout.tab_activity_layout;

    /**
     * Writes the team under the same "TEAM" key that onCreate reads back.
     */
    public static Bundle makeBundle(TeamHeaderInfo teamHeaderInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TEAM", teamHeaderInfo);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTeamHeaderInfo = (TeamHeaderInfo) bundle.getSerializable("TEAM");
        }
        // With no team argument the admin flag stays false, so admin-only controls in subclasses
        // stay hidden.
        if (mTeamHeaderInfo != null) {
            mMemberHasAdminAccess = mTeamHeaderInfo.MemberIsTeamAdministrator;
        }
    }

    /**
     * Only takes effect if called before onCreateView inflates the layout, as CupsFragment does
     * just before calling super.
     */
    protected void setViewResource(int viewResource) {
        mViewResource = viewResource;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(mViewResource, container, false);
        mListView = (ListView) view.findViewById(R.id.content_list_view);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mEmptyText = (TextView)view.findViewById(R.id.no_content_text);

        // An anonymous subclass, so the adapter asks this fragment's isEnabled (which subclasses
        // may override) whether a row is enabled.
        mAdapter = new GenericBaseAdapter<T>() {
            @Override
            public boolean isEnabled(int position) {
                return BaseTeamAdminListFragment.this.isEnabled(position);
            }
        };

        mAdapter.setViewProvider(this);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(view.findViewById(R.id.emptyView));
        // mData outlives the view, so a view recreated from the back stack shows the cached rows
        // at once instead of the spinner.
        if (mData != null) {
            mAdapter.setItems(mData);
            setNoDataEmptyViewForList();
        } else {
            setLoadingDataEmptyViewForList();
        }
        return view;
    }

    void showTeamNotActiveToast() {
        String toastMessage = getString(R.string.export_data_activate_hint);
        // When ExternalDataSourceID is above 100, a second hint is appended after a space.
        if (mTeamHeaderInfo.ExternalDataSourceID > 100) {
            toastMessage += " " + getString(R.string.export_data_contact_hint);
        }
        Toast.makeText(getActivity(),toastMessage, Toast.LENGTH_LONG).show();

    }

    boolean isEnabled(int position) {
        return true;
    }

    /**
     * Shows the spinner and hides the no-content text while a fetch is pending.
     */
    protected void setLoadingDataEmptyViewForList() {
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.GONE);
    }

    private void setNoDataEmptyViewForList() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(List<T> data) {
        // Drops responses that arrive after the fragment has been detached from its activity, so
        // no views or host are used without one.
        if (!isAdded()) return;
        mData = data;
        mAdapter.setItems(mData);
        mAdapter.notifyDataSetChanged();
        setNoDataEmptyViewForList();
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // A fragment tagged "INVITE_FRAGMENT" that implements InviteHeaderForList gets the
            // item count so it can add its invite view; if there is no such fragment, nothing more
            // happens.
            Fragment f = fm.findFragmentByTag("INVITE_FRAGMENT");
            if (f instanceof InviteHeaderForList){
                ((InviteHeaderForList)f).addInviteViewToList(mData.size());
            }
        }
    }
}
