/*
 * Shows the home and away teams of one game and lets the user open fair play card validation for a
 * team. onCreate reads the game header from the arguments, onCreateView inflates the layout, and
 * onViewCreated binds the two team panels and fills each one. Tapping a flagged team's logo
 * replaces this screen with validation for that team and game; other logos only show a toast.
 */
package com.zenberel.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.fairplaycard.ValidateFairPlayCardFragment;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.viewmodels.GameHeaderInfo;

/**
 * Select a team of the game for fair play card validation
 */

public class TeamSelectFairPlayCardFragment extends ZenberelBaseFragmentWithDataManager {

    /**
     * Both panels hold the same child IDs, so setTeamViews searches inside each panel rather than
     * from the root.
     */
    @BindView(R.id.home_team)
    View homeTeam;
    @BindView(R.id.away_team)
    View awayTeam;
    /**
     * Kept from onCreateView so onViewCreated can bind views against it.
     */
    private View mRootView;
    private GameHeaderInfo mGameHeaderInfo;
    /**
     * Reassigned on each setTeamViews call, so these fields end up pointing at the away panel.
     */
    private CircularImageView mClubLogo;
    private TextView mClubName;
    private TextView mTeamName;

    public TeamSelectFairPlayCardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // onViewCreated needs this set, because both panels are filled from it.
            mGameHeaderInfo = (GameHeaderInfo) bundle.get("GAME_HEADER_INFO");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, mRootView);
        setTeamViews(mGameHeaderInfo, homeTeam, true);
        setTeamViews(mGameHeaderInfo, awayTeam, false);
    }

    /**
     * Points the shared view fields at this panel's children before setViewFields writes to them.
     * The flag is read from mGameHeaderInfo, which is the same object as dataItem in both calls.
     */
    private void setTeamViews(GameHeaderInfo dataItem, View view, boolean isHomeTeam) {
        mClubLogo = (CircularImageView) view.findViewById(R.id.iv_homeLogo);
        mClubName = (TextView) view.findViewById(R.id.tv_ClubName);
        mTeamName = (TextView) view.findViewById(R.id.tv_TeamName);
        mClubLogo.setUseSquareImage(true);
        if (isHomeTeam) {
            setViewFields(dataItem.HomeTeamClubLogoURL, dataItem.HomeTeamClubName, dataItem.HomeTeamTeamName, dataItem.HomeTeamID, mGameHeaderInfo.HomeTeamIsZenberelTeam);
        } else {
            setViewFields(dataItem.AwayTeamClubLogoURL, dataItem.AwayTeamClubName, dataItem.AwayTeamTeamName, dataItem.AwayTeamID, mGameHeaderInfo.AwayTeamIsZenberelTeam);
        }
    }

    private void setViewFields(String imageName, String clubName, String teamName, final long teamId, boolean isZenberelTeam) {
        // The Volley listener shows logo_placeholder while loading and logo_error if the request
        // fails.
        mImageLoader.get(imageName,
                ImageLoader.getImageListener(mClubLogo,
                        R.drawable.logo_placeholder, R.drawable.logo_error));
        mClubName.setText(clubName);
        mTeamName.setText(teamName);
        // Only Zenberel teams can open validation. Other teams' logos show a hint toast and are
        // dimmed.
        if (isZenberelTeam) {
            mClubLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // teamId is fixed when the listener is set, while GameID is read from
                    // mGameHeaderInfo at tap time.
                    ValidateFairPlayCardFragment fragment = ValidateFairPlayCardFragment.getInstance(teamId, mGameHeaderInfo.GameID);
                    startValidateFairPlayCardFragment(fragment);
                }
            });
        } else {
            mClubLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getActivity(),getString(R.string.select_sw_game),Toast.LENGTH_SHORT).show();
                }
            });
            mClubLogo.setAlpha(0.5f);
        }

    }

    private void startValidateFairPlayCardFragment(ValidateFairPlayCardFragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in R.id.container; the back stack entry lets Back return to team
        // selection.
        transaction.replace(R.id.container, fragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on each view creation, so the title is set again when returning from validation.
        getActivity().setTitle(R.string.squad_view);
        mRootView = inflater.inflate(R.layout.fragment_team_select_fair_play, container, false);
        return mRootView;
    }

}
