/*
 * Shows a team roster blurb inside a list. initializeViews hides the game type tag, looks up the
 * roster views and makes taps on the fade overlay act as a click on this list row. bindView writes
 * the club and team name and rebuilds one text row per player. While the view is attached to a
 * window, a scroll-changed listener on the view tree scrolls the inner roster ScrollView further
 * down the closer this item gets to the top of its parent.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType70;

import java.util.ListIterator;

import javax.inject.Inject;

public class MagazineBlurbType70View extends MagazineGameBlurbTypeView<MagazineBlurbType70> {

    @Inject
    ImageLoader mImageLoader;

    @Inject
    DataManager mDataManager;

    private ScrollView mScrollContainer;
    private ViewGroup mRosterComponent;
    private ViewGroup mRosterComponentWrapper;

    private ViewGroup mPlayersContainer1;

    private TextView mTeamName;
    private View mRosterComponentFade;

    public MagazineBlurbType70View(final Context context) {
        super(context);
    }

    @Override
    public void bindView(final MagazineBlurbType70 model) {
        super.bindView(model);

        // Club and team name go on separate lines; a null part shows as "null".
        mTeamName.setText(model.GameTeamRoster.ClubName+"\n"+model.GameTeamRoster.TeamName);

        // With a null or empty player list the container is left as it was, keeping any rows from
        // an earlier bind.
        if ((model.GameTeamRoster.Players != null) && (model.GameTeamRoster.Players.size() > 0)) {
            mPlayersContainer1.removeAllViews();
            ListIterator playerIterator = model.GameTeamRoster.Players.listIterator();
            while (playerIterator.hasNext()) {
                final int index = playerIterator.nextIndex();
                final GamePlayerForSelectList player = (GamePlayerForSelectList) playerIterator.next();

                // Rows are neither focusable nor clickable, so they don't take focus or touches
                // away from the list item.
                TextView playerText = new TextView(getContext());
                playerText.setFocusable(false);
                playerText.setFocusableInTouchMode(false);
                playerText.setClickable(false);
                playerText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                playerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                playerText.setTextColor(getContext().getResources().getColor(R.color.body));
                playerText.setText(player.toString());
                mPlayersContainer1.addView(playerText);
            }
        }
    }

    @Override
    protected void initializeViews(final View rootView) {
        rootView.findViewById(R.id.game_type_tag_container).setVisibility(GONE);

        mTeamName = (TextView) rootView.findViewById(R.id.game_header_versus_seperator);
        mScrollContainer = (ScrollView) rootView.findViewById(R.id.mag_game_view_roster_content);
        mRosterComponent = (ViewGroup) rootView.findViewById(R.id.roster_component);
        mRosterComponentWrapper = (ViewGroup)rootView.findViewById(R.id.roster_component_wrapper);
        mRosterComponentFade = rootView.findViewById(R.id.roster_component_fade);
        TextView mOpenForOlxLabel = (TextView)rootView.findViewById(R.id.mag_game_view_roster_label);
        mOpenForOlxLabel.setTypeface(TextFormattingHelper.getSportTextTypeface());

        mPlayersContainer1 = (ViewGroup)rootView.findViewById(R.id.mag_game_view_roster_players_container);

        // When the parent is a ListView, looks up this view's position and calls performItemClick
        // with the adapter's id for it, so tapping the fade behaves like tapping the row.
        mRosterComponentFade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = getParent();
                if ((parent != null) && (parent instanceof ListView)) {
                    ListView listView = (ListView) parent;
                    ListAdapter listAdapter = listView.getAdapter();
                    int index = listView.getPositionForView(MagazineBlurbType70View.this);
                    listView.performItemClick(MagazineBlurbType70View.this, index, listAdapter.getItemId(index));
                }
            }
        });
    }

    /**
     * Built once by getOnScrollChangeListener, so the instance added on attach is the same one
     * removed on detach.
     */
    private ViewTreeObserver.OnScrollChangedListener mOnGlobalLayoutListener;

    /**
     * Removing the listener stops scroll callbacks for a view that is no longer shown.
     */
    @Override protected void onDetachedFromWindow() {
        if (mOnGlobalLayoutListener != null) {
            getViewTreeObserver().removeOnScrollChangedListener(mOnGlobalLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(getOnScrollChangeListener());
    }

    private ViewTreeObserver.OnScrollChangedListener getOnScrollChangeListener() {
        if (mOnGlobalLayoutListener == null) {
            mOnGlobalLayoutListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override public void onScrollChanged() {
                    // getParent is null once the view has left its parent, and in that case
                    // nothing is scrolled.
                    ViewGroup listParentView = (ViewGroup) getParent();

                    if (listParentView == null) return;

                    float parentViewHeight = listParentView.getMeasuredHeight();

                    // Top of the roster wrapper relative to the parent, truncated to int and
                    // clamped at 0 when the item is partly above the parent's top.
                    float viewTopPosition = (int)(getY()+mRosterComponentWrapper.getY());
                    viewTopPosition = viewTopPosition < 0 ? 0 : viewTopPosition;
                    // Worked example: a parent height of 900 gives a trigger point of 300. A top
                    // of 150 then gives reverse 0.5, so a 600px roster in a 200px ScrollView
                    // scrolls to (600 - 200) * 0.5 = 200. At top 0 it reaches the full 400, and at
                    // a top of 300 or more it resets to 0.
                    float triggerPoint = (parentViewHeight * 0.33f);

                    // Scroll the roster further the closer the item gets to the top of the list
                    if (viewTopPosition < triggerPoint) {
                        float reverse = 1-(viewTopPosition/triggerPoint);
                        // The ScrollView's single child holds the roster, so its height minus the
                        // visible height is the furthest the roster can scroll.
                        float scrollY = (mScrollContainer.getChildAt(0).getHeight() - mScrollContainer.getMeasuredHeight()) * reverse;
                        mScrollContainer.scrollTo(0, (int) scrollY);
                    } else {
                        mScrollContainer.scrollTo(0, 0);
                    }
                }
            };
        }
        return mOnGlobalLayoutListener;
    }


    @Override
    protected int getViewResourceId() {
        return R.layout.mag_type70_squad;
    }
}
