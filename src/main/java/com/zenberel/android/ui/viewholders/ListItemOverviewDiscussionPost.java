/*
 * Caches the views of a discussion post row (thumbnail, text, author name, team connection and
 * insert time) for callers to fill. The author name is made bold on construction. A
 * screenIdentifier of 0 hides the team connection and the time, while any other value keeps them.
 */
package com.zenberel.android.ui.viewholders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.CircularNetworkImageView;

public class ListItemOverviewDiscussionPost {
    public final CircularNetworkImageView memberThumbnail;
    public final TextView text;
    public final TextView memberFullName;
    public final TextView memberTeamConnection;
    public final TextView insertTime;

    public ListItemOverviewDiscussionPost(View wrapper, int screenIdentifier){
        memberThumbnail = (CircularNetworkImageView)wrapper.findViewById(R.id.game_overview_member_thumbnail);
        text = (TextView)wrapper.findViewById(R.id.game_overview_text);
        memberFullName = (TextView)wrapper.findViewById(R.id.game_overview_member_full_name);
        // Passing null with BOLD selects the platform default bold typeface.
        memberFullName.setTypeface(null, Typeface.BOLD);
        memberTeamConnection = (TextView)wrapper.findViewById(R.id.game_overview_member_team_connection);
        insertTime = (TextView)wrapper.findViewById(R.id.game_overview_insert_time);
        if (screenIdentifier == 0){
            memberTeamConnection.setVisibility(View.GONE);
            insertTime.setVisibility(View.GONE);
        }
    }
}
