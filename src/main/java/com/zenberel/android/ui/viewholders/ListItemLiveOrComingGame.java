/*
 * Binds a game summary row. The constructor finds the score, team, league, time, referee and six
 * count views, then hides parts of the layout based on screen and view mode. updateContents fills
 * those views from a GameHeaderInfo, changing only texts, the score background and the score's
 * visibility; layout and typefaces stay as the constructor left them. Counts are shortened for
 * display by TextFormattingHelper.
 */
package com.zenberel.android.ui.viewholders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;

public class ListItemLiveOrComingGame {

    private final TextView sportIcon;
    private final TextView leagueDescription;
    private final TextView timeAndPlace;
    private final TextView referee;

    private final TextView picCount;
    private final TextView videoCount;
    private final TextView discussionCount;
    private final TextView eventCount;
    private final TextView gameReportCount;
    private final TextView atTheGameCount;

    public final TextView awayTeamHeader;
    public final TextView homeTeamHeader;
    public final TextView currentScore;

    private boolean mIsLive = true;

    /**
     * This constant is true, so the score-background branch in updateContents always runs.
     */
    private final boolean USE_SCORE_PLATE = true;

    /**
     * screenID and viewMode are read only here, so a holder keeps the same layout for its whole
     * lifetime.
     */
    public ListItemLiveOrComingGame(View wrapper, int screenID, int viewMode) {
        Typeface scoreTextTypeface = TextFormattingHelper.getScoreTextTypeface();
        Typeface sportTextTypeface = TextFormattingHelper.getSportTextTypeface();

        currentScore = (TextView)wrapper.findViewById(R.id.game_header_current_score);
        currentScore.setTypeface(scoreTextTypeface);
        awayTeamHeader = (TextView)wrapper.findViewById(R.id.game_header_away_team);
        awayTeamHeader.setTypeface(sportTextTypeface);
        homeTeamHeader = (TextView)wrapper.findViewById(R.id.game_header_home_team);
        homeTeamHeader.setTypeface(sportTextTypeface);

        sportIcon = (TextView)wrapper.findViewById(R.id.sport_icon);

        leagueDescription = (TextView) wrapper.findViewById(R.id.game_header_league_description);
        timeAndPlace = (TextView) wrapper.findViewById(R.id.game_header_time_and_place);
        referee = (TextView) wrapper.findViewById(R.id.game_header_referee);

        picCount = (TextView) wrapper.findViewById(R.id.pic_count);
        videoCount = (TextView) wrapper.findViewById(R.id.video_count);
        discussionCount = (TextView) wrapper.findViewById(R.id.discussion_count);
        eventCount = (TextView) wrapper.findViewById(R.id.event_count);
        gameReportCount = (TextView) wrapper.findViewById(R.id.game_report_count);
        atTheGameCount = (TextView) wrapper.findViewById(R.id.at_the_game_count);

        // Any nonzero screenID hides the live indicator; 0 keeps it.
        if (screenID != 0){
            mIsLive = false;
            wrapper.findViewById(R.id.game_header_live_indicator).setVisibility(View.GONE);
        }

        // Traced through both checks: mode 0 hides all five views, mode 1 hides only the icons
        // container and the side-teams row, and mode 2 hides none of them.
        if (viewMode == 0) {
            leagueDescription.setVisibility(View.GONE);
            timeAndPlace.setVisibility(View.GONE);
            sportIcon.setVisibility(View.GONE);
        }
        if (viewMode != 2){
            wrapper.findViewById(R.id.game_header_icons_container).setVisibility(View.GONE);
            wrapper.findViewById(R.id.game_header_side_teams_firstrow).setVisibility(View.GONE);
        }
    }


    public void updateContents(GameHeaderInfo game){
        // Only statuses 2 and 3 set a background; any other status leaves the background from the
        // previous bind on a reused row.
        if (USE_SCORE_PLATE) {
            // status 2: live, status 3: completed
            if (game.GameStatusID == 2L){
                this.currentScore.setBackgroundResource(R.drawable.score_background_ended);
            } else if (game.GameStatusID == 3L) {
                this.currentScore.setBackgroundResource(R.drawable.score_background_live);
            }
        }

        // The home score comes first, so home 3 and away 1 give "3-1".
        this.currentScore.setText(String.format("%s-%s", game.HomeTeamScore, game.AwayTeamScore));

        this.homeTeamHeader.setText(game.getHomeTeamClubTeamName());

        this.awayTeamHeader.setText(game.getAwayTeamClubTeamName());
        // Made visible on every call so that a row reused after a not-started game shows its score
        // again; status 1 hides it again below.
        this.currentScore.setVisibility(View.VISIBLE);
        this.sportIcon.setText(IconHelper.getIconFontStringForSport(game.SportID));

        this.leagueDescription.setText(game.LeagueName);
        this.referee.setText(game.RefereeName);

        // Time and place come from a single formatted string built from the whole game object.
        this.timeAndPlace.setText(TextFormattingHelper.formatDateArenaString(game));

        // status 1: not started yet
        if (game.GameStatusID == 1L){
            this.currentScore.setVisibility(View.GONE);
        }

        picCount.setText(TextFormattingHelper.getShortPrettyCount(game.NumberOfPics));
        videoCount.setText(TextFormattingHelper.getShortPrettyCount(game.NumberOfVideos));
        discussionCount.setText(TextFormattingHelper.getShortPrettyCount(game.NumberOfDiscussionPosts));
        eventCount.setText(TextFormattingHelper.getShortPrettyCount(game.NumberOfEventReports));
        gameReportCount.setText(TextFormattingHelper.getShortPrettyCount(game.NumberOfGameReports));
        atTheGameCount.setText(TextFormattingHelper.getShortPrettyCount(game.NumberOfAttendees));

    }

}
