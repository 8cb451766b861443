/*
 * Shows a cup's info items as a paged list. getInitialBlurbs clears the list and requests the
 * first page with no known IDs. When the last row is bound, viewForItem calls
 * getMorePagesFromServer, which passes the IDs already listed. The inherited currentRequest and
 * mEndOfFeedReached gate paging, so only one page request is pending at a time and none is sent
 * once the feed has ended. Tapping an item opens its full view with the item and the cup.
 */
package com.zenberel.android.ui.fragments.cup;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.cup.CupInfoViewActivity;
import com.zenberel.android.ui.widget.cup.CupInfoView;
import com.zenberel.android.viewmodels.CupInfoItemBlurb;

import java.util.ArrayList;
import java.util.List;

public class CupInfoFragment extends BaseRefreshableCupFragment<CupInfoItemBlurb> {

    @Override
    public View viewForItem(View view, ViewGroup parent, CupInfoItemBlurb blurb) {
        // Binding the last row triggers the next page; with 20 items, index 19 meets the test
        // below.
        int position = mData.indexOf(blurb);
        if(position >= mData.size() - 1){
            // load more
            getMorePagesFromServer();
        }

        CupInfoView cupInfoView = (CupInfoView) view;
        if(cupInfoView == null){
            cupInfoView = new CupInfoView(getActivity());
        }
        cupInfoView.bindView(blurb);
        return cupInfoView;
    }

    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<List<CupInfoItemBlurb>> listener) {
        if(mData != null){
            mData.clear();
        }

        // An empty ID list asks for the first page.
        return mDataManager.getCupInfoItems(mCup.CupID, new ArrayList<Long>(), listener);
    }

    @Override
    protected boolean loadMoreEnabled() {
        return true;
    }
    private OngoingRequest getMoreBlurbs(ResponseListener<List<CupInfoItemBlurb>> listener){
        // Each ID already shown is sent with the request so the next page continues after them.
        List<Long> existingBlurbIds = new ArrayList<>();
        for (CupInfoItemBlurb blurb : mData) {
            existingBlurbIds.add(blurb.CupInfoItemID);
        }
        return mDataManager.getCupInfoItems(mCup.CupID, existingBlurbIds, listener);
    }

    private void getMorePagesFromServer() {
        // abort if the currentRequest exists (already a getMorePages request);
        if (currentRequest != null)
            return;
        // abort if end of feed is already reached
        if (mEndOfFeedReached)
            return;
        // Keeping the request in currentRequest blocks further page requests while it is set; the
        // fragment itself is the listener, as for the initial load.
        currentRequest = getMoreBlurbs(this);
        addOngoingRequest(this, currentRequest);
    }

    @Override
    protected void onItemClick(CupInfoItemBlurb data) {
        Intent intent = new Intent(getActivity(), CupInfoViewActivity.class);
        intent.putExtra("ID", data.CupInfoItemID);
        intent.putExtra("INFOITEM", data);
        intent.putExtra("CUP", mCup);
        startActivity(intent);
    }
}
