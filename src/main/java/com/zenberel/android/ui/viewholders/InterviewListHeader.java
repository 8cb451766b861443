/*
 * Looks up the interview title, the artist's full name, team name and circular profile picture in
 * a header view, and exposes them for callers to fill. The only styling applied here is the sport
 * headline typeface on the title.
 */
package com.zenberel.android.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.utils.TextFormattingHelper;

public class InterviewListHeader {

    private final View view;

    public final TextView title;
    public final TextView fullName;
    public final TextView teamName;
    public final CircularNetworkImageView profilePicture;

    public InterviewListHeader(View wrapper){
        view = wrapper;

        title = (TextView)wrapper.findViewById(R.id.interview_title);
        fullName = (TextView)wrapper.findViewById(R.id.interview_artist_full_name);
        teamName = (TextView)wrapper.findViewById(R.id.interview_artist_team_name);
        profilePicture = (CircularNetworkImageView)wrapper.findViewById(R.id.interview_artist_picture);

        title.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
    }
}
