/*
 * Shows current competitions in one vertical list. Its header-wrapping adapter receives, in this
 * order, a cups filter header, a horizontal row of cups and a regionals filter header, followed by
 * the regional items. Each header has an "all" and a "country" radio button. Checking one kind in
 * either header checks the same kind in the other and reloads through changeFilter, which records
 * the choice in mShowAll. loadCompetitions cancels any request still recorded under
 * mCompetitionsResonseListener before recording a new one, and a single response fills both
 * adapters. A second request fetches the member's country name for the country buttons.
 */
package com.zenberel.android.ui.fragments.competitions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.CompetitionsRecycleAdapter;
import com.zenberel.android.ui.widget.HeaderViewRecyclerAdapter;
import com.zenberel.android.ui.widget.HorizontalRecycleView;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.CompetitionsViewModel;
import com.zenberel.android.viewmodels.CountryForSelectList;

import java.util.ArrayList;
import java.util.ListIterator;

import javax.inject.Inject;

public class CurrentCompetitionsFragment extends ZenberelBaseFragment {

	@Inject
	DataManager mDataManager;

	@Inject
	ImageLoader mImageLoader;

	private HeaderViewRecyclerAdapter mHeaderRecycle;
	private CompetitionsRecycleAdapter mRecycleAdapterCups;
	private CompetitionsRecycleAdapter mRecycleAdapterRegionals;

	private View mProgressBar;
	private TextView mEmptyText;
	private FrameLayout mFrameLayout;
	/**
	 * Every header from getHeader is kept here, and its radio buttons in the two lists below, so
	 * the country label and checked state reach both headers.
	 */
	private ArrayList<View> mFilterHeaders = new ArrayList<>();
	private ArrayList<RadioButton> mAllFilterButtons = new ArrayList<>();
	private ArrayList<RadioButton> mCountryFilterButtons = new ArrayList<>();

	private boolean mShowAll = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Reloads only when the choice really changes. Example: tapping "all" in the cups header sets
	 * mShowAll to true and loads; the mirrored check on the regionals "all" button calls this
	 * again with true and does nothing, so one tap sends one request.
	 */
	private void changeFilter(boolean filterState) {
		if (mShowAll != filterState) {
			mShowAll = filterState;
			loadCompetitions(filterState);
		}
	}

