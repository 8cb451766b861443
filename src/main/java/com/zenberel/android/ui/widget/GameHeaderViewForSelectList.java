/*
 * A non-clickable game header row for selection lists. It shows each side's club name, team name
 * and logo, plus the score and the formatted game time. The layout is inflated once, and the child
 * views are cached in the constructor. updateGameHeader then fills them from one GameHeaderInfo.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;

public class GameHeaderViewForSelectList extends RelativeLayout {

    private TextView mHomeClubName;
    private TextView mHomeTeamName;
    private TextView mAwayClubName;
    private TextView mAwayTeamName;

    private TextView mGameDate;

    private NetworkImageView mAwayLogo;
    private NetworkImageView mHomeLogo;
 
    /**
     * This label, which carries the "vs" headline styling, shows the score once the header is
     * updated.
     */
    private TextView mScoreVsText;

    public GameHeaderViewForSelectList(Context context) {
        this(context, null);
    }

    public GameHeaderViewForSelectList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHeaderViewForSelectList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (infalInflater != null) {
            // The layout is inflated into this view, so the lookups below find its children.
            infalInflater.inflate(R.layout.game_header_view_for_select_list, this);
        }
        mScoreVsText = (TextView)findViewById(R.id.score_vs_text);
        mScoreVsText.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        mAwayClubName = (TextView)findViewById(R.id.away_club_name);
        mAwayTeamName = (TextView)findViewById(R.id.away_team_name);
        mAwayLogo = (NetworkImageView)findViewById(R.id.away_club_image);

        mHomeClubName = (TextView)findViewById(R.id.home_club_name);
        mHomeTeamName = (TextView)findViewById(R.id.home_team_name);
        mHomeLogo = (NetworkImageView)findViewById(R.id.home_club_image);

        mGameDate = (TextView)findViewById(R.id.game_date);
    }

    /**
     * info must be non-null. No click listeners are set here, so the row's clicks are left to its
     * container.
     */
    public void updateGameHeader(final GameHeaderInfo info, ImageLoader imageLoader) {
        mHomeClubName.setText(info.HomeTeamClubName);
        mHomeTeamName.setText(info.HomeTeamTeamName);
        mAwayClubName.setText(info.AwayTeamClubName);
        mAwayTeamName.setText(info.AwayTeamTeamName);

        mAwayLogo.setImageUrl(info.AwayTeamClubLogoURL, imageLoader);
        mHomeLogo.setImageUrl(info.HomeTeamClubLogoURL, imageLoader);
        // The scores are joined with " - ". For example, a HomeTeamScore of 2 and an AwayTeamScore
        // of 1 give "2 - 1".
        mScoreVsText.setText(info.HomeTeamScore + " - " + info.AwayTeamScore);

        // GameTime is formatted by the shared helper as a long date with a short time.
        mGameDate.setText(TextFormattingHelper.formatLongDateShortTime(info.GameTime));
    }
}
