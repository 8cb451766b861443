/*
 * Shows past cup competitions in one vertical list, with a search field and a filter header above
 * the items. loadCompetitions asks DataManager for previous competitions with the "all" or
 * "country" choice, first cancelling any request still recorded under
 * mCompetitionsResonseListener. The response's Cups list is stored in mData and shown. Typing in
 * the search field filters mData by name without a new request. A new load replaces mData, so
 * later queries filter the new list. A separate request writes the member's country name onto the
 * filter header.
 */
package com.zenberel.android.ui.fragments.competitions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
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
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.CompetitionCalendarItem;
import com.zenberel.android.viewmodels.CompetitionsViewModel;
import com.zenberel.android.viewmodels.CountryForSelectList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class PreviousCompetitionsFragment extends ZenberelBaseFragment implements SearchView.OnQueryTextListener {

	@Inject
	DataManager mDataManager;

	@Inject
	ImageLoader mImageLoader;

	private RecyclerViewEmptySupport mRecyclerView;
	private CompetitionsRecycleAdapter mRecycleAdapter;
	private View mProgressBar;
	private TextView mEmptyText;
	private FrameLayout mFrameLayout;
	private SearchView mSearchView;

	/**
	 * Full list from the last response and the source every search filters; it is empty until
	 * then, so a query before the first reply shows nothing.
	 */
	private List<CompetitionCalendarItem> mData = new LinkedList<>();

	private View mFilterHeader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static PreviousCompetitionsFragment newInstance() {
		PreviousCompetitionsFragment fragment = new PreviousCompetitionsFragment();
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup)inflater.inflate(R.layout.previous_competitions_fragment_layout, container, false);
		v.setBackgroundColor(getResources().getColor(R.color.zenberel_background));
		// All four views must be found before setRecyclerView, which uses them through
		// setNoDataEmptyViewForList.
		mRecyclerView = (RecyclerViewEmptySupport) v.findViewById(R.id.recycler_empty);
		mProgressBar = v.findViewById(R.id.progress_bar);
		mEmptyText = (TextView) v.findViewById(R.id.internal_empty);
		mFrameLayout = (FrameLayout) v.findViewById(R.id.internalEmptyContainer);
		setRecyclerView(v, mRecyclerView);
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadCompetitions(false);
	}

	private void addSearchfieldAsHeader(CompetitionsRecycleAdapter recycleAdapter, ViewGroup v) {
		final View searchField = v.findViewById(R.id.search_edit_frame);

		searchField.setVisibility(View.VISIBLE);
		// A view can have only one parent, so the search frame is detached from the layout before
		// the adapter takes it as a header.
		ViewGroup group = (ViewGroup) searchField.getParent();
		group.removeView(searchField);
		recycleAdapter.addHeader(searchField);
		mSearchView = AndroidHelper.findAndSetFilterTextQueryAndRemoveUnderline(searchField, getResources().getString(R.string.search_more_teams), getContext().getApplicationContext());
		// Each keystroke reaches onQueryTextChange through this listener.
		mSearchView.setOnQueryTextListener(this);
	}

	private void setRecyclerView(ViewGroup v, RecyclerViewEmptySupport recyclerViewEmpty) {
		if (recyclerViewEmpty.getLayoutManager() == null) {
			recyclerViewEmpty.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
		}
		recyclerViewEmpty.setItemAnimator(new DefaultItemAnimator());
		mRecycleAdapter = new CompetitionsRecycleAdapter(getActivity(), mImageLoader, true, false, true);
		// Newest end date first, with ties ordered by name: of two items with the same EndDate,
		// "Alpha" comes before "Beta". EndDate and Name must be non-null, as compareTo is called
		// on them.
		mRecycleAdapter.setComparator(new Comparator<CompetitionCalendarItem>() {
			@Override
			public int compare(CompetitionCalendarItem lhs, CompetitionCalendarItem rhs) {
				// Comparing rhs to lhs reverses EndDate's natural order, putting the later end
				// date first.
				int result = rhs.EndDate.compareTo(lhs.EndDate);
				if (result != 0) {
					return result;
				}
				else {
					return lhs.Name.compareTo(rhs.Name);
				}
			}
		});
		// The search field is added as a header before the filter header. The list shows the
		// adapter returned with the filter header.
		addSearchfieldAsHeader(mRecycleAdapter, v);
		recyclerViewEmpty.setAdapter(mRecycleAdapter.addHeader(getHeader()));
		recyclerViewEmpty.setEmptyView(v.findViewById(R.id.internalEmptyContainer));
		DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerViewEmpty.getContext(), DividerItemDecoration.VERTICAL);

		// Hides the container and progress bar and shows the empty text once during setup.
		setNoDataEmptyViewForList();
	}

	private View getHeader() {
		// Assigned first, because the country request sent just below writes its reply into
		// mFilterHeader.
		mFilterHeader = getLayoutInflater().inflate(R.layout.header_with_filter, null);
		((TextView)mFilterHeader.findViewById(R.id.title)).setText(R.string.competitions_cups);
		mDataManager.getCountryForSelectList(getMember().CountryID, mGetCountryResponseListener);
		RadioButton allFilterBtn = (RadioButton) mFilterHeader.findViewById(R.id.all);
		RadioButton countryFilerBtn = (RadioButton) mFilterHeader.findViewById(R.id.country);
		allFilterBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Every change to checked reloads; loadCompetitions cancels the earlier request
				// first.
				if (b) {
					loadCompetitions(true);
				}
			}
		});
		countryFilerBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					loadCompetitions(false);
				}
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 16 dp in pixels for this screen, truncated to int, used as the top margin.
		int dp = (int) AndroidHelper.convertDpToPixel(16, getContext().getApplicationContext());
		params.setMargins(0, dp, 0, 0);
		mFilterHeader.setLayoutParams(params);
		return mFilterHeader;
	}

	private void loadCompetitions(boolean all) {
		// Cancels any request still recorded for this listener, so only the latest choice's
		// request remains recorded.
		OngoingRequest pending = removeOngoingRequestForListener(mCompetitionsResonseListener);
		if (pending != null) {
			pending.cancel();
		}
		addOngoingRequest(mCompetitionsResonseListener, mDataManager.getPreviousCompetitions(all, mCompetitionsResonseListener));
	}

	private void setNoDataEmptyViewForList() {
		mFrameLayout.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		mEmptyText.setVisibility(View.VISIBLE);

	}

	private ResponseListener<CompetitionsViewModel> mCompetitionsResonseListener = new DefaultErrorResponseListener<CompetitionsViewModel>() {
		@Override
		public void onResponse(CompetitionsViewModel response) {
			// Removes its own entry, so a later load has nothing to cancel.
			removeOngoingRequestForListener(this);
			// Kept as the search source. The current query text is not reapplied here, so the full
			// list shows until the query changes.
			mData = response.Cups;
			mRecycleAdapter.setItems(response.Cups);
		}
	};


	private ResponseListener<CountryForSelectList> mGetCountryResponseListener = new DefaultErrorResponseListener<CountryForSelectList>() {
		@Override
		public void onResponse(CountryForSelectList country) {
			// A null reply leaves the country label as inflated.
			if (country != null) {
					TextView countryName = (TextView) mFilterHeader.findViewById(R.id.country);
					countryName.setText(country.Name);
				}
			}
	};

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit to SearchView's default handling; filtering already
		// happens on each change.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		List<CompetitionCalendarItem> list;
		// Empty text shows mData itself, the full last response.
		if (newText.isEmpty()) {
			list = mData;
		} else {
			list = filter(mData, newText);
		}
		mRecycleAdapter.setItems(list);
		// Returning true marks the change as handled.
		return true;
	}

	private List<CompetitionCalendarItem> filter(List<CompetitionCalendarItem> models, String query) {
		// Lowercasing both the query and each Name makes the match case-insensitive: "Cup" becomes
		// "cup" and matches a Name of "Winter CUP".
		query = query.toLowerCase();

		// Builds a new list in mData's order and leaves mData untouched, so clearing the query can
		// show the full list again.
		final List<CompetitionCalendarItem> filteredModelList = new ArrayList<>();
		for (CompetitionCalendarItem model : models) {
			final String text = model.Name.toLowerCase();
			if (text.contains(query)) {
				filteredModelList.add(model);
			}
		}
		return filteredModelList;
	}
}
