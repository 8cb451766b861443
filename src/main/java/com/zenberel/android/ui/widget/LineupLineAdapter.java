/*
 * ViewPager adapter that shows one lineup line per page. The page count is fixed at construction
 * from the list size. Each page is built on demand by a new LineupLine from that line's players
 * together with the shared lineup info, click flag, activity and image loader, and is then added
 * to the container. The page view itself serves as the key object, which destroyItem removes and
 * isViewFromObject matches by identity.
 */
package com.zenberel.android.ui.widget;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.ui.lineup.LineupLine;
import com.zenberel.android.viewmodels.GameLineUpInfo;
import com.zenberel.android.viewmodels.GameLineUpLineForSelectList;

import java.util.ArrayList;

public class LineupLineAdapter extends PagerAdapter {
    private final int mNumberOfSlides;
    private final ArrayList<GameLineUpLineForSelectList> mLines;
    private final GameLineUpInfo mGameLineUpInfo;
    private final boolean mIsClickable;
    private final Activity mActivity;
    private final ImageLoader mImageLoader;

    public LineupLineAdapter(ArrayList<GameLineUpLineForSelectList> lines, GameLineUpInfo gameLineUpInfo, boolean clickable, Activity activity, ImageLoader imageLoader) {
        // The size is read only once, so entries added to or removed from the list later do not
        // change getCount.
        mNumberOfSlides = lines.size();
        mLines = lines;
        mGameLineUpInfo = gameLineUpInfo;
        mIsClickable = clickable;
        mActivity = activity;
        mImageLoader = imageLoader;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LineupLine lineupLine = new LineupLine();
        View v = lineupLine.getView(mLines.get(position).GameLineUpPlayers, mGameLineUpInfo, mIsClickable, mActivity, mImageLoader, container);
        // instantiateItem must add the page to the container itself, and returning v makes the
        // view its own key.
        container.addView(v);

        return v;
    }

    @Override
    public int getCount() {
        return mNumberOfSlides;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the same view it added to the container.
        return view == object;
    }

}
