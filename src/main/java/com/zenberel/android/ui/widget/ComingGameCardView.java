/*
 * A horizontally sized card for an upcoming game, inflated from its own layout, shows home and
 * away club names, team names and logos plus three free text lines. setWidthPercentage sizes the
 * card as a fraction of the display width and sets its side padding. updateGameHeader fills in the
 * team data and wires the logo taps.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;

public class ComingGameCardView extends RelativeLayout {
    private View mRootView;
    private TextView mTextView1, mTextView2, mTextView3;

    private TextView mHomeClubName;
    private TextView mHomeTeamName;
    private TextView mAwayClubName;
    private TextView mAwayTeamName;
    private NetworkImageView mHomeLogo;
    private NetworkImageView mAwayLogo;
    private View mScoreHeader;
    private Context mContext;

    public ComingGameCardView(Context context) {
        this(context, null);
    }

    public ComingGameCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComingGameCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Inflates the card layout into this view and caches the child views. The headline typeface is
     * set once here and is not touched again.
     */
    private void init(Context context) {

        mContext = context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != inflater) inflater.inflate(R.layout.view_coming_game_card, this);

        mRootView = findViewById(R.id.root);
        mScoreHeader = findViewById(R.id.score_header);
        mTextView1 = (TextView) findViewById(R.id.text1);
        mTextView2 = (TextView) findViewById(R.id.text2);
        mTextView3 = (TextView) findViewById(R.id.text3);
        ((TextView) findViewById(R.id.headlineText)).setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        mAwayClubName = (TextView) findViewById(R.id.awayClubName);
        mAwayTeamName = (TextView) findViewById(R.id.awayTeamName);
        mAwayLogo = (NetworkImageView) findViewById(R.id.awayLogo);
        mHomeClubName = (TextView) findViewById(R.id.homeClubName);
        mHomeTeamName = (TextView) findViewById(R.id.homeTeamName);
        mHomeLogo = (NetworkImageView) findViewById(R.id.homeLogo);
    }

    /**
     * Padding is 10 dp converted to pixels. With a density of 2 that is 20 px, so the right
     * padding is 20 when firstPadding is true and 16 otherwise. The left padding is 20 or 0. The
     * width is the display width times percentage, so 1080 * 0.8 gives 864 px.
     */
    public void setWidthPercentage(Context context, double percentage, boolean firstPadding, boolean hasLeftPadding) {
        // Padding
        float paddingDP = 10f;
        float rightPadding = AndroidHelper.convertDpToPixel(paddingDP, context);

        // The cast truncates, so 0.8 of a fractional pixel value rounds down.
        int paddingRight = (firstPadding) ? (int) rightPadding : (int) (rightPadding * 0.8);

        int paddingLeft = (hasLeftPadding) ? (int) rightPadding : 0;

        mRootView.setPadding(paddingLeft, mRootView.getPaddingTop(), paddingRight, mRootView.getPaddingBottom());

        // Display width
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int width = (int) (wm.getDefaultDisplay().getWidth() * percentage);
        // New RelativeLayout.LayoutParams replace any existing ones, so height is reset to
        // WRAP_CONTENT and earlier margins are dropped.
        this.setLayoutParams(new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each argument goes to the matching text line in order.
     */
    public void setText(String text1, String text2, String text3) {
        mTextView1.setText(text1);
        mTextView2.setText(text2);
        mTextView3.setText(text3);
    }

    /**
     * The logos load through the Volley ImageLoader that is passed in. The dataManager argument is
     * not used in this method.
     */
    public void updateGameHeader(final GameHeaderInfo gameHeaderInfo, ImageLoader imageLoader, DataManager dataManager) {
        mHomeClubName.setText(gameHeaderInfo.HomeTeamClubName);
        mHomeTeamName.setText(gameHeaderInfo.HomeTeamTeamName);
        mAwayClubName.setText(gameHeaderInfo.AwayTeamClubName);
        mAwayTeamName.setText(gameHeaderInfo.AwayTeamTeamName);
        mAwayLogo.setImageUrl(gameHeaderInfo.AwayTeamClubLogoURL, imageLoader);
        mHomeLogo.setImageUrl(gameHeaderInfo.HomeTeamClubLogoURL, imageLoader);
        // Each listener captures the gameHeaderInfo it was built with, so every update replaces it
        // for the current game. A team that is not a Zenberel team shows a toast. Otherwise it
        // navigates only when the context is a ZenberelBaseActivity.
        mHomeLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when no context is held. A Zenberel team only navigates when the
                // context is a ZenberelBaseActivity.
                if (mContext != null) {
                    if (!gameHeaderInfo.HomeTeamIsZenberelTeam) {
                        Toast.makeText(mContext, getContext().getString(R.string.team_not_on_zenberel), Toast.LENGTH_LONG).show();

                    } else if (mContext instanceof ZenberelBaseActivity) {
                        ((ZenberelBaseActivity) mContext).goToTeam(gameHeaderInfo.HomeTeamID, mContext);
                    }
                }
            }
        });
        mAwayLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null) {
                    if (!gameHeaderInfo.AwayTeamIsZenberelTeam) {
                        Toast.makeText(mContext, getContext().getString(R.string.team_not_on_zenberel), Toast.LENGTH_LONG).show();

                    } else if (mContext instanceof ZenberelBaseActivity) {
                        ((ZenberelBaseActivity) mContext).goToTeam(gameHeaderInfo.AwayTeamID, mContext);
                    }
                }
            }
        });
    }
}