	public static CurrentCompetitionsFragment newInstance() {
		CurrentCompetitionsFragment fragment = new CurrentCompetitionsFragment();
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup)inflater.inflate(R.layout.current_competitions_fragment_layout, container, false);
		v.setBackgroundColor(getResources().getColor(R.color.zenberel_background));
		// The cups row is its own horizontal list, later added as a header inside the vertical
		// list.
		HorizontalRecycleView recyclerView = new HorizontalRecycleView(getContext());
		setUpHorizontalRecycler(v, recyclerView);
		RecyclerViewEmptySupport recyclerViewEmpty = new RecyclerViewEmptySupport(getContext());
		// These three views must be found before setRecyclerView, which calls
		// setNoDataEmptyViewForList on them.
		mProgressBar = v.findViewById(R.id.progress_bar);
		mEmptyText = (TextView) v.findViewById(R.id.internal_empty);
		mFrameLayout = (FrameLayout) v.findViewById(R.id.internalEmptyContainer);
		setRecyclerView(v, recyclerViewEmpty);
		v.addView(recyclerViewEmpty);
		// mHeaderRecycle exists only after setRecyclerView, and these headers are added after the
		// cups filter header put in there.
		mHeaderRecycle.addHeaderView(recyclerView);
		mHeaderRecycle.addHeaderView(getHeader(mRecycleAdapterRegionals, R.string.competitions_header_regionals));
		// The reply is written into every header in mFilterHeaders, so both headers are created
		// before the request goes out.
		mDataManager.getCountryForSelectList(getMember().CountryID, mGetCountryResponseListener);
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first load uses the country choice, matching mShowAll's starting value of false.
		loadCompetitions(false);
	}

	private void setUpHorizontalRecycler(ViewGroup v, HorizontalRecycleView recyclerView) {
		// Needs mImageLoader, so injection must already have run; this adapter must exist before
		// setRecyclerView, which passes it to getHeader.
		mRecycleAdapterCups = new CompetitionsRecycleAdapter(getContext(), mImageLoader, false, true, false);
		recyclerView.setAdapter(mRecycleAdapterCups);
		recyclerView.setEmptyView(v.findViewById(R.id.internalEmptyContainer));
	}

	private void setRecyclerView(ViewGroup v, RecyclerViewEmptySupport recyclerViewEmpty) {
		// Keeps a layout manager that is already set, otherwise uses a vertical
		// LinearLayoutManager on the application context.
		if (recyclerViewEmpty.getLayoutManager() == null) {
			recyclerViewEmpty.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
		}
		recyclerViewEmpty.setItemAnimator(new DefaultItemAnimator());
		mRecycleAdapterRegionals = new CompetitionsRecycleAdapter(getActivity(), mImageLoader, true, false, false);
		// Wraps the regionals adapter so headers can come before its items; the list shows the
		// returned wrapper, not the regionals adapter itself.
		mHeaderRecycle = mRecycleAdapterRegionals.addHeader(getHeader(mRecycleAdapterCups, R.string.competitions_cups));
		recyclerViewEmpty.setAdapter(mHeaderRecycle);
		recyclerViewEmpty.setEmptyView(v.findViewById(R.id.internalEmptyContainer));
		setNoDataEmptyViewForList();
	}

	private View getHeader(CompetitionsRecycleAdapter adapter, int headerId) {
		// Inflated without a parent, so its layout params are set by hand below.
		View header = getLayoutInflater().inflate(R.layout.header_with_filter, null);
		((TextView)header.findViewById(R.id.title)).setText(headerId);
		final RadioButton allFilterBtn = (RadioButton) header.findViewById(R.id.all);
		mAllFilterButtons.add(allFilterBtn);
		final RadioButton countryFilerBtn = (RadioButton) header.findViewById(R.id.country);
		mCountryFilterButtons.add(countryFilerBtn);
		allFilterBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Only a change to checked acts; a change to unchecked is ignored.
				if (b) {
					changeFilter(true);
					for (RadioButton button : mAllFilterButtons) {
						// Setting a button that is already checked fires no callback, so the
						// mirroring stops after one pass.
						button.setChecked(b);
					}
				}
			}
		});
		countryFilerBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					// Same scheme for the country choice, which reloads with false.
					changeFilter(false);
					for (RadioButton button : mCountryFilterButtons) {
						button.setChecked(b);
					}
				}
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A 16 dp top margin converted to pixels for this screen, with any fraction dropped by the
		// int cast.
		int dp = (int) AndroidHelper.convertDpToPixel(16, getContext().getApplicationContext());
		params.setMargins(0, dp, 0, 0);
		header.setLayoutParams(params);
		mFilterHeaders.add(header);
		return header;
	}

	private void loadCompetitions(boolean all) {
		// Cancels the request still recorded for this listener, so only the request for the latest
		// choice stays recorded under it.
		OngoingRequest pending = removeOngoingRequestForListener(mCompetitionsResonseListener);
		if (pending != null) {
			pending.cancel();
		}
		addOngoingRequest(mCompetitionsResonseListener, mDataManager.getCurrentCompetitions(all, mCompetitionsResonseListener));
	}

	private void setNoDataEmptyViewForList() {
		// Hides the container and the progress bar and shows the empty text; runs once during
		// setup.
		mFrameLayout.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		mEmptyText.setVisibility(View.VISIBLE);

	}

	private ResponseListener<CompetitionsViewModel> mCompetitionsResonseListener = new DefaultErrorResponseListener<CompetitionsViewModel>() {
		@Override
		public void onResponse(CompetitionsViewModel response) {
			// Drops its own entry first, so a later loadCompetitions finds nothing left to cancel.
			removeOngoingRequestForListener(this);
			// One response fills both lists: regionals go into the vertical list and cups into the
			// horizontal row.
			mRecycleAdapterRegionals.setItems(response.Regionals);
			mRecycleAdapterCups.setItems(response.Cups);
		}
	};


	private ResponseListener<CountryForSelectList> mGetCountryResponseListener = new DefaultErrorResponseListener<CountryForSelectList>() {
		@Override
		public void onResponse(CountryForSelectList country) {
			// A null reply leaves the country labels as inflated.
			if (country != null) {
				ListIterator<View> listIterator = mFilterHeaders.listIterator();
				while (listIterator.hasNext()) {
					// The country radio button is a TextView, so its label is set directly, and
					// every header gets the same name.
					TextView countryName = (TextView) listIterator.next().findViewById(R.id.country);
					countryName.setText(country.Name);
				}
			}
		}
	};
}
