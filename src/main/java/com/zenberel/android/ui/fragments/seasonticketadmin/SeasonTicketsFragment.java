/*
 * Lists a team's season tickets for one year, grouped under member names. onCreate asks the
 * DataManager for the tickets. The answer reaches the base class through onResponse as
 * SeasonTicketsForMember headers, and each header's SeasonTickets list becomes its rows. A tap
 * opens SeasonTicketShowActivity with the team info and a details view of the chosen ticket.
 */
package com.zenberel.android.ui.fragments.seasonticketadmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.SeasonTicketShowActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.SeasonTicketForDetailsView;
import com.zenberel.android.viewmodels.SeasonTicketForSelectList;
import com.zenberel.android.viewmodels.SeasonTicketsForMember;

import java.util.List;

import javax.inject.Inject;

public class SeasonTicketsFragment
        extends SeasonTicketListWithHeadersFragment<SeasonTicketsForMember, SeasonTicketForSelectList> {
    @Inject DataManager mDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called after super.onCreate, which fills mTeamHeaderInfo and mYear from the arguments;
        // this fragment receives both the success and the error callbacks.
        mDataManager.getSeasonTicketsForTeamAndYear(mTeamHeaderInfo.TeamID, mYear, this);
    }

    @Override
    public View getRowView(SeasonTicketForSelectList item, int position, View convertView, ViewGroup parent) {
        // Recycled views are assumed to be ZenberelListItemWithImage instances made below. The
        // image is hidden only at creation and stays hidden on reuse.
        ZenberelListItemWithImage rootView = (ZenberelListItemWithImage) convertView;
        if (rootView == null) {
            rootView = new ZenberelListItemWithImage(getActivity());
            rootView.hideImage();
        }

        rootView.setText(item.MemberName);

        // The description fills cost_per_season with the ticket type name and the price formatted
        // with its currency name.
        String price = TextFormattingHelper.formatPrice(item.Price, item.CurrencyName);
        String desc = getString(R.string.cost_per_season, item.SeasonTicketTypeName, price);
        rootView.setDetailedText(desc);

        return rootView;
    }

    @Override
    protected List<SeasonTicketForSelectList> getRowsForHeader(SeasonTicketsForMember header) {
        return header.SeasonTickets;
    }

    @Override
    protected String getTitleForHeader(SeasonTicketsForMember header) {
        return header.MemberName;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mAdapter.getItem is relied on to return a row item for the clicked position;
        // toDetailsView converts that item into the form passed to the show activity.
        SeasonTicketForSelectList selected = mAdapter.getItem(position);
        SeasonTicketForDetailsView seasonTicketDetailsView = selected.toDetailsView();

        Intent seasonTicketShow = new Intent(getActivity(), SeasonTicketShowActivity.class);
        seasonTicketShow.putExtra("TEAM", mTeamHeaderInfo);
        seasonTicketShow.putExtra("SEASON_TICKET_FOR_DETAILS_VIEW", seasonTicketDetailsView);
        startActivity(seasonTicketShow);
    }

    @Override
    protected int getEmptyTitleResId() {
        // These texts are shown when the response holds no members.
        return R.string.no_season_tickets;
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.please_add_season_tickets;
    }
}
