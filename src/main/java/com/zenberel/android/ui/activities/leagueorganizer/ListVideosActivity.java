/*
 * Shows a scrolling, paged list of videos for one league organizer and opens a video's timeline
 * item when a row is tapped. onCreate reads the organizer ID from the intent, builds a
 * RecyclerView whose adapter adds one trailing footer row, and makes the first DataManager
 * request, passing 6 and 0. Each response is appended to mData and pushed back into the adapter.
 * Binding the last loaded item asks for the next batch, with the 0 replaced by the last video's
 * VideoID. currentRequest lets only one fetch run at a time, and mEndOfFeedReached stops paging
 * once an empty page arrives.
 */
package com.zenberel.android.ui.activities.leagueorganizer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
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

public class ListVideosActivity extends ZenberelBaseActivity implements ResponseListener<List<VideoInfoExtended>>, GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<VideoInfoExtended> {
    private GenericRecycleViewAdapter<VideoInfoExtended> mRecycleAdapter;

    @Inject
    ImageLoader mImageLoader;
    private View mProgressBar;
    private TextView mEmptyText;
    @Inject
    DataManager mDataManager;

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Loaded videos in server order. Null until the first response arrives, which getItemCount
     * treats as zero rows.
     */
    private List<VideoInfoExtended> mData;
    private long mLeagueOrganizerID;
    private TextView mEmptyView;
    /**
     * Non-null while a fetch is in flight. Both response callbacks reset it to null, and
     * getMorePagesFromServer returns early while it is set.
     */
    private OngoingRequest currentRequest;
    /**
     * Set when a null or empty page arrives and never reset in this class, so paging stops for the
     * rest of the activity's life.
     */
    private boolean mEndOfFeedReached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        // getExtras() is dereferenced directly, so the starting intent has to carry extras that
        // include LEAGUE_ORGANIZER_ID.
        mLeagueOrganizerID = b.getLong("LEAGUE_ORGANIZER_ID");

        setContentView(R.layout.activity_teams);
        RecyclerViewEmptySupport list = (RecyclerViewEmptySupport) findViewById(R.id.fragment_a_z_players_list);
        mProgressBar = findViewById(R.id.progress_bar_for_full_screen);
        mEmptyText = (TextView) findViewById(R.id.empty_text);

