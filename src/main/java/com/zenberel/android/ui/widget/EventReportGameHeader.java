/*
 * A header view that shows two teams' club names, team names, logos, a serving marker and the
 * score, and can mirror home and away. updateScore copies a volleyball report model into the
 * shared EventReportGameInfo and then redraws everything through updateData. update copies a
 * GameHeaderInfo and stores the switched flag, but does not redraw. switchSides flips the flag and
 * redraws using the loader kept by the last updateScore call, so it relies on updateScore having
 * run first.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.androidspecifics.EventReportGameInfo;
import com.zenberel.android.viewmodels.volleyball.VolleyballEventReportViewModel;

import java.lang.ref.WeakReference;

public class EventReportGameHeader extends LinearLayout {

    /**
     * Single holder that both update methods overwrite through setData; updateData reads every
     * value it shows from here and nowhere else.
     */
    private EventReportGameInfo data;

    private TextView homeClubHeader;
    private TextView homeTeamHeader;
    private NetworkImageView homeTeamLogo;

    private TextView awayClubHeader;
    private TextView awayTeamHeader;
    private NetworkImageView awayTeamLogo;

    private View gameScoreContainer;
    private View gameSetScoreContainer;
    private View gameScore;
    private View gameNoScore;
    private TextView gameScoreHome;
    private TextView gameScoreSeparator;
    private TextView gameScoreAway;
    private TextView gameSetScoreHome;
    private TextView gameSetScoreAway;

    /**
     * Kept weakly so this view does not hold the loader alive; once it is collected, get() yields
     * null and updateData skips the logo loads.
     */
    private WeakReference<ImageLoader> mLoader;
    /**
     * The two markers always get opposite visibility, and INVISIBLE keeps their space so the
     * header does not shift when serve changes.
     */
    private View homeTeamServing, awayTeamServing;
    /**
     * When true, the views on the home side show the away team's data and the away side shows the
     * home team's.
     */
    private boolean mSidesSwitched = false;

    public EventReportGameHeader(Context context) {
        this(context, null);
    }

    public EventReportGameHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventReportGameHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        data = new EventReportGameInfo();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root makes the layout's views children of this view, which the
        // findViewById calls below depend on.
        inflater.inflate(R.layout.include_event_report_gameheader,this);

        gameScoreHome = (TextView)findViewById(R.id.event_report_game_score_home);
        gameScoreAway = (TextView) findViewById(R.id.event_report_game_score_away);

        gameSetScoreHome = (TextView) findViewById(R.id.event_report_game_set_score_home);
        gameSetScoreAway = (TextView) findViewById(R.id.event_report_game_set_score_away);

        gameScoreSeparator = (TextView) findViewById(R.id.event_report_game_score_divider);

        homeTeamServing = findViewById(R.id.event_report_game_team_home_serving);
        awayTeamServing = findViewById(R.id.event_report_game_team_away_serving);

        // In the layout editor preview the helper typeface is skipped, so the preview uses the
        // default typeface.
        if (!this.isInEditMode()){
            gameScoreHome.setTypeface(TextFormattingHelper.getScoreTextTypeface());
            gameScoreAway.setTypeface(TextFormattingHelper.getScoreTextTypeface());
            gameScoreSeparator.setTypeface(TextFormattingHelper.getScoreTextTypeface());
        }

        gameScoreContainer = findViewById(R.id.event_report_game_score_container);
        gameSetScoreContainer = findViewById(R.id.event_report_game_set_scores);
        gameScore = findViewById(R.id.event_report_game_score);
        gameNoScore = findViewById(R.id.event_report_game_no_score);

        homeClubHeader = (TextView)findViewById(R.id.event_report_game_tem_home_header_line1);
        homeTeamHeader = (TextView)findViewById(R.id.event_report_game_tem_home_header_line2);
        homeTeamLogo = (NetworkImageView)findViewById(R.id.event_report_game_team_logo_home);

        awayClubHeader = (TextView)findViewById(R.id.event_report_game_tem_away_header_line1);
        awayTeamHeader = (TextView)findViewById(R.id.event_report_game_tem_away_header_line2);
        awayTeamLogo = (NetworkImageView)findViewById(R.id.event_report_game_team_logo_away);
    }

    /**
     * A null headerInfo only hides the score container; the stored flag takes effect at the next
     * updateData run.
     */
    public void update(GameHeaderInfo headerInfo, boolean isSwitched) {

        mSidesSwitched = isSwitched;

        if (headerInfo != null) {
            data.setData(headerInfo);
        } else {
            this.gameScoreContainer.setVisibility(View.GONE);
        }
    }

    public void updateScore(VolleyballEventReportViewModel reportInfo, ImageLoader imageLoader) {
        mLoader = new WeakReference<>(imageLoader);

        data.setData(reportInfo);

        // Passes the loader just wrapped, so it is still reachable for this redraw.
        updateData(mLoader.get());
    }

    private void updateData(ImageLoader imageLoader) {
        // Score Header
        if (data.GameStatusID == 1) {
            gameScore.setVisibility(View.GONE);
            gameNoScore.setVisibility(View.VISIBLE);
            gameScoreContainer.setBackgroundResource(R.drawable.grey_gradient);
        } else if (data.GameStatusID == 2) {
            gameScore.setVisibility(View.VISIBLE);
            gameNoScore.setVisibility(View.GONE);
            gameScoreContainer.setBackgroundResource(R.drawable.green_gradient);
        } else if (data.GameStatusID == 3) {
            // For status 3 the normal home/away order is forced, overriding any earlier switch, so
            // a later switchSides toggles from false.
            mSidesSwitched = false;
            gameScore.setVisibility(View.VISIBLE);
            gameNoScore.setVisibility(View.GONE);
            gameScoreContainer.setBackgroundResource(R.drawable.grey_gradient);
        }

        // This is the main score for every status; the status 2 branch below may overwrite it.
        if (mSidesSwitched) {
            gameScoreHome.setText(data.AwayTeamScore);
            gameScoreAway.setText(data.HomeTeamScore);
        } else {
            gameScoreHome.setText(data.HomeTeamScore);
            gameScoreAway.setText(data.AwayTeamScore);
        }

        // Only the home set score is tested. Example: HomeTeamScore "2", AwayTeamScore "1" and an
        // empty set score give a set row of 2 and 1 and a main score of 0 and 0.
        if (data.GameStatusID == 2) {
            if (data.HomeTeamSetScore != null && data.HomeTeamSetScore.length() != 0) {
                if (mSidesSwitched) {
                    gameSetScoreHome.setText(data.AwayTeamSetScore);
                    gameSetScoreAway.setText(data.HomeTeamSetScore);
                } else {
                    gameSetScoreHome.setText(data.HomeTeamSetScore);
                    gameSetScoreAway.setText(data.AwayTeamSetScore);
                }
            } else {
                if (mSidesSwitched) {
                    gameSetScoreHome.setText(data.AwayTeamScore);
                    gameSetScoreAway.setText(data.HomeTeamScore);
                } else {
                    gameSetScoreHome.setText(data.HomeTeamScore);
                    gameSetScoreAway.setText(data.AwayTeamScore);
                }
                gameScoreHome.setText("0");
                gameScoreAway.setText("0");
            }

            gameSetScoreContainer.setVisibility(View.VISIBLE);

            // Main digits shrink to 28sp while the set row is visible and are 36sp otherwise.
            gameScoreHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            gameScoreSeparator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            gameScoreAway.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

        } else {
            // Repeats the main score assignment above and hides the set row.
            gameSetScoreContainer.setVisibility(View.GONE);
            if (mSidesSwitched) {
                gameScoreHome.setText(data.AwayTeamScore);
                gameScoreAway.setText(data.HomeTeamScore);
            } else {
                gameScoreHome.setText(data.HomeTeamScore);
                gameScoreAway.setText(data.AwayTeamScore);
            }
            gameScoreHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            gameScoreSeparator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            gameScoreAway.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        }

        // Club Header and team logo
        if (mSidesSwitched) {
            // The swap covers club, team and logo, and the serving marker below stays with the
            // team that is serving.
            homeClubHeader.setText(data.AwayTeamClubName);
            homeTeamHeader.setText(data.AwayTeamTeamName);
            if (imageLoader != null) {
                homeTeamLogo.setImageUrl(data.AwayTeamClubLogoURL,imageLoader);
            }

            awayClubHeader.setText(data.HomeTeamClubName);
            awayTeamHeader.setText(data.HomeTeamTeamName);
            if (imageLoader != null) {
                awayTeamLogo.setImageUrl(data.HomeTeamClubLogoURL,imageLoader);
            }

            // Switched sides: the home-side marker shows when the home team is not serving,
            // because that side now shows the away team.
            homeTeamServing.setVisibility(data.HomeTeamIsServingTeam ? INVISIBLE : VISIBLE);
            awayTeamServing.setVisibility(data.HomeTeamIsServingTeam ? VISIBLE : INVISIBLE);
        } else {
            homeClubHeader.setText(data.HomeTeamClubName);
            homeTeamHeader.setText(data.HomeTeamTeamName);
            if (imageLoader != null) {
                homeTeamLogo.setImageUrl(data.HomeTeamClubLogoURL,imageLoader);
            }

            awayClubHeader.setText(data.AwayTeamClubName);
            awayTeamHeader.setText(data.AwayTeamTeamName);
            if (imageLoader != null) {
                awayTeamLogo.setImageUrl(data.AwayTeamClubLogoURL,imageLoader);
            }

            homeTeamServing.setVisibility(data.HomeTeamIsServingTeam ? VISIBLE : INVISIBLE);
            awayTeamServing.setVisibility(data.HomeTeamIsServingTeam ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * Returns the flag as updateData leaves it; when the status is 3, updateData resets it, so
     * this returns false.
     */
    public boolean switchSides() {
        mSidesSwitched = !mSidesSwitched;

        updateData(mLoader.get());

        return mSidesSwitched;
    }
}
