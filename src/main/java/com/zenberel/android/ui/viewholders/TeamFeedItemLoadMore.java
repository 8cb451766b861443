/*
 * Wraps a load-more row: a tap anywhere on the container goes to the LoadMoreListener, and
 * setVisibility switches the container between VISIBLE and GONE.
 */
package com.zenberel.android.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;

public class TeamFeedItemLoadMore
{
	private final View mContainer;
	
	public TeamFeedItemLoadMore(View view, final LoadMoreListener listener)
	{
		mContainer =  view.findViewById(R.id.teamfeeditem_loadmore_container);
		TextView mLoadMoreButton = (TextView) view.findViewById(R.id.teamfeeditem_loadmore_button);
		
		mContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The listener is fixed at construction and cannot be replaced later.
				listener.onLoadMoreClicked();
			}
		});
	}

	public void setVisibility(boolean visible) {
		if(visible) {
			mContainer.setVisibility(View.VISIBLE);
		}
		else {
			// GONE rather than INVISIBLE, so the hidden row takes no space.
			mContainer.setVisibility(View.GONE);
		}
	}
	
	public interface LoadMoreListener
	{
		public void onLoadMoreClicked();
	}
}
