/*
 * Upcoming competitions tab that lists cups in a recycler view below a filter header with two
 * radio buttons. Building the view creates the header, which also asks the data manager for the
 * member's country and writes its name onto the country button. The first load and the country
 * button request with false, and the all button requests with true. Every load goes through
 * loadCompetitions, which keeps at most one competitions request registered for the shared
 * listener, and each response replaces the adapter's items.
 */
package com.zenberel.android.ui.fragments.competitions;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.CompetitionsRecycleAdapter;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.CompetitionsViewModel;
import com.zenberel.android.viewmodels.CountryForSelectList;

import javax.inject.Inject;

public class CommingCompetitionsFragment extends ZenberelBaseFragment {

    /**
     * Filled by the generated inject adapter, which also injects the base fragment's members. Both
     * fields are used while the view is built, so injection has to happen before onCreateView.
     */
    @Inject
    DataManager mDataManager;

    @Inject
    ImageLoader mImageLoader;

    private CompetitionsRecycleAdapter mRecycleAdapter;
    private TextView mEmptyText;
    private View mProgressBar;
    private FrameLayout mFrameLayout;
    private View mFilterHeader;

    /**
     * Every response replaces all adapter items with its Cups. Both buttons share this listener,
     * and a new request cancels the one still pending, so an older response cannot replace it.
     */
    private ResponseListener<CompetitionsViewModel> mCompetitionsResonseListener = new DefaultErrorResponseListener<CompetitionsViewModel>() {
        @Override
        public void onResponse(CompetitionsViewModel model) {
            removeOngoingRequestForListener(this);
            mRecycleAdapter.setItems(model.Cups);
        }
    };

    private ResponseListener<CountryForSelectList> mGetCountryResponseListener = new DefaultErrorResponseListener<CountryForSelectList>() {
        @Override
        public void onResponse(CountryForSelectList country) {
            // R.id.country is the id of the country radio button in the header, so the country
            // name becomes that button's label. A null result leaves the label as inflated.
            if(country != null){
                ((TextView)mFilterHeader.findViewById(R.id.country)).setText(country.Name);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static CommingCompetitionsFragment newInstance() {
        CommingCompetitionsFragment fragment = new CommingCompetitionsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.recycle_view_with_empty_support_layout, container, false);
        rootView.setBackgroundColor(getResources().getColor(R.color.slightly_grey));
        RecyclerViewEmptySupport competitionsRecyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.recycler_view);
        mProgressBar = rootView.findViewById(R.id.progress);
        mEmptyText = (TextView) rootView.findViewById(R.id.empty_text);
        mFrameLayout = (FrameLayout) rootView.findViewById(R.id.empty_content);
        setRecyclerView(rootView, competitionsRecyclerView);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load asks with false, the same value the country button sends.
        loadCompetitions(false);
    }

    private void setRecyclerView(ViewGroup rootView, RecyclerViewEmptySupport recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecycleAdapter = new CompetitionsRecycleAdapter(getActivity(), mImageLoader, true, false, true);
        // getHeader runs here, so mFilterHeader is already set and the country request already
        // sent before the adapter is attached. The country listener depends on mFilterHeader being
        // non-null.
        recyclerView.setAdapter(mRecycleAdapter.addHeader(getHeader()));
        recyclerView.setEmptyView(rootView.findViewById(R.id.empty_content));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        setNoDataEmptyViewForList();
    }

    private View getHeader() {
        mFilterHeader = getLayoutInflater().inflate(R.layout.header_title_multiple_selection_swich, null);
        ((TextView)mFilterHeader.findViewById(R.id.title)).setText(R.string.i_follow);
        mDataManager.getCountryForSelectList(getMember().CountryID, mGetCountryResponseListener);
        RadioButton allButton = (RadioButton) mFilterHeader.findViewById(R.id.all);
        RadioButton countryButton = (RadioButton) mFilterHeader.findViewById(R.id.country);

        // onCheckedChanged also fires when a button loses its check. The isChecked guard means a
        // switch between the buttons loads once, from the newly checked button.
        allButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    loadCompetitions(true);
                }
            }
        });

        countryButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    loadCompetitions(false);
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only the top margin is set: 16dp converted to pixels for the current display density.
        layoutParams.setMargins(0,(int)AndroidHelper.convertDpToPixel(16f,getContext().getApplicationContext()),0,0);
        mFilterHeader.setLayoutParams(layoutParams);
        return mFilterHeader;
    }

    private void loadCompetitions(boolean all) {
        // pending is null on the first load, and also once a response has unregistered itself, so
        // in those cases there is nothing to cancel.
        OngoingRequest pending = removeOngoingRequestForListener(mCompetitionsResonseListener);
        if (pending != null) {
            pending.cancel();
        }
        // Registering the new request under the same listener is what lets the next call find and
        // cancel it.
        addOngoingRequest(mCompetitionsResonseListener, mDataManager.getComingCompetitions(all, mCompetitionsResonseListener));
    }

    /**
     * Sets the empty-state views so that only the text shows, with the progress indicator and the
     * empty_content frame hidden.
     */
    private void setNoDataEmptyViewForList() {
        mFrameLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }


}
