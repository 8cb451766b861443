/*
 * Abstract fragment listing games grouped by date under sticky date headers, loading further pages
 * when the user scrolls to the end. Subclasses supply the initial and paged requests, the
 * empty-state text and whether a demo-game header is shown. Initial data is requested in onCreate
 * and again on each onResume after the first. It arrives in initResponseListener, which sets the
 * list, the empty state and the bottom-row text. The adapter appends one bottom position whose row
 * binding calls getMoreGamesFromServer. That method pages from the last game's id and merges
 * results through mGamesResponseListener. mInitDone, mEndOfCalendarReached and mMoreGamesRequest
 * gate paging, so at most one page request runs and none runs before initial data or after an
 * empty page.
 */
package com.zenberel.android.ui.fragments.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.DemoGameActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.GameviewProxyActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.viewholders.GameListHeader;
import com.zenberel.android.ui.widget.EmptyStateImgButtonsView;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GamesForDate;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public abstract class CalendarInfiniteScrollingFragment extends ZenberelBaseFragment {

    private StickyListHeadersListView mList;
    /**
     * Becomes true when an initial or paged response is empty; it blocks paging and selects the
     * "no more games" bottom text.
     */
    private boolean mEndOfCalendarReached;

    /**
     * True once initial data is present, either from the response or already held in onCreate;
     * paging waits for it.
     */
    private boolean mInitDone;
    /**
     * All days loaded so far, null until the first initial response; paged results are merged into
     * this list.
     */
    private List<GamesForDate> mCalendarData;

    /**
     * False until the first onResume, because onCreate has already requested data; every later
     * resume reloads the initial data.
     */
    private boolean mShouldReinit;
    private EmptyStateImgButtonsView mEmptyStateView;
    private ProgressBar mProgressBar;
    private GenericHeaderListAdapter<GamesForDate, GameHeaderInfo> mAdapter;

    @Inject
    ImageLoader mImageLoader;

    /**
     * Holds the bottom row's view and its text, built once per onCreateView and returned for the
     * last adapter position.
     */
    private class EmptyViewHolder {
        public TextView textView;
        public View view;
    }

    private EmptyViewHolder mBottomView;
    /**
     * The paging request in flight; while non-null, no new page is requested, and it is cleared on
     * both response and error.
     */
    private OngoingRequest mMoreGamesRequest;

    @Inject
    protected DataManager mDataManager;

    ResponseListener<List<GamesForDate>> initResponseListener = new DefaultErrorResponseListener<List<GamesForDate>>() {

        @Override
        public void onResponse(List<GamesForDate> games) {
            mCalendarData = games;

            // The empty-state view exists only after onCreateView. Removing it before adding keeps
            // repeated empty reloads from adding it twice; when later data is non-empty it is only
            // hidden.
            if (mEmptyStateView != null) {
                mEmptyStateView.setVisibility(games.isEmpty() ? View.VISIBLE : View.GONE);
                if (games.isEmpty()) {
                    mList.removeHeaderView(mEmptyStateView);
                    mList.addHeaderView(mEmptyStateView);
                }
            }

            mInitDone = true;
            // An empty initial list leaves nothing to page after, so the bottom row shows the end
            // text at once.
            mEndOfCalendarReached = games == null || games.isEmpty();
            if (mBottomView != null) {
                mBottomView.textView.setText(mEndOfCalendarReached ? R.string.no_more_games : R.string.loading_more_games);
            }
            removeOngoingRequestForListener(this);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }

            if (mAdapter != null) {
                mAdapter.setItems(games);
            }
        }
    };
    private final ResponseListener<List<GamesForDate>> mGamesResponseListener = new DefaultErrorResponseListener<List<GamesForDate>>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mMoreGamesRequest = null;
        }

        @Override
        public void onResponse(List<GamesForDate> games) {
            // An empty page ends paging; the bottom row stays but its text switches to the end
            // message.
            if (games.isEmpty()) {
                mEndOfCalendarReached = true;
                mBottomView.textView.setText(R.string.no_more_games);
            } else {

                // Merges a day split across pages. If the page's first day is the same calendar
                // day as the last loaded day (compared at start of day), its games join that day
                // and it is dropped from the page. Example: loaded days end with day D holding
                // games a and b, and the page holds D with c, then D+1. D becomes a, b, c, and
                // only D+1 is appended, so D's header appears once.
                if (!mCalendarData.isEmpty()) {
                    GamesForDate lastGamesForDate = mCalendarData.get(mCalendarData.size() - 1);
                    GamesForDate firstGamesForDate = games.get(0);

                    DateTime d1 = new DateTime(lastGamesForDate.Date);
                    DateTime d2 = new DateTime(firstGamesForDate.Date);

                    if (d1.withTimeAtStartOfDay().equals(d2.withTimeAtStartOfDay())) {
                        lastGamesForDate.Games.addAll(firstGamesForDate.Games);
                        games.remove(0);
                    }
                }

                mCalendarData.addAll(games);
                // The adapter is reset with the whole merged list, not just the new page.
                mAdapter.setItems(mCalendarData);
            }
            // Cleared after success so the next time the bottom row is bound, another page can be
            // requested.
            mMoreGamesRequest = null;
        }
    };


    protected abstract OngoingRequest getInitialData(ResponseListener<List<GamesForDate>> listener);

    protected abstract OngoingRequest getMoreGames(long lastGamePID, ResponseListener<List<GamesForDate>> listener);

    protected abstract String getEmptyText();

    protected abstract boolean shouldAddTestDemoGameHeader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this instance already holds data, no request is made and paging is allowed at once.
        if (mCalendarData == null) {
            OngoingRequest request = getInitialData(initResponseListener);
            addOngoingRequest(initResponseListener, request);
        } else {
            mInitDone = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume is skipped because onCreate already issued the same request.
        if (mShouldReinit) {
            OngoingRequest request = getInitialData(initResponseListener);
            addOngoingRequest(initResponseListener, request);
        } else {
            mShouldReinit = true;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_infinite_scrolling, container, false);
        mList = (StickyListHeadersListView) view.findViewById(R.id.lv_games);

        addHeaderView(mList, inflater);

        // Created for every view but added as a list header only when an initial response is
        // empty.
        mEmptyStateView = new EmptyStateImgButtonsView(getContext(), false);
        mEmptyStateView.setSubTitle(getEmptyText());

        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_list_progress_bar);

        // The count is the base count plus one trailing bottom position whenever the base is
        // non-empty. That position has a dummy header, header id -1, a null item and id
        // Integer.MAX_VALUE. Example: base count 5 gives count 6, with rows 0 to 4 for games and
        // row 5 for the bottom view.
        mAdapter = new GenericHeaderListAdapter<GamesForDate, GameHeaderInfo>() {
            // An empty view shown as the header slot for the bottom position, so no date header
            // appears there.
            private final View BOTTOM_HEADER_DUMMY_VIEW = new View(getActivity());

            @Override
            public View getHeaderView(int position, View convertView, ViewGroup parent) {
                if (position == getCount() - 1) {
                    return BOTTOM_HEADER_DUMMY_VIEW;
                }

                return super.getHeaderView(position, convertView, parent);
            }

            @Override
            public boolean isEmpty() {
                return super.isEmpty();
            }

            @Override
            public long getHeaderId(int position) {
                if (position == getCount() - 1) {
                    return -1;
                }
                return super.getHeaderId(position);
            }

            @Override
            public GameHeaderInfo getItem(int position) {
                if (position == getCount() - 1) {
                    return null;
                }
                return super.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                if (position == getCount() - 1) {
                    return Integer.MAX_VALUE;
                }
                return super.getItemId(position);
            }

            @Override
            public int getCount() {
                int count = super.getCount();
                // An empty list gets no bottom row, so binding never triggers paging while no
                // games are loaded.
                if (count != 0) {
                    // Add bottom view
                    count += 1;
                }
                return count;
            }

            @Override
            protected List<GameHeaderInfo> getRows(GamesForDate headerItem) {
                return headerItem.Games;
            }
        };

        mBottomView = new EmptyViewHolder();
        mBottomView.view = inflater.inflate(R.layout.list_bottom_view, null);
        mBottomView.textView = (TextView) mBottomView.view.findViewById(R.id.tv_bottom_view_text);
        if (mEndOfCalendarReached) {
            mBottomView.textView.setText(R.string.no_more_games);
        } else {
            mBottomView.textView.setText(R.string.loading_more_games);
        }

        mAdapter.setViewProvider(new GenericHeaderListAdapter.ViewProvider<GamesForDate, GameHeaderInfo>() {
            @Override
            public View getRowView(final GameHeaderInfo item, int position, View convertView, ViewGroup parent) {
                // Binding the bottom row is the load-more trigger; it runs on each bind, and
                // getMoreGamesFromServer drops the call while a page is pending, before initial
                // data or after the end.
                if (position == mAdapter.getCount() - 1) {
                    getMoreGamesFromServer();
                    return mBottomView.view;
                }

                GameListHeader header;

                // An untagged convertView, such as the recycled bottom view, is replaced by a
                // freshly inflated game row; tagged rows reuse their GameListHeader.
                if(convertView == null || convertView.getTag() == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_header_game, parent, false);
                    convertView.findViewById(R.id.live_game_identifier_layout).setBackgroundColor(getResources().getColor(R.color.green_SW_1));
                    convertView.findViewById(R.id.linearLayoutWinOrLose).setBackgroundColor(getResources().getColor(R.color.green_SW_1));
                    header = new GameListHeader(convertView, item.SportID, GameListHeader.Style.ForGamesList, mDataManager, false, getContext());
                    convertView.setTag(header);
                } else {
                    header = (GameListHeader) convertView.getTag();
                }
                header.update(item, mImageLoader);
                // Set on every bind so the click opens the game of the item now shown, not of an
                // earlier recycled one.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent startNewActIntent = new Intent(getActivity(), GameviewActivity.class);
                        startNewActIntent.putExtra("GAME_ID", item.GameID);
                        startNewActIntent.putExtra("GAME_HEADER_INFO", item);
                        startActivity(startNewActIntent);
                    }

                });
                return convertView;
            }

            @Override
            public View getHeaderView(GamesForDate item, int position, View convertView, ViewGroup parent) {
                class HeaderViewHolder {
                    TextView text;
                }

                HeaderViewHolder holder;

                // Date header views are inflated once with their styling and then only have their
                // date text updated.
                if(convertView == null || convertView.getTag() == null) {
                    holder = new HeaderViewHolder();
                    convertView = inflater.inflate(R.layout.list_header_date, parent, false);
                    convertView.setBackgroundColor(getResources().getColor(R.color.black));
                    holder.text = (TextView) convertView.findViewById(R.id.tv_list_header_date);
                    convertView.findViewById(R.id.tv_list_header_bullet).setVisibility(View.GONE);
                    convertView.findViewById(R.id.ll_list_team_senior_layout).setVisibility(View.GONE);
                    holder.text.setTextColor(getResources().getColor(R.color.green_SW_1));
                    convertView.setTag(holder);
                } else {
                    holder = (HeaderViewHolder) convertView.getTag();
                }
                holder.text.setText(TextFormattingHelper.formatLongDateYear(item.Date));
                return convertView;
            }
        });

        // With data already loaded, the list shows it and the progress bar is hidden; otherwise
        // the progress bar stays until the initial response hides it.
        if (mCalendarData != null) {
            mAdapter.setItems(mCalendarData);
            setNoDataEmptyViewForList();
        } else {
            setLoadingDataEmptyViewForList();
        }

        mList.setAdapter(mAdapter);

        return view;
    }

    private void addHeaderView(StickyListHeadersListView listView, LayoutInflater inflater) {
        // Subclasses decide; when false, the list gets no demo-game header.
        if (!shouldAddTestDemoGameHeader()) {
            return;
        }

        View view = inflater.inflate(R.layout.list_header_games_test_game_two_buttons, listView, false);
        view.setClickable(false);
        view.findViewById(R.id.btn_start_test_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startNewActIntent = new Intent(getContext(), DemoGameActivity.class);
                startNewActIntent.putExtra("FROM", "games tab");
                startActivity(startNewActIntent);
            }
        });

        view.findViewById(R.id.btn_game_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent startNewActIntent = new Intent(getContext(), GameviewProxyActivity.class);
                startNewActIntent.putExtra("FROM", "games tab");
                startNewActIntent.putExtra("IS_TEST_GAME", true);
                startActivity(startNewActIntent);
            }
        });

        // Replaces the inflated params with AbsListView.LayoutParams of the same size, the params
        // type ListView uses for its children.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(view.getLayoutParams());
        view.setLayoutParams(params);

        listView.addHeaderView(view);

    }

    private void setLoadingDataEmptyViewForList() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void setNoDataEmptyViewForList() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void getMoreGamesFromServer() {
        // No paging before initial data arrives or after an empty response.
        if (!mInitDone || mEndOfCalendarReached) {
            return;
        }

        // Allows only one page request in flight at a time.
        if (mMoreGamesRequest != null) {
            return;
        }

        // count - 1 is the bottom row, so count - 2 is the last real game row, and its GameID is
        // the paging cursor. Example: with count 6, the item at position 4 is used.
        long lastGamePID = mAdapter.getItem(mAdapter.getCount() - 2).GameID;

        mMoreGamesRequest = getMoreGames(lastGamePID, mGamesResponseListener);
    }
}
