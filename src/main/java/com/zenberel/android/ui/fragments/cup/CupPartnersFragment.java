package com.zenberel.android.ui.fragments.cup;

import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.widget.cup.CupPartnersView;
import com.zenberel.android.viewmodels.CupPartnerBlurb;

import java.util.List;

/**
 * The partners of one cup. Each card opens its own link or video, so a row tap does nothing.
 */
public class CupPartnersFragment extends BaseRefreshableCupFragment<CupPartnerBlurb> {
    @Override
    protected void onItemClick(CupPartnerBlurb item) {

    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, CupPartnerBlurb item) {
        CupPartnersView view = (CupPartnersView) convertView;

        if (view == null) {
            view = new CupPartnersView(getActivity());
        }

        view.bindView(item);
        return view;
    }

    /**
     * All partners arrive in one request, so paging is off.
     */
    @Override
    protected boolean loadMoreEnabled() {
        return false;
    }

    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<List<CupPartnerBlurb>> responseListener) {
        // Cleared so a refresh replaces the list rather than adding to it.
        if (mData != null) {
            mData.clear();
        }

        return mDataManager.getCupPartnerBlurbs(mCup.CupID, responseListener);
    }
}
