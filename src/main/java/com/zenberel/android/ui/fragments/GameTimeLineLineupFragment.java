/*
 * Shows one team's lineup for a game inside a wrapper view with a background image. newInstance
 * packs the player list, lineup info, sport id and two flags into the arguments. onCreate unpacks
 * them and falls back to the lineup info's own player list when none was passed. onCreateView may
 * wire a tap that tells the game overview fragment which lineup was chosen, then hands players,
 * sport id, image loader and the two views to AndroidHelper.
 */
package com.zenberel.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.GameLineUpInfo;
import com.zenberel.android.viewmodels.GameLineUpPlayerForSelectList;

import java.io.Serializable;
import java.util.ArrayList;

import javax.inject.Inject;

public class GameTimeLineLineupFragment extends ZenberelBaseFragment {

    @Inject
    ImageLoader mImageLoader;

    private long mSportId;
    private ArrayList<GameLineUpPlayerForSelectList> mLineupPlayers;
    private GameLineUpInfo mGameLineUpInfo;
    private boolean mIsFromOverview;
    private boolean mIsClickable;
    private ImageView mImageViewBackground;
    private RelativeLayout mLineupLayoutWrapper;

    public GameTimeLineLineupFragment() {
        // Required empty public constructor
    }

    /**
     * gameLineUpInfo must not be null, since its SportID is read here and onCreate may fall back
     * to its player list; lineupPlayers may be null.
     */
    public static GameTimeLineLineupFragment newInstance(ArrayList<GameLineUpPlayerForSelectList> lineupPlayers,
                                                   GameLineUpInfo gameLineUpInfo, boolean isClickable, boolean isFromOverview) {
        GameTimeLineLineupFragment fragment = new GameTimeLineLineupFragment();
        Bundle args = new Bundle();
        args.putLong("SPORT_ID", gameLineUpInfo.SportID);
        args.putSerializable("LINEUP_PLAYERS", lineupPlayers);
        args.putSerializable("GAME_LINEUP_INFO", gameLineUpInfo);
        args.putBoolean("IS_CLICKABLE", isClickable);
        args.putBoolean("IS_FROM_OVERVIEW", isFromOverview);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments are read without a null check, so instances must come from newInstance.
        mLineupPlayers = (ArrayList<GameLineUpPlayerForSelectList>) args.getSerializable("LINEUP_PLAYERS");
        mSportId = args.getLong("SPORT_ID");
        mGameLineUpInfo = (GameLineUpInfo) args.getSerializable("GAME_LINEUP_INFO");
        mIsClickable = args.getBoolean("IS_CLICKABLE");
        mIsFromOverview = args.getBoolean("IS_FROM_OVERVIEW");

        if (mLineupPlayers == null) {
            // The fallback list is cast to ArrayList, so GameLineUpPlayers must hold one for this
            // cast to succeed.
            mLineupPlayers = (ArrayList<GameLineUpPlayerForSelectList>) mGameLineUpInfo.GameLineUpPlayers;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_game_time_line_lineup, container, false);
        mLineupLayoutWrapper = ButterKnife.findById(root, R.id.lineup_layout_wrapper);
        mImageViewBackground = ButterKnife.findById(root, R.id.icw_imageview_from_url);
        // The tap handler is wired only when the lineup is clickable and the overview fragment is
        // found in that container. Otherwise taps on the lineup do nothing.
        if (mIsFromOverview && mIsClickable) {
            // The overview fragment is looked up by container id in the activity's fragment
            // manager, not in this fragment's child manager.
            final GameOverviewFragment gameOverviewFragment = (GameOverviewFragment) getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_timeline_fragment_container);
            if (gameOverviewFragment != null) {
                mLineupLayoutWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap reports the lineup's SocialEntityID, which tells the overview
                        // which team's lineup was tapped.
                        gameOverviewFragment.onLineupChanged(mGameLineUpInfo.SocialEntityInfo.SocialEntityID);
                    }
                });
            }
        }
        updateViews();
        return root;
    }

    private void updateViews() {
        AndroidHelper.addListOfLineUpPlayersToWrapperViewAndSetSportBackground(mLineupPlayers,
                getActivity(), mSportId, mImageLoader, mImageViewBackground, mLineupLayoutWrapper, false);
        // During onCreateView getView() still returns null, so invalidate runs only when
        // updateViews is called after the view exists.
        final View view = getView();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Extends Serializable so an implementation can be put in a Bundle as a serializable value.
     */
    interface OnLineupChanged extends Serializable {
        void onLineupChanged(long socialEntityID);
    }
}
