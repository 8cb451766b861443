/*
 * RecyclerView view holder for a partner entry that caches its network image, title, description
 * and link views for the adapter to fill; it sets no content itself.
 */
package com.zenberel.android.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;

public class LeagueOrganizerPartnerListItem extends RecyclerView.ViewHolder {

    public final NetworkImageView image;
    public final TextView text;
    public final TextView description;
    public final TextView link;

    public LeagueOrganizerPartnerListItem(View view){
        super(view);
        image = (NetworkImageView)view.findViewById(R.id.image);
        text = (TextView)view.findViewById(R.id.title);
        description = (TextView)view.findViewById(R.id.description);
        // This is the same R class as the imported one, so either form resolves the id.
        link = (TextView)view.findViewById(com.zenberel.android.R.id.league_organizer_partner_list_item_link);
    }
}
