/*
 * Base view for magazine blurbs that show a game header and footer, with taps leading to the game,
 * the teams or the league. init inflates the subclass layout into this view, wraps whichever
 * header and footer sub-views the layout has in holder objects, then calls initializeViews.
 * bindView pushes the model into those holders and wires the header's team and league taps.
 * Holders exist only after init has run; bindView and hideLeagueHeader skip any that are null.
 * mContext is also set in init, and showTeam and showLeague use it to start activities.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.LeagueActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.viewholders.MagazineGameFooter;
import com.zenberel.android.ui.viewholders.MagazineGameHeader;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import javax.inject.Inject;

/**
 * Base View for Magazine Blurb View Types that show a game header and footer.
 */
public abstract class MagazineGameBlurbTypeView<T extends MagazineBlurbType> extends MagazineBlurbTypeView<T> {

    /**
     * Handed to MagazineGameHeader in init, so it must already be injected when init runs.
     */
    @Inject
    ImageLoader mImageLoader;
    private MagazineGameHeader mMagazineGameHeader;
    private MagazineGameFooter mMagazineGameFooter;
    /**
     * Captured in init; used to start activities and to tell whether this view is hosted by a
     * TeamActivity.
     */
    Context mContext;

    public MagazineGameBlurbTypeView(Context context) {
        super(context);
        // Tapping the blurb opens the game screen; mModel and mListener come from the superclass
        // and are read at click time, so the latest bound model is used.
        mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("GAME_ID", mModel.GameID);
                bundle.putParcelable("GAME_HEADER_INFO",mModel.GameHeaderInfo);
                // With no listener set, the tap is ignored.
                if (mListener != null)
                    mListener.launchIntent(bundle, GameviewActivity.class);
            }
        };
    }

    /**
     * Each bind replaces the header click listeners; the listeners read mModel when tapped, not
     * when set.
     */
    @Override
    public void bindView(T model) {
        mModel = model;
        if (mMagazineGameHeader != null) {
            mMagazineGameHeader.updateContents(model);
            mMagazineGameHeader.homeTeam.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTeam(true);
                }
            });
            mMagazineGameHeader.awayTeam.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTeam(false);
                }
            });
            mMagazineGameHeader.leagueContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLeague();
                }
            });
        }

        if (mMagazineGameFooter != null) {
            mMagazineGameFooter.updateContents(model);
        }
    }

    /**
     * No-op when the layout has no game header.
     */
    @Override
    public void hideLeagueHeader() {
        if (mMagazineGameHeader != null) {
            mMagazineGameHeader.hideLeague();
        }
    }

    /**
     * Example: the home side is a Zenberel team with HomeTeamID 42. If the host is a TeamActivity
     * already showing team 42, it only scrolls to the top; otherwise it starts TeamActivity with
     * TEAM_ID 42.
     */
    private void showTeam(boolean isHome){
        long currentTeamId = -1L;
        // currentTeamId stays -1 unless the host is a TeamActivity with a loaded team.
        if(mContext instanceof TeamActivity && ((TeamActivity) mContext).mTeam != null){
            currentTeamId = ((TeamActivity) mContext).mTeam.TeamHeaderInfo.TeamID;
        }
        long newTeamId = -1L;
        if(isHome&&mModel.GameHeaderInfo.HomeTeamIsZenberelTeam){
            newTeamId = mModel.GameHeaderInfo.HomeTeamID;
        }else if(!isHome && mModel.GameHeaderInfo.AwayTeamIsZenberelTeam){
            newTeamId = mModel.GameHeaderInfo.AwayTeamID;
        }else{
            // A side that is not a Zenberel team has no team page. newTeamId stays -1, so only
            // the toast is shown.
            Toast.makeText(mContext,getContext().getString(R.string.team_does_not_exist),Toast.LENGTH_LONG).show();
        }
        // The TeamActivity cast below is reached only when currentTeamId matches a real id, and
        // that requires mContext to be a TeamActivity.
        if(newTeamId!=-1L){
            // already showing this team: just scroll to the top
            if(currentTeamId==newTeamId){
                ((TeamActivity) mContext).scrollStartFragmentToTop();
            }else {
                Intent intent = new Intent(mContext, TeamActivity.class);
                intent.putExtra("TEAM_ID", newTeamId);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Opens the league page for the bound game's LeagueID, with no check on the id.
     */
    private void showLeague(){
        Intent intent = new Intent(mContext, LeagueActivity.class);
        intent.putExtra("LEAGUE_ID",mModel.GameHeaderInfo.LeagueID);
        mContext.startActivity(intent);
    }

    /**
     * inflate with attachToRoot true returns the root, so view is this view itself, and it gets
     * list-row layout params for use inside an AbsListView.
     */
    @Override
    protected void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is returned, nothing is inflated and both holders stay null.
        if (inflater != null) {
            View view = inflater.inflate(getViewResourceId(),
                    this,
                    true);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));

            View gameHeader = view.findViewById(R.id.cardGameView);
            View gameFooter = view.findViewById(R.id.MagazineGameFooter);

            // A layout without the header or footer id leaves that holder null, so later binds
            // skip it.
            if (gameHeader != null) {
                mMagazineGameHeader = new MagazineGameHeader(gameHeader, mImageLoader);
            }
            if (gameFooter != null) {
                mMagazineGameFooter = new MagazineGameFooter(gameFooter);
            }
            initializeViews(view);
        }
    }
}
