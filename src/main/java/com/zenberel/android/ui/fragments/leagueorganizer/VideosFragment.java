/*
 * Lists a league organizer's videos in a paged vertical list with a footer row, using the same
 * flow as the pictures list. onCreateView sets up the list and the footer and, if mData is still
 * null, requests the first six videos. onResponse appends each page or marks the feed ended.
 * bindView fetches the next page when the last video is bound, while currentRequest and
 * mEndOfFeedReached suppress overlapping and post-end requests. Tapping a row opens
 * TimeLineItemActivity for that video, and loaded data survives a recreated view because it lives
 * on the fragment.
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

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
import android.widget.FrameLayout;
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

public class VideosFragment extends BaseLeagueOrganizerFragment implements ResponseListener<List<VideoInfoExtended>>, GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<VideoInfoExtended> {

    @Inject
    DataManager mDataManager;

    @Inject
    ImageLoader mImageLoader;
    /**
     * The one footer view instance; its text shows either loading or end-of-feed.
     */
    private TextView mEmptyView;
    private RecyclerView.LayoutManager mLayoutManager;
    private GenericRecycleViewAdapter<VideoInfoExtended> mRecycleAdapter;
    /**
     * null means no response yet; an empty list means a response arrived with nothing in it.
     */
    private List<VideoInfoExtended> mData;
    /**
     * Holds the pending page request; getMorePagesFromServer checks it to avoid sending a second
     * one.
     */
    private OngoingRequest currentRequest;
    /**
     * Becomes true after an empty or null page and stays true for the life of the fragment.
     */
    private boolean mEndOfFeedReached;
    private View mProgressBar;
    private TextView mEmptyText;
    private FrameLayout mFrameLayout;

    public static VideosFragment newInstance(long leagueOrganizerId) {
        VideosFragment frag = new VideosFragment();
        Bundle bundle = new Bundle();
        // The long is boxed and stored as a serializable argument under LEAGUE_ORGANIZER_ID.
        bundle.putSerializable("LEAGUE_ORGANIZER_ID", leagueOrganizerId);
        frag.setArguments(bundle);
        return frag;
    }

    public VideosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_league_summary, container, false);
        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) view.findViewById(R.id.list_view);

        mFrameLayout = (FrameLayout) view.findViewById(R.id.frame_layout);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mEmptyText = (TextView) view.findViewById(R.id.empty_text);

        TextView emptyView = new TextView(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90);
        emptyView.setLayoutParams(params);
        emptyView.setGravity(Gravity.CENTER);
        // Colors are applied only while a context is attached; without one, the footer keeps the
        // default TextView colors.
        if (getContext() != null) {
            emptyView.setTextColor(ContextCompat.getColor(getContext(), R.color.silverFancy));
            emptyView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        mEmptyView = emptyView;

        // Created for each new view, since a layout manager can belong to only one list.
        mLayoutManager = new LinearLayoutManager(getZenberelApplication());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecycleAdapter = new GenericRecycleViewAdapter<VideoInfoExtended>(getActivity()) {
            @Override
            public int getItemViewType(int position) {
                // The row after the last item is the loading / end-of-feed footer
                if (position == mData.size()) {
                    return 1001;
                } else {
                    return 0;
                }
            }

            @Override
            public int getItemCount() {
                // With 6 videos the count is 7, and position 6 is the footer. An empty list still
                // shows 1 row, the footer.
                if (mData == null) {
                    return 0;
                } else if (mData.size() == 0) {
                    return 1;
                } else {
                    return mData.size() + 1;
                }
            }
        };
        mRecycleAdapter.setViewProvider(this);
        recyclerView.setAdapter(mRecycleAdapter);
        // The progress and empty-text frame is also handed to RecyclerViewEmptySupport as the
        // empty view.
        recyclerView.setEmptyView(view.findViewById(R.id.frame_layout));
        mRecycleAdapter.setClickListener(this);

        // Already-loaded videos are shown again with the spinner hidden; otherwise the spinner
        // stays visible until the first page loads.
        if (mData != null) {
            mRecycleAdapter.setItems(mData);
            setNoDataEmptyViewForList();
        } else
            setLoadingDataEmptyViewForList();

        if (mData == null) {
            // First page: 6 videos with 0 as the last-record id. This request is not stored in
            // currentRequest.
            mDataManager.getExtendedVideosForLeagueOrganizerSite(mLeagueOrganizerID, 6, 0L, this);
        }
        // The footer text follows the saved flag, so a recreated view after the end shows
        // end-of-feed.
        setEmptyState(mEndOfFeedReached ? EmptyState.END : EmptyState.LOADING);

        return view;
    }

    private void setLoadingDataEmptyViewForList() {
        mFrameLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.GONE);
    }

    private void setNoDataEmptyViewForList() {
        mFrameLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }


    private void getMorePagesFromServer() {
        if (currentRequest != null || mEndOfFeedReached) {
            return;
        }
        int size = mData.size();
        // Needs at least one loaded video. A last VideoID of 17 gives a request for 6 videos with
        // 17 as the last-record id.
        VideoInfoExtended latest = mData.get(size - 1);
        long lastRecordId = latest != null ? latest.VideoID : 0;
        currentRequest = mDataManager.getExtendedVideosForLeagueOrganizerSite(mLeagueOrganizerID, 6, lastRecordId, this);
        // Tracked by the base class until one of the two callbacks removes it.
        addOngoingRequest(this, currentRequest);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(this, volleyError);
        // With currentRequest cleared, binding the last item again retries the page.
        currentRequest = null;
    }

    @Override
    public void onResponse(List<VideoInfoExtended> videoInfos) {
        removeOngoingRequestForListener(this);
        if (mData == null) {
            // Created even for an empty first response, so a later onCreateView does not fetch the
            // first page again.
            mData = new ArrayList<VideoInfoExtended>();
        }
        if (videoInfos != null && !videoInfos.isEmpty()) {
            mData.addAll(videoInfos);
            mRecycleAdapter.setItems(mData);
        } else {
            // After this, getMorePagesFromServer always returns early, and the footer reads
            // end-of-feed.
            mEndOfFeedReached = true;
            setEmptyState(EmptyState.END);
        }
        currentRequest = null;
    }

    @Override
    public void onRecycleItemClick(View view, int position) {
        // The clicked position is used as an index into mData. The Videos type value is widened to
        // long for the extra.
        VideoInfo videoInfo = mData.get(position);
        Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
        intent.putExtra("GAME_ID", videoInfo.GameID);
        intent.putExtra("LIVE_TIMELINE_ITEM_ID", videoInfo.VideoID);
        intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Videos.getValue());
        startActivity(intent);
    }

    @Override
    public View createView(Context context, ViewGroup parent, int type) {
        // Type 1001 always returns the shared footer view; every other type creates a new blurb.
        if (type == 1001) {
            return mEmptyView;
        }
        PictureVideoBlurb blurb = new PictureVideoBlurb(context);
        return blurb;
    }

    @Override
    public void bindView(VideoInfoExtended videoInfo, GenericRecycleViewAdapter.ViewHolder holder) {
        // Reaching the last loaded video (for example index 5 of 6) triggers the next page.
        if (mData.indexOf(videoInfo) >= (mData.size() - 1))
            getMorePagesFromServer();
        if (videoInfo != null) {
            PictureVideoBlurb blurb = (PictureVideoBlurb) holder.getView();
            // The thumbnail URL is used as given and loaded through the injected ImageLoader.
            blurb.image.setImageUrl(videoInfo.ThumbnailURL, mImageLoader);
            blurb.title.setText(videoInfo.Title);
            blurb.league.setText(videoInfo.ExtraDescription);
            blurb.description.setText(videoInfo.Description);
            // The play icon is made visible on every video row.
            blurb.playIcon.setVisibility(View.VISIBLE);
        }
    }

    private void setEmptyState(EmptyState emptyState) {
        // Only the footer text changes; the row stays view type 1001.
        switch (emptyState) {
            case LOADING:
                mEmptyView.setText(R.string.loading);
                break;
            case END:
                mEmptyView.setText(R.string.end_of_feed);
                break;
        }
    }

    private enum EmptyState {
        LOADING,
        END,
    }
}
