/*
 * Gives each RecyclerView item an offset along the list's direction, worked out per item from its
 * adapter position, the total item count and two flags fixed at construction. Horizontal linear
 * managers get left and right offsets; any other manager gets top and bottom.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a fixed space between the items of a linear list, along its orientation. The space before
 * the first item and after the last one is added only when asked for.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final boolean mShowFirstSpace;
    private final boolean mShowLastSpace;

    public SpaceItemDecoration(int spaceInPx, boolean showFirstSpace, boolean showLastSpace) {
        mSpace = spaceInPx;
        mShowFirstSpace = showFirstSpace;
        mShowLastSpace = showLastSpace;
    }

    public SpaceItemDecoration(Context context, int spaceDimenResId, boolean showFirstSpace, boolean showLastSpace) {
        this(context.getResources().getDimensionPixelSize(spaceDimenResId), showFirstSpace, showLastSpace);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offset here and
        // outRect is left as passed in.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean horizontal = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
        // Every item after the first gets space before it. E.g. space 8, first off, last on, three
        // vertical items: tops 0, 8, 8, and only the last has bottom 8.
        int before = position > 0 || mShowFirstSpace ? mSpace : 0;
        int after = mShowLastSpace && position == state.getItemCount() - 1 ? mSpace : 0;
        if (horizontal) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
