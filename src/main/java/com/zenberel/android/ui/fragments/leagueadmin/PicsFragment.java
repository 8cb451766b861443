/*
 * Shows a league's pictures as an endlessly scrolling list and opens a tapped picture in
 * TimeLineItemActivity. onCreateView builds the RecyclerView and starts the first request for six
 * pictures. onResponse appends each page to mData, and bindView calls getMorePagesFromServer once
 * the last picture is bound. currentRequest is shared by these steps so only one page request runs
 * at a time, and it is cleared on success and on error. A footer row after the pictures says
 * whether more pictures are loading or the feed has ended.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.zenberel.android.R;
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
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.ui.activities.TimeLineItemActivity;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.PictureVideoBlurb;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.PictureInfoExtended;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PicsFragment extends BaseLeagueAdminFragment implements ResponseListener<List<PictureInfoExtended>>, GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<PictureInfoExtended> {

    private GenericRecycleViewAdapter<PictureInfoExtended> mRecycleAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Set once the server returns an empty or null page. After that no further pages are requested
     * and the footer keeps its end text.
     */
    private boolean mEndOfFeedReached;
    @Inject ImageLoader mImageLoader;
    @Inject DataManager mDataManager;

    /**
     * Stays null until the first response arrives, so onCreateView can tell a first load from a
     * recreated view that already has pictures.
     */
    private List<PictureInfoExtended> mData;
    private TextView mEmptyText;
    private View mProgressBar;
    private View mContainer;
    /**
     * Created anew with each view, so its text has to be set again through setEmptyState.
     */
    private TextView mFooterView;
    private enum EmptyState {LOADING, END};

    /**
     * Non-null while a page request is in flight, and null again after its response or error.
     */
    private OngoingRequest currentRequest;

    public static PicsFragment newInstance(long leagueID) {
        PicsFragment fragment = new PicsFragment();
        Bundle args = new Bundle();
        args.putSerializable("LEAGUE_ID", leagueID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pics, container, false);

        mContainer = rootView.findViewById(R.id.container);
        RecyclerViewEmptySupport mRecycleView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.my_recycler_view);
        mProgressBar = rootView.findViewById(R.id.progress_bar);
        mEmptyText = (TextView) rootView.findViewById(R.id.empty_text);

        mFooterView = new TextView(getActivity());
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 90));
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
        mFooterView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pics_footer_background));

        mEmptyText.setText(R.string.no_pictures);

        // A layout manager can serve only one list view, so a new one is created with each view.
        mLayoutManager = new LinearLayoutManager(getZenberelApplication());

        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());

        mRecycleAdapter = new GenericRecycleViewAdapter<PictureInfoExtended>(getActivity()){
            @Override
            public int getItemViewType(int position) {

                // The footer sits one past the last picture. With 6 pictures, position 6 gets type
                // 1001 and positions 0 to 5 get type 0.
                if(position == PicsFragment.this.mData.size())
                    return 1001;
                else
                    return 0;
            }

            @Override
            public int getItemCount() {
                // A null or empty list reports zero rows, so no footer is shown and the empty view
                // set below can appear. Otherwise one extra row holds the footer.
                if(PicsFragment.this.mData == null)
                    return 0;

                if(PicsFragment.this.mData.size() == 0)
                    return 0;

                return (PicsFragment.this.mData.size() + 1);
            }
        };


        //use custom bind and method to create new viewholders
        mRecycleAdapter.setViewProvider(this);

        mRecycleView.setAdapter(mRecycleAdapter);
        mRecycleView.setEmptyView(rootView.findViewById(R.id.no_feed_content_empty_view));


        //click listener for viewholders
        mRecycleAdapter.setClickListener(this);

        // When the view is recreated after data was loaded, the kept pictures are shown again
        // instead of being fetched again.
        if(mData != null){
            mRecycleAdapter.setItems(mData);
            setNoDataEmptyViewForList();
        }
        else {
            setLoadingDataEmptyViewForList();
        }

        // Fetches only when nothing is loaded and no request is pending, so recreating the view
        // during the first load does not start a second request. Passing 6 and 0L asks for the
        // first six pictures.
        if(mData == null && currentRequest == null){
            currentRequest = mDataManager.getExtendedPicturesForLeagueSite(mLeagueID, 6, 0L, this);
            addOngoingRequest(this, currentRequest);
        }
        // The footer view is new, so its text is restored for the current feed state.
        setEmptyState(mEndOfFeedReached ? EmptyState.END : EmptyState.LOADING);

        return rootView;
    }

    private void setLoadingDataEmptyViewForList(){
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.GONE);
    }

    private void setNoDataEmptyViewForList(){
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    private void getMorePagesFromServer() {

        //there is a request in progress, ignore this one
        if(currentRequest != null){
            return;
        }

        if(mEndOfFeedReached) return;

        // The last loaded picture's PictureID is the starting ID for the next page. For example,
        // if it is 120, the request passes 120 with a page size of 6. A null last entry falls back
        // to 0.
        PictureInfoExtended picture = mData.get(mData.size() - 1);

        long lastID = 0;
        if(picture != null) {
            lastID = picture.PictureID;
        }

        currentRequest = mDataManager.getExtendedPicturesForLeagueSite(mLeagueID, 6, lastID, this);
        addOngoingRequest(this, currentRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        removeOngoingRequestForListener(this);

        ErrorHelper.defaultDataFetchFailed(this, error);
        // Clearing the request lets the next bind of the last row retry the same page.
        currentRequest = null;
    }

    @Override
    public void onResponse(List<PictureInfoExtended> response) {

        removeOngoingRequestForListener(this);

        if(mData == null){
            // Created on the first response, so getItemCount stops treating the list as missing.
            mData = new ArrayList<>();
        }

        // An empty or null page marks the end of the feed, and nothing is appended.
        if(response == null || response.isEmpty()) {
            setEmptyState(EmptyState.END);
            mEndOfFeedReached = true;
        }
        else {

            Context context = getContext();
            // getContext returns null once the fragment is detached, so the background is only
            // changed while it is attached.
            if(context != null) {
                int color = ContextCompat.getColor(context, R.color.black);
                mContainer.setBackgroundColor(color);
            }

            mData.addAll(response);
        }

        // The list is handed to the adapter on every response so that new rows and the footer
        // appear. The progress bar is then swapped for the no-pictures text in case the list is
        // still empty.
        mRecycleAdapter.setItems(mData);
        setNoDataEmptyViewForList();

        currentRequest = null;
    }

    @Override
    public void onRecycleItemClick(View view, int position) {
        // The picture's GameID and PictureID, together with the Pics type, identify the timeline
        // item the activity opens.
        PictureInfo picture = mData.get(position);

        Intent startIntent = new Intent(getActivity(), TimeLineItemActivity.class);
        startIntent.putExtra("GAME_ID", picture.GameID);
        startIntent.putExtra("LIVE_TIMELINE_ITEM_ID", picture.PictureID);
        startIntent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long)LiveTimelineItemType.Pics.getValue());
        startActivity(startIntent);
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        // Every footer row gets the same mFooterView instance, so setEmptyState changes show
        // wherever it is displayed.
        if(viewType == 1001){
            return mFooterView;
        }
        else
            return new PictureVideoBlurb(context);
    }


    @Override
    public void bindView(PictureInfoExtended item, GenericRecycleViewAdapter.ViewHolder viewHolder) {

        //detect if we got to the end of the list and it is time to request more data
        if(mData.indexOf(item) >= (mData.size() - 1)){
            getMorePagesFromServer();
        }

        // A null item leaves the row unbound.
        if(item != null){
            PictureVideoBlurb view = (PictureVideoBlurb) viewHolder.getView();

            // Requests the half-screen width image, which mImageLoader then loads into the blurb.
            String url = MediaHelper.getImageUrl(item, MediaHelper.ImageWidth.HalfScreen);

            view.image.setImageUrl(url, mImageLoader);
            view.title.setText(item.Title);
            view.league.setText(item.ExtraDescription);
            view.description.setText(item.Description);
        }
    }

    /**
     * Only changes the footer text and leaves mEndOfFeedReached as it is.
     */
    private void setEmptyState(EmptyState state){
        switch (state){
            case LOADING:
                mFooterView.setText(R.string.feed_footer_loading);
                break;
            case END:
                mFooterView.setText(R.string.feed_footer_end);
                break;
        }
    }
}
