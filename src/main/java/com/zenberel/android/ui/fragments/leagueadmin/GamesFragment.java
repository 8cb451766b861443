/*
 * Shows a league's games in a paged list that switches between coming and previous games. The
 * filter tabs built in onCreateView and the bottom tabs of LeagueActivity both do the same thing:
 * reset the paging state, cancel any page in flight and request the first page of the chosen feed.
 * When bindView reaches the last row, getMorePagesFromServer asks for the games after the last
 * loaded GameID, and updateResponseListener either appends them or marks the feed as ended.
 * mComingGames, mEndOfFeedReached and currentRequest hold the shared paging state.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.LeagueActivity;
import com.zenberel.android.ui.viewholders.ListItemLiveOrComingGame;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GamesFragment extends
		BaseLeagueAdminRecycleViewFragment<GameHeaderInfo> implements
		LeagueActivity.OnBottomTabClickListener {
	private boolean mComingGames = true;
	private TabLayout mTeamAdminTabs;
	/**
	 * Set when a page comes back null or empty, and it blocks further page requests until a tab
	 * change clears it.
	 */
	private boolean mEndOfFeedReached;
	/**
	 * Holds the next-page request in flight, or null, so only one runs at a time; both response
	 * paths and cancelPageRequest set it back to null.
	 */
	private OngoingRequest currentRequest;

	@Inject
	ImageLoader mImageLoader;

	public static GamesFragment newInstance(long leagueID) {
		GamesFragment fragment = new GamesFragment();

		Bundle args = new Bundle();
		args.putSerializable("LEAGUE_ID", leagueID);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		// Registers for bottom tab clicks; a host that is not a LeagueActivity is rejected with a
		// ClassCastException naming the host.
		try {
			((LeagueActivity) activity).addOnBottomTabClickListener(this);
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must be of type " + LeagueActivity.class.getSimpleName());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		FragmentActivity activity = getActivity();
		if (activity != null) {
			try {
				((LeagueActivity) activity).removeOnBottomTabClickListener(this);
			} catch (ClassCastException e) {
				throw new ClassCastException(getActivity().toString()
						+ " must be of type " + LeagueActivity.class.getSimpleName());
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loads the first page with 0 in place of a last game ID, the same call the tab handlers
		// make; its response goes to this fragment as listener, not to updateResponseListener.
		mDataManager.getComingLeagueGames(mLeagueID, 0, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (view != null) {
			mTeamAdminTabs = (TabLayout) view.findViewById(R.id.filter_tabs);
			if (mTeamAdminTabs != null) {
				// Tab indexes 0 and 1 match the position test in onTabSelected, where 0 means
				// coming games and any other position means previous games.
				mTeamAdminTabs.addTab(mTeamAdminTabs.newTab()
						.setText(R.string.coming), 0);

				mTeamAdminTabs.addTab(mTeamAdminTabs.newTab().setText(
						R.string.previous), 1);

				mTeamAdminTabs
						.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
							@Override
							public void onTabSelected(TabLayout.Tab tab) {
								// Switching feeds clears the end flag and drops any page in
								// flight, since both belonged to the old feed, before the first
								// page of the new feed is requested.
								mEndOfFeedReached = false;
								cancelPageRequest();
								setLoadingDataEmptyViewForList();
								if (mTeamAdminTabs.getSelectedTabPosition() == 0) {
									mComingGames = true;
									mDataManager.getComingLeagueGames(
											mLeagueID, 0, GamesFragment.this);
									mEmptyText.setText(R.string.no_coming_games);
								} else {
									mComingGames = false;
									mDataManager.getPreviousLeagueGames(
											mLeagueID, 0, GamesFragment.this);
									mEmptyText
											.setText(R.string.no_previous_games);
								}
							}

							@Override
							public void onTabUnselected(TabLayout.Tab tab) {
							}

							@Override
							public void onTabReselected(TabLayout.Tab tab) {
							}
						});
			}
		}
		// Runs even when no tabs were found, so the empty text always starts out matching the
		// default coming feed.
		mEmptyText.setText(R.string.no_coming_games);
		return view;
	}

	private void getMorePagesFromServer() {
		// A bind that arrives while a page is still pending does nothing.
		if (currentRequest != null) {
			return;
		}
		if (mEndOfFeedReached) {
			return;
		}

		// Paging continues from the ID of the last loaded game
		long lastGameId = mData.get(mData.size() - 1).GameID;
		// For example, when the last loaded game has GameID 512, the next request passes 512 to
		// the current feed; the request is also registered through addOngoingRequest.
		currentRequest = getMoreItems(lastGameId, updateResponseListener);
		addOngoingRequest(this, currentRequest);
	}


	/**
	 * A next page still loading belongs to the feed being left, so it is cancelled.
	 */
	private void cancelPageRequest() {
		if (currentRequest != null) {
			currentRequest.cancel();
			currentRequest = null;
		}
	}

	/**
	 * Picks the coming or previous endpoint from mComingGames, so paging follows whichever tab was
	 * selected last.
	 */
	private OngoingRequest getMoreItems(long gameId,
										ResponseListener<List<GameHeaderInfo>> responseListener) {
		if (mComingGames) {
			return mDataManager.getComingLeagueGames(mLeagueID, gameId, responseListener);
		} else {
			return mDataManager.getPreviousLeagueGames(mLeagueID, gameId, responseListener);
		}
	}

	@Override
	public void onRecycleItemClick(View view, int position) {
		Intent intent = new Intent(getActivity(), GameviewActivity.class);
		intent.putExtra("GAME_HEADER_INFO", mData.get(position));
		intent.putExtra("GAME_ID", mData.get(position).GameID);
		startActivity(intent);
	}

	@Override
	public View createView(Context context, ViewGroup parent, int viewType) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			return inflater.inflate(R.layout.list_item_live_or_coming_game,
					parent, false);
		} else {
			return null;
		}
	}

	@Override
	public void bindView(GameHeaderInfo item, GenericRecycleViewAdapter.ViewHolder viewHolder) {
		// Fetches the next page when the last row binds: with 20 loaded games, binding index 19
		// meets 19 >= 19. indexOf compares by equals and scans the list on every bind.
		if (mData.indexOf(item) >= mData.size() - 1) {
			getMorePagesFromServer();
		}

		View view = viewHolder.getView();
		ListItemLiveOrComingGame listItem = new ListItemLiveOrComingGame(view,
				1, 1);
		view.setTag(listItem);
		listItem.updateContents(item);
	}

	@Override
	public void onTabSelected(int position) {
		// Performs the same reset and first-page load as the filter tab listener, but is driven by
		// the bottom tabs of LeagueActivity.
		mEndOfFeedReached = false;
		cancelPageRequest();
		setLoadingDataEmptyViewForList();
		if (position == 0) {
			mComingGames = true;
			mDataManager.getComingLeagueGames(mLeagueID, 0, this);
			mEmptyText.setText(R.string.no_coming_games);
		} else {
			mComingGames = false;
			mDataManager.getPreviousLeagueGames(mLeagueID, 0, this);
			mEmptyText.setText(R.string.no_previous_games);
		}
	}

	@Override
	public void onTabReselected(int position) {
		// Reselecting the current tab scrolls back to the top instead of reloading.
		mRecyclerView.smoothScrollToPosition(0);
	}


	/**
	 * Handles next-page responses only; it removes its ongoing-request entry and clears
	 * currentRequest in both outcomes so that the next last-row bind can ask again.
	 */
	private final ResponseListener<List<GameHeaderInfo>> updateResponseListener = new ResponseListener<List<GameHeaderInfo>>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			removeOngoingRequestForListener(this);
			ErrorHelper.defaultDataFetchFailed(getActivity(), error);
			currentRequest = null;
		}

		@Override
		public void onResponse(List<GameHeaderInfo> response) {
			removeOngoingRequestForListener(this);
			if (mData == null) {
				mData = new ArrayList<>();
			}
			// A null or empty page marks the feed as finished, which stops bindView from
			// requesting more until a tab change.
			if (response == null || response.isEmpty()) {
				mEndOfFeedReached = true;
			} else {
				mData.addAll(response);
				mRecycleAdapter.setItems(mData);
			}

			currentRequest = null;
		}
	};
}
