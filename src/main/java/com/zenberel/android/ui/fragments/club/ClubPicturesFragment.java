/*
 * Shows a club's pictures as an endless vertical list, requested six at a time from the data
 * manager. onCreateView builds the list and, when no pictures are kept yet, asks for the first
 * page. bindView asks for the next page whenever the last picture is bound, and onResponse appends
 * each page to mData or marks the end of the feed. An extra footer row after the pictures shows
 * either a loading text or an end-of-feed text, and tapping a picture opens it in
 * TimeLineItemActivity.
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
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.PictureInfoExtended;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClubPicturesFragment extends BaseLeagueAdminFragment
        implements ResponseListener<List<PictureInfoExtended>>, GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<PictureInfoExtended> {

    /**
     * Set by the injection adapter, and used in bindView to load each picture's image.
     */
    @Inject
    ImageLoader mImageLoader;

    private long mClubID;

    /**
     * Not null while a page request is pending; both response callbacks clear it, which allows the
     * next page request.
     */
    private OngoingRequest currentRequest;

    private View mContainer;

    /**
     * Stays null until the first response arrives; being an instance field, it outlives the view,
     * so a rebuilt view reuses the pictures without refetching them.
     */
    private List<PictureInfoExtended> mData;
    private GenericRecycleViewAdapter<PictureInfoExtended> mRecycleAdapter;

    private RecyclerView.LayoutManager mLayoutManager;
    private LoadingHelper mLoadingHelper;

    /**
     * Set when a page comes back null or empty; nothing here resets it, so paging stops for this
     * fragment instance.
     */
    private boolean mEndOfFeedReached;

    /**
     * One footer view is made for each created view and returned for every footer row, with its
     * text switched by setEmptyState.
     */
    private TextView mFooterView;


    public static ClubPicturesFragment newInstance(long entityID) {
        ClubPicturesFragment fragment = new ClubPicturesFragment();
        fragment.setArguments(makeParameters(entityID));
        return fragment;
    }

    private static Bundle makeParameters(long entityID) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("CLUB_ID", entityID);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClubID = getArguments().getLong("CLUB_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup v = (ViewGroup)inflater.inflate(R.layout.fragment_club_picture, container, false);

        // The empty and loading messages both insert the lower-cased club resource word.
        mLoadingHelper = new LoadingHelper(v, R.color.white,
                getString(R.string.league_no_pictures, getString(R.string.resource_club).toLowerCase()),
                getString(R.string.league_pictures_loading, getString(R.string.resource_club).toLowerCase()));

        mContainer = v.findViewById(R.id.container);

        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) v.findViewById(R.id.picture_video_recycle_view_id);

        mFooterView = new TextView(getActivity());
        // The footer fills the width and is 90 pixels high; its colours are set only when a
        // context is present.
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90));
        mFooterView.setGravity(Gravity.CENTER);

        Context context = getContext();
        if (context != null) {
            mFooterView.setTextColor(ContextCompat.getColor(context, R.color.white));

            mFooterView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_red));
        }

        // The layout manager is created once and reused when the view is rebuilt.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getZenberelApplication());
        }

        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter adds one footer row after the pictures: with 6 pictures getItemCount is 7
        // and position 6 has type 1001. With no pictures the count is 0, so no footer appears and
        // the empty view is shown instead.
        mRecycleAdapter = new GenericRecycleViewAdapter<PictureInfoExtended>(getActivity()) {
            @Override
            public int getItemViewType(int position) {
                // the position after the last picture holds the footer
                if (position == mData.size()) {
                    return 1001;
                } else {
                    return 0;
                }
            }

            @Override
            public int getItemCount() {
                if (mData == null) {
                    return 0;
                }

                if (mData.size() == 0) {
                    return 0;
                }

                return mData.size() + 1;
            }
        };

        mRecycleAdapter.setViewProvider(this);
        recyclerView.setAdapter(mRecycleAdapter);
        // The loading layout is the empty view, shown while the adapter reports no rows.
        recyclerView.setEmptyView(v.findViewById(R.id.loading));
        mRecycleAdapter.setClickListener(this);

        // When pictures are kept from an earlier view, they are shown again straight away, and the
        // background turns black only if there is at least one.
        if (mData != null) {
            mRecycleAdapter.setItems(mData);
            mLoadingHelper.setNoData();
            if (!mData.isEmpty() && context != null) {
                mContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            }
        } else {
            // show loading spinner
            mLoadingHelper.setLoadingData();

            // The first page is requested only while no pictures are kept. It is not stored in
            // currentRequest, so it does not block page requests.
            mDataManager.getClubPictures(mClubID, 6, 0, 0, this);
        }

        // The footer text follows the end flag, so a rebuilt view keeps showing the end of the
        // feed.
        setEmptyState(mEndOfFeedReached ? EmptyState.END : EmptyState.LOADING);

        return v;
    }

    /**
     * Called from bindView when the last picture is bound, so it requires a non-empty mData.
     */
    private void getMorePagesFromServer() {

        if(currentRequest != null)
            return;

        if(mEndOfFeedReached)
            return;

        List<PictureInfoExtended> pics = mData;

        PictureInfoExtended picture = pics.get(pics.size() - 1);

        // The ID of the last loaded picture is the paging cursor; 0, the value the first-page call
        // uses, is sent if the last entry is null.
        long lastId = 0;

        if (picture != null) {
            lastId = picture.PictureID;
        }

        // Uses the same page size of 6 as the first-page call.
        currentRequest = mDataManager.getClubPictures(mClubID, 6, lastId, 0, this);

        addOngoingRequest(this, currentRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(this, error);

        // Clearing the pending request means the next bind of the last picture tries the page
        // again.
        currentRequest = null;
    }

    /**
     * Used for both the first page and later pages, so pictures are always appended and never
     * replaced.
     */
    @Override
    public void onResponse(List<PictureInfoExtended> response) {
        removeOngoingRequestForListener(this);


        if (mData == null) {
            mData = new ArrayList<>();
        }

        // A null or empty page ends paging for good and turns the footer into the end-of-feed
        // text.
        if (response != null && !response.isEmpty()) {
            Context context = getContext();
            if (context != null) {
                mContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            }

            mData.addAll(response);
        } else {
            // no more pictures to fetch
            setEmptyState(EmptyState.END);
            mEndOfFeedReached = true;
        }

        // The full list is passed to the adapter after every response, and the loading helper is
        // set to no data every time.
        mRecycleAdapter.setItems(mData);

        mLoadingHelper.setNoData();
        currentRequest = null;
    }

    @Override
    public void onRecycleItemClick(View v, int position) {
                // The row position is used directly as an index into mData.
                PictureInfo picture = mData.get(position);

                Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
                intent.putExtra("GAME_ID", picture.GameID);
                intent.putExtra("LIVE_TIMELINE_ITEM_ID", picture.PictureID);
                // The picture is opened through its game ID and picture ID, with the item type
                // passed as the Pics value cast to long.
                intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long)LiveTimelineItemType.Pics.getValue());
                startActivity(intent);
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        // Type 1001 is the footer type from getItemViewType; every other type gets a new
        // PictureVideoBlurb.
        if (viewType == 1001) {
            return mFooterView;
        } else {
            return new PictureVideoBlurb(context);
        }
    }

    @Override
    public void bindView(PictureInfoExtended picture, GenericRecycleViewAdapter.ViewHolder holder) {
        // indexOf searches the list, so the next page is requested when the bound picture is the
        // last one in mData.
        if (mData.indexOf(picture) >= (mData.size() - 1)) {
            getMorePagesFromServer();
        }

        // The view is filled in only for a non-null picture.
        if (picture != null) {
            PictureVideoBlurb v = (PictureVideoBlurb)holder.getView();

            // Images are requested at half-screen width.
            String imageUrl = MediaHelper.getImageUrl(picture, MediaHelper.ImageWidth.HalfScreen);

            v.image.setImageUrl(imageUrl, mImageLoader);
            v.title.setText(picture.Title);
            v.league.setText(picture.ExtraDescription);
            v.description.setText(picture.Description);
        }
    }

    private enum EmptyState {
        LOADING, END
    }

    /**
     * Only changes the footer text; it does not decide whether the footer is shown.
     */
    private void setEmptyState(EmptyState emptyState) {
        switch (emptyState) {
            case LOADING:
                mFooterView.setText(R.string.loading);
                break;

            case END:
                mFooterView.setText(R.string.end_of_feed);
                break;

            default:
                break;
        }
    }
}