        // Footer view shown below the list while loading or at the end of the feed
        TextView tView = new TextView(this);
        // The height of 90 is a raw pixel value, because LayoutParams take pixels, not dp.
        tView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90));
        tView.setGravity(Gravity.CENTER);
        tView.setTextColor(ContextCompat.getColor(this, R.color.black));
        tView.setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        setTitle(R.string.title_activity_list_videos);
        // One TextView instance is returned for every footer row. This works because getItemCount
        // never yields more than one footer row.
        mEmptyView = tView;

        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getZenberelApplication());
        }

        list.setLayoutManager(mLayoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        mRecycleAdapter = new GenericRecycleViewAdapter<VideoInfoExtended>(this) {
            @Override
            public int getItemViewType(int position) {
                // The row just past the last video is the footer, with view type 1001, which
                // createView maps to mEmptyView. With 6 videos, positions 0–5 are videos and
                // position 6 is the footer.
                if (position == mData.size()) {
                    return 1001;
                }

                return 0;
            }

            @Override
            public int getItemCount() {
                // Null data gives 0 rows. An empty list gives 1 row, the footer alone at position
                // 0. Otherwise the count is size + 1, so 6 videos give 7 rows.
                if (mData == null)
                    return 0;
                return mData.size() == 0 ? 1 : mData.size() + 1;
            }
        };
        mRecycleAdapter.setViewProvider(this);
        list.setAdapter(mRecycleAdapter);

        list.setEmptyView(findViewById(R.id.progress_bar_for_empty_text));
        mRecycleAdapter.setClickListener(this);
        // mData is assigned only in onResponse, so a newly created activity takes the loading
        // branch.
        if (mData != null) {
            mRecycleAdapter.setItems(mData);
            setNoDataEmptyViewForList();
        } else {
            setLoadingDataEmptyViewForList();
        }
        // addOngoingRequest registers the request together with this listener, and both callbacks
        // remove it again through removeOngoingRequestForListener.
        currentRequest = mDataManager.getExtendedVideosForLeagueOrganizerSite(mLeagueOrganizerID, 6, 0, this);
        addOngoingRequest(this, currentRequest);
        // The footer reads "loading" unless the end of the feed has already been reached.
        setEmptyState(mEndOfFeedReached ? EmptyState.END : EmptyState.LOADING);
    }

    private void setLoadingDataEmptyViewForList() {
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.GONE);
    }

    private void setNoDataEmptyViewForList() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Called from bindView. It is a no-op while a request is running or after the feed has ended,
     * so repeated binds of the last row do not start duplicate fetches.
     */
    private void getMorePagesFromServer() {
        if (currentRequest != null) {
            return;
        }

        if (mEndOfFeedReached) {
            return;
        }

        // The last loaded video's VideoID becomes the next cursor. For example, a list ending with
        // VideoID 412 makes the call pass 412, and a null last element leaves it at 0.
        VideoInfoExtended oldestVideoInfo = mData.get(mData.size() - 1);
        long lastGameID = 0;
        if (oldestVideoInfo != null) {
            lastGameID = oldestVideoInfo.VideoID;
        }
        currentRequest = mDataManager.getExtendedVideosForLeagueOrganizerSite(mLeagueOrganizerID, 6, lastGameID, this);
        addOngoingRequest(this, currentRequest);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(this, error);
        // Clearing the lock after reporting the error lets the next bind of the last item retry
        // the same page.
        currentRequest = null;
    }

    @Override
    public void onResponse(List<VideoInfoExtended> response) {
        removeOngoingRequestForListener(this);
        if (mData == null) {
            mData = new ArrayList<>();
        }

        // On a first response that is empty, mData is an empty list, so getItemCount returns 1 and
        // only the END footer shows.
        if (response == null || response.isEmpty()) {
            mEndOfFeedReached = true;
            setEmptyState(EmptyState.END);
            mRecycleAdapter.setItems(mData);
        } else {
            mData.addAll(response);
            mRecycleAdapter.setItems(mData);
        }
        currentRequest = null;
    }

    @Override
    public void onRecycleItemClick(View v, int position) {
        // position indexes mData directly, because video rows come before the footer.
        VideoInfo data = mData.get(position);
        Intent timelineItemIntent = new Intent(this, TimeLineItemActivity.class);
        timelineItemIntent.putExtra("GAME_ID", data.GameID);
        timelineItemIntent.putExtra("LIVE_TIMELINE_ITEM_ID", data.VideoID);
        // The item type is stored as a long extra, not an int.
        timelineItemIntent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Videos.getValue());
        startActivity(timelineItemIntent);
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        if (viewType == 1001) {
            return mEmptyView;
        }

        PictureVideoBlurb pictureVideoBlurb = new PictureVideoBlurb(context);
        return pictureVideoBlurb;
    }

    @Override
    public void bindView(VideoInfoExtended item, GenericRecycleViewAdapter.ViewHolder holder) {
        // If the bound item is the last one in mData, the next page is requested. With 6 loaded
        // items, binding index 5 triggers the fetch.
        int index = mData.indexOf(item);
        if (index >= mData.size() - 1) {
            getMorePagesFromServer();
        }
        if (item != null) {
            PictureVideoBlurb pictureVideoBlurb = (PictureVideoBlurb) holder.getView();
            pictureVideoBlurb.image.setImageUrl(item.ThumbnailURL, mImageLoader);
            pictureVideoBlurb.title.setText(item.Title);
            pictureVideoBlurb.league.setText(item.ExtraDescription);
            pictureVideoBlurb.description.setText(item.Description);
        }
    }

    /**
     * Changes only the footer's text. The single footer row is the place where loading and end of
     * feed are shown.
     */
    private void setEmptyState(EmptyState loading) {
        switch (loading) {
            case LOADING:
                mEmptyView.setText(R.string.loading);
                break;
            case END:
                mEmptyView.setText(R.string.end);
                break;
        }
    }

    private enum EmptyState {
        LOADING,
        END
    }
}
