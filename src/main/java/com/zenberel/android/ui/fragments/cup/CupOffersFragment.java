package com.zenberel.android.ui.fragments.cup;

import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.widget.cup.CupOffersView;
import com.zenberel.android.viewmodels.CupOfferBlurb;

import java.util.List;

/**
 * The offers of one cup. Each card opens its own link or video, so a row tap does nothing.
 */
public class CupOffersFragment extends BaseRefreshableCupFragment<CupOfferBlurb> {
    @Override
    protected void onItemClick(CupOfferBlurb item) {

    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, CupOfferBlurb item) {
        CupOffersView view = (CupOffersView) convertView;

        if (view == null) {
            view = new CupOffersView(getActivity());
        }

        view.bindView(item);
        return view;
    }

    /**
     * All offers arrive in one request, so paging is off.
     */
    @Override
    protected boolean loadMoreEnabled() {
        return false;
    }

    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<List<CupOfferBlurb>> responseListener) {
        // Cleared so a refresh replaces the list rather than adding to it.
        if (mData != null) {
            mData.clear();
        }

        return mDataManager.getCupOfferBlurbs(mCup.CupID, responseListener);
    }
}
