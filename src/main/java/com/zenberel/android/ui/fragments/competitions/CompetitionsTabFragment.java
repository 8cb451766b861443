/*
 * Single-tab list of competition calendar items, either past, current or coming, chosen by the
 * COMPETITION_CALENDAR_ITEM_TAB argument. onCreate starts one init request to the data manager,
 * and its response carries all three lists. This fragment keeps only the list for its tab, copies
 * it into mData and hands it to the adapter. Tapping a row opens the cup or league organizer
 * screen for that item's ID.
 */
package com.zenberel.android.ui.fragments.competitions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.cup.CupMainActivity;
import com.zenberel.android.ui.activities.leagueorganizer.LeagueOrganizerActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.viewmodels.CompetitionCalendarItem;
import com.zenberel.android.viewmodels.InitCompetitionCalender;

import java.util.ArrayList;

import javax.inject.Inject;

public class CompetitionsTabFragment extends ZenberelBaseFragment implements GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<CompetitionCalendarItem> {

    private TextView mEmptyText;
    private View mProgressBar;
    private FrameLayout mFrameLayout;
    private GenericRecycleViewAdapter<CompetitionCalendarItem> mRecycleAdapter;
    /**
     * The last list shown. It is kept so that a view built again after the data arrived gets its
     * items without another request.
     */
    private ArrayList<CompetitionCalendarItem> mData;

    /**
     * Injected by the generated adapter. It must be set before onCreate, which uses it to start
     * the request.
     */
    @Inject
    DataManager mDataManager;
    /**
     * 0 is past, 1 is current and 2 is coming. Any other value makes the response set no data.
     */
    private int mTabNr = 0;
    private OngoingRequest mCurrentRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. A missing key falls back to tab 0.
        mTabNr = getArguments().getInt("COMPETITION_CALENDAR_ITEM_TAB", 0);
        mCurrentRequest = mDataManager.initCompetitionsCalender(mInitResponseListener);
        // Registered so the request is tracked under its listener until the response or the error
        // removes it.
        addOngoingRequest(mInitResponseListener, mCurrentRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.recycle_view_with_empty_support_layout, container, false);

        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.recycler_view);
        mProgressBar = rootView.findViewById(R.id.progress);
        mEmptyText = (TextView) rootView.findViewById(R.id.empty_text);
        mFrameLayout = (FrameLayout) rootView.findViewById(R.id.empty_content);

        setRecyclerView(rootView, recyclerView);

        return rootView;
    }

    private void setRecyclerView(ViewGroup rootView, RecyclerViewEmptySupport recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getZenberelApplication()));
        }



        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecycleAdapter = new GenericRecycleViewAdapter<>(getActivity());
        mRecycleAdapter.setViewProvider(this);
        recyclerView.setAdapter(mRecycleAdapter);
        recyclerView.setEmptyView(rootView.findViewById(R.id.empty_content));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        mRecycleAdapter.setClickListener(this);
        // mData is null until the init response has arrived, so the first view starts empty and is
        // filled later by setData.
        if (mData != null) {
            mRecycleAdapter.setItems(mData);
        }
        setNoDataEmptyViewForList();
    }

    private void setNoDataEmptyViewForList() {
        mFrameLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecycleItemClick(View v, int position) {
        // The item type decides the target screen, and both screens receive the item's ItemID
        // under different extra keys. Any other CompetitionType makes the tap do nothing.
        CompetitionCalendarItem item = mRecycleAdapter.getItem(position);
        Intent intent;
        // 2 = cup, 1 = league
        if (item.CompetitionType == 2) {
            intent = new Intent(getActivity(), CupMainActivity.class);
            intent.putExtra("CUP_ID", item.ItemID);
            startActivity(intent);
        } else if (item.CompetitionType == 1) {
            intent = new Intent(getActivity(), LeagueOrganizerActivity.class);
            intent.putExtra("LEAGUE_ORGANIZER_ID", item.ItemID);
            startActivity(intent);
        }
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        // Every row uses the same view, so viewType is not consulted.
        return new ZenberelListItemWithImage(context);
    }

    @Override
    public void bindView(CompetitionCalendarItem item, GenericRecycleViewAdapter.ViewHolder holder) {
        // A null item leaves the recycled view showing whatever it was last bound to.
        if (item != null) {
            ZenberelListItemWithImage view = (ZenberelListItemWithImage) holder.getView();
            view.setImageIconText(IconHelper.getIconFontStringForSport(item.SportID));
            view.setText(item.Name);
            view.setDetailedText(item.DateString);
        }
    }

    private final ResponseListener<InitCompetitionCalender> mInitResponseListener = new ResponseListener<InitCompetitionCalender>() {


        @Override
        public void onErrorResponse(VolleyError error) {
            // Both outcomes unregister the listener and clear mCurrentRequest, so neither keeps
            // pointing at a finished request.
            removeOngoingRequestForListener(this);
            ErrorHelper.defaultDataFetchFailed(CompetitionsTabFragment.this, error);
            mCurrentRequest = null;
        }

        @Override
        public void onResponse(InitCompetitionCalender initCompetitionCalender) {
            removeOngoingRequestForListener(this);
            switch (mTabNr) {
                case 0:
                    // Each branch copies the chosen list into a new ArrayList, so mData and the
                    // adapter do not hold the response model's own list.
                    setData(new ArrayList<>(initCompetitionCalender.PreviousCompetitions));
                    break;
                case 1:
                    setData(new ArrayList<>(initCompetitionCalender.CurrentCompetitions));
                    break;
                case 2:
                    setData(new ArrayList<>(initCompetitionCalender.ComingCompetitions));
                    break;
            }

            mCurrentRequest = null;
        }
    };


    private void setData(ArrayList<CompetitionCalendarItem> competitionCalendarData) {
        // mData is set before the adapter is updated, so the two hold the same list.
        mData = competitionCalendarData;
        mRecycleAdapter.setItems(competitionCalendarData);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing of its own is saved. After recreation, the tab comes again from the arguments
        // and the data from a new init request.
        super.onSaveInstanceState(outState);

    }

}
