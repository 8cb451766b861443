/*
 * Shows one row per season-ticket year for a team, with invites sent, tickets sold and sales
 * income. It is built on the shared team admin list fragment, which owns the adapter, the list
 * view and the empty text. onCreate starts loading the rows, with this fragment as listener, and
 * viewForItem draws each row through a cached ViewHolder. Members with admin access can tap a year
 * to open the season-ticket admin screen, and an OK result from that screen reloads every row.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.SeasonTicketAdminActivity;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.SeasonTicketAdminMainRow;

import javax.inject.Inject;

public class SeasonTicketsFragment extends BaseTeamAdminListFragment<SeasonTicketAdminMainRow>  {

    @Inject
    DataManager mDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs mTeamHeaderInfo to be set by the time super.onCreate returns.
        mDataManager.initSeasonTicketAdminVC(mTeamHeaderInfo.TeamID, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);

        // This null check guards only the background; the lines below assume the base view was
        // built and that mEmptyText and mListView are set.
        if (fragmentView != null) {
            fragmentView.setBackgroundResource(R.color.season_tickets_background);
        }

        mEmptyText.setText(R.string.no_season_tickets);

        // No dividers and a transparent selector, so rows show no separators and no highlight when
        // pressed.
        mListView.setDivider(null);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Only admins get a click listener; for everyone else the list is read-only.
        if (mMemberHasAdminAccess) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SeasonTicketAdminMainRow item = mAdapter.getItem(position);

                    Intent intent = new Intent(getActivity(), SeasonTicketAdminActivity.class);
                    intent.putExtra("TEAM", mTeamHeaderInfo);
                    intent.putExtra("YEAR", item.Year);

                    // onActivityResult looks for request code 123 to know when to reload.
                    startActivityForResult(intent, 123);
                }
            });
        }

        return fragmentView;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, a cancel from the admin screen included, goes to the base class; an OK
        // result refetches the whole list rather than patching one row.
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            mDataManager.initSeasonTicketAdminVC(mTeamHeaderInfo.TeamID, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, SeasonTicketAdminMainRow item) {
        ViewHolder holder;

        // A new row is inflated once and its ViewHolder stored as the tag, so recycled rows skip
        // the findViewById lookups.
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater()
                                       .inflate(R.layout.fragment_season_tickets, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.year.setText(String.valueOf(item.Year));
        holder.numberOfInvitesSent.setText(String.valueOf(item.NumberOfInvitesSent));
        holder.numberOfSeasonTicketsSold.setText(String.valueOf(item.NumberOfSeasonTicketsSold));

        // The income amount and its currency are formatted together by the shared formatting
        // helper.
        String income = TextFormattingHelper.formatPrice(item.PaymentsAmount, item.Currency);
        holder.seasonTicketSalesIncome.setText(income);

        return convertView;
    }

    /**
     * Caches the year text and the value text of three key/value rows.
     */
    private class ViewHolder {
        public final TextView year;

        public final TextView numberOfInvitesSent;
        public final TextView numberOfSeasonTicketsSold;
        public final TextView seasonTicketSalesIncome;

        public ViewHolder(View view) {
            year = (TextView)view.findViewById(R.id.season_tickets_admin_main_year);
            year.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

            // One holder variable is reused for all three containers; each one gets its label, and
            // only its value text view is kept.
            KeyValueRowHolder holder = new KeyValueRowHolder(view.findViewById(R.id.number_invites_sent_container));
            holder.detailsText.setText(R.string.invites_sent_label);
            numberOfInvitesSent = holder.text;

            holder = new KeyValueRowHolder(view.findViewById(R.id.season_tickets_sold_container));
            holder.detailsText.setText(R.string.season_tickets_sold_label);
            numberOfSeasonTicketsSold = holder.text;

            holder = new KeyValueRowHolder(view.findViewById(R.id.season_tickets_sales_income_container));
            holder.detailsText.setText(R.string.season_tickets_income_label);
            seasonTicketSalesIncome = holder.text;
        }
    }
}
