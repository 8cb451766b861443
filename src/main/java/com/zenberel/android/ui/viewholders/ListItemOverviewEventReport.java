/*
 * Shows who filed an event report. The constructor finds the reporter's thumbnail, name and team
 * connection and makes the name bold, and update fills all three from a BaseERQuickFacts. The
 * thumbnail is loaded through the ImageLoader passed to each update call rather than one stored on
 * the holder.
 */
package com.zenberel.android.ui.viewholders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.viewmodels.androidspecifics.BaseERQuickFacts;

public class ListItemOverviewEventReport {
    private final CircularNetworkImageView reporterThumbnail;
    private final TextView reporterName;
    private final TextView reporterTeamConnection;

    public ListItemOverviewEventReport(View wrapper){
        reporterThumbnail = (CircularNetworkImageView)wrapper.findViewById(R.id.game_overview_event_report_member_thumbnail);
        reporterName = (TextView)wrapper.findViewById(R.id.game_overview_event_report_member_name);
        reporterName.setTypeface(null, Typeface.BOLD);
        reporterTeamConnection = (TextView)wrapper.findViewById(R.id.game_overview_event_report_member_team_connection);
    }

    /**
     * eventReport must be non-null. Each call overwrites all three views, so a reused row keeps
     * nothing from its previous report.
     */
    public void update(BaseERQuickFacts eventReport, ImageLoader imageLoader){
        reporterThumbnail.setImageUrl(eventReport.EventReportReporterThumbnailUrl, imageLoader);
        reporterName.setText(eventReport.EventReportReporterName);
        reporterTeamConnection.setText(eventReport.EventReportReporterTeamConnection);
    }

}
