/*
 * Shows an organizer's partners in two titled sections, main partners first, each row with name,
 * image, website and HTML description. Every view creation sends the partners request with this
 * fragment as listener. onResponse appends the lists to mData and adds one HeaderSection per list
 * to the sectioned adapter. A frame holding a progress bar and a no-data text is the list's empty
 * view: the bar shows until data has arrived, the text after. HeaderSection reads the injected
 * ImageLoader from the outer fragment.
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.viewholders.LeagueOrganizerPartnerListItem;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.PartnerViewModel;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerPartners;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PartnersFragment extends BaseLeagueOrganizerFragment implements ResponseListener<InitLeagueOrganizerPartners> {

    private RecyclerView.LayoutManager mLayoutManager;
    private SectionedRecyclerViewAdapter mRecycleAdapter;
    /**
     * Holds the main partners and the other partners in arrival order. It is non-null once any
     * response has arrived, and onCreateView uses that to pick the empty-view state.
     */
    private List<PartnerViewModel> mData;
    private View mProgressBar;
    private TextView mEmptyText;
    @Inject
    ImageLoader mImageLoader;
    private FrameLayout mFrameLayout;

    public static PartnersFragment newInstance(long id) {
        PartnersFragment fragment = new PartnersFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LEAGUE_ORGANIZER_ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_partners, container, false);
        // A new adapter is made for each view, so its sections exist only after this view's
        // response arrives.
        mRecycleAdapter = new SectionedRecyclerViewAdapter();
        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) view.findViewById( R.id.genericLList );
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter( mRecycleAdapter );
        mProgressBar = view.findViewById(R.id.loadingProgressBarID);
        mEmptyText = (TextView) view.findViewById(R.id.genericNoData);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.genericNoDataFrame);
        if ( mLayoutManager == null ) {
            mLayoutManager = new LinearLayoutManager(getZenberelApplication());
        }
        recyclerView.setLayoutManager( mLayoutManager );
        recyclerView.setItemAnimator( new DefaultItemAnimator() );
        recyclerView.setEmptyView( view.findViewById( R.id.genericNoDataFrame ) );
        recyclerView.addItemDecoration( new DividerItemDecoration( recyclerView.getContext(), DividerItemDecoration.VERTICAL) );
        if (mData != null) {
            setNoDataEmptyViewForList();
        } else {
            setLoadingDataEmptyViewForList();
        }
        // No reference to the request is kept; the result goes to onResponse or onErrorResponse
        // below.
        mDataManager.initLeagueOrganizerPartners(mLeagueOrganizerID, this);
        return view;
    }

    private void setLoadingDataEmptyViewForList() {
        mFrameLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.GONE);
    }

    private void setNoDataEmptyViewForList() {
        mFrameLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // An error leaves the empty-view state as it was and hands the failure to the shared error
        // handling.
        ErrorHelper.defaultDataFetchFailed(this, volleyError);
    }

    @Override
    public void onResponse(InitLeagueOrganizerPartners response) {
        // The response can arrive after the fragment is detached, when its strings can't be read.
        if (!isAdded()) return;
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Switches the empty view from the progress bar to the no-data text.
        setNoDataEmptyViewForList();

        mData.addAll(response.MainPartners);
        mData.addAll(response.Partners);

        // Sections show in the order they are added: main partners, then partners, each under its
        // own title.
        mRecycleAdapter.addSection(new HeaderSection(response.MainPartners, getString(R.string.MAIN_PARTNERS)));
        mRecycleAdapter.addSection(new HeaderSection(response.Partners, getString(R.string.PARTNERS)));

        // The sections added above appear only after this full refresh.
        mRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * One header row showing mTitle, followed by one row per partner in the given list. The list
     * is kept by reference, not copied.
     */
    private class HeaderSection extends StatelessSection {
        final List<PartnerViewModel> mPartners;
        private final String mTitle;

        HeaderSection(List<PartnerViewModel> List, String title) {
            // The first layout is inflated for the header, the second for each partner row.
            super(R.layout.recycleview_item_header, R.layout.recycleview_item_partners);
            this.mPartners = List;
            mTitle = title;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            headerViewHolder.tvTitle.setText(mTitle);
        }

        @Override
        public int getContentItemsTotal() {
            return mPartners.size(); // number of items of this section
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new LeagueOrganizerPartnerListItem(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            LeagueOrganizerPartnerListItem leagueOrganizerPartnerListItem = ((LeagueOrganizerPartnerListItem) viewHolder);
            leagueOrganizerPartnerListItem.text.setText(mPartners.get(i).Name);
            // The picture URL is loaded through the injected ImageLoader, so injection must have
            // happened before any row binds.
            leagueOrganizerPartnerListItem.image.setImageUrl(mPartners.get(i).Picture.PictureURL, mImageLoader);
            leagueOrganizerPartnerListItem.link.setText(mPartners.get(i).WebsiteURL);
            // From Android N (API 24), fromHtml takes the compact mode flag, which separates block
            // elements with single newlines. Older versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                leagueOrganizerPartnerListItem.description.setText(Html.fromHtml(mPartners.get(i).Text, Html.FROM_HTML_MODE_COMPACT));
            } else {
                leagueOrganizerPartnerListItem.description.setText(Html.fromHtml(mPartners.get(i).Text));
            }
        }
    }

    /**
     * Holds the title view found under R.id.title in the header layout.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById( R.id.title );
        }
    }
}
