/*
 * Renders the summary header of one game: club and team names, club logos, start time and date,
 * arena, referee and a score box. init inflates the game_report_header layout into this
 * RelativeLayout and caches its child views once. updateContents then fills those views from a
 * GameHeaderInfo and keeps that object, so the report-based overload can later patch only the two
 * scores and redraw from it. Logos are fetched through the Volley ImageLoader passed in on each
 * call.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;

public class GameListHeader extends RelativeLayout {
    private TextView awayClubHeader;
    private TextView awayTeamHeader;
    private CircularImageView awayTeamLogo;
    private TextView gameScore;
    private View gameScoreContainer;
    private TextView homeClubHeader;
    private TextView homeTeamHeader;
    private CircularImageView homeTeamLogo;
    private TextView time;
    private TextView date;
    /**
     * Last header info shown. It stays null until the GameHeaderInfo overload runs, and that gates
     * the score-only refresh.
     */
    private GameHeaderInfo mGameHeaderInfo;
    private TextView arena;
    private TextView referee;
    private View noScore;

    public GameListHeader(final Context context) {
        this(context, null);
    }

    public GameListHeader(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameListHeader(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The layout must be inflated into this view before any findViewById, because the lookups
     * search this view's children. The score typeface is set here once, not on every update.
     */
    private void init(final Context context, final AttributeSet attrs) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       li.inflate(R.layout.game_report_header, this);

        arena = (TextView) findViewById(R.id.arenaName);
        referee = (TextView) findViewById(R.id.refereeName);

        gameScoreContainer = findViewById(R.id.squareGameScore);
        noScore = findViewById(R.id.noGameScore);

        gameScore = (TextView) findViewById(R.id.gameScore);
        gameScore.setTypeface(TextFormattingHelper.getScoreTextTypeface());

        homeClubHeader = (TextView) findViewById(R.id.homeClubHeader);
        homeTeamHeader = (TextView) findViewById(R.id.homeTeamHeader);
        homeTeamLogo = (CircularImageView) findViewById(R.id.homeTeamLogo);

        awayClubHeader = (TextView) findViewById(R.id.awayClubHeader);
        awayTeamHeader = (TextView) findViewById(R.id.awayTeamHeader);
        awayTeamLogo = (CircularImageView) findViewById(R.id.awayTeamLogo);

        time = (TextView) findViewById(R.id.gametime);
        date = (TextView) findViewById(R.id.gameDate);
    }

    /**
     * Copies the report's numeric scores as strings into the stored header info and redraws
     * everything from it, including new logo requests. Before any GameHeaderInfo has been shown it
     * does nothing.
     */
    public void updateContents(final BaseEventReport report, final ImageLoader loader) {
        if (mGameHeaderInfo != null) {
            mGameHeaderInfo.AwayTeamScore = String.valueOf(report.AwayTeamScore);
            mGameHeaderInfo.HomeTeamScore = String.valueOf(report.HomeTeamScore);
            updateContents(mGameHeaderInfo, loader);
        }
    }

    /**
     * A status above 1 shows the score text: 2 and 3 choose the in-progress or ended background,
     * and 4 shows a blank dash instead of numbers. A status of 1 or below hides the score and
     * shows the no-score view on the ended background. For example, status 2 with home score "3"
     * and away score "1" displays "3-1".
     */
    public void updateContents(final GameHeaderInfo gameHeaderInfo, final ImageLoader loader) {
        mGameHeaderInfo = gameHeaderInfo;
        if (gameHeaderInfo.GameStatusID > 1) {
            if (gameHeaderInfo.GameStatusID == 2) {
                gameScoreContainer.setBackgroundResource(R.drawable.score_corner_in_progress);
            } else if (gameHeaderInfo.GameStatusID == 3) {
                gameScoreContainer.setBackgroundResource(R.drawable.score_corner_ended);
            }
            noScore.setVisibility(GONE);
            gameScore.setVisibility(VISIBLE);

            if (gameHeaderInfo.GameStatusID == 4) {
                gameScore.setText("  -  ");
            } else {
                gameScore.setText(String.format("%s-%s", gameHeaderInfo.HomeTeamScore, gameHeaderInfo.AwayTeamScore));
            }
        } else {
            gameScoreContainer.setBackgroundResource(R.drawable.score_corner_ended);
            noScore.setVisibility(VISIBLE);
            gameScore.setVisibility(GONE);
        }

        homeClubHeader.setText(gameHeaderInfo.HomeTeamClubName.trim());
        homeTeamHeader.setText(gameHeaderInfo.HomeTeamTeamName.trim());
        // Each request shows the placeholder drawable until the bitmap arrives, and the error
        // drawable if loading fails.
        loader.get(gameHeaderInfo.HomeTeamClubLogoURL, ImageLoader.getImageListener(homeTeamLogo, R.drawable.ic_photo_holder, R.drawable.logo_error));
        loader.get(gameHeaderInfo.AwayTeamClubLogoURL, ImageLoader.getImageListener(awayTeamLogo, R.drawable.ic_photo_holder, R.drawable.logo_error));

        homeTeamLogo.setUseSquareImage(true);
        awayTeamLogo.setUseSquareImage(true);

        awayClubHeader.setText(gameHeaderInfo.AwayTeamClubName.trim());
        awayTeamHeader.setText(gameHeaderInfo.AwayTeamTeamName.trim());

        time.setText(TextFormattingHelper.formatTime(gameHeaderInfo.GameTime));
        date.setText(TextFormattingHelper.formatLongDateNoTime(gameHeaderInfo.GameTime));

        arena.setText(gameHeaderInfo.ArenaName);
        referee.setText(gameHeaderInfo.RefereeName);
    }

    /**
     * updateContents never makes the arena visible again, so once hidden it stays hidden across
     * later updates.
     */
    public void hideArena() {
        arena.setVisibility(GONE);
    }
}
