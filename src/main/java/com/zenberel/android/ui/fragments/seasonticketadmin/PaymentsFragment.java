/*
 * Lists a team's payments for one year and opens a detail screen for a tapped payment. onCreate
 * requests the payments from the data manager with the fragment as listener. viewForItem renders
 * each payment, and onItemClick passes the team and the payment to the detail activity.
 */
package com.zenberel.android.ui.fragments.seasonticketadmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.TeamPaymentShowActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.TeamPaymentForSelectList;

import javax.inject.Inject;

public class PaymentsFragment extends SeasonTicketListFragment<TeamPaymentForSelectList> {
    @Inject
    DataManager mDataManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataManager.getTeamPaymentsForTeamAndYear(mTeamHeaderInfo.TeamID, mYear, this);
    }

    @Override
    public View viewForItem(View row, ViewGroup parent, TeamPaymentForSelectList item) {
        ZenberelListItemWithImage view = (ZenberelListItemWithImage) row;
        // Only new rows are built and have their image hidden; recycled rows keep it hidden and
        // just get new text.
        if (view == null) {
            view = new ZenberelListItemWithImage(getActivity());
            view.hideImage();
        }
        // The first line joins the payment date and the amount with its currency through a
        // middle-dot separator. The detail line does the same for the payment service type and the
        // country.
        view.setText(TextFormattingHelper.formatMiddleDotSeparatedString(
            TextFormattingHelper.formatSlashDate(item.TeamPaymentTime),
            TextFormattingHelper.formatPrice(item.Amount, item.CurrencyName)
        ));
        view.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(
            item.PaymentServiceTypeName,
            item.CountryName
        ));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeamPaymentForSelectList item = mAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), TeamPaymentShowActivity.class);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        intent.putExtra("TEAM_PAYMENT_FOR_SELECT_LIST", item);
        // Started without a result, so nothing is reloaded when the detail screen closes.
        startActivity(intent);
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.warning_no_payments;
    }

    @Override
    protected int getEmptyTitleResId() {
        return R.string.drawer_item_payments;
    }
}
