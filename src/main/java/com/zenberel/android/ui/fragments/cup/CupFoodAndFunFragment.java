/*
 * Shows a cup's food and fun blurbs as a list that can be refreshed but never loads further pages;
 * tapping a blurb does nothing.
 */
package com.zenberel.android.ui.fragments.cup;

import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.widget.cup.CupFoodAndFunView;
import com.zenberel.android.viewmodels.CupFoodAndFunBlurb;

import java.util.List;

public class CupFoodAndFunFragment extends BaseRefreshableCupFragment<CupFoodAndFunBlurb> {
    @Override
    protected void onItemClick(CupFoodAndFunBlurb item) {

    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, CupFoodAndFunBlurb item) {
        CupFoodAndFunView view = (CupFoodAndFunView) convertView;

        if (view == null) {
            view = new CupFoodAndFunView(getActivity());
        }

        view.bindView(item);
        return view;
    }

    @Override
    protected boolean loadMoreEnabled() {
        return false;
    }

    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<List<CupFoodAndFunBlurb>> responseListener) {
        // Clears rows from an earlier load before fetching, so a refresh replaces the list rather
        // than adding to it; mData may still be null on the first load.
        if (mData != null) {
            mData.clear();
        }

        return mDataManager.getCupFoodAndFunBlurbs(mCup.CupID, responseListener);
    }
}
