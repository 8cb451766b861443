/*
 * Pull-to-refresh list screen for one cup that builds its rows from responses to a request the
 * subclass supplies. refreshData has getInitialBlurbs start a request with this fragment as
 * listener and registers it. onResponse or onErrorResponse then unregisters it, stops the swipe
 * spinner and sets the footer text. Loaded items live in mData, which outlives the view, so
 * onCreateView can rebuild the adapter from it. Row clicks are mapped back to items in mData and
 * passed to onItemClick(T).
 */
package com.zenberel.android.ui.fragments.cup;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.CupForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseRefreshableCupFragment<T> extends ZenberelBaseFragment
	implements AdapterView.OnItemClickListener, ResponseListener<List<T>>, GenericBaseAdapter.ViewProvider<T> {
	
	@Inject public DataManager mDataManager;
	
	private SwipeRefreshLayout mSwipeRefresh;
	private TextView mEmptyView;
		
	private GenericBaseAdapter<T> mAdapter;
	CupForSelectList mCup;
	OngoingRequest currentRequest;
	
	/**
	 * Null until the first response; kept across view rebuilds.
	 */
	List<T> mData;
	
	/**
	 * Set once an empty response arrives or loadMoreEnabled is false. It decides whether a rebuilt
	 * footer shows the load-more text or the loading text.
	 */
	boolean mEndOfFeedReached;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Unlike BaseCupFragment, this assumes arguments were set; a missing "CUP" entry only
		// skips the title.
		mCup = (CupForSelectList) getArguments().getSerializable("CUP");
		if (mCup != null) {
			getActivity().setTitle(mCup.Name);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		removeOngoingRequestForListener(this);
		ErrorHelper.defaultDataFetchFailed(this, error);
		
		setEmptyState(EmptyState.END);
		if(mSwipeRefresh != null) {
			mSwipeRefresh.setRefreshing(false);
		}
		currentRequest = null;
	}

	@Override
	public void onResponse(List<T> response) {
		// Paired with the addOngoingRequest call in refreshData.
		removeOngoingRequestForListener(this);
		
		if(mData == null) {
			mData = new ArrayList<T>();
		} 
		
		// An empty or null page marks the end of the feed and leaves the adapter's items as they
		// were.
		if(response == null || response.isEmpty()) {
			mEndOfFeedReached = true;
			setEmptyState(EmptyState.END);
		} else {
			// New items are appended after those kept from earlier responses, and the whole list
			// is handed to the adapter.
			mData.addAll(response);
			mAdapter.setItems(mData);
		}

		// Without load-more, the first response is also treated as the last.
		if(!loadMoreEnabled()) {
			mEndOfFeedReached = true;
			setEmptyState(EmptyState.END);
		}
		
		// Null if the response arrives while no view exists.
		if(mSwipeRefresh != null) {
			mSwipeRefresh.setRefreshing(false);
		}
		currentRequest = null;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Skips the footer row. With 3 items the footer sits at position 3, and 3 + 1 <= 3 fails.
		if(mData != null && position + 1 <= mData.size()) {
			onItemClick(mData.get(position));
		}
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Runs after onCreateView, so mEmptyView already exists when a response calls
		// setEmptyState.
		refreshData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.fragment_cup_swipe_refresh_list, container, false);
		
		mSwipeRefresh = (SwipeRefreshLayout)result.findViewById(R.id.swipe_refresh);
    	ListView mList = (ListView) result.findViewById(android.R.id.list);
    	
    	TextView footer = new TextView(getActivity());
    	// The footer is 90 pixels tall, because AbsListView.LayoutParams takes raw pixels.
    	AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 90);
    	footer.setLayoutParams(footerParams);
    	footer.setGravity(Gravity.CENTER);
    	footer.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
    	
    	mEmptyView = footer;
    	// The footer is added before setAdapter, because older ListView versions reject footers
    	// added after an adapter is set.
    	mList.addFooterView(mEmptyView);
    	mAdapter = new GenericBaseAdapter<T>();
    	mAdapter.setViewProvider(this);
    	mList.setAdapter(mAdapter);
    	mList.setOnItemClickListener(this);
		
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				refreshData();
			}
		});
        
    	// Restores items loaded before the view was rebuilt.
    	if(mData != null) {
    		mAdapter.setItems(mData);
    	} 
    	
    	setEmptyState(mEndOfFeedReached ? EmptyState.END : EmptyState.LOADING);
    	return result;
	}
	
	private void refreshData() {
		// mData is left as it is. The end flag is reset so that a later view rebuild shows the
		// loading text until a response arrives.
		addOngoingRequest(this, getInitialBlurbs(this));			
		mEndOfFeedReached = false;
	}
	
	/**
	 * Subclasses start their fetch reporting to responseListener and return the handle to
	 * register.
	 */
	protected abstract OngoingRequest getInitialBlurbs(ResponseListener<List<T>> responseListener);
	
	protected abstract void onItemClick(T item);
	
	protected abstract boolean loadMoreEnabled();

	protected enum EmptyState {
		LOADING, END
	}	
	
	/**
	 * Only the footer text changes; the footer row stays in the list in both states.
	 */
	private void setEmptyState(EmptyState emptyState) {
		switch (emptyState) {
		case LOADING:
			mEmptyView.setText(R.string.loading);		
			break;
			
		case END:
			mEmptyView.setText(R.string.load_more);		
			break;

		default:
			break;
		}
		
	}
		
}
