/*
 * Abstract base that shows a list of T in a RecyclerView with an empty view that contains a
 * progress bar and a message. Subclasses provide item views and click handling through the adapter
 * interfaces and start the data request themselves; onResponse stores the list and fills the
 * adapter. Because the list is kept in mData, a recreated view is filled from it in onCreateView
 * instead of showing the spinner again.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.utils.ErrorHelper;

import java.util.List;

public abstract class BaseLeagueAdminRecycleViewFragment<T> extends BaseLeagueAdminFragment implements
    ResponseListener<List<T>>,
    GenericRecycleViewAdapter.OnViewHolderClick,
    GenericRecycleViewAdapter.ViewProvider<T>{

    GenericRecycleViewAdapter<T> mRecycleAdapter;
    List<T> mData;
    RecyclerViewEmptySupport mRecyclerView;
    TextView mEmptyText;
    /**
     * The layout must contain the my_recycler_view, progress_bar, empty_message and empty_view ids
     * that onCreateView looks up.
     */
    private int mViewResource = R.layout.fragment_club_simple_recycle_view;
    private RecyclerView.LayoutManager mLayoutManager;
    private View mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(mViewResource, container, false);
        mRecyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.my_recycler_view);
        mProgressBar = rootView.findViewById(R.id.progress_bar);
        mEmptyText = (TextView)rootView.findViewById(R.id.empty_message);
        // A layout manager can serve only one list view, so a new one is created with each view.
        mLayoutManager = new LinearLayoutManager(getZenberelApplication());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecycleAdapter = new GenericRecycleViewAdapter<>(getActivity());
        mRecycleAdapter.setViewProvider(this);
        mRecyclerView.setAdapter(mRecycleAdapter);
        mRecyclerView.setEmptyView(rootView.findViewById(R.id.empty_view));

        //add divider
        if (!(mLayoutManager instanceof GridLayoutManager)) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mRecyclerView
                    .getContext(), DividerItemDecoration.VERTICAL));
        }

        mRecycleAdapter.setClickListener(this);
        // Data that arrived before this view existed is shown at once, and an empty list shows the
        // message instead of the spinner.
        if (mData != null) {
            mRecycleAdapter.setItems(mData);
            setNoDataEmptyViewForList();
        } else {
            setLoadingDataEmptyViewForList();
        }
        return rootView;
    }

    void setLoadingDataEmptyViewForList() {
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.GONE);
    }

    void setNoDataEmptyViewForList() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(List<T> data) {
        this.mData = data;
        // mData is stored before the isAdded check, so a response that arrives while the fragment
        // is detached is still shown by the next onCreateView.
        if (!isAdded()) {
            return;
        }
        mRecycleAdapter.setItems(mData);
        setNoDataEmptyViewForList();
    }
}
