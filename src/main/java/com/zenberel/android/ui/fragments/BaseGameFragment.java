/*
 * Base for game screens that share one game header with their host activity, which must implement
 * Owner. onAttach casts the context to Owner and caches the owner's current header.
 * getGameHeaderInfo then prefers the owner's live header and falls back to that cached copy, while
 * setGameHeaderInfo writes to both. The three click listeners open the league or team screen from
 * the header, and they do nothing when the fragment is flagged as a test game.
 */
package com.zenberel.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.LeagueActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GameHeaderInfoForGoalNotif;

public abstract class BaseGameFragment extends ZenberelBaseFragment {
    /**
     * Cached header taken from the owner at attach time and updated by setGameHeaderInfo; it is
     * used only when the owner returns none.
     */
    protected GameHeaderInfo mGameHeaderInfo;
    /**
     * When true, every click listener below ignores taps, so no navigation happens.
     */
    boolean mIsTestGame;
    private Owner mGameViewOwner;


    /**
     * Contract the host activity must implement; onAttach throws if it does not.
     */
    public interface Owner {
        @Nullable
        GameHeaderInfo getGameHeaderInfo();

        void setGameHeaderInfo(GameHeaderInfo gameHeaderInfo);

        @Nullable
        GameHeaderInfoForGoalNotif getGameHeaderInfoForGoalNotif();
    }

    public void setIsTestGame(boolean isTestGame) {
        mIsTestGame = isTestGame;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mGameViewOwner = (Owner) context;
            mGameHeaderInfo = mGameViewOwner.getGameHeaderInfo();
        } catch (ClassCastException e) {
            // Rethrows with a message naming the context and the required interface, so the
            // failure shows which activity lacks Owner.
            throw new ClassCastException(context.toString() + " must be of type " + Owner.class.getSimpleName());
        }
    }

    /**
     * Opens the team screen for the given id, passed as a long extra under TEAM_ID; it needs an
     * attached activity.
     */
    private void goToTeam(final long teamID) {
        Intent teamIntent = new Intent(getActivity(), TeamActivity.class);
        teamIntent.putExtra("TEAM_ID", teamID);
        getActivity().startActivity(teamIntent);
    }

    private void goToLeague(long leagueID) {
        Intent intent = new Intent(getActivity(), LeagueActivity.class);
        intent.putExtra("LEAGUE_ID", leagueID);
        getActivity().startActivity(intent);
    }

    final View.OnClickListener mLeagueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!mIsTestGame) {
                GameHeaderInfo info = getGameHeaderInfo();
                // Reads the header at tap time, so a header replaced through setGameHeaderInfo is
                // the one used.
                goToLeague(info.LeagueID);
            }
        }
    };

    final View.OnClickListener mHomeTeamClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!mIsTestGame) {
                // The team screen opens only for teams that are Zenberel teams; any other team
                // shows a toast.
                if (getGameHeaderInfo().HomeTeamIsZenberelTeam) {
                    goToTeam(getGameHeaderInfo().HomeTeamID);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.you_cant_see_this_team), Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    final View.OnClickListener mAwayTeamClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!mIsTestGame) {
                // Same rule as the home-team listener, applied to the away team's flag and id.
                if (getGameHeaderInfo().AwayTeamIsZenberelTeam) {
                    goToTeam(getGameHeaderInfo().AwayTeamID);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.you_cant_see_this_team), Toast.LENGTH_LONG).show();

                }
            }
        }
    };

    GameHeaderInfo getGameHeaderInfo() {
        // The owner's header wins whenever it is non-null; for example, if the owner returns null,
        // the header cached in onAttach or last set here is returned instead.
        return mGameViewOwner != null && mGameViewOwner.getGameHeaderInfo() != null
                ? mGameViewOwner.getGameHeaderInfo()
                : mGameHeaderInfo;
    }

    void setGameHeaderInfo(GameHeaderInfo info) {
        // Needs the fragment to be attached, since mGameViewOwner is only assigned in onAttach;
        // the owner is updated first so both copies end up holding the same header.
        mGameViewOwner.setGameHeaderInfo(info);
        mGameHeaderInfo = info;
    }

    @Nullable
    GameHeaderInfoForGoalNotif getGameHeaderInfoForGoalNotif() {
        // Returns null before attach instead of failing.
        return mGameViewOwner == null ? null : mGameViewOwner.getGameHeaderInfoForGoalNotif();
    }


}
