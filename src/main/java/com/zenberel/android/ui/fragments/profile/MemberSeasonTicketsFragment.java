/*
 * Lists the member's season tickets, one row per ticket with club logo, team name, and ticket type
 * with formatted price, and opens SeasonTicketShowActivity for a tapped ticket. onCreate requests
 * the list from DataManager with this fragment as listener; onResponse stores it in mData and
 * calls dataLoaded, which hides the progress bar and gives the items to the GenericBaseAdapter.
 * onCreateView also calls dataLoaded when mData was already set before the views were built, for
 * example when the view is recreated. The adapter builds each row by calling back into
 * viewForItem.
 */
package com.zenberel.android.ui.fragments.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.SeasonTicketShowActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.SeasonTicketForDetailsView;

import java.util.List;

import javax.inject.Inject;

public class MemberSeasonTicketsFragment extends ZenberelBaseFragment implements AdapterView.OnItemClickListener, ResponseListener<List<SeasonTicketForDetailsView>>, GenericBaseAdapter.ViewProvider<SeasonTicketForDetailsView> {
    @Inject ImageLoader mImageLoader;
    @Inject DataManager mDataManager;

    private GenericBaseAdapter<SeasonTicketForDetailsView> mAdapter;
    private View mEmptyView;
    private ProgressBar mProgressBar;
    private List<SeasonTicketForDetailsView> mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDataManager.getSeasonTicketsForMember(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generic_list_view_with_empty, container, false);

        ListView listView = (ListView) view.findViewById(R.id.ListView);
        mEmptyView = view.findViewById(R.id.empty_layout);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        mAdapter = new GenericBaseAdapter<>();
        mAdapter.setViewProvider(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        listView.setEmptyView(mEmptyView);
        // The empty view is hidden while loading so its message does not flash before data
        // arrives; dataLoaded makes it visible, and the ListView then shows it only when the
        // adapter has no items.
        mEmptyView.setVisibility(View.INVISIBLE);

        if (mData != null) {
            dataLoaded();
        }
        return view;
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, SeasonTicketForDetailsView item) {
        ZenberelListItemWithImage view = (ZenberelListItemWithImage) convertView;
        // A recycled row is reused as is; only a newly created row needs its image scale type set.
        if (view == null) {
            view = new ZenberelListItemWithImage(getActivity());
            view.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        view.setImageUrl(item.ClubLogoURL, mImageLoader);
        view.setText(item.TeamName);
        // The price is formatted from Price and CurrencyName and then placed, along with the
        // ticket type name, into the season_tickets_price string.
        String price = TextFormattingHelper.formatPrice(item.Price, item.CurrencyName);
        view.setDetailedText(getString(R.string.season_tickets_price, item.SeasonTicketTypeName, price));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter's current items, so the ticket passed on is the
        // one shown in that row.
        SeasonTicketForDetailsView item = mAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), SeasonTicketShowActivity.class);
        intent.putExtra("SEASON_TICKET_FOR_DETAILS_VIEW", item);
        startActivity(intent);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // No view state changes here, so the progress bar stays visible after a failed fetch.
        ErrorHelper.defaultDataFetchFailed(this, volleyError);
    }

    @Override
    public void onResponse(List<SeasonTicketForDetailsView> response) {
        mData = response;
        dataLoaded();
    }

    private void dataLoaded() {
        mProgressBar.setVisibility(View.GONE);
        // Making the empty view visible hands control of it to the ListView, which shows it only
        // when mData yields no rows.
        mEmptyView.setVisibility(View.VISIBLE);
        mAdapter.setItems(mData);
    }
}
