/*
 * Caches the views of a game report row (the reporter's thumbnail, name and team connection, plus
 * the report title and text) for callers to fill. Only styling happens here: the reporter name is
 * set bold and the title gets the sport headline typeface.
 */
package com.zenberel.android.ui.viewholders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.utils.TextFormattingHelper;

public class ListItemOverviewGameReport {
    public final CircularNetworkImageView reporterThumbnail;
    public final TextView reporterName;
    public final TextView reporterTeamConnection;
    public final TextView reportTitle;
    public final TextView reportText;

    public ListItemOverviewGameReport(View wrapper){
        reporterThumbnail = (CircularNetworkImageView)wrapper.findViewById(R.id.game_overview_game_report_member_thumbnail);
        reporterName = (TextView)wrapper.findViewById(R.id.game_overview_game_report_member_name);
        // Passing null with BOLD selects the platform default bold typeface rather than keeping a
        // custom one.
        reporterName.setTypeface(null, Typeface.BOLD);
        reporterTeamConnection = (TextView)wrapper.findViewById(R.id.game_overview_game_report_member_team_connection);
        reportTitle = (TextView)wrapper.findViewById(R.id.game_overview_game_report_title);
        reportTitle.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        reportText = (TextView)wrapper.findViewById(R.id.game_overview_game_report_text);
    }
}
