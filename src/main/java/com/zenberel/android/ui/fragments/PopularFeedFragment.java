/*
 * Hosts a horizontal filter bar above a view pager that has one PopularTabFragment per discover
 * category. Creating the view starts a discover-feed init request. Its response hands the
 * categories to the filter bar and builds the pager adapter, and the first tab is seeded with the
 * returned blurbs. Each tab registers itself by category ID through the callback interface. Filter
 * and reselect events go only to the matching tab, while height changes go to every registered
 * tab. Whenever the fragment becomes visible inside the front page activity, it opens the bottom
 * navigation and sets up a search box that launches club search when focused.
 */
package com.zenberel.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectClubSearchActivity;
import com.zenberel.android.ui.widget.HorizontalFilterView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.InitDiscoverFeed;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.ArrayList;

public class PopularFeedFragment extends ZenberelBaseFragmentWithDataManager implements PopularTabFragment.CallbackPopularTab {
    private HorizontalFilterView mFilterView;
    private View mRootDiscover;
    private InitDiscoverFeed mInitDiscoverFeed;
    private DiscoverAdapter mDiscoverAdapter;
    private ArrayList<MagazineBlurbType> mData;
    /**
     * Keyed by category ID cast to int. It is created lazily by registerForFilterChange, so it
     * stays null until the first tab registers, and every handler below checks for that.
     */
    private SparseArray<HorizontalFilterView.FilterChangeListener> mFilterChangeListeners;
    private ViewPager mViewPager;
    public PopularFeedFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_popular_feed, container, false);
        mFilterView = (HorizontalFilterView) rootView.findViewById(R.id.filter_view);
        mRootDiscover = rootView.findViewById(R.id.root_discover);
        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        mFilterView.setupWithViewPager(mViewPager);
        mFilterView.setFilterChangeListener(new HorizontalFilterView.FilterChangeListener() {
            @Override
            public void onFilterChange(long categoryID, long categoryValueID) {
                // The long category ID is cast to int to match the key that PopularTabFragment
                // uses when it registers.
                if(mFilterChangeListeners != null) {
                    HorizontalFilterView.FilterChangeListener listener = mFilterChangeListeners.get((int) categoryID);
                    if (listener != null) {
                        listener.onFilterChange(categoryID, categoryValueID);
                    }
                }
            }

            @Override
            public void onFilterReselect(long categoryID) {
                if(mFilterChangeListeners != null ) {
                    HorizontalFilterView.FilterChangeListener listener = mFilterChangeListeners.get((int) categoryID);
                    if (listener != null) {
                        listener.onFilterReselect(categoryID);
                    }
                }

            }

            @Override
            public void onHeightChange(int heightPx) {
                if(mFilterChangeListeners != null ) {
                    // Every tab gets the new height, including offscreen ones, so each list can
                    // resize its top spacer to match the bar.
                    for (int i = 0; i < mFilterChangeListeners.size(); i++) {
                        HorizontalFilterView.FilterChangeListener listener = mFilterChangeListeners.valueAt(i);
                        if (listener != null) {
                            listener.onHeightChange(heightPx);
                        }
                    }
                }
            }
        });
        // The request is registered as ongoing under the same listener instance that later removes
        // it. It runs on every view creation.
        addOngoingRequest(mInitResponseListener, mDataManager.initDiscoverFeed(mInitResponseListener));

        return rootView;
    }

    private void showSearch() {
        // The search box only exists when the activity has this nested anchor view; without it the
        // method returns early.
        View anchorView = getActivity().findViewById(R.id.anchor_view).findViewById(R.id.popular_feed_anchor_view);
        if(anchorView==null)
            return;
        final SearchView searchView =
                AndroidHelper.findAndSetFilterTextQueryAndRemoveUnderline(anchorView, getString(R.string.popular_search_hint), this.getContext());

        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.text_white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.search_hint_text));

        // make search box visible
        searchEditText.setVisibility(View.VISIBLE);

        // Gaining focus does not edit in place: it opens the club search activity. Focus is then
        // cleared and moved to the root view, so a later tap fires this listener again.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean querryFocus) {
                if (querryFocus && isVisible()) {
                    startActivity(new Intent(getContext(), TeamConnectClubSearchActivity.class));
                    searchView.clearFocus();
                    if (mRootDiscover != null)
                        mRootDiscover.requestFocus();
                }
            }
        });
        searchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moving focus to the root keeps the search field from holding focus when the fragment
        // resumes.
        if (mRootDiscover != null)
            mRootDiscover.requestFocus();
        // A fragment hidden through a transaction is skipped here and is set up later by
        // onHiddenChanged.
        if (!isHidden()) {
            onFragmentShowing();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onReselect() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onFragmentNotShowing();
        } else {
            onFragmentShowing();
        }

        super.onHiddenChanged(hidden);
    }

    /**
     * Clears the activity title. Bottom navigation (tab index 1) and search are set up only when
     * the host is a FrontPageActivity.
     */
    private void onFragmentShowing() {
        getActivity().setTitle("");
        if (getActivity() instanceof FrontPageActivity) {
            ((FrontPageActivity) getActivity()).openBottomNav(true);
            ((FrontPageActivity) getActivity()).setSelectedTabBottomNav(1);
            showSearch();

        }

    }

    private void onFragmentNotShowing() {
    }

    /**
     * Setting the offscreen limit to the category count keeps every tab page alive once created.
     * For example, 4 categories keep all 4 pages instead of destroying distant ones while swiping.
     */
    private void initBlurbs(InitDiscoverFeed initData) {

        mData = new ArrayList<>();
        mData.addAll(initData.MagazineBlurbs);
        mDiscoverAdapter = new DiscoverAdapter(getChildFragmentManager());
        if (initData.Categories != null)
            mViewPager.setOffscreenPageLimit(initData.Categories.size());
        mViewPager.setAdapter(mDiscoverAdapter);

    }

    /**
     * An error only removes the ongoing request, and no retry is made.
     */
    private final ResponseListener<InitDiscoverFeed> mInitResponseListener = new ResponseListener<InitDiscoverFeed>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            removeOngoingRequestForListener(this);

        }

        @Override
        public void onResponse(InitDiscoverFeed initData) {
            removeOngoingRequestForListener(this);

            // This must be stored before initBlurbs sets the adapter, because getCount and getItem
            // read it.
            mInitDiscoverFeed = initData;

            //notify categories and let HorizontalView handle initilization
            if (initData.Categories != null)
                mFilterView.setItems(initData.Categories, mImageLoader);
            initBlurbs(initData);

        }

    };

    /**
     * registeredFragments mirrors the pages that currently exist: entries are added in
     * instantiateItem and removed in destroyItem.
     */
    private class DiscoverAdapter extends FragmentStatePagerAdapter {
        SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        DiscoverAdapter(FragmentManager childFragmentManager) {
            super(childFragmentManager);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // Returns zero pages when the feed has no categories.
            return mInitDiscoverFeed.Categories == null ? 0 : mInitDiscoverFeed.Categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 0 is seeded with the init blurbs, which the tab caches under
            // sub-category 0. Other tabs fetch their first page when first shown.
            PopularTabFragment fragment = PopularTabFragment.newInstance(mInitDiscoverFeed.Categories.get(position).DiscoverCategoryID);
            if(position == 0)
                fragment.init(mInitDiscoverFeed.MagazineBlurbs);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

    }



    /**
     * Returns 0 before the view, and so the filter bar, exists.
     */
    @Override
    public long getSelectedSubCategoryID() {
        if (mFilterView != null)
            return mFilterView.getSelectedSubCategoryID();
        else
            return 0;
    }

    @Override
    public void registerForFilterChange(HorizontalFilterView.FilterChangeListener listener, int categoryID) {
        if (mFilterChangeListeners == null)
            mFilterChangeListeners = new SparseArray<>();
        // A later registration for the same category replaces the earlier listener, so a recreated
        // tab takes over from its predecessor.
        mFilterChangeListeners.put(categoryID, listener);

    }

    @Override
    public HorizontalFilterView getViewToHideOnScroll() {
        return mFilterView;
    }
}
