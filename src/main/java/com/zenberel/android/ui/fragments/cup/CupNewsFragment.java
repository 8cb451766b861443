/*
 * Lists a cup's news items with endless scrolling. The first page is requested with an empty ID
 * list after the list is cleared. Binding the final row calls getMorePagesFromServer, which asks
 * for more items and passes every news ID already held, unless a request is pending or the feed
 * has ended. The fragment is its own response listener for both loads, and a tapped item opens the
 * news view with its ID, the item and the cup.
 */
package com.zenberel.android.ui.fragments.cup;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.cup.CupNewsViewActivity;
import com.zenberel.android.ui.widget.cup.CupNewsView;
import com.zenberel.android.viewmodels.CupNewsItemBlurb;

import java.util.ArrayList;
import java.util.List;

public class CupNewsFragment extends BaseRefreshableCupFragment<CupNewsItemBlurb> {

    @Override
    public View viewForItem(View view, ViewGroup parent, CupNewsItemBlurb blurb) {
        // With 10 items, binding index 9 is the trigger; earlier rows skip paging.
        int position = mData.indexOf(blurb);
        if(position >= mData.size() - 1){
            // load more
            getMorePagesFromServer();
        }

        CupNewsView newsView = (CupNewsView) view;
        if(newsView == null){
            newsView = new CupNewsView(getActivity());
        }
        newsView.bindView(blurb);
        return newsView;
    }


    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<List<CupNewsItemBlurb>> listener) {
        // Old items are dropped before the first page is requested.
        if(mData != null){
            mData.clear();
        }

        return mDataManager.getCupNewsItems(mCup.CupID, new ArrayList<Long>(), listener);
    }

    @Override
    protected boolean loadMoreEnabled() {
        return true;
    }
    private OngoingRequest getMoreBlurbs(ResponseListener<List<CupNewsItemBlurb>> listener){
        List<Long> existingBlurbIds = new ArrayList<>();
        // Every held ID is sent, so the request grows with the list.
        for (CupNewsItemBlurb blurb : mData) {
            existingBlurbIds.add(blurb.CupNewsItemID);
        }
        return mDataManager.getCupNewsItems(mCup.CupID, existingBlurbIds, listener);
    }

    private void getMorePagesFromServer() {
        // abort if the currentRequest exists (already a getMorePages request);
        if (currentRequest != null)
            return;
        // abort if end of feed is already reached
        if (mEndOfFeedReached)
            return;
        // While currentRequest is set, later bindings of the last row return early.
        currentRequest = getMoreBlurbs(this);
        addOngoingRequest(this, currentRequest);
    }

    @Override
    protected void onItemClick(CupNewsItemBlurb data) {
        Intent intent = new Intent(getActivity(), CupNewsViewActivity.class);
        // The ID is sent on its own as well as inside the item.
        intent.putExtra("ID", data.CupNewsItemID);
        intent.putExtra("NEWSITEM", data);
        intent.putExtra("CUP", mCup);
        startActivity(intent);
    }
}
