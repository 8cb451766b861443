/*
 * Base list screen for one cup. It reads the CupForSelectList passed under the "CUP" argument and
 * owns a GenericBaseAdapter that asks this fragment, as its ViewProvider, for each row. It also
 * receives the fetched items as ResponseListener. Subclasses start their request in their own
 * onCreate after calling super, which is why mCup and mAdapter are set there first. onResponse
 * fills the adapter and switches the empty view from its progress bar to the text, and row clicks
 * are turned into typed items for itemClicked.
 */
package com.zenberel.android.ui.fragments.cup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.CupForSelectList;

import java.util.List;

public abstract class BaseCupFragment<T> extends ZenberelBaseFragment
		implements ResponseListener<List<T>>, GenericBaseAdapter.ViewProvider<T> {

	/**
	 * Stays null when the fragment has no arguments; subclasses read its CupID in their onCreate.
	 */
	CupForSelectList mCup;
	private GenericBaseAdapter<T> mAdapter;

	private TextView mEmptyText;
	private View mProgressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			mCup = (CupForSelectList) args.getSerializable("CUP");
		}

		// Created here rather than in onCreateView, so a response that arrives before the view
		// exists still lands in the adapter, and the same adapter is reattached if the view is
		// rebuilt.
		mAdapter = new GenericBaseAdapter<>();
		mAdapter.setViewProvider(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_cup_simple_list, container, false);
		initializeViews(rootView);
		return rootView;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ErrorHelper.defaultDataFetchFailed(this, error);
	}

	@Override
	public void onResponse(List<T> response) {
		mAdapter.setItems(response);
		setNoDataEmptyViewForList();
	}

	private void initializeViews(View rootView) {
		AbsListView abs = ((AbsListView) rootView.findViewById(R.id.containeritem));
		abs.setAdapter(mAdapter);
		abs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				itemClicked(mAdapter.getItem(position));
			}
		});
		abs.setEmptyView(rootView.findViewById(R.id.emptyview));

		mProgressBar = rootView.findViewById(R.id.progressBar1);
		mEmptyText = ((TextView) rootView.findViewById(R.id.textView1));
		// An adapter that already holds items, as after a view rebuild, shows the text state. An
		// empty adapter is taken to mean the response has not arrived yet.
		if(mAdapter.getCount() == 0) {
			setLoadingDataEmptyViewForList();
		} else {
			setNoDataEmptyViewForList();
		}
	}

	private void setLoadingDataEmptyViewForList() {
		// Null until initializeViews runs, so calls made before the view exists do nothing;
		// mEmptyText is assigned in the same place.
		if(mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
			mEmptyText.setVisibility(View.GONE);
		}
	}

	private void setNoDataEmptyViewForList() {
		if(mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
			mEmptyText.setVisibility(View.VISIBLE);
		}
	}

	protected abstract void itemClicked(T item);

}
