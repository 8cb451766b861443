/*
 * Renders the game header of a magazine entry: club and team names with logos for both sides,
 * either the score or a no-score marker, the sport icon, the league, an optional federation or cup
 * name, and the time and date. The constructor stores the ImageLoader used for both logos and
 * finds every view once. updateContents then fills the views from the article's GameHeaderInfo,
 * and hideLeague can hide the league block at any time. The score block and the federation line
 * have their visibility set on both branches, so reused views do not carry over state.
 */
package com.zenberel.android.ui.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

/**
 * ViewHolder for the Magazine.
 */
public class MagazineGameHeader {

    private final CircularImageView homeTeamLogo;
    private final CircularImageView awayTeamLogo;
    public final View homeTeam;
    public final View awayTeam;
    public final View leagueContainer;
    private final View gameScoreContainer;
    private final View noScore;

    private final TextView time;
    private final TextView date;

    private final TextView sportIcon;

    private final TextView leagueDescription;
    private final TextView homeTeamHeader;
    private final TextView homeClubHeader;
    private final TextView awayTeamHeader;
    private final TextView awayClubHeader;
    private final TextView gameScore;
    private final TextView federationDescription;

    /**
     * Held for the holder's lifetime and used only for the two logo requests.
     */
    private final ImageLoader mImageLoader;

    public MagazineGameHeader(View wrapper, ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        wrapper.findViewById(R.id.magazine_game_header_view);
        gameScoreContainer = wrapper.findViewById(R.id.game_score_container);
        noScore = wrapper.findViewById(R.id.no_score);
        gameScore = (TextView) wrapper.findViewById(R.id.game_score);

        gameScore.setTypeface(TextFormattingHelper.getScoreTextTypeface());
        homeTeamHeader = (TextView)wrapper.findViewById(R.id.magazine_game_header_home_team_name);
        homeClubHeader = (TextView)wrapper.findViewById(R.id.magazine_game_header_home_club_name);
        homeTeamLogo = (CircularImageView)wrapper.findViewById(R.id.magazine_game_header_home_team_picture);
        homeTeam = wrapper.findViewById(R.id.magazine_game_header_home_team);
        awayTeam = wrapper.findViewById(R.id.magazine_game_header_away_team);
        awayClubHeader = (TextView)wrapper.findViewById(R.id.magazine_game_header_away_club_name);
        awayTeamHeader = (TextView)wrapper.findViewById(R.id.magazine_game_header_away_team_name);
        awayTeamLogo = (CircularImageView)wrapper.findViewById(R.id.magazine_game_header_away_team_picture);

        leagueContainer = wrapper.findViewById(R.id.league_and_competition_container);
        sportIcon = (TextView)wrapper.findViewById(R.id.sport_icon);
        leagueDescription = (TextView) wrapper.findViewById(R.id.league_description);
        federationDescription = (TextView) wrapper.findViewById(R.id.game_header_federation_description);

        time = (TextView) wrapper.findViewById(R.id.magazine_game_header_time);
        date = (TextView) wrapper.findViewById(R.id.magazine_game_header_date);
    }

    /**
     * The null check covers layouts that have no league container.
     */
    public void hideLeague() {
        if(leagueContainer != null) {
            leagueContainer.setVisibility(View.GONE);
        }
    }

    /**
     * currentArticle and its GameHeaderInfo must be non-null.
     */
    public void updateContents(MagazineBlurbType currentArticle){

        // status 1: not started, 2: live, 3: completed, 4: no score shown
        if (currentArticle.GameHeaderInfo.GameStatusID > 1L){
            // Only statuses 2 and 3 pick a background here, so status 4 keeps whatever background
            // the view already had.
            if (currentArticle.GameHeaderInfo.GameStatusID == 2L){
                this.gameScoreContainer.setBackgroundResource(R.drawable.score_background_ended);
            } else if (currentArticle.GameHeaderInfo.GameStatusID == 3L){
                this.gameScoreContainer.setBackgroundResource(R.drawable.score_background_live);
            }
            this.noScore.setVisibility(View.GONE);
            this.gameScore.setVisibility(View.VISIBLE);
            // Status 4 shows a blank dash placeholder instead of the scores, whereas status 3 with
            // scores 2 and 0 shows "2-0".
            if (currentArticle.GameHeaderInfo.GameStatusID != 4L){
                this.gameScore.setText(String.format("%s-%s", currentArticle.GameHeaderInfo.HomeTeamScore, currentArticle.GameHeaderInfo.AwayTeamScore));
            }else{
                this.gameScore.setText("  -  ");
            }
        } else {
            // Every status of 1 or lower resets the background, unlike the score branch.
            this.gameScoreContainer.setBackgroundResource(R.drawable.score_background_live);
            this.noScore.setVisibility(View.VISIBLE);
            this.gameScore.setVisibility(View.GONE);
        }
        // The four club and team name fields must be non-null because each one is trimmed.
        this.homeClubHeader.setText(currentArticle.GameHeaderInfo.HomeTeamClubName.trim());
        this.homeTeamHeader.setText(currentArticle.GameHeaderInfo.HomeTeamTeamName.trim());

        // Each logo request shows the placeholder drawable until the bitmap arrives, and shows the
        // error drawable if the request fails.
        mImageLoader.get(currentArticle.GameHeaderInfo.HomeTeamClubLogoURL, ImageLoader.getImageListener( this.homeTeamLogo, R.drawable.ic_club_team_placeholder_opaque, R.drawable.logo_error));
        mImageLoader.get(currentArticle.GameHeaderInfo.AwayTeamClubLogoURL, ImageLoader.getImageListener( this.awayTeamLogo, R.drawable.ic_club_team_placeholder_opaque, R.drawable.logo_error));

        homeTeamLogo.setUseSquareImage(true);
        awayTeamLogo.setUseSquareImage(true);

        this.awayClubHeader.setText(currentArticle.GameHeaderInfo.AwayTeamClubName.trim());
        this.awayTeamHeader.setText(currentArticle.GameHeaderInfo.AwayTeamTeamName.trim());

        this.sportIcon.setText(IconHelper.getIconFontStringForSport(currentArticle.GameHeaderInfo.SportID));

        this.leagueDescription.setText(currentArticle.GameHeaderInfo.LeagueName);

        // TextUtils.isEmpty treats null and an empty name alike, hiding the line in both cases and
        // making it visible again otherwise.
        if (TextUtils.isEmpty(currentArticle.GameHeaderInfo.FederationOrCupName)){
            this.federationDescription.setVisibility(View.GONE);
        } else {
            this.federationDescription.setVisibility(View.VISIBLE);
            this.federationDescription.setText(currentArticle.GameHeaderInfo.FederationOrCupName);
        }

        // Time and date both come from GameTime, formatted in two different ways.
        this.time.setText(TextFormattingHelper.formatTime(currentArticle.GameHeaderInfo.GameTime));
        this.date.setText(TextFormattingHelper.formatLongDateNoTime(currentArticle.GameHeaderInfo.GameTime));
    }
}
