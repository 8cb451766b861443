/*
 * Shows a game's two sides, each with a club name, a team name and a club logo loaded over the
 * network. The layout is inflated once in the constructor, and the child views are looked up and
 * kept. updateGameHeader fills them from one GameHeaderInfo and installs click handlers that
 * capture it. A logo click opens that team, or shows a message when the team is not flagged as a
 * Zenberel team. A click elsewhere on the header opens the game.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;

/**
 * View to display both clubs' logos, club names and team names.
 *
 */
public class GameHeaderVSView extends RelativeLayout {

        /**
         * Kept for the click handlers. Navigation works only when this context is a
         * ZenberelBaseActivity; otherwise clicks do nothing.
         */
        private final Context mContext;

        // Club names
        private TextView mHomeClubName;
        private TextView mHomeTeamName;
        private TextView mAwayClubName;      
        private TextView mAwayTeamName;     

        /**
         * Logos load through Volley's NetworkImageView, which fetches the URL with the ImageLoader
         * passed to updateGameHeader.
         */
        private NetworkImageView mAwayLogo;
        private NetworkImageView mHomeLogo;   

        public GameHeaderVSView(Context context) {
               this(context, null);
        }

        public GameHeaderVSView(Context context, AttributeSet attrs) {
               this(context, attrs, 0);
        }

        public GameHeaderVSView(Context context, AttributeSet attrs, int defStyleAttr) {
               super(context, attrs, defStyleAttr);
               mContext = context;
               // mContext is assigned before init so the stored context exists as soon as the view
               // is built.
               init(context);
        }

        private void init(Context context) {
               LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
               if (infalInflater != null) {
                      // The layout is inflated into this view, so the findViewById calls below
                      // search the inflated children.
                      infalInflater.inflate(R.layout.game_header_vs_view, this);
               }
               TextView vsText = (TextView)findViewById(R.id.score_vs_text);
               // Only the "vs" label gets the headline typeface. The other labels keep the
               // layout's styling.
               vsText.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

               mAwayClubName = (TextView)findViewById(R.id.away_club_name);
               mAwayTeamName = (TextView)findViewById(R.id.away_team_name);
               mAwayLogo = (NetworkImageView)findViewById(R.id.away_club_image);

               mHomeClubName = (TextView)findViewById(R.id.home_club_name);
               mHomeTeamName = (TextView)findViewById(R.id.home_team_name);
               mHomeLogo = (NetworkImageView)findViewById(R.id.home_club_image);
        }

        /**
         * Update the header view to show most recent game information
         * @param info
         * @param imageLoader
         */
        public void updateGameHeader(final GameHeaderInfo info, ImageLoader imageLoader) {
               // info must be non-null, because its fields are read directly here.
               mHomeClubName.setText(info.HomeTeamClubName);
               mHomeTeamName.setText(info.HomeTeamTeamName);
               mAwayClubName.setText(info.AwayTeamClubName);
               mAwayTeamName.setText(info.AwayTeamTeamName);

               mAwayLogo.setImageUrl(info.AwayTeamClubLogoURL, imageLoader);
               mHomeLogo.setImageUrl(info.HomeTeamClubLogoURL, imageLoader);

              // Each call replaces the earlier listeners, so clicks always act on the most recent
              // info.
              mHomeLogo.setOnClickListener(new OnClickListener() {
                      @Override
                      public void onClick(View view) {
                             if (mContext != null) {
                                 // A team that is not a Zenberel team only shows a toast.
                                 // Otherwise the team page opens when the context is a
                                 // ZenberelBaseActivity.
                                 if (!info.HomeTeamIsZenberelTeam) {
                                     // Both logo handlers show the same string resource.
                                     Toast.makeText(mContext, getContext().getString(R.string.away_team_zenberel), Toast.LENGTH_LONG).show();
                                 } else if (mContext instanceof ZenberelBaseActivity) {
                                     ((ZenberelBaseActivity)mContext).goToTeam(info.HomeTeamID, mContext);
                                 }
                             }
                      }
               });

              mAwayLogo.setOnClickListener(new OnClickListener() {
                      @Override
                      public void onClick(View view) {
                             if (mContext != null) {
                                if (!info.AwayTeamIsZenberelTeam) {
                                    Toast.makeText(mContext, getContext().getString(R.string.away_team_zenberel), Toast.LENGTH_LONG).show();
                                } else if (mContext instanceof ZenberelBaseActivity) {
                                    ((ZenberelBaseActivity)mContext).goToTeam(info.AwayTeamID, mContext);
                                }
                             }
                      }
               });

              // A logo with its own click listener takes the tap, so this handler fires only for
              // taps outside the logos.
              this.setOnClickListener(new OnClickListener() {
                      @Override
                      public void onClick(View view) {
                             if (mContext != null) {
                                if (mContext instanceof ZenberelBaseActivity && info != null) {
                                    ((ZenberelBaseActivity) mContext).goToGame(info.GameID);
                                }
                             }
                      }
               });
        }
    }
