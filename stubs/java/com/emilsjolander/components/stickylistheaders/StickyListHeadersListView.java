// Stand-in for StickyListHeaders' old package com.emilsjolander.components.stickylistheaders (not served);
// hands on to the served se.emilsjolander:stickylistheaders 2.7.0.
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The list with sticky section headers. The 2.7.0 view wraps a ListView in a FrameLayout, so
 * performItemClick, which the old ListView-based view inherited, is handed to the wrapped list; the
 * wrapped list itself (what getChildAt(0) gives here) stands for the row at the given position.
 */
public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The old view was a ListView, which refuses child views (its headers come through
     * addHeaderView). 2.7.0 adds its own wrapped list and sticky header with addView(View), which
     * arrives here at index -1.
     */
    @Override
    public void addView(View child, int index) {
        if (index != -1) {
            throw new UnsupportedOperationException("addView(View, int) is not supported in AdapterView");
        }
        super.addView(child, index);
    }

    public boolean performItemClick(View view, int position, long id) {
        ListView list = getWrappedList();
        if (view == list) {
            view = list.getChildAt(position - list.getFirstVisiblePosition());
        }
        return list.performItemClick(view, position, id);
    }
}
