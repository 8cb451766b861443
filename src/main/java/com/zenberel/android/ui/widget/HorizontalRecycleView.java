/*
 * Horizontal list wrapper that creates a RecyclerViewEmptySupport with a horizontal
 * LinearLayoutManager inside this layout and passes adapter, spacing, empty view and snapping
 * calls on to it. goToPos animates to a position by reusing one smooth scroller on the shared
 * layout manager.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenberel.android.R;

public class HorizontalRecycleView extends RelativeLayout{
    private RecyclerViewEmptySupport mRecycleView;
    private Context mContext;
    LinearLayoutManager mLayoutManager;

    public HorizontalRecycleView(Context context) {
        this(context, null);
    }

    public HorizontalRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Sets match-parent width and wrap-content height on this view during construction.
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);


        mRecycleView = new RecyclerViewEmptySupport(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        addView(mRecycleView);
        // Created once and reused by every goToPos call.
        smoothScroller = new LinearSmoothScroller(mContext) {

            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }


    /**
     * Takes the spacing from the horizontal_list_spacing dimension resource; the overload below
     * takes a ready pixel value instead.
     */
    public void setDivider(){
        mRecycleView.addItemDecoration(new SpaceItemDecoration(mContext, R.dimen.horizontal_list_spacing, true, true));
    }

    public void setDivider(int divider){
        mRecycleView.addItemDecoration(new SpaceItemDecoration(divider, true, true));
    }

    public void setEmptyView(View view){
        mRecycleView.setEmptyView(view);
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        mRecycleView.setAdapter(adapter);
    }

    RecyclerView.SmoothScroller smoothScroller;

    /**
     * Retargets the shared scroller to an adapter position and starts it on the layout manager.
     */
    public void goToPos(int index){
        smoothScroller.setTargetPosition(index);
        mLayoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Returns null for a position that has no view holder at the moment, for example when it is
     * scrolled off screen or not yet laid out.
     */
    public View getViewAtPos(int pos){
        if(mRecycleView == null) return null;

        RecyclerView.ViewHolder vh = mRecycleView.findViewHolderForAdapterPosition(pos);
        return vh != null ? vh.itemView : null;
    }


    public RecyclerView.Adapter getAdapter(){
        return this.mRecycleView.getAdapter();
    }

    /**
     * Passing false does nothing and never detaches a helper; call with true at most once, since
     * each call attaches a new LinearSnapHelper.
     */
    public void enableSnap(boolean enableSnap){
        if(enableSnap){
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(mRecycleView);
        }
    }

    public RecyclerView getRecyclerView(){
        return this.mRecycleView;
    }
}
