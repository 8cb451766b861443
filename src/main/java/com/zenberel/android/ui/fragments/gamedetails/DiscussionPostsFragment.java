/*
 * Lists the discussion posts for a game. onCreate starts the request, and initializeViews attaches
 * a DiscussionPostAdapter to the list view in the inflated layout. onResponse hands the result to
 * that adapter, which swaps in the new list and redraws. The adapter starts with an empty list, so
 * no rows show until the response arrives.
 */
package com.zenberel.android.ui.fragments.gamedetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.viewholders.ListItemOverviewDiscussionPost;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsDiscussionPost;

import java.util.ArrayList;
import java.util.List;

public class DiscussionPostsFragment extends BaseGameDetailsFragment implements
		ResponseListener<List<MagazineGameviewDetailsDiscussionPost>> {

	private DiscussionPostAdapter mAdapter;
	/**
	 * Shadows the base class's mInflater; both end up holding the same inflater, and this one is
	 * set in inflateView.
	 */
	private LayoutInflater mInflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addOngoingRequest(this, mDataManager.getDiscussionPostsForMagazineGameviewDetails(mGameID, mMemberID, this));
	}

	@Override
	protected void initializeViews() {
		ListView listView = (ListView)mRootView.findViewById(R.id.discussion_posts_list_view);
		// Created once per fragment instance and reused when the view is rebuilt, so posts already
		// loaded stay in the list.
		if (mAdapter == null) {
			mAdapter = new DiscussionPostAdapter(mInflater);
		}
		listView.setAdapter(mAdapter);
	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		return inflater.inflate(R.layout.fragment_discussion_posts, container, false);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		removeOngoingRequestForListener(this);
		ErrorHelper.defaultDataFetchFailed(this, error);
	}

	@Override
	public void onResponse(List<MagazineGameviewDetailsDiscussionPost> response) {
		removeOngoingRequestForListener(this);
		mAdapter.setItems(response);
	}

	class DiscussionPostAdapter extends BaseAdapter {
		private List<MagazineGameviewDetailsDiscussionPost> mModel = new ArrayList<>();
		private final LayoutInflater mInflater;

		public DiscussionPostAdapter(LayoutInflater inflater) {
			mInflater = inflater;
		}

		public void setItems(List<MagazineGameviewDetailsDiscussionPost> items) {
			// Keeps the caller's list itself rather than a copy.
			mModel = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mModel.size();
		}

		@Override
		public MagazineGameviewDetailsDiscussionPost getItem(int position) {
			return mModel.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The post's DiscussionPostID serves as the row id.
			return mModel.get(position).DiscussionPostID;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MagazineGameviewDetailsDiscussionPost item = getItem(position);
			ListItemOverviewDiscussionPost viewHolder;

			// Recycled rows carry their holder in the view tag; every field is rebound below, so
			// no data from the previous post remains.
			if (convertView == null) {
				// Inflated without a parent, so layout params from the XML root are not applied.
				convertView = mInflater.inflate(R.layout.list_item_overview_discussion_post, null, false);
				viewHolder = new ListItemOverviewDiscussionPost(convertView, 1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ListItemOverviewDiscussionPost)convertView.getTag();
			}
			viewHolder.memberThumbnail.setImageUrl(item.MemberThumbnailURL, mImageLoader);
			viewHolder.text.setText(item.Text);
			viewHolder.memberFullName.setText(item.MemberFullName);
			viewHolder.memberTeamConnection.setText(item.MemberTeamConnection);

			// InsertTime goes through the shared long-date formatter.
			viewHolder.insertTime.setText(TextFormattingHelper.formatLongDate(item.InsertTime));
			return convertView;
		}
	}
}
