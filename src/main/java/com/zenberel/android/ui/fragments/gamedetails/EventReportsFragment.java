/*
 * Shows event reports as a grouped list. Each report becomes a header with the reporter's
 * thumbnail, name and team connection, and its EREvents become the rows under it. The adapter is
 * its own view provider. Each row wraps its EREventInfo in an EREventOverview, an EREvent subclass
 * that returns that info, and builds the view through EREvent.getView. The request is made
 * directly on the DataManager, and the handlers only forward the result or the error.
 */
package com.zenberel.android.ui.fragments.gamedetails;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.timeline.EREvent;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.EREventInfo;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsEventReport;

import java.util.List;

public class EventReportsFragment extends BaseGameDetailsFragment implements
		ResponseListener<List<MagazineGameviewDetailsEventReport>> {

	private EREventDetailsAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDataManager.getEventReportsForMagazineGameviewDetails(mGameID, mMemberID, this);
	}

	@Override
	protected void initializeViews() {
		ListView listView = (ListView)mRootView.findViewById(R.id.event_reports_list_view);
		// A fresh adapter is built each time the view is built, so the response needs the view to
		// exist before it can be bound.
		mAdapter = new EREventDetailsAdapter();
		listView.setAdapter(mAdapter);
	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_event_reports, container, false);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ErrorHelper.defaultDataFetchFailed(this, error);
	}

	@Override
	public void onResponse(List<MagazineGameviewDetailsEventReport> response) {
		mAdapter.setItems(response);
	}

	/**
	 * Lets the timeline event view draw a given EREventInfo instead of getting it through its last
	 * constructor argument.
	 */
	private class EREventOverview extends EREvent {
		private final EREventInfo mEREventInfo;

		public EREventOverview(ImageLoader imageLoader, LayoutInflater inflater, Resources resources, EREventInfo eventInfo) {
			// That last constructor argument is null here; getEREventInfo supplies the data
			// instead.
			super(imageLoader, inflater, resources, null);
			mEREventInfo = eventInfo;
		}

		@Override
		public EREventInfo getEREventInfo() {
			return mEREventInfo;
		}
	}

	private class EREventDetailsAdapter extends
			GenericHeaderListAdapter<MagazineGameviewDetailsEventReport, EREventInfo>
	implements GenericHeaderListAdapter.ViewProvider<MagazineGameviewDetailsEventReport, EREventInfo> {

		public EREventDetailsAdapter() {
			// The adapter asks itself for both header and row views.
			setViewProvider(this);
		}

		@Override
		protected List<EREventInfo> getRows(MagazineGameviewDetailsEventReport group) {
			return group.EREvents;
		}

		@Override
		public View getRowView(EREventInfo item, int position, View convertView, ViewGroup parent) {
			// A new wrapper is made for every row; the recycled convertView is passed through to
			// EREvent.getView.
			EREventOverview eventOverview = new EREventOverview(EventReportsFragment.this.mImageLoader,
					EventReportsFragment.this.mInflater, EventReportsFragment.this.getResources(), item);
			return eventOverview.getView(convertView);
		}

		class HeaderViewHolder {
			final CircularNetworkImageView thumbnail;
			final TextView name;
			final TextView teamConnection;

			public HeaderViewHolder(View layout) {
				thumbnail = (CircularNetworkImageView)layout.findViewById(R.id.listitem_er_thumbnail);
				name = (TextView)layout.findViewById(R.id.listitem_er_name);
				teamConnection = (TextView)layout.findViewById(R.id.listitem_er_teamconnection);
			}
		}

		@Override
		public View getHeaderView(MagazineGameviewDetailsEventReport item, int position, View convertView, ViewGroup parent) {
			HeaderViewHolder headerViewHolder;

			// A holder stored in the tag keeps the three header views for recycled headers.
			if(convertView == null) {
				convertView = EventReportsFragment.this.mInflater.inflate(R.layout.listitem_header_eventreport, parent, false);
				headerViewHolder = new HeaderViewHolder(convertView);
				convertView.setTag(headerViewHolder);
			} else {
				headerViewHolder = (HeaderViewHolder) convertView.getTag();
			};
			headerViewHolder.thumbnail.setImageUrl(item.ReporterMemberThumbnailURL, EventReportsFragment.this.mImageLoader);
			headerViewHolder.name.setText(item.ReporterMemberFullName);
			headerViewHolder.teamConnection.setText(item.ReporterMemberTeamConnection);
			return convertView;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}
	}
}
