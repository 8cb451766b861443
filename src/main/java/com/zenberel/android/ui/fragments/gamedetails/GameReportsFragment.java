/*
 * Lists the game reports for a game as a flat list. onCreate starts the request, initializeViews
 * builds a GenericBaseAdapter with this fragment as its view provider, and onResponse passes the
 * result to that adapter. viewForItem binds the reporter's thumbnail, name and team connection,
 * plus the report title and text, into a ListItemOverviewGameReport holder kept in the view tag.
 */
package com.zenberel.android.ui.fragments.gamedetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.viewholders.ListItemOverviewGameReport;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsGameReport;

import java.util.List;

public class GameReportsFragment extends BaseGameDetailsFragment implements
		ResponseListener<List<MagazineGameviewDetailsGameReport>>, GenericBaseAdapter.ViewProvider<MagazineGameviewDetailsGameReport> {

	private GenericBaseAdapter<MagazineGameviewDetailsGameReport> mAdapter;
	/**
	 * Shadows the base class's mInflater; both end up holding the same inflater, and this one is
	 * set in inflateView.
	 */
	private LayoutInflater mInflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request is stored with this fragment as its key, and each handler removes it before
		// acting.
		addOngoingRequest(this, mDataManager.getGameReportsForMagazineGameviewDetails(mGameID, mMemberID, this));
	}

	@Override
	protected void initializeViews() {
		// Rebuilt on each view creation; rows are disabled so list item clicks do nothing.
		mAdapter = new GenericBaseAdapter<MagazineGameviewDetailsGameReport>(this) {
			@Override
			public boolean isEnabled(int position) {
				return false;
			}
		};
		ListView listView = (ListView)mRootView.findViewById(R.id.game_reports_list_view);
		listView.setAdapter(mAdapter);
	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		return inflater.inflate(R.layout.fragment_game_reports, container, false);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		removeOngoingRequestForListener(this);
		ErrorHelper.defaultDataFetchFailed(this, error);
	}

	@Override
	public void onResponse(List<MagazineGameviewDetailsGameReport> response) {
		removeOngoingRequestForListener(this);
		mAdapter.setItems(response);
	}

	@Override
	public View viewForItem(View v, ViewGroup parent, MagazineGameviewDetailsGameReport item) {
		ListItemOverviewGameReport viewHolder;

		// New rows get a holder in their tag; recycled rows reuse it, and every field is rebound
		// below.
		if (v == null) {
			v = mInflater.inflate(R.layout.list_item_overview_game_report, parent, false);
			viewHolder = new ListItemOverviewGameReport(v);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ListItemOverviewGameReport)v.getTag();
		}
		viewHolder.reporterThumbnail.setImageUrl(item.ReporterMemberThumbnailURL, mImageLoader);
		viewHolder.reporterName.setText(item.ReporterMemberFullName);
		viewHolder.reporterTeamConnection.setText(item.ReporterMemberTeamConnection);

		viewHolder.reportTitle.setText(item.Title);
		viewHolder.reportText.setText(item.Text);
		return v;
	}
}
