/*
 * Shows an overlay for a game push notification (game start, game end or goal) with both teams,
 * logos, score, league and kick-off time. onCreate reads the game ID, the notification, an
 * optional goal-notification header and an optional game header from the Intent extras. When no
 * game header is passed, it asks the data manager for one. It also reports a status for the
 * notification, fills the views and, for a flashing goal notification, starts a Handler loop that
 * blinks the scoring team's score. Tapping the overlay opens GameviewActivity only after a game
 * header is known, either from the extras or from onResponse.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.common.eventbus.Subscribe;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GameHeaderInfoForGoalNotif;
import com.zenberel.android.viewmodels.androidspecifics.NotificationEvent;

import javax.inject.Inject;

public class GameNotificationOverlayActivity extends OverlayBaseActivity implements ResponseListener<GameHeaderInfo> {
    /**
     * Injected by the adapter and shared by both NetworkImageView logos.
     */
    @Inject ImageLoader mImageLoader;

    private GameHeaderInfo mGameHeaderInfo;
    private NotificationEvent mPushNotification;
    /**
     * Non-null only when the extras carry a goal-notification header; it then takes precedence for
     * display and drives the blinking.
     */
    private GameHeaderInfoForGoalNotif mInfo = null;
    /**
     * Created only for flashing overlays; it stays null otherwise, which is why stopRepeatingTask
     * checks it.
     */
    private Handler mAnimationHandler;
    private TextView gameScoreHome;
    private TextView gameScoreAway;

    // Blinks the score of the team that scored, toggling every 500 ms
    private final Runnable mColorAnimator = new Runnable()
    {
        @Override
        public void run() {
            // mInfo cannot be null here, because the loop starts only when flash is set and mInfo
            // is non-null.
            if (mInfo.HomeTeamScored) {
                if (gameScoreHome.getVisibility() == View.VISIBLE)
                    gameScoreHome.setVisibility(View.INVISIBLE);
                else
                    gameScoreHome.setVisibility(View.VISIBLE);
            } else {
                if (gameScoreAway.getVisibility() == View.VISIBLE)
                    gameScoreAway.setVisibility(View.INVISIBLE);
                else
                    gameScoreAway.setVisibility(View.VISIBLE);
            }
            // Reposts itself, so blinking continues until stopRepeatingTask removes the pending
            // callback; a full hide-and-show cycle takes 1000 ms.
            mAnimationHandler.postDelayed(mColorAnimator, 500);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_game_push_notification);

        Intent intent = getIntent();

        // Defaults to 0 when absent; the ID is used only to fetch the header below.
        long gameID = intent.getLongExtra("GAME_ID", 0);
        if (intent.hasExtra("PUSH_NOTIFICATION"))
            mPushNotification = (NotificationEvent)intent.getSerializableExtra("PUSH_NOTIFICATION");

        if (intent.hasExtra("GAME_HEADER_FOR_GOAL_NOTIF"))
            mInfo = (GameHeaderInfoForGoalNotif) intent.getSerializableExtra("GAME_HEADER_FOR_GOAL_NOTIF");

        // A header in the extras avoids a request; otherwise the answer arrives later through
        // onResponse or onErrorResponse on this activity.
        if (intent.hasExtra("GAME_HEADER_INFO"))
            mGameHeaderInfo = intent.getParcelableExtra("GAME_HEADER_INFO");
        else
            mDataManager.getGameHeaderInfo(gameID, this);

        // Has an effect only together with a goal-notification header; see the check before
        // startRepeatingTask.
        boolean flash = intent.getBooleanExtra("FLASH", false);

        if (mPushNotification != null) {
            // Reports status 2 for this notification; both the success result and any error are
            // ignored.
            mDataManager.updatePushNotificationStatus(mPushNotification.pushNotificationID, 2l, new ResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }

        LinearLayout rootView = (LinearLayout) findViewById(R.id.entire_overlay);
        // The whole overlay is the tap target for opening the game view.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGameActivity();
            }
        });

        gameScoreHome = (TextView) findViewById(R.id.game_score_home);
        gameScoreHome.setTypeface(TextFormattingHelper.getScoreTextTypeface());
        gameScoreAway = (TextView) findViewById(R.id.game_score_away);
        gameScoreAway.setTypeface(TextFormattingHelper.getScoreTextTypeface());

        TextView middleSeparator = ((TextView) findViewById(R.id.middle_separator));
        middleSeparator.setTypeface(TextFormattingHelper.getScoreTextTypeface());

        TextView home_club_name = (TextView) findViewById(R.id.home_club_name);
        TextView home_team_name = (TextView) findViewById(R.id.home_team_name);
        NetworkImageView home_club_logo = (NetworkImageView) findViewById(R.id.home_club_logo);

        TextView away_club_name = (TextView) findViewById(R.id.away_club_name);
        TextView away_team_name = (TextView) findViewById(R.id.away_team_name);
        NetworkImageView away_club_logo = (NetworkImageView) findViewById(R.id.away_club_logo);

        View pushNotificationIcon = findViewById(R.id.push_notification_icon);
        View startIcon = findViewById(R.id.start_icon);
        View endIcon = findViewById(R.id.end_icon);

        TextView gameTime = (TextView) findViewById(R.id.game_time);
        TextView gameDate = (TextView) findViewById(R.id.game_date);
        TextView sportIcon = (TextView) findViewById(R.id.sport_icon);
        TextView leagueName = (TextView) findViewById(R.id.league_name);
        TextView goalInfo = (TextView) findViewById(R.id.goal_info);
        TextView notificationText = (TextView) findViewById(R.id.notification_text);

        // Notification types other than these three leave the icons and text unchanged.
        if (mPushNotification != null) switch (mPushNotification.notificationType) {
            case GameStart:
                endIcon.setVisibility(View.GONE);
                startIcon.setVisibility(View.VISIBLE);
                pushNotificationIcon.setBackgroundResource(R.drawable.ic_play_arrow_white_18px_green_circle);
                notificationText.setText(getString(R.string.game_start));
                break;
            case GameEnd:
                endIcon.setVisibility(View.VISIBLE);
                startIcon.setVisibility(View.GONE);
                pushNotificationIcon.setBackgroundResource(R.drawable.ic_play_arrow_white_18px_green_circle);
                notificationText.setText(getString(R.string.game_end));
                break;
            case Goal:
                endIcon.setVisibility(View.VISIBLE);
                startIcon.setVisibility(View.GONE);
                pushNotificationIcon.setBackgroundResource(R.drawable.ic_soccer_football_white_18px_red_circle);
                notificationText.setText(getString(R.string.goal_scored));
                break;
        }

        // When both headers are present, the goal-notification header wins; with neither, for
        // example while the fetch is pending, the team and score views keep their inflated
        // content.
        if (mInfo != null) {
            gameScoreHome.setText(mInfo.HomeTeamScore);
            gameScoreAway.setText(mInfo.AwayTeamScore);

            home_club_name.setText(mInfo.HomeTeamClubName.trim());
            home_team_name.setText(mInfo.HomeTeamTeamName.trim());
            // The logo loads asynchronously through the injected ImageLoader.
            home_club_logo.setImageUrl(mInfo.HomeTeamClubLogoURL, mImageLoader);
            away_club_name.setText(mInfo.AwayTeamClubName.trim());
            away_team_name.setText(mInfo.AwayTeamTeamName.trim());
            away_club_logo.setImageUrl(mInfo.AwayTeamClubLogoURL, mImageLoader);

            sportIcon.setText(IconHelper.getIconFontStringForSport(mInfo.SportID));
            // Builds a space, the separator from getMiddleDot, another space and the league name,
            // so the text follows the sport icon glyph.
            leagueName.setText(" " + TextFormattingHelper.getMiddleDot() + " " + mInfo.LeagueName);

            gameTime.setText(TextFormattingHelper.formatTime(mInfo.GameTime));
            gameDate.setText(TextFormattingHelper.formatLongDateNoTime(mInfo.GameTime));

            goalInfo.setText(mInfo.GoalAndAssistInfo);

            // With no scorer or assist text, the row is removed from layout entirely rather than
            // left blank.
            if (mInfo.GoalAndAssistInfo.length() == 0)
                goalInfo.setVisibility(View.GONE);
        } else if (mGameHeaderInfo != null) {
            gameScoreHome.setText(mGameHeaderInfo.HomeTeamScore);
            gameScoreAway.setText(mGameHeaderInfo.AwayTeamScore);

            home_club_name.setText(mGameHeaderInfo.HomeTeamClubName.trim());
            home_team_name.setText(mGameHeaderInfo.HomeTeamTeamName.trim());
            home_club_logo.setImageUrl(mGameHeaderInfo.HomeTeamClubLogoURL, mImageLoader);
            away_club_name.setText(mGameHeaderInfo.AwayTeamClubName.trim());
            away_team_name.setText(mGameHeaderInfo.AwayTeamTeamName.trim());
            away_club_logo.setImageUrl(mGameHeaderInfo.AwayTeamClubLogoURL, mImageLoader);

            sportIcon.setText(IconHelper.getIconFontStringForSport(mGameHeaderInfo.SportID));
            leagueName.setText(" " + TextFormattingHelper.getMiddleDot() + " " + mGameHeaderInfo.LeagueName);

            gameTime.setText(TextFormattingHelper.formatTime(mGameHeaderInfo.GameTime));
            gameDate.setText(TextFormattingHelper.formatLongDateNoTime(mGameHeaderInfo.GameTime));
        }

        // Blinking needs the goal-notification header, because the runnable reads HomeTeamScored
        // from it.
        if (flash && mInfo != null) {
            mAnimationHandler = new Handler();
            startRepeatingTask();
        }

        // The outer layout is handed to the base class as the overlay container before its
        // handlers are set up.
        mOverlayContainer = findViewById(R.id.outerRelativeLayout);
        initHandlers();

    }

    private void startRepeatingTask() {
        // The first toggle runs at once on the calling thread; later toggles come from the
        // runnable reposting itself every 500 ms.
        mColorAnimator.run();
    }

    @Override
    public void stopRepeatingTask() {
        // Non-flashing overlays never create a handler, so there is nothing to cancel.
        if (mAnimationHandler != null) {
            mAnimationHandler.removeCallbacks(mColorAnimator);
        }
    }


    /**
     * Subscribed to NotificationEvent, but the empty body means new notifications do not change
     * this overlay.
     */
    @Override
    @Subscribe
    public void onEvent(NotificationEvent pushNotification) {
    }

    private void startGameActivity() {
        // Tapping does nothing until a game header exists, since the game view is given its header
        // and ID.
        if (mGameHeaderInfo != null) {
            Intent intent = new Intent(GameNotificationOverlayActivity.this, GameviewActivity.class);
            intent.putExtra("GAME_HEADER_INFO", mGameHeaderInfo);
            // mInfo may be null here and is passed on as is.
            intent.putExtra("GAME_HEADER_FOR_GOAL_NOTIF", mInfo);
            intent.putExtra("GAME_ID", mGameHeaderInfo.GameID);
            startActivity(intent);
            // Closes the overlay through the base class once the game view has been started.
            doFinish();
        }
    }


    @Override
    public void onResponse(GameHeaderInfo response) {
        // Only stores the fetched header, which startGameActivity needs; the views filled in
        // onCreate are not refilled from it.
        mGameHeaderInfo = response;
    }

    @Override
    public int getDisplayTime() {
        // The base class uses this value for display timing; its unit is defined there.
        return 7;
    }

    /**
     * A failed fetch leaves mGameHeaderInfo null, so later taps do nothing.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
