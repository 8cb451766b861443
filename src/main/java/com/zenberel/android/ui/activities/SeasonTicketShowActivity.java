package com.zenberel.android.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.utils.KeyValueLayoutHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.SeasonTicketForDetailsView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One season ticket (SEASON_TICKET_FOR_DETAILS_VIEW), read only: holder, team, type, price and
 * the date it is valid to.
 */
public class SeasonTicketShowActivity extends ZenberelBaseActivity {
    @Inject ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SeasonTicketForDetailsView ticket = (SeasonTicketForDetailsView) getIntent().getSerializableExtra("SEASON_TICKET_FOR_DETAILS_VIEW");

        setTitle(R.string.season_tickets);
        setContentView(R.layout.activity_generic_show_with_image_and_description);
        ((NetworkImageView) findViewById(R.id.thumbnail)).setImageUrl(ticket.MemberThumbnailURL, mImageLoader);
        ((TextView) findViewById(R.id.number_and_name)).setText(ticket.MemberName);
        ((TextView) findViewById(R.id.description)).setText(ticket.TeamName);

        List<KeyValueLayoutHelper.PropertyValue> list = new ArrayList<>();
        list.add(KeyValueLayoutHelper.getPropertyPair(ticket.SeasonTicketTypeName, R.string.season_ticket_type_label));
        list.add(KeyValueLayoutHelper.getPropertyPair(TextFormattingHelper.formatPrice(ticket.Price, ticket.CurrencyName), R.string.price_label));
        if (ticket.ValidTo != null) {
            list.add(KeyValueLayoutHelper.getPropertyPair(TextFormattingHelper.formatDate(ticket.ValidTo), R.string.valid_to_label));
        }
        if (!TextUtils.isEmpty(ticket.InviteMemberName)) {
            list.add(KeyValueLayoutHelper.getPropertyPair(ticket.InviteMemberName, R.string.invited_by_label));
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new KeyValueLayoutHelper.KeyValueSimpleAdapter(this, list));
    }
}
