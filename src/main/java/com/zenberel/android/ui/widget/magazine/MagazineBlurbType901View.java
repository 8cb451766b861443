/*
 * Shows an upcoming game's header (countdown text, both teams' club and team names, sport icon,
 * league, and time and arena) above four action buttons. initializeViews looks up every view once
 * and wires the four button containers; bindView copies model strings into them. Each container
 * logs its own event name through mListener and calls showGameViewWithInitAction with a different
 * InitializeAction. That method packs the game id, the header info and the action into a Bundle
 * for GameviewActivity. The Bundle is built from mModel at tap time, so it reflects the most
 * recently bound model.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.widget.IconTextView;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType901;

public class MagazineBlurbType901View extends MagazineGameBlurbTypeView<MagazineBlurbType901> {

    private TextView mGameStartsIn;
    private TextView mHomeTeamTeamName;
    private TextView mHomeTeamClubName;
    private TextView mAwayTeamTeamName;
    private TextView mAwayTeamClubName;
    private TextView mLeagueName;
    private IconTextView mSportIcon;
    private TextView mGameTimeAndArena;
    // gameview launch actions
    private TextView mUploadPicture;
    private TextView mUploadVideo;
    private TextView mPostDiscussion;
    private TextView mLiveReport;

    public MagazineBlurbType901View(Context context) {
        super(context);
    }

    @Override
    public void bindView(MagazineBlurbType901 newModel) {
        // Every header line reads through mModel.GameHeaderInfo, so the model must carry one. The
        // sport id is turned into an icon-font string shown as text. The league name is prefixed
        // with a space, a middle dot and a space. The time and arena line comes as one combined
        // string from the helper.
        this.mModel = newModel;
        // game starts in
        this.mGameStartsIn.setText(this.mModel.GameStartsInText);
        // team names
        this.mHomeTeamClubName.setText(this.mModel.GameHeaderInfo.HomeTeamClubName);
        this.mHomeTeamTeamName.setText(this.mModel.GameHeaderInfo.HomeTeamTeamName);
        this.mAwayTeamClubName.setText(this.mModel.GameHeaderInfo.AwayTeamClubName);
        this.mAwayTeamTeamName.setText(this.mModel.GameHeaderInfo.AwayTeamTeamName);
        // sportIcon
        this.mSportIcon.setText(IconHelper.getIconFontStringForSport(this.mModel.GameHeaderInfo.SportID));
        // league
        this.mLeagueName.setText(" " + TextFormattingHelper.getMiddleDot() + " " + this.mModel.GameHeaderInfo.LeagueName);
        // time & arena string
        this.mGameTimeAndArena.setText(TextFormattingHelper.formatDateArenaString(this.mModel.GameHeaderInfo));
        // gameview launchers
        this.mUploadPicture.setText(this.mModel.TakePictureText);
        this.mUploadVideo.setText(this.mModel.TakeVideoText);
        this.mPostDiscussion.setText(this.mModel.WriteDiscussionPostText);
        this.mLiveReport.setText(this.mModel.StartEventReportText);
    }


    @Override
    protected int getViewResourceId() {
        return R.layout.item_block_magazine_game_connect_upload;
    }

    @Override
    protected void initializeViews(View view) {
        this.mGameStartsIn = (TextView) view.findViewById(R.id.game_starts_in);
        this.mHomeTeamClubName = (TextView) view.findViewById(R.id.game_home_team_club_name);
        this.mHomeTeamTeamName = (TextView) view.findViewById(R.id.game_home_team_team_name);
        this.mAwayTeamClubName = (TextView) view.findViewById(R.id.game_away_team_club_name);
        this.mAwayTeamTeamName = (TextView) view.findViewById(R.id.game_away_team_team_name);
        this.mSportIcon = (IconTextView) view.findViewById(R.id.icon);
        this.mLeagueName = (TextView) view.findViewById(R.id.league_display_name);
        this.mGameTimeAndArena = (TextView) view.findViewById(R.id.game_time_and_arena);

        // Only the two club names get the headline typeface; the team names keep the layout's
        // font.
        this.mHomeTeamClubName.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        this.mAwayTeamClubName.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        // Each button has a label view and a separate container view; taps are handled on the
        // container, not on the label.
        this.mUploadPicture = (TextView) view.findViewById(R.id.game_connect_button_1_text);
        View mUploadPictureContainer = view.findViewById(R.id.game_connect_button_1);
        this.mUploadVideo = (TextView) view.findViewById(R.id.game_connect_button_2_text);
        View mUploadVideoContainer = view.findViewById(R.id.game_connect_button_2);
        this.mPostDiscussion = (TextView) view.findViewById(R.id.game_connect_button_3_text);
        View mPostDiscussionContainer = view.findViewById(R.id.game_connect_button_3);
        this.mLiveReport = (TextView) view.findViewById(R.id.game_connect_button_4_text);
        View mLiveReportContainer = view.findViewById(R.id.game_connect_button_4);

        // In every listener the event is logged before the game view is launched.
        mUploadPictureContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.logButtonTapped("blurbtype901takepicture");
                showGameViewWithInitAction(GameviewActivity.InitializeAction.UploadPicture);
            }
        });
        mUploadVideoContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.logButtonTapped("blurbtype901takevideo");
                showGameViewWithInitAction(GameviewActivity.InitializeAction.UploadVideo);
            }
        });
        mPostDiscussionContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.logButtonTapped("blurbtype901writediscussionpost");
                showGameViewWithInitAction(GameviewActivity.InitializeAction.WriteDiscussionPost);
            }
        });
        mLiveReportContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.logButtonTapped("blurbtype901starteventreport");
                showGameViewWithInitAction(GameviewActivity.InitializeAction.EventReport);
            }
        });
    }

    /**
     * The action enum goes in as a Serializable under InitializeAction, next to GAME_ID and
     * GAME_HEADER_INFO; the launch is skipped when mListener is null.
     */
    private void showGameViewWithInitAction(final GameviewActivity.InitializeAction initAction) {
        Bundle params = new Bundle();
        params.putLong("GAME_ID", this.mModel.GameID);
        params.putParcelable("GAME_HEADER_INFO", this.mModel.GameHeaderInfo);
        params.putSerializable("InitializeAction", initAction);
        if (this.mListener != null) {
            this.mListener.launchIntent(params, GameviewActivity.class);
        }
    }
}
