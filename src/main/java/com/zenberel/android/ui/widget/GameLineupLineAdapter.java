/*
 * Pages through lineup lines in a ViewPager, with one lineup fragment per line. Each page is built
 * from that line's players, the shared lineup info and two display flags.
 */
package com.zenberel.android.ui.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenberel.android.ui.fragments.GameTimeLineLineupFragment;
import com.zenberel.android.viewmodels.GameLineUpInfo;
import com.zenberel.android.viewmodels.GameLineUpLineForSelectList;

import java.util.ArrayList;

public class GameLineupLineAdapter extends FragmentStatePagerAdapter {

    private final int mNumberOfSlides;
    private ArrayList<GameLineUpLineForSelectList> mLines;
    private GameLineUpInfo mGameLineUpInfo;
    private final boolean mIsClickable;
    private final boolean mIsFromOverview;

    public GameLineupLineAdapter(FragmentManager fm, ArrayList<GameLineUpLineForSelectList> lines, 
        GameLineUpInfo gameLineUpInfo, boolean isClickable, boolean isFromOverview) {
        super(fm);
        // The page count is fixed here from the first list, and updatePlayers leaves it unchanged.
        mNumberOfSlides = lines.size();
        mLines = lines;
        mGameLineUpInfo = gameLineUpInfo;
        mIsClickable = isClickable;
        mIsFromOverview = isFromOverview;
    }

    @Override
    public int getCount() {
        return mNumberOfSlides;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built per request. The state adapter saves and restores fragments
        // itself.
        return GameTimeLineLineupFragment.newInstance(mLines.get(position).GameLineUpPlayers, 
            mGameLineUpInfo, mIsClickable, mIsFromOverview);
    }

    /**
     * Does not refresh the pager on its own. The caller must call notifyDataSetChanged afterwards
     * for the new lines to appear.
     */
    public void updatePlayers(ArrayList<GameLineUpLineForSelectList> lines, GameLineUpInfo gameLineUpInfo) {
        mLines = lines;
        mGameLineUpInfo = gameLineUpInfo;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // updated players are shown.
        return POSITION_NONE;
    }
}
