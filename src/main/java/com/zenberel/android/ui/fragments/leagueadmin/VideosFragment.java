/*
 * Shows a league's videos as a paged list. A first batch of six is requested when the view is
 * built with no data loaded yet. Each further batch of six is requested when the last item is
 * bound, with that item's VideoID as the cursor. Responses are appended to mData, which is kept on
 * the fragment rather than the view, so a re-created view reuses the loaded items. A footer row
 * after the items reads "load more" or "end of list" according to setEmptyState, and tapping a
 * video opens its timeline item screen.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.ui.activities.TimeLineItemActivity;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.PictureVideoBlurb;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.VideoInfoExtended;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VideosFragment extends BaseLeagueAdminFragment implements ResponseListener<List<VideoInfoExtended>>, GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<VideoInfoExtended> {

    private View mContainer;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set once a page comes back null or empty; from then on getMorePagesFromServer sends nothing
     * more.
     */
    private boolean mEndOfFeedReached;
    private List<VideoInfoExtended> mData;
    private View mProgressBar;
    private TextView mEmptyText;
    private TextView mFooterView;
    private GenericRecycleViewAdapter<VideoInfoExtended> mRecycleAdapter;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    DataManager mDataManager;
    /**
     * Non-null while a paging request is in flight, so that only one runs at a time. Both response
     * callbacks clear it.
     */
    private OngoingRequest currentRequest;

    public static VideosFragment newInstance(long leagueID) {
        VideosFragment fragment = new VideosFragment();

        Bundle bundle = new Bundle();
        // The long is boxed to a Long and stored as a Serializable.
        bundle.putSerializable("LEAGUE_ID", leagueID);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_league_video_library, container, false);

        mContainer = rootView.findViewById(R.id.container);

        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.item_list);

        mProgressBar = rootView.findViewById(R.id.progress_bar);
        mEmptyText = (TextView) rootView.findViewById(R.id.no_data_set);

        mFooterView = new TextView(getActivity());
        // The footer is a single TextView, 90 pixels tall, reused for every footer row.
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 90));
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        mFooterView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorBackground));

        mEmptyText.setText(R.string.no_league_videos);

        // A layout manager can serve only one list view, so a new one is created with each view.
        mLayoutManager = new LinearLayoutManager(getZenberelApplication());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // When mData is non-empty the adapter reports one extra row for the footer, and that last
        // position gets view type 1001. For example, 6 videos give a count of 7, and position 6 is
        // the footer. With null or empty data the count is 0, so the empty view shows instead.
        mRecycleAdapter = new GenericRecycleViewAdapter<VideoInfoExtended>(getActivity()) {
            @Override
            public int getItemViewType(int position) {
                if (position == mData.size()) {
                    return 1001;
                }
                return 0;
            }

            @Override
            public int getItemCount() {
                if (mData == null) {
                    return 0;
                } else if (mData.size() == 0) {
                    return 0;
                } else {
                    return mData.size() + 1;
                }
            }
        };

        mRecycleAdapter.setViewProvider(this);
        recyclerView.setAdapter(mRecycleAdapter);
        recyclerView.setEmptyView(rootView.findViewById(R.id.empty_view_container));
        mRecycleAdapter.setClickListener(this);

        // A non-null mData means the items were already loaded before this view was re-created.
        if (mData != null) {
            mRecycleAdapter.setItems(mData);
            setNoDataEmptyViewForList();
        } else {
            setLoadingDataEmptyViewForList();
        }

        //First call, to get the FIRST batch only. After which we do paging
        if (mData == null)
            mDataManager.getExtendedVideosForLeagueSite(mLeagueID, 6, 0L, this);

        // Restores the footer text, so a list that has reached the end does not go back to "load
        // more".
        if (mEndOfFeedReached) {
            setEmptyState(EmptyState.END);
        } else {
            setEmptyState(EmptyState.LOADING);
        }

        return rootView;
    }

    private void setLoadingDataEmptyViewForList() {
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.GONE);
    }

    private void setNoDataEmptyViewForList() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    private void getMorePagesFromServer() {
        // Skips the request while one is in flight or after the end of the feed was reached.
        if (currentRequest != null) {
            return;
        }
        if (mEndOfFeedReached) {
            return;
        }
        long lastItemID = 0;
        // This is only reached from bindView, when mData already holds items. For example, if the
        // last loaded video has VideoID 35, the next request passes 35 as the cursor.
        VideoInfoExtended lastVideo = mData.get(mData.size() - 1);
        if (lastVideo != null) {
            lastItemID = lastVideo.VideoID;
        }
        currentRequest = mDataManager.getExtendedVideosForLeagueSite(mLeagueID, 6, lastItemID, this);
        // Registers the request with the base class under this listener. Both callbacks remove it
        // again.
        addOngoingRequest(this, currentRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(this, error);
        // Clearing the request lets the next bind of the last item retry the fetch.
        currentRequest = null;
    }

    @Override
    public void onResponse(List<VideoInfoExtended> response) {
        removeOngoingRequestForListener(this);

        // The list is created on the first response, even an empty one, so the adapter and paging
        // code have a list to work with afterwards.
        if (mData == null) {
            mData = new ArrayList<>();
        }

        // A null or empty page marks the end of the feed, and the footer switches to the end text.
        if (response == null || response.isEmpty()) {
            setEmptyState(EmptyState.END);
            mEndOfFeedReached = true;
        } else {
            Context ctx = getContext();
            // getContext can be null once the fragment is detached, so the background change is
            // skipped then.
            if (ctx != null) {
                mContainer.setBackgroundColor(ContextCompat.getColor(ctx, R.color.black));
            }
            mData.addAll(response);
        }
        mRecycleAdapter.setItems(mData);
        setNoDataEmptyViewForList();
        currentRequest = null;
    }

    private enum EmptyState {
        LOADING,
        END
    }

    @Override
    public void onRecycleItemClick(View rootView, int position) {
        // The position indexes mData directly. The game id, the item id and the Videos type go
        // into the extras for the timeline screen.
        VideoInfo video = mData.get(position);
        Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
        intent.putExtra("GAME_ID", video.GameID);
        intent.putExtra("LIVE_TIMELINE_ITEM_ID", video.VideoID);
        intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Videos.getValue());
        startActivity(intent);
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        // 1001 is the footer type that getItemViewType returns for the position just past the
        // data.
        if (viewType == 1001) {
            return mFooterView;
        }

        return new PictureVideoBlurb(context);
    }

    @Override
    public void bindView(final VideoInfoExtended item, GenericRecycleViewAdapter.ViewHolder viewHolder) {
        //Check if this is the end of the list.
        //If it is, we trigger a pre-emptive fetch to get the next batch.

        if (mData.indexOf(item) >= (mData.size() - 1)) {
            // The check is true only for the last item in mData. For example, with 6 items,
            // binding index 5 asks for the next page.
            getMorePagesFromServer();
        }

        if (item != null) {
            PictureVideoBlurb blurb = (PictureVideoBlurb) viewHolder.getView();
            blurb.image.setImageUrl(item.ThumbnailURL, mImageLoader);
            blurb.title.setText(item.Title);
            blurb.league.setText(item.ExtraDescription);
            blurb.description.setText(item.Description);
        }
    }

    /**
     * Only changes the footer text; whether the footer row is shown depends on the adapter's item
     * count.
     */
    private void setEmptyState(EmptyState emptyState) {
        switch (emptyState) {
            case LOADING:
                mFooterView.setText(R.string.generic_element_load_more);
                break;
            case END:
                mFooterView.setText(R.string.generic_elements_end);
                break;
        }
    }
}
