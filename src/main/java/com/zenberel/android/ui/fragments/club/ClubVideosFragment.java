/*
 * Shows a club's videos as an endlessly paged RecyclerView list and opens a tapped video in
 * TimeLineItemActivity. onCreateView either rebinds videos already held in mData or asks
 * DataManager for the first page, and onResponse appends each page to mData and hands the list to
 * the adapter. bindView fetches the next page when the last video is bound. currentRequest and
 * mEndOfFeedReached keep at most one request in flight and stop paging once a page comes back
 * empty. The fragment also supplies the row views, with a single TextView footer after the last
 * video that reads loading or no-items text.
 */
package com.zenberel.android.ui.fragments.club;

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
import com.zenberel.android.ui.fragments.leagueadmin.BaseLeagueAdminFragment;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.PictureVideoBlurb;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.LoadingHelper;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.VideoInfoExtended;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClubVideosFragment extends BaseLeagueAdminFragment implements ResponseListener<List<VideoInfoExtended>>,
        GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<VideoInfoExtended> {

    /**
     * Videos loaded so far, in page order; null until the first response, so a non-null list when
     * the view is rebuilt means the data is reused without refetching.
     */
    private List<VideoInfoExtended> mData;

    private TextView mFooterView;

    private RecyclerView.LayoutManager mLayoutManager;
    private long mClubID;
    /**
     * Set once a page comes back null or empty; after that getMorePagesFromServer does nothing and
     * the footer shows its end text.
     */
    private boolean mEndOfFeedReached;

    @Inject DataManager mDataManager;
    @Inject ImageLoader mImageLoader;

    /**
     * Non-null while a page request is in flight; onResponse and onErrorResponse both clear it so
     * the next page can be requested.
     */
    private OngoingRequest currentRequest;

    private LoadingHelper mLoadingHelper;
    private View mContainer;

    private GenericRecycleViewAdapter<VideoInfoExtended> mRecycleAdapter;

    public ClubVideosFragment() { /*Required empty public constructor*/ }

    public static ClubVideosFragment newInstance(long clubID) {
        ClubVideosFragment fragment = new ClubVideosFragment();
        Bundle args = new Bundle();

        args.putSerializable("CLUB_ID", clubID);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mClubID = args.getLong("CLUB_ID", -1L);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_club_videos, container, false);
        // Both messages get the lower-cased club phrase as their format argument.
        mLoadingHelper = new LoadingHelper(rootView, R.color.color_on_surface_emphasis_medium, getString(R.string.Error_NoClubVideosFound, getString(R.string.club_phrase).toLowerCase()), getString(R.string.Error_LoadingClubVideos, getString(R.string.club_phrase).toLowerCase()));
        mLoadingHelper.setLoadingData();

        mContainer = rootView.findViewById(R.id.container);

        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.items_recycler_view);
        mFooterView = new TextView(getActivity());
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90));
        mFooterView.setGravity(Gravity.CENTER);
        Context context = getContext();
        if (context != null) {
            mFooterView.setTextColor(ContextCompat.getColor(context, R.color.color_on_surface_emphasis_medium));
            mFooterView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_surface_default));
        }

        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getZenberelApplication());
        }

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecycleAdapter = new GenericRecycleViewAdapter<VideoInfoExtended>(getActivity()) {

            // The extra position after the last video is the footer
            @Override
            public int getItemViewType(int position) {
                // Index mData.size() is one past the last video, the slot getItemCount adds for
                // the footer; 1001 must match the check in createView. Example: with 6 videos,
                // positions 0-5 are type 0 and position 6 is the footer.
                if (position == ClubVideosFragment.this.mData.size())
                    return 1001;
                else
                    return 0;
            }

            @Override
            public int getItemCount() {
                // With no data the adapter reports zero rows, so no lone footer row appears.
                if (ClubVideosFragment.this.mData == null) {
                    return 0;
                } else if (ClubVideosFragment.this.mData.size() == 0) {
                    return 0;
                }
                else {
                    return ClubVideosFragment.this.mData.size() + 1;
                }
            }
        };

        mRecycleAdapter.setViewProvider(this);
        recyclerView.setAdapter(mRecycleAdapter);
        recyclerView.setEmptyView(rootView.findViewById(R.id.empty));

        mRecycleAdapter.setClickListener(this);

        // mData survives when only the view is rebuilt, so existing videos are rebound and no
        // first-page request is made.
        if (mData != null) {
            mRecycleAdapter.setItems(mData);
            if (mData.isEmpty()) {
                mLoadingHelper.setNoData();
            } else {
                mLoadingHelper.setLoadingDataSuccess();
                if (context != null) {
                    mContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
                }
            }
        } else {
            // First page: the third argument is 0 here, while later pages pass the last loaded
            // video's VideoID.
            currentRequest = mDataManager.getClubVideos(mClubID, 6, 0, 0, this);
            addOngoingRequest(this, currentRequest);
        }

        // The footer text reflects whether the feed had already ended before the view was rebuilt.
        setEmptyState(mEndOfFeedReached ? EmptyState.END : EmptyState.LOADING);

        return rootView;
    }

    /**
     * A request already in flight or an ended feed makes this a no-op, so repeated binds of the
     * last row don't fire duplicate requests.
     */
    private void getMorePagesFromServer() {
        if (currentRequest != null)
            return;

        if (mEndOfFeedReached)
            return;

        // Requires mData to be non-empty; the last video's VideoID becomes the paging cursor, or 0
        // if that entry is null.
        VideoInfoExtended lastInfo = mData.get(mData.size() - 1);
        long pageID = lastInfo != null ? lastInfo.VideoID : 0;
        currentRequest = mDataManager.getClubVideos(mClubID,6,pageID,0, this);
        addOngoingRequest(this, currentRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed page shows the no-data state and clears currentRequest, but mEndOfFeedReached
        // stays false, so a later bind of the last row can retry.
        mLoadingHelper.setNoData();
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(this, error);
        currentRequest = null;
    }

    @Override
    public void onResponse(List<VideoInfoExtended> videos) {
        removeOngoingRequestForListener(this);

        // The list is created even when the first page is empty, so a rebuilt view rebinds it
        // instead of refetching.
        if (mData == null) {
            mData = new ArrayList<>();
        }

        // A null or empty page ends paging: the footer switches to its end text and
        // getMorePagesFromServer stops issuing requests.
        if (videos == null || videos.isEmpty()) {
            mLoadingHelper.setNoData();
            setEmptyState(EmptyState.END);
            mEndOfFeedReached = true;
        } else {
            mLoadingHelper.setLoadingDataSuccess();
            Context ctx = getContext();
            if(ctx != null) {
                mContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
            }
            mData.addAll(videos);
        }

        mRecycleAdapter.setItems(mData);
        currentRequest = null;
    }

    @Override
    public void onRecycleItemClick(View view, int position) {
        // position indexes mData directly, since video rows come first and the footer sits after
        // them.
        VideoInfo videoInfo = mData.get(position);
        Intent i = new Intent(getActivity(), TimeLineItemActivity.class);
        i.putExtra("GAME_ID", videoInfo.GameID);
        i.putExtra("LIVE_TIMELINE_ITEM_ID", videoInfo.VideoID);
        i.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Videos.getValue());
        startActivity(i);
    }


    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        // 1001 is the footer type from getItemViewType; the same footer TextView is returned each
        // time it is asked for.
        if (viewType == 1001) {
            return mFooterView;
        } else {
            return new PictureVideoBlurb(context);
        }
    }

    @Override
    public void bindView(VideoInfoExtended item, GenericRecycleViewAdapter.ViewHolder viewHolder) {
        // Example: with 6 videos, binding the one at index 5 gives 5 >= 5 and asks for the next
        // page, using that video's VideoID as the cursor.
        int index = mData.indexOf(item);
        if (index >= mData.size() -1) {
            getMorePagesFromServer();
        }
        // A null item is skipped, which leaves the view as created.
        if (item != null) {
            PictureVideoBlurb feedBlurb = (PictureVideoBlurb) viewHolder.getView();

            feedBlurb.image.setImageUrl(item.ThumbnailURL, mImageLoader);
            feedBlurb.title.setText(item.Title);
            feedBlurb.league.setText(item.ExtraDescription);
            feedBlurb.description.setText(item.Description);
            feedBlurb.playIcon.setVisibility(View.VISIBLE);
        }
    }

    private enum EmptyState {
        LOADING, END
    }

    private void setEmptyState(EmptyState state) {
        switch (state) {
            case LOADING:
                mFooterView.setText(R.string.Loading);
                break;
            case END:
                mFooterView.setText(R.string.NoItemsAvailable);
                break;
        }
    }


}
