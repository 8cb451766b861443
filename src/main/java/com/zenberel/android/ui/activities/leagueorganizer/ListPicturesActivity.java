/*
 * Shows a league organizer's pictures as an endlessly paging list. onCreate requests the first
 * page. Each response is appended to mData, and binding the last loaded row requests the next
 * page, using the last item's PictureID as the cursor. currentRequest allows only one request at a
 * time, and an empty or null response ends the paging for good. The adapter adds one footer row
 * after the data that shows "loading more" or "end of feed". Tapping a picture opens
 * PictureViewActivity.
 */
package com.zenberel.android.ui.activities.leagueorganizer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.ui.activities.PictureViewActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.PictureVideoBlurb;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.PictureInfoExtended;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ListPicturesActivity extends ZenberelBaseActivity implements ResponseListener<List<PictureInfoExtended>>
		, GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<PictureInfoExtended>
{
	private long mLeagueOrganizerID;

	@Inject
	ImageLoader mImageLoader;
	@Inject
	DataManager mDataManager;

	private RecyclerView.LayoutManager mLayoutManager;
	private View mProgressBar;
	private TextView mEmptyText;

	private GenericRecycleViewAdapter<PictureInfoExtended> mRecycleAdapter;
	private List<PictureInfoExtended> mData;
	private TextView mEmptyView;
	/**
	 * Set once a response comes back empty or null; from then on getMorePagesFromServer does
	 * nothing.
	 */
	private boolean mEndOfFeedReached;
	/**
	 * Non-null while a page request is in flight. Both response callbacks clear it, and that lets
	 * the next page be requested.
	 */
	private OngoingRequest currentRequest;
	/**
	 * Selects the text of the footer row.
	 */
	private static enum EmptyState {
		LOADING, END
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		mLeagueOrganizerID = b.getLong("LEAGUE_ORGANIZER_ID");
		setContentView(R.layout.activity_list_pictures);
		RecyclerViewEmptySupport v = (RecyclerViewEmptySupport) findViewById(R.id.feedRecyclerView);
		mProgressBar = findViewById(R.id.progress_holder);
		mEmptyText = (TextView) findViewById(R.id.empty_data);

		// Built in code as the one footer view. Its height is 90 pixels, because layout params
		// take raw pixels.
		TextView emptyView = new TextView(this);
		emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90));
		emptyView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		emptyView.setTextColor(ContextCompat.getColor(this, R.color.text_dark_gray));
		emptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.divider));
		setTitle(R.string.pictures);
		mEmptyView = emptyView;

		if (mLayoutManager == null)
		{
			mLayoutManager = new LinearLayoutManager(getZenberelApplication());
		}
		v.setLayoutManager(mLayoutManager);
		v.setItemAnimator(new DefaultItemAnimator());

		mRecycleAdapter = new GenericRecycleViewAdapter<PictureInfoExtended>(this)
		{
			@Override
			public int getItemViewType(int position)
			{
				// The footer sits at index mData.size(), one past the last picture, and gets a
				// view type that createView checks for.
				if (position == mData.size())
				{
					// footer row
					return 1001;
				}
				return 0;
			}

			@Override
			public int getItemCount()
			{
				if (mData == null)
				{
					return 0;
				}
				if (mData.size() == 0)
				{
					return 1;
				}
				return mData.size() + 1;
			}
		};
		mRecycleAdapter.setViewProvider(this);

		v.setAdapter(mRecycleAdapter);
		v.setEmptyView(findViewById(R.id.empty_container));
		mRecycleAdapter.setClickListener(this);
		// mData is null on a fresh create, so the progress view is shown until the first response.
		if (mData != null)
		{
			mRecycleAdapter.setItems(mData);
			setNoDataEmptyViewForList();
		}
		else
		{
			setLoadingDataEmptyViewForList();
		}
		// First page: 6 items from cursor 0.
		currentRequest = mDataManager.getExtendedPicturesForLeagueOrganizerSite(mLeagueOrganizerID, 6, 0,this);
		addOngoingRequest(this, currentRequest);
		// mEndOfFeedReached starts false, so the footer initially reads "loading more".
		setEmptyState(mEndOfFeedReached ? EmptyState.END : EmptyState.LOADING);
	}

	private void setLoadingDataEmptyViewForList()
	{
		mProgressBar.setVisibility(View.VISIBLE);
		mEmptyText.setVisibility(View.GONE);
	}

	private void setNoDataEmptyViewForList()
	{
		mProgressBar.setVisibility(View.GONE);
		mEmptyText.setVisibility(View.VISIBLE);
	}

	/**
	 * Requests the next page of 6. It does nothing while a request is pending or after the feed
	 * has ended. Example: if the last loaded picture has PictureID 812, the request passes 812 as
	 * the cursor.
	 */
	private void getMorePagesFromServer()
	{
		if(currentRequest != null)
		{
			return;
		}
		if (mEndOfFeedReached)
		{
			return;
		}
		long time = 0L;
		// mData must be non-empty here; bindView only calls this once items exist.
		PictureInfoExtended last = mData.get(mData.size() - 1);
		if(last != null) time = last.PictureID;
		currentRequest = mDataManager.getExtendedPicturesForLeagueOrganizerSite(mLeagueOrganizerID, 6, time, this);
		addOngoingRequest(this, currentRequest);
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		// Clearing currentRequest lets the next bind of the last row try the same page again.
		removeOngoingRequestForListener(this);
		ErrorHelper.defaultDataFetchFailed(this, error);
		currentRequest = null;
	}

	@Override
	public void onResponse(List<PictureInfoExtended> response)
	{
		removeOngoingRequestForListener(this);
		if (mData == null)
		{
			mData = new ArrayList<>();
		}
		// An empty or null page marks the end and switches the footer text. setItems is still
		// called so the adapter redraws its rows.
		if (response == null || response.isEmpty())
		{
			mEndOfFeedReached = true;
			setEmptyState(EmptyState.END);
			mRecycleAdapter.setItems(mData);
		}
		else
		{
			// New pages are appended, so earlier items keep their indices for onRecycleItemClick.
			mData.addAll(response);
			mRecycleAdapter.setItems(mData);
		}
		currentRequest = null;
	}

	@Override
	public void onRecycleItemClick(View v, int indexInData)
	{
		// indexInData indexes mData directly, so the footer row must not reach here.
		PictureInfo item = mData.get(indexInData);
		TimelineItemBlurbType2 blurb = new TimelineItemBlurbType2();
		blurb.LiveTimelineItemTypeID = LiveTimelineItemType.Pics.getValue();
		blurb.InsertMemberID = item.UploadMemberID;
		blurb.LiveTimeItemID = item.PictureID;
		blurb.PictureInfo = item;
		blurb.SocialEntityInfo = item.SocialEntityInfo;
		Intent i = new Intent(this, PictureViewActivity.class);
		// The picture is wrapped as a pictures-type timeline blurb under the extra key that
		// PictureViewActivity is opened with.
		i.putExtra("LIVE_TIME_LINE_ITEM", blurb);
		startActivity(i);
	}

	@Override
	public View createView(Context ctx, ViewGroup parent, int viewType)
	{
		// Every footer row gets the same shared view instance, and setEmptyState changes its text.
		if (viewType == 1001)
		{
			return mEmptyView;
		}
		return new PictureVideoBlurb(ctx);
	}

	@Override
	public void bindView(PictureInfoExtended item, GenericRecycleViewAdapter.ViewHolder hold)
	{
		// Reaching the last loaded item starts the next page. Example: with 12 items, binding
		// index 11 passes 11 >= 11 and calls getMorePagesFromServer; its guards prevent duplicate
		// requests.
		if (mData.indexOf(item) >= (mData.size() - 1))
		{
			getMorePagesFromServer();
		}
		if (item != null)
		{
			PictureVideoBlurb blurb = (PictureVideoBlurb) hold.getView();
			// Half-screen width is used for list thumbnails, while the organizer logo uses
			// full-screen width.
			final String imageUrl = MediaHelper.getImageUrl(item, MediaHelper.ImageWidth.HalfScreen);
			blurb.image.setImageUrl(imageUrl, mImageLoader);
			blurb.title.setText(item.Title);
			blurb.league.setText(item.ExtraDescription);
			blurb.description.setText(item.Description);
		}
	}

	/**
	 * Only the footer's text changes; whether the footer is present depends on getItemCount.
	 */
	private void setEmptyState(EmptyState state)
	{
		switch (state)
		{
			case LOADING:
				mEmptyView.setText(R.string.loading_more_data);
				break;
			case END:
				mEmptyView.setText(R.string.end_of_feed);
				break;
		}
	}
}
