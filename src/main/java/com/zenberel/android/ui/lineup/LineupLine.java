/*
 * Builds one row view of a lineup list. It inflates the row layout and passes the players, the
 * sport ID and the image loader to AndroidHelper, together with the row's wrapper and background
 * image views. When the host is GameviewActivity with a GameOverviewFragment in its full-width
 * container, it can also make the row report taps to that fragment. The class keeps no state, and
 * every call inflates a fresh view.
 */
package com.zenberel.android.ui.lineup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.fragments.GameOverviewFragment;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.GameLineUpInfo;
import com.zenberel.android.viewmodels.GameLineUpPlayerForSelectList;

import java.util.ArrayList;

public class LineupLine {

    /**
     * The clickable flag only takes effect when the activity is a GameviewActivity whose
     * full-width container currently holds the overview fragment; in every other case the row is
     * display-only.
     */
    public View getView(ArrayList<GameLineUpPlayerForSelectList> players, final GameLineUpInfo gameLineUpInfo, final boolean clickable, final Activity activity, ImageLoader imageLoader, ViewGroup container) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the caller decides where the row goes and the container only
        // supplies layout parameters.
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.lineup_row_layout, container, false);


        RelativeLayout wrapperView = (RelativeLayout) view.findViewById(R.id.row_wrapper);
        ImageView backgroundImage = (ImageView) view.findViewById(R.id.line_background_image);

        AndroidHelper.addListOfLineUpPlayersToWrapperViewAndSetSportBackground(players, activity, gameLineUpInfo.SportID, imageLoader, backgroundImage, wrapperView, false);

        if(activity instanceof GameviewActivity) {
            final GameviewActivity gameviewActivity = (GameviewActivity) activity;
            // The cast assumes that any fragment in this container is a GameOverviewFragment; if
            // the container is empty, findFragmentById returns null, which is checked below.
            final GameOverviewFragment gameOverviewFragment = (GameOverviewFragment) gameviewActivity.getSupportFragmentManager().findFragmentById(R.id.activity_gameview_fullwidth_fragmentcontainer);

            if (gameOverviewFragment != null) {
                if (clickable) {
                    wrapperView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View row) {
                            // The fragment and the lineup info are captured when the row is built,
                            // so a tap reports this lineup's SocialEntityID to the fragment that
                            // was present at build time.
                            gameOverviewFragment.onLineupChanged(gameLineUpInfo.SocialEntityInfo.SocialEntityID);
                        }
                    });
                }
            }
        }

        return view;
    }
}
