/*
 * Draws a five-tab bottom navigation bar and marks the selected tab by swapping each tab's icon
 * and label colour. Clicks are reported to a BottomNavCallback as either a new selection or a
 * reselection. The selected tab and the notification badge count are static, so every instance
 * shares them and a newly inflated bar restores both in init. Each bar keeps its own back stack of
 * tabs it has left: selectTab records the tab being left, and hasTabInStack with moveBackInStack
 * walk back through it, with tab 0 acting as a root that clears it. The badge on the tab at
 * NOTIFICATION_POSITION grows or shrinks as counts arrive and as that tab is entered or left.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberel.android.R;
import com.zenberel.android.utils.AnimationHelper;

import java.util.LinkedList;

public class ZenberelBottomNav extends RelativeLayout {
    /**
     * Index in mViews of the notifications tab. It decides the badge behaviour, which icon is
     * tinted, and what isNotificationsSelected returns.
     */
    private static int NOTIFICATION_POSITION = 3;


    private BottomNavCallback mCallback;
    /**
     * Static, so the selection outlives any one bar. It starts at 0 and is written by both
     * setMarkedTab and selectTab.
     */
    private static int mCurrentSelectedTab;
    private static int mNotificationCount;
    /**
     * Tabs left behind, most recent first, holding no duplicates. It stays null until
     * addTabPressToStack or hasTabInStack first creates it.
     */
    private LinkedList<Integer> mStack;

    @BindView(R.id.tab1)
    public ViewGroup mTab1;
    @BindView(R.id.tab2)
    public ViewGroup mTab2;
    @BindView(R.id.tab3)
    public ViewGroup mTab3;
    @BindView(R.id.tab4)
    public ViewGroup mTab4;
    @BindView(R.id.tab5)
    public ViewGroup mTab5;

    @BindView(R.id.img_home_tab)
    public ImageView mHomeImg;
    @BindView(R.id.text_home_tab)
    public TextView mHomeTabText;
    @BindView(R.id.img_notification_tab)
    public ImageView mNotificationImg;
    @BindView(R.id.text_notification_tab)
    public TextView mNotificationText;
    @BindView(R.id.img_comp_tab)
    public ImageView mCompetitionsImg;
    @BindView(R.id.text_comp_tab)
    public TextView mCompetitionsText;

    @BindView(R.id.text_notification_count)
    public AppCompatTextView mNotificationCountText;

    /**
     * Tab containers in the order they are added in init. A tab's index here is the position used
     * by every selection method.
     */
    private LinkedList<ViewGroup> mViews = new LinkedList<>();

    public ZenberelBottomNav(Context context) {
        super(context);
        init(context);
    }

    public ZenberelBottomNav(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZenberelBottomNav(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads the shared static, so no bar instance is needed. Inside onTabSelected it still reports
     * the tab being left, because the callback fires before the selection is updated.
     */
    public static boolean isNotificationsSelected() {
        return mCurrentSelectedTab == NOTIFICATION_POSITION;
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_zenberel_bottom_nav, this);
        ButterKnife.bind(this, view);

        mViews.add(mTab1);
        mViews.add(mTab2);
        mViews.add(mTab3);
        mViews.add(mTab4);
        mViews.add(mTab5);

        // Restores the shared count and selection. Because position equals mCurrentSelectedTab and
        // no callback is set yet, selectTab only repaints the icons and labels here; it fires
        // nothing and leaves the stack untouched.
        setNotificationCount(mNotificationCount);
        selectTab(mCurrentSelectedTab);
        setupListeners();
    }

    private void setupListeners() {
        for (int i = 0; i < mViews.size(); i++) {
            // A final copy per iteration gives each listener its own tab index.
            final int tabIndex = i;
            mViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tabIndex);
                }
            });
        }
    }

    /**
     * Repaints every tab. For each child of each container, an ImageView gets the selected or
     * normal icon and a TextView gets navy or grey, depending on whether the container's index
     * equals selectedTab. Fires no callback and leaves the stack alone.
     */
    public void setMarkedTab(int selectedTab) {
        for (int i = 0; i < mViews.size(); i++) {
            ViewGroup tab = mViews.get(i);
            for (int j = 0; j < tab.getChildCount(); j++) {
                View tabItem = tab.getChildAt(j);
                // The badge is a TextView too, so without this skip its colour would be
                // overwritten by the label colours.
                if (tabItem == mNotificationCountText) {
                    continue;
                }
                if (tabItem instanceof ImageView) {
                    Drawable d = selectedTab == i ?
                            getSelectedDrawableResForTab(i) : getDrawableResForTab(i);
                    ((ImageView) tabItem).setImageDrawable(d);
                }
                else if (tabItem instanceof TextView) {
                    Resources resources = getResources();
                    int textColor = selectedTab == i ? resources.getColor(R.color.primary_navy)
                            : resources.getColor(R.color.thumbnail_background);
                    ((TextView) tabItem).setTextColor(textColor);
                }
            }
        }

        mCurrentSelectedTab = selectedTab;
    }

    private Drawable getSelectedDrawableResForTab(int i) {
        // Index 0, and any index outside 1 to 4, falls back to the tab0 icon.
        int res = R.drawable.nav_tab0_selected;
        switch (i) {
            case 1:
                res = R.drawable.nav_tab1_selected;
                break;
            case 2:
                res = R.drawable.nav_tab2_selected;
                break;
            case 3:
                res = R.drawable.nav_tab3_selected;
                break;
            case 4:
                res = R.drawable.nav_tab4_selected;
                break;
        }

        return ContextCompat.getDrawable(getContext(), res);
    }

    private Drawable getDrawableResForTab(int i) {
        int res = R.drawable.nav_tab0;
        switch (i) {
            case 1:
                res = R.drawable.nav_tab1;
                break;
            case 2:
                res = R.drawable.nav_tab2;
                break;
            case 3:
                res = R.drawable.nav_tab3;
                break;
            case 4:
                res = R.drawable.nav_tab4;
                break;
        }

        Drawable d = ContextCompat.getDrawable(getContext(), res);
        // Only the notifications tab's unselected icon gets a grey MULTIPLY tint; its selected
        // icon is used untinted.
        if (i == NOTIFICATION_POSITION) {
            d.setColorFilter(ContextCompat.getColor(getContext(), R.color.thumbnail_background), PorterDuff.Mode.MULTIPLY);
        }
        return d;
    }

    public void setCallback(BottomNavCallback callback) {
        mCallback = callback;
    }

    public void selectTab(int position) {
        selectTab(position, false);
    }

    public void selectTab(int position, boolean forcing) {
        selectTab(position, forcing, true);
    }

    /**
     * Positions outside 0 to 4 are ignored. Tapping the current tab without forcing only reports a
     * reselection. Otherwise the callback gets onTabSelected, the tab being left is pushed when
     * addToStack is true, and the badge reacts. Either way the tabs are repainted.
     */
    public void selectTab(int position, boolean forcing, boolean addToStack) {
        if (position < 0 || position > mViews.size() - 1) {
            return;
        }

        if (mCurrentSelectedTab == position && !forcing) {
            if (mCallback != null) {
                mCallback.onTabReselected(position);
            }
        }
        else {
            if (mCallback != null) {
                mCallback.onTabSelected(position);
            }
            if (addToStack) {
                // Passes the old tab, so the stack records where the user came from, not where
                // they are going.
                addTabPressToStack(mCurrentSelectedTab, position);
            }
            notificationCountTextHideShow(mCurrentSelectedTab, position);
        }
        setMarkedTab(position);
        mCurrentSelectedTab = position;
    }

    /**
     * Example, starting on tab 0 with no stack: select 2 gives [0]; select 1 gives [2,0]; select 2
     * gives [1,2,0]; select 1 moves 2 to the front, giving [2,1,0]; select 0 clears it.
     */
    private void addTabPressToStack(int oldTab, int position) {
        if (mStack == null) {
            mStack = new LinkedList<>();
        }
        // Returning to tab 0 wipes the history, so tab 0 is always the root.
        if (position == 0) {
            mStack.clear();
        }
        else {
            int i = mStack.indexOf(oldTab);
            if (i != -1) {
                mStack.remove(i);
                mStack.add(0, oldTab);
            }
            else {
                mStack.addFirst(oldTab);
            }
        }
    }

    /**
     * Selects the previous tab from the stack without pushing it again.
     */
    public void moveBackInStack() {
        // hasTabInStack first pops the current tab if it sits on top. The current tab is then
        // removed from anywhere else, and the front entry is selected with addToStack false so
        // going back pushes nothing. Example: tab 1 current with stack [2,1,0]; 1 is removed, 2 is
        // taken off, leaving [0], and onTabSelected(2) fires.
        if (hasTabInStack()) {
            int i = mStack.indexOf(mCurrentSelectedTab);
            if (i != -1) {
                mStack.remove(i);
            }

            if (!mStack.isEmpty()) {
                selectTab(mStack.removeFirst(), false, false);
            }
        }
    }

    /**
     * Drops the current tab from the top of the stack, or puts the home tab on an empty
     * stack when another tab is selected.
     * @return true if the stack still holds a tab to go back to
     */
    public boolean hasTabInStack() {
        // On first use, with nothing recorded yet, tab 0 is seeded as the fallback destination.
        if (mStack == null) {
            mStack = new LinkedList<>();
            mStack.addFirst(0);
        }

        // Despite its name, this mutates the stack. The Integer from peek is unboxed, so tabs
        // compare by value. If the stack is empty while away from tab 0, tab 0 is pushed so back
        // always ends at home; on tab 0 with an empty stack it returns false.
        if (!mStack.isEmpty()) {
            if (mStack.peek() == mCurrentSelectedTab) {
                mStack.pop();
            }
        }
        else if (mCurrentSelectedTab != 0) {
            mStack.addFirst(0);
        }

        return !mStack.isEmpty();
    }

    /**
     * Entering notifications hides the badge. Leaving it resets the count to 0, which also hides
     * the badge because the count is no longer positive. Moves between other tabs leave the badge
     * alone.
     */
    private void notificationCountTextHideShow(int oldPostion, int position) {
        if (position == NOTIFICATION_POSITION) {
            new AnimationHelper(this.getContext()).shrinkAnimation(400, mNotificationCountText);
        }
        else if (oldPostion == NOTIFICATION_POSITION) {
            setNotificationCount(0);
        }
    }

    /**
     * Stores the count in the shared static and shows it as text. The badge grows in only when the
     * count is positive and notifications is not the current tab; otherwise it shrinks, including
     * for 0 or negative counts.
     */
    public void setNotificationCount(int count) {
        mNotificationCount = count;
        mNotificationCountText.setText(String.valueOf(count));
        if(count > 0 && mCurrentSelectedTab != NOTIFICATION_POSITION) {
            new AnimationHelper(this.getContext()).growAndShow(400, mNotificationCountText);
        }
        else {
            new AnimationHelper(this.getContext()).shrinkAnimation(400, mNotificationCountText);
        }
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the bar also gives up its layout space.
     */
    public void hide() {
        this.setVisibility(GONE);
    }

    /**
     * The owner supplies this through setCallback. onTabSelected receives the new index before the
     * bar's own selection changes; onTabReselected receives the index of the tab tapped again.
     */
    public interface BottomNavCallback {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }
}
