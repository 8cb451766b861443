/*
 * Fills the base list through a flat GenericBaseAdapter, with the subclass acting as its
 * ViewProvider to draw each row, inside a simple list layout inflated from the stub.
 */
package com.zenberel.android.ui.fragments.seasonticketadmin;

import android.view.ViewStub;
import android.widget.ListView;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.GenericBaseAdapter;

public abstract class SeasonTicketListFragment<T> extends SeasonTicketBaseListFragment<T, GenericBaseAdapter<T>>
        implements GenericBaseAdapter.ViewProvider<T> {

    @Override
    protected GenericBaseAdapter<T> getAdapter() {
        GenericBaseAdapter<T> genericAdapter = new GenericBaseAdapter<T>();
        genericAdapter.setViewProvider(this);
        return genericAdapter;
    }

    @Override
    protected ListView inflateListView(ViewStub stub) {
        // The layout must be set before inflate replaces the stub.
        stub.setLayoutResource(R.layout.view_list_simple);
        return (ListView) stub.inflate();
    }
}
