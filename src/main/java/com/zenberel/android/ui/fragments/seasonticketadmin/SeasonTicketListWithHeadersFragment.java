/*
 * Shows the loaded items as headers, each followed by its own rows, in a sticky-list layout. The
 * response list holds the header items H, and the adapter asks getRowsForHeader for each header's
 * rows. This fragment, as the adapter's ViewProvider, draws the header views, while subclasses
 * draw the rows and supply the titles.
 */
package com.zenberel.android.ui.fragments.seasonticketadmin;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.android.ui.widget.GenericHeaderListAdapter;

import java.util.List;

public abstract class SeasonTicketListWithHeadersFragment<H, R>
        extends SeasonTicketBaseListFragment<H, GenericHeaderListAdapter<H, R>>
        implements GenericHeaderListAdapter.ViewProvider<H, R> {

    @Override
    protected GenericHeaderListAdapter<H, R> getAdapter() {
        // The anonymous subclass routes the adapter's getRows calls to this fragment's
        // getRowsForHeader.
        GenericHeaderListAdapter<H, R> genericHeaderListAdapter = new GenericHeaderListAdapter<H, R>() {
            @Override
            protected List<R> getRows(H headerItem) {
                return SeasonTicketListWithHeadersFragment.this.getRowsForHeader(headerItem);
            }
        };
        genericHeaderListAdapter.setViewProvider(this);
        return genericHeaderListAdapter;
    }

    protected abstract List<R> getRowsForHeader(H header);
    protected abstract String getTitleForHeader(H header);

    @Override
    protected ListView inflateListView(ViewStub stub) {
        // The type parameter R hides the resource class, so it is referenced by its full name.
        stub.setLayoutResource(com.zenberel.android.R.layout.view_sticky_list_simple);
        return (ListView) stub.inflate();
    }

    @Override
    public View getHeaderView(H headerItem, int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A new header view is inflated once and keeps its title TextView in a holder stored as
        // its tag; a recycled view reuses that holder, so only the text is rebound.
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(com.zenberel.android.R.layout.view_header_divider_medium, parent, false);
            holder = new HeaderViewHolder();

            holder.text = (TextView) convertView.findViewById(com.zenberel.android.R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.text.setText(getTitleForHeader(headerItem));
        return convertView;
    }

    private class HeaderViewHolder {
        public TextView text;
    }
}
