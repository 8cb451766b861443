/*
 * Base for list screens about one cup class team. onCreate reads the team header from the
 * "CUPCLASS_TEAM" argument and works out whether the member may administer the team. onCreateView
 * builds a ListView whose adapter asks this fragment for row views. Subclasses start a fetch with
 * this fragment as the listener, and onResponse stores the list and fills the adapter. The empty
 * view shows a progress bar until data arrives, then the empty text. mData outlives the view, so a
 * rebuilt view shows it again without a new fetch.
 */
package com.zenberel.android.ui.fragments.cupclassteamadmin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.CupClassTeamHeader;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseCupClassTeamAdminListFragment<T> extends ZenberelBaseFragment implements ResponseListener<List<T>>, GenericBaseAdapter.ViewProvider<T> {

    @Inject DataManager mDataManager;
    @Inject ImageLoader mImageLoader;

    ListView mListView;
    GenericBaseAdapter<T> mAdapter;
    CupClassTeamHeader mTeamHeaderInfo;
    List<T> mData;
    boolean mMemberHasAdminAccess;

    private View mProgressBar;
    TextView mEmptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            mTeamHeaderInfo = (CupClassTeamHeader) extras.getSerializable("CUPCLASS_TEAM");
        }

        if (mTeamHeaderInfo != null) {
            // The flag is true when the member administers this team or is a Zenberel admin; it
            // stays false when there is no header.
            mMemberHasAdminAccess = mTeamHeaderInfo.MemberIsTeamAdministrator || getMember().IsZenberelAdmin;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_templist, container, false);
        mListView = (ListView) v.findViewById(R.id.list);
        mProgressBar = v.findViewById(R.id.progress_bar);
        mEmptyText = (TextView) v.findViewById(R.id.empty_text);
        // This anonymous adapter passes isEnabled to the fragment, so a subclass can disable rows
        // by overriding isEnabled(int).
        mAdapter = new GenericBaseAdapter<T>() {
            @Override
            public boolean isEnabled(int position) {
                return BaseCupClassTeamAdminListFragment.this.isEnabled(position);
            }
        };
        mAdapter.setViewProvider(this);
        mListView.setAdapter(mAdapter);
        // The empty container shows only while the adapter has no items. Its content is either the
        // progress bar or the empty text, switched by the two helpers below.
        mListView.setEmptyView(v.findViewById(R.id.empty_list_container));
        // mData is already set when the view is rebuilt after a response arrived, so the rows and
        // the no-data state appear at once instead of the spinner.
        if (mData != null) {
            mAdapter.setItems(mData);
            setNoDataEmptyViewForList();
        }
        else {
            setLoadingDataEmptyViewForList();
        }
        return v;
    }

    private void setLoadingDataEmptyViewForList() {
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

    /**
     * By default every row is enabled.
     */
    boolean isEnabled(int position) { return true; }


    @Override
    public void onResponse(List<T> response) {
        // A response that arrives while the fragment is not attached is dropped and leaves mData
        // unset.
        if (!isAdded()) return;
        mData = response;
        mAdapter.setItems(mData);
        // An empty response leaves the adapter empty, so the empty text shows in place of the
        // spinner.
        setNoDataEmptyViewForList();
    }

}
